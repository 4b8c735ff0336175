/*
 * Drives a voice-recording panel inside a given Window: it finds the panel's views, records MP3
 * audio to the path from FileOperation.getPath, counts whole seconds in accountTime through
 * timeHandler and timeRunable, and passes the path and seconds to IRecordOnclickListener. In tap
 * mode the button toggles between recording and a paused panel that can send or cancel the take.
 * In hold mode onTouch records while the button is pressed and sends or cancels on release. Takes
 * under 3 seconds are not sent, and a take that reaches 180 seconds is sent automatically. Sending
 * reads accountTime before the reset steps clear it.
 */
package com.selmenix.wakkaaedu.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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

public class AliveRecordVoiceView implements  View.OnTouchListener{
    private IRecordOnclickListener mListener;
    private Context context;
    private RelativeLayout funcAudioRl;//判断是否是第一次录音
    private ImageView dotIv;//两点的标志
    private TextView recordTimeTv;
    private Animation animation;
    private ImageView startRecordIv;//开始录音的按钮
    private LinearLayout recordedLl,recordingLl;//判断是录制好了视图还是录制中的视图
    private TextView clickRecordTv;
    private LinearLayout recordingCountLl;
    private RoundProgressbarWithProgress progress;
    private TextView recordCenterTv,recordRightTv;
    /**
     * Digit for big(): it is shown and then decremented, and countTime puts it back to 3 once it
     * reaches 0.
     */
    private int count = 3;
    private MP3Recorder mRecorder; // 录音控制器
    private String FileName = null; // 录音文件
    private TextView recordingTimeTv,recordedTimeTv;
    /**
     * centerSingle true means tap mode, where the center label reads single-click and a tap
     * toggles recording; false means hold mode, handled by onTouch. isRecordFinish becomes true on
     * cancel and false after a finished take.
     */
    boolean isRecordFinish = true , centerSingle = true;
    /**
     * Whole seconds of the current take, advanced once a second by timeRunable and set back to 0
     * by stopRecord, recordFinish and showRecordFinishView.
     */
    private int accountTime = 0;
    /**
     * isAddTime gates timeRunable: once it is false, the next tick ends the counting chain.
     * isShouldSend is written only by ACTION_MOVE and read on release; it starts false and is not
     * reset between gestures.
     */
    private boolean isAddTime,isShouldSend ;
    /**
     * Y of the press in the button's own coordinates; moving more than 100 px above or below it
     * marks the hold as cancelled.
     */
    private float startY = 0,endY = 0;

    /**
     * Tap-mode toggle, flipped before each tap is handled; it is separate from isRecording(),
     * which asks the recorder.
     */
    boolean isRecording;

    /**
     * The window must hold every id looked up in initView; the recorder is built only after the
     * views exist.
     */
    public AliveRecordVoiceView(Context context,Window window){
        this.context = context;
        initRecorderView(window);
    }

    //初始化各个组件
    public void initRecorderView(Window window){
        initView(window);
        initReCorder();

    }

