/*
 * A plain Dialog showing an optional title, a message, and cancel and confirm buttons. Cancel
 * closes the dialog itself; confirm leaves it open and hands the dialog to the OnCloseListener,
 * which must dismiss it when it is done. Title and content are read in onCreate, so they must be
 * set before the first show().
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;

/**
 * A question with cancel and confirm; the listener hears which one was tapped (cancel also
 * closes the dialog).
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * The message; set only through the constructor.
     */
    private String content;
    private String title;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle for String arguments and only stores the text, which onCreate
     * applies to its own title view.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Outside taps do not close it, so only the two buttons (or back) end the dialog.
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        // An empty or null title hides its view, leaving only the message.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content_tv)).setText(content);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        boolean confirm = v.getId() == R.id.dialog_confirm_tv;
        if (!confirm) {
            // Only cancel closes here; on confirm the dialog stays up, so the listener can, for
            // example, keep it open while it checks input.
            dismiss();
        }
        if (listener != null) {
            // The listener hears both outcomes and gets this dialog, so it can call dismiss()
            // after a confirm.
            listener.onClick(this, confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
