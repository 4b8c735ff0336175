/*
 * Binds live-session chat messages to eight row layouts, choosing each row's layout from the
 * message type string, the sender role and whether a quoted message is present. getDefItemViewType
 * picks a view-type constant, the constructor maps each constant to a layout, and convert sends
 * the row to a per-type bind method. Most bind methods go through setHeaderData, which calls
 * setTimeVD for the timestamp rule, and then add their own content and click listeners that
 * forward to IOnItemClickListener. Audio rows also read cuttentItem, set through setCurrentItem,
 * to draw the playing row's progress and play/pause state, and they drive the shared PlayService
 * when the seek bar is dragged.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;
import com.selmenix.wakkaaedu.bean.net.MsgReplyToBean;
import com.selmenix.wakkaaedu.bean.ui.AudioChatInfoBean;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.GlideRoundTransform;
import com.selmenix.wakkaaedu.widget.seek_bar.MediaSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each message is a row whose view type is an int constant below; the adapter reads and fills rows
 * but never changes the list itself.
 */
public class AudioChattingAdapter extends BaseMultiItemQuickAdapter<ALiveMsgListBean, BaseViewHolder> {

    /**
     * View-type ids; each one must be registered with a layout in the constructor, or convert has
     * no layout for it.
     */
    private static final int TRIANER_TEXT = 0;
    private static final int TRIANER_PIC = 1;
    private static final int TRIANER_AUDIO = 2;
    private static final int USER_TEXT = 3;
    private static final int REMIND_MSG = 4;
    private static final int TRIANER_REPLYTO_TEXT = 5;
    private static final int TRIANER_REPLYTO_AUDIO = 6;
    private static final int SHARE_RANK = 7;
    private int currentId;
    /**
     * The audio message now loaded in the player, or null; only audio rows whose id matches it
     * show progress and the pause icon.
     */
    private ALiveMsgListBean cuttentItem;

    @Override
    protected int getDefItemViewType(int position) {
        // Only trainer text and audio check getReplyTo(); "img" always maps to TRIANER_PIC
        // whatever the sender, and any unknown type falls back to plain trainer text.
        switch (getItem(position).getType()) {
            case "text":

                // Any role other than "trainer" gets the user text bubble, which has its own ask
                // and replied markers.
                if (getItem(position).getSender().getRole().equals("trainer")) {
                    if (getItem(position).getReplyTo() == null) {
                        return TRIANER_TEXT;
                    } else {
                        return TRIANER_REPLYTO_TEXT;
                    }
                } else {
                    return USER_TEXT;
                }

            case "img":
                return TRIANER_PIC;
            case "audio":

                if (getItem(position).getReplyTo() == null) {
                    return TRIANER_AUDIO;
                } else {
                    return TRIANER_REPLYTO_AUDIO;
                }

            case "mute_g":
            case "unmute_g":
            case "reward":
                return REMIND_MSG;
            case "rank":
                return SHARE_RANK;
            // Messages already typed "replyText" or "replyAudio" take the reply layouts directly;
            // their bind methods then quote from getReply() instead of getReplyTo().
            case "replyText":
                return TRIANER_REPLYTO_TEXT;
            case "replyAudio":
                return TRIANER_REPLYTO_AUDIO;
            default:
                return TRIANER_TEXT;
        }
    }

