/*
 * Shows the detail page of one live course and lets the user share it, open its ranking list or
 * enter the live. setupViews reads the live id from the Intent and asks the LiveVLivePresenter for
 * the course detail and the share ranking. Answers come back through the LiveVLiveView callbacks:
 * onLiveDetail fills the views via setUiData, onLiveShareRankResponse feeds the ranking adapter,
 * and onShareResponse hands share data to ShareHelper. While the start time is still ahead, the
 * Runnable r reruns getLiveTime through mHandler once a second to update a countdown, and
 * onDestroy removes it. liveBean, set by setUiData, is state shared by the join click, onResume
 * and the countdown.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.LiveRewardResp;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLivePresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLiveView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessIntResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.LiveDetailShareAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.live.LivePlaybackActivity;
import com.selmenix.wakkaaedu.ui.livePackage.PushConfigActivity;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.DoubleUtils;
import com.selmenix.wakkaaedu.utils.GlideRoundTransform;
import com.selmenix.wakkaaedu.utils.ShareHelper;

/**
 * 直播课堂 点分享按钮的页面
 */
public class LiveCourseActivity extends BaseActivity<LiveVLivePresenter> implements LiveVLiveView {

    /**
     * Intent extra key under which the id of the live to show must be passed; setupViews reads it,
     * and the id is then sent with the presenter requests.
     */
    public final static String LIVEID = "liveId";
    @Bind(R.id.title_tv)
    TextView courseTitleTv;//课程名称
    @Bind(R.id.img_iv)
    ImageView imgIv; //课程封面
    @Bind(R.id.ava_iv)
    ImageView avaterIv; //老师头像
    @Bind(R.id.trainer_name_tv)
    TextView trianerNameTv;//老师名字
    @Bind(R.id.learn_num_tv)
    TextView learnNumTv; //学习直播人数
    @Bind(R.id.join_btn)
    Button joinBtn; //直播按钮
    @Bind(R.id.creat_time_tv)
    TextView creatTimeTv; //创建时间
    @Bind(R.id.price_tv)
    TextView priceTv; //价格，有密码时显示加密，价格为0时显示免费
    @Bind(R.id.code_iv)
    ImageView codeIv; //密码标志
    @Bind(R.id.live_intro_tv)
    TextView liveIntroTv; //直播介绍
    @Bind(R.id.invite_rank_rv)
    RecyclerView inviteRankRv; //展示 排行榜的
   private LiveDetailShareAdapter shareAdapter;
    private String liveId;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomeLl;
    @Bind(R.id.count_time_btn)
    Button countTimeBtn;
    @Bind(R.id.unit_tv)
    TextView unitTv;
    @Bind(R.id.live_intro_des_tv)
    TextView liveIntroDesTv;
    @Bind(R.id.lock_ll)
    LinearLayout lockLl;
    /**
     * Created during construction of the activity with the no-argument constructor, so it is tied
     * to the UI thread's Looper and the countdown Runnable may touch views.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course);
    }

    @Override
    protected LiveVLivePresenter createPresenter() {
        return new LiveVLivePresenter(this);
    }


    @Override
    protected void setupViews() {
        setTitle(R.string.live_detail_title);
        // liveId must be read before the two requests below, since both send it; a missing extra
        // leaves it null.
        liveId = getIntent().getStringExtra(LIVEID);
        getLiveDetail();
        // The ranking response arrives in onLiveShareRankResponse, which hands its list to
        // shareAdapter.
        mPresenter.getLiveShareRank(liveId, "", 10);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until a detail has arrived, liveBean is null and nothing is re-fetched. After that, a
        // refetch happens only while the state is 1, the waiting-to-start state, so the countdown
        // and join button catch up with a start that may have happened while the page was hidden.
        if (liveBean == null || liveBean.getLiveState() != 1) {
            return;
        }
        getLiveDetail();

    }

    private void getLiveDetail() {

        // The createType extra defaults to CreatLiveActivity.AUDIO. Only VEDIO selects
        // postLiveDetail; any other value, including a missing extra, goes to postALiveDetail.
        if (getIntent().getIntExtra("createType",CreatLiveActivity.AUDIO)==CreatLiveActivity.VEDIO){
            mPresenter.postLiveDetail(liveId);
        }else{
            mPresenter.postALiveDetail(liveId);
        }
    }

    private void initView() {
        // The adapter is kept in a field because onLiveShareRankResponse fills it later.
        shareAdapter = new LiveDetailShareAdapter();
        inviteRankRv.setLayoutManager(new LinearLayoutManager(this));
        inviteRankRv.setAdapter(shareAdapter);
    }

    @Override
    public void onLiveDetail(LiveDetailResp resp) {

        setUiData(resp.getResult().getLive());

    }

    public void onJoinLive(View v) {
        // Audio lives open ALiveDetailActivity and close this page. For other types, state 6 opens
        // playback with the bean's own id, and any other state opens PushConfigActivity with
        // liveId. liveBean must already be set by a detail response before this is clicked.
        if (liveBean.getType()==CreatLiveActivity.AUDIO){
            Intent it = new Intent(this, ALiveDetailActivity.class);
            it.putExtra("liveId",liveId);
            startActivity(it);
            finish();
        }else{
            if (liveBean.getLiveState() == 6) {
                Intent intent = new Intent(this, LivePlaybackActivity.class);
                intent.putExtra("liveId", liveBean.getId());
                startActivity(intent);
            } else {
                Intent it = new Intent(this, PushConfigActivity.class);
                it.putExtra("liveId",liveId);
                startActivity(it);
            }
        }

    }

    public void onSeeMoreClick(View v) {
        Intent it = new Intent(this, LiveShareListActivity.class);
        it.putExtra("liveId", liveId);
        startActivity(it);
    }

    public void onShareClick(View v) {
        // This only requests share data; the share itself is started in onShareResponse when the
        // presenter answers.
        mPresenter.postLiveShare(liveId);
    }

    @Override
    public void onLiveShareRankResponse(LiveShareRankResp resp) {
        shareAdapter.setNewData(resp.getResult().getList());
    }

    @Override
    public void onShareResponse(ShareBean model) {
        ShareHelper.getInstance(this).shareToWX(model.getResult(), 0);
    }

    /**
     * The overrides from here through onLiveMutableResp have empty bodies, so this page ignores
     * those presenter results.
     */
    @Override
    public void onUploadSuccess(UploadResp uploadResp, String path) {

    }

