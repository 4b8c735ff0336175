/*
 * Shows live courses as cards with a cover, title, audio/video icon and a state-dependent badge,
 * plus delete and edit buttons. convert picks the cover and badge from each LiveBean. Whole-card
 * taps go to the OnItemClickListener set through setIOnItemClickListener. The two buttons are
 * reported through the library's child-click listener instead.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.ui.creat_live.CreatLiveActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.DateUtil;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private OnItemClickListener mListener;
    private boolean isEdit = true;

    public LiveListAdapter() {
        super(R.layout.adaper_live_item);
    }

    @Override
    public LiveBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, LiveBean item) {
        helper.setText(R.id.live_title_tv, item.getTitle());
        // Taps on these buttons are delivered through the base adapter's item-child click
        // listener, not through mListener.
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.btn_edit);
        String img = item.getImg();
        // With no cover URL, the default image depends on type: audio gets the audio background
        // and every other type the video background. A non-empty URL is loaded with the shared
        // default cover options.
        Glide.with(mContext)
                .load(TextUtils.isEmpty(img) ? item.getType() == CreatLiveActivity.AUDIO ? R.mipmap.defualt_alive_bk : R.mipmap
                        .live_video_bk : img)
                .apply(BitmapUtil.getDefaultCoverOptions(mContext))
                .into((ImageView) helper.getView(R.id.iv_interact_bg));

        // States 1, 2, 4 and 6 show their badge; any other state hides the on-air label and the
        // time/state block, so a recycled view keeps nothing of the row it showed before.
        int state = item.getLiveState();
        RelativeLayout mRl_interact_state = (RelativeLayout) helper.getView(R.id.rl_interact_state);//课程时间，回放次数，预告，回放
        TextView mTvInteractOnlive = (TextView) helper.getView(R.id.tv_interact_onlive);//正在直播标签
        TextView mTvInteractTime = (TextView) helper.getView(R.id.tv_interact_time);//直播开售时间
        TextView mTvShpeState = (TextView) helper.getView(R.id.tv_shpe_state);//状态


        // Audio items get the audio logo; any other type gets the video logo.
        helper.setBackgroundRes(R.id.type_icon_iv, item.getType() == CreatLiveActivity.AUDIO ? R.mipmap.icon_adio_logo : R.mipmap
                .icon_vedio_logo);

        switch (state) {
            // State 1 shows the formatted start time and the "预告" badge.
            case 1:
                mRl_interact_state.setVisibility(View.VISIBLE);
                mTvInteractOnlive.setVisibility(View.GONE);
                mTvInteractTime.setText(DateUtil.getFormatDate2FromString(item.getStartAt()));
                mTvShpeState.setText("预告");
                mTvShpeState.setBackgroundResource(R.drawable.shape_prevue);
                break;
            // States 2 and 4 only show the on-air label. The time text and badge keep their old
            // values, but their container is hidden.
            case 2:
            case 4:
                mTvInteractOnlive.setVisibility(View.VISIBLE);
                mRl_interact_state.setVisibility(View.GONE);
                break;
            // State 6 shows the "回放" badge, and the time line shows a view count: buyNum 15 gives
            // "15次观看".
            case 6:
                mRl_interact_state.setVisibility(View.VISIBLE);
                mTvInteractOnlive.setVisibility(View.GONE);
                mTvShpeState.setText("回放");
                mTvShpeState.setBackgroundResource(R.drawable.shape_prevue_max_gray);
                mTvInteractTime.setText(item.getBuyNum() + "次观看");
                break;
            default:
                mTvInteractOnlive.setVisibility(View.GONE);
                mRl_interact_state.setVisibility(View.GONE);
                break;
        }

        // Each bind sets a new listener, replacing the recycled view's previous one. The position
        // is read at tap time so it matches the row's current place. A tap does nothing while no
        // listener is set.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnItemClickListener(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setIOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
