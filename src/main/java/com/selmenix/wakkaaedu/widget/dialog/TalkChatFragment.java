/*
 * Shows a bottom dialog that lists live-session messages page by page through
 * LiveVLiveTalkPresenter and lets the user reply to one message by text or by recorded voice.
 * Choosing a message sets currentAnswerItem and answerId, which every send path reads, so a reply
 * must be chosen before anything is sent. A send first writes a local reply into that row with
 * upload status 1, then the presenter's callbacks find the row by its UI position and set 2 on
 * success or 3 on failure. After a success the row goes back to 0 one second later and is handed
 * to IOnItemListener. Voice replies take an extra step: onUploadSendAudio stores the file through
 * OSSClientUtil before the message is sent, and a long press opens a menu to remove a message or
 * mute or unmute its sender.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.audio_play_helper.service.OnPlayerEventListener;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;
import com.selmenix.wakkaaedu.bean.net.AliveSendMsgBean;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.MsgReplyToBean;
import com.selmenix.wakkaaedu.bean.net.ResourceBean;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLiveTalkPresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.LiveVLiveTalkView;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.TalkChattingAdapter;
import com.selmenix.wakkaaedu.ui.msg.bean.PayloadBean;
import com.selmenix.wakkaaedu.ui.view.TalkReVoiceView;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.InputMethodUtils;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TalkChatFragment extends AbsDialogFragment implements LiveVLiveTalkView, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Root of the inflated layout, kept so it can be passed to TalkReVoiceView when that view is
     * first created.
     */
    private View talkRootView;
    private TalkChattingAdapter talkChattingAdapter;
    private RecyclerView talkRv;
    /**
     * Built on the first long press and reused after that; its three text views get new click
     * listeners each time it is shown.
     */
    private PopupWindow itemFuncPopWindow;
    private TextView trainerMsgTv;
    private TextView userMsgDeleteTv;
    private TextView userMsgMuteTv;
    /**
     * Id of the message being replied to. A non-empty value makes sendALiveMsg send as a reply. It
     * is set by showAnswerFlow and reSendData and never cleared here.
     */
    private String answerId = "";
    /**
     * Passed unchanged as the second argument of every postALiveAsks call.
     */
    private boolean isBack = false;
    private TextView answerUserTv;
    private String liveId;

    public static TalkChatFragment instance() {
        return new TalkChatFragment();
    }


    private TextView nodataTv;
    private ImageView keyboardIv;
    private ImageView audioChatIv;
    private LinearLayout bottomFlowLl;
    private LinearLayout audioSendMsgLl;
    private EditText contentInputEt;
    private TalkReVoiceView talkReVoiceView;
    /**
     * Set true at the end of showPopView and false in hidePopView. isShowPop also checks isHidden.
     */
    private boolean isShow;

    private LinearLayout answerUserLl;
    private LinearLayout recordingView;
    /**
     * The row being replied to. addFakeMsgData writes the pending reply into it, and its UI
     * position goes with each presenter request so the result callback can find the row again.
     */
    private ALiveMsgListBean currentAnswerItem;
    private int answerPosition;
    /**
     * Display height in pixels, read in onStart and used by the keyboard-open layout check.
     */
    private int screenY;
    private LiveVLiveTalkPresenter talkPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout headerFl;
    /**
     * Paging cursor taken from the last response. An empty value asks for the first page, and it
     * is reset to empty on pull-to-refresh and in showPopView.
     */
    private String marker;
    /**
     * hasMore flag from the last page. addAskData appends a pushed message only while this is
     * false.
     */
    private boolean isHasMore;
    private CheckBox askCb;
    /**
     * When checked, headerFl is hidden and the box label switches to the other fold string.
     */
    private CheckBox foldCb;

    @Override
    public void onStart() {
        // Places the dialog at the bottom of the window, full width and wrap-content high, and
        // records the screen height for initKeyBoard.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        screenY = dm.heightPixels;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        Window window = getDialog().getWindow();
        // The content frame is passed only for layout params. With attachToRoot false the view is
        // returned, not added.
        View v = inflater.inflate(R.layout.pop_alive_talk, (ViewGroup) window.findViewById(android.R.id.content), false);
        // A transparent window background lets the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // initBodyView must run first, because showPopView uses talkRv and the input views it
        // looks up.
        initBodyView(v);
        showPopView();
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Soft input for the host activity pans the window and starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private IOnItemListener mListener;

    public void setIOnItemListener(IOnItemListener iOnItemListener) {
        mListener = iOnItemListener;
    }


    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Looks up the views and wires their listeners. No data is loaded here.
     */
    private void initBodyView(View view) {
        talkRootView = view;
        nodataTv = view.findViewById(R.id.no_data_tv);
        bottomFlowLl = view.findViewById(R.id.talk_bottom_send_ll);
        recordingView = view.findViewById(R.id.record_bottom_ll);
        keyboardIv = view.findViewById(R.id.keyboard_iv);
        audioChatIv = view.findViewById(R.id.audio_change_iv);
        contentInputEt = view.findViewById(R.id.content_input_et);
        audioSendMsgLl = view.findViewById(R.id.talk_send_msg_ll);
        answerUserLl = view.findViewById(R.id.answer_user_ll);
        answerUserTv = view.findViewById(R.id.answer_user_tv);
        swipeRefreshLayout = view.findViewById(R.id.talk_chat_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty marker requests the first page. Because isRefreshing is true when the
                // result arrives, onALiveMsgs replaces the list instead of appending.
                marker = "";
                getTalkOrAskData();
            }
        });
        headerFl = view.findViewById(R.id.talk_file_fl);
        foldCb = view.findViewById(R.id.fold_cb);
        talkRv = view.findViewById(R.id.talk_chat_rv);
        askCb = view.findViewById(R.id.ask_cb);
        foldCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                headerFl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                foldCb.setText(isChecked ? getResources().getString(R.string.alive_fold_up_file) : getResources().getString(R.string.alive_fold_file));
            }
        });
        view.findViewById(R.id.only_ask_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only_ask_tv label acts as a tap target that flips askCb.
                askCb.setChecked(!askCb.isChecked());
            }
        });
        view.findViewById(R.id.talk_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = contentInputEt.getText().toString();
                // TextUtils.isEmpty only rejects null or zero length, so text made only of spaces
                // is still sent.
                if (TextUtils.isEmpty(content)) {
                    CommonToast.showCenterToast(getString(R.string.please_input_answer_content));
                } else {
                    // A null resource and an empty sequence id take the new-text path, which makes
                    // a fresh id and a placeholder.
                    sendReplyData(content, null, "");
                }
            }
        });

        view.findViewById(R.id.fold_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                foldFlow();
            }
        });


        audioChatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecordView();
            }
        });

        keyboardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches back from recording to text input, replying to the same
                // currentAnswerItem.
                showAnswerFlow(true, currentAnswerItem.getId() + "", currentAnswerItem.getSender().getNick());
            }
        });

        talkRv.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Makes sure the presenter exists, pauses any playback, and registers a player listener that
     * copies play state and progress into the adapter.
     */
    private void initService() {
        initPresent();
        PlayService.getPlayService().pause();
        PlayService.getPlayService().setOnPlayEventListener(new OnPlayerEventListener() {
            @Override
            public void onChange(ALiveMsgListBean music) {

            }

            @Override
            public void onPlayerStart() {
                PlayService.getPlayService().getPlayingMusic();
            }

            @Override
            public void onPlayerPause() {
                // A pause marks the playing item as stopped, and the whole list is redrawn so its
                // row updates.
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                cuttentItem.setPlay(false);
                talkChattingAdapter.setCuttentItem(cuttentItem);
                talkChattingAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPublish(int progress) {
                int currentPosition;
                boolean isPlaying;
                // PLAY_ERROR is handled as a reset: the shown progress goes back to 0 and the item
                // is marked as not playing.
                if (progress == PlayService.PLAY_ERROR) {
                    currentPosition = 0;
                    isPlaying = false;
                } else {
                    // Worked example: a position of 4500 becomes 5500 after the next line, and
                    // integer division shows 5.
                    currentPosition = PlayService.getPlayService().getCurrentPlayPosition();
                    isPlaying = PlayService.getPlayService().isPlaying();
                    currentPosition += 1000;
                }

                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                // With PLAY_ERROR the position is 0, so the shown progress is 0.
                cuttentItem.setCurrentProgress(currentPosition / 1000);
                cuttentItem.setPlay(isPlaying);
                talkChattingAdapter.setCuttentItem(cuttentItem);
                talkChattingAdapter.notifyDataSetChanged();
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

    private void initPresent() {
        // Created lazily, so calling showPopView again reuses the same presenter.
        if (null == talkPresenter) {
            talkPresenter = new LiveVLiveTalkPresenter(this);
        }
    }

    /**
     * Replaces the text bar with the recording bar and clears any typed text. The voice view is
     * created once, but its record listener is set on every call.
     */
    private void showRecordView() {
        contentInputEt.setHint("");
        contentInputEt.setText("");
        recordingView.setVisibility(View.VISIBLE);
        audioSendMsgLl.setVisibility(View.GONE);
        hideSoftInput();
        keyboardIv.setVisibility(View.VISIBLE);
        if (talkReVoiceView == null) {
            talkReVoiceView = new TalkReVoiceView(getActivity(), talkRootView, true);
        }
        talkReVoiceView.setRecordOnclickListener(new TalkReVoiceView.IRecordOnclickListener() {
            @Override
            public void uploadDataResource(String recordPath, int duration) {
                // An empty sequence id tells uploadAudioRes to make a new one.
                uploadAudioRes(recordPath, duration, "");
            }
        });
    }

    private void uploadAudioRes(String recordPath, int duration, String sequnceId) {
        String tempPath = "file://" + recordPath;
        String audioNmae = BitmapUtil.getFileName(tempPath);//拼接文件名字
        // Size in bytes, cast to int.
        int sizeFile = (int) FileSizeUtil.getFileOrFilesSize(recordPath, FileSizeUtil.SIZETYPE_B);
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setUrl(recordPath);
        resourceBean.setDuration(duration);
        AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
        // A resend passes the row's old id, so the placeholder and later callbacks keep the same
        // sequence id.
        if (TextUtils.isEmpty(sequnceId)) {
            sequnceId = getSequenceId();
        }
        msgBean.setAudio(resourceBean);
        // Type 3 goes into addFakeMsgData's non-text branch, so the placeholder holds the audio
        // resource before the upload starts.
        addFakeMsgData(msgBean, sequnceId, 3);
        // The presenter gets the local path. On success it calls onUploadSendAudio with the same
        // path, duration, sequence id and UI position.
        talkPresenter.postUploadAudioMsg("live-msg", audioNmae, sizeFile, recordPath, duration, sequnceId, currentAnswerItem.getUiPosition());
    }

    /**
     * Sets status 1 again before resending, as a reply to this item's own message, under its old
     * sequence ID. A voice reply's placeholder holds the recorded file, so that file is uploaded
     * again; a text reply is sent again as it is.
     */
    private void reSendData(ALiveMsgListBean item) {
        answerPosition = item.getUiPosition();
        currentAnswerItem = item;
        answerId = item.getId() + "";
        currentAnswerItem.setUploadStatus(1);
        // The reply payload decides the path: a non-null audio entry means the recorded file is
        // uploaded again.
        ResourceBean audio = item.getReply().getPayload().getAudio();
        if (audio != null) {
            uploadAudioRes(audio.getUrl(), audio.getDuration(), item.getSequenceId());
        } else {
            sendReplyData(item.getReply().getPayload().getText(), null, item.getSequenceId());
        }
        talkChattingAdapter.notifyItemChanged(answerPosition);
    }

    /**
     * Takes one of two paths. An empty sequence id is a new send: it makes an id, shows a
     * placeholder, clears the input and hides the bar. A given id is a resend, where reSendData
     * has already marked the row, so only the presenter call runs.
     */
    private void sendReplyData(String sendWordMsg, ResourceBean resourceBean, String sequnceId) {
        AliveSendMsgBean msgBean;
        if (resourceBean == null) {
            msgBean = new AliveSendMsgBean(sendWordMsg, false);
        } else {
            // With a resourceBean the body wraps that resource instead of text.
            msgBean = new AliveSendMsgBean(resourceBean);
        }
        // The message bean is sent to the presenter as a JSON string.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sequnceId)) {
            sequnceId = getSequenceId();
            addFakeMsgData(msgBean, sequnceId, 1);
            contentInputEt.setText("");
            contentInputEt.setHint("");
            hideSendView();
        }
        // Any non-empty answerId sends the message as a reply to that id. answerId keeps its value
        // until the next showAnswerFlow or reSendData call.
        talkPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, sequnceId, currentAnswerItem.getUiPosition());
    }

    /**
     * Hides the keyboard and all three input areas. It is called after sending, on item taps and
     * when closing.
     */
    private void hideSendView() {
        hideSoftInput();
        audioSendMsgLl.setVisibility(View.GONE);
        answerUserLl.setVisibility(View.GONE);
        recordingView.setVisibility(View.GONE);
    }

    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentInputEt.getWindowToken(), 0);
    }


    /**
     * Writes a local reply into currentAnswerItem so the row shows the pending message before the
     * server answers. Type 1 stores text and any other type stores audio. Upload status runs 1
     * while sending, 2 on success, 3 on failure, and 0 after the success delay.
     */
    private void addFakeMsgData(AliveSendMsgBean msgBean, String sequnceId, int type) {
        MsgReplyToBean replyToBean = new MsgReplyToBean();
        PayloadBean payloadBean = new PayloadBean();
        replyToBean.setType(type == 1 ? "text" : "audio");
        if (type == 1) {
            payloadBean.setText(msgBean.getText());
        } else {
            payloadBean.setAudio(msgBean.getAudio());
        }

        replyToBean.setPayload(payloadBean);
        currentAnswerItem.setReply(replyToBean);
        currentAnswerItem.setSequenceId(sequnceId);
        currentAnswerItem.setUploadStatus(1);
        talkChattingAdapter.notifyItemChanged(currentAnswerItem.getUiPosition());
    }

    private String getSequenceId() {
        Random random = new Random();
        // Current epoch milliseconds, an underscore, then a random number from 0 to 99, as in
        // <millis>_57.
        return System.currentTimeMillis() + "_" + random.nextInt(100);
    }

    /**
     * Builds a one-item playlist from a copy of the tapped row. The payload is taken from the
     * row's reply, so the reply's audio is what plays. Each tap replaces the service's playlist.
     */
    private void audioPlayFlow(int position) {
        ALiveMsgListBean itemData = new ALiveMsgListBean();
        ALiveMsgListBean uiItem = talkChattingAdapter.getData().get(position);
        List<ALiveMsgListBean> list = new ArrayList<>();
        itemData.setPayload(uiItem.getReply().getPayload());
        itemData.setId(uiItem.getId());
        itemData.setSequenceId(uiItem.getSequenceId());
        itemData.setType(uiItem.getType());
        itemData.setReply(uiItem.getReply());
        itemData.setReplyTo(uiItem.getReplyTo());
        itemData.setUiPosition(uiItem.getUiPosition());
        itemData.setPlay(uiItem.isPlay());
        itemData.setUploadStatus(uiItem.getUploadStatus());
        itemData.setCurrentProgress(uiItem.getCurrentProgress());
        list.add(itemData);
        PlayService.getPlayService().setPlayList(list);
        playMusic(itemData, position);
    }

    private void playMusic(ALiveMsgListBean aLiveMsgListBean, int playPosition) {
        PlayService.getPlayService().setCurrentPosition(playPosition);
        // Starts playback when nothing is loaded or a different id is loaded. A matching id
        // toggles the current item instead, because ids are compared, not objects.
        if (PlayService.getPlayService().getPlayingMusic() == null) {
            PlayService.getPlayService().play(aLiveMsgListBean);
        } else {
            int currentPlayId = PlayService.getPlayService().getPlayingMusic().getId();
            if (currentPlayId != aLiveMsgListBean.getId()) {
                PlayService.getPlayService().play(aLiveMsgListBean);
            } else {
                sameIdMp3(aLiveMsgListBean, playPosition);
            }
        }
    }

    /**
     * Pauses if playing, otherwise plays the same item again, then copies the new flag onto the
     * adapter row at uiPosition and redraws the list.
     */
    private void sameIdMp3(ALiveMsgListBean course, int uiPosition) {
        ALiveMsgListBean playingMusic = PlayService.getPlayService().getPlayingMusic();
        if (PlayService.getPlayService().isPlaying()) {
            playingMusic.setPlay(false);
            PlayService.getPlayService().pause();
        } else {
            playingMusic.setPlay(true);
            PlayService.getPlayService().play(playingMusic);
        }
        talkChattingAdapter.getData().get(uiPosition).setPlay(playingMusic.isPlay());
        talkChattingAdapter.setCuttentItem(playingMusic);
        talkChattingAdapter.notifyDataSetChanged();
    }

    private void foldFlow() {
        // a message whose upload failed asks for confirmation before closing
        for (int i = 0; i < talkChattingAdapter.getData().size(); i++) {
            // Upload status 3 marks a failed send. One failed row is enough to ask before closing.
            if (talkChattingAdapter.getData().get(i).getUploadStatus() == 3) {
                showCloseFlow();
                return;
            }
        }
        hidePopView();
    }

    private void showCloseFlow() {
        new CommomDialog(getActivity(), R.style.dialog, getString(R.string.failed_data_back_remind), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // On cancel this listener does nothing.
                if (confirm) {
                    hidePopView();
                    dialog.dismiss();
                }
            }
        }).setTitle(getString(R.string.remind_title)).show();
    }

    /**
     * Hides the input, marks the dialog as not shown, pauses playback, then dismisses.
     */
    private void hidePopView() {
        hideSendView();
        isShow = false;
        PlayService.getPlayService().pause();
        dismiss();
    }


    public boolean isShowPop() {
        return isShow && !isHidden();
    }

    public void foldDownPop() {
        // Dismisses only. The input is not hidden, playback is not paused, and isShow stays true.
        dismiss();
    }

    /**
     * The order matters: the adapter must exist before any data arrives, and initService creates
     * the presenter that getTalkOrAskData calls. Each call starts with a new empty adapter and
     * reloads from the first page.
     */
    public void showPopView() {
        setAdapter();
        initService();
        marker = "";
        getTalkOrAskData();
        isShow = true;
        initKeyBoard();
    }

    private void setAdapter() {
        // A new empty list on each call drops any rows loaded before.
        talkChattingAdapter = new TalkChattingAdapter(new ArrayList<>());
        talkRv.setAdapter(talkChattingAdapter);
        talkChattingAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // Scrolling to the end calls onLoadMoreRequested on this fragment.
        talkChattingAdapter.setOnLoadMoreListener(this, talkRv);
        talkChattingAdapter.setIOnItemListener(new TalkChattingAdapter.IOnItemClickListener() {
            @Override
            public void IOnAudioPlayClick(int position) {
                audioPlayFlow(position);
            }

            @Override
            public void IOnReply(int position, String chatId) {
                answerPosition = position;
                // The reply target is the adapter item at the tapped position, and its id is used
                // as the reply id.
                currentAnswerItem = talkChattingAdapter.getItem(position);
                showAnswerFlow(true, currentAnswerItem.getId() + "", currentAnswerItem.getSender().getNick());
            }

            @Override
            public void IOnLongClick(int position, View longClickLayout) {
                // A long press first asks for the sender's audience info. The menu opens in
                // onAudienceInfoResponse once the mute state is known.
                talkPresenter.audienceInfo(liveId, talkChattingAdapter.getItem(position).getSender().getUid() + "", longClickLayout, position);
            }

            @Override
            public void IOnItemClick() {
                hideSendView();
            }

            @Override
            public void IOnReSendData(ALiveMsgListBean item) {
                new CommomDialog(getActivity(), R.style.dialog, getString(R.string.alive_re_send_msg), new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            reSendData(item);
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
            }
        });
    }

    private void getTalkOrAskData() {
        // A null marker from a response is turned into an empty string. Ten messages are asked for
        // per page.
        marker = marker == null ? "" : marker;
        talkPresenter.postALiveAsks(liveId, isBack, marker, 10);
    }

    @Override
    public void onSendMsgSuccess(MsgReceiveResp successResp, int uiPosition) {
        // uiPosition is the position sent with the request, looked up again in the adapter's
        // current list.
        updateChatData(uiPosition, true);
    }

    @Override
    public void onSendMsgFailed(String sequenceId, String info, int uiPosition) {
        CommonToast.showCenterToast(info);
        updateChatData(uiPosition, false);
    }

    @Override
    public void onALiveMsgs(ALiveMsgsResp liveVmsgsBean) {
        // Pull-to-refresh replaces the list, while the first load and load-more append. The first
        // load in showPopView appends to the new empty list.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            talkChattingAdapter.setNewData(liveVmsgsBean.getResult().getList());
        } else {
            talkChattingAdapter.addData(liveVmsgsBean.getResult().getList());
        }
        // The saved marker is the cursor for the next onLoadMoreRequested.
        marker = liveVmsgsBean.getResult().getMarker();
        judeLoadMore(liveVmsgsBean.getResult().isHasMore(), talkChattingAdapter);
        nodataTv.setVisibility(talkChattingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void updateChatData(int uiPosition, boolean isSuccess) {
        // The row is read by position at callback time, so it is the row now at that index.
        final ALiveMsgListBean item = talkChattingAdapter.getData().get(uiPosition);
        item.setUploadStatus(isSuccess ? 2 : 3);
        talkChattingAdapter.notifyItemChanged(uiPosition);
        hideSendView();
        if (isSuccess) {
            // The success state shows for 1000 ms. After that the same row resets to 0 and is
            // handed to the listener, wherever a refresh or removal has moved it meanwhile.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    item.setUploadStatus(0);
                    if (mListener != null) {
                        mListener.OnAddData(item);
                    }
                    // A result of -1 means the list no longer holds the item, and no row is
                    // redrawn.
                    int position = talkChattingAdapter.getData().indexOf(item);
                    if (position >= 0) {
                        talkChattingAdapter.notifyItemChanged(position);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Stores the flag for addAskData. If there is no more data, load-more is ended. Otherwise the
     * current load is completed and load-more stays enabled.
     */
    private void judeLoadMore(boolean isHasMoreData, BaseQuickAdapter adapter) {
        isHasMore = isHasMoreData;
        if (!isHasMoreData) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }


    @Override
    public void onUploadSendAudio(UploadResp uploadResp, String recordPath, int duration, String sequnceId, int uiPosition) {
        // The returned string is only checked for emptiness. The URL placed in the message comes
        // from uploadResp.
        String urlPath = OSSClientUtil.uploadFile(uploadResp, recordPath, getActivity());
        // When the OSS step returns an empty URL, nothing is sent and the placeholder is marked
        // failed, so it can be resent.
        if (!TextUtils.isEmpty(urlPath)) {
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setDuration(duration);
            // Size is read again from the local file, in bytes, cast to int.
            int sizeFile = (int) FileSizeUtil.getFileOrFilesSize(recordPath, FileSizeUtil.SIZETYPE_B);
            resourceBean.setSize(sizeFile);
            resourceBean.setUrl(uploadResp.getResult().getUrl());
            AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
            Gson gson = new Gson();
            // Uses the sequence id and UI position carried from uploadAudioRes, so the result
            // updates the same placeholder row.
            talkPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, sequnceId, uiPosition);
            contentInputEt.setHint("");
            answerUserLl.setVisibility(View.GONE);
            audioSendMsgLl.setVisibility(View.GONE);
        } else {
            onSendMsgFailed(sequnceId, getString(R.string.upload_voice_fail), uiPosition);
        }
    }

    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model, View longClickLayout, int positon) {
        // A mute value of 1 means the sender is muted, so the menu offers unmute.
        showPopMsgFunc(longClickLayout, positon, model.getResult().getMute() == 1);
    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        // The menu is closed only if it exists and is showing, then a toast confirms.
        if (null != itemFuncPopWindow && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(getString(R.string.alive_msg_mute_success));
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        if (null != itemFuncPopWindow && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(getString(R.string.alive_msg_unmute_success));
    }

    @Override
    public void onLiveRemoveMsg(int position) {
        if (null != itemFuncPopWindow && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        // Removes by the position sent with the request, then shows the empty text if nothing is
        // left.
        talkChattingAdapter.remove(position);
        nodataTv.setVisibility(talkChattingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the popup once. The listeners below are set again each time, so they capture this
     * call's position and mute state.
     */
    private void showPopMsgFunc(View longClickLayout, int position, boolean isMuteUser) {

        if (null == itemFuncPopWindow) {
            View msgFunc = LayoutInflater.from(getActivity()).inflate(R.layout.pop_alive_item_qa_func, null);
            itemFuncPopWindow = new PopupWindow(msgFunc,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            initMsgFuncView(msgFunc);
            itemFuncPopWindow.setAnimationStyle(R.style.pw_animation);
            itemFuncPopWindow.setFocusable(true);
            itemFuncPopWindow.setTouchable(true);
            itemFuncPopWindow.setBackgroundDrawable(new BitmapDrawable());
            itemFuncPopWindow.setOutsideTouchable(true);
            itemFuncPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        trainerMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This removal leaves the menu open until onLiveRemoveMsg closes it. The delete
                // option closes it at once.
                talkPresenter.postALiveRemoveMsg(liveId, talkChattingAdapter.getItem(position).getId() + "", position);
            }
        });

        userMsgDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemFuncPopWindow.dismiss();
                talkPresenter.postALiveRemoveMsg(liveId, talkChattingAdapter.getItem(position).getId() + "", position);
            }
        });

        // The label shows the action opposite to the current state.
        userMsgMuteTv.setText(getActivity().getResources().getString(isMuteUser ? R.string.alive_msg_unmute : R.string.alive_msg_mute));

        userMsgMuteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemFuncPopWindow.dismiss();
                if (isMuteUser) {
                    talkPresenter.unmuteUser(liveId, talkChattingAdapter.getItem(position).getSender().getUid() + "");
                } else {
                    talkPresenter.muteUser(liveId, talkChattingAdapter.getItem(position).getSender().getUid() + "");
                }
            }
        });

        // Shown below the pressed row, shifted up by 100 pixels.
        itemFuncPopWindow.showAsDropDown(longClickLayout, 0, -100, Gravity.TOP);
    }


    private void showAnswerFlow(boolean showAnswerUser, String replyId, String userName) {
        answerId = replyId;
        answerUserLl.setVisibility(showAnswerUser ? View.VISIBLE : View.GONE);
        answerUserTv.setText(String.format(getString(R.string.alive_msg_replay_user), userName));
        audioSendMsgLl.setVisibility(View.VISIBLE);
        contentInputEt.setHint("@" + userName);
        showSoftInput(contentInputEt);
        recordingView.setVisibility(View.GONE);
    }

    private void initMsgFuncView(View msgFunc) {
        trainerMsgTv = msgFunc.findViewById(R.id.withdrawn_tv);
        userMsgDeleteTv = msgFunc.findViewById(R.id.delete_tv);
        userMsgMuteTv = msgFunc.findViewById(R.id.mute_tv);
    }

    private void showSoftInput(final EditText editText) {
        // The field is made focusable and given focus before the keyboard is shown.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Registers keyboard detection again on each call.
        initKeyBoard();
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so the keyboard request is posted back to
                // the UI thread. The 250 ms delay follows the focus request.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) editText.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText, 0);
                    }
                });
            }
        };
        timer.schedule(timerTask, 250);
    }

    /**
     * Pushes the list down by the keyboard height minus 100 when the keyboard opens, and resets
     * the margin to 0 when it closes.
     */
    private void initKeyBoard() {
        InputMethodUtils.detectKeyboard(getActivity(), new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened() {
                LinearLayout.LayoutParams keyboardSidePart = (LinearLayout.LayoutParams) talkRv.getLayoutParams();
                int viewTop = bottomFlowLl.getTop();
                int viewBottom = bottomFlowLl.getBottom();
                // Example: if screenY is 1920 the last test passes, so the margin is always
                // applied. If screenY is 2400 with the bar at 1500 to 1600, all three tests fail
                // and nothing changes. With the bar top at 2200, 2400 − 2200 = 200 ≤ 300, so the
                // margin applies.
                if (viewTop + viewBottom <= screenY || (screenY - viewTop <= 300) || screenY <= 2000) {
                    keyboardSidePart.topMargin = InputMethodUtils.getKeyBoardHeight() - 100;
                    talkRv.requestLayout();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                LinearLayout.LayoutParams keyboardSidePart = (LinearLayout.LayoutParams) talkRv.getLayoutParams();
                keyboardSidePart.topMargin = 0;
                talkRv.requestLayout();
            }
        });
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showErrorMessage(String fail) {
        CommonToast.showToast(fail);
    }

    @Override
    public void showLoadingDialog(String show_login) {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showEmptyView(int no_data, int no_data1, int reload_data) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page using the marker from the last response.
        getTalkOrAskData();
    }

    public void addAskData(ALiveMsgListBean itemData) {
        // A message pushed from outside is appended only once the last page is loaded and the
        // adapter exists. Otherwise it is not added here.
        if (!isHasMore) {
            if (talkChattingAdapter != null) {
                talkChattingAdapter.addData(itemData);
            }
        }
    }

    /**
     * Receives a row after its successful send, once its status is back to 0.
     */
    public interface IOnItemListener {
        void OnAddData(ALiveMsgListBean itemData);
    }
}
