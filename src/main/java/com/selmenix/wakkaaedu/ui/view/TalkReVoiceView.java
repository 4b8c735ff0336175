/*
 * Drives a record-and-send bar with two input modes. In single-tap mode one tap starts capture and
 * the next stops it and shows a send/close panel; in long-press mode this class, as touch
 * listener, captures while the button is held and sends or discards on release. Capture writes an
 * MP3Recorder file to a path from FileOperation, while timeRunable counts whole seconds and sends
 * the take by itself at 180. A send needs at least 3 s: it stops the recorder, gives the path and
 * second count to the listener, then drops the recorder and resets the bar. Cancel passes through
 * a confirm dialog and rebuilds the recorder on a new path; isRecording, accountTime and isAddTime
 * are the state these paths share.
 */
package com.selmenix.wakkaaedu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.FileOperation;
import com.selmenix.wakkaaedu.widget.RoundProgressbarWithProgress;
import com.selmenix.wakkaaedu.widget.dialog.CommomDialog;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class TalkReVoiceView implements View.OnTouchListener {

    private TextView recordTimeTv;
    private ImageView startRecordIv;
    private Animation animation;
    private Context context;
    private int count = 3;
    private MP3Recorder mRecorder;
    private String FileName = null;
    boolean isRecordFinish = true;
    private ImageView keyboardIv;
    private RelativeLayout funcAudioRl;
    private ImageView dotIv;
    private TextView recordingTimeTv;
    private LinearLayout recordedLl;
    private LinearLayout recordingLl;
    /**
     * True makes the main button work by single tap, false by long press; tapping either mode
     * label flips it.
     */
    boolean centerSingle = true;
    private TextView recordCenterTv;
    private TextView recordRightTv;
    private TextView clickRecordTv;
    /**
     * Whole seconds captured in the current take; zeroed by stopRecord and showRecordFinishView.
     */
    private int accountTime = 0;
    /**
     * Set on each ACTION_MOVE from the finger's vertical drift and read on release. It starts
     * false and is not reset between gestures, so a press with no move event reuses the last
     * value.
     */
    private boolean isShouldSend;
    /**
     * startY is the Y of ACTION_DOWN in the button's own coordinates, the point that later moves
     * are measured from.
     */
    private float startY = 0, endY = 0;

    Handler timeHandler = new Handler();
    /**
     * Ticks once a second while isAddTime is set; 180 is reached 180 s after capture starts.
     */
    Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (isAddTime) {
                accountTime += 1;
                // The limit is checked before the label is updated, so the label last shows 179
                // and the take is sent on the 180th tick.
                if (accountTime >= 180) {
                    sendAudioData();
                    timeHandler.removeCallbacks(this);
                    return;
                }
                if (recordingTimeTv != null && recordingTimeTv.getVisibility() == View
                        .GONE) {
                    recordingTimeTv.setVisibility(View.VISIBLE);
                }
                recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit),
                        "" + accountTime));
                timeHandler.postDelayed(this, 1000);
            } else {
                stopCountTime();
                timeHandler.removeCallbacks(this);
            }
        }
    };
    private TextView recordedTimeTv;
    private boolean isAddTime;
    private RoundProgressbarWithProgress progress;
    private LinearLayout recordingCountLl;
    /**
     * Decides only whether the keyboard icon is shown; it is applied each time a recorder is
     * built.
     */
    private boolean isQAList;

    public TalkReVoiceView(Context context, View rootView, boolean isQAList) {
        this.context = context;
        this.isQAList = isQAList;
        initRecorderView(rootView);
    }

    /**
     * Views are found and wired before the first recorder is built, since initReCorder sets
     * keyboardIv's visibility.
     */
    public void initRecorderView(View rootView) {
        initView(rootView);
        initReCorder();

    }

    private void initView(View rootView) {
        keyboardIv = (ImageView) rootView.findViewById(R.id.keyboard_iv);
        funcAudioRl = (RelativeLayout) rootView.findViewById(R.id.audio_func_rl);
        dotIv = (ImageView) rootView.findViewById(R.id.dot_iv);
        startRecordIv = (ImageView) rootView.findViewById(R.id.start_record_iv);
        recordingTimeTv = (TextView) rootView.findViewById(R.id.count_time_tv);
        recordingTimeTv.setText(context.getString(R.string.zero_mils));
        recordedLl = (LinearLayout) rootView.findViewById(R.id.recorded_bottom_ll);//录制完成
        recordingLl = (LinearLayout) rootView.findViewById(R.id.record_bottom_ll);//正在录制
        recordedTimeTv = (TextView) rootView.findViewById(R.id.recorded_count_time_tv);
        clickRecordTv = (TextView) rootView.findViewById(R.id.click_to_record_tv);
        recordingCountLl = (LinearLayout) rootView.findViewById(R.id.recording_count_ll);
        rootView.findViewById(R.id.close_recorded_ll).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAudioRecord();
            }
        });
        rootView.findViewById(R.id.continue_record_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                continueRecored();
            }
        });
        rootView.findViewById(R.id.send_record_ll).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAudioData();
            }
        });
        startRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before acting, so true starts capture and false shows the
                // paused panel. Pausing clears the counter flag and stops mRecorder.
                isRecording = !isRecording;
                if (isRecording) {
                    startRecord();
                } else {
                    showPuaseView();
                }
            }
        });
        recordCenterTv = (TextView) rootView.findViewById(R.id.record_center_tv);
        recordRightTv = (TextView) rootView.findViewById(R.id.record_right_tv);
        // Both labels flip the mode; changeRecordType swaps which label names which mode.
        recordCenterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeRecordType(true);
            }
        });
        recordRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeRecordType(true);
            }
        });

    }

    /**
     * Restores the idle button icon and re-applies the current mode without flipping it.
     */
    private void initFirstView() {
        startRecordIv.setBackgroundResource(R.mipmap.record_audio_start);
        changeRecordType(false);
        funcAudioRl.setVisibility(View.VISIBLE);
        dotIv.setVisibility(View.VISIBLE);
    }

    private void convertAudio() {
        // The recorder is stopped first, so the listener gets a finished file.
        mRecorder.stop();
        // accountTime still holds the take's length here, because saveDataView zeroes it only
        // afterwards.
        mListener.uploadDataResource(FileName, accountTime);
    }

    private void closeAudioRecord() {
        showReCancleDialog(context.getString(R.string.is_re_recorded));
    }

    private void continueRecored() {

    }

    /**
     * Under 3 s only a toast is shown and capture goes on. Otherwise convertAudio must run before
     * saveDataView, since saveDataView zeroes accountTime and drops the recorder. Example: at 2 s
     * nothing is sent; at 5 s the listener gets FileName and 5.
     */
    private void sendAudioData() {
        if (accountTime < 3) {
            CommonToast.showCenterToast("至少录制三秒");
        } else {
            convertAudio();
            saveDataView();
        }
    }

    /**
     * The tap has already cleared isRecording; the recorded panel replaces the recording one and
     * shows the final second count.
     */
    private void showPuaseView() {
        showRecordingOrEd(false, true);
        isAddTime = false;
        // The recorder cannot pause: the take ends here, and the paused panel can only send or
        // cancel it.
        mRecorder.stop();
        recordedTimeTv.setText(String.format(context.getString(R.string.mils_unit),
                "" + accountTime));
    }

    private void showRecordingOrEd(boolean isRecording, boolean isRecorded) {
        recordingLl.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        recordedLl.setVisibility(isRecorded ? View.VISIBLE : View.GONE);
    }

    /**
     * With true the mode is flipped first; with false it is only redrawn. Single-tap mode removes
     * the touch listener and sets a click listener. Long-press mode sets this class as touch
     * listener, and because onTouch always returns true, the click listener still on the button
     * gets no clicks.
     */
    private void changeRecordType(boolean isChangeRecord) {
        if (isChangeRecord) {
            centerSingle = !centerSingle;
        }
        recordCenterTv.setText(centerSingle ? context.getString(R.string
                .alive_record_single_click) : context.getString(R.string
                .alive_record_long_click));
        recordRightTv.setText(centerSingle ? context.getString(R.string
                .alive_record_long_click) : context.getString(R.string
                .alive_record_single_click));
        clickRecordTv.setText(centerSingle ? context.getString(R.string
                .alive_click_record) : context.getString(R.string
                .alive_long_click_record));
        clickRecordTv.setVisibility(View.VISIBLE);
        recordingCountLl.setVisibility(View.GONE);
        if (centerSingle) {
            startRecordIv.setOnTouchListener(null);
            startRecordIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRecording = !isRecording;
                    if (isRecording) {
                        startRecord();
                    } else {
                        showPuaseView();
                    }
                }
            });
        } else {
            startRecordIv.setOnTouchListener(this);
        }
    }

    private void showReCancleDialog(String dialogText) {
        new CommomDialog(context, R.style.dialog, dialogText,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm discards the take and dismisses; a declined dialog is not
                        // dismissed here.
                        if (confirm) {
                            cancleRecord();
                            dialog.dismiss();
                        }
                    }
                }).setTitle("").show();
    }

    private void initFileName() {
        FileName = FileOperation.getPath();
    }

    /**
     * Only message 0 is handled, each one a countdown step through countTime.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                countTime();
            }
        }

    };

    /**
     * Stops a running recorder, takes a new path and builds an idle recorder; the tick chain is
     * halted, but resetting accountTime is left to the callers.
     */
    private void initReCorder() {
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
        initFileName();
        mRecorder = new MP3Recorder(new File(FileName));
        stopCountTime();
        keyboardIv.setVisibility(isQAList ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after convertAudio has sent the take: it zeroes the counter, stops and drops the
     * recorder, shows the recording bar in its idle form and clears isRecording so the next tap
     * starts a new take.
     */
    private void saveDataView() {
        showRecordFinishView();
        recordFinish();
        showRecordingOrEd(true, false);
        initFirstView();
        isRecording = false;
    }

    private void showRecordFinishView() {
        accountTime = 0;
        isAddTime = false;
    }

    /**
     * Shows the current count, then decrements it, and replays the animation on the label.
     */
    public void big() {
        recordTimeTv.setText(count-- + "");
        recordTimeTv.startAnimation(animation);
    }

    /**
     * Discards the take: the recorder is stopped and dropped, a new one is built on a new path,
     * and the bar returns to idle. The label shows accountTime, which stopRecord has just zeroed.
     */
    private void cancleRecord() {
        isRecording = false;
        isRecordFinish = true;
        stopRecord();
        initReCorder();
        recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit),
                "" + accountTime));
        startRecordIv.setBackgroundResource(R.mipmap.record_audio_start);
        clickRecordTv.setVisibility(View.VISIBLE);
        recordingCountLl.setVisibility(View.GONE);
        showRecordingOrEd(true, false);
        funcAudioRl.setVisibility(View.VISIBLE);
        dotIv.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves mRecorder null, which startRecord reads as the need for a new recorder on a new path.
     */
    private void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mRecorder = null;
        stopCountTime();
        accountTime = 0;
    }

    private void recordFinish() {
        stopRecord();
        accountTime = 0;
        isRecordFinish = false;
    }

    /**
     * Each message 0 either shows the next count and reposts itself a second later or, once count
     * is 0, sets it back to 3 and starts capture.
     */
    private void countTime() {
        if (count == 0) {
            recordTimeTv.setText(context.getString(R.string.is_recording));
            count = 3;
            startRecord();
        } else {
            handler.sendEmptyMessageDelayed(0, 1000);
            big();
        }
    }

    /**
     * Hides the tool row, pauses PlayService playback and switches the bar to its recording look
     * before capture begins. If start throws IOException, cancleRecord puts the bar back to idle.
     */
    private void startRecord() {
        funcAudioRl.setVisibility(View.GONE);
        dotIv.setVisibility(View.GONE);
        PlayService.getPlayService().pause();
        clickRecordTv.setVisibility(View.GONE);
        recordingCountLl.setVisibility(View.VISIBLE);
        recordingLl.setVisibility(View.VISIBLE);
        recordedLl.setVisibility(View.GONE);
        startRecordIv.setBackgroundResource(R.mipmap.recording_icon);
        isAddTime = true;
        try {
            if (mRecorder == null) {
                initReCorder();
            }
            isAddTime = true;
            // The first second is counted when it has passed, so a take reaches 3 after 3 s.
            recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit), "" + accountTime));
            // Any queued tick is removed first so only one chain runs and the count cannot advance
            // twice in a second.
            timeHandler.removeCallbacks(timeRunable);
            timeHandler.postDelayed(timeRunable, 1000);
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            cancleRecord();
        }

    }

    /**
     * Receives the take's file path and its length in whole seconds when it is sent.
     */
    public interface IRecordOnclickListener {
        void uploadDataResource(String path, int second);
    }

    private IRecordOnclickListener mListener;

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
     * Discards the take and drops queued countdown messages; the tick chain ends on its next run
     * because isAddTime is cleared.
     */
    public void onExit() {
        cancleRecord();
        removeHandler();
    }

    /**
     * Single-tap state, flipped by each tap before acting and cleared by saveDataView and
     * cancleRecord.
     */
    boolean isRecording;

    /**
     * Drops queued messages before the view goes away; this handler acts only on message 0.
     */
    private void removeHandler() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    /**
     * Consumes every event on the record button. Down stores startY and starts capture. Each move
     * compares the drift with 100 px: from 400 to 290 is 110 and marks the take for cancel, while
     * 400 to 350 is 50 and keeps it for sending. Up decides in sendOrCancle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.start_record_iv) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    if ((int) Math.abs(currentY - startY) > 100) {
                        CommonToast.showCenterToast("松手取消发送");
                        isShouldSend = false;
                    } else {
                        CommonToast.showCenterToast("录制中");
                        isShouldSend = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endY = event.getY();
                    sendOrCancle();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * A take marked for cancel, or shorter than 3 s, is discarded through cancleRecord; otherwise
     * it is sent and initFirstView re-applies long-press mode.
     */
    private void sendOrCancle() {
        if (!isShouldSend) {
            cancleRecord();
        } else {
            if (accountTime < 3) {
                CommonToast.showCenterToast("至少录制三秒");
                cancleRecord();
            } else {
                sendAudioData();
                initFirstView();
            }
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
     * Only clears the flag: timeRunable stops on its next run, and accountTime keeps its value
     * until stopRecord or showRecordFinishView zeroes it.
     */
    private void stopCountTime() {
        isAddTime = false;
    }


}
