/*
 * Renders a chat thread of questions and replies, picking one of three row layouts per message
 * from whether it has a reply and what type that reply has. convert sends each row to a flow
 * method. Every flow fills the sender header and timestamp, and reply rows also show an upload
 * status icon. Audio rows size their seek bar from the clip duration and the question text. They
 * draw play state only for the message held in cuttentItem, which the caller sets. Row taps, long
 * presses, reply taps, resends and play taps go to the listener given to setIOnItemListener, which
 * must be set before rows are tapped.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;
import com.selmenix.wakkaaedu.utils.ConvertType;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.widget.seek_bar.MediaSeekBar;

import java.util.List;

public class TalkChattingAdapter extends BaseMultiItemQuickAdapter<ALiveMsgListBean, BaseViewHolder> {
    /**
     * View type ids; each one is registered with a layout in the constructor and returned by
     * getDefItemViewType.
     */
    private static final int REPLY_TEXT = 0;
    private static final int REPLY_AUDIO = 1;

    private static final int ASK_TEXT = 2;
    private IOnItemClickListener mListener;
    /**
     * The message whose audio is currently loading or playing, set by the caller; audio rows
     * compare it by id to decide which row shows progress and pause state.
     */
    private ALiveMsgListBean cuttentItem;

    public TalkChattingAdapter(List<ALiveMsgListBean> data) {
        super(data);
        addItemType(REPLY_TEXT, R.layout.item_reply_text);
        addItemType(REPLY_AUDIO, R.layout.item_reply_audio);
        addItemType(ASK_TEXT, R.layout.item_talk_text);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A message with no reply is a question row. Otherwise a reply whose type equals exactly
        // "text" is a text row, and any other type value, including a different letter case, falls
        // to the audio layout.
        return getItem(position).getReply() != null ? getItem(position).getReply().getType().equals("text") ? REPLY_TEXT : REPLY_AUDIO : ASK_TEXT;
    }

    @Override
    protected void convert(BaseViewHolder helper, ALiveMsgListBean item) {
        switch (helper.getItemViewType()) {
            case REPLY_TEXT:
                sendReplyTextFlow(helper, item);
                break;
            case REPLY_AUDIO:
                sendReplyAudioFlow(helper, item);
                break;
            case ASK_TEXT:
                sendTextFlow(helper, item, true);
                break;
        }
    }

    /**
     * The first row always shows its time. Later rows show it only when the gap to the previous
     * entry exceeds five minutes. Visibility is set on every bind, so a recycled holder never
     * keeps a stale label.
     */
    private void setTimeVD(BaseViewHolder helper, ALiveMsgListBean item){
	    boolean isShow;
	    if (helper.getLayoutPosition() == 0){
			 String time = DateUtil.formateLocalData(item.getCreatedAt(), "yyyy-MM-dd HH:mm");
			helper.setText(R.id.time_tv, time);
	    	 isShow = true;
	    }else{
			// Compares with the entry just before it in the adapter data, found by layout
			// position, so the result depends on list order. A previous message at 10:00:00 and
			// this one at 10:05:00 are exactly 300000 ms apart, which hides the label because the
			// test is strictly greater.
			Long lastTime  = getData().get(helper.getLayoutPosition() - 1).getCreatedAt();
			Long currentTime = item.getCreatedAt();
			// show the time only when more than five minutes passed since the previous message
			isShow = (lastTime + 300000L < currentTime) ? true : false;
	    	if (isShow){
				String time = DateUtil.formateLocalData(currentTime, "yyyy-MM-dd HH:mm");
				helper.setText(R.id.time_tv, time);
	    	}
	    }
		helper.setVisible(R.id.time_tv, isShow);
    }
    private void sendReplyAudioFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        setHeaderData(helper, item);
        setTimeVD(helper, item);
        setLoadingVD(helper, item);
        // Without audio the duration label becomes empty; with audio it is set again further down.
        helper.setText(R.id.duration_tv, item.getReply().getPayload().getAudio() == null ? "" : item.getReply().getPayload().getAudio().getDuration() + "''");
       helper.getView(R.id.audio_play_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so it stays correct after rows
                // move.
                mListener.IOnAudioPlayClick(helper.getLayoutPosition());
            }
        });

        MediaSeekBar mediaSeekBar =  helper.getView(R.id.seek_bar);
        // Starting or moving a drag pauses the shared PlayService. On release the thumb position
        // is multiplied by 1000 for seekTo, and playPause resumes playback.
        mediaSeekBar.setMediaSeekBarListener(new MediaSeekBar.MediaSeekBarListener() {
            @Override
            public void onProgressChange(int newPorgress) {

            }

            @Override
            public void onStartDragThumb(int newPorgress) {
                PlayService.getPlayService().pause();
            }

            @Override
            public void onDraggingThumb(int newPorgress) {
                PlayService.getPlayService().pause();
            }

            @Override
            public void onStopDragThumb(int newPorgress) {
                Log.i("onProgressChange",newPorgress+" newProgress");
                PlayService.getPlayService().seekTo(newPorgress*1000);
                PlayService.getPlayService().playPause();
            }
        });
        if (item.getReply().getPayload().getAudio() != null){
            // Widths scale from the spacing_line dimension in pixels: a base of 60 units plus one
            // unit per 1.5 of duration. With spacing_line at 2 px and a duration of 15, 120 + 20
            // gives 140 px wide and 60 px high.
            int minLayoutWidth = (int) (60 * mContext.getResources().getDimension(R.dimen.spacing_line));
            int height = (int) (30 * mContext.getResources().getDimension(R.dimen.spacing_line));
            int maxDPLayoutWidth = 170;
            int duration = item.getReply().getPayload().getAudio().getDuration();
            int durationWidth = (int) (duration * mContext.getResources().getDimension(R.dimen.spacing_line) / 1.5);
            int layoutWidth = minLayoutWidth + durationWidth;
            Log.i("seekBar", duration +"//"+ layoutWidth);
            if (layoutWidth < minLayoutWidth){
                layoutWidth = minLayoutWidth;
            }
            // The question's text length gives a second width of up to 170 units, and the larger
            // of the two widths wins. Ten characters at 2 px give 170 * 10 * 2 / 25 = 136 px,
            // which is under the 140 px above, so 140 stays.
            int askLabelLength = TextUtils.isEmpty(item.getPayload().getText()) ? 0 : item.getPayload().getText().length();
            int maxDurationLabelLength = 25;//最长显示25个字
            // Any length from 25 up becomes 25, the full 170 units; 24 stays 24.
            askLabelLength = askLabelLength > 24 ? maxDurationLabelLength : askLabelLength;
            int askLayoutWidth = (int) (maxDPLayoutWidth * (askLabelLength) * mContext.getResources().getDimension(R.dimen.spacing_line) / maxDurationLabelLength);
            if (askLayoutWidth > layoutWidth){
                layoutWidth = askLayoutWidth;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, height);
            mediaSeekBar.setLayoutParams(layoutParams);
            helper.setText(R.id.duration_tv, duration + "''");
            // The seek bar range is the duration, so progress values share its units.
            mediaSeekBar.setMaxProgress(duration);
        }

        // Only the current message's row shows progress. The loading animation, together with a
        // hidden play button, appears while it is playing but progress is still zero.
        if (cuttentItem != null && cuttentItem.getId() == item.getId()){
            Glide.with(mContext).load(cuttentItem.getCurrentProgress() == 0 && cuttentItem.isPlay() ?  R.mipmap.alive_audio_loading : "").into((ImageView) helper.getView(R.id.loading_audio_iv));
			mediaSeekBar.setCurrentProgress(cuttentItem.getCurrentProgress());
           helper.setBackgroundRes(R.id.audio_play_iv, cuttentItem.isPlay() ? R.mipmap.icon_video_pause : R.mipmap.icon_video_play);
            helper.setVisible(R.id.audio_play_iv, !(cuttentItem.getCurrentProgress() == 0 && cuttentItem.isPlay()));
            helper.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
        }else{
            Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.loading_audio_iv));
            helper.setVisible(R.id.audio_play_iv, true);
            helper.getView(R.id.seek_bar).setVisibility(View.INVISIBLE);
           helper.setBackgroundRes(R.id.audio_play_iv,  R.mipmap.icon_video_play);
			mediaSeekBar.setCurrentProgress(0);
        }


    }

    /**
     * Upload status codes: 1 shows loading, 2 shows success, 3 shows an error that resends on
     * click, and anything else shows the replied icon. The image and its click are cleared first
     * so a recycled holder never shows the old icon or resends the old item.
     */
    private void setLoadingVD(BaseViewHolder helper, ALiveMsgListBean item){
		Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.status_iv));
		helper.getView(R.id.status_iv).setOnClickListener(null);
		if (item.getUploadStatus() == 2){
			Glide.with(mContext).load(R.mipmap.answer_success).into((ImageView) helper.getView(R.id.status_iv));
		}else if (item.getUploadStatus() == 3){
			Glide.with(mContext).load(R.mipmap.upload_error_icon).into((ImageView) helper.getView(R.id.status_iv));
			helper.getView(R.id.status_iv).setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					mListener.IOnReSendData(item);
				}
			});
		}else if (item.getUploadStatus() == 1){
			Glide.with(mContext).load("").into((ImageView) helper.getView(R.id.status_iv));
			Glide.with(mContext).load(R.mipmap.loading).into((ImageView) helper.getView(R.id.status_iv));
		}else{
			Glide.with(mContext).load(R.mipmap.replied_icon).into((ImageView) helper.getView(R.id.status_iv));
		}
    }

    private void sendReplyTextFlow(BaseViewHolder helper, ALiveMsgListBean item) {
        setHeaderData(helper, item);
        helper.setText(R.id.reply_tv, item.getReply().getPayload().getText());
        setTimeVD(helper, item);
		setLoadingVD(helper, item);
    }

    /**
     * Every flow calls this first. It fills the avatar, name and content, wires the row taps, and
     * records the holder's layout position on the item through setUiPosition.
     */
    private void setHeaderData(BaseViewHolder helper, ALiveMsgListBean item) {
        Glide.with(mContext).load(item.getSender().getAvatar()).into((ImageView) helper.getView(R.id.avater_civ));
        helper.setText(R.id.trianer_name_tv, item.getSender().getNick());
        helper.setText(R.id.title_tv,  ConvertType.getRoleName(item.getSender().getRole()));
        setTimeVD(helper, item);

        // The first three characters are a fixed prefix drawn with color 0, which is fully
        // transparent. It takes up space before the text without being seen, and the span end of 3
        // must match the prefix length.
        SpannableStringBuilder builder = new SpannableStringBuilder("\u7f29ff" + item.getPayload().getText());
        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(0);
        builder.setSpan(prefixSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.content_tv, builder);

        // The role label is filled above but hidden on every bind.
        helper.setVisible(R.id.title_tv, false);
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.IOnLongClick(helper.getLayoutPosition(), helper.getView(R.id.trianer_name_tv));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        item.setUiPosition(helper.getLayoutPosition());
        helper.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                mListener.IOnItemClick();
            }
        });
    }

    private void sendTextFlow(BaseViewHolder helper, ALiveMsgListBean item, boolean isLoading) {
        setHeaderData(helper, item);
        // Question rows add a reply button that passes the position, read at tap time, and the
        // message id as a string.
        helper.getView(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.IOnReply(helper.getLayoutPosition(), item.getId()+"");
            }
        });
    }

    /**
     * This sets no row refresh itself; the caller must notify the adapter so that the old and new
     * current rows rebind.
     */
    public void setCuttentItem(ALiveMsgListBean cuttentItem) {
        this.cuttentItem = cuttentItem;
    }

    public interface IOnItemClickListener {
        void IOnReply(int position, String id);

        void IOnReSendData(ALiveMsgListBean data);

        void IOnLongClick(int position, View nameView);

        void IOnItemClick();

        void IOnAudioPlayClick(int position);
    }

    public void setIOnItemListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public ALiveMsgListBean getCuttentItem() {
        return cuttentItem;
    }
}
