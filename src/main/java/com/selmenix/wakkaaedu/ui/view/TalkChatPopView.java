/*
 * Shows a full-screen popup for a live session's question-and-answer chat, with a looping image
 * banner above a paged message list and text or voice reply bars at the bottom. Pages are
 * requested from LiveVLiveTalkPresenter through postALiveAsks and arrive in onALiveMsgs, which
 * appends them (or, after a pull-to-refresh, replaces the list) and keeps the server's marker for
 * the next page. Tapping a row to reply stores it in currentAnswerItem. Sending writes a
 * placeholder reply with upload status 1 onto that row, and the presenter's success or failure
 * callback later sets status 2 or 3 by the row's ui position. Voice replies take an extra upload
 * step before the message is sent, and playback goes through the shared PlayService, whose
 * listener is installed on each show and repaints the playing row.
 */
package com.selmenix.wakkaaedu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.msg.bean.PayloadBean;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.ConvertDipPx;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.InputMethodUtils;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.widget.NetworkImageHolderView;
import com.selmenix.wakkaaedu.widget.dialog.CommomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view (the LiveVLiveTalkView callbacks), as the banner's page listener
 * and as the adapter's load-more listener. Constructing it only builds the popup; showPopView must
 * be called to create the adapter, register the player listener and load the first page.
 */
public class TalkChatPopView implements ViewPager.OnPageChangeListener, LiveVLiveTalkView, BaseQuickAdapter.RequestLoadMoreListener {

    private View                             talkRootView;
    private PopupWindow                      talkPopWindow;
    /**
     * Anchor view for showAtLocation; the popup is placed at the bottom of that view's window.
     */
    private TextView                         textView;
    private List<String>                     paths;
    private BaseActivity                     context;
    private TextView                         nodataTv;
    private ConvenientBanner                 talkBanner;
    private FrameLayout                      headerFl;
    private CheckBox                         foldCb;
    private RecyclerView                     talkRv;
    private CheckBox                         askCb;
    private LinearLayout answerUserLl;
    private TextView answerUserTv;
    private LinearLayout audioSendMsgLl;
    private EditText contentInputEt;
    private ImageView audioChatIv;
    private ImageView keyboardIv;
    private LinearLayout recordingView;
    private TalkReVoiceView talkReVoiceView;
    private LinearLayout bottomFlowLl;
    /**
     * Id of the message being answered. While it is empty, sends go out with the reply flag false.
     */
    private String answerId = "";
    private PopupWindow itemFuncPopWindow;
    private TextView userMsgDeleteTv;
    private TextView userMsgMuteTv;
    private TextView trainerMsgTv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging cursor returned by the server with each page. It is reset to "" for a first page, on
     * show and on pull-to-refresh.
     */
    private String marker;
    /**
     * Passed to postALiveAsks on every request and never changed here, so it is always false.
     */
    private boolean isBack = false;
    private TalkChattingAdapter talkChattingAdapter;
    private LiveVLiveTalkPresenter talkPresenter;
    private String liveId;
    /**
     * Last hasMore value from the server. addAskData only appends pushed messages once this is
     * false.
     */
    private boolean isHasMore;
    /**
     * Ui position of the row being answered. reSendData refreshes this row after resending.
     */
    private int answerPosition;
    /**
     * Row whose reply is being composed or resent; placeholders and sequence ids are written onto
     * it. Every send path dereferences it, so a row must have been chosen through IOnReply or a
     * resend first.
     */
    private ALiveMsgListBean currentAnswerItem;

    /**
     * Order matters: initView must run before showBannerData, because talkBanner is only found
     * while the popup layout is inflated. liveId is stored after the presenter is created but
     * before any request that uses it.
     */
    public TalkChatPopView(BaseActivity context, Window windowView, TextView tv, List<String> paths, String liveId) {
        this.context = context;
        this.textView = tv;
        this.paths = paths;
        initView();
        showBannerData();
        initPresent();
        this.liveId = liveId;
        initKeyBoard();
    }

