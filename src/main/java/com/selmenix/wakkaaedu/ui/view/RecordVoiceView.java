/*
 * Drives a recording panel inside a dialog window. A tap on the count icon runs a three-second
 * countdown, then an MP3Recorder captures to a fresh path from FileOperation while a 100 ms tick
 * shows the elapsed time. A tap on the play panel ends the take, loads the file into one reused
 * MediaPlayer and turns the panel into a play/pause toggle whose progress ring advances on 200 ms
 * handler messages. Confirm hands the path and the player's duration in whole seconds to the
 * registered listener; cancel and re-record both pass through a confirm dialog and rebuild the
 * recorder on a new path. isRecordFinish chooses what a panel tap does, handler carries countdown
 * and playback ticks, and timeHandler carries the elapsed-time counter.
 */
package com.selmenix.wakkaaedu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.utils.DateUtils;
import com.selmenix.wakkaaedu.utils.FileOperation;
import com.selmenix.wakkaaedu.widget.RoundProgressbarWithProgress;
import com.selmenix.wakkaaedu.widget.dialog.CommomDialog;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class RecordVoiceView {

    TextView recordingTimeTv;
    ImageView reRecordIv;
    TextView recordTimeTv;
    ImageView recordCountIv;
    RelativeLayout isRecordingRl;
    FrameLayout recordPlayPuaseFl;
    ImageView cancleRecordIv;
    ImageView comfirmRecordIv;
    ImageView recordPlayIv;
    RoundProgressbarWithProgress progress;

    /**
     * Countdown value shown before capture; set to 3 on each tap of the count icon and again when
     * capture starts.
     */
    private int count = 3;
    private MediaPlayer mPlayer = null;
    private MP3Recorder mRecorder;
    /**
     * Path of the current take, replaced by a new FileOperation path each time initReCorder builds
     * a recorder; the player and the listener both read it.
     */
    private String FileName = null;
    private Animation animation;
    private Context context;
    private boolean isPlaying, isCancled;
    /**
     * True means a tap on the play panel ends capture through saveDataView; false means a take is
     * loaded and the tap toggles playback. It starts true, recordFinish sets it false, and
     * startRecord and cancleRecord set it true again.
     */
    boolean isRecordFinish = true;
    /**
     * Elapsed capture time in seconds, raised by 0.1 per tick and zeroed by stopCountTime.
     */
    private Double accountTime = 0.0;
    Handler timeHandler = new Handler();
    private boolean isAddTime;
    /**
     * Reposts itself every 100 ms while isAddTime holds, so accountTime counts tenths of a second;
     * once the flag is cleared, the next run zeroes the counter, hides the label and ends the
     * chain.
     */
    Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (isAddTime) {
                accountTime += 0.1;
                if (recordingTimeTv != null && recordingTimeTv.getVisibility() == View
                        .GONE) {
                    recordingTimeTv.setVisibility(View.VISIBLE);
                }
                recordingTimeTv.setText(DateUtils.convertSecondToMinute(accountTime));
                timeHandler.postDelayed(this, 100);
            } else {
                stopCountTime();
                timeHandler.removeCallbacks(this);
            }
        }
    };

    private IRecordOnclickListener mListener;

    /**
     * Views must be found before initRecorder attaches listeners to them; the player is made last
     * and reused for every take.
     */
    public RecordVoiceView(Context context, Window window) {
        this.context = context;
        initView(window);
        initRecorder();
        initPlayer();
    }

    private void initView(Window window) {
        recordingTimeTv = (TextView) window.findViewById(R.id.recording_time_tv);
        reRecordIv = (ImageView) window.findViewById(R.id.re_record_iv);
        recordTimeTv = (TextView) window.findViewById(R.id.click_record_tv);
        recordCountIv = (ImageView) window.findViewById(R.id.record_iv);
        isRecordingRl = (RelativeLayout) window.findViewById(R.id.is_recording_rl);
        recordPlayPuaseFl = (FrameLayout) window.findViewById(R.id.record_fl);
        cancleRecordIv = (ImageView) window.findViewById(R.id.cancle_record);
        comfirmRecordIv = (ImageView) window.findViewById(R.id.comfirm_record);
        recordPlayIv = (ImageView) window.findViewById(R.id.record_play_iv);
        progress = (RoundProgressbarWithProgress) window.findViewById(R.id.round_progress_bar);
        progress.setVisibility(View.GONE);

        // Re-record and cancel differ only in the dialog text; a confirm in either one leads to
        // cancleRecord.
        reRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReCancleDialog(context.getString(R.string.is_re_record));
            }
        });
        window.findViewById(R.id.cancle_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReCancleDialog(context.getString(R.string.is_cancle));
            }
        });

        window.findViewById(R.id.comfirm_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                convertAudio();
            }
        });

    }

    /**
     * Only a confirm cancels the take and dismisses; a declined dialog is not dismissed here.
     */
    private void showReCancleDialog(String dialogText) {
        new CommomDialog(context, R.style.dialog, dialogText,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            cancleRecord();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    private void initPlayer() {
        //播放
        mPlayer = new MediaPlayer();
    }

    private void initFileName() {
        FileName = FileOperation.getPath();
    }

    /**
     * Message 0 is one countdown step (countTime) and message 1 one playback ring step
     * (playerCount); each step posts its own next message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                countTime();
            } else if (msg.what == 1) {
                playerCount();
            }
        }

    };

    private void initRecorder() {
        initReCorder();
        initRecorderView();
    }

    private void initRecorderView() {
        recordPlayPuaseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecordFinish) {
                    saveDataView();
                } else {
                    startListenOrPuase();
                }
            }
        });
        recordCountIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pending countdown is removed first so two chains cannot run at once. Trace:
                // the tap shows 3 and leaves count at 2; countTime shows 2 at 1 s and 1 at 2 s,
                // and at 3 s finds count 0 and starts capture.
                count = 3;
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }
                recordTimeTv.setText(count-- + "");
                recordTimeTv.startAnimation(animation);
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        animation = AnimationUtils.loadAnimation(context, R.anim.count_down_exit);
    }

    /**
     * Stops a running recorder before replacing it, takes a new path and zeroes the elapsed
     * counter; the new recorder stays idle until startRecord.
     */
    private void initReCorder() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
        initFileName();
        mRecorder = new MP3Recorder(new File(FileName));
        stopCountTime();
    }

    /**
     * Ends capture and prepares playback: recordFinish stops and drops the recorder and loads
     * FileName into the player, and the completion listener resets the ring and the icon when
     * playback ends.
     */
    private void saveDataView() {
        showRecordFinishView();
        recordFinish();
        initPlayerFinish();
        showReCordView(true, false);
    }

    private void showReCordView(boolean isRecored, boolean isRecording) {
        reRecordIv.setVisibility(isRecored ? View.VISIBLE : View.GONE);
        cancleRecordIv.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    /**
     * getDuration is in milliseconds and integer division truncates, so a 4500 ms take is reported
     * as 4 seconds. mListener must be set before confirm is tapped.
     */
    private void convertAudio() {
        mListener.uploadDataResource(FileName, mPlayer.getDuration() / 1000);
    }

    private void initPlayerFinish() {
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isPlaying = false;
                progress.setProgress(0);
                progress.setVisibility(View.GONE);
                puaseRecord(R.mipmap.record_puase);
            }
        });
    }

    /**
     * isPlaying and the icon are set from the player's state before playOrPuase flips it, so both
     * describe the state after the toggle. Starting posts message 1 after 200 ms, which begins the
     * ring.
     */
    private void startListenOrPuase() {
        if (mPlayer.isPlaying()) {
            isPlaying = false;
            puaseRecord(R.mipmap.record_puase);
        } else {
            isPlaying = true;
            handler.sendEmptyMessageDelayed(1, 200);
            puaseRecord(R.mipmap.record_play);
        }
        playOrPuase();
    }

    private void puaseRecord(int resource) {
        recordPlayIv.setBackgroundResource(resource);
    }

    private void showRecordFinishView() {
        cancleRecordIv.setVisibility(View.VISIBLE);
        comfirmRecordIv.setVisibility(View.VISIBLE);
        recordTimeTv.setText(context.getString(R.string.click_start_listen));
        puaseRecord(R.mipmap.record_puase);
    }

    /**
     * Shows the current count, then decrements it, and replays the exit animation on the label.
     */
    public void big() {
        recordTimeTv.setText(count-- + "");
        recordTimeTv.startAnimation(animation);
    }

    /**
     * Returns the panel to idle: isCancled is set, isRecordFinish goes back to true, and the old
     * recorder is stopped and dropped before a new one is built on a new path, so FileName no
     * longer points at the discarded take.
     */
    private void cancleRecord() {
        isCancled = true;
        // A take still playing back is stopped, and its progress ticks end with it.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        isPlaying = false;
        progress.setProgress(0);
        cancleRecordIv.setVisibility(View.GONE);
        comfirmRecordIv.setVisibility(View.GONE);
        isRecordingRl.setVisibility(View.GONE);
        recordTimeTv.setText(R.string.click_record_now);
        isRecordFinish = true;
        stopRecord();
        initReCorder();
        showReCordView(false, false);
    }

    /**
     * Leaves mRecorder null, which startRecord reads as the need to build a new recorder.
     */
    private void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mRecorder = null;
        stopCountTime();
    }

    private void playerMp3() {
        try {
            // the player may still hold a previous recording
            mPlayer.reset();
            mPlayer.setDataSource(FileName);
            mPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("MediaPlayer", "播放失败");
        }
        // The ring's maximum is the take's length in milliseconds, the same unit as the 200 ms
        // steps that playerCount adds.
        progress.setMax(mPlayer.getDuration());
    }

    /**
     * Each tick adds 200 to a ring whose maximum is the duration in ms, so a 2000 ms take fills it
     * in 10 ticks. Ticks stop once isPlaying is false, which happens on pause, on completion or on
     * cancel.
     */
    private void playerCount() {
        if (isPlaying) {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(progress.getProgress() + 200);
            puaseRecord(R.mipmap.record_play);
            handler.sendEmptyMessageDelayed(1, 200);
        } else {
            puaseRecord(R.mipmap.record_puase);
            progress.setVisibility(View.GONE);
        }
    }

    private void recordFinish() {
        stopRecord();
        playerMp3();
        // Set only after the file is loaded, so the next panel tap toggles playback instead of
        // ending capture.
        isRecordFinish = false;
    }

    private void playOrPuase() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    private void countTime() {
        if (count == 0) {
            recordTimeTv.setText(context.getString(R.string.is_recording));
            // count is reset here so the next countdown starts from 3.
            count = 3;
            startRecord();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
            big();
        }
    }

    /**
     * Shows the recording panel and the cancel button, then starts the elapsed counter by calling
     * timeRunable directly, which adds the first 0.1 s at once, before mRecorder.start. If start
     * throws IOException, cancleRecord resets the panel.
     */
    private void startRecord() {
        isRecordingRl.setVisibility(View.VISIBLE);
        cancleRecordIv.setVisibility(View.VISIBLE);
        // Once any take has been cancelled, isCancled stays set, so this branch runs before every
        // later take; it shows the play icon and zeroes the counter.
        if (isCancled) {
            puaseRecord(R.mipmap.record_play);
            stopCountTime();
        }
        try {
            // After a finished take the recorder was nulled by stopRecord, so a new one is built;
            // a tap on the panel then ends this capture again.
            if (mRecorder == null) {
                initReCorder();
            }
            isRecordFinish = true;
            isAddTime = true;
            timeRunable.run();
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            cancleRecord();
        }

    }

    /**
     * Receives the take's file path and its length in whole seconds when confirm is tapped.
     */
    public interface IRecordOnclickListener {
        void uploadDataResource(String path, int second);
    }

    public void setRecordOnclickListener(IRecordOnclickListener listener) {
        this.mListener = listener;
    }

    /**
     * True only while a recorder exists and reports that it is recording.
     */
    public boolean getBackStatus() {
        return mRecorder != null ? mRecorder.isRecording() : false;
    }

    /**
     * Cancels the take and drops queued countdown and progress messages; the elapsed-time chain
     * ends on its next tick because cancleRecord clears isAddTime.
     */
    public void onExit() {
        cancleRecord();
        removeHandler();
    }

    private void removeHandler() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Stops the recorder but keeps the reference, unlike stopRecord.
     */
    public void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        stopCountTime();
    }

    /**
     * Clearing isAddTime only ends timeRunable on its next run; the counter and the label are
     * reset here at once.
     */
    private void stopCountTime() {
        isAddTime = false;
        accountTime = 0.0;
        if (recordingTimeTv != null && recordingTimeTv.getVisibility() == View.VISIBLE) {
            recordingTimeTv.setVisibility(View.GONE);
        }
    }

}
