/*
 * Shows one question's detail to the person answering it, records and uploads a priced voice
 * answer, and plays back an answer that is already published. initData asks the presenter for the
 * detail, and onSuccess fills the views according to the question's state. A finished recording
 * flows through uploadResource to the presenter, then onPublishMp3 uploads the file and posts the
 * answer, and onPublish closes the screen. Playback shares mediaPlayer, shouldPlay and hasStart
 * with a self-reposting runnable on a static handler, which advances the progress bar once per
 * second. clearData releases the player and removes that runnable when the screen leaves.
 */
package com.selmenix.wakkaaedu.ui;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.LabelBean;
import com.selmenix.wakkaaedu.bean.net.LeanAskListBean;
import com.selmenix.wakkaaedu.bean.net.QuestionResourceBean;
import com.selmenix.wakkaaedu.bean.net.ResourceBean;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.bean.net.UserBean;
import com.selmenix.wakkaaedu.local_setting.AnswerTypeName;
import com.selmenix.wakkaaedu.presenter.QuestionDetailView;
import com.selmenix.wakkaaedu.presenter.QustionDetailPresenter;
import com.selmenix.wakkaaedu.resp.QuestionAnswerResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.module.MeCenterConvertLAskData;
import com.selmenix.wakkaaedu.ui.view.RecordVoiceView;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.DoubleUtils;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.GetReJsonStr;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.CircleImageView;
import com.selmenix.wakkaaedu.widget.dialog.CommomDialog;

import java.math.BigDecimal;

public class AQDetailActivity extends BaseActivity<QustionDetailPresenter> implements QuestionDetailView{