    /**
     * Each addItemType call ties a view type to the layout that BaseMultiItemQuickAdapter inflates
     * for it, so the ids that sendXxxFlow later looks up must exist in that layout.
     */
    public AudioChattingAdapter(List<ALiveMsgListBean> data) {
        super(data);
        addItemType(TRIANER_TEXT, R.layout.item_audio_text);
        addItemType(TRIANER_PIC, R.layout.item_audio_recieve_img);
        addItemType(TRIANER_AUDIO, R.layout.item_audio_recieve_audio);
        addItemType(USER_TEXT, R.layout.item_audio_talk_text);
        addItemType(REMIND_MSG, R.layout.item_audio_talk_remind);
        addItemType(TRIANER_REPLYTO_TEXT, R.layout.item_audio_reply_to_text);
        addItemType(TRIANER_REPLYTO_AUDIO, R.layout.item_audio_replyto);
        addItemType(SHARE_RANK, R.layout.item_alive_detail_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ALiveMsgListBean item) {
        // The boolean passed on shows which caller is binding: true for plain trainer text turns
        // on the upload status icon, and true for audio marks a reply bubble.
        switch (helper.getItemViewType()) {
            case TRIANER_TEXT:
                sendTextFlow(helper, item, true);
                break;
            case TRIANER_PIC:
                sendPicFlow(helper, item, false);
                break;
            case TRIANER_AUDIO:
                sendAudioFlow(helper, item, false);
                break;
            case USER_TEXT:
                sendUserTextFlow(helper, item);
                break;
            case REMIND_MSG:
                sendRemidFlow(helper, item);
                break;
            case TRIANER_REPLYTO_TEXT:
                replyToTextFlow(helper, item);
                break;
            case TRIANER_REPLYTO_AUDIO:
                replyToAudioFlow(helper, item);
                break;
            case SHARE_RANK:
                shareRankFlow(helper, item);
                break;
        }

    }

    /**
     * A fresh nested adapter and layout manager are set up on every bind, so a recycled header row
     * never keeps the previous item's share list.
     */
    private void shareRankFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        LiveDetailShareAdapter shareAdapter = new LiveDetailShareAdapter();
        RecyclerView shareRv = helper.getView(R.id.invite_rv);
        shareRv.setLayoutManager(new LinearLayoutManager(mContext));
        shareRv.setAdapter(shareAdapter);
        shareAdapter.setNewData(item.getShareList());
        helper.getView(R.id.more_share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnMoreClick();
            }
        });
        // The invite block is shown only when the share list is null or empty, and hidden once
        // there is at least one entry.
        helper.setVisible(R.id.invite_user_ll, item.getShareList() == null || item.getShareList().size() == 0);
    }

    /**
     * Stores the row's layout position on the item and shows a timestamp only on the first row, or
     * when this message is more than 5 minutes (300000 ms) newer than the row before it.
     */
    private void setTimeVD(BaseViewHolder helper, ALiveMsgListBean item) {

        item.setUiPosition(helper.getLayoutPosition());
        boolean isShow = true;
        if (helper.getLayoutPosition() == 0) {
            String creatTime = DateUtil.formateLocalData(item.getCreatedAt(), "yyyy-MM-dd HH:mm");
            helper.setText(R.id.time_tv, creatTime);

        } else {
            Long lastTimeLong = getData().get(helper.getLayoutPosition() - 1).getCreatedAt();
            Long creatTimeLong = item.getCreatedAt();
            // Example: previous 10:00:00, this 10:04:59 gives false and hides the time; 10:05:01
            // gives true; exactly 5 minutes later is still hidden because the test is strict.
            isShow = lastTimeLong + 5 * 60 * 1000L < creatTimeLong;
            if (isShow) {
                String creatTime = DateUtil.formateLocalData(creatTimeLong, "yyyy-MM-dd HH:mm");
                helper.setText(R.id.time_tv, creatTime);
            }
        }
        helper.setVisible(R.id.time_tv, isShow);
    }

    /**
     * Binds an audio bubble that quotes another message: the quoted text goes in content_tv and
     * sendAudioFlow draws the player, with isAsk true so the bubble can widen to fit the quote.
     */
    private void replyToAudioFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        setTimeVD(helper, item);
        helper.getView(R.id.audio_play_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnAudoiClick(helper.getLayoutPosition(), true);
            }
        });
        setTimeVD(helper, item);
        // The three-character prefix is painted with color 0, which has zero alpha, so it takes up
        // space before the quoted text but is not seen.
        SpannableStringBuilder span = null;
        if(item.getType().equals("replyAudio")){
            span = new SpannableStringBuilder("缩ff" + item.getReply().getPayload().getText());
        }else{
            span = new SpannableStringBuilder("缩ff" + item.getReplyTo().getPayload().getText());
        }
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(0);
        span.setSpan(foregroundColor, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.content_tv, span);
        sendAudioFlow(helper, item, true);
    }

    /**
     * sendTextFlow runs first and writes the message's own text into content_tv; the quote set
     * below then overwrites it, and the message's own text goes to reply_tv instead, so this order
     * must be kept.
     */
    private void replyToTextFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        sendTextFlow(helper, item, false);
        setTimeVD(helper, item);
        SpannableStringBuilder span = null;
        // "replyText" items carry the quote in getReply(); text items that reach here through a
        // non-null getReplyTo() carry it there.
        if(item.getType().equals("replyText")){
            span = new SpannableStringBuilder("缩ff" + item.getReply().getPayload().getText());
        }else{
            span = new SpannableStringBuilder("缩ff" + item.getReplyTo().getPayload().getText());
        }
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(0);
        span.setSpan(foregroundColor, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.content_tv, span);

        helper.setText(R.id.reply_tv, item.getPayload().getText());
    }

    /**
     * Binds a non-trainer text bubble; an ask (getAsk() == 1) gets a label and the hidden-prefix
     * span, while anything else shows the plain text.
     */
    private void sendUserTextFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        setHeaderData(helper, item, false);

        setTimeVD(helper, item);
        helper.setVisible(R.id.ask_log_tv, item.getAsk() == 1);

        // INVISIBLE rather than GONE keeps the replied icon's space, so bubble layout does not
        // shift when a reply arrives.
        helper.getView(R.id.has_replied_iv).setVisibility(item.getReplied() == 1 ? View.VISIBLE : View.INVISIBLE);
        SpannableStringBuilder span = new SpannableStringBuilder("缩ff" + item.getPayload().getText());
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(0);
        span.setSpan(foregroundColor, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (item.getAsk() == 1){
            helper.setText(R.id.content_tv, span);
        }else{
            helper.setText(R.id.content_tv, item.getPayload().getText());
        }
        // Long-click reports true as isUserText, unlike trainer rows, and returns false so the
        // event goes on to other handlers.
        helper.getView(R.id.text_ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.IOnLongClick(helper.getLayoutPosition(), helper.getView(R.id.trianer_name_tv), true);
                return false;
            }
        });

    }

    /**
     * Any type other than "mute_g" starts with the unmute string; "reward" then replaces it with
     * the reward text naming the sender.
     */
    private void sendRemidFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        String s = item.getType().equals("mute_g") ? mContext.getString(R.string.alive_mute_success) : mContext.getString(R.string.alive_un_mute_success);
        if (item.getType().equals("reward")) {
            s = String.format(mContext.getString(R.string.alive_msg_reward_trainer), item.getSender().getNick());
            // The amount is divided by 100 and formatted with two decimals, for example 1250
            // becomes "12.50" and 5 becomes "0.05".
            String rewardMoney = "" + new DecimalFormat("0.00").format(Double.parseDouble(item.getPayload().getAmount() + "") / 100);
            helper.setText(R.id.reward_tv, String.format(mContext.getString(R.string.alive_msg_reward_num), rewardMoney));
        }
        helper.setVisible(R.id.reward_tv, item.getType().equals("reward"));
        helper.setText(R.id.content_tv, s);

    }

    /**
     * Binds an audio bubble: header, upload status icon, click and drag listeners, a width that
     * grows with duration, and the play state from cuttentItem.
     */
    private void sendAudioFlow(final BaseViewHolder helper, final ALiveMsgListBean item, final boolean isAsk) {
        setHeaderData(helper, item, true);
        // Fake items show the loading icon while getUploadStatus() is 1 and the error icon
        // otherwise; other items still start a load so the view's earlier request is replaced.
        if (item.isFakeData()) {
            Glide.with(mContext).load(item.getUploadStatus() == 1 ? R.mipmap.loading : R.mipmap.upload_error_icon).into((ImageView) helper.getView(R.id.loading_error_iv));
        } else {
            Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.loading_error_iv));
        }
        // The status icon is visible only on fake items with upload status 1 or 3, and tapping it
        // asks the listener to resend that row.
        helper.setVisible(R.id.loading_error_iv, item.isFakeData() && (item.getUploadStatus() == 3 || item.getUploadStatus() == 1));
        helper.getView(R.id.loading_error_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnReSend(helper.getLayoutPosition());
            }
        });

        helper.getView(R.id.audio_play_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnAudoiClick(helper.getLayoutPosition(), isAsk);
            }
        });

        helper.getView(R.id.audio_ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.IOnLongClick(helper.getLayoutPosition(), helper.getView(R.id.trianer_name_tv), false);
                return false;
            }
        });
        // Recycled views keep the last row's progress, so it is set back to 0 before the play
        // state is applied below.
        final MediaSeekBar seekBar = helper.getView(R.id.seek_bar);
        seekBar.setCurrentProgress(0);
        seekBar.setMediaSeekBarListener(new MediaSeekBar.MediaSeekBarListener() {
            @Override
            public void onStartDragThumb(int currentProgress) {
                //暂停播放
                PlayService.getPlayService().pause();
            }

            @Override
            public void onDraggingThumb(int currentProgress) {
                PlayService.getPlayService().pause();
            }

            @Override
            public void onStopDragThumb(int currentProgress) {
                Log.i("onProgressChange", currentProgress + " newProgress");
                //SeekBar秒数转为毫秒数
                PlayService.getPlayService().seekTo(currentProgress * 1000);
                PlayService.getPlayService().playPause();
            }

            @Override
            public void onProgressChange(int currentProgress) {

            }
        });
        if (item.getPayload().getAudio() != null) {
            int duration = item.getPayload().getAudio().getDuration();

            // Bubble sizes are multiples of spacing_line: height 30 units, and width 60 units plus
            // duration / 1.5, so a 15-second clip is 60 + 10 = 70 units wide.
            int minWidth = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 60);
            int height = (int) (mContext.getResources().getDimension(R.dimen.spacing_line) * 30);

            int width = (int) (minWidth + mContext.getResources().getDimension(R.dimen.spacing_line) * duration / 1.5);
            Log.i("seekBar", duration + "//" + width);
            // A reply bubble widens to fit the quoted text. The text length is capped at 22, and
            // the width is 180 × length / 25 units, so 22 or more characters give 158.4 units. The
            // larger of the two widths is used. As in replyToAudioFlow, "replyAudio" quotes from
            // getReply() and "audio" from getReplyTo().
            if (isAsk) {
                int contentWidth = 0;
                int statusBarMaxWidth = 180;
                MsgReplyToBean quoted = item.getType().equals("replyAudio") ? item.getReply() : item.getReplyTo();
                if (!TextUtils.isEmpty(quoted.getPayload().getText())) {
                    contentWidth = quoted.getPayload().getText().length();
                }
                if (contentWidth > 21) {
                    contentWidth = 22;
                }
                int widthApx = (int) ((mContext.getResources().getDimension(R.dimen.spacing_line) * statusBarMaxWidth * contentWidth) / 25);
                if (widthApx > width) {
                    width = widthApx;
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            seekBar.setLayoutParams(layoutParams);
            helper.setText(R.id.duration_tv, duration + "''");

            // Progress is counted in whole seconds, so its max is the duration, and a drag release
            // seeks to progress × 1000 ms.
            seekBar.setMaxProgress(duration);
        }

        // Only the row whose id matches cuttentItem shows live state: while playing at progress 0
        // it shows the loading animation and hides the play button, then shows the pause icon once
        // progress moves on.
        if (cuttentItem != null && cuttentItem.getId() == item.getId()) {
            Glide.with(mContext).load(cuttentItem.getCurrentProgress() == 0 && cuttentItem.isPlay() ? R.mipmap.alive_audio_loading : "").into((ImageView) helper.getView(R.id.loading_audio_iv));
            seekBar.setCurrentProgress(cuttentItem.getCurrentProgress());
            helper.setBackgroundRes(R.id.audio_play_iv, cuttentItem.isPlay() ? R.mipmap.icon_video_pause : R.mipmap.icon_video_play);
            helper.setVisible(R.id.audio_play_iv, !(cuttentItem.getCurrentProgress() == 0 && cuttentItem.isPlay()));
            helper.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.loading_audio_iv));
            helper.setVisible(R.id.audio_play_iv, true);
            helper.getView(R.id.seek_bar).setVisibility(View.INVISIBLE);
            helper.setBackgroundRes(R.id.audio_play_iv, R.mipmap.icon_video_play);
            seekBar.setCurrentProgress(0);
        }


    }

    /**
     * Binds an image bubble; the upload status icon follows the same rule as audio, and a tap
     * hands the image URL and row position to the listener.
     */
    private void sendPicFlow(final BaseViewHolder helper, final ALiveMsgListBean item, boolean isLoading) {
        setHeaderData(helper, item, true);

        if (item.isFakeData()) {
            Glide.with(mContext).load(item.getUploadStatus() == 1 ? R.mipmap.loading : R.mipmap.upload_error_icon).into((ImageView) helper.getView(R.id.loading_error_iv));
        } else {
            Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.loading_error_iv));
        }
        helper.setVisible(R.id.loading_error_iv, item.isFakeData() && (item.getUploadStatus() == 3 || item.getUploadStatus() == 1));
        helper.getView(R.id.loading_error_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnReSend(helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.img_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnPicClick(item.getPayload().getImg(), helper.getLayoutPosition());
            }
        });
        helper.getView(R.id.img_iv).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.IOnLongClick(helper.getLayoutPosition(), helper.getView(R.id.trianer_name_tv), false);
                return false;
            }
        });
        // The image is center-cropped and passed through GlideRoundTransform with a value of 3.
        Glide.with(mContext).load(item.getPayload().getImg()).apply(new RequestOptions().centerCrop().transform(new GlideRoundTransform(mContext, 3))).into((ImageView) helper.getView(R.id.img_iv));
    }

    /**
     * Shared header for trainer rows and user text: timestamp, a row-wide click, sender avatar and
     * nick. An empty avatar URL falls back to default_avatar.
     */
    private void setHeaderData(BaseViewHolder helper, ALiveMsgListBean item, boolean isShowTitile) {
        setTimeVD(helper, item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.IOnItemViewClick();
            }
        });
        String avatar = item.getSender().getAvatar();
        Glide.with(mContext)
                .load(TextUtils.isEmpty(avatar) ? R.mipmap.default_avatar : avatar)
                .into((ImageView) helper.getView(R.id.avater_civ));
        helper.setText(R.id.trianer_name_tv, item.getSender().getNick());
    }

    /**
     * isTextFlow is true only for plain trainer text; the reply-text path passes false and so
     * skips the upload status icon.
     */
    private void sendTextFlow(final BaseViewHolder helper, final ALiveMsgListBean item, boolean isTextFlow) {
        setHeaderData(helper, item, true);
        helper.setText(R.id.content_tv, item.getPayload().getText());

        if (isTextFlow) {
            if (item.isFakeData()) {
                Glide.with(mContext).load(item.getUploadStatus() == 1 ? R.mipmap.loading : R.mipmap.upload_error_icon).into((ImageView) helper.getView(R.id.loading_error_iv));
            } else {
                Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.loading_error_iv));
            }
            helper.setVisible(R.id.loading_error_iv, item.isFakeData() && (item.getUploadStatus() == 3 || item.getUploadStatus() == 1));
            helper.getView(R.id.loading_error_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.IOnReSend(helper.getLayoutPosition());
                }
            });
        }
        helper.getView(R.id.text_ll).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.IOnLongClick(helper.getLayoutPosition(), helper.getView(R.id.trianer_name_tv), false);
                return false;
            }
        });


    }

    public AudioChatInfoBean getPicUpload(String picResource) {
        return null;
    }

    /**
     * Click handlers call this without a null check, so a listener must be set before rows can be
     * tapped.
     */
    private IOnItemClickListener mListener;

    public void setIOnItemListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for row events; positions are read from the holder when the event fires, so they
     * stay correct after rows are inserted or removed.
     */
    public interface IOnItemClickListener {
        void IOnLongClick(int layoutPosition, View nameView, boolean isUserText);

        void IOnPicClick(String imgUrl, int position);

        void IOnAudoiClick(int layoutPosition, boolean isASkPlay);

        void IOnReSend(int layoutPosition);

        void IOnItemViewClick();

        void IOnMoreClick();
    }

    public void setCurrentId(int id) {
        this.currentId = id;
    }

    /**
     * Rows read this value only when they are bound, so a change shows up after the affected rows
     * are bound again.
     */
    public void setCurrentItem(ALiveMsgListBean item) {
        this.cuttentItem = item;
    }

    public ALiveMsgListBean getCuttentItem() {
        return cuttentItem;
    }

    /**
     * Collects the image URLs of every "img" message in list order; the result is a fresh list,
     * empty when there are no images.
     */
    public List<String> getPicList() {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getType().equals("img")) {
                urlList.add(getData().get(i).getPayload().getImg());
            }
        }
        return urlList;
    }
}
