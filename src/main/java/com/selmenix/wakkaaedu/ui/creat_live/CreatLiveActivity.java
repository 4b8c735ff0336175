/*
 * Screen for creating a live session. The user picks a cover image, enters a title and intro with
 * length counters, chooses a scheduled or immediate start, and chooses a charged, free or
 * code-protected mode. Two RadioGroups hold the real selection, and a matching Button for each
 * option only shows the selected or unselected icon. onPublish checks the fields in a fixed order.
 * If the cover is still a local file, it first asks the presenter to upload it, and
 * onUploadSuccess then swaps in the remote URL. Either path ends in publishLive, which serialises
 * a PublishLiveBean with Gson and posts it. onSuccess opens LiveCourseActivity with the returned
 * id.
 */
package com.selmenix.wakkaaedu.ui.creat_live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnorix.photopicker.PhotoPicker;
import com.ralnorix.photopicker.core.IImage;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.PublishLiveBean;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLivePresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLiveView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.CommonUtils;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.GlideRoundTransform;
import com.selmenix.wakkaaedu.utils.InputMethodUtils;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.utils.PhotoController;
import com.google.gson.Gson;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * Acts as the PublishLiveView for its own PublishLivePresenter, which reports back through
 * onSuccess and onUploadSuccess.
 */
public class CreatLiveActivity extends BaseActivity<PublishLivePresenter> implements PublishLiveView,PhotoController.PhotoControllerListener {

    /**
     * Values for the CREATETYPE intent extra. When the extra is absent, VEDIO (6) is used as the
     * live type.
     */
    public static final int AUDIO = 5;
    public static final int VEDIO = 6;
    /**
     * Read from the launching intent in publishLive and forwarded unchanged to LiveCourseActivity
     * in onSuccess.
     */
    public static final String CREATETYPE = "createType";
    @Bind(R.id.choose_pic_iv)
    ImageView picIv;
    @Bind(R.id.title_et)
    EditText titleEt;
    @Bind(R.id.count_title_tv)
    TextView countTitleTv;
    @Bind(R.id.intro_et)
    EditText introEt;
    @Bind(R.id.count_intro_tv)
    TextView introTv;
    @Bind(R.id.live_preview_rbtn)
    RadioButton livePreRBtn;
    @Bind(R.id.live_start_rbtn)
    RadioButton liveStartRBtn;
    @Bind(R.id.charge_live_rbtn)
    RadioButton chargeLiveRBtn;
    @Bind(R.id.public_live_rbtn)
    RadioButton publicLiveRBtn;
    @Bind(R.id.live_time_rg)
    RadioGroup liveTimeRg;
    @Bind(R.id.code_live_rbtn)
    RadioButton codeLiveRBtn;
    @Bind(R.id.live_type_rg)
    RadioGroup liveTypeRg;
    @Bind(R.id.pre_time_tv)
    TextView preTimeTv;

