/*
 * Binds a list of recorded items that all share one trainer's details, each row with a play/pause
 * control, a delete button and a round progress ring. Each bind reads the trainer from
 * UserInforUtils and the row's HeadListBean. Play and delete taps go to the IOnClickListener
 * stored by setIOnClickListener, so that listener must be set before the user can tap. A caller
 * that changes an item's play state or progress calls pauseView to rebind that one row.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.bean.ui.HeadListBean;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.RoundProgressbarWithProgress;

public class HeadlineListAdapter extends BaseQuickAdapter<HeadListBean, BaseViewHolder> {

    private IOnClickListener mListener;

    public HeadlineListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadListBean item) {
        bindNewList(helper, item);
    }

    private void bindNewList(final BaseViewHolder holder, final HeadListBean itemData) {
        // This position is captured at bind time, so the play callback reports where the row was
        // when it was last bound. The delete callback below reads getLayoutPosition when tapped
        // instead.
        final int position = holder.getPosition();
        TrainerBean trainerBean = UserInforUtils.getTrainer();
        // The pause icon shows while the item is playing and the play icon otherwise.
        holder.setBackgroundRes(R.id.play_iv, itemData.isPlay() ? R.drawable.icon_pause_pic : R.drawable.icon_play_pic);
        holder.setText(R.id.title_tv, itemData.getListBean().getTitle());
        // Detail, name and avatar all come from the single trainer, so every row shows the same
        // values.
        holder.setText(R.id.detail_tv, trainerBean.getTitle());
        holder.setText(R.id.name_tv, trainerBean.getName());
        holder.getView(R.id.play_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnMediaAswerPlayerListener(position, itemData.isPlay());
            }
        });
        holder.getView(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.deleteOnlistenr(holder.getLayoutPosition());
            }
        });

        ((RoundProgressbarWithProgress) holder.getView(R.id.round_progress_bar))
                .setMax(itemData.getListBean().getResource().getDuration());
        // The ring's maximum is the resource duration, and the ring is hidden while progress is 0.
        // For example, progress 30 of a 120 duration shows the ring, and progress 0 hides it.
        holder.setVisible(R.id.round_progress_bar, itemData.getCurrentProgress() != 0);
        ((RoundProgressbarWithProgress) holder.getView(R.id.round_progress_bar))
                .setProgress(itemData.getCurrentProgress());
        // Rows flagged first get an orange title. The black branch resets all other rows, so a
        // recycled view never keeps the orange.
        holder.setTextColor(R.id.title_tv, itemData.isFirst() ?
                mContext.getResources().getColor(R.color.orange) :
                mContext.getResources().getColor(R.color.black));

        Glide.with(mContext)
                .load(trainerBean.getAvatar())
                .into((ImageView) holder.getView(R.id.user_avater_civ));
    }


    public void setIOnClickListener(IOnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebinds only the given row, so convert redraws its icon and ring from the item's current
     * state.
     */
    public void pauseView(int position) {
        notifyItemChanged(position);
    }

    public interface IOnClickListener {
        void IOnMediaAswerPlayerListener(int position, boolean isPlay);

        void deleteOnlistenr(int position);

        void IOnDetailListener(int position);
    }
}
