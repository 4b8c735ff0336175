/*
 * Shows proof pictures as tiles: type 0 entries are an add tile, and type 1 entries show a picture
 * with a delete button. Taps are reported to a listener by layout position. Each entry's own
 * getType picks the layout, so it must be 0 or 1, the only types registered.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.UploadProfPicBean;

import java.util.List;

public class UploadProfAdapter extends BaseMultiItemQuickAdapter<UploadProfPicBean, BaseViewHolder> {
    private IOnItemClickLisener mListener;
    public UploadProfAdapter(List<UploadProfPicBean> data) {
        super(data);
        addItemType(0, R.layout.item_add_upload_pro);
        addItemType(1, R.layout.item_has_added_upload_pro);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    protected void convert(BaseViewHolder holder, UploadProfPicBean itemData) {
        // Add tile: a tap asks the listener to choose a picture, and nothing else is bound.
        if (holder.getItemViewType() == 0){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChoose(holder.getLayoutPosition());
                    }
                }
            });
        }else{
            // Picture tile: the image loads from the entry's url. Positions are read at tap time,
            // so they follow removals.
            Glide.with(mContext).load(itemData.getUrl()).into((ImageView)holder.getView(R.id.iv));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSeePic(holder.getLayoutPosition());
                    }
                }
            });
            holder.getView(R.id.delete_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called directly here, so one must be set before delete is
                    // tapped.
                    mListener.onRemove(holder.getLayoutPosition());
                }
            });
        }
    }

    public  void setOnClickLisener(IOnItemClickLisener lisener){
        mListener = lisener;
    }
    public interface IOnItemClickLisener{
        void onChoose(int position);
        void onSeePic(int position);
        void onRemove(int position);
    }
}