    @Bind(R.id.pre_time_iv)
    ImageView preTimeIv;
    @Bind(R.id.live_time_ll)
    LinearLayout liveTimeLl;
    @Bind(R.id.live_type_et)
    EditText liveTypeEt;
    @Bind(R.id.create_live)
    Button createBtn;
    @Bind(R.id.keyboard_view)
    View keyboradView;
    /**
     * These Buttons act only as icons next to the RadioButtons. Clicking one checks its
     * RadioButton, and showCheckOrUn paints the icons.
     */
    @Bind(R.id.live_preview_cb)
    Button livePreCb;
    @Bind(R.id.live_start_cb)
    Button liveStartCb;
    @Bind(R.id.code_live_cb)
    Button codeLiveCb;
    @Bind(R.id.public_live_cb)
    Button publicLiveCb;
    @Bind(R.id.charge_live_cb)
    Button chargeLiveCb;
    @Bind(R.id.intro_rl)
    RelativeLayout introRl;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Holds the picked cover's local file path until upload, then the remote URL from
     * onUploadSuccess. It stays null if no image was chosen.
     */
    private String imgPath;
    /**
     * Tracks whether the intro field has focus, so the keyboard-open callback knows whether to
     * scroll it into view.
     */
    private boolean isIntroEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live);
    }

    @Override
    protected PublishLivePresenter createPresenter() {
        return new PublishLivePresenter(this);
    }

    /**
     * initEvent must run before initFirstData, so that checking the default radio buttons reaches
     * the group listeners and sets up the preview-time and charge flows.
     */
    @Override
    protected void setupViews() {
        setTitle(R.string.create_live_title);
        initEvent();
        initFirstData();
        initSoftKeyBoard();

    }



    /**
     * Adjusts introRl's bottom margin while the soft keyboard is shown, so the intro box can be
     * scrolled above the keyboard.
     */
    private void initSoftKeyBoard() {
        InputMethodUtils.detectKeyboard(this, new InputMethodUtils.OnKeyboardEventListener() {
            @Override
            public void onSoftKeyboardOpened() {
                //将rl底部边距设为软键盘高度的1/4
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) introRl.getLayoutParams();
                // For example, an 800 px keyboard gives a 200 px margin.
                layoutParams.bottomMargin = InputMethodUtils.getKeyBoardHeight() / 4;
                introRl.requestLayout();

                if (isIntroEdt) {
                    // The 200 ms delay lets the new margin take effect before scrolling to the
                    // bottom. Focus is then put back on introEt.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            introEt.requestFocus();
                        }
                    }, 200);
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                //恢复rl底部边距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) introRl.getLayoutParams();
                // Margins in LayoutParams are pixels, so this restores a fixed 60 px rather than
                // the margin that was there before the keyboard opened.
                layoutParams.bottomMargin = 60;
                introRl.requestLayout();
            }
        });
    }


    /**
     * Shows both counters at 0 and selects scheduled start and the charged mode as the defaults.
     */
    private void initFirstData() {
        countTileNum(0);
        countIntroNum(0);
        livePreRBtn.setChecked(true);
        chargeLiveRBtn.setChecked(true);
    }

    private void countIntroNum(int num) {
        introTv.setText(String.format(getResources().getString(R.string.create_count_intro_num), num + ""));
    }

    /**
     * Attaches the length limits, the special-character filter, focus tracking and all the radio
     * or icon listeners. Each icon Button is kept in step with its RadioGroup.
     */
    private void initEvent() {
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                // Reads the field again instead of using ed, because setText below replaces the
                // Editable.
                Editable editable = titleEt.getText();
                int len = editable.length();
                // Over 30 characters, the text is cut to its first 30. For example, pasting to 35
                // characters with the cursor at 35 leaves 30 characters with the cursor at 30.
                if (len > 30) {
                    CommonToast.showCenterToast(String.format(getString(R.string.alive_input_max_num), "30"));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 30);
                    // setText re-enters this watcher with exactly 30 characters, which skips the
                    // truncation and only updates the counter.
                    titleEt.setText(newStr);
                    editable = titleEt.getText();
                    int newLen = editable.length();
                    // A cursor past the new end would be out of range for setSelection, so it is
                    // clamped to the new length.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }

                String content = editable.toString();
                countTileNum(!TextUtils.isEmpty(content) ? content.length() : 0);
            }
        });

        // Installs the character filter on the price or code field. It applies to every later
        // input and setText on that field.
        setEditTextInhibitInputSpeChat(liveTypeEt);
        liveTypeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Records focus for the keyboard callback in initSoftKeyBoard.
        introEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                isIntroEdt = b;
            }
        });
        introEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                Editable editable = introEt.getText();
                int len = editable.length();
                // Same truncate-and-clamp rule as the title, with a limit of 140 characters.
                if (len > 140) {
                    CommonToast.showCenterToast(String.format(getString(R.string.alive_input_max_num), "140"));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();

                    //截取新字符串
                    String newStr = str.substring(0, 140);
                    introEt.setText(newStr);
                    editable = introEt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
                String content = editable.toString();
                countIntroNum(!TextUtils.isEmpty(content) ? content.length() : 0);
            }
        });


        // The icon is repainted here as well as in the group listener, which runs only when the
        // checked button changes. Clicking an already selected option still repaints it.
        livePreCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                livePreRBtn.setChecked(true);
                showCheckOrUn(livePreCb, liveStartCb, null);

            }
        });
        liveStartCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                liveStartRBtn.setChecked(true);
                showCheckOrUn(liveStartCb, livePreCb, null);
            }
        });
        // Switches between choosing a start time and starting now. Any ID other than the preview
        // button counts as start now.
        liveTimeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == livePreRBtn.getId()) {
                    showLivePreFlow();
                    showCheckOrUn(livePreCb, liveStartCb, null);
                } else {
                    showLiveRightFlow();
                    showCheckOrUn(liveStartCb, livePreCb, null);
                }

            }
        });

        // Each mode resets liveTypeEt through its flow method. Any ID other than charged or free
        // counts as the code mode.
        liveTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == chargeLiveRBtn.getId()) {
                    showChargeFlow();
                    showCheckOrUn(chargeLiveCb, publicLiveCb, codeLiveCb);
                } else if (i == publicLiveRBtn.getId()) {
                    showFreeFlow();
                    showCheckOrUn(publicLiveCb, chargeLiveCb, codeLiveCb);
                } else {
                    showCodeFlow();
                    showCheckOrUn(codeLiveCb, publicLiveCb, chargeLiveCb);
                }
            }
        });
        // This listener is replaced again by showLivePreFlow and removed by showLiveRightFlow.
        liveTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLivePreTime();
            }
        });

        chargeLiveCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chargeLiveRBtn.setChecked(true);
                showCheckOrUn(chargeLiveCb, publicLiveCb, codeLiveCb);

            }
        });
        publicLiveCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publicLiveRBtn.setChecked(true);
                showCheckOrUn(publicLiveCb, chargeLiveCb, codeLiveCb);

            }
        });
        codeLiveCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeLiveRBtn.setChecked(true);
                showCheckOrUn(codeLiveCb, publicLiveCb, chargeLiveCb);

            }
        });

    }

    /**
     * The first button gets the selected icon and the others the unselected one. The third may be
     * null for the two-option group.
     */
    private void showCheckOrUn(Button checkedCb, Button uncheckedCb, Button otherUncheckedCb) {
        checkedCb.setBackgroundResource(R.mipmap.radio_select_icon);
        uncheckedCb.setBackgroundResource(R.mipmap.radio_un_select_icon);
        if (otherUncheckedCb != null) {
            otherUncheckedCb.setBackgroundResource(R.mipmap.radio_un_select_icon);
        }
    }

    /**
     * The field becomes free text with a hint to enter a code.
     */
    private void showCodeFlow() {
        setLiveTypeStr(getResources().getString(R.string.create_input_decode), "", false);
        liveTypeEt.setEnabled(true);
        liveTypeEt.setFocusable(true);
    }

    /**
     * Puts the free-live label into the disabled field. That label makes liveTypeStr non-empty, so
     * onPublish's empty check passes and publishLive sets the price to 0.
     */
    private void showFreeFlow() {
        setLiveTypeStr("", getResources().getString(R.string.create_live_free), false);
        liveTypeEt.setEnabled(false);
    }

    /**
     * Switches to decimal number input and prefills "¥" with the cursor after it. onPublish strips
     * the "¥", so a field holding only "¥" counts as empty.
     */
    private void showChargeFlow() {
        setLiveTypeStr(getResources().getString(R.string.create_input_charge_money), "", true);
        liveTypeEt.setEnabled(true);
        liveTypeEt.setFocusable(true);
        liveTypeEt.setText("¥");
        liveTypeEt.setSelection(liveTypeEt.getText().length());
    }

    /**
     * Fills in the current time in the same "yyyy-MM-dd HH:mm" format the picker uses. It hides
     * the arrow and removes the click listener, so the time cannot be changed.
     */
    private void showLiveRightFlow() {
        preTimeTv.setText(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
        preTimeIv.setVisibility(View.GONE);
        liveTimeLl.setOnClickListener(null);
    }

    /**
     * Clears the time and shows a hint, which leaves publishTime empty until a time is picked. It
     * also restores the click listener that opens the picker.
     */
    private void showLivePreFlow() {
        preTimeTv.setText("");
        preTimeTv.setHint(getResources().getString(R.string.create_choose_start_time));
        preTimeIv.setVisibility(View.VISIBLE);
        liveTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLivePreTime();
            }
        });
    }

    /**
     * Setting the text goes through the special-character filter. Input type is decimal number
     * only when isNum is set.
     */
    private void setLiveTypeStr(String hint, String content, boolean isNum) {
        liveTypeEt.setHint(hint);
        liveTypeEt.setText(content);
        if (isNum) {
            liveTypeEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            liveTypeEt.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Opens a time picker bounded below by the current minute and above by a fixed end. The chosen
     * "yyyy-MM-dd HH:mm" string goes into preTimeTv.
     */
    private void showLivePreTime() {

        TimeSelector timeSelector = new TimeSelector(CreatLiveActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                preTimeTv.setText(time);
            }
        }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2030-12-31 00:00");
        timeSelector.show();

    }

    private void countTileNum(int length) {
        countTitleTv.setText(String.format(getResources().getString(R.string.create_count_title_num), length + ""));
    }


    /**
     * Opens the single-image picker. The result arrives in onActivityResult.
     */
    public void OnChoosePic(View view) {
        getAlbum();

    }



    /**
     * Checks in this order: title, start time, price or code, code format. Only the first failing
     * check shows its toast.
     */
    public void onPublish(View view) {
        String title = titleEt.getText().toString();
        String publishTime = preTimeTv.getText().toString();
        String intro = introEt.getText().toString();
        // Removes the "¥" prefix added by showChargeFlow, so only the amount or code is checked
        // and sent.
        String liveTypeStr = liveTypeEt.getText().toString().replaceAll("¥", "");

        if (TextUtils.isEmpty(title)) {
            CommonToast.showToast(getResources().getString(R.string.please_input_title));
        } else if (TextUtils.isEmpty(publishTime)) {
            CommonToast.showToast(getResources().getString(R.string.create_please_choose_live_time));
        } else if (TextUtils.isEmpty(liveTypeStr)) {
            if (chargeLiveRBtn.isChecked()) {
                CommonToast.showToast(getResources().getString(R.string.create_please_input_money));
            } else
                CommonToast.showToast(getResources().getString(R.string.create_please_input_code));

        } else if (codeLiveRBtn.isChecked() && (CommonUtils.isContainChinese(liveTypeStr)||TextUtils.isEmpty(liveTypeStr)||4>liveTypeStr.length()||liveTypeStr.length()>8)) {
            // Reached in code mode when the code contains Chinese characters or its length is
            // outside 4 to 8. For example, "ab12" passes while "abc" and "123456789" fail.
            CommonToast.showToast(getResources().getString(R.string.create_please_input_correct_code));
        } else if (!TextUtils.isEmpty(imgPath)&&!Patterns.WEB_URL.matcher(imgPath).matches() && !URLUtil.isValidUrl(imgPath)) {
            // A non-empty path that is neither a web URL nor a valid URL is treated as a local
            // file and uploaded first. Publishing then continues from onUploadSuccess.
            uploadPicPath();
        } else {
            // Reached when there is no image or imgPath already holds a URL, such as after an
            // earlier upload.
            publishLive(title, publishTime, intro, liveTypeStr);
        }

    }

    private void uploadPicPath() {
        String filePath = "file://"+imgPath;
        String fileName = BitmapUtil.getFileName(filePath);
        // The byte count is cast to int before it goes to the presenter.
        int size = (int) FileSizeUtil.getFileOrFilesSize(imgPath, FileSizeUtil.SIZETYPE_B);
       mPresenter.postUploadPic("img",fileName,size,imgPath);
    }

    /**
     * Builds the request from the form. The mode selects either price or password, and the bean's
     * state and empty end time are fixed values.
     */
    private void publishLive(String title, String publishTime, String intro, String liveTypeStr) {
        // Reformats the picked "yyyy-MM-dd HH:mm" time into the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        // pattern.
        String startAt = DateUtil.formateCreatGrenLocalData(publishTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        PublishLiveBean liveBean = new PublishLiveBean();
        liveBean.setStartAt(startAt);
        liveBean.setImg(imgPath == null ? "" : imgPath);
        liveBean.setState(2);
        liveBean.setTitle(title);
        liveBean.setPassword("");
        liveBean.setEndAt("");
        // Uses the launching intent's CREATETYPE, AUDIO or VEDIO, with VEDIO as the default.
        liveBean.setType(getIntent().getIntExtra(CREATETYPE,VEDIO));
        liveBean.setIntro(intro);
        // Charged parses the amount as the price, free sends 0, and the code mode sends the code
        // as the password with price 0.
        if (chargeLiveRBtn.isChecked()) {
            liveBean.setPrice(Double.parseDouble(liveTypeStr));
        } else if (publicLiveRBtn.isChecked()) {
            liveBean.setPrice(0.0);
        } else {
            liveBean.setPassword(liveTypeStr);
            liveBean.setPrice(0.0);
        }
        Gson gson = new Gson();
        String liveJsonStr = gson.toJson(liveBean);
        // The presenter reports the result through onSuccess.
        mPresenter.postLiveSave(liveJsonStr);

    }



    /**
     * Asks for one image with a 16:9 crop and the camera option shown, using request code 1.
     */
    private void getAlbum() {

        new PhotoPicker.Builder(this)
                .setMaxCount(1).setAspect(16, 9).hideCamera(false).circleCrop(false).setCrop(true).create(1);
    }

    /**
     * 禁止Edittext的特殊字符输入
     * @param editText
     */
    public void setEditTextInhibitInputSpeChat (EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any char of the inserted text matches, the whole insertion is dropped, e.g.
                // pasting "ab#c" inserts nothing. This also applies to setText. A price takes one
                // decimal point, after a digit.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                // Both halfwidth and fullwidth punctuation are listed, so either form is blocked.
                Pattern pattern = Pattern.compile(speChat);
                String text = source.toString();
                // For example, with "12" in a charged field and the cursor after the 2, typing "."
                // is checked as "", so it is accepted. With "1.2" already there, the "." is kept,
                // it matches, and it is dropped.
                if (chargeLiveRBtn.isChecked() && !dest.toString().contains(".") && dest.subSequence(0, dstart).toString().matches(".*\\d"))
                    text = text.replaceFirst("\\.", "");
                Matcher matcher = pattern.matcher(text);
                if (matcher.find())
                    return "";
                // Returning null accepts the inserted text unchanged.
                return null;
            }
        };
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * Any OK result is read as the picker's list, and only the first image's path is taken. The
     * image is shown center-cropped with rounded corners of radius 5.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 接收选择结果
            imgPath = ((IImage) data.getParcelableArrayListExtra("data").get(0)).getPath();
            //显示圆角图
            RequestOptions myOptions = new RequestOptions().centerCrop()
                    .transform(new GlideRoundTransform(this, 5));
            Glide.with(this).applyDefaultRequestOptions(myOptions)
                    .load(imgPath).into(picIv);

        }
    }

    /**
     * Opens the course screen for the new live session, passing the returned id and the same
     * CREATETYPE. This screen then finishes, so Back does not return to the form.
     */
    @Override
    public void onSuccess(SuccessResp resp) {
        Intent it = new Intent(CreatLiveActivity.this,LiveCourseActivity.class);
        it.putExtra("liveId",resp.getResult());
        it.putExtra(CREATETYPE,getIntent().getIntExtra(CREATETYPE,VEDIO));
        startActivity(it);
        finish();
    }

    /**
     * Called after the presenter's upload request with the local path that was passed to it. A
     * non-empty result from OSSClientUtil.uploadFile counts as success.
     */
    @Override
    public void onUploadSuccess(UploadResp uploadResp, String path) {

        String result = OSSClientUtil.uploadFile(uploadResp,path,this);
        if (!TextUtils.isEmpty(result)){
            // Replaces the local path with the remote URL, so the published bean carries the URL.
            // The form fields are read again because onPublish's values are not kept.
            imgPath = uploadResp.getResult().getUrl();
            String title = titleEt.getText().toString();
            String publishTime = preTimeTv.getText().toString();
            String intro = introEt.getText().toString();
            String liveTypeStr = liveTypeEt.getText().toString().replaceAll("¥", "");
            publishLive(title, publishTime, intro, liveTypeStr);
        }else{
            showToast(getString(R.string.hint_upload_fail));
        }

    }
}
