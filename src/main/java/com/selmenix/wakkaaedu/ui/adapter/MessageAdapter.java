/*
 * Binds chat messages to item_live_message rows that show the sender and the text. A row is
 * clickable only when its message has an id, and a click hands the message to the listener set
 * through setOnSilentClickListener, if one is set.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.entity.Message;

/**
 * 直播间聊天列表: "name：message" rows; tapping a viewer's row (one with an id) reports it.
 */
public class MessageAdapter extends BaseListAdapter<Message> {
    /**
     * May stay null, in which case clicks on rows do nothing.
     */
    private OnSilentClickListener mListener;

    public MessageAdapter(Context ctx) {
        super(ctx);
    }

    public void setOnSilentClickListener(OnSilentClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_message, parent, false);
        }
        final Message message = datas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(message.name == null ? "" : message.name + "：");
        ((TextView) convertView.findViewById(R.id.tv_message)).setText(message.message);
        // Rows without an id get a null listener, so a recycled row does not keep the click of an
        // earlier message.
        convertView.setOnClickListener(TextUtils.isEmpty(message.id) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row can be clicked before any listener is set.
                if (mListener != null) {
                    mListener.onSilentClick(message);
                }
            }
        });
        return convertView;
    }

    public interface OnSilentClickListener {
        void onSilentClick(Message message);
    }
}
