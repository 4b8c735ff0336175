/*
 * Wraps a row view and stores itself as that view's tag, so the holder can be recovered from the
 * view later.
 */
package com.selmenix.wakkaaedu.widget.base_adapter;

import android.view.View;

public abstract class AbsViewHolder {


    public View continer;

    public AbsViewHolder(View convertView) {
        convertView.setTag(this);
        this.continer = convertView;
    }

    public View getView(){
        return continer;
    }
}
