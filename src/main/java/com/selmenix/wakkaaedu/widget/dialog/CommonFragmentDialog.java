/*
 * A title-less confirmation dialog fragment with a title, an optional message and cancel and
 * confirm buttons. newInstance puts the texts in the fragment's arguments and sets the listener
 * field directly. Either button closes the dialog and then calls the listener's positive or
 * negative method.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;

/**
 * Confirmation dialog: title, optional content, 取消 / 确定.
 */
public class CommonFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by newInstance and never put in the arguments; it may be null, and onClick checks
     * for that.
     */
    private OnClickBottomListener mListener;

    public static CommonFragmentDialog newInstance(String title, String content, OnClickBottomListener listener) {
        CommonFragmentDialog dialog = new CommonFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        // Direct field access works because newInstance is a static member of this same class.
        dialog.mListener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_common_fragment, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(getArguments().getString("content"));
        // A null or empty message hides its view, so the dialog shows only the title.
        content.setVisibility(TextUtils.isEmpty(getArguments().getString("content")) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before any listener call and before the null check, so the dialog closes even
        // without a listener.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any view other than confirm reaches onNegtiveClick, so the cancel button ends up there.
        if (v.getId() == R.id.tv_confirm) {
            mListener.onPositiveClick();
        } else {
            mListener.onNegtiveClick();
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
