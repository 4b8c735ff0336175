/*
 * Shows a finished live session for replay. The live id arrives through the fragment arguments,
 * and `initView` asks the presenter for the session detail and for its changing counters. When the
 * detail arrives, `setData` fills the header and then either loads the playback URL into the video
 * player or reveals an end screen and opens a playback dialog. It then requests the reward ranking
 * that fills the horizontal member list. Share buttons on the end screen record a share type
 * before calling the presenter, and the share response reads that stored type. `onDestroy`
 * releases the player through its global manager.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveMutableBean;
import com.selmenix.wakkaaedu.bean.net.LivePublishUrlBean;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.LiveTeacherInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveVmsgsBean;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.presenter.live.LiveDetailPresenter;
import com.selmenix.wakkaaedu.presenter.live.LiveDetailView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.ui.adapter.MemberAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.utils.ShareHelper;
import com.selmenix.wakkaaedu.widget.CreatePlaybackDialog;
import com.selmenix.wakkaaedu.widget.HorizontialListView;
import com.selmenix.wakkaaedu.widget.dialog.ShareDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * Of the presenter's many view callbacks, only detail, counters, reward rank and share responses
 * do work here; the rest are empty.
 */
public class LivePlaybackFragment extends BaseFragment<LiveDetailPresenter> implements LiveDetailView {
    @Bind(R.id.iv_live_close)
    ImageView ivLiveClose;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.live_state_tv)
    TextView liveStateTv;
    @Bind(R.id.live_title_tv)
    TextView liveTitleTv;

    @Bind(R.id.ll_livedetail_title)
    LinearLayout llLivedetailTitle;
    @Bind(R.id.iv_anchor_icon)
    RoundedImageView ivAnchorIcon;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.tv_visit_num)
    TextView tvVisitNum;
    @Bind(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @Bind(R.id.watcher_list)
    HorizontialListView watcherList;
    @Bind(R.id.ll_live_info)
    LinearLayout llLiveInfo;
    @Bind(R.id.coin_number_tv)
    TextView coinNumberTv;
    @Bind(R.id.ll_contribution)
    LinearLayout llContribution;

    @Bind(R.id.rl_topView)
    RelativeLayout rlTopView;

    @Bind(R.id.tv_shang)
    TextView tvShang;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    @Bind(R.id.nice_vedio)
    NiceVideoPlayer niceVideoPlayer;

    /**
     * Written by `setData` before `initEndView` runs; `initEndView` dereferences it, so the end
     * screen can only be built after a detail response.
     */
    private LiveDetailResp mLiveDetailResp;
    private MemberAdapter mMemberAdapter;
    /**
     * Starts as the argument value and is replaced by the id from the server response. Share,
     * reward rank and contribution list all use whichever value is current.
     */
    private int mLiveId = 0;
    /**
     * `marker` and `limit` are passed unchanged to every reward rank request; nothing in this
     * fragment updates them.
     */
    private String marker = "";
    private int limit = 0;
    /**
     * Can be null in a response; every use below is guarded, so the avatar and name views simply
     * keep their defaults.
     */
    private LiveBean.TrainerBean trainer;

    private ShareDialog shareDialog;
    /**
     * Set to 0 or 1 by the end-screen share buttons just before the share request. The later
     * response reads it, so the last button pressed decides the target.
     */
    private int shareType;
    private int mShareState;

    /**
     * Storing the id in the arguments bundle lets Android restore it when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static LivePlaybackFragment getInstance(int liveId) {
        LivePlaybackFragment livePlaybackFragment = new LivePlaybackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId", liveId);
        livePlaybackFragment.setArguments(bundle);
        return livePlaybackFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle from `getInstance`; without the key the id falls back to 0.
        mLiveId = getArguments().getInt("liveId", 0);
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        return new LiveDetailPresenter(this);
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_playback);
        setNoTitle();
    }

    @Override
    protected void initView() {
        // The reward rank request is made only from `setData`, and its callback fills
        // `mMemberAdapter`, which is created here.
        getLiveDetailData();
        mMemberAdapter = new MemberAdapter(getActivity());
        watcherList.setAdapter(mMemberAdapter);
        initPlaybackPlayer();
    }


    private void getLiveDetailData() {
        // The detail response drives `setData`, while the counters response updates only the
        // reward and viewer text.
        mPresenter.getLiveDetail(mLiveId);
        mPresenter.getLiveMutable(mLiveId);
    }

    private void getTeacherInfo() {

    }

    private void initPlaybackPlayer() {
        niceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(getActivity());
        // An empty title and a black cover image leave the player controller blank until playback
        // starts.
        controller.setTitle("");

        controller.imageView().setBackgroundResource(R.color.black);
        niceVideoPlayer.setController(controller);
    }

    //设置页面信息
    public void setData(LiveDetailResp info) {
        mLiveDetailResp = info;
        trainer = info.getResult().getLive().getTrainer();
        // For example, if the arguments held 0 and the server returns 42, every later request and
        // intent uses 42.
        mLiveId = info.getResult().getLive().getId();
        LiveBean live = info.getResult().getLive();
        // A state of 6 selects the first label and any other value selects the second.
        if (live.getLiveState() == 6) {
            liveStateTv.setText("回放");
        } else {
            liveStateTv.setText("精彩直播");
        }
        if (trainer != null) {
            Glide.with(getActivity()).load(trainer.getAvatar()).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(ivAnchorIcon);
            tvTeacherName.setText(trainer.getName());
        }
        if (trainer != null) {
            Glide.with(getActivity()).load(trainer.getAvatar()).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(ivAnchorIcon);
        }
        liveTitleTv.setText(live.getTitle());


        // `TextUtils.isEmpty` treats null and "" alike, so a response without a URL takes the
        // end-screen branch and the player stays hidden.
        if (!TextUtils.isEmpty(info.getResult().getPlaybackUrl())) {
            niceVideoPlayer.setVisibility(View.VISIBLE);
            niceVideoPlayer.setUp(info.getResult().getPlaybackUrl(), null);
        } else {
            niceVideoPlayer.setVisibility(View.GONE);
            initEndView();
        }

        // String concatenation turns the id into text, for example 42 becomes "42".
        mPresenter.getLiveRewardRank(mLiveId + "", marker, limit);
    }

    @OnClick({R.id.iv_share, R.id.rl_teacher, R.id.ll_contribution, R.id.iv_live_close, R.id.tv_shang})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Built only once and then reused, but its id is set again on every click so it
                // follows the current `mLiveId`.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                    shareDialog.title("分享").layout(1).orientation(1)
                            .presenter()
                            .inflateMenu(R.menu.menu_share, null);
                }
                shareDialog.setId(mLiveId);
                shareDialog.show();
                break;
            case R.id.ll_contribution:
                Intent intent = new Intent(getActivity(), LiveContributionListActivity.class);
                // The contribution screen reads the same "liveId" extra key.
                intent.putExtra("liveId", mLiveId);
                startActivity(intent);
                break;
            case R.id.iv_live_close:
                getActivity().finish();
                break;
        }
    }

    /**
     * Reveals an included layout instead of inflating a new one and wires its buttons. It also
     * opens the playback dialog once at the end, and the `tv_playback` button can open it again.
     */
    public void initEndView() {
        final View endView = contentView.findViewById(R.id.layout_end_view);
        endView.setVisibility(View.VISIBLE);
        final RoundedImageView iv_avatar = (RoundedImageView) endView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) endView.findViewById(R.id.tv_name);
        TextView tv_people_num = (TextView) endView.findViewById(R.id.tv_people_num);
        TextView tv_follower_num = (TextView) endView.findViewById(R.id.tv_follower_num);
        if (trainer != null) {
            Glide.with(getActivity()).load(trainer.getAvatar()).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(iv_avatar);
            tv_name.setText(trainer.getName());
        }
        // The amount goes to text, then to a double, then is divided by 100. For example, 1250 is
        // shown as "12.5".
        tv_follower_num.setText(Double.parseDouble(mLiveDetailResp.getResult().getRewardAmount() + "") / 100 + "");
        tv_people_num.setText(mLiveDetailResp.getResult().getLive().getBuyNum() + "");
        contentView.findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        contentView.findViewById(R.id.tv_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayBackDialog();
            }
        });

        contentView.findViewById(R.id.live_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type must be stored before the request because `onShareResponse` runs later
                // and only sees the field.
                shareType = 0;
                mPresenter.postLiveShare(mLiveId);
            }
        });

        contentView.findViewById(R.id.live_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1;
                mPresenter.postLiveShare(mLiveId);
            }
        });

        showPlayBackDialog();
    }

    private void showPlayBackDialog() {
        // Each call creates and shows a new dialog under the child fragment manager; its listener
        // closes the hosting activity.
        CreatePlaybackDialog createPlaybackDialog = CreatePlaybackDialog.instance();
        createPlaybackDialog.show(getChildFragmentManager(), "createPlaybackDialog");
        // `show` only commits a fragment transaction, so the listener is in place before the
        // dialog can be clicked.
        createPlaybackDialog.setListener(new CreatePlaybackDialog.OnPlaybackClickListener() {
            @Override
            public void onClick() {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onLiveDetailResponse(LiveDetailResp resp) {
        setData(resp);
    }

    @Override
    public void onLivePublishUrlResponse(LivePublishUrlBean resp) {

    }

    @Override
    public void onLiveStart(SuccessResp resp) {

    }

    @Override
    public void onLiveTerminate(SuccessResp model) {

    }

    @Override
    public void onLiveRemove(SuccessResp model) {

    }

    @Override
    public void onLiveAfk(SuccessResp model, boolean isFirst) {

    }

    @Override
    public void onLiveGoback(SuccessResp model, boolean isFirst) {

    }

    @Override
    public void onLiveVmsgsResponse(LiveVmsgsBean model) {

    }

    //发送聊天
    @Override
    public void onSendVmsgsResponse(SuccessResp model) {
    }

    @Override
    public void onLiveTrainerAuthInfo(LiveTeacherInfoResp model) {

    }

    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model) {

    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {

    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {

    }

    /**
     * 获取贡献榜
     */
    @Override
    public void onLiveRewardRankResponse(LiveShareRankResp model) {
        // Replaces the adapter's list with the server's ranking entries.
        mMemberAdapter.setDatas(model.getResult().getList());
    }

    @Override
    public void onGetLiveMutable(LiveMutableBean model) {
        // Uses the same divide-by-100 conversion as the end screen, with a text prefix, so 1250
        // displays as prefix plus "12.5".
        coinNumberTv.setText("赏金：" + Double.parseDouble(model.getResult().getRewardAmount() + "") / 100);
        // The buy count is used as the viewer number shown next to a suffix.
        tvVisitNum.setText(model.getResult().getBuyNum() + "人观看");
    }

    @Override
    public void onShareResponse(ShareBean model) {
        // Passes the server's share payload together with the stored type, 0 or 1, chosen on the
        // end screen.
        ShareHelper.getInstance(getActivity()).shareToWX(model.getResult(), shareType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player manager is a global singleton, so releasing here stops playback that would
        // otherwise outlive this fragment.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
