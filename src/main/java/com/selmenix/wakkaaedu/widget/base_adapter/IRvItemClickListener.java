/*
 * Callback that reports a click on a view at an adapter position.
 */
package com.selmenix.wakkaaedu.widget.base_adapter;

import android.view.View;

public interface IRvItemClickListener {

      void onClick(View view, int position);
}