    /**
     * Builds the popup only once. The popup is focusable and ignores outside touches, so it closes
     * only through the fold controls or an external dismiss.
     */
    private void initView() {
        if (talkPopWindow == null) {
            talkRootView = LayoutInflater.from(context).inflate(R.layout.pop_alive_talk, null);
            talkPopWindow = new PopupWindow(talkRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initTalkPop(talkRootView);
            talkPopWindow.setAnimationStyle(R.style.pw_animation);
            talkPopWindow.setFocusable(true);
            talkPopWindow.setTouchable(true);
            talkPopWindow.setBackgroundDrawable(new BitmapDrawable());
            talkPopWindow.setOutsideTouchable(false);
            talkPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Runs on every show: it pauses whatever the shared service was playing and replaces its
     * listener with one bound to the current adapter.
     */
    private void initService() {
        PlayService.getPlayService().pause();
        PlayService.getPlayService().setOnPlayEventListener(new OnPlayerEventListener() {
            @Override
            public void onChange(ALiveMsgListBean music) {

            }

            @Override
            public void onPlayerStart() {
                PlayService.getPlayService().getPlayingMusic();
            }

            // Clears the play flag on the service's current item and hands it to the adapter, so
            // the row's play icon stops.
            @Override
            public void onPlayerPause() {
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                cuttentItem.setPlay(false);
                talkChattingAdapter.setCuttentItem(cuttentItem);
                talkChattingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPublish(int progress) {
                int playProgress;
                boolean isPlay;
                if (progress == PlayService.PLAY_ERROR) {
                    playProgress = 0;
                    isPlay = false;
                } else {
                    playProgress = PlayService.getPlayService().getCurrentPlayPosition();
                    isPlay = PlayService.getPlayService().isPlaying();
                    playProgress += 1000;
                }
                ALiveMsgListBean cuttentItem = PlayService.getPlayService().getPlayingMusic();
                // Displayed progress is in whole seconds, one second ahead of the player: 2500 ms
                // becomes (2500 + 1000) / 1000 = 3. PLAY_ERROR resets the shown progress to 0
                // and marks the item as not playing.
                cuttentItem.setCurrentProgress(playProgress / 1000);
                cuttentItem.setPlay(isPlay);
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
        if (talkPresenter == null) {
            talkPresenter = new LiveVLiveTalkPresenter(this);
        }
    }

    /**
     * Each path in paths becomes one banner page rendered by NetworkImageHolderView. Page changes
     * go to this class's empty listener methods, and item clicks do nothing.
     */
    private void showBannerData() {
        talkBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, paths)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnPageChangeListener(this)//监听翻页事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });

        talkBanner.setCanLoop(true);
        // Auto-advances every 20000 ms, looping back to the first page.
        talkBanner.startTurning(20000);
    }


    private void initTalkPop(View view) {
        nodataTv = (TextView) view.findViewById(R.id.no_data_tv);
        bottomFlowLl = (LinearLayout) view.findViewById(R.id.talk_bottom_send_ll);
        recordingView = (LinearLayout) view.findViewById(R.id.record_bottom_ll);
        keyboardIv = (ImageView) view.findViewById(R.id.keyboard_iv);
        audioChatIv = (ImageView) view.findViewById(R.id.audio_change_iv);
        contentInputEt = (EditText) view.findViewById(R.id.content_input_et);
        audioSendMsgLl = (LinearLayout) view.findViewById(R.id.talk_send_msg_ll);
        answerUserLl = (LinearLayout) view.findViewById(R.id.answer_user_ll);
        answerUserTv = (TextView) view.findViewById(R.id.answer_user_tv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.talk_chat_refresh);
        // A refresh restarts from the first page. Because isRefreshing is still true when
        // onALiveMsgs runs, the result replaces the list instead of being appended.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                marker = "";
                getTalkOrAskData();
            }
        });
        headerFl = (FrameLayout) view.findViewById(R.id.talk_file_fl);
        talkBanner = (ConvenientBanner) view.findViewById(R.id.talk_banner);
        foldCb = (CheckBox) view.findViewById(R.id.fold_cb);
        talkRv = (RecyclerView) view.findViewById(R.id.talk_chat_rv);
        askCb = (CheckBox) view.findViewById(R.id.ask_cb);
        // Checked collapses the banner header and switches the label text; unchecked shows it
        // again.
        foldCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                headerFl.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                foldCb.setText(isChecked ? context.getResources().getString(R.string.alive_fold_up_file) : context.getResources().getString(R.string.alive_fold_file));
            }
        });

        // Tapping the text label toggles the adjacent checkbox as if it had been tapped.
        view.findViewById(R.id.only_ask_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askCb.setChecked(!askCb.isChecked());
            }
        });

        // Empty input only shows a toast. Otherwise the text goes out as a new reply with an empty
        // sequence id, so sendReplyData creates a placeholder.
        view.findViewById(R.id.talk_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentInputEt.getText().toString();
                if(TextUtils.isEmpty(content)){
                    CommonToast.showCenterToast(context.getString(R.string.please_input_answer_content));
                }else{
                    sendReplyData(content, null, "");
                }
            }
        });

        view.findViewById(R.id.fold_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foldFlow();
            }
        });

        audioChatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordView();
            }
        });

        // Switches from voice back to typing a reply to the same row, which needs
        // currentAnswerItem to be set.
        keyboardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswerFlow(true, "" + currentAnswerItem.getId(), currentAnswerItem.getSender().getNick());
            }
        });
        talkRv.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Swaps the text bar for the recording bar and hides the keyboard. The recorder view is
     * created once, but its listener is replaced on each call, and each finished recording is
     * uploaded as a new voice reply.
     */
    private void showRecordView() {
        contentInputEt.setHint("");
        contentInputEt.setText("");
        recordingView.setVisibility(View.VISIBLE);
        audioSendMsgLl.setVisibility(View.GONE);
        hideSoftInput();
        keyboardIv.setVisibility(View.VISIBLE);
        if (talkReVoiceView == null) {
            talkReVoiceView = new TalkReVoiceView(context, talkRootView, true);
        }
        talkReVoiceView.setRecordOnclickListener(new TalkReVoiceView.IRecordOnclickListener() {
            @Override
            public void uploadDataResource(String resPath, int duration) {
                uploadAudioRes(resPath, duration, "");
            }
        });
    }

    /**
     * Always writes an audio placeholder onto currentAnswerItem holding the local file path, then
     * asks the presenter for upload details. The reply continues in onUploadSendAudio. A resend
     * passes the stored sequence id so the placeholder keeps it; a new recording gets a fresh one.
     */
    private void uploadAudioRes(String resPath, int duration, String sequenceId) {
        String filePath = "file://" + resPath;
        String fileName = BitmapUtil.getFileName(filePath);
        // Byte size cast to int, so files larger than Integer.MAX_VALUE bytes would wrap.
        int size = (int) FileSizeUtil.getFileOrFilesSize(resPath, FileSizeUtil.SIZETYPE_B);
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setUrl(resPath);
        resourceBean.setDuration(duration);
        AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
        if (TextUtils.isEmpty(sequenceId)) {
            sequenceId = getSequenceId();
        }
        msgBean.setAudio(resourceBean);
        // Any type other than 1 stores the payload as "audio", so 3 marks a voice placeholder.
        addFakeMsgData(msgBean,sequenceId, 3);
        talkPresenter.postUploadAudioMsg("live-msg", fileName, size, resPath, duration, sequenceId, currentAnswerItem.getUiPosition());
    }

    /**
     * Status goes back to 1 and the stored sequence id is reused, so sendReplyData skips the
     * placeholder. The reply goes to this item's own message. A voice reply's placeholder holds
     * the recorded file, so that file is uploaded again.
     */
    private void reSendData(ALiveMsgListBean item) {
        answerPosition = item.getUiPosition();
        currentAnswerItem = item;
        answerId = "" + item.getId();
        currentAnswerItem.setUploadStatus(1);
        ResourceBean audio = item.getReply().getPayload().getAudio();
        if (audio != null) {
            uploadAudioRes(audio.getUrl(), audio.getDuration(), item.getSequenceId());
        } else {
            sendReplyData(item.getReply().getPayload().getText(), null, item.getSequenceId());
        }
        talkChattingAdapter.notifyItemChanged(answerPosition);
    }

    /**
     * A non-null audioBean would build an audio message, but the placeholder is still written as
     * text (type 1). Both callers shown pass null.
     */
    private void sendReplyData(String content, ResourceBean audioBean, String sequenceId) {
        AliveSendMsgBean msgBean;
        if (audioBean == null) {
            msgBean = new AliveSendMsgBean(content, false);
        } else {
            msgBean = new AliveSendMsgBean(audioBean);
        }
        Gson gson = new Gson();
        // Only a first send builds a placeholder and clears the input. A resend arrives with the
        // stored sequence id, keeps the existing placeholder and skips clearing the input.
        if(TextUtils.isEmpty(sequenceId)){
            sequenceId = getSequenceId();
            addFakeMsgData(msgBean,sequenceId, 1);
            contentInputEt.setText("");
            contentInputEt.setHint("");
            hideSendView();
        }
        // The server result comes back through onSendMsgSuccess or onSendMsgFailed with the same
        // ui position, which is how the row's status is updated.
        talkPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true,
                answerId, sequenceId, currentAnswerItem.getUiPosition());
    }

    private void hideSendView() {
        hideSoftInput();
        audioSendMsgLl.setVisibility(View.GONE);
        answerUserLl.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard for the window holding the input field, whichever view currently has
     * focus.
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentInputEt.getWindowToken(), 0);
    }

    /**
     * The placeholder is not a new row: it becomes the reply attached to currentAnswerItem, with
     * status 1 (sending), and only that row is redrawn.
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

    /**
     * Current milliseconds joined to a random 0 to 99, for example 123456 and 42 give "123456_42".
     * Two ids made in the same millisecond match with a 1-in-100 chance.
     */
    private String getSequenceId() {
        Random random = new Random();
        return System.currentTimeMillis() +"_"+ random.nextInt(100);
    }

    /**
     * Copies the row into a new item whose payload is the row's reply payload, so the reply's
     * audio is what plays. It then makes that copy the service's entire play list.
     */
    private void audioPlayFlow(int position) {
        ALiveMsgListBean itemData = new ALiveMsgListBean();
        ALiveMsgListBean uiItem = talkChattingAdapter.getData().get(position);
        List<ALiveMsgListBean> list = new ArrayList<>();
        // Throws a NullPointerException for a row that has no reply.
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

    /**
     * Starts playback when nothing is loaded or a different message id is loaded. Tapping the
     * message that is already loaded toggles pause and resume instead of restarting it.
     */
    private void playMusic(ALiveMsgListBean aLiveMsgListBean, int playPosition) {
        PlayService.getPlayService().setCurrentPosition(playPosition); //当前item赋值
        if (PlayService.getPlayService().getPlayingMusic() == null) {
            PlayService.getPlayService().play(aLiveMsgListBean);
        } else {
            int currentPlayId = PlayService.getPlayService().getPlayingMusic().getId();
            if (currentPlayId != aLiveMsgListBean.getId()) {
                PlayService.getPlayService().play(aLiveMsgListBean);
            } else {
                sameIdMp3(aLiveMsgListBean,playPosition);
            }
        }
    }

    /**
     * Toggles the service's own current item rather than the passed copy, then mirrors its play
     * flag onto the adapter row at uiPosition and redraws the whole list.
     */
    private void sameIdMp3(ALiveMsgListBean course,int uiPosition) {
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

    /**
     * Closes immediately unless some row has status 3 (failed send). In that case the user must
     * confirm leaving failed messages behind.
     */
    private void foldFlow() {
        for (int i = 0; i < talkChattingAdapter.getData().size(); i++) {
            if (talkChattingAdapter.getData().get(i).getUploadStatus() == 3) {
                showCloseFlow();
                return;
            }
        }
        hidePopView();
    }

    /**
     * Only a confirm closes the popup; any other choice leaves it open.
     */
    private void showCloseFlow() {
        new CommomDialog(context, R.style.dialog, context.getString(R.string.failed_data_back_remind), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    hidePopView();
                    dialog.dismiss();
                }
            }
        }).setTitle(context.getString(R.string.remind_title)).show();
    }

    /**
     * Full close: hides the input bars, dismisses the popup, clears isShow and pauses playback.
     */
    private void hidePopView() {
        hideSendView();
        talkPopWindow.dismiss();
        isShow = false;
        PlayService.getPlayService().pause();
    }

    private boolean isShow;

    /**
     * True only while the popup is actually on screen after showPopView; a dismissed popup reports
     * false even when isShow is still true.
     */
    public boolean isShowPop() {
        return isShow && talkPopWindow != null && talkPopWindow.isShowing();
    }

    /**
     * Lighter than hidePopView: it dismisses without clearing isShow, hiding the input bars or
     * pausing audio.
     */
    public void foldDownPop() {
        if (isShow && talkPopWindow != null && talkPopWindow.isShowing()) {
            talkPopWindow.dismiss();
        }
    }

    /**
     * Each show starts from an empty adapter and the first page, so messages loaded during an
     * earlier show are discarded. isShow is set only after the request has been issued.
     */
    public void showPopView() {
        if (talkPopWindow == null) {
            initView();
        }
        setAdapter();
        talkPopWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        initService();
        marker = "";
        getTalkOrAskData();
        isShow = true;
    }

    /**
     * The item listener ties the row gestures to the flows above: playing audio, choosing a reply
     * target, opening the manage menu after an audience lookup, hiding the input and resending
     * after a confirm.
     */
    private void setAdapter() {
        talkChattingAdapter = new TalkChattingAdapter(new ArrayList<ALiveMsgListBean>());
        talkRv.setAdapter(talkChattingAdapter);
        talkChattingAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        talkChattingAdapter.setOnLoadMoreListener(this, talkRv);
        talkChattingAdapter.setIOnItemListener(new TalkChattingAdapter.IOnItemClickListener() {
            @Override
            public void IOnAudioPlayClick(int position) {
                audioPlayFlow(position);
            }

            @Override
            public void IOnReply(int position, String msgId) {
                answerPosition = position;
                currentAnswerItem = talkChattingAdapter.getItem(position);
                showAnswerFlow(true, "" + currentAnswerItem.getId(), currentAnswerItem.getSender().getNick());
            }

            // Looks up the sender's mute state first; the menu opens only when
            // onAudienceInfoResponse arrives.
            @Override
            public void IOnLongClick(int position, View view) {
                talkPresenter.audienceInfo(liveId, "" + talkChattingAdapter.getItem(position).getSender().getUid(), view, position);
            }

            @Override
            public void IOnItemClick() {
                hideSendView();
            }

            @Override
            public void IOnReSendData(ALiveMsgListBean item) {
                new CommomDialog(context, R.style.dialog, context.getString(R.string.alive_re_send_msg), new CommomDialog.OnCloseListener() {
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


    /**
     * Requests pages of 10 from the stored marker; a null marker from the server is treated as "".
     */
    private void getTalkOrAskData() {
        marker = marker == null ? "" : marker;
        talkPresenter.postALiveAsks(liveId,isBack,marker,10);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onSendMsgSuccess(MsgReceiveResp successResp, int uiPosition) {
       updateChatData(uiPosition, true);
    }

    @Override
    public void onSendMsgFailed(String sequenceId, String errorMsg, int uiPosition) {
        CommonToast.showCenterToast(errorMsg);

        updateChatData(uiPosition, false);
    }

    /**
     * A pull-to-refresh replaces the list, while the first load and load-more append. The new
     * marker drives the next request.
     */
    @Override
    public void onALiveMsgs(ALiveMsgsResp liveVmsgsBean) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            talkChattingAdapter.setNewData(liveVmsgsBean.getResult().getList());
        } else {
            talkChattingAdapter.addData(liveVmsgsBean.getResult().getList());
        }
        marker = liveVmsgsBean.getResult().getMarker();
        judeLoadMore(liveVmsgsBean.getResult().isHasMore(), talkChattingAdapter);

        // The empty hint shows only when no rows remain after this page, for example when a
        // refresh returns an empty list.
        nodataTv.setVisibility(talkChattingAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Failure leaves status 3 on the row, which both allows resending and triggers the confirm on
     * folding. Either outcome hides the reply bars. The row is read by uiPosition, so a list that
     * changed size since the send could point at another row.
     */
    private void updateChatData(final int uiPosition, boolean isSuccess) {
        final ALiveMsgListBean item = talkChattingAdapter.getData().get(uiPosition);
        item.setUploadStatus(isSuccess ? 2 : 3);
        talkChattingAdapter.notifyItemChanged(uiPosition);
        answerUserLl.setVisibility(View.GONE);
        audioSendMsgLl.setVisibility(View.GONE);
        if (isSuccess) {
            Handler handler = new Handler();
            // The sent mark shows for 1000 ms and is then cleared on the same row, wherever a
            // list change within that second has moved it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    item.setUploadStatus(0);
                    int position = talkChattingAdapter.getData().indexOf(item);
                    if (position >= 0) {
                        talkChattingAdapter.notifyItemChanged(position);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Stores hasMore for addAskData. No more pages ends load-more; otherwise the current load is
     * completed and paging is re-enabled.
     */
    private void judeLoadMore(boolean hasMore, BaseQuickAdapter adapter) {
        isHasMore = hasMore;
        if (!hasMore) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }


    @Override
    public void onUploadSendAudio(UploadResp uploadResp, String path, int duration, String sequnceId, int uiPosition) {
        //调用OSSClientUtil.uploadFile()上传音频文件到OSS
        String result = OSSClientUtil.uploadFile(uploadResp, path, context);
        // An empty OSS result sends nothing and marks the row failed, so it can be resent. On
        // success the message carries the uploaded URL from uploadResp, not the local path.
        if (!TextUtils.isEmpty(result)) {
            ResourceBean resourceBean = new ResourceBean();
            resourceBean.setDuration(duration);
            int size = (int) FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B);
            resourceBean.setSize(size);
            resourceBean.setUrl(uploadResp.getResult().getUrl());
            AliveSendMsgBean msgBean = new AliveSendMsgBean(resourceBean);
            Gson gson = new Gson();
            // Uses the answerId current at callback time, not the one present when recording
            // started.
            talkPresenter.sendALiveMsg(liveId, gson.toJson(msgBean), TextUtils.isEmpty(answerId) ? false : true, answerId, sequnceId, uiPosition);
            contentInputEt.setHint("");
            answerUserLl.setVisibility(View.GONE);
            audioSendMsgLl.setVisibility(View.GONE);
        } else {
            onSendMsgFailed(sequnceId, context.getString(R.string.upload_voice_fail), uiPosition);
        }
    }

    /**
     * The menu label shows unmute when the audience info reports mute == 1, and mute otherwise.
     */
    @Override
    public void onAudienceInfoResponse(AudienceInfoResp model, View view, int postion) {
        showPopMsgFunc(view, postion, model.getResult().getMute() == 1);

    }

    @Override
    public void onMuteUserResponse(SuccessResp model) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(context.getString(R.string.alive_msg_mute_success));
    }

    @Override
    public void onUnMuteUserResponse(SuccessResp model) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        CommonToast.showToast(context.getString(R.string.alive_msg_unmute_success));
    }

    /**
     * Removes by the position captured when the menu opened, so earlier list changes would shift
     * which row goes.
     */
    @Override
    public void onLiveRemoveMsg(int postion) {
        if (itemFuncPopWindow != null && itemFuncPopWindow.isShowing()) {
            itemFuncPopWindow.dismiss();
        }
        talkChattingAdapter.remove(postion);
    }

    /**
     * The popup is created once, but the three click handlers are rebound on each call so they act
     * on the newest position and mute state. The menu appears as a drop-down shifted 100 px up
     * from the long-pressed view.
     */
    private void showPopMsgFunc(final View view, final int position, final boolean isMute) {
        if (itemFuncPopWindow == null) {
            View msgFunc = LayoutInflater.from(context).inflate(R.layout.pop_alive_item_qa_func, null);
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
                }
            });
        }

        // The withdraw action does not close the menu itself; onLiveRemoveMsg does when the
        // removal succeeds.
        trainerMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkPresenter.postALiveRemoveMsg(liveId, "" + talkChattingAdapter.getItem(position).getId(), position);


            }
        });

        userMsgDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemFuncPopWindow.dismiss();
                talkPresenter.postALiveRemoveMsg(liveId, "" + talkChattingAdapter.getItem(position).getId(), position);

            }
        });

        userMsgMuteTv.setText(context.getResources().getString(isMute ? R.string.alive_msg_unmute : R.string.alive_msg_mute));
        userMsgMuteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute and unmute both target the row's sender uid; their responses close the menu
                // again and show a toast.
                itemFuncPopWindow.dismiss();
                if (isMute) {
                    talkPresenter.unmuteUser(liveId, "" + talkChattingAdapter.getItem(position).getSender().getUid());
                } else {
                    talkPresenter.muteUser(liveId, "" + talkChattingAdapter.getItem(position).getSender().getUid());
                }

            }
        });
        itemFuncPopWindow.showAsDropDown(view, 0, -100, Gravity.TOP);

    }

    /**
     * Stores the reply target, shows the "replying to" bar when isTrue is set, puts "@" plus the
     * name in the hint and opens the keyboard. It also hides the recording bar, so only the text
     * bar stays visible.
     */
    private void showAnswerFlow(boolean isTrue, String chatId, String userName) {
        answerId = chatId;
        answerUserLl.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        answerUserTv.setText(String.format(context.getString(R.string.alive_msg_replay_user), userName));
        audioSendMsgLl.setVisibility(View.VISIBLE);
        contentInputEt.setHint("@" + userName);
        showSoftInput(contentInputEt);
        recordingView.setVisibility(View.GONE);
    }

    private void initMsgFuncView(View view) {
        trainerMsgTv = (TextView) view.findViewById(R.id.withdrawn_tv);
        userMsgDeleteTv = (TextView) view.findViewById(R.id.delete_tv);
        userMsgMuteTv = (TextView) view.findViewById(R.id.mute_tv);
    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void showErrorMessage(String msg) {
        CommonToast.showToast(msg);
    }

    @Override
    public void showLoadingDialog(String msg) {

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
    public void showEmptyView(int emptyIcon, int emptyContent, int emptyButton) {

    }

    @Override
    public void onLoadMoreRequested() {
        getTalkOrAskData();
    }



    /**
     * Requests focus at once but shows the keyboard 200 ms later through a java.util.Timer, whose
     * task runs on the timer's own thread rather than the main thread.
     */
    private void showSoftInput(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, 200);
    }

    /**
     * Pushed messages are appended only after the last page has loaded and only while an adapter
     * exists; otherwise they are dropped.
     */
    public void addAskData(ALiveMsgListBean itemData) {
        if(!isHasMore && talkChattingAdapter != null) {
            talkChattingAdapter.addData(itemData);
        }

    }

    /**
     * Keeps the bottom input bar above the keyboard by giving it a bottom margin equal to the
     * keyboard height while the keyboard is open.
     */
    private void initKeyBoard() {
        InputMethodUtils.detectKeyboard(context, new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomFlowLl.getLayoutParams();
                //获取当前界面可视部分
                int screenY = ConvertDipPx.getWindowHeight(context);
                int top = bottomFlowLl.getTop();
                int bottom = bottomFlowLl.getBottom();
                // Example with a 1920 px window: top 1500 and bottom 1600 give a sum of 3100 >
                // 1920 and 1920 - 1500 = 420 > 300, so the margin is applied. Top 1700 gives 220,
                // so the bar is left as it is.
                if (top + bottom > screenY && (screenY - top) > 300) {
                    //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                    layoutParams.bottomMargin = InputMethodUtils.getKeyBoardHeight();
                    bottomFlowLl.requestLayout();
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Clears the margin on every close, whether or not the open handler applied one.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomFlowLl.getLayoutParams();
                layoutParams.bottomMargin = 0;
                bottomFlowLl.requestLayout();
            }
        });
    }

}