    @Override
    public void onUploadFailed(int position) {

    }

    @Override
    public void onSavePpt(SuccessResp successResp) {

    }

    @Override
    public void onInviteAdmin(LiveInviteResp successResp) {

    }

    @Override
    public void onMuteAllSuccess(SuccessResp successResp) {

    }

    @Override
    public void onUnMuteAllSuccess(SuccessResp successResp) {

    }

    @Override
    public void onSendMsgSuccess(MsgReceiveResp successResp, boolean isAsk) {

    }

    @Override
    public void onSendMsgFailed(String sequnceId, String errorMsg, boolean isAsk) {

    }

    @Override
    public void onALiveMsgs(ALiveMsgsResp aLiveMsgsResp) {

    }

    @Override
    public void onUploadSendPicSuccess(UploadResp uploadResp, String path, String sequnceId, boolean isSingle) {

    }

    @Override
    public void onUploadSendAudio(UploadResp uploadResp, String path, int duration, String sequnceId) {

    }

    @Override
    public void onLiveStart(SuccessResp successResp) {

    }

    @Override
    public void onLiveTerminate(SuccessResp successResp) {

    }

    @Override
    public void onLiveRemoveMsg(int position) {

    }

    @Override
    public void onLiveReadMsg(SuccessResp successResp) {

    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {

    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {

    }

    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model, View view, int position, boolean isUser) {

    }

    @Override
    public void onHasNoReplied(SuccessIntResp successIntResp) {

    }

    @Override
    public void onLiveMutableResp(LiveRewardResp resp) {

    }

    private LiveBean liveBean;
    /**
     * Holds the live's startAt converted to local yyyy-MM-dd HH:mm:ss; it is the target the
     * countdown runs to, compared against the current time in getLiveTime.
     */
    private String endDate;

    private void setUiData(LiveBean live) {
        // Stored first because getLiveTime, called a few lines below, reads liveBean's state.
        this.liveBean = live;
        String avatar = "";
        // With no trainer or an empty trainer avatar, avatar stays empty, and the load call below
        // then picks the bundled placeholder mipmap.
        if (live.getTrainer() != null && !TextUtils.isEmpty(live.getTrainer().getAvatar())) {
            avatar = live.getTrainer().getAvatar();
        }
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(this, 4));

        Glide.with(this).load(TextUtils.isEmpty(avatar) ? R.mipmap.defualt_retangle_avatar : avatar)
                .apply(myOptions)
                .into(avaterIv);
        Glide.with(this).load(TextUtils.isEmpty(live.getImg()) ? R.mipmap.live_video_bk : live.getImg()).into(imgIv);
        courseTitleTv.setText(live.getTitle());
        trianerNameTv.setText(live.getTrainer() == null ? "" : live.getTrainer().getName());
        // Converts startAt from the ISO-style pattern to the same pattern that
        // DateUtil.getCurrentTime is given, so getLiveTime compares two strings of one format.
        endDate = DateUtil.formateGrenLocalData(live.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss");
        String startDate = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        // This first call also writes the initial countdown text or, when the start has passed,
        // restyles the join button.
        boolean shouldTime = getLiveTime(startDate);
        if (shouldTime) {
            // A zero delay starts the once-a-second loop in r at once.
            mHandler.postDelayed(r, 0);
            countTimeBtn.setVisibility(View.VISIBLE);
        } else {
            countTimeBtn.setVisibility(View.GONE);
        }
        // Any state other than 1 overrides the decision above: the loop is cancelled and the
        // countdown hidden even if the start time is still in the future.
        if (liveBean.getLiveState() != 1) {
            mHandler.removeCallbacks(r);
            countTimeBtn.setVisibility(View.GONE);
        }
        // The bottom bar becomes visible only once a detail has been bound.
        bottomeLl.setVisibility(View.VISIBLE);
        creatTimeTv.setText(DateUtil.formateGrenLocalData(live.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm"));
        // A non-empty password takes priority over the price: the lock text and icon replace the
        // amount, and the unit is hidden.
        if(!TextUtils.isEmpty(liveBean.getPassword())){
            unitTv.setVisibility(View.GONE);
            codeIv.setVisibility(View.VISIBLE);
            priceTv.setText(getResources().getString(R.string.live_course_lock));
        }else{
            unitTv.setVisibility(View.VISIBLE);
            codeIv.setVisibility(View.GONE);
            // A price of 0 or below shows the free text in green; any positive price is formatted
            // by DoubleUtils.formatNum into the live_money_unit pattern.
            if (live.getPrice() > 0.00) {
                priceTv.setText(String.format(getResources().getString(R.string.live_money_unit), DoubleUtils.formatNum(live.getPrice())));
            } else {
                priceTv.setText(getResources().getString(R.string.create_live_free));
                priceTv.setTextColor(getResources().getColor(R.color.common_text_green));
            }

        }
        // buyNum is turned into a string before filling the live_learn_people pattern.
        learnNumTv.setText(String.format(getResources().getString(R.string.live_learn_people), live.getBuyNum() + ""));
        //直播描述
        String introStr = live.getIntro();
        // An empty or null intro hides both the intro text and its description label together.
        if (TextUtils.isEmpty(introStr)) {
            liveIntroDesTv.setVisibility(View.GONE);
            liveIntroTv.setVisibility(View.GONE);
        } else {
            liveIntroTv.setText(introStr);
            liveIntroDesTv.setVisibility(View.VISIBLE);
            liveIntroTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads to two digits, so 5 becomes "05" and 12 stays "12". When appendColon is true, ":" is
     * appended.
     * Callers pass only non-negative parts.
     */
    private String formateTime(long time, boolean appendColon) {
        String hourStr = time + "";
        if (time < 10) {
            hourStr = 0 + "" + time;
        }
        return hourStr + (appendColon ? ":" : "");
    }

    /**
     * Each run recomputes the countdown from the current time and reposts itself one second later
     * only while time remains, so the loop stops by itself once the start time is reached.
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            String startDate = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            boolean shouldTime = getLiveTime(startDate);
            if (shouldTime) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * 获取直播开始的倒计时，返回是否仍需继续倒计时
     */
    private boolean getLiveTime(String currentDate) {
        // The arithmetic below treats mills as seconds, with 86400 per day.
        Long mills = DateUtil.secondsBetween(currentDate, endDate);
        if (mills > 0) {

            // Example: 90061 gives day 1, hour 1, minute 1, second 1, shown in the day-hour
            // format; 3725 gives day 0, hour 1, minute 2, second 5, shown as hour 01 and minute
            // 02.
            long day = mills / (60 * 60 * 24);
            long hour = (mills % (60 * 60 * 24)) / (3600);
            long minute = mills % 3600 / 60;
            long second = mills % 60;
            // Only the largest non-zero unit and the next one are shown: days with hours, else
            // hours with minutes, else minutes with seconds.
            if (day > 0) {
                countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_day_hour), day + "", formateTime(hour, false))));

            } else if (hour > 0) {
                countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_hour_minit), formateTime(hour, false), formateTime(minute, false))));
            } else {
                countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_minit_mils), formateTime(minute, false), formateTime(second, false))));

            }
        } else {
            // Zero or negative remaining time ends the countdown: its button is hidden and the
            // join button is restyled, with text that depends on whether the live is still in
            // state 1.
            countTimeBtn.setVisibility(View.GONE);
            joinBtn.setBackgroundResource(R.drawable.solid_gradient_blue);
            // 直播状态 1 待开始
            if (liveBean.getLiveState() == 1) {
                joinBtn.setText(getResources().getString(R.string.alive_live_delay));
            } else {
                joinBtn.setText(getResources().getString(R.string.join_live));
            }


        }
        // The result tells r and setUiData whether to keep ticking.
        return mills > 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing r stops a pending tick from touching the views of a destroyed activity.
        if (null != mHandler) {
            mHandler.removeCallbacks(r);
        }
    }
}