    /**
     * Intent extra key for the question id; initData, the refuse button and onPublishMp3 each read
     * it back from the intent.
     */
    public static final String QUESTIONID = "id";
    /**
     * Static, so it is shared by every instance; clearData removes this activity's runnable from
     * it.
     */
    public static Handler handler = new Handler();
    @Bind(R.id.input_et)
    EditText inputEt;
    @Bind(R.id.left_tv)
    TextView theafTv;
    @Bind(R.id.answer_rl)
    RelativeLayout answerRl;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.avater_civ)
    CircleImageView avaterIv;
    @Bind(R.id.cost_money_tv)
    TextView costMoneyTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.refuse_answer_btn)
    Button refuseBtn;
    @Bind(R.id.content_ll)
    LinearLayout contentLl;
    @Bind(R.id.self_define_tv)
    TextView selfDefineTv;
    @Bind(R.id.answer_ll)
    LinearLayout answerLl;
    @Bind(R.id.play_gif_iv)
    ImageView playGifIv;
    @Bind(R.id.teacher_civ)
    CircleImageView teacherCiv;
    @Bind(R.id.time_account_tv)
    TextView timeCountTv;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.voice_play_ll)
    LinearLayout voicePlayLl;
    /**
     * Set by the recorder callback just before uploadResource, and read again in onPublishMp3 once
     * the upload slot arrives.
     */
    private String fileNamePath;
    private int resourceDuration = 0;
    private RecordVoiceView recordVoiceView;
    private MediaPlayer mediaPlayer;
    private ResourceBean resourceBean;
    /**
     * True while the progress runnable is scheduled, so a second play tap does not start a second
     * tick loop.
     */
    private boolean hasStart = false;
    /**
     * Whether playback is wanted; the runnable stops ticking as soon as it sees false.
     */
    private boolean shouldPlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_questionl);
        setTitle(getString(R.string.put_question_title));
        initData();
        setTitleLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFlow();
            }
        });

    }

    /**
     * 点击返回
     * @param
     * @return void
     */
    @Override
    public void onBackPressed() {

        onBackFlow();

    }

    /**
     * 退出录音逻辑
     * @param
     * @return void
     */
    private void onBackFlow() {
        // While a recording is in progress the user must confirm leaving; on cancel this listener
        // does nothing.
        if(recordVoiceView.getBackStatus()){
            CommomDialog comdlg = new CommomDialog(this,R.style.dialog,"当前正在录制中是否退出？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if(confirm){
                        recordVoiceView.onExit();
                        finish();
                        dialog.dismiss();
                    }
                }
            });
            comdlg.setTitle("提示").show();
        }else{
            recordVoiceView.onExit();
            finish();
        }
    }


    @Override
    protected void setupViews() {
        initView();
        initRecordView();
        initPlayView();
    }

    /**
     * 初始化播放器显示
     * @param
     * @return void
     */
    private void initPlayView() {
        voicePlayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startPlayVoice();

            }
        });
        selfDefineTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 播放录音显示
     * @param
     * @return void
     */
    public void startPlayVoice() {
        // The player is made lazily from the answer's URL on the first tap; if that gives null the
        // tap is ignored and the next tap tries again.
        if(mediaPlayer==null) {
            mediaPlayer = MeCenterConvertLAskData.initMediaPlayUrl(mediaPlayer,resourceBean.getUrl(),this);
            if (mediaPlayer == null) return;
        }
        // A tap toggles playback. Pausing only clears shouldPlay, and the runnable's next tick
        // then resets hasStart and stops, keeping the progress so a later tap resumes from the
        // same point.
        if(mediaPlayer.isPlaying()){
            shouldPlay = false;
            mediaPlayer.pause();
        }else{
            shouldPlay = true;
            if (!hasStart) {
                hasStart = true;
                handler.post(runnable);
            }
            mediaPlayer.start();
        }

    }

    /**
     * activity onPasuse
     * @param
     * @return void
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    /**
     * 进度条更新的处理
     */
    public  Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds one step per 1000 ms while the player plays. For example, with a max
            // of 3 the ticks show 1, 2 and 3, then the following tick sees progress equal to max
            // and resets the bar, the icon and the time text.
            if(progressbar.getProgress() == progressbar.getMax()){
                progressbar.setProgress(0);
                playGif(0);
                setMinitStr();
                hasStart = false;
                shouldPlay = false;
                handler.removeCallbacks(this);
            }else if(shouldPlay){
                // When shouldPlay is set but the player has stopped by itself, the loop ends with
                // the progress kept; hasStart is cleared so the next tap posts the loop again.
                if (mediaPlayer.isPlaying()) {
                    progressbar.setProgress(progressbar.getProgress() + 1);
                    playGif(progressbar.getProgress());
                    setMinitStr();
                    handler.postDelayed(this, 1000);
                }else {

                    hasStart = false;
                    handler.removeCallbacks(this);
                }
            }else {
                hasStart = false;
                handler.removeCallbacks(this);
            }

        }
    };

    /**
     *activity finish
     * @param
     * @return void
     */
    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through finish, including a successful publish, so the player is
        // released here on leaving; onDestroy releases it when the screen goes without finish.
        clearData();

    }

    @Override
    protected void onDestroy() {
        // Destroyed without finish, as on rotation, the player is released here.
        clearData();
        super.onDestroy();
    }

    /**
     * 释放MediaPlayer资源
     * @param
     * @return void
     */
    public void clearData()
    {
        // shouldPlay is cleared before the player is nulled, so a tick still queued takes the stop
        // branch and never calls isPlaying on null. Removing the callbacks afterwards drops that
        // tick entirely. A second call, from finish and then onDestroy, finds the player null and
        // only resets the flags.
        shouldPlay = false;
        if(mediaPlayer !=null) {

            mediaPlayer.release();
            mediaPlayer = null;

        }
        hasStart = false;
        handler.removeCallbacks(runnable);
    }

    /**
     * 暂停播放
     * @param
     * @return void
     */
    public void pausePlay() {
        // Only pauses playback the user started; hasStart stays set until the next tick sees
        // shouldPlay false and ends the loop.
        if(mediaPlayer !=null&&shouldPlay) {
            shouldPlay = false;
            mediaPlayer.pause();

        }
    }

    /**
     * 初始化录音界面View
     * @param
     * @return void
     */
    private void initRecordView() {
        // The recorder hands back the file path and duration when a recording is done; both are
        // kept for onPublishMp3 before the upload starts.
        recordVoiceView = new RecordVoiceView(this, getWindow());
        recordVoiceView.setRecordOnclickListener(new RecordVoiceView.IRecordOnclickListener() {
            @Override
            public void uploadDataResource(String pathName,int duration) {
                fileNamePath = pathName;
                resourceDuration = duration;
                uploadResource();
            }
        });
    }

    /**
     * 初始化相关控件
     * @param
     * @return void
     */
    private void initView() {

        theafTv.setText(getString(R.string.set_theaf_listen_price));
    }

    /**
     * createPresenter
     * @param
     * @return com.selmenix.wakkaaedu.presenter.QustionDetailPresenter
     */
    @Override
    protected QustionDetailPresenter createPresenter() {
        return new QustionDetailPresenter(this);
    }

    /**
     * 提问详情网络请求
     * @param
     * @return void
     */
    private void initData() {
        String questionId = getIntent().getStringExtra(QUESTIONID);
        mPresenter.postQuestionDetail(questionId);
    }

    /**
     * 上传音频资源
     * @param
     * @return void
     */
    private void uploadResource() {
        // An empty price stops the flow before any upload, and the recording path is kept for the
        // next attempt.
        if(TextUtils.isEmpty(inputEt.getText().toString().trim())){
            CommonToast.showToast(getString(R.string.please_set_theaf_listen_price));
            return;
        }
        String fileNameString = "file://" + fileNamePath;
        String fileName = BitmapUtil.getFileName(fileNameString);
        int size = (int) FileSizeUtil.getFileOrFilesSize(fileNamePath, FileSizeUtil.SIZETYPE_B);
        mPresenter.postUploadAnswer("question-answer", fileName, size, fileNamePath);

    }

    /**
     * 提问详情网络请求成功回调
     * @param model
     * @return void
     */
    @Override
    public void onSuccess(QuestionAnswerResp model) {

        // State rules: below 2 the answer input shows; exactly 2 shows the answer panel and loads
        // its resource; above 2 hides both. For example, state 4 leaves the input invisible, still
        // taking its space, and the panel gone.
        answerRl.setVisibility(model.getResult().getState() >= 2? View.INVISIBLE: View.VISIBLE);
        answerLl.setVisibility(model.getResult().getState() == 2? View.VISIBLE: View.GONE);
        setDetailData(model.getResult());
        if(model.getResult().getState() == 2){
            resourceBean = model.getResult().getResource();
            setAnswerDetail();
        }

    }

    /**
     * 设置答案详情
     * @param
     * @return void
     */
    private void setAnswerDetail() {
        TrainerBean trainerBean = UserInforUtils.getTrainer();
        Glide.with(this).load(trainerBean==null?"":trainerBean.getAvatar()).into(teacherCiv);
        // The bar's max is the resource duration, so at progress 0 the time text shows the full
        // length.
        progressbar.setMax(resourceBean.getDuration());
        progressbar.setProgress(0);
        setMinitStr();
        playGif(0);
    }

    /**
     * 设置时间显示
     * @param
     * @return void
     */
    private void setMinitStr() {
        String minitStr = "0";
        if(resourceBean!=null) {
            // Remaining time is the duration minus the progress, clamped at 0; a duration of 65 at
            // progress 5 gives 60.
            int restTime = resourceBean.getDuration()-progressbar.getProgress();
            minitStr = DateUtil.convertSecondToMinute(restTime<=0?0:restTime);
        }
        timeCountTv.setText(minitStr);
    }

    /**
     * 播放图片动画
     * @param position
     * @return void
     */
    private void playGif(int position) {
        // The icon cycles through three frames by position mod 3: 0 big, 1 low, 2 middle, so
        // position 4 shows the low frame.
        if (position%3==0) {
            playGifIv.setBackgroundResource(R.mipmap.big_voice_play_pic);
        }else if (position%3==1) {
            playGifIv.setBackgroundResource(R.mipmap.low_voice_play_pic);
        }else{
            playGifIv.setBackgroundResource(R.mipmap.midle_voice_play_pic);
        }
    }

    /**
     * 设置详情数据
     * @param itemData
     * @return void
     */
    private void setDetailData(final LeanAskListBean itemData) {
        UserBean userBean = itemData.getUser();
        nameTv.setText(userBean.getNick());
        // contentLl starts hidden so that only the labelled-values branch below shows it.
        contentLl.setVisibility(View.GONE);
        if (itemData.getPlayLoad()!=null) {
            String phone = "  <font color= '#4490C7'>"+getString(R.string.my_phone_num)+"</font>" + itemData.getPlayLoad().getMobile();
            // The birthday is reformatted from yyyyMMdd to yyyy-MM-dd, so 20100305 becomes
            // 2010-03-05.
            String birthDay = DateUtil.getConvertDateString(itemData.getPlayLoad().getBirthday(), "yyyyMMdd", "yyyy-MM-dd");
            birthDay = "  <font color= '#4490C7'>"+getString(R.string.my_birthday)+"</font>" + birthDay;
            String needRead = "   <font color= '#4490C7'>"+getString(R.string.need_read)+"</font>#"+itemData.getPlayLoad().getTag();
            String content = "\n" + phone +"\n\n"+ birthDay+"\n\n"+needRead+"\n";
            contentTv.setText(Html.fromHtml(content));
            contentTv.setBackgroundResource(R.color.commom_divider);
        }else if (itemData.getContents()!=null) {

            String content = "\n";
            for (int i =0;i<itemData.getContents().size();i++) {
                LabelBean labelBean = itemData.getContents().get(i);
                String valueStr="";
                for (int j =0;j<labelBean.getValues().size();j++){
                    // Each value is appended in list order: values a, b give "a#b#", trimmed
                    // below to "a#b".
                    valueStr = valueStr+labelBean.getValues().get(j)+"#";
                }
                // An empty values list leaves valueStr empty, and the trim is skipped so substring
                // never gets a negative end.
                if(!TextUtils.isEmpty(valueStr)){
                    valueStr = valueStr.substring(0, valueStr.length() - 1);
                }
                // Each label is written as a coloured "label:" followed by its joined values, and
                // an empty h3 element closes each entry.
                content = content + "<font color='#4490C7'>"+labelBean.getLabel()+":</font>"+"  "+valueStr+"<h3></h3>";
            }
            contentLl.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            if(itemData.getState()>=2){
                // Answered or closed questions lift the height cap so the whole text shows;
                // otherwise the text scrolls through the movement method set in initPlayView.
                selfDefineTv.setMaxHeight(100000);
            }
            selfDefineTv.setText(Html.fromHtml(content));
            selfDefineTv.setBackgroundResource(R.color.commom_divider);
        } else {
            contentTv.setText(itemData.getContent());
            contentTv.setTextColor(getResources().getColor(R.color.light_black));
            contentTv.setBackgroundResource(R.color.white);
        }

        if (TextUtils.isEmpty(userBean.getAvatar())){
            avaterIv.setBackgroundResource(R.mipmap.default_avatar);
        }else{
            Glide.with(this).load(userBean.getAvatar()).into(avaterIv);
        }
        // The ask amount is divided by 100 before formatting, so 1250 becomes 12.5; the
        // empty-string concatenation turns the amount into text for parseDouble.
        String coastMoney = String.format(getString(R.string.spend_money_unit), DoubleUtils.formatDecimal(Double.parseDouble(itemData.getAskAmount()+"")/100));
        costMoneyTv.setText(coastMoney);
        // The creation time is parsed with a literal 'Z' and milliseconds, then shown as
        // yyyy-MM-dd HH:mm:ss.
        String hourStr = DateUtil.getBeforeDayGreen(itemData.getCreatedAt(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd HH:mm:ss");
        dateTv.setText(hourStr);
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refuse request is sent only for states below 2; taps in any later state do
                // nothing.
                if(itemData.getState()<2) {
                    mPresenter.postRefuseAnswer(getIntent().getStringExtra(QUESTIONID));
                }

            }
        });
        // States 2 and 4 get the filled gray style with white text; every other state gets the
        // outlined style with gray text, and the label comes from AnswerTypeName.
        refuseBtn.setBackgroundResource(itemData.getState() != 4&&itemData.getState() != 2 ? R.drawable.shape_ov_gray : R.drawable.shape_gray_bg);
        refuseBtn.setTextColor(itemData.getState() != 4&&itemData.getState() != 2 ? getResources().getColor(R.color.text_gray) : getResources().getColor(R.color.white));
        refuseBtn.setText(AnswerTypeName.getAnswerType(itemData.getState()));
    }

    /**
     * 上传语音
     * @param model
     * @param fileName
     * @return void
     */
    @Override
    public void onPublishMp3(UploadResp model, String fileName) {
        // A non-empty result means the file reached storage; an empty one publishes nothing and
        // shows no message here.
        String result = OSSClientUtil.uploadFile(model, fileName, this);
        if (!TextUtils.isEmpty(result)) {
            QuestionResourceBean questionResourceBean = new QuestionResourceBean();
            questionResourceBean.setId(getIntent().getStringExtra(QUESTIONID));
            // The price is moved two decimal places right and truncated by intValue, so "3.5"
            // gives 350 and "3.456" gives 345.
            int coin = new BigDecimal(inputEt.getText().toString().trim()).movePointRight(2).intValue();
            questionResourceBean.setReadAmount(coin+"");
            questionResourceBean.setResource(GetReJsonStr.getResourData(resourceDuration,fileNamePath,model));
            String answerJson = GetReJsonStr.getJsonObjectStr(questionResourceBean);
            // The answer JSON carries the question id, the price and the resource built from the
            // duration, the path and the upload reply; success lands in onPublish.
            mPresenter.postQuestionAnswer(answerJson);
        }

    }

    /**
     *发布答案成功
     * @param model
     * @return void
     */
    @Override
    public void onPublish(SuccessResp model) {
        CommonToast.showToast(getString(R.string.answer_success));
        finish();
    }

    /**
     * 拒绝回答成功
     * @param model
     * @return void
     */
    @Override
    public void onRefuse(SuccessResp model) {
        // Only a toast is shown; the screen keeps the views it already has.
        CommonToast.showToast(getString(R.string.refuse_answer_success));
    }

    /**
     * 请求数据出现异常时回调
     * @param result
     * @return void
     */
    @Override
    public void showErrorMessage(String result) {
        CommonToast.showToast(result);
    }
}