    private void initView(Window window){
        funcAudioRl = (RelativeLayout) window.findViewById(R.id.audio_func_rl);
        dotIv = (ImageView) window.findViewById(R.id.dot_iv);
        startRecordIv = (ImageView) window.findViewById(R.id.start_record_iv);
        recordingTimeTv = (TextView) window.findViewById(R.id.count_time_tv);
        recordingTimeTv.setText(context.getString(R.string.zero_mils));
        recordedLl = (LinearLayout) window.findViewById(R.id.recorded_bottom_ll);
        recordingLl = (LinearLayout) window.findViewById(R.id.record_bottom_ll);
        recordedTimeTv = (TextView) window.findViewById(R.id.recorded_count_time_tv);
        clickRecordTv = (TextView) window.findViewById(R.id.click_to_record_tv);

        recordingCountLl = (LinearLayout) window.findViewById(R.id.recording_count_ll);
        window.findViewById(R.id.close_recorded_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAudioRecord();
            }
        });

        window.findViewById(R.id.continue_record_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continueRecored();
            }
        });

        window.findViewById(R.id.send_record_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAudioData();
            }
        });

        // This listener stays in place until changeRecordType installs a new click listener or
        // switches to the touch listener.
        startRecordIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Odd taps start recording; even taps show the paused layout and stop the recorder
                // and the second counter.
                isRecording = !isRecording;
                if (isRecording){
                    startRecord();
                }else {
                    showPuaseView();

                }
            }
        });

        recordCenterTv = (TextView) window.findViewById(R.id.record_center_tv);
        recordRightTv = (TextView) window.findViewById(R.id.record_right_tv);
        // Both labels pass true, so tapping either one swaps between tap mode and hold mode.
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
     * Restores the idle look and re-applies the current mode without flipping it, which also
     * reinstalls the matching button listener.
     */
    private void initFirstView(){
        startRecordIv.setBackgroundResource(R.mipmap.record_audio_start);
        changeRecordType(false);
        funcAudioRl.setVisibility(View.VISIBLE);
        dotIv.setVisibility(View.VISIBLE);
    }
    /**
     * 把录音文件路径和时长交给监听者处理
     */
    private void convertAudio(){
        // The recorder is stopped first, so the listener gets a finished file.
        mRecorder.stop();
        // The listener receives the path and the seconds counted, so it must be set before any
        // send.
        mListener.uploadDataResource(FileName,accountTime);

    }

    //取消

    private void closeAudioRecord(){
        showReCancleDialog(context.getString(R.string.is_re_recorded));
    }

     //继续录制
    private void continueRecored(){

    }

    //发送语音数据给聊天界面
    private void sendAudioData(){
        // Example: a 2-second take only shows a toast and stays on screen, while 3 seconds or more
        // is sent.
        if (accountTime < 3){
            CommonToast.showCenterToast("至少录制三秒");
        }else {
            // Order matters: saveDataView zeroes accountTime and sets mRecorder to null, so
            // converting after it would report 0 seconds and stop a recorder that no longer
            // exists.
            convertAudio();
            saveDataView();
        }

    }


    //暂停之后展示的界面：录制好了：需要展示时间，和取消键
    private void showPuaseView(){
        // Shows the recorded panel with its send and cancel actions and hides the recording panel;
        // clearing isAddTime ends the counter at its next tick.
        showRecordingOrEd(false,true);
        isAddTime = false;
        // The recorder cannot pause: the take ends here, and the paused panel can only send or
        // cancel it.
        mRecorder.stop();
        recordedTimeTv.setText(String.format(context.getString(R.string.mils_unit),""+accountTime));

    }



    //是否展示录制中还是录制后的布局
    private void showRecordingOrEd(boolean isRecording,boolean isRecordeded){
        recordingLl.setVisibility(isRecording ? View.VISIBLE : View.GONE);
        recordedLl.setVisibility(isRecordeded ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the two mode labels and the hint, hides the running counter and rebinds the button.
     * Tap mode clears the touch listener and sets a toggling click listener, while hold mode makes
     * this object the touch listener. Because onTouch always returns true, a click listener left
     * over from tap mode does not fire in hold mode.
     */
    private void changeRecordType(boolean shouldChange){
        if (shouldChange){
            centerSingle = !centerSingle;
         }
        recordCenterTv.setText(centerSingle ? context.getString(R.string.alive_record_single_click)
                : context.getString(R.string.alive_record_long_click));
        recordRightTv.setText(centerSingle ? context.getString(R.string.alive_record_long_click)
                : context.getString(R.string.alive_record_single_click));
        clickRecordTv.setText(centerSingle ? context.getString(R.string.alive_click_record)
                : context.getString(R.string.alive_long_click_record));
        clickRecordTv.setVisibility(View.VISIBLE);
        recordingCountLl.setVisibility(View.GONE);
        if (centerSingle){
            startRecordIv.setOnTouchListener(null);
            startRecordIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isRecording = !isRecording;
                    if (isRecording){
                        startRecord();
                     }else {
                        showPuaseView();
                    }
                }
            });
        }else {
            startRecordIv.setOnTouchListener(this);
        }
    }
    //是否取消录制的对话框
    private void showReCancleDialog(String content){
        // Only a confirmed choice cancels the take and closes the dialog; this callback does
        // nothing when the choice is declined.
        new CommomDialog(context,R.style.dialog,content,new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if(confirm){
                    cancleRecord();
                    dialog.dismiss();
                }
            }
        }).setTitle("").show();
    }




    private void initFileName(){
        FileName = FileOperation.getPath();
    }

    /**
     * Stops a recorder that is still running before replacing it, builds the new one on the path
     * from initFileName, and switches counting off.
     */
    private void initReCorder(){
        if (mRecorder != null && mRecorder.isRecording()){
            mRecorder.stop();
        }
        initFileName();
        mRecorder = new MP3Recorder(new File(FileName));
        stopCountTime();
    }

    /**
     * Resets after a send: zero the seconds, stop and drop the recorder, show the recording panel,
     * restore the idle look, and clear isRecording so the next tap starts a new take. startRecord
     * rebuilds the recorder because mRecorder is now null.
     */
    private void saveDataView(){
        showRecordFinishView();
        recordFinish();
        //隐藏录制好语音的布局
        showRecordingOrEd(true,false);
        initFirstView();
        isRecording = false;
    }


    /**
     * 显示录音完成后的视图
     */
    private void showRecordFinishView(){
        accountTime = 0;
        isAddTime = false;
    }


    /**
     * 显示3,2,1
     */
    public  void big(){
        // Postfix decrement: when count is 3 the label shows "3" and count becomes 2.
        recordTimeTv.setText(count-- +"");
        recordTimeTv.startAnimation(animation);
    }

    //取消录制
    private void cancleRecord(){
        // stopRecord drops the recorder and zeroes the seconds, and initReCorder then builds a
        // fresh one, so the label below shows 0.
        isRecording = false;
        isRecordFinish = true;
        stopRecord();
        initReCorder();
        recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit),""+accountTime));
        startRecordIv.setBackgroundResource(R.mipmap.record_audio_start);
        clickRecordTv.setVisibility(View.VISIBLE);
        recordingCountLl.setVisibility(View.GONE);
        showRecordingOrEd(true, false);
        funcAudioRl.setVisibility(View.VISIBLE);
        dotIv.setVisibility(View.VISIBLE);
    }

    //停止录制
    private void stopRecord(){
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mRecorder = null;
        stopCountTime();
        accountTime = 0;

    }

    //录制完成
    private void recordFinish(){
        stopRecord();
        accountTime = 0;
        isRecordFinish = false;
    }

    //显示几秒
    private void countTime(){
        // Countdown step driven by handler message 0: each call shows the digit and schedules the
        // next call one second later, giving 3, 2, 1. At 0 it shows the recording text, resets
        // count to 3 and starts recording.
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
     * Pauses the shared PlayService player, switches to the recording panel and starts the
     * recorder. isAddTime must be true before the first tick, or the counter would stop at once.
     */
    private void startRecord(){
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
            // mRecorder is null after a finished or cancelled take, so a fresh recorder is built
            // here.
            if (mRecorder == null){
                initReCorder();
            }
            isAddTime = true;
            // The first second is counted when it has passed, so a take reaches 3 after 3 s.
            recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit), "" + accountTime));
            // Removing any pending tick first keeps a single counting chain; two chains would add
            // 2 each second.
            timeHandler.removeCallbacks(timeRunable);
            timeHandler.postDelayed(timeRunable, 1000);
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            cancleRecord();
        }
    }
    public void setRecordOnclickListener(IRecordOnclickListener listener){
        this.mListener = listener;
    }
    public interface  IRecordOnclickListener{
        void uploadDataResource(String path,int recordTime);
    }


    /**
     * Gives the same result as isRecording(): true only while a recorder exists and reports that
     * it is recording.
     */
    public boolean getBackStatus(){
        return mRecorder != null && mRecorder.isRecording();
    }
    public boolean isRecording(){
        return mRecorder != null && mRecorder.isRecording();
    }

    /**
     * While the recorder runs, leaving is refused with a toast; otherwise the take is cancelled
     * and queued countdown messages are removed.
     */
    public void onExit() {
        if (isRecording()) {
            CommonToast.showCenterToast(context.getResources().getString(R.string.recording_can_not_func));
        } else {
            cancleRecord();
            removeHandler();
         }
    }
    private void removeHandler() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.start_record_iv){
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    startY = motionEvent.getY();
                    startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    endY = motionEvent.getY();
                    sendOrCancle();
                    break;
                // Example: a press at y 400 moved to y 280 is 120 px away, which is over 100, so
                // release will cancel. Moving back within 100 px allows sending again.
                case MotionEvent.ACTION_MOVE:
                    float moveY = motionEvent.getY();
                    if ((int)Math.abs(moveY - startY) > 100){
                        CommonToast.showCenterToast("松手取消发送");
                        isShouldSend = false;
                    }else {
                        CommonToast.showCenterToast("录制中");
                        isShouldSend = true;
                    }

                    break;
            }

        }
        // Consuming every event stops the view's own click handling in hold mode.
        return true;
    }

    /**
     * On release: a drag away cancels; a hold under 3 seconds cancels with a toast; otherwise the
     * take is sent and the idle look is restored.
     */
    private void sendOrCancle(){
        if (isShouldSend){
            if (accountTime < 3){
                CommonToast.showCenterToast("至少录制三秒");
                cancleRecord();
            }else {
                sendAudioData();
                initFirstView();

                 }
        }else {
            cancleRecord();
        }




    }

    //对外提供：停止录音器并停止计时
    public void releaseRecorder(){
        // Stops the recorder and the counter but keeps both the recorder instance and accountTime.
        if(mRecorder !=null){
            mRecorder.stop();
        }
        stopCountTime();


    }

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this object must
     * be created on a looper thread such as the main thread.
     */
    Handler timeHandler = new Handler();
    /**
     * Each tick adds 1 while isAddTime holds and reposts itself one second later. At 180 it sends
     * the take instead: for example 179 becomes 180, sendAudioData runs and nothing is reposted.
     * When isAddTime is false the tick ends without reposting.
     */
    Runnable timeRunable = new Runnable() {
        @Override
        public void run() {
            if (isAddTime){
                accountTime++;
                if(accountTime  >= (3*60)){
                    sendAudioData();
                    timeHandler.removeCallbacks(this);
                }else {
                    if(recordingTimeTv != null && recordingTimeTv.getVisibility() == View.GONE){
                        recordingTimeTv.setVisibility(View.VISIBLE);
                    }
                    recordingTimeTv.setText(String.format(context.getString(R.string.mils_unit),""+accountTime));
                    timeHandler.postDelayed(this,1000);
                }

            }else {
                stopCountTime();
                timeHandler.removeCallbacks(this);
            }
        }
    };


    /**
     * Message 0 advances the 3-2-1 countdown through countTime.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                countTime();
            }

        }
    };



    /**
     * Only clears the flag; a tick that is already queued still runs once and then ends the chain.
     */
    private void stopCountTime(){
        isAddTime = false;

    }


}
