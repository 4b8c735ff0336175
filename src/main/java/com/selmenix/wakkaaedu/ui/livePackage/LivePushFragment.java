/*
 * Runs the broadcaster's side of a live room: it loads the room through LiveDetailPresenter, joins
 * the chat over a websocket, pushes camera video through an AlivcLivePusher owned by the host
 * activity, and renders chat, gifts, join notices, viewer count and bounty. Control flows initView
 * → getLiveData → getLiveDetail → onLiveDetailResponse → setData (socket connect plus heartbeat)
 * with getLivePublishUrl and getVmsgs. onLivePublishUrlResponse then shows the start button, and
 * confirming it leads to onLiveStart, a three-second countdown and startPushUrl. pushType mirrors
 * the pusher's listener callbacks, while isLiveStart, isStartPush, isPuase and shareFlow decide
 * what onPause and onResume report or resume. Three handlers keep timers: handler for join batches
 * and the countdown, scHandler for the socket heartbeat, and mTimerHandler for polling live
 * statistics.
 */
package com.selmenix.wakkaaedu.ui.livePackage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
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
import com.selmenix.wakkaaedu.bean.packet.ErrorPacket;
import com.selmenix.wakkaaedu.bean.packet.GPacket;
import com.selmenix.wakkaaedu.bean.packet.JoinedPacket;
import com.selmenix.wakkaaedu.bean.packet.MsgPacket;
import com.selmenix.wakkaaedu.bean.packet.PUser;
import com.selmenix.wakkaaedu.bean.packet.SayMsgPacket;
import com.selmenix.wakkaaedu.bean.packet.SocketPacket;
import com.selmenix.wakkaaedu.bean.ui.AudienceInfo;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.bean.ui.ProductBean;
import com.selmenix.wakkaaedu.entity.Gift;
import com.selmenix.wakkaaedu.entity.Member;
import com.selmenix.wakkaaedu.entity.Message;
import com.selmenix.wakkaaedu.presenter.live.LiveDetailPresenter;
import com.selmenix.wakkaaedu.presenter.live.LiveDetailView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.ui.adapter.MemberAdapter;
import com.selmenix.wakkaaedu.ui.adapter.MessageAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.ui.live.LiveContributionListActivity;
import com.selmenix.wakkaaedu.ui.live.LivePlaybackActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.CommonUtils;
import com.selmenix.wakkaaedu.utils.InputMethodUtils;
import com.selmenix.wakkaaedu.utils.MyUtils;
import com.selmenix.wakkaaedu.utils.ShareHelper;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.utils.WebSocketUtil;
import com.selmenix.wakkaaedu.widget.BubblingView;
import com.selmenix.wakkaaedu.widget.CreatePlaybackDialog;
import com.selmenix.wakkaaedu.widget.EdgeTransparentView;
import com.selmenix.wakkaaedu.widget.HorizontialListView;
import com.selmenix.wakkaaedu.widget.LeftGiftControl;
import com.selmenix.wakkaaedu.widget.LeftGiftsItemLayout;
import com.selmenix.wakkaaedu.widget.dialog.CommonFragmentDialog;
import com.selmenix.wakkaaedu.widget.dialog.LiveManagerDialog;
import com.selmenix.wakkaaedu.widget.dialog.LiveToolDialog;
import com.selmenix.wakkaaedu.widget.dialog.ShareDialog;
import com.selmenix.wakkaaedu.widget.dialog.SilentDialog;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class LivePushFragment extends BaseFragment<LiveDetailPresenter> implements LiveDetailView {
    public static final String TAG = LivePushFragment.class.getSimpleName();
    public final static String SHARE_STATUS = "share_status";
    /**
     * Argument keys written by newInstance and read back in onCreate; a key changed on one side
     * only would make onCreate silently fall back to its default value.
     */
    private final static String LIVEID_KEY = "live_id_key";
    private final static String AUDIO_ONLY_KEY = "audio_only_key";
    private static final String ASYNC_KEY = "async_key";
    private static final String VIDEO_ONLY_KEY = "video_only_key";
    private static final String CAMERA_ID = "camera_id";
    private static final String FLASH_ON = "flash_on";
    private static final String QUALITY_MODE_KEY = "quality_mode_key";
    private final long REFRESH_INTERVAL = 2000;
    /**
     * Views injected by the ViewBinder's bind and nulled by its unbind, which is why puaseFlowUi,
     * showPuaseUi and the join animation listener check some of them for null before use.
     */
    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.rl_topView)
    View rlTopView;
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @Bind(R.id.tv_visit_num)
    TextView mTvVisitNum;
    @Bind(R.id.live_start)
    TextView mTvLiveStart;
    @Bind(R.id.iv_anchor_icon)
    ImageView mIvAnchor;
    @Bind(R.id.iv_close)
    ImageView mIvClose;
    @Bind(R.id.iv_manager)
    ImageView mIvManager;
    @Bind(R.id.iv_option)
    ImageView mIvOption;
    @Bind(R.id.watcher_list)
    HorizontialListView mWatcherListview;
    @Bind(R.id.list_message)
    ListView mMessageListView;
    @Bind(R.id.live_bubbling)
    BubblingView mLiveBubbling;
    @Bind(R.id.giftLl)
    LinearLayout giftLl;
    @Bind(R.id.gift1)
    LeftGiftsItemLayout gift1;
    @Bind(R.id.gift2)
    LeftGiftsItemLayout gift2;
    @Bind(R.id.joined_user_tv)
    TextView joinedUserTv;
    @Bind(R.id.ll_menu)
    LinearLayout menuView;
    @Bind(R.id.layout_send_message)
    LinearLayout sendView;
    @Bind(R.id.send_edit)
    EditText sendEditText;
    @Bind(R.id.send_msg)
    TextView sendMsg;
    @Bind(R.id.tv_pause)
    TextView tvPause;
    @Bind(R.id.iv_zbbz)
    ImageView ivbbz;
    @Bind(R.id.iv_talk)
    ImageView ivTalk;
    @Bind(R.id.rl_teacher)
    RelativeLayout rlTeacher;
    @Bind(R.id.ll_live_info)
    LinearLayout llLiveInfo;
    @Bind(R.id.coin_number_tv)
    TextView coinNumberTv;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    @Bind(R.id.listview_edge)
    EdgeTransparentView listviewEdge;

    /**
     * Seconds left in the start countdown. countDownRunnable shows the value and then decrements
     * it, starting the push when it reads 0; since nothing resets it, a later post of that
     * runnable in the same instance starts pushing at once.
     */
    private int count = 3;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; it runs the join-notice batches and the countdown, and onDestroy removes only
     * the join-notice runnable from it.
     */
    Handler handler = new Handler();
    private LiveToolDialog liveToolDialog;//整个LiveDialog

    private PopupWindow popWindow;
    private ViewPager vpGiftContainer;
    /**
     * Single list behind messageAdapter: every append path adds here, then hands the same list to
     * setDatas and notifies. It is created in initData, which getLiveData calls before requesting
     * details, so responses never meet a null list.
     */
    private ArrayList<Message> messages;
    /**
     * Chat line whose silence action was tapped last; onAudienceInfoResponse copies its id, name
     * and avatar onto the audience info it receives.
     */
    private Message mTempMessage;
    private LiveBean.TrainerBean trainer;
    /**
     * Gate for the socket's suspend and resume commands: false from initView until startPushUrl
     * actually starts pushing.
     */
    private boolean shouldRecieve;
    /**
     * Set in onDestroy; the socket frame handler, connectWebSocket and the heartbeat check it and
     * stop touching views or reconnecting.
     */
    private boolean isDestory;
    /**
     * Chat server URIs from the live detail. Connection starts at index 0; onClose moves
     * websocketPos to the next entry, and the heartbeat starts again from index 0.
     */
    private List<String> websockets;


    /**
     * Searched by id when a "g" packet arrives; when no entry matches, the chat line carries no
     * gift name, and neither the gift animation nor the bounty label changes.
     */
    private ArrayList<Gift> mGifts = new ArrayList<>();


    private int mCoin = 0;
    private ArrayList<Member> members = new ArrayList<>();
    private LiveDetailResp mLiveDetailResp;
    /**
     * Share target passed to ShareHelper.shareToWX in onShareResponse; each caller sets it to 0 or
     * 1 before requesting the share payload, so the response uses the latest choice.
     */
    private int shareType;

    /**
     * Marks a detail request made by the end screen's playback button. onLiveDetailResponse then
     * opens playback or offers to create it instead of repopulating the screen, and resets the
     * flag.
     */
    private boolean isPlayback = false;

    //动画
    private Animation mJoinedUserViewAnimation;
    private Animation mViewExitAnimation;
    private MessageAdapter messageAdapter;
    private Animation countAnimation;

    private ShareDialog shareDialog;
    /**
     * True from shareLiveFlow until the share dialog's listener fires. While set, onPause skips
     * the away report and onResume resumes the pusher, then clears it.
     */
    private boolean shareFlow;
    /**
     * Set by the pause button and by a socket suspend that actually pauses the pusher. onPause and
     * onResume read it, the latter through isPuase(), which also redraws the paused UI.
     */
    private boolean isPuase;
    private MemberAdapter mMemberAdapter;
    private SilentDialog silentDialog;

    private LiveManagerDialog liveManagerDialog;

    /**
     * True once a push has started or the server reports a resumable live; a close tap asks for
     * confirmation only while it is set, and onLiveTerminate clears it.
     */
    private boolean isLiveStart;

    /**
     * Paging arguments for the reward ranking; marker is never reassigned here, so each request
     * asks for the same first 10 entries.
     */
    private int limit = 10;

    private String marker = "";
    /**
     * Share request from the launcher: 1 requests share type 0 and 2 requests type 1, 100 ms after
     * loading starts. Any non-zero value also opens the share dialog on every detail response.
     */
    private int shareStatus;
    private boolean isBeatuty;

    /**
     * Either handed in through setAlivcLivePusher or fetched lazily from LivePushActivity in
     * startPushUrl, stopPushLive and onPuseLivePush. Only a pusher present before onCreate gets
     * this fragment's listeners, and without them pushType never leaves -1.
     */
    private AlivcLivePusher mAlivcLivePusher = null;
    private SurfaceView mSurfaceView = null;
    /**
     * Chooses resumeAsync over resume wherever the pusher is resumed.
     */
    private boolean mAsync = false;
    private boolean mAudio = false;
    private boolean mVideoOnly = false;
    private boolean isPushing = false;
    private Handler mHandler = new Handler();
    private int mLiveId;
    private LivePushActivity.PauseState mStateListener = null;
    /**
     * Kept in step with the pusher by switchCamaraFLow, which flips it between the front and back
     * camera ids before calling switchCamera. The initial 1 is overwritten in onCreate whenever
     * arguments exist.
     */
    private int mCameraId = 1;
    private boolean isFlash = false;
    private boolean flashState = true;
    private int mQualityMode = 0;
    /**
     * Single daemon thread, so it never keeps the process alive; onDestroy shuts it down if it is
     * still running.
     */
    ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(1,
            new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());
    private MusicDialog mMusicDialog = null;

    public LivePushFragment() {

    }

    /**
     * Packs every launch option into the arguments Bundle so they survive fragment re-creation.
     * The pusher, surface view and state listener are not arguments and must be supplied through
     * their setters.
     */
    public static LivePushFragment newInstance(int liveId, boolean async, boolean audioOnly, boolean videoOnly, int cameraId, boolean flash, int qualityMode, int shareStatus) {
        LivePushFragment livePushFragment = new LivePushFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LIVEID_KEY, liveId);
        bundle.putBoolean(ASYNC_KEY, async);
        bundle.putBoolean(AUDIO_ONLY_KEY, audioOnly);
        bundle.putBoolean(VIDEO_ONLY_KEY, videoOnly);
        bundle.putInt(QUALITY_MODE_KEY, qualityMode);
        bundle.putInt(CAMERA_ID, cameraId);
        bundle.putBoolean(FLASH_ON, flash);
        bundle.putInt(SHARE_STATUS, shareStatus);
        livePushFragment.setArguments(bundle);
        return livePushFragment;
    }

    /**
     * Getter with a side effect: when paused it also redraws the paused UI, so the call in
     * onResume restores that state on screen.
     */
    public boolean isPuase() {
        if (isPuase) {
            puaseFlowUi();
        }
        return isPuase;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareStatus = getArguments().getInt(SHARE_STATUS,0);//分享状态
            mLiveId = getArguments().getInt(LIVEID_KEY, 0);//直播ID
            mAsync = getArguments().getBoolean(ASYNC_KEY, false);//是否异步开启
            mAudio = getArguments().getBoolean(AUDIO_ONLY_KEY, false);//是否音频推流
            mVideoOnly = getArguments().getBoolean(VIDEO_ONLY_KEY, false);//是否视频推流
            // getInt without a default yields 0 when the key is missing, so a Bundle lacking these
            // keys sets the camera id and quality mode to 0.
            mCameraId = getArguments().getInt(CAMERA_ID);//摄像头
            isFlash = getArguments().getBoolean(FLASH_ON, false);//开启或关闭闪光灯
            mQualityMode = getArguments().getInt(QUALITY_MODE_KEY);
            flashState = isFlash;
        }
        // Listeners are attached only here and only if setAlivcLivePusher ran before onCreate;
        // that is the only way pushType, the network dialogs and music progress get updated.
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
            mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
            mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
            mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);
            //直播推流状态
            isPushing = mAlivcLivePusher.isPushing();
        }
    }



    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_live_detail);
        setNoTitle();
    }

    @Override
    protected void initView() {
        WebSocketUtil.clearWebSocker();
        shouldRecieve = false;
        initViews();


        getLiveData();

    }

    /**
     * Builds the adapters, gift control and animations that the socket and presenter callbacks
     * later use. The start button stays hidden until onLivePublishUrlResponse decides whether it
     * is needed.
     */
    protected void initViews() {
        countAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.count_down_exit);
        //用户list
        mMemberAdapter = new MemberAdapter(getActivity());
        mWatcherListview.setAdapter(mMemberAdapter);
        mWatcherListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        messageAdapter = new MessageAdapter(getActivity());
        // Tapping silence on a chat line stores that line and asks the presenter for the user's
        // audience info; the answer arrives in onAudienceInfoResponse, which opens the mute
        // dialog.
        messageAdapter.setOnSilentClickListener(new MessageAdapter.OnSilentClickListener() {
            @Override
            public void onSilentClick(Message message) {
                mTempMessage = message;
                mPresenter.audienceInfo(mLiveId, message.id);
            }
        });
        mMessageListView.setAdapter(messageAdapter);
        mLiveBubbling.setRiseDuration(4000);

        leftGiftControl = new LeftGiftControl(getActivity());
        leftGiftControl.setGiftsLayout(gift1, gift2);

        // 进入房间
        mJoinedUserViewAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_from_left);
        // 退出房间
        mViewExitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_top);

        // The two animations are chained: when the drop-in ends, a worker thread waits one second
        // and then starts the exit animation, whose end hides joinedUserTv.
        mJoinedUserViewAnimation.setAnimationListener(new JoinedUserViewAnimationListener());
        mViewExitAnimation.setAnimationListener(new JoinedUserViewExitAnimationListener());

        mTvLiveStart.setVisibility(View.GONE);
    }

    /**
     * Starts join-notice batching after one second, prepares the message list, requests the live
     * detail and, 100 ms later, issues the share request selected by shareStatus (1 gives share
     * type 0, 2 gives type 1, anything else nothing).
     */
    private void getLiveData() {


        handler.postDelayed(runnable, 1000);
        initData();
        //直播间基本信息
        mPresenter.getLiveDetail(mLiveId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareStatus == 1) {
                    postLiveShare(0, mLiveId);
                } else if (shareStatus == 2) {
                    postLiveShare(1, mLiveId);
                }
            }
        }, 100);
    }

    private void initData() {

        messages = new ArrayList<>();
        messageAdapter.setDatas(messages);
    }

    /**
     * Stores the share target for onShareResponse, then asks the presenter for the share payload
     * of the live.
     */
    public void postLiveShare(int types, int liveId) {
        shareType = types;
        mPresenter.postLiveShare(liveId);
    }

    /**
     * Sends a raw JSON text frame through the shared WebSocketUtil. The handler passed here is
     * where room frames are parsed, since connectWebSocket's own handler ignores text frames.
     */
    public void sendMessage(String message) {
        WebSocketUtil.getInstance().sendMessage(message, new WebSocketUtil.WSCHandler() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose(int code, String reason) {

            }

            @Override
            public void onTextMessage(String payload) {
                // Any text frame counts as proof of life for the heartbeat, the same as a pong, so
                // a busy room never hits the timeout.
                pongTimeMillis = System.currentTimeMillis();
                SocketPacket socketPacket = new Gson().fromJson(payload, SocketPacket.class);
                Log.d("devlog", "onTextMessage = " + payload);


                // After onDestroy, frames are dropped before any view or list is touched.
                if (  isDestory )
                    return;

                // Dispatches on the packet's "a" field; types without a case here, or with an
                // empty case, are ignored.
                switch (socketPacket.getA()) {
                    case "suspend":
                        // Suspend and resume are honoured only after this fragment started pushing
                        // (shouldRecieve), so commands arriving during preview change nothing.
                        if (shouldRecieve) {
                            puaseFlowUi();
                            onPuseLivePush();
                        }
                        break;
                    case "resume":
                        if (shouldRecieve) {
                            reSumePush();

                        }
                        break;
                    case "join":
                        break;
                    case "joined":
                        //有用户进入房间
                        JoinedPacket joinedPacket = new Gson().fromJson(payload, JoinedPacket.class);
                        PUser pUser = joinedPacket.getP();
                        // Joined users are only queued here; the batch runnable turns them into at
                        // most one chat line every four seconds.
                        mJoinedUsers.add(pUser);
                        break;
                    case "join_ack":
                        break;
                    case "quit":
                        //用户退出
                        break;
                    case "say":
                        // A missing nested object in the say packet throws inside this try; the
                        // exception is logged and that message is skipped.
                        try {
                            SayMsgPacket sayPacket = new Gson().fromJson(payload, SayMsgPacket.class);
                            Message m = new Message();
                            m.id = sayPacket.getP().getUser().getUser().getId();
                            m.avatar = sayPacket.getP().getUser().getUser().getAvatar();
                            m.name = sayPacket.getP().getUser().getUser().getNick();
                            m.message = sayPacket.getP().getText();
                            messages.add(m);
                            messageAdapter.setDatas(messages);
                            messageAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // "s" and "r" share one parser; the "1" tag makes getSayPackage show the
                    // reward amount instead of the text.
                    case "s"://发言
                        getSayPackage(payload, "");
                        break;
                    case "r"://打赏
                        getSayPackage(payload, "1");
                        break;
                    case "end":
                        //直播结束了
                        break;
                    case "start":
                        break;
                    case "gift":
                        break;
                    case "gift_ack":
                        GPacket gPacket = new Gson().fromJson(payload, GPacket.class);
                        String p = gPacket.getP();
                        // The packet body is read as an integer and subtracted from mCoin.
                        mCoin = mCoin - Integer.parseInt(p);
                        break;
                    case "g"://礼物
                        GPacket g = new Gson().fromJson(payload, GPacket.class);
                        Gift temp = null;
                        // Linear search for the first gift whose id equals the packet body.
                        for (Gift g2 : mGifts) {
                            if (g2.getId().equals(g.getP())) {
                                temp = g2;//第一个礼物信息
                                break;
                            }
                        }
                        // Counts gifts since the last ranking refresh. The ranking is reloaded
                        // when the watcher list is empty or more than 20 gifts have arrived, e.g.
                        // on the 21st, and onLiveRewardRankResponse resets the count to 0.
                        giftNum++;
                        Message m = new Message();
                        m.id = g.getF().getId();
                        m.name = g.getF().getNick();
                        m.avatar = g.getF().getAvatar();
                        m.message = "赠送给主播 " + (temp != null ? temp.getName() : "");
                        messages.add(m);
                        messageAdapter.setDatas(messages);
                        messageAdapter.notifyDataSetChanged();
                        if (temp != null) {
                            temp.setSendUserId(g.getF().getNick());
                            temp.setSendUserName(g.getF().getNick());
                            temp.setSendUserPic(g.getF().getAvatar());
                            leftGiftControl.loadGift(temp);
                            int coin = temp.getCoin();
                            // The gift's coin value is added to the running bounty; for example, a
                            // total of 1250 is shown as "赏金：12.5" because the label divides by
                            // 100.
                            giftGain += coin;
                            coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);
                        }
                        if (mMemberAdapter.getCount() == 0 || giftNum > 20) {
                            mPresenter.getLiveRewardRank(mLiveId + "", marker, limit);
                        }
                        break;
                    case "error":
                        // The server's error text is shown as a toast.
                        ErrorPacket errorPacket = new Gson().fromJson(payload, ErrorPacket.class);
                        showToast(errorPacket.getP().getMsg());
                        if (errorPacket.getP().getCode() == 1052) {
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onBinaryMessage(byte[] payload) {

            }

            @Override
            public void onPongMessage() {
                pongTimeMillis = System.currentTimeMillis();
            }
        });
    }

    /**
     * Builds a chat line from an "s" or "r" packet. With type "1" the text is replaced by the
     * amount divided by 100, e.g. 500 becomes "打赏了5.0".
     */
    private void getSayPackage(String payload, String type) {
        MsgPacket sPacket = new Gson().fromJson(payload, MsgPacket.class);
        Message m = new Message();
        m.id = sPacket.getP().getUser().getId();
        m.name = sPacket.getP().getUser().getNick();
        m.avatar = sPacket.getP().getUser().getAvatar();
        m.message = sPacket.getP().getText();
        if (type.equals("1")) {
            //打赏
            int amount = sPacket.getP().getAmount();
            m.message = "打赏了" + Double.parseDouble(amount + "") / 100;
        }

        messages.add(m);
        messageAdapter.setDatas(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    protected LiveDetailPresenter createPresenter() {
        return new LiveDetailPresenter(this);
    }

    /**
     * Single click handler for every id the binder attaches; the switch on the view id selects the
     * action.
     */
    @Override
    @OnClick({R.id.iv_close, R.id.ll_contribution, R.id.iv_talk,
            R.id.tv_pause, R.id.iv_manager, R.id.iv_goods, R.id.iv_option, R.id.share_iv, R.id.switch_camara_iv,
            R.id.filter_iv, R.id.live_start, R.id.send_msg, R.id.rl_teacher})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Before the live has started, closing just finishes the activity. Afterwards it
                // asks for confirmation, and a confirmed close ends the live through
                // terminateLive.
                if (isLiveStart) {
                    showCloseDialog("确认结束直播吗？");
                } else {
                    getActivity().finish();
                }

                break;
            case R.id.ll_contribution:
                Intent intent = new Intent(getActivity(), LiveContributionListActivity.class);
                intent.putExtra("liveId", mLiveId);
                startActivity(intent);
                break;
            case R.id.iv_talk:
                sendEditText.requestFocus();
                InputMethodUtils.toggleSoftInput(getActivity().getCurrentFocus());
                break;
            case R.id.tv_pause:
                // The label doubles as state: "暂停" means the stream is running, so the tap
                // requests away (afkLive); any other label requests a return, which comes back
                // through onLiveGoback with isRePush false and resumes the pusher.
                if (tvPause.getText().toString().equals("暂停")) {
                    isPuase = true;
                    mPresenter.afkLive(mLiveId);
                } else {
                    isPuase = false;
                    mPresenter.gobackLive(mLiveId, false);
                }

                break;
            case R.id.iv_manager:
                // Built once from mLiveDetailResp, which only setData assigns, so the live details
                // must have loaded before this button is used.
                if (liveManagerDialog == null) {
                    liveManagerDialog = new LiveManagerDialog(this, mLiveDetailResp.getResult().getLive());
                }
                liveManagerDialog.show();
                break;
            case R.id.iv_goods:
                List<ProductBean> products = mLiveDetailResp.getResult().getLive().getProducts();
                if (products == null) {
                    products = new ArrayList<>();
                }
                break;
            case R.id.iv_option:
                showShareFlow();

                break;
            case R.id.share_iv:
                shareLiveFlow();
                break;
            case R.id.switch_camara_iv:
                // Once the push has started, switching the camera needs a pusher and a running
                // stream (label "暂停"); before the push it is attempted directly.
                if (isStartPush) {
                    if ( mAlivcLivePusher != null && tvPause.getText().toString().equals("暂停")) {
                        switchCamaraFLow();
                    }
                }else{
                    switchCamaraFLow();
                }

                break;
            case R.id.filter_iv://美颜
                if (isStartPush) {
                    if ( mAlivcLivePusher != null && tvPause.getText().toString().equals("暂停")) {
                        beautyLiveFLow();
                    }

                }else{
                    beautyLiveFLow();
                }
                break;
            case R.id.live_start:

                // Starting requires a publish URL from onLivePublishUrlResponse; without one the
                // tap is ignored.
                if (livePublishUrlBean != null && !TextUtils.isEmpty(livePublishUrlBean.getResult().getUrl())) {
                    showStartDialog("确认开始直播吗？");
                }
                break;
            case R.id.send_msg:
                // Chat is sent through the presenter rather than the socket; the input is cleared
                // and the keyboard hidden only when the text is non-empty.
                String msg = sendEditText.getText().toString();
                if (TextUtils.isEmpty(msg)) {
                    showToast("请输入消息");
                } else {
                    mPresenter.sendVmsgs(mLiveId, msg);
                    sendEditText.setText("");
                    hideSoftInput();
                }
                break;
        }
    }

    /**
     * The tool dialog is built once and reused; of its callbacks, only onShare acts, opening the
     * share dialog for this live.
     */
    private void showShareFlow() {
        if (liveToolDialog == null) {
            liveToolDialog = new LiveToolDialog(getActivity(), new LiveToolDialog.OnLiveToolListener() {
                @Override
                public void onShare() {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(getActivity());
                        shareDialog.title("分享").layout(1).orientation(1).presenter().inflateMenu(R.menu.menu_share, null);

                    }
                    shareDialog.setId(mLiveId);
                    shareDialog.show();
                }

                @Override
                public void onMirroring() {//镜像

                }

                @Override
                public void onCameraFlip() {


                }

                @Override
                public void onBeauty(boolean isBeauty) {

                }

                @Override
                public void onMusic() {
                }
            });
        }

        liveToolDialog.show();
    }

    /**
     * A new beauty dialog is created on every tap and receives the current pusher, which may still
     * be null if none was set or fetched yet.
     */
    private void beautyLiveFLow() {
        PushBeautyDialog pushBeautyDialog = PushBeautyDialog.newInstance(true);
        pushBeautyDialog.setAlivcLivePusher(mAlivcLivePusher);
        pushBeautyDialog.setBeautyListener(mBeautyListener);
        pushBeautyDialog.show(getFragmentManager(),"beautyDialog");
    }

    /**
     * Flips the remembered camera id before asking the pusher to switch, so mCameraId keeps
     * matching the active camera as long as both always change together.
     */
    private void switchCamaraFLow() {
        if (mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
            mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
        } else {
            mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
        }

        mAlivcLivePusher.switchCamera();
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Using the decor view's window token hides the keyboard whichever view currently has
            // focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * shareFlow is raised before showing the dialog and lowered by its listener, so lifecycle
     * callbacks triggered while sharing do not report the host as away.
     */
    private void shareLiveFlow() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            shareDialog.title("分享").layout(1).orientation(1).presenter().inflateMenu(R.menu.menu_share, null);
        }
        shareDialog.setId(mLiveId);
        shareDialog.setListener(new ShareDialog.IOnClick() {
            @Override
            public void onClick() {
                shareFlow = false;
            }
        });
        shareFlow = true;
        shareDialog.show();
    }

    /**
     * A confirmed close calls terminateLive, and onLiveTerminate then stops the pusher and shows
     * the end view.
     */
    private void showCloseDialog(String hint) {
        CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                mPresenter.terminateLive(mLiveId);
            }

            @Override
            public void onNegtiveClick() {

            }
        }).show(getChildFragmentManager(), "dialog");
    }

    /**
     * A confirmed start first sets isStartPush. The "恢复直播" label routes to gobackLive with
     * isRePush true (onLiveGoback → startPushUrl); otherwise startLive leads to onLiveStart and
     * the countdown.
     */
    private void showStartDialog(String hint) {
        CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                isStartPush = true;
                if (mTvLiveStart.getText().equals("恢复直播")) {
                    mPresenter.gobackLive(mLiveId, true);
                } else {
                    mPresenter.startLive(mLiveId);
                }
            }

            @Override
            public void onNegtiveClick() {

            }
        }).show(getChildFragmentManager(), "dialog");
    }

    /**
     * Must be called before onCreate for the push listeners to be attached to this pusher.
     */
    public void setAlivcLivePusher(AlivcLivePusher alivcLivePusher) {
        this.mAlivcLivePusher = alivcLivePusher;
    }

    public void setStateListener(LivePushActivity.PauseState listener) {
        mStateListener = listener;
    }

    /**
     * The surface is hidden by puaseFlowUi and shown again by showPuaseUi.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    private void logPushEvent(final String text) {
        Log.i("livePush", text);
    }

    /**
     * isDestory stops socket handling and ends the heartbeat loop at its next run; only the
     * join-notice runnable is removed from handler here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;

        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
        handler.removeCallbacks(runnable);
    }


    /**
     * Posted by onLiveStart. With count at 3 it shows "3", "2" and "1" one second apart, and on
     * the fourth run, about three seconds in, starts pushing, swaps the countdown for the pause
     * button and begins statistics polling after one second.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 0){
                startPushUrl(livePublishUrlBean.getResult().getUrl());
                tvCountdown.setVisibility(View.GONE);
                tvPause.setVisibility(View.VISIBLE);
                postDelayedGetLiveMutable(1000);
            }else {
                mTvLiveStart.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.VISIBLE);
                tvCountdown.setText(count-- + "");
                tvCountdown.startAnimation(countAnimation);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts to the main looper, so it may be called from any thread. OK finishes the activity;
     * reconnect asks the pusher to reconnect asynchronously, and an IllegalStateException from
     * that call is ignored.
     */
    private void showNetWorkDialog(final String message) {
        if (getActivity() == null) {
            return;
        }
        if (message == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.dialog_title));
                    dialog.setMessage(message);
                    dialog.setNegativeButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getActivity().finish();
                                }
                            });
                    dialog.setNeutralButton(getString(R.string.reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                mAlivcLivePusher.reconnectPushAsync();
                            } catch (IllegalStateException e) {
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
    }


    @Override
    public void onShareResponse(ShareBean model) {

        // Uses the shareType set just before the request was made.
        ShareHelper.getInstance(getActivity()).shareToWX(model.getResult(), shareType);
    }

    /**
     * Removing before posting keeps at most one pending poll, so calls from several places never
     * stack up parallel refresh loops.
     */
    public void postDelayedGetLiveMutable(long nextTick) {
        mTimerHandler.removeCallbacks(refreshLiveMutable);
        mTimerHandler.postDelayed(refreshLiveMutable, nextTick);
    }

    /**
     * Replaces the live screen with the end summary: trainer avatar and name, visitNum as the
     * viewer count and giftGain divided by 100. Its buttons finish, look up playback through
     * isPlayback, or share with type 0 or 1.
     */
    public void initEndView() {

        View endView = contentView.findViewById(R.id.layout_end_view);
        ivbbz.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        RoundedImageView iv_avatar = (RoundedImageView) endView.findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) endView.findViewById(R.id.tv_name);
        TextView tv_people_num = (TextView) endView.findViewById(R.id.tv_people_num);
        TextView tv_follower_num = (TextView) endView.findViewById(R.id.tv_follower_num);
        if (trainer != null) {
            Glide.with(getActivity())
                    .load(trainer.getAvatar())
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                    .into(iv_avatar);
            tv_name.setText(trainer.getName());
        }
        tv_people_num.setText(visitNum + "");
        tv_follower_num.setText(Double.parseDouble(giftGain + "") / 100 + "");
        contentView.findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        contentView.findViewById(R.id.tv_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses the detail request; because isPlayback is set, onLiveDetailResponse
                // checks the playback URL instead of reloading the screen.
                isPlayback = true;
                mPresenter.getLiveDetail(mLiveId);


            }
        });
        contentView.findViewById(R.id.live_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    /**
     * Refreshes viewer count and bounty from the server totals, replacing any locally added gift
     * coins. nextTick is in seconds, e.g. 5 schedules the next poll in 5000 ms; 0 or less stops
     * polling.
     */
    @Override
    public void onGetLiveMutable(LiveMutableBean model) {
        LiveMutableBean.ResultBean result = model.getResult();
        //人气值
        visitNum = result.getBuyNum();
        mTvVisitNum.setText(result.getBuyNum() + "人观看");
        //赏金
        giftGain = result.getRewardAmount();
        coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);

        int nextTick = model.getResult().getNextTick();

        if (nextTick > 0) {
            postDelayedGetLiveMutable(nextTick * 1000);

        }
    }

    /**
     * In playback mode it opens playback when a URL exists, or otherwise shows a dialog whose
     * action finishes the activity. In normal mode it fills the screen and then requests the
     * publish URL and the chat history.
     */
    @Override
    public void onLiveDetailResponse(LiveDetailResp resp) {
        if (isPlayback) {//是否有录播
            if (!TextUtils.isEmpty(resp.getResult().getPlaybackUrl())) {
                Intent intent = new Intent(getActivity(), LivePlaybackActivity.class);
                intent.putExtra("liveId", mLiveId);
                startActivity(intent);
            } else {
                CreatePlaybackDialog createPlaybackDialog = CreatePlaybackDialog.instance();
                createPlaybackDialog.show(getChildFragmentManager(), "createPlaybackDialog");
                createPlaybackDialog.setListener(new CreatePlaybackDialog.OnPlaybackClickListener() {
                    @Override
                    public void onClick() {
                        getActivity().finish();
                    }
                });

            }
            isPlayback = false;
        } else {
            setData(resp);
            mPresenter.getLivePublishUrl(mLiveId);
            mPresenter.getVmsgs(mLiveId);
        }

        // Runs after either branch, so with a non-zero shareStatus every detail response,
        // including a playback lookup, opens the share dialog.
        if (shareStatus != 0){
            shareLiveFlow();
        }

    }

    /**
     * Stores the detail, which the manager and goods buttons later read. With chat enabled it
     * connects to the first websocket URI and starts the heartbeat after RECONNECT_TIME, then
     * shows the trainer avatar, viewer count, current bounty and a fixed notice as the first chat
     * line.
     */
    public void setData(LiveDetailResp info) {
        mLiveDetailResp = info;
        trainer = info.getResult().getLive().getTrainer();
        websockets = info.getResult().getWebsockets();//IM
        if (info.getResult().getChatEnabled() == 1) {
            if (websockets.size() > 0) { //和聊天服务器建立连接
                connectWebSocket(websockets.get(0), UserInforUtils.getTrainerId() + "", UserInforUtils.getSessionId());
            }
            //发送心跳，判断消息是否可达
           scHandler.postDelayed(reconnect, RECONNECT_TIME);
        }

        LiveBean live = info.getResult().getLive();

        Glide.with(this).load(trainer == null ? R.mipmap.default_avatar : trainer.getAvatar())
                .into(mIvAnchor);
        mTvTeacherName.setText("直播");

        visitNum = live.getBuyNum();
        mTvVisitNum.setText(live.getBuyNum() + "人观看");
        coinNumberTv.setText("赏金：" + Double.parseDouble(giftGain + "") / 100);
        Message m = new Message();
        m.name = "直播消息";
        m.message = "涉及色情、低俗、血腥、暴力、无版权等内容将被封停账号及追究法律责任，文明绿色直播从我做起";
        messages.add(m);
        messageAdapter.setDatas(messages);
        messageAdapter.notifyDataSetChanged();

    }


    /**
     * Does nothing when the shared connection is already up. The URL carries username "r.<trainer
     * id>/android", e.g. "r.42/android" for trainer 42, and the session id as password. On open it
     * sends a join for this live, e.g. {"a":"join","p":{"room":"42"}}.
     */
    private void connectWebSocket(String wsUri, String username, String password) {
        if (  isDestory )
            return;

        String wsuri = wsUri + "?username=r." + username + "/android&password=" + password;
        Log.d("connectWebSocket", " 连接 wsUri = " + wsUri);
        if (!WebSocketUtil.getInstance().getWsc().isConnected()) {
            WebSocketUtil.getInstance().connect(wsuri, new WebSocketUtil.WSCHandler() {
                @Override
                public void onOpen() {
                    Log.d("connectWebSocket", " 连接成功....");
                    int id = mLiveId;
                    String content = "{ \"a\": \"join\",\"p\": {\"room\": \"" + id + "\"}}";
                    /* join */
                    sendMessage(content);


                }

                @Override
                public void onClose(int code, String reason) {
                    Log.d("devlog", " onClose");

                    // Each close advances to the next URI; once the list is exhausted no further
                    // attempt is made here, and the heartbeat reconnects from index 0.
                    websocketPos++;
                    if (websockets != null && websocketPos < websockets.size()) {
                        connectWebSocket(websockets.get(websocketPos), UserInforUtils.getTrainerId() + "", UserInforUtils.getSessionId());
                    }
                }

                @Override
                public void onTextMessage(String payload) {


                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                }

                @Override
                public void onPongMessage() {
                }
            });
        }
    }

    private int websocketPos = 0;//重试连接计数
    private Handler scHandler = new Handler();
    private Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            // Runs every RECONNECT_TIME ms (10000). If the socket is connected but nothing has
            // arrived for more than TIME_OUT ms (18000), it is dropped and rebuilt from the first
            // URI. Otherwise a ping is sent. Before any pong or text message, pongTimeMillis is 0,
            // so the gap always counts as timed out.
            long time = System.currentTimeMillis() - pongTimeMillis;//与上次pong时间差
            if ( !isDestory ) {
                if (WebSocketUtil.getInstance().getWsc().isConnected() && time > TIME_OUT) {
                    WebSocketUtil.getInstance().getWsc().disconnect();
                }
                if (!WebSocketUtil.getInstance().getWsc().isConnected()) {
                    if (websockets.size() > 0) {
                        websocketPos = 0;
                        connectWebSocket(websockets.get(0), UserInforUtils.getTrainerId() + "", UserInforUtils.getSessionId());
                    }
                } else {
                    WebSocketUtil.getInstance().sendPing();
                }
                // Rescheduled only while not destroyed, so the loop ends on its first run after
                // onDestroy.
                scHandler.postDelayed(this, RECONNECT_TIME);
            }
        }


    };

    /**
     * Queue of users from "joined" packets, drained three at a time by the batch runnable.
     */
    ArrayList<PUser> mJoinedUsers = new ArrayList<>();

    /**
     * Every four seconds, first after one second, turns the queue into at most one chat line named
     * after the first user. With 5 queued it posts "等3人进入了房间" and removes three, leaving two for
     * the next run; with 1 to 3 it posts "进入了房间" and clears the queue.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mJoinedUsers.size() > 0) {
                int num = 0;  // 进入房间的用户个数
                if (mJoinedUsers.size() > 3) {
                    num = 3;

                } else {
                    num = mJoinedUsers.size();
                }
                Message m = new Message();
                m.id = mJoinedUsers.get(0).getId();
                m.name = mJoinedUsers.get(0).getNick();
                m.avatar = mJoinedUsers.get(0).getAvatar();
                if (mJoinedUsers.size() > 3){ //多于三个人就显示人数
                    m.message = "等" + num + "人进入了房间";
                }else {
                    m.message = "进入了房间";
                }
                messages.add(m);
                messageAdapter.setDatas(messages);
                messageAdapter.notifyDataSetChanged();
            }
            if (mJoinedUsers.size() > 3) {
                ArrayList<PUser> tempList = new ArrayList();
                for (int i = 0; i < 3; i++) {
                    tempList.add(mJoinedUsers.get(i));
                }
                mJoinedUsers.removeAll(tempList);
            } else {
                mJoinedUsers.clear();
            }
            handler.postDelayed(this, 4000);
        }
    };

    /**
     * Asks for fresh statistics; onGetLiveMutable decides whether to schedule the next run.
     */
    private Runnable refreshLiveMutable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null)
                mPresenter.getLiveMutable(mLiveId);
        }
    };


    /**
     * State 4 with no push yet marks the live started and resumable, relabels the button "恢复直播"
     * and starts polling. In state 2, a pusher still at preview (pushType -1) reports away with
     * the first-in flag and offers resume, otherwise the running UI appears. Any state except 2
     * shows the start button.
     */
    @Override
    public void onLivePublishUrlResponse(LivePublishUrlBean resp) {
        livePublishUrlBean = resp;
        LiveBean live = mLiveDetailResp.getResult().getLive();
        if (live.getLiveState() == 4 && !isLiveStart) {
            isLiveStart = true;
            isResumeLive = true; //恢复直播
            mTvLiveStart.setText("恢复直播");
            mTvLiveStart.setTextColor(CommonUtils.getColorById(R.color.common_text_blue));
            postDelayedGetLiveMutable(1000);
        }
        if (live.getLiveState() == 2) {
            if (pushType == -1) {
                mPresenter.afkLive(mLiveId, true);
                mTvLiveStart.setText("恢复直播");
                mTvLiveStart.setVisibility(View.VISIBLE);
            } else {
                getMutableData();
            }
        } else {
            mTvLiveStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the pusher listeners: -1 preview started, 0 preview stopped, 1 pushing, 2 paused, 3
     * resumed, 4 stopped, 5 restarted, -3 reconnecting, -4 reconnect failed, -5 connect failed.
     * The push starts only at -1, pauses only at 1 and resumes only at 2.
     */
    private int pushType = -1;

    /**
     * Shows the running controls without starting a push and begins statistics polling one second
     * later.
     */
    private void getMutableData() {
        tvCountdown.setVisibility(View.GONE);
        tvPause.setVisibility(View.VISIBLE);
        postDelayedGetLiveMutable(1000);
        mTvLiveStart.setVisibility(View.GONE);
    }

    /**
     * Acts only while pushType is -1, so a second call after the push began does nothing. A
     * missing pusher is fetched from LivePushActivity, and if none exists the call returns without
     * changing any flag.
     */
    private void startPushUrl(String url) {
        if (pushType == -1) {
            if (mAlivcLivePusher == null) {
                if (getActivity() != null)
                    mAlivcLivePusher = ((LivePushActivity) getActivity()).getLivePusher();
                if (mAlivcLivePusher == null) {
                    return;
                }
            }
            mAlivcLivePusher.startPush(url);
            isResumeLive = true; //恢复直播
            isLiveStart = true;
            shouldRecieve = true;
            showPuaseUi();
        }
    }

    private LivePublishUrlBean livePublishUrlBean;

    @Override
    public void onLiveStart(SuccessResp resp) {
        // Starts the countdown at once; the actual push begins when countDownRunnable reaches 0.
        handler.post(countDownRunnable);//开始直播
    }

    /**
     * Appends the stored chat history. Entries without a user are skipped, an empty nick becomes
     * "u" plus the id (e.g. "u42"), and "r" entries show the amount divided by 100.
     */
    @Override
    public void onLiveVmsgsResponse(LiveVmsgsBean model) {
        List<MsgPacket> msgPacketList = model.getResult();
        for (int i = 0; i < msgPacketList.size(); i++) {
            MsgPacket msgPacket = msgPacketList.get(i);

            MsgPacket.PBean p = msgPacket.getP();
            String type = msgPacket.getA();

            Message m = new Message();
            if (p.getUser() != null) {
                m.id = p.getUser().getId();
                String name = p.getUser().getNick();
                if (TextUtils.isEmpty(p.getUser().getNick())){
                    name = "u"+ p.getUser().getId();

                }
                m.name = name;
                m.avatar = p.getUser().getAvatar();
                m.message = type.equals("r") ? "打赏了" + Double.parseDouble(p.getAmount() + "") / 100 : p.getText();
                messages.add(m);
            }
        }
        messageAdapter.setDatas(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendVmsgsResponse(SuccessResp model) {
    }

    @Override
    public void onLiveTrainerAuthInfo(LiveTeacherInfoResp model) {

    }

    /**
     * The dialog is shown only if not already added; its listener and data are set afterwards, so
     * the dialog must read them after display rather than at creation.
     */
    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model) {
        AudienceInfo audienceInfo = model.getResult();
        if (mTempMessage != null) {
            audienceInfo.setId(mTempMessage.id);
            audienceInfo.setName(mTempMessage.name);
            audienceInfo.setAvatar(mTempMessage.avatar);
        }
        silentDialog = SilentDialog.instance();
        if (!silentDialog.isAdded()) {
            silentDialog.show(getChildFragmentManager(), "silentDialog");
        }
        silentDialog.setListener(new SilentDialog.OnSilentClickListener() {
            @Override
            public void onSilentClick(AudienceInfo audienceInfo) {
                if (audienceInfo.getMute() == 0) {
                    showMuteDialog(audienceInfo, "确认禁言TA？禁言后对方将不能发送公聊哦");
                } else {
                    showMuteDialog(audienceInfo, "确认取消禁言TA？");
                }
            }
        });
        silentDialog.setAudienceInfo(audienceInfo);
    }

    /**
     * The mute state captured when the dialog opened decides the action: 0 mutes, any other value
     * unmutes.
     */
    private void showMuteDialog(AudienceInfo audienceInfo, String hint) {
        CommonFragmentDialog.newInstance("温馨提示", hint, new CommonFragmentDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (audienceInfo.getMute() == 0) {
                    mPresenter.muteUser(mLiveId, audienceInfo.getId());
                } else {
                    mPresenter.unmuteUser(mLiveId, audienceInfo.getId());
                }
            }

            @Override
            public void onNegtiveClick() {

            }
        }).show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        CommonToast.showToast(getString(R.string.mute_user_success));
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        CommonToast.showToast(getString(R.string.unmute_user_success));
    }

    private boolean isResumeLive;

    /**
     * Clears isLiveStart so onPause and onResume stop reporting, stops the pusher if it is still
     * pushing, and shows the end summary.
     */
    @Override
    public void onLiveTerminate(SuccessResp model) {
        isLiveStart = false;
        stopPushLive();
        initEndView();
    }

    /**
     * Fetches the pusher from the activity when none is held, returns if there is still none, and
     * stops only an active push.
     */
    private void stopPushLive() {
        if (mAlivcLivePusher == null) {
            if (getActivity() != null)
                mAlivcLivePusher = ((LivePushActivity) getActivity()).getLivePusher();
            if (mAlivcLivePusher == null) {
                return;
            }
        }
        if (mAlivcLivePusher.isPushing()) {
            mAlivcLivePusher.stopPush();
        }
    }

    @Override
    public void onLiveRemove(SuccessResp model) {
        showToast(model.getResult());
        getActivity().finish();
    }

    /**
     * isFirstIn is the path from onLivePublishUrlResponse and shows the running controls plus the
     * resume button once a publish URL is present; any other away response only draws the paused
     * UI.
     */
    @Override
    public void onLiveAfk(SuccessResp model, boolean isFirstIn) {
        if (isFirstIn) {
            getMutableData();
            if (livePublishUrlBean != null && livePublishUrlBean.getResult() != null) {
                mTvLiveStart.setVisibility(View.VISIBLE);
            }
        } else {
            puaseFlowUi();
        }
    }

    /**
     * Shows the "开始" label and the cover image and hides the camera surface; it returns early when
     * the views are already unbound.
     */
    private void puaseFlowUi() {
        if (tvPause == null || ivbbz == null) {
            return;
        }
        tvPause.setText("开始");
        tvPause.setVisibility(View.VISIBLE);
        ivbbz.setVisibility(View.VISIBLE);
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses only while pushType is 1 and the pusher reports pushing; isPuase is set only when the
     * pause really happened.
     */
    private void onPuseLivePush() {
        if (pushType == 1) {
            if (mAlivcLivePusher == null){
                if (getActivity() != null) {
                    mAlivcLivePusher = ((LivePushActivity) getActivity()).getLivePusher();
                }
                if (mAlivcLivePusher == null)
                    return;
            }
            if (mAlivcLivePusher.isPushing()) {
                mAlivcLivePusher.pause();
                isPuase = true;
            }

        }
    }

    /**
     * isRePush true comes from the resume button and starts a fresh push from the stored URL;
     * false comes from the pause button or onResume and resumes the paused pusher.
     */
    @Override
    public void onLiveGoback(SuccessResp model, boolean isRePush) {
        mTvLiveStart.setVisibility(View.GONE);
        if (isResumeLive) {//是否可以恢复直播
            isResumeLive = false;
        }
        if (isRePush) {

            startPushUrl(livePublishUrlBean.getResult().getUrl());
        } else {
            reSumePush();

        }
    }

    /**
     * Always shows the running UI, but resumes the pusher only at pushType 2; setting 3 here keeps
     * a repeated call from resuming twice even if the listener has not fired yet.
     */
    private void reSumePush() {
        showPuaseUi();
        if (pushType == 2) {
            if (mAsync) {
                mAlivcLivePusher.resumeAsync();
            } else {
                mAlivcLivePusher.resume();
            }
            pushType = 3;
        }
    }

    /**
     * Inverse of puaseFlowUi: shows the surface and the "暂停" label and hides the cover image.
     */
    private void showPuaseUi() {
        if (tvPause != null && ivbbz != null) {
            if (mSurfaceView != null)
                mSurfaceView.setVisibility(View.VISIBLE);
            tvPause.setText("暂停");
            tvPause.setVisibility(View.VISIBLE);
            ivbbz.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveRewardRankResponse(LiveShareRankResp model) {
        // Resets the gift counter that triggers ranking refreshes from the gift handler.
        giftNum = 0;

        mMemberAdapter.setDatas(model.getResult().getList());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the host as away only for a started push that is not already paused and not in
        // the middle of sharing.
        if (!shareFlow && isLiveStart && !isPuase && isStartPush) {
            mPresenter.afkLive( mLiveId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLiveStart) {
            // The paused, sharing and resumable cases resume the pusher locally and swallow state
            // or argument errors. Otherwise the server is asked to bring the live back and the
            // tool dialog is closed.
            if (isResumeLive || isPuase() || shareFlow) {
                if (mAlivcLivePusher != null && isStartPush) {
                    //推流统计
                    mAlivcLivePusher.getLivePushStatsInfo();

                    try {
                        if (mAsync) {
                            mAlivcLivePusher.resumeAsync();
                        } else {
                            mAlivcLivePusher.resume();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.i("status", "status");
                mPresenter.gobackLive(mLiveId, false);
                if (liveToolDialog != null) {
                    liveToolDialog.dismiss();
                }

            }
            if (shareFlow) {
                shareFlow = false;
            }
        }
    }

    /**
     * Heartbeat period and silence limit in milliseconds. With checks every 10 s, a silence of
     * more than 18 s is caught at the second or third check after the last frame; e.g. last frame
     * at 0 and checks at 5, 15 and 25 s drop the socket at 25 s.
     */
    int RECONNECT_TIME = 10000;


    /**
     * Time of the last pong or text frame; 0 until the first arrives.
     */
    long pongTimeMillis;
    int TIME_OUT = 18000;

    private int mShareState;
    private int giftGain;
    private int visitNum;
    private LeftGiftControl leftGiftControl;
    private int giftNum = 0;
    private ArrayList<Gift> gifts = new ArrayList<>();
    /**
     * Set when the host confirms the start dialog; afterwards camera and beauty changes require a
     * running stream, and onPause and onResume act on the pusher.
     */
    private boolean isStartPush = false;

    private class JoinedUserViewAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The one-second wait runs on a throwaway thread so the UI thread is not blocked, and
            // the exit animation is started back on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    MyUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (LivePushFragment.this.joinedUserTv != null)
                                LivePushFragment.this.joinedUserTv.startAnimation(mViewExitAnimation);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private class JoinedUserViewExitAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Unlike the entry listener, this one does not check joinedUserTv for null.
            LivePushFragment.this.joinedUserTv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 推流信息状态监听
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {

        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
            // These callbacks only record the pusher state in pushType and log it; startPushUrl,
            // onPuseLivePush and reSumePush read that value.
            pushType = -1;
            logPushEvent(LivePushFragment.this.getString(R.string.start_preview));
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {

            pushType = 0;
            logPushEvent(LivePushFragment.this.getString(R.string.stop_preview));
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            pushType = 1;
            logPushEvent(LivePushFragment.this.getString(R.string.start_push));
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            pushType = 2;
            logPushEvent(LivePushFragment.this.getString(R.string.pause_push));
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            pushType = 3;
            logPushEvent(LivePushFragment.this.getString(R.string.resume_push));
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            pushType = 4;
            logPushEvent(LivePushFragment.this.getString(R.string.stop_push));
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            pushType = 5;
            logPushEvent(LivePushFragment.this.getString(R.string.restart_success));
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {
            logPushEvent(LivePushFragment.this.getString(R.string.first_frame));
        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAft) {
            logPushEvent(LivePushFragment.this.getString(R.string.drop_frame) + ", 丢帧前：" + countBef + ", 丢帧后：" + countAft);
        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {
            logPushEvent(LivePushFragment.this.getString(R.string.adjust_bitrate) + ", 当前码率：" + curBr + "Kps, 目标码率：" + targetBr + "Kps");
        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {
            logPushEvent(LivePushFragment.this.getString(R.string.adjust_fps) + ", 当前帧率：" + curFps + ", 目标帧率：" + targetFps);
        }
    };
    /**
     * 推流错误状态监听
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher livePusher, AlivcLivePushError error) {
            // Errors are only logged; no state or UI changes.
            logPushEvent(LivePushFragment.this.getString(R.string.system_error) + error.toString());

        }

        @Override
        public void onSDKError(AlivcLivePusher livePusher, AlivcLivePushError error) {
            if (error != null)
                logPushEvent(LivePushFragment.this.getString(R.string.sdk_error) + error.toString());
        }
    };
    /**
     * 推流网络状态监听
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            // Poor network shows the exit-or-reconnect dialog, while recovery is only logged.
            showNetWorkDialog(LivePushFragment.this.getString(R.string.network_poor));
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            logPushEvent(LivePushFragment.this.getString(R.string.network_recovery));
        }


        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            pushType = -3;
            logPushEvent(LivePushFragment.this.getString(R.string.reconnect_start));
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            pushType = -4;
            showNetWorkDialog("网络差，请退出或者重连");
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            // Returning to 1 lets onPuseLivePush pause the stream again after a reconnect.
            pushType = 1;
            logPushEvent(LivePushFragment.this.getString(R.string.reconnect_success));
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            logPushEvent(LivePushFragment.this.getString(R.string.senddata_timeout));
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            pushType = -5;
            logPushEvent(LivePushFragment.this.getString(R.string.connect_fail));
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
            logPushEvent(LivePushFragment.this.getString(R.string.send_message));
        }
    };
    /**
     * 背景音乐状态监听
     */
    private AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onStoped() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onResumed() {

        }

        @Override
        public void onProgress(final long progress, final long duration) {
            // Progress arrives from the pusher and is moved to the UI thread before updating the
            // music dialog, if one exists.
            LivePushFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMusicDialog != null) {
                        mMusicDialog.updateProgress(progress, duration);
                    }
                }
            });
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onDownloadTimeout() {

        }

        @Override
        public void onOpenFailed() {

        }
    };




    /**
     * 美颜状态监听
     */
    public interface BeautyListener {
        //美颜按钮处理
        void onBeautySwitch(boolean isBeauty);
    }
    /**
     * No-op beauty switch handler passed to every PushBeautyDialog created by beautyLiveFLow.
     */
    private BeautyListener mBeautyListener = new BeautyListener() {
        @Override
        public void onBeautySwitch(boolean isBeauty) {

        }
    };
    /**
     * 定时刷新直播数据
     */
    private Handler mTimerHandler = new Handler();
}
