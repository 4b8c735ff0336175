/*
 * Lists ask-and-learn entries, each a title, content text and icon, and reports a tap with the
 * item's type. The caller supplies the layout, which must contain title_tv, content_tv and
 * icon_iv. The listener must be set before any tap.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.AskLearnItemBean;

public class AskLearnManagerAdapter extends BaseQuickAdapter<AskLearnItemBean, BaseViewHolder> {

    private IOnItemClickListener mListener;

    public AskLearnManagerAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, AskLearnItemBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is sent instead of the position, so the handler stays correct however
                // the list is ordered.
                mListener.OnClick(item.getType());
            }
        });
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setBackgroundRes(R.id.icon_iv, item.getIconRes());
    }

    public void setIOnItemClickListener(IOnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface IOnItemClickListener {
        void OnClick(int type);
    }
}
