/*
 * Runs the trainer's side of a live session. It loads the live's details, then keeps a chat list,
 * a slide banner and a websocket room connection in step while the trainer sends text, picture and
 * voice messages, answers questions and manages the audience. Each outgoing message first appears
 * as a pending row tracked in fakeDataList and sequnceIds, and is matched by sequence id to the
 * server echo or send result, which marks it sent or failed. Incoming websocket frames are parsed
 * in the handler supplied by sendMessage, sorted into numbered codes and applied to the chat list
 * by msgHandler. Slide and chat-picture uploads run one file at a time, each step started from the
 * previous upload callback, with currentUpPosition and sendPics as the shared cursors. Timed work
 * runs on handlers: a reconnect-and-ping loop, a 12-second rank and audience refresh, a one-second
 * countdown and a blinking question badge, all ended once onDestroy sets isDestory or removes the
 * callbacks.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnorix.photopicker.PhotoPicker;
import com.ralnorix.photopicker.core.IImage;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.audio_play_helper.service.OnPlayerEventListener;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;
import com.selmenix.wakkaaedu.bean.net.AliveSendMsgBean;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.LiveRewardResp;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.MsgReceiveBean;
import com.selmenix.wakkaaedu.bean.net.ResourceBean;
import com.selmenix.wakkaaedu.bean.net.SenderBean;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.bean.ui.AliveBottomFuncBean;
import com.selmenix.wakkaaedu.bean.ui.AliveFuncPopBean;
import com.selmenix.wakkaaedu.bean.ui.AlivePicDragBean;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.bean.ui.ShareInfo;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLivePresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLiveView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessIntResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.AliveBottomFuncAdapter;
import com.selmenix.wakkaaedu.ui.adapter.AliveFileDragAdapter;
import com.selmenix.wakkaaedu.ui.adapter.AliveFuncPopAdapter;
import com.selmenix.wakkaaedu.ui.adapter.AudioChattingAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.msg.bean.PayloadBean;
import com.selmenix.wakkaaedu.ui.view.AliveRecordVoiceView;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.utils.ShareHelper;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.utils.WebSocketUtil;
import com.selmenix.wakkaaedu.widget.ChatRecyclerView;
import com.selmenix.wakkaaedu.widget.CircleImageView;
import com.selmenix.wakkaaedu.widget.NetworkImageHolderView;
import com.selmenix.wakkaaedu.widget.dialog.CommomDialog;
import com.selmenix.wakkaaedu.widget.dialog.PicBrowerDialog;
import com.selmenix.wakkaaedu.widget.dialog.TalkChatFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ALiveDetailActivity extends BaseActivity<LiveVLivePresenter> implements LiveVLiveView, ViewPager.OnPageChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.click_fun_rl)
    RelativeLayout clickFunRl;
    @Bind(R.id.fold_rl)
    RelativeLayout foldRl;
    @Bind(R.id.img_iv)
    ImageView addFileIv;
    @Bind(R.id.bottom_func_rv)
    RecyclerView bottomFuncRv;
    @Bind(R.id.chat_rv)
    ChatRecyclerView chatRv;
    @Bind(R.id.chat_refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.toast_cb)
    CheckBox toastCb;
    @Bind(R.id.fold_file_tv)
    TextView foldFileTv;
    @Bind(R.id.file_fl)
    FrameLayout fileFl;
    @Bind(R.id.data_all_fl)
    FrameLayout dateAllFl;
    @Bind(R.id.content_input_et)
    EditText contentInputEt;
    @Bind(R.id.record_bottom_ll)
    LinearLayout recordBottomLl;
    @Bind(R.id.send_msg_ll)
    LinearLayout sendMsgLl;
    @Bind(R.id.recorded_bottom_ll)
    LinearLayout recordedBottomLl;
    @Bind(R.id.answer_user_ll)
    LinearLayout answerUserLl;
    @Bind(R.id.answer_user_tv)
    TextView answerUserTv;

    @Bind(R.id.live_state_ll)
    LinearLayout stateLl;
    @Bind(R.id.arrow_right_iv)
    ImageView arrowRightIv;
    @Bind(R.id.trainer_ava_civ)
    CircleImageView trainerAvater;
    @Bind(R.id.learn_num_tv)
    TextView learnNumTv;
    @Bind(R.id.live_status_tv)
    TextView liveStatusTv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.banner)
    ConvenientBanner banner;
    @Bind(R.id.scoll_play_ll)
    LinearLayout scrollPlayLl;
    @Bind(R.id.play_type_iv)
    ImageView playTypeIv;
    @Bind(R.id.count_banner_num_tv)
    TextView countBannerNumTv;
    @Bind(R.id.count_time_btn)
    Button countTimeBtn;
    @Bind(R.id.join_btn)
    Button joinBtn;
    @Bind(R.id.root_rl)
    RelativeLayout rootRl;
    @Bind(R.id.live_function_ll)
    LinearLayout funcLl;
    @Bind(R.id.bottom_fl)
    FrameLayout bottomFl;
    @Bind(R.id.ask_amount_tv)
    TextView askAmountTv;
    @Bind(R.id.ask_logo_iv)
    ImageView askLogoIv;
    @Bind(R.id.ask_ll)
    LinearLayout askShowLl;
    @Bind(R.id.audio_radio_btn)
    RadioButton audioRBtn;

    /**
     * Intent extra key that carries the live id; setupViews reads it, and the share-list screen is
     * started with the same literal key.
     */
    public static final String LIVEID = "liveId";
    private PopupWindow filePopWindow;
    private PopupWindow funPopWindow;
    private PopupWindow itemFuncPopWindow;
    private AudioChattingAdapter audioChatAdapter;
    private AliveRecordVoiceView aliveRecordVoiceView;
    private boolean isFoldDown;
    /**
     * Whether the whole room is muted. It is set from the live detail and flipped on each
     * successful global mute or unmute, and it picks the function popup's labels and icon and the
     * wording of the confirm dialog.
     */
    private boolean isMuteAll;
    private AliveFileDragAdapter fileDragAdapter;
    private AliveFuncPopAdapter aliveFuncPopAdapter;
    private AliveBottomFuncAdapter aliveBottomFuncAdapter;
    /**
     * Slide URLs shown in the banner. They are created in onLiveDetail and rebuilt from the drag
     * grid in onSavePpt; the file popup and the banner counter read them, so both expect the
     * detail response to have arrived.
     */
    private List<String> paths;

    private String liveId;
    private boolean isDestory;

    private LinearLayout userMsgFuncLl;
    private LinearLayout askMsgFuncLl;
    private TextView trainerMsgTv;
    private TextView userMsgDeleteTv;
    private TextView userMsgMuteTv;
    private TextView userAnswerTv;
    private LiveBean liveBean;
    private String endDate;
    /**
     * Index into the slide grid of the file being uploaded; uploadPicPath moves it to the next
     * local file and onUploadSuccess advances it after each success.
     */
    private int currentUpPosition = 0;
    private TalkChatFragment talkChatFragment;
    /**
     * Id of the question being answered, or empty. A non-empty value makes outgoing messages
     * replies and suppresses their pending rows; isShowMsgRecord and a successful send clear it.
     */
    private String answerId = "";
    /**
     * Adapter position of the question being answered; updateChatData marks that row replied when
     * a reply comes back.
     */
    private int answerPosition;
    private ALiveMsgListBean currentAnswerItem;
    /**
     * Row that a withdraw or delete request was sent for, kept as an object so onLiveRemoveMsg can
     * find it by identity even if rows moved in the meantime.
     */
    private ALiveMsgListBean removingItem;
    /**
     * Paging marker from the last message page; an empty or null marker requests the first page.
     */
    private String chatMarker;
    private LinearLayoutManager chatLlManager;
    /**
     * Pending rows awaiting confirmation. Each keeps its sequence id and adapter position so the
     * echo or failure can update the visible row, and each entry is removed once matched.
     */
    private List<ALiveMsgListBean> fakeDataList = new ArrayList<>();
    /**
     * Index into websockets of the endpoint being tried; onClose advances it and the reconnect
     * loop resets it to 0.
     */
    private int websocketPos = 0;
    private List<String> websockets;
    /**
     * True while more message pages remain to be loaded. While it is set, no pending rows are
     * added and incoming chat frames are ignored, so live messages are not appended ahead of
     * unloaded ones.
     */
    private boolean isHasMore;
    /**
     * Local paths of picked chat pictures still to be sent; the head is uploaded next and is
     * removed only after its upload succeeds.
     */
    private List<String> sendPics = new ArrayList<>();
    /**
     * True when a slide upload is a single retry, so onUploadSuccess stops after that row instead
     * of continuing the chain.
     */
    private boolean isSingleUpload;
    /**
     * Set by the scroll-to-bottom action; onALiveMsgs keeps requesting pages while it is set and
     * more pages remain, then scrolls to the end and clears it.
     */
    private boolean isScrollBottom;
    private Handler mTimerHandler = new Handler();
    private Handler mLogoHandler = new Handler();
    /**
     * Current phase of the question badge blink, toggled each second by refreshAskLogo.
     */
    private boolean isAlpha;
    /**
     * Concatenation of the sequence ids sent from this screen and not yet confirmed, with no
     * separator. updateChatData tests membership with contains and removes an id with replaceAll;
     * ids are digits and one underscore, so the regex matches them literally.
     */
    private String sequnceIds = "";
    /**
     * Rank row kept at index 0 of the chat list. onLiveShareRankResponse refreshes its share list,
     * and it is inserted again whenever a pull-to-refresh replaces the data.
     */
    private ALiveMsgListBean headerItem = new ALiveMsgListBean();
    private TextView noDataPptTv;
    // drag position tracking for the floating ask button
    private float dX;
    private float dY;
    private float newX;
    private float newY;
    /**
     * Last pointer position in whole pixels, used for stepwise drag offsets; downX and downY keep
     * the press point so the release can tell a tap from a drag.
     */
    private int rawX;
    private int rawY;
    private float downX;
    private float downY;
    /**
     * Drag-to-reorder for the slide grid in the file popup. A long press starts a drag, the zero
     * swipe flags turn swiping off, and the adapter's backing list is reordered during the move so
     * the saved order follows what is shown.
     */
    ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Log.e("hsjkkk", "getMovementFlags()");
            //首先回调的方法 返回int表示是否监听该方向
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // The slide grid uses a GridLayoutManager, so cells may move in four directions; a
                // linear list would only move up and down.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Log.e("hsjkkk", "onMove()");
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Adjacent swaps shift every item between the two positions by one. For example,
            // moving 0 to 2 swaps 0 with 1 and then 1 with 2, which leaves the dragged item at 2
            // and moves the other two up one place.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(fileDragAdapter.getData(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(fileDragAdapter.getData(), i, i - 1);
                }
            }
            fileDragAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Log.e("hsjkkk", "拖拽完成 方向" + direction);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Log.e("hsjkkk", "onSelectedChanged()");
            //当Item被选择的时候回调
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Grey marks the cell being dragged; clearView resets it to transparent.
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.e("hsjkkk", "clearView()");
            //在Item拖拽排序完成之后回调
            viewHolder.itemView.setBackgroundColor(0);
            // A full refresh after the drop rebinds every cell so each one shows the data for its
            // new position.
            fileDragAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            Log.e("hsjkkk", "isLongPressDragEnabled()");
            //是否支持长按触发拖拽 默认返回true
            return true;
        }
    });
    /**
     * Every 12 seconds while the screen lives, reloads the top 10 share rank and the live's
     * changing figures (onLiveMutableResp updates the learner count). It reschedules itself and
     * stops once isDestory is set.
     */
    private Runnable refreshLiveMutable = new Runnable() {
        @Override
        public void run() {
            if (!isDestory) {
                if (mPresenter != null) {
                    mPresenter.getLiveShareRank(liveId, "", 10);
                    mPresenter.postALiveMuteAble(liveId);
                }
                mTimerHandler.postDelayed(this, 12 * 1000);
            }
        }
    };
    /**
     * Blinks the question badge between 50% and full opacity once a second, until showQAList
     * removes it or the screen is destroyed.
     */
    private Runnable refreshAskLogo = new Runnable() {
        @Override
        public void run() {
            if (!isDestory) {
                isAlpha = !isAlpha;
                askLogoIv.setAlpha(isAlpha ? 0.5f : 1f);
                mLogoHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Tells onActivityResult whether picked images go to the slide grid (true) or are sent as chat
     * pictures (false); it is set just before each picker opens.
     */
    private boolean isLoadFile;
    /**
     * Dims the whole window behind a popup; each popup sets 0.5 when shown and restores 1 when
     * dismissed.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Silence limit of 18000 ms: a connection that has seen no text frame or pong for longer than
     * this is treated as dead.
     */
    int TIME_OUT = 3 * 6 * 1000;
    /**
     * The reconnect loop runs every 10000 ms.
     */
    int RECONNECT_TIME = 1 * 10 * 1000;
    private Handler scHandler = new Handler();
    /**
     * Health loop started by connectWebsocket. Each run drops a connection that has been quiet
     * past TIME_OUT, reconnects from the first endpoint when not connected, or sends a ping when
     * connected, then reschedules itself; it stops rescheduling once isDestory is set.
     */
    private Runnable reconnect = new Runnable() {

        @Override
        public void run() {

            // pongTimeMillis starts at 0, so until the first frame or pong arrives the elapsed
            // time is larger than TIME_OUT.
            long time = System.currentTimeMillis() - pongTimeMillis;
            if (!isDestory) {
                if (WebSocketUtil.getInstance().getWsc().isConnected() && time > TIME_OUT) {
                    WebSocketUtil.getInstance().getWsc().disconnect();
                }

                // Checked again after the possible disconnect, so a connection dropped just above
                // is reopened in the same run.
                if (!WebSocketUtil.getInstance().getWsc().isConnected()) {
                    if (websockets.size() > 0) {
                        // A reconnect always restarts at the first endpoint; if that fails,
                        // onClose walks through the rest.
                        websocketPos = 0;
                        connectWebSocket(websockets.get(websocketPos),
                                "" + UserInforUtils.getTrainerId(),
                                UserInforUtils.getSessionId(), 2);
                    }
                } else {
                    WebSocketUtil.getInstance().sendPing();
                }
                scHandler.postDelayed(this, RECONNECT_TIME);
            }
        }
    };
    /**
     * Time of the last text frame or pong. The sendMessage handler writes it and the reconnect
     * loop reads it.
     */
    long pongTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alive_detail);
        // Keeps the display on for the length of the session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected LiveVLivePresenter createPresenter() {
        return new LiveVLivePresenter(this);
    }

    /**
     * Reads the live id, then issues the detail, rank and first message requests before building
     * the views and listeners. The websocket is opened later, when onLiveDetail supplies the
     * endpoints.
     */
    @Override
    protected void setupViews() {
        setTitle(R.string.live_detail_title);
        liveId = getIntent().getStringExtra(LIVEID);
        mPresenter.postALiveDetail(liveId);
        mPresenter.getLiveShareRank(liveId, "", 10);
        getCharMsgs(chatMarker);
        initView();
        initEvent();
        // Stops the shared player before leaving, so audio does not keep playing after the screen
        // closes.
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayService.getPlayService().stop(true);
                finish();
            }
        });
    }

    /**
     * Requests the page of 10 messages after the given marker, treating null as the first page. It
     * also asks for the unanswered question count, which onHasNoReplied turns into the badge.
     */
    private void getCharMsgs(String marker) {
        String s = marker == null ? "" : marker;
        mPresenter.postALiveMsgs(liveId, false, true, false, false, s, 10);
        mPresenter.postALiveHasNoReplied(liveId);
    }

    /**
     * Chat list setup. The rank header row is added first so it stays at index 0, load more is
     * ended until a page reports more, and change animations are off so progress updates do not
     * flash rows.
     */
    private void initReView() {
        chatLlManager = new LinearLayoutManager(this);
        chatRv.setLayoutManager(chatLlManager);
        audioChatAdapter = new AudioChattingAdapter(new ArrayList<ALiveMsgListBean>());
        audioChatAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        chatRv.setAdapter(audioChatAdapter);
        ((SimpleItemAnimator) chatRv.getItemAnimator()).setSupportsChangeAnimations(false);
        audioChatAdapter.setOnLoadMoreListener(this, chatRv);
        audioChatAdapter.addData(getHeaderData());
        audioChatAdapter.loadMoreEnd();
        audioChatAdapter.setIOnItemListener(new AudioChattingAdapter.IOnItemClickListener() {
            @Override
            public void IOnReSend(final int position) {
                // Resending is offered only while the live is not in state 6, the ended state.
                if (!(liveBean.getLiveState() == 6)) {
                    //如果发送失败

                    new CommomDialog(ALiveDetailActivity.this, R.style.dialog, getString(R.string.alive_re_send_msg),
                            new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        reSendData(audioChatAdapter.getData().get(position));
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("").show();
                }
            }

            @Override
            public void IOnPicClick(String picResource, int position) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    isShowMsgRecord(false, false);
                    PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
                    // A picture row opens the viewer at that picture's index in the adapter's
                    // picture list, falling back to the first picture when it is not found.
                    int index = audioChatAdapter.getPicList().indexOf(picResource);
                    if (index == -1) {
                        index = 0;
                    }
                    picBrowerDialog.setCurrentPos(index);
                    picBrowerDialog.setUrls(audioChatAdapter.getPicList());
                    picBrowerDialog.show(getSupportFragmentManager(), "phtoBrower");
                }
            }

            @Override
            public void IOnAudoiClick(int position, boolean isAsk) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    // The player listener is rebound before playback so its events reach this
                    // adapter. The list built below holds only audio rows, so its indexes differ
                    // from adapter positions.
                    initService();
                    List<ALiveMsgListBean> list = new ArrayList<>();
                    for (int i = 0; i < audioChatAdapter.getData().size(); i++) {
                        ALiveMsgListBean itemData = audioChatAdapter.getData().get(i);
                        if (itemData.getType().equals("audio")) {
                            list.add(itemData);
                        }
                    }
                    audioPlayFlow(position, list);
                }
            }

            @Override
            public void IOnLongClick(int position, View view, boolean isUser) {//根据当前状态，显示功能列表
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else if (liveBean.getLiveState() == 1) {
                    isStartLive();
                } else {
                    if (isUser) {
                        // For user rows, the sender's audience info is fetched first so the popup
                        // can offer mute or unmute; onAudienceInfoResponse then opens it.
                        mPresenter.audienceInfo(liveId, audioChatAdapter.getItem(position).getSender().getUid() + "", view, position, isUser);
                    } else {
                        showPopMsgFunc(view, position, isUser, false);
                    }
                }
            }

            @Override
            public void IOnItemViewClick() {
                // Tapping a row closes every input mode unless a recording is running.
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    isShowMsgRecord(false, false);
                }
            }

            @Override
            public void IOnMoreClick() {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    // The more action on the rank header opens the full share list for this live.
                    Intent it = new Intent(ALiveDetailActivity.this, LiveShareListActivity.class);
                    it.putExtra("liveId", liveId);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Marks the shared header item with type rank and returns that same instance each time, so the
     * adapter row and headerItem stay one object.
     */
    private ALiveMsgListBean getHeaderData() {
        headerItem.setType("rank");
        return headerItem;
    }

    private void initEvent() {
        foldRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the fold of the slide area: folded hides fileFl and swaps the
                // label and the arrow.
                isFoldDown = !isFoldDown;
                foldFileTv.setText(isFoldDown ? getResources().getString(R.string.alive_fold_up_file) : getResources().getString(R.string.alive_fold_file));
                fileFl.setVisibility(isFoldDown ? View.GONE : View.VISIBLE);
                arrowRightIv.setBackgroundResource(isFoldDown ? R.mipmap.alive_arrow_down : R.mipmap.alive_arrow_up);
            }
        });
        dateAllFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    isShowMsgRecord(false, false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the marker reloads from the first page; onALiveMsgs sees the refreshing
                // state and replaces the list instead of appending to it.
                chatMarker = "";
                getCharMsgs(chatMarker);
            }
        });
        toastCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        scrollPlayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump button works only while audio plays; it scrolls to the position stored
                // on the playing item.
                if (!PlayService.getPlayService().isPlaying()) {
                    CommonToast.showToast(getString(R.string.alive_msg_no_play));
                } else {
                    scrollPlayLl.setVisibility(View.GONE);
                    chatRv.scrollToPosition(PlayService.getPlayService().getPlayingMusic().getUiPosition());
                }
            }
        });
        askShowLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    if (liveBean.getLiveState() == 1) {
                        isStartLive();
                    } else {
                        showQAList();
                    }
                }
            }
        });
        // Lets the question badge be dragged by moving its translation, while a short press still
        // opens the question list.
        askShowLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            System.out.println("按下了..");
                            // The press point is recorded twice: as integers for the stepwise drag
                            // deltas and as floats for the tap test on release.
                            rawX = (int) event.getRawX();
                            rawY = (int) event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            System.out.println("移动了..");
                            newX = (int) event.getRawX();
                            newY = (int) event.getRawY();
                            // Each move adds only the change since the previous event and then
                            // stores the new point. For example, moving from 100 to 112 and then
                            // to 118 adds 12 and then 6 to the translation.
                            dX = newX - rawX;
                            dY = newY - rawY;
                            askShowLl.setTranslationX(askShowLl.getTranslationX() + dX);
                            askShowLl.setTranslationY(askShowLl.getTranslationY() + dY);
                            rawX = (int) newX;
                            rawY = (int) newY;
                            askShowLl.invalidate();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Because this listener returns true for every event, the view's own
                            // click handling does not run, so a tap is recognised here: a release
                            // within 8 px of the press on both axes. A 5 px movement counts as a
                            // tap; 10 px counts as a drag.
                            if (Math.abs(event.getRawX() - downX) < 8 && Math.abs(event.getRawY() - downY) < 8) {
                                if (liveBean!=null&&liveBean.getLiveState() == 1) {
                                    isStartLive();
                                } else {
                                    showQAList();
                                }

                            }
                            break;
                    }
                }
                return true;
            }
        });
        // Registers the player listener at start-up so playback events update the chat rows.
        initService();
    }

    /**
     * Confirm dialog for starting the live; confirming sends the start request and switches to the
     * function bar.
     */
    private void isStartLive() {
        new CommomDialog(ALiveDetailActivity.this, R.style.dialog, getString(R.string.start_live_right_now),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            startALive(false);
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    /**
     * Routes player events into the chat adapter. Pause and progress update the playing item and
     * its row, and onChange redraws everything unless the list is in the middle of a layout, where
     * notifying the adapter would throw.
     */
    private void initService() {
        PlayService.getPlayService().setOnPlayEventListener(new OnPlayerEventListener() {
            @Override
            public void onChange(ALiveMsgListBean music) {
                if (!chatRv.isComputingLayout()) {
                    audioChatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPlayerStart() {
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
            }

            @Override
            public void onPlayerPause() {
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                cuttentItem.setPlay(false);
                audioChatAdapter.setCurrentId(cuttentItem.getId());
                audioChatAdapter.setCurrentItem(cuttentItem);
                audioChatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPublish(int progress) {
                int playProgress;
                boolean isPlay;
                // PLAY_ERROR marks a playback error. The row is shown stopped at 0.
                if (progress == PlayService.PLAY_ERROR) {
                    //如果是播放出错
                    playProgress = 0;
                    isPlay = false;
                } else {
                    playProgress = PlayService.getPlayService().getCurrentPlayPosition();
                    isPlay = PlayService.getPlayService().isPlaying();
                }
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                // The player reports milliseconds and rows store whole seconds, so 65400 ms
                // becomes 65.
                cuttentItem.setCurrentProgress(playProgress / 1000);
                audioChatAdapter.setCurrentId(cuttentItem.getId());
                cuttentItem.setPlay(isPlay);
                audioChatAdapter.setCurrentItem(cuttentItem);
                // Only the playing item's row is redrawn, at the position stored on that item.
                audioChatAdapter.notifyItemChanged(cuttentItem.getUiPosition());
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onTimer(long remain) {

            }

            @Override
            public void onMusicListUpdate() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. The picker returns its selection as a parcelable
        // list under the data extra.
        if (resultCode == RESULT_OK) {
            ArrayList<IImage> images = data.getParcelableArrayListExtra("data");
            if (images.size() != 0) {
                // isLoadFile, set before the picker opened, decides whether these images are
                // slides or chat pictures.
                if (isLoadFile) {
                    setBannerList(images);
                } else {
                    uploadSendPics(images);
                }
            }
        }
    }

    private void uploadSendPics(ArrayList<IImage> images) {
        // Queued in reverse of the picked order: with picks a, b and c the queue is c, b, a, and c
        // is sent first. The upload chain then starts from the head.
        for (int i = images.size() - 1; i >= 0; i--) {
            sendPics.add(images.get(i).getPath());
        }
        uploadSendPicPath("", "", false);
    }

    /**
     * Uploads one chat picture. An empty path takes the head of sendPics. An empty sequence id
     * means a first send, so a new id and a pending row are made; a retry passes the existing id
     * and reuses its row. isSingle tells the success callback not to advance the queue.
     */
    private void uploadSendPicPath(String imgPath, String sequnceId, boolean isSingle) {
        if (TextUtils.isEmpty(imgPath)) {
            imgPath = sendPics.get(0);
        }
        String filePath = "file://" + imgPath;
        String fileName = BitmapUtil.getFileName(filePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(imgPath, FileSizeUtil.SIZETYPE_B);
        AliveSendMsgBean msgBean = new AliveSendMsgBean(imgPath);
        if (TextUtils.isEmpty(sequnceId)) {
            sequnceId = getSequenceId();
            addFakeMsgData(msgBean, sequnceId, 2);
        }
        // Requests upload details under live-msg; onUploadSendPicSuccess receives them with the
        // path and sequence id, pushes the file through OSSClientUtil and sends the message.
        mPresenter.postUploadSendPic("live-msg", fileName, size, imgPath, sequnceId, isSingle);
    }

    public void onAudioClick(View view) {
        onAudioFlow();
    }

    private void onAudioFlow() {
        showAudioRecord();
        // The recording bar is shown first, then the recorder is attached to the window; finished
        // recordings arrive through uploadDataResource.
        aliveRecordVoiceView.initRecorderView(getWindow());
    }

    private void showAudioRecord() {
        isShowMsgRecord(false, true);
    }

    public void onShareClick(View view) {
        // Sharing is refused while recording; otherwise the share request's result goes to
        // onShareResponse.
        if (aliveRecordVoiceView.isRecording()) {
            CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
        } else {
            mPresenter.postLiveShare(liveId);
        }
    }

    public void onTalkClick(View view) {
        showQAList();
    }

    /**
     * Opens the question dialog, reusing one fragment instance, and stops the badge blink. The
     * listener is set again on each open and does nothing with added items.
     */
    private void showQAList() {
        if (talkChatFragment == null) {
            talkChatFragment = TalkChatFragment.instance();
        }
        talkChatFragment.setLiveId(liveId);
        talkChatFragment.setIOnItemListener(new TalkChatFragment.IOnItemListener() {
            @Override
            public void OnAddData(ALiveMsgListBean itemData) {

            }
        });
        talkChatFragment.show(getSupportFragmentManager(), "talkChatDialog");
        mLogoHandler.removeCallbacks(refreshAskLogo);
        askLogoIv.setAlpha(1f);
        // Once the questions are viewed, a new-question label becomes the see-questions label; any
        // other label is kept.
        if (askAmountTv.getText().equals(getString(R.string.new_ask))) {
            askAmountTv.setText(getString(R.string.see_ask));
        }
    }

    public void onSendMsgClick(View view) {
        // Only non-empty text is sent. The sequence id links this send to its pending row and to
        // the later echo or failure.
        String content = contentInputEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            CommonToast.showToast(getString(R.string.please_input_content));
        } else {
            AliveSendMsgBean msgBean = new AliveSendMsgBean(content, false);
            Gson gson = new Gson();
            String sequnceId = getSequenceId();
            mPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, sequnceId);
            // Replies get no pending row; they appear when updateChatData receives them from the
            // server.
            if (TextUtils.isEmpty(answerId)) {
                addFakeMsgData(msgBean, sequnceId, 1);
            }
            contentInputEt.setText("");
            contentInputEt.setHint("");
            hideSoftInput();
            answerUserLl.setVisibility(View.GONE);
        }
    }

    /**
     * Appends an optimistic row for a message just sent, shown with the trainer's avatar and name
     * and upload status 1. Nothing is added while more pages remain unloaded, since the row would
     * land before messages that are not yet shown.
     */
    private void addFakeMsgData(AliveSendMsgBean msgBean, String sequnceId, int type) {
        //type 1:发送文字，2：发送图片，3：发送音频
        if (!isHasMore) {
            ALiveMsgListBean item = new ALiveMsgListBean();
            item.setType(type == 1 ? "text" : (type == 2 ? "img" : "audio"));
            item.setSequenceId(sequnceId);
            // A random id from 0 to 999998 is used until updateChatData sets the server's id.
            item.setId(new Random().nextInt(999999));
            PayloadBean payloadBean = new PayloadBean();
            payloadBean.setText(msgBean.getText());
            payloadBean.setImg(msgBean.getImg());
            payloadBean.setAudio(msgBean.getAudio());
            item.setPayload(payloadBean);
            item.setCreatedAt(System.currentTimeMillis());
            SenderBean senderBean = new SenderBean();
            senderBean.setAvatar(liveBean.getTrainer().getAvatar());
            senderBean.setNick(liveBean.getTrainer().getName());
            senderBean.setRole("trainer");
            item.setSender(senderBean);
            item.setFakeData(true);
            item.setUploadStatus(1);
            // The new row's index is the list size before adding, so later updates can reach it by
            // position.
            item.setUiPosition(audioChatAdapter.getData().size());
            audioChatAdapter.addData(item);
            // With fewer than 10 rows there is nothing more to page, so load more is ended.
            if (audioChatAdapter.getData().size() < 10) {
                audioChatAdapter.loadMoreEnd();
            }
            adjustScroPostion();
            fakeDataList.add(item);
        }
    }

    /**
     * Builds an id from the current time in milliseconds, an underscore and a number from 0 to 99,
     * shaped like 12345_42, and appends it to sequnceIds.
     */
    private String getSequenceId() {
        Random random = new Random();
        String sequenceId = System.currentTimeMillis() + "_" + random.nextInt(100);
        sequnceIds = TextUtils.isEmpty(sequnceIds) ? sequenceId : sequnceIds + sequenceId;
        return sequenceId;
    }

    /**
     * Switches the bottom input between text, recording and neither. Choosing neither also cancels
     * any reply, stops the recorder, hides the keyboard and clears the voice and text tab
     * highlights.
     */
    private void isShowMsgRecord(boolean isShowMsg, boolean isShowRecord) {
        //输入模式从录音状态转换到文字先状态，录音销毁
        if (!isShowMsg && !isShowRecord) {
            answerUserLl.setVisibility(View.GONE);
            contentInputEt.setHint("");
            contentInputEt.setText("");
            answerId = "";
            aliveRecordVoiceView.onExit();
            dismissSelect(1);
            dismissSelect(0);
            hideSoftInput();
        }
        // The recorded-result bar is hidden in every mode.
        sendMsgLl.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
        recordBottomLl.setVisibility(isShowRecord ? View.VISIBLE : View.GONE);
        recordedBottomLl.setVisibility(View.GONE);
    }

    public void onTextSendClick(View view) {
        isShowMsgRecord(true, false);
    }

    public void onGllaryClick(View view) {
        onGllaryFlow();
    }

    /**
     * Opens the picker for up to 9 chat pictures at 16:9 without the camera; the results arrive in
     * onActivityResult with isLoadFile false.
     */
    private void onGllaryFlow() {
        isShowMsgRecord(false, false);
        isLoadFile=false;
        new PhotoPicker.Builder(ALiveDetailActivity.this)
                .setMaxCount(9)
                .setAspect(16, 9)
                .hideCamera(true)
                .circleCrop(false)
                .create(1);
    }

    /**
     * The radio button is unchecked straight away, so the file tab never stays selected.
     */
    public void onFileClick(View view) {
        onFileFlow();
        ((RadioButton) view).setChecked(false);
    }

    private void onFileFlow() {
        isShowMsgRecord(false, false);
        showFileAdd();
    }

    /**
     * Creates the slide popup once and reuses it. Each show reloads the grid from paths, so
     * unsaved reorders, additions or removals from an earlier opening are dropped.
     */
    private void showFileAdd() {
        if (filePopWindow == null) {
            View fileView = LayoutInflater.from(this).inflate(R.layout.pop_alive_file_drag, null);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            // The height is the screen height less 90 times the spacing_line dimension; for a 1920
            // px screen and a 2 px dimension that gives 1740 px.
            height = (int) (height - getResources().getDimension(R.dimen.spacing_line) * 90);
            filePopWindow = new PopupWindow(fileView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
            initFilePop(fileView);
            filePopWindow.setAnimationStyle(R.style.pw_animation);
            filePopWindow.setFocusable(true);
            filePopWindow.setTouchable(true);
            filePopWindow.setBackgroundDrawable(new BitmapDrawable());
            filePopWindow.setOutsideTouchable(true);
            filePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);//0.0-1.0
                }
            });
        }
        fileDragAdapter.setNewData(getFileData(paths));
        countIsNoFile();
        setBackgroundAlpha(0.5f);//0.0-1.0
        filePopWindow.showAtLocation(foldFileTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the slide popup. Add opens the picker with the camera allowed and isLoadFile set, save
     * starts a full upload from row 0, and each cell can be removed or retried.
     */
    private void initFilePop(View fileView) {
        if (fileDragAdapter == null) {
            fileDragAdapter = new AliveFileDragAdapter();
        }
        fileView.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePopWindow.dismiss();
            }
        });
        fileView.findViewById(R.id.add_file_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadFile=true;
                new PhotoPicker.Builder(ALiveDetailActivity.this)
                        .setMaxCount(9)
                        .setAspect(16, 9)
                        .hideCamera(false)
                        .circleCrop(false)
                        .create(1);
            }
        });
        fileView.findViewById(R.id.save_file_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSingleUpload = false;
                currentUpPosition = 0;
                uploadPicPath();
            }
        });
        noDataPptTv = (TextView) fileView.findViewById(R.id.no_data_tv);
        RecyclerView rv = (RecyclerView) fileView.findViewById(R.id.drag_rv);
        // Two columns; the grid manager also gives dragging its four directions.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setAdapter(fileDragAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        fileDragAdapter.setIOnItemClickListener(new AliveFileDragAdapter.IOnItemClickListener() {
            @Override
            public void OnClick(int type) {

            }

            @Override
            public void OnCancleClick(int position) {
                // The full refresh a second later rebinds the cells whose positions shifted after
                // the removal.
                fileDragAdapter.remove(position);
                countIsNoFile();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fileDragAdapter.notifyDataSetChanged();
                    }
                }, 1000);

            }

            // A retry uploads from the chosen row as a single upload, so the chain stops after
            // that row.
            @Override
            public void OnReUploadClick(final int position) {
                new CommomDialog(ALiveDetailActivity.this, R.style.dialog, getString(R.string.alive_reload_pic),
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    currentUpPosition = position;
                                    isSingleUpload = true;
                                    uploadPicPath();
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("").show();
            }
        });
        mItemHelper.attachToRecyclerView(rv);
    }

    @Override
    public void showErrorMessage(String message) {
        super.showErrorMessage(message);
    }

    /**
     * Wraps each path in a drag item whose upload state is left at its default.
     */
    private List<AlivePicDragBean> getFileData(List<String> paths) {
        List<AlivePicDragBean> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            AlivePicDragBean item = new AlivePicDragBean();
            item.setUrl(paths.get(i));
            list.add(item);
        }
        return list;
    }

    public void OnFunClick(View view) {
        onFunctionFlow();
    }

    private void onFunctionFlow() {
        isShowMsgRecord(false, false);
        showFuncPop();
    }

    /**
     * The function popup is built once, but its items are rebuilt on each show so the labels
     * follow the current mute state.
     */
    private void showFuncPop() {
        if (funPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_alive_function, null);
            funPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initFuncPop(view);
            funPopWindow.setAnimationStyle(R.style.pw_animation);
            funPopWindow.setFocusable(true);
            funPopWindow.setTouchable(true);
            funPopWindow.setBackgroundDrawable(new BitmapDrawable());
            funPopWindow.setOutsideTouchable(true);
            funPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);//0.0-1.0
                }
            });
        }
        setBackgroundAlpha(0.5f);
        aliveFuncPopAdapter.setNewData(getUiFuncData());
        funPopWindow.showAtLocation(fileFl, Gravity.BOTTOM, 0, 0);
    }

    private void initFuncPop(View view) {
        if (aliveFuncPopAdapter == null) {
            aliveFuncPopAdapter = new AliveFuncPopAdapter();
        }
        RecyclerView funcRv = (RecyclerView) view.findViewById(R.id.func_rv);
        funcRv.setLayoutManager(new GridLayoutManager(this, 3));
        funcRv.setAdapter(aliveFuncPopAdapter);
        aliveFuncPopAdapter.setIOnItemClickListener(new AliveFuncPopAdapter.IOnItemClickListener() {
            @Override
            public void OnClick(int type) {
                // Types are list indexes from getUiFuncData, so the order of the string array must
                // match these cases.
                switch (type) {
                    case 0:
                        //滚动到顶部
                        scollUp();
                        break;
                    case 1:
                        //滚动到底部
                        scollDown();
                        break;
                    case 2:
                        //邀请直播管理员
                        inviteManager();
                        break;
                    case 3:
                        allMute();
                        break;
                    case 4:
                        //转发给朋友
                        shareLive();
                        break;
                    case 5:
                        //关闭直播
                        closeALive();
                        break;
                }
            }
        });
    }

    /**
     * Once ending is confirmed, the terminate request is sent; onLiveTerminate then closes the
     * screen.
     */
    private void closeALive() {
        new CommomDialog(ALiveDetailActivity.this, R.style.dialog, getString(R.string.alive_finish_live),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            mPresenter.terminateLive(liveId);
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    private void shareLive() {
        mPresenter.postLiveShare(liveId);
    }

    /**
     * When the room is muted the confirm lifts the mute, otherwise it mutes the room; the flag
     * flips only in the success callbacks.
     */
    private void allMute() {
        new CommomDialog(ALiveDetailActivity.this, R.style.dialog, isMuteAll ? getString(R.string.alive_is_mute_all) : getString(R.string.alive_is_un_mute_all),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (isMuteAll) {
                                mPresenter.postLiveGlobalUnMute(liveId);
                            } else {
                                mPresenter.postLiveGlobalMute(liveId);
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    /**
     * Requests an invite link for a manager; onInviteAdmin shares it.
     */
    private void inviteManager() {
        mPresenter.inviteAdmin(liveId, true);
        if (funPopWindow != null && funPopWindow.isShowing()) {
            funPopWindow.dismiss();
        }
    }

    /**
     * If more pages remain, loads all of them before scrolling: isScrollBottom makes onALiveMsgs
     * request page after page until none are left, with a loading dialog shown meanwhile.
     */
    private void scollDown() {
        if (isHasMore) {
            showLoadingDialog("");
            isScrollBottom = true;
            getCharMsgs(chatMarker);
        } else {
            scrollPopBottom();
        }
    }

    private void scrollPopBottom() {
        // An index equal to the data size is the position just past the last data row.
        chatRv.scrollToPosition(audioChatAdapter.getData().size());
        if (funPopWindow != null && funPopWindow.isShowing()) {
            funPopWindow.dismiss();
        }
    }

    private void scollUp() {
        chatRv.scrollToPosition(0);
        if (funPopWindow != null && funPopWindow.isShowing()) {
            funPopWindow.dismiss();
        }
    }

    /**
     * Makes one item per string in the chosen array, each with the icon at the same index and its
     * index as its type. Only the mute item at index 3 is blue, and only while the room is muted.
     * The array must have no more entries than the 6 icons.
     */
    private List<AliveFuncPopBean> getUiFuncData() {
        List<AliveFuncPopBean> list = new ArrayList<>();
        String[] array;
        if (isMuteAll) {
            array = getResources().getStringArray(R.array.pop_alive_un_mute_func);
        } else {
            array = getResources().getStringArray(R.array.pop_alive_func);
        }
        List<Integer> iconRes = getFuncIcons();
        for (int i = 0; i < array.length; i++) {
            AliveFuncPopBean aliveFuncPopBean = new AliveFuncPopBean();
            aliveFuncPopBean.setName(array[i]);
            aliveFuncPopBean.setBlue(i == 3 && isMuteAll);
            aliveFuncPopBean.setIconRes(iconRes.get(i));
            aliveFuncPopBean.setType(i);
            list.add(aliveFuncPopBean);
        }
        return list;
    }

    private List<Integer> getFuncIcons() {
        List<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.scroll_up_icon);
        resList.add(R.mipmap.scroll_bottom_icon);
        resList.add(R.mipmap.alive_add_manager_icon);
        resList.add(isMuteAll ? R.mipmap.all_mute_icon : R.mipmap.all_mute_alive_icon);
        resList.add(R.mipmap.share_avlive_icon);
        resList.add( R.mipmap.close_alive_icon);
        return resList;
    }

    /**
     * Picked slides are appended after the existing ones in reverse pick order; paths is left
     * unchanged until a save succeeds.
     */
    private void setBannerList(ArrayList<IImage> images) {
        List<String> paths = new ArrayList<>();
        for (int i = images.size() - 1; i >= 0; i--) {
            paths.add(images.get(i).getPath());
        }
        fileDragAdapter.addData(getFileData(paths));
        countIsNoFile();
    }

    /**
     * Shows the empty hint when the grid holds no slides.
     */
    private void countIsNoFile() {
        noDataPptTv.setVisibility(fileDragAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        initReView();
        initChatScollView();
        initRecordView();
        initBottomFuncRv();
    }

    /**
     * While audio plays, shows a jump button when the playing row is out of view and points its
     * arrow up or down.
     */
    private void initChatScollView() {
        chatRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                if (PlayService.getPlayService().isPlaying()) {
                    int playPosition = PlayService.getPlayService().getPlayingMusic().getUiPosition();
                    if (currentPosition != playPosition) {
                        // The button is shown when the playing row is above the first visible row
                        // or more than 5 rows below it. With row 10 first visible, row 17 shows it
                        // with the down arrow, row 12 does not show it, and row 4 shows it with
                        // the up arrow.
                        if (playPosition > (currentPosition + 5)||playPosition<currentPosition) {
                            scrollPlayLl.setVisibility(View.VISIBLE);
                        }
                        playTypeIv.setBackgroundResource(playPosition < currentPosition ? R.mipmap.scroll_play_up : R.mipmap.scroll_play_down);
                    } else {
                        scrollPlayLl.setVisibility(View.GONE);
                    }
                } else {
                    scrollPlayLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initBottomFuncRv() {
        bottomFuncRv.setLayoutManager(new GridLayoutManager(this, 5));
        aliveBottomFuncAdapter = new AliveBottomFuncAdapter();
        bottomFuncRv.setAdapter(aliveBottomFuncAdapter);
        aliveBottomFuncAdapter.setIOnItemClickListener(new AliveBottomFuncAdapter.IOnItemClickListener() {
            @Override
            public void OnClick(int position) {
                if (aliveRecordVoiceView.isRecording()) {
                    CommonToast.showCenterToast(getResources().getString(R.string.recording_can_not_func));
                } else {
                    // Only the tapped tab stays highlighted; for gallery, file and settings,
                    // dismissSelect removes the highlight again after a second.
                    for (int i = 0; i < aliveBottomFuncAdapter.getData().size(); i++) {
                        aliveBottomFuncAdapter.getData().get(i).setSelected(false);
                    }
                    aliveBottomFuncAdapter.getData().get(position).setSelected(true);
                    aliveBottomFuncAdapter.notifyDataSetChanged();
                    switch (position) {
                        case 0:
                            onAudioFlow();
                            break;
                        case 1:
                            isShowMsgRecord(true, false);
                            break;
                        case 2:
                            onGllaryFlow();
                            dismissSelect(position);
                            break;
                        case 3:
                            onFileFlow();
                            dismissSelect(position);
                            break;
                        case 4:
                            onFunctionFlow();
                            dismissSelect(position);
                            break;
                    }
                }
            }
        });
        aliveBottomFuncAdapter.setNewData(getBottomFuncData());
    }

    /**
     * Clears one tab's highlight after 1000 ms, posted on a new Handler.
     */
    private void dismissSelect(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aliveBottomFuncAdapter.getData().get(position).setSelected(false);
                aliveBottomFuncAdapter.notifyItemChanged(position);
            }
        }, 1000);
    }

    /**
     * Pairs each title with the selected and unselected icons at the same index; the title array
     * must not be longer than the 5 icons.
     */
    private List<AliveBottomFuncBean> getBottomFuncData() {
        List<AliveBottomFuncBean> list = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.alive_bottom_func);
        List<Integer> selectIcons = getBottomSelIcons();
        List<Integer> unSelectIcons = getBottomUnSelIcons();
        for (int i = 0; i < titles.length; i++) {
            AliveBottomFuncBean item = new AliveBottomFuncBean(selectIcons.get(i), unSelectIcons.get(i), false, titles[i]);
            list.add(item);
        }
        return list;
    }

    private List<Integer> getBottomUnSelIcons() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.gray_alive_voice);
        list.add(R.mipmap.gray_alive_keyboard);
        list.add(R.mipmap.gray_alive_pic);
        list.add(R.mipmap.gray_alive_file);
        list.add(R.mipmap.gray_alive_setting);
        return list;
    }

    private List<Integer> getBottomSelIcons() {
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.blue_alive_voice);
        list.add(R.mipmap.blue_alive_keyboard);
        list.add(R.mipmap.blue_alive_pic);
        list.add(R.mipmap.blue_alive_file);
        list.add(R.mipmap.blue_alive_setting);
        return list;
    }

    /**
     * The recorder reports a finished file path and duration, which are uploaded as a new voice
     * message.
     */
    private void initRecordView() {
        aliveRecordVoiceView = new AliveRecordVoiceView(this, getWindow());
        aliveRecordVoiceView.setRecordOnclickListener(new AliveRecordVoiceView.IRecordOnclickListener() {
            @Override
            public void uploadDataResource(String resPath, int duration) {
                uploadAudioRes(resPath, duration, "");
            }
        });
    }

    /**
     * Sends a voice message. It reuses a given sequence id on retry or makes a new one, adds a
     * pending row only when not answering, then requests upload details; onUploadSendAudio pushes
     * the file and sends the message.
     */
    private void uploadAudioRes(String resPath, int duration, String sequenceId) {
        String filePath = "file://" + resPath;
        String fileName = BitmapUtil.getFileName(filePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(resPath, FileSizeUtil.SIZETYPE_B);
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setUrl(resPath);
        resourceBean.setDuration(duration);
        AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
        if (TextUtils.isEmpty(sequenceId)) {
            sequenceId = getSequenceId();
        }
        if (TextUtils.isEmpty(answerId)) {
            addFakeMsgData(msgBean, sequenceId, 3);
        }
        msgBean.setAudio(resourceBean);
        mPresenter.postUploadAudioMsg("live-msg", fileName, size, resPath, duration, sequenceId);
    }

    /**
     * Resends a failed row. Text is sent again directly. A picture or voice whose path is not a
     * web URL was never uploaded, so it goes back through upload with its old sequence id; one
     * already uploaded is resent with its URL. Directly resent rows and re-uploaded pictures are
     * added to fakeDataList again so the result can find them.
     */
    private void reSendData(ALiveMsgListBean aLiveMsgListBean) {
        AliveSendMsgBean msgBean;
        if (aLiveMsgListBean.getType().equals("text")) {
            msgBean = new AliveSendMsgBean(aLiveMsgListBean.getPayload().getText(), false);
        } else if (aLiveMsgListBean.getType().equals("img")) {
            String path = aLiveMsgListBean.getPayload().getImg();
            if (!Patterns.WEB_URL.matcher(path).matches()) {
                uploadSendPicPath(path, aLiveMsgListBean.getSequenceId(), true);
                fakeDataList.add(aLiveMsgListBean);
                return;
            } else {
                msgBean = new AliveSendMsgBean(path);
            }
        } else {
            String path = aLiveMsgListBean.getPayload().getAudio().getUrl();
            if (!Patterns.WEB_URL.matcher(path).matches()) {
                uploadAudioRes(path, aLiveMsgListBean.getPayload().getAudio().getDuration(), aLiveMsgListBean.getSequenceId());
                return;
            } else {
                msgBean = new AliveSendMsgBean(aLiveMsgListBean.getPayload().getAudio());
            }
        }
        Gson gson = new Gson();
        mPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, aLiveMsgListBean.getSequenceId());
        fakeDataList.add(aLiveMsgListBean);
    }

    /**
     * Message action popup, built once; the listeners are replaced on each call so they act on
     * this position. Trainer rows show withdraw; user rows show delete, mute or unmute according
     * to isMute, and an answer block only for questions (ask 1).
     */
    private void showPopMsgFunc(View view, final int position, boolean isUser, final boolean isMute) {
        if (itemFuncPopWindow == null) {
            View msgFunc = LayoutInflater.from(this).inflate(R.layout.pop_alive_item_func, null);
            itemFuncPopWindow = new PopupWindow(msgFunc, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            initMsgFuncView(msgFunc);
            itemFuncPopWindow.setAnimationStyle(R.style.pw_animation);
            itemFuncPopWindow.setFocusable(true);
            itemFuncPopWindow.setTouchable(true);
            itemFuncPopWindow.setBackgroundDrawable(new BitmapDrawable());
            itemFuncPopWindow.setOutsideTouchable(true);
            itemFuncPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);//0.0-1.0
                }
            });
        }
        askMsgFuncLl.setVisibility(audioChatAdapter.getItem(position).getAsk() == 1 ? View.VISIBLE : View.GONE);
        trainerMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//撤回
                removingItem = audioChatAdapter.getItem(position);
                mPresenter.postALiveRemoveMsg(liveId, audioChatAdapter.getItem(position).getId() + "", position);
            }
        });
        userMsgDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除
                itemFuncPopWindow.dismiss();
                removingItem = audioChatAdapter.getItem(position);
                mPresenter.postALiveRemoveMsg(liveId, audioChatAdapter.getItem(position).getId() + "", position);
            }
        });
        userMsgMuteTv.setText(isMute ? getString(R.string.alive_msg_unmute) : getString(R.string.alive_msg_mute));
        userMsgMuteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//禁言
                itemFuncPopWindow.dismiss();
                if (isMute) {
                    mPresenter.unmuteUser(liveId, audioChatAdapter.getItem(position).getSender().getUid() + "");
                } else {
                    mPresenter.muteUser(liveId, audioChatAdapter.getItem(position).getSender().getUid() + "");
                }
            }
        });
        userAnswerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//回答
                itemFuncPopWindow.dismiss();
                audioRBtn.setChecked(true);
                showAudioRecord();
                answerPosition = position;
                currentAnswerItem = audioChatAdapter.getItem(position);
                showAnswerFlow(true, "" + currentAnswerItem.getId(), currentAnswerItem.getSender().getNick());
            }
        });
        // The popup is shown 100 px above the anchor's usual drop-down position, and the sections
        // are then toggled for the row type.
        itemFuncPopWindow.showAsDropDown(view, 0, -100, Gravity.TOP);
        userMsgFuncLl.setVisibility(isUser ? View.VISIBLE : View.GONE);
        trainerMsgTv.setVisibility(isUser ? View.GONE : View.VISIBLE);
    }

    /**
     * Enters reply mode: answerId makes later sends replies, and the reply bar and the input hint
     * show the asker's name.
     */
    private void showAnswerFlow(boolean isTrue, String chatId, String userName) {
        answerId = chatId;
        answerUserLl.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        answerUserTv.setText(String.format(getString(R.string.alive_msg_replay_user), userName));
        contentInputEt.setHint("@" + userName);
    }

    private void initMsgFuncView(View view) {
        userMsgFuncLl = ((LinearLayout) view.findViewById(R.id.user_func_ll));
        askMsgFuncLl = (LinearLayout) view.findViewById(R.id.ask_data_ll);
        trainerMsgTv = (TextView) view.findViewById(R.id.withdrawn_tv);
        userMsgDeleteTv = (TextView) view.findViewById(R.id.delete_tv);
        userMsgMuteTv = (TextView) view.findViewById(R.id.mute_tv);
        userAnswerTv = (TextView) view.findViewById(R.id.answer_tv);
    }

    /**
     * Hands the audio-only list to the player, finds the tapped item's index in it, and plays,
     * pauses or switches. Rows with upload status 2 are also reported as read.
     */
    private void audioPlayFlow(int position, List<ALiveMsgListBean> list) {
        PlayService.getPlayService().setPlayList(list);
        ALiveMsgListBean itemData = audioChatAdapter.getData().get(position);
        int playPosition = sortPlayPosition(itemData.getId());
        //判断是否正在播放是哪首歌（有三种状态，正在播放，暂停，未播放【显示时间】）
        playMusic(itemData, playPosition, position);
        if (itemData.getUploadStatus() == 2) {
            mPresenter.postALiveReadMsg(liveId, itemData.getId() + "");
        }
    }

    /**
     * With nothing loaded, the tapped item starts; a different id switches to it; the same id
     * toggles between play and pause.
     */
    private void playMusic(ALiveMsgListBean aLiveMsgListBean, int playPosition, int uiPosition) {
        PlayService.getPlayService().setCurrentPosition(playPosition);
        if (PlayService.getPlayService().getPlayingMusic() == null) {
            PlayService.getPlayService().play(aLiveMsgListBean);
            audioChatAdapter.setCurrentItem(aLiveMsgListBean);
            audioChatAdapter.notifyItemChanged(uiPosition);
        } else {
            int currentPlayId = PlayService.getPlayService().getPlayingMusic().getId();
            if (currentPlayId != aLiveMsgListBean.getId()) {//case 1:播放未播放歌曲
                PlayService.getPlayService().play(aLiveMsgListBean);
                audioChatAdapter.setCurrentItem(aLiveMsgListBean);
                audioChatAdapter.setCurrentId(aLiveMsgListBean.getId());
            } else {//case 2 , 3
                sameIdMp3(aLiveMsgListBean, uiPosition);
            }
            audioChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the current item and copies its play flag onto the tapped row.
     */
    private void sameIdMp3(ALiveMsgListBean course, int uiPosition) {//播放或暂停
        ALiveMsgListBean playingMusic = PlayService.getPlayService().getPlayingMusic();
        if (PlayService.getPlayService().isPlaying()) {
            playingMusic.setPlay(false);
            PlayService.getPlayService().pause();
        } else {
            playingMusic.setPlay(true);
            PlayService.getPlayService().play(playingMusic);
        }
        audioChatAdapter.getData().get(uiPosition).setPlay(playingMusic.isPlay());
        audioChatAdapter.setCurrentItem(playingMusic);
        audioChatAdapter.notifyItemChanged(uiPosition);
    }

    /**
     * Index of the id in the play list; it is 0 when the id is 0 or not found, so an unknown item
     * plays from the start of the list.
     */
    private int sortPlayPosition(int currentId) {
        int playPosition = 0;
        if (currentId != 0) {
            List<ALiveMsgListBean> playList = PlayService.getPlayService().getmMusicList();
            for (int i = 0; i < playList.size(); i++) {
                if (currentId == playList.get(i).getId()) {
                    playPosition = i;
                    break;
                }
            }
            return playPosition;
        } else {
            return playPosition;
        }
    }

    /**
     * Fills the header, stores the endpoints and connects, copies the slide list into paths and
     * shows the banner when there are slides, then starts the 12-second refresh after 5 seconds.
     */
    @Override
    public void onLiveDetail(LiveDetailResp resp) {
        setUiData(resp.getResult().getLive());
        websockets = resp.getResult().getWebsockets();
        connectWebsocket();
        paths = new ArrayList<>();
        if (resp.getResult().getPpt() != null && resp.getResult().getPpt().size() != 0) {
            for (int i = 0; i < resp.getResult().getPpt().size(); i++) {
                paths.add(resp.getResult().getPpt().get(i));
            }
            showBanner();
        }
        postDelayedShareRank(5 * 1000);
    }

    /**
     * With slides, the counter starts at 1/n. Without slides, the add image is shown, and it
     * differs before the live starts.
     */
    private void setBannerCount() {
        if (paths.size() != 0) {
            countBannerNumTv.setText("1/" + paths.size());
            banner.setVisibility(View.VISIBLE);
            addFileIv.setVisibility(View.GONE);
        } else {
            addFileIv.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            Glide.with(this).load(liveBean.getLiveState() == 1 ? R.mipmap.add_banner_bk : R.mipmap.click_bottom_add_file).into(addFileIv);
            countBannerNumTv.setText("");
        }
    }

    private void postDelayedShareRank(int mils) {
        mTimerHandler.postDelayed(refreshLiveMutable, mils);
    }

    private void postAskLogo(int mils) {
        mLogoHandler.postDelayed(refreshAskLogo, mils);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Connects to the current endpoint, wrapping to 0 if the index ran past the end, and starts
     * the health loop 10 seconds later.
     */
    private void connectWebsocket() {
        if (websockets.size() != 0) {
            if (websocketPos > websockets.size() - 1) {
                websocketPos = 0;
            }
            connectWebSocket(websockets.get(websocketPos),
                    "" + UserInforUtils.getTrainerId(),
                    UserInforUtils.getSessionId(), 2);
            scHandler.postDelayed(reconnect, RECONNECT_TIME);
        }
    }

    /**
     * Appends the credentials and version as query parameters and connects unless already
     * connected. The log line keeps only the part before the query, which leaves the session id
     * out of the log.
     */
    private void connectWebSocket(String wsUri, String username, String password, int version) {
        if (!isDestory) {
            wsUri = wsUri + "?username=r." + username + "/android&password=" + password + "&version=" + version;
            Log.d("connectWebSocket", " 连接 wsUri = " + wsUri.substring(0, wsUri.lastIndexOf("?username=")));
            if (!WebSocketUtil.getInstance().getWsc().isConnected()) {
                WebSocketUtil.getInstance().connect(wsUri, new WebSocketUtil.WSCHandler() {
                    @Override
                    public void onOpen() {
                        Log.d("connectWebSocket", " 连接成功....");
                        // Joining the room named by the live id is sent through sendMessage, which
                        // supplies the handler that processes frames.
                        sendMessage("{ \"a\": \"join\",\"p\": {\"room\": \"" + liveId + "\"}}");
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        Log.d("msg", " onClose");
                        // On close, tries the next endpoint in order; once past the last one it
                        // stops, and the health loop later restarts from the first.
                        websocketPos = websocketPos + 1;
                        if (websockets != null && websocketPos < websockets.size()) {
                            connectWebSocket(websockets.get(websocketPos),
                                    "" + UserInforUtils.getTrainerId(),
                                    UserInforUtils.getSessionId(), 2);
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
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PlayService.getPlayService().stop(true);
    }

    /**
     * Marks the first row that has the answered question's id as replied.
     */
    private void updateUiAns(int id) {
        for (int i = 0; i < audioChatAdapter.getData().size(); i++) {
            if (audioChatAdapter.getData().get(i).getId() == id) {
                audioChatAdapter.getData().get(i).setReplied(1);
                audioChatAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first row whose id, as text, equals the revoke payload's id; an empty id removes
     * nothing.
     */
    private void revokeData(MsgReceiveBean revoke) {
        String revokeId = revoke.getPayload().getId();
        if (!TextUtils.isEmpty(revokeId)) {
            for (int i = 0; i < audioChatAdapter.getData().size(); i++) {
                ALiveMsgListBean item = audioChatAdapter.getData().get(i);
                if (revokeId.equals(item.getId() + "")) {
                    audioChatAdapter.remove(i);
                    return;
                }
            }
        }
    }

    private void updateChatData(MsgReceiveBean resp) {
        //更新数据之前，判断是否拉到头，但是处理自己的消息除外
        if (!isHasMore) {
            String sequenceId = resp.getSequenceId();
            // Other senders' messages pass, but trainer-role messages pass only when their
            // sequence id is pending here, so other trainer-role messages are dropped.
            if (!resp.getSender().getRole().equals("trainer") || sequnceIds.contains(sequenceId)) {
                // Whichever of the send result and the socket echo arrives first removes the id,
                // so the second copy is dropped by the check above.
                sequnceIds = sequnceIds.replaceAll(sequenceId, "");
                if (fakeDataList.size() != 0) {
                    for (int i = 0; i < fakeDataList.size(); i++) {
                        ALiveMsgListBean fakeItem = fakeDataList.get(i);
                        if (fakeItem.getSequenceId().equals(sequenceId)) {
                            // Upgrades the pending row in place at its stored position, giving it
                            // the real id, the live, status 2 and no pending flag; nothing new is
                            // added.
                            ALiveMsgListBean netItem = audioChatAdapter.getData().get(fakeItem.getUiPosition());
                            netItem.setFakeData(false);
                            netItem.setLive(resp.getLive());
                            netItem.setUploadStatus(2);
                            netItem.setId(resp.getId());
                            audioChatAdapter.notifyDataSetChanged();
                            fakeDataList.remove(i);
                            return;
                        }
                    }
                }
                // A reply marks the question at answerPosition as replied.
                if (resp.getReplyTo() != null) {
                    //替换未回复数量
                    audioChatAdapter.getData().get(answerPosition).setReplied(1);
                    audioChatAdapter.notifyItemChanged(answerPosition);
                }
                // Anything else is appended, unless a row with the same id already exists.
                formateUiData(resp, true);
            }
        }
    }

    /**
     * Appends a converted row, skipping ids already listed when isFindMsg is set, then ends load
     * more below 10 rows and scrolls to the end.
     */
    private void formateUiData(MsgReceiveBean resp, boolean isFindMsg) {
        if (isFindMsg) {
            for (int i = 0; i < audioChatAdapter.getData().size(); i++) {
                if (audioChatAdapter.getData().get(i).getId() == resp.getId()) {
                    return;
                }
            }
        }
        audioChatAdapter.addData(convertUiData(resp));
        if (audioChatAdapter.getData().size() < 10) {
            audioChatAdapter.loadMoreEnd();
        }
        adjustScroPostion();
    }

    /**
     * Copies the fields that chat rows use from a socket frame or send result into a list item.
     */
    private ALiveMsgListBean convertUiData(MsgReceiveBean resp) {
        ALiveMsgListBean item = new ALiveMsgListBean();
        item.setReplyTo(resp.getReplyTo());
        item.setAsk(resp.getAsk());
        item.setRead(resp.getRead());
        item.setReplied(resp.getReplied());
        item.setType(resp.getType());
        item.setPayload(resp.getPayload());
        item.setCreatedAt(resp.getCreatedAt());
        item.setSender(resp.getSender());
        item.setId(resp.getId());
        return item;
    }

    /**
     * Adds a new question to the question dialog if it is showing, and sets the new-question
     * label. The blink starts only when the label was not already set, so repeated questions do
     * not queue extra blink loops.
     */
    private void initAskFlow(MsgReceiveBean talkResp) {
        if (talkResp != null && talkChatFragment != null && talkChatFragment.isShowPop()) {
            talkChatFragment.addAskData(convertUiData(talkResp));
        }
        if (!askAmountTv.getText().toString().equals(getString(R.string.new_ask))) {
            postAskLogo(1);
        }
        askAmountTv.setText(getString(R.string.new_ask));
    }

    //滚动到列表末尾
    private void adjustScroPostion() {
        int position = getItemScro();
        if (position != -1) {
            chatRv.scrollToPosition(position);
        }
    }

    private int getItemScro() {
        return audioChatAdapter.getData().size();
    }

    /**
     * Sends a frame and supplies the handler that parses incoming text as MsgReceiveBean and
     * routes it to msgHandler by code: 1 chat, 2 room mute change, 3 question, 4 reward, 5 revoke,
     * 6 answer to a question. Every text frame or pong refreshes pongTimeMillis.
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
                pongTimeMillis = System.currentTimeMillis();
                Log.d("msg", "onTextMessage = " + payload);
                MsgReceiveBean socketPacket = new Gson().fromJson(payload, MsgReceiveBean.class);
                // After destruction, frames still update the timestamp but change no views.
                if (isDestory) return;
                if (socketPacket != null && !TextUtils.isEmpty(socketPacket.getType())) {
                    Message msg = new Message();
                    // A question (ask 1) updates the badge and then continues below, where it is
                    // also added as a chat row; an answer to a question is handled only as code 6.
                    if (socketPacket.getAsk() == 1) {
                        //更新问答小蓝点
                        msg.what = 3;
                        msg.obj = socketPacket;
                        msgHandler.dispatchMessage(msg);
                    } else if (socketPacket.getReplyTo() != null && socketPacket.getReplyTo().getAsk() == 1) {
                        //更新老师回答
                        msg.what = 6;
                        msg.obj = socketPacket;
                        msgHandler.dispatchMessage(msg);
                        return;
                    }
                    switch (socketPacket.getType()) {
                        case "text"://文字
                        case "img"://图片
                        case "audio"://录音
                            // Chat frames are ignored while more pages remain, the same rule
                            // addFakeMsgData follows.
                            if (!isHasMore) {
                                msg.what = 1;
                                msg.obj = socketPacket;
                                msgHandler.dispatchMessage(msg);
                            }
                            break;
                        case "mute_g"://全员禁言
                        case "unmute_g"://全员禁言解禁
                            msg.what = 2;
                            msg.obj = socketPacket;
                            msgHandler.dispatchMessage(msg);
                            break;
                        case "reward"://打赏
                            msg.what = 4;
                            msg.obj = socketPacket;
                            msgHandler.dispatchMessage(msg);
                            break;
                        case "revoke"://撤回
                            msg.what = 5;
                            msg.obj = socketPacket;
                            msgHandler.dispatchMessage(msg);
                            break;
                    }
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

    public void onJoinLive(View view) {
    }

    /**
     * Finds the next slide, starting from currentUpPosition, whose URL is not a web URL, marks it
     * uploading and requests upload details under live-ppt. With none left, the list is saved.
     */
    private void uploadPicPath() {
        String imgPath = "";
        for (int i = currentUpPosition; i < fileDragAdapter.getData().size(); i++) {
            if (!Patterns.WEB_URL.matcher(fileDragAdapter.getData().get(i).getUrl()).matches()) {
                imgPath = fileDragAdapter.getData().get(i).getUrl();
                fileDragAdapter.getData().get(i).setUploadStatus(1);
                fileDragAdapter.notifyItemChanged(i);
                currentUpPosition = i;
                break;
            }
        }
        // When no local file is left every URL is remote, so the order is saved as it is.
        if (TextUtils.isEmpty(imgPath)) {
            setBannerData();
        } else {
            String filePath = "file://" + imgPath;
            String fileName = BitmapUtil.getFileName(filePath);
            int size = (int) FileSizeUtil.getFileOrFilesSize(imgPath, FileSizeUtil.SIZETYPE_B);
            mPresenter.postUploadPic("live-ppt", fileName, size, imgPath, currentUpPosition);
        }
    }

    /**
     * Index 0 is the rank header, so both headerItem and that row get the new list.
     */
    @Override
    public void onLiveShareRankResponse(LiveShareRankResp resp) {
        headerItem.setShareList(resp.getResult().getList());
        audioChatAdapter.getData().get(0).setShareList(resp.getResult().getList());
        audioChatAdapter.notifyItemChanged(0);
    }

    @Override
    public void onShareResponse(ShareBean model) {
        ShareHelper.getInstance(this).shareToWX(model.getResult(), 0);
    }

    /**
     * A non-empty result from OSSClientUtil.uploadFile is treated as success. The url is swapped
     * for the remote one so later runs skip this row. A single retry stops after its own row. A
     * full run moves on to the next row and saves after the last one.
     */
    @Override
    public void onUploadSuccess(UploadResp uploadResp, String path) {
        String result = OSSClientUtil.uploadFile(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            fileDragAdapter.getData().get(currentUpPosition).setUploadStatus(2);
            fileDragAdapter.notifyItemChanged(currentUpPosition);
            fileDragAdapter.getData().get(currentUpPosition).setUrl(uploadResp.getResult().getUrl());
            if (!isSingleUpload) {
                currentUpPosition += 1;
                // For three rows, success on row 2 makes the cursor 3, equal to the size, so the
                // list is saved; success on row 0 calls uploadPicPath, which continues from row 1.
                if (currentUpPosition == fileDragAdapter.getData().size()) {
                    setBannerData();
                } else {
                    uploadPicPath();
                }
            }
        } else {
            fileDragAdapter.getData().get(currentUpPosition).setUploadStatus(3);
            fileDragAdapter.notifyItemChanged(currentUpPosition);
        }
    }

    /**
     * Marks the failed row with status 3 so it offers a retry.
     */
    @Override
    public void onUploadFailed(int position) {
        fileDragAdapter.getData().get(position).setUploadStatus(3);
        fileDragAdapter.notifyItemChanged(position);
    }

    /**
     * After a successful save, paths takes the grid's URLs in grid order, the banner is rebuilt
     * and the popup is closed.
     */
    @Override
    public void onSavePpt(SuccessResp successResp) {
        paths.clear();
        for (int i = 0; i < fileDragAdapter.getData().size(); i++) {
            paths.add(fileDragAdapter.getData().get(i).getUrl());
        }
        showBanner();
        CommonToast.showToast(getString(R.string.alive_save_ppt_success));
        if (filePopWindow != null && filePopWindow.isShowing()) {
            filePopWindow.dismiss();
        }
    }

    /**
     * Shares the invite link with a title built from the trainer's name and the live title.
     */
    @Override
    public void onInviteAdmin(LiveInviteResp successResp) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setUrl(successResp.getResult().getUrl());
        shareInfo.setTitle(String.format(getResources().getString(R.string.alive_invite_manager), liveBean.getTrainer().getName(), liveBean.getTitle()));
        shareInfo.setDes(getString(R.string.alive_invite));
        ShareHelper.getInstance(this).shareToWX(shareInfo, 0);
    }

    /**
     * The flag flips only after the server confirms, so the next popup shows the opposite labels.
     */
    @Override
    public void onMuteAllSuccess(SuccessResp successResp) {
        isMuteAll = !isMuteAll;
        if (funPopWindow != null && funPopWindow.isShowing()) {
            funPopWindow.dismiss();
        }
    }

    @Override
    public void onUnMuteAllSuccess(SuccessResp successResp) {
        isMuteAll = !isMuteAll;
        if (funPopWindow != null && funPopWindow.isShowing()) {
            funPopWindow.dismiss();
        }
    }

    /**
     * Applies websocket frames to the views; the codes are set in the frame handler from
     * sendMessage.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    MsgReceiveBean resp = (MsgReceiveBean) msg.obj;
                    updateChatData(resp);
                    break;
                }
                case 2: {
                    MsgReceiveBean toastResp = (MsgReceiveBean) msg.obj;
                    if (toastResp.getType().equals("mute_g")) {
                        getString(R.string.alive_mute_success);
                    } else {
                        getString(R.string.alive_un_mute_success);
                    }
                    // Room mute changes and rewards are added as rows without the duplicate id
                    // check.
                    formateUiData(toastResp, false);
                    break;
                }
                case 3: {
                    MsgReceiveBean talkResp = (MsgReceiveBean) msg.obj;
                    initAskFlow(talkResp);
                    break;
                }
                case 4: {
                    MsgReceiveBean reward = (MsgReceiveBean) msg.obj;
                    formateUiData(reward, false);
                    break;
                }
                case 5: {
                    MsgReceiveBean revoke = (MsgReceiveBean) msg.obj;
                    revokeData(revoke);
                    break;
                }
                case 6: {
                    MsgReceiveBean replyAsk = (MsgReceiveBean) msg.obj;
                    // An answer is appended, skipping a duplicate id, and its question row is
                    // marked replied.
                    formateUiData(replyAsk, true);
                    updateUiAns(replyAsk.getReplyTo().getId());
                }
                break;
            }
        }

    };

    /**
     * The send result goes through the same path as the echo, so whichever arrives first confirms
     * the pending row; reply mode then ends.
     */
    @Override
    public void onSendMsgSuccess(MsgReceiveResp successResp, boolean isAsk) {
        updateChatData(successResp.getResult());
        answerId = "";
    }

    @Override
    public void onSendMsgFailed(String sequnceId, String errorMsg, boolean isAsk) {
        CommonToast.showCenterToast(errorMsg);
        setFailedSend(sequnceId);
    }

    /**
     * Marks the pending row with this sequence id as failed (status 3), which shows the resend
     * action, and stops tracking it.
     */
    private void setFailedSend(String sequnceId) {
        if (fakeDataList.size() != 0) {
            for (int i = 0; i < fakeDataList.size(); i++) {
                if (fakeDataList.get(i).getSequenceId().equals(sequnceId)) {
                    int uiPosition = fakeDataList.get(i).getUiPosition();
                    audioChatAdapter.getData().get(uiPosition).setUploadStatus(3);
                    audioChatAdapter.notifyDataSetChanged();
                    fakeDataList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * A refresh replaces the list with the header and the first page; otherwise the page is
     * appended. The marker is kept for the next request.
     */
    @Override
    public void onALiveMsgs(ALiveMsgsResp resp) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            List<ALiveMsgListBean> list = new ArrayList<>();
            list.add(getHeaderData());
            list.addAll(resp.getResult().getList());
            audioChatAdapter.setNewData(list);
        } else {
            audioChatAdapter.addData(resp.getResult().getList());
        }
        chatMarker = resp.getResult().getMarker();
        // More pages count only when the list has over 9 rows: hasMore with 8 rows leaves
        // isHasMore false, so new messages still append live.
        isHasMore = (resp.getResult().isHasMore() && audioChatAdapter.getData().size() > 9);
        judgeHasMore(resp.getResult().isHasMore(), audioChatAdapter);
        // Scroll-to-bottom keeps fetching while pages remain, then hides the loading dialog and
        // scrolls down.
        if (isScrollBottom && resp.getResult().isHasMore()) {
            //自动探底
            getCharMsgs(chatMarker);
        } else {
            dismissLoading();
            if (isScrollBottom) {
                scrollPopBottom();
            }
            isScrollBottom = false;
        }
    }

    /**
     * Ends paging when the server reports no more pages; otherwise it completes this load and
     * keeps load more enabled.
     */
    private void judgeHasMore(boolean hasMore, BaseQuickAdapter adapter) {
        if (!hasMore) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * After the file is pushed, sends the picture message with its remote URL under the same
     * sequence id. A queued send removes the head and starts the next picture; a retry leaves the
     * queue alone. An empty push result leaves the row and the queue unchanged.
     */
    @Override
    public void onUploadSendPicSuccess(UploadResp uploadResp, String path, String sequnceId, boolean isSingle) {
        String result = OSSClientUtil.uploadFile(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            AliveSendMsgBean msgBean = new AliveSendMsgBean(uploadResp.getResult().getUrl());
            Gson gson = new Gson();
            mPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), false, "", sequnceId);
            if (!isSingle) {
                sendPics.remove(0);
                if (sendPics.size() > 0) {
                    uploadSendPicPath("", "", false);
                }
            }
        }
    }

    /**
     * Pushes the recording, then sends the voice message with its duration, size in bytes and
     * remote URL, as a reply when answerId is set, and closes the reply bar.
     */
    @Override
    public void onUploadSendAudio(UploadResp uploadResp, String path, int duration, String sequnceId) {
        String result = OSSClientUtil.uploadFile(uploadResp, path, this);
        if (!TextUtils.isEmpty(result)) {
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setDuration(duration);
            int size = (int) FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B);
            resourceBean.setSize(size);
            resourceBean.setUrl(uploadResp.getResult().getUrl());
            AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
            Gson gson = new Gson();
            mPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, sequnceId);
            contentInputEt.setHint("");
            answerUserLl.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the live as state 2 locally and stops the add image from opening the slide popup.
     */
    @Override
    public void onLiveStart(SuccessResp successResp) {
        Glide.with(this).load(R.mipmap.click_bottom_add_file).into(addFileIv);
        CommonToast.showCenterToast(getResources().getString(R.string.alive_live_start_recom));
        liveBean.setLiveState(2);
        liveStatusTv.setTextColor(getResources().getColor(R.color.text_blue));
        liveStatusTv.setText(ConverState(2));
        addFileIv.setOnClickListener(null);
    }

    @Override
    public void onLiveTerminate(SuccessResp successResp) {
        CommonToast.showCenterToast(getResources().getString(R.string.alive_live_end));
        finish();
    }

    @Override
    public void onLiveRemoveMsg(int position) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        // The room's revoke frame for this message may have removed its row already.
        int index = audioChatAdapter.getData().indexOf(removingItem);
        if (index >= 0) {
            audioChatAdapter.remove(index);
        }
    }

    @Override
    public void onLiveReadMsg(SuccessResp successResp) {

    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(getString(R.string.alive_msg_mute_success));
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(getString(R.string.alive_msg_unmute_success));
    }

    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model, View view, int position, boolean isUser) {
        // Opens the action popup once the sender's mute state is known; 1 means muted.
        showPopMsgFunc(view, position, isUser, model.getResult().getMute() == 1);
    }

    @Override
    public void onHasNoReplied(SuccessIntResp successIntResp) {
        // Any unanswered question found on load sets the new-question badge.
        if (successIntResp.getResult() > 0) {
            initAskFlow(null);
        }
    }

    @Override
    public void onLiveMutableResp(LiveRewardResp resp) {
        learnNumTv.setText(String.format(getResources().getString(R.string.lenrn_person_num), "" + resp.getResult().getBuyNum()));
    }

    /**
     * Binds paths to the banner and sets looping and the page counter; tapping a slide opens the
     * viewer at that index, or at 0 when the index is -1.
     */
    private void showBanner() {
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, paths)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(this)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        isShowMsgRecord(false, false);
                        PicBrowerDialog picBrowerDialog = PicBrowerDialog.instance();
                        picBrowerDialog.setCurrentPos(position == -1 ? 0 : position);
                        picBrowerDialog.setUrls(paths);
                        picBrowerDialog.show(getSupportFragmentManager(), "phtoBrower");
                    }
                });
        banner.setCanLoop(true);
        setBannerCount();
    }

    /**
     * Joins the grid URLs with commas, so a, b and c become a,b,c, drops the trailing comma and
     * saves the list.
     */
    private void setBannerData() {
        String uploadPaths = "";
        for (int i = 0; i < fileDragAdapter.getItemCount(); i++) {
            uploadPaths += (fileDragAdapter.getData().get(i).getUrl() + ",");
        }
        if (!TextUtils.isEmpty(uploadPaths)) {
            uploadPaths = uploadPaths.substring(0, uploadPaths.length() - 1);
        }
        mPresenter.postLiveSavePpt(liveId, uploadPaths);
    }

    /**
     * Fills the header from the live. A start time still ahead starts the per-second countdown.
     * Before the live starts (state 1), the add image and the join button are active; otherwise
     * the function bar is shown without a new start request. State 6 hides the bottom input.
     */
    private void setUiData(LiveBean live) {
        this.liveBean = live;
        this.isMuteAll = live.getMute() == 1;
        Glide.with(this).load(live.getLiveState() == 1 ? R.mipmap.add_banner_bk : R.mipmap.click_bottom_add_file).into(addFileIv);
        nameTv.setText(live.getTitle());
        liveStatusTv.setText(ConverState(live.getLiveState()));
        liveStatusTv.setTextColor(live.getLiveState() == 1 ? getResources().getColor(R.color.text_content) : getResources().getColor(R.color.text_blue));
        learnNumTv.setText(String.format(getResources().getString(R.string.lenrn_person_num), "" + live.getBuyNum()));
        String avaterUrl = "";
        if (live.getTrainer() != null && !TextUtils.isEmpty(live.getTrainer().getAvatar())) {
            avaterUrl = live.getTrainer().getAvatar();
        }
        Glide.with(this).load(avaterUrl).into(trainerAvater);
        // endDate holds the live's start time, reformatted from the ISO pattern to the same
        // pattern that getCurrentTime uses, so the two can be compared.
        endDate = DateUtil.formateGrenLocalData(live.getStartAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd HH:mm:ss");
        String startDate = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        if (getLiveTime(startDate)) {
            mHandler.postDelayed(r, 0);
            countTimeBtn.setVisibility(View.VISIBLE);
        } else {
            countTimeBtn.setVisibility(View.GONE);
        }
        bottomFl.setVisibility(live.getLiveState() == 6 ? View.GONE : View.VISIBLE);
        if (live.getLiveState() == 1) {
            addFileIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFileAdd();
                }
            });
            joinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startALive(false);
                }
            });
        } else {
            mHandler.removeCallbacks(r);
            addFileIv.setOnClickListener(null);
            startALive(true);
        }
    }

    /**
     * Maps states 1, 2, 4 and 6 to a dot-prefixed label; any other state gives an empty label.
     */
    private String ConverState(int state) {
        String status = "";
        switch (state) {
            case 1:
                //未开始
                status = "·" + "未开始";
                break;
            case 2:
                //已开始
                status = "·" + "已开始";
                break;
            case 4:
                //暂停
                status = "·" + "暂停";
                break;
            case 6:
                //已结束
                status = "·" + "已结束";
                break;
        }
        return status;
    }

    /**
     * Counts the seconds from now to the start, shows a countdown and returns whether that count
     * is still positive. For example, 93784 s gives 1 day, 2 h, 3 min and 4 s, shown as days and
     * hours; 5000 s shows 01 h 23 min; 300 s shows 05 min 00 s. At or past the start, the
     * countdown hides and, if the live has not started, the join button takes its late style.
     */
    private boolean getLiveTime(String startDate) {
        Long mills = DateUtil.secondsBetween(startDate, endDate);
        if (mills > 0) {
            long days = mills / (60 * 60 * 24);
            long hours = ((mills % (60 * 60 * 24)) / (60 * 60));
            long minutes = (mills % 3600) / 60;
            long seconds = mills % 60;
            if (days > 0) {
                countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_day_hour), days + "", "" + formateTime(hours))));
            } else {
                if (hours > 0) {
                    countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_hour_minit), "" + formateTime(hours), "" + formateTime(minutes))));
                } else {
                    countTimeBtn.setText(String.format(getResources().getString(R.string.alive_before_time_formate), String.format(getResources().getString(R.string.alive_formate_minit_mils), "" + formateTime(minutes), "" + formateTime(seconds))));
                }
            }
        } else {
            countTimeBtn.setVisibility(View.GONE);
            if (liveBean.getLiveState() == 1) {
                joinBtn.setText(getResources().getString(R.string.alive_live_delay));
                joinBtn.setBackgroundResource(R.drawable.solid_gradient_blue);
            }
        }
        return mills > 0;
    }

    /**
     * isStarted true means the server already reports the live as started, so no start request is
     * sent. In both cases the function bar replaces the state panel and the countdown stops.
     */
    private void startALive(boolean isStarted) {
        if (!isStarted) {
            mPresenter.startLive(liveId);
        }
        bottomFuncRv.setVisibility(View.VISIBLE);
        stateLl.setVisibility(View.GONE);
        mHandler.removeCallbacks(r);
    }

    /**
     * Pads values below 10 with a leading zero: 7 becomes 07, while 12 stays 12.
     */
    private String formateTime(long hours) {
        String hourStr = hours + "";
        if (hours < 10) {
            hourStr = "0" + hours;
        }
        return hourStr;
    }

    Handler mHandler = new Handler();
    /**
     * Countdown tick: updates once a second while the start time is still ahead, then stops
     * rescheduling.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isDestory stops the reconnect loop and the runnables that check it, and the other
        // callbacks are removed below. The shared play list and the socket are cleared last.
        isDestory = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(r);
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(refreshLiveMutable);
        }
        if (mLogoHandler != null) {
            mLogoHandler.removeCallbacks(refreshAskLogo);
        }
        PlayService.getPlayService().getmMusicList().clear();
        WebSocketUtil.clearWebSocker();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The counter shows the page position modulo the slide count, plus one; with 3 slides,
        // position 4 shows 2/3.
        countBannerNumTv.setText(((position == 0) ? 0 : (position % paths.size())) + 1 + "/" + paths.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Loads the page after the current marker.
        getCharMsgs(chatMarker);
    }
}
