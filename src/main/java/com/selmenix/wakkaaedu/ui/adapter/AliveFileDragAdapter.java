/*
 * Binds the tiles of a drag-and-edit picture list. Each tile loads its picture by URL with Glide
 * and shows its zero-based layout position as a number, so the first tile reads 0. It also shows a
 * loading or error overlay according to the item's upload status. Taps on the tile, the error icon
 * and the close icon go to three separate callbacks, each given the layout position at tap time.
 * The listener must be set before any tap.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.AlivePicDragBean;

public class AliveFileDragAdapter extends BaseQuickAdapter <AlivePicDragBean , BaseViewHolder>{

    //========================领域对象========================
    private IOnItemClickListener mListener;

    //========================构造函数========================

    public AliveFileDragAdapter() {
        super(R.layout.item_drag_edit_pic);
    }


    @Override
    protected void convert(BaseViewHolder helper, AlivePicDragBean item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClick(helper.getLayoutPosition());
            }
        });

        //加载图片
        Glide.with(mContext).load(item.getUrl()).into((ImageView)helper.getView(R.id.img_iv));
        //编号
        helper.setText(R.id.count_tv,""+helper.getLayoutPosition());


        //加载中--只有上传中和上传失败显示之
        helper.setVisible(R.id.loading_av_view,item.getUploadStatus() == 1);
        // Status 1 shows only the loading view and status 3 only the error icon; any other status
        // hides both.
        helper.setVisible(R.id.loading_error_iv,item.getUploadStatus() == 3);
        //重新上传
        helper.getView(R.id.loading_error_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the error icon requests a re-upload of that tile; the icon is visible
                // only at status 3.
                mListener.OnReUploadClick(helper.getLayoutPosition());
            }
        });

        //取消
        helper.getView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon reports a cancel for the tile's current position, whatever its
                // upload status.
                mListener.OnCancleClick(helper.getLayoutPosition());
            }
        });
    }


    public void setIOnItemClickListener(IOnItemClickListener listener){
        this.mListener = listener;
    }

    public interface IOnItemClickListener{
        void OnClick(int position);
        void OnReUploadClick(int position);
        void OnCancleClick(int position);
    }
}
