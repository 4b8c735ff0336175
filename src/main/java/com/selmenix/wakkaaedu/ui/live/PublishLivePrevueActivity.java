/*
 * Form screen that creates a live-stream prevue, or edits one when a LiveBean arrives in the
 * "liveBean" intent extra; in edit mode the fields are filled in and the button reads save.
 * Tapping publish checks the form and copies it into a fresh PublishLiveBean. If a cover photo was
 * picked, the file is uploaded first through the presenter, and onUploadSuccess pushes it to OSS
 * before posting the save; otherwise the save is posted straight away. onSuccess announces the
 * result on EventBus, opens LiveListActivity with the saved bean and closes this screen.
 * publishLiveBean and coverFilePath are shared between the click handler and these callbacks.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.LiveBean;
import com.selmenix.wakkaaedu.bean.ui.PublishLiveBean;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLivePresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLiveView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.widget.dialog.AvatarChoseFragment;
import com.selmenix.wakkaaedu.widget.dialog.CommonFragmentDialog;
import com.selmenix.wakkaaedu.widget.statusbar.StatusBarUtil;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the PublishLiveView for its presenter, which reports back through onUploadSuccess and
 * onSuccess.
 */
public class PublishLivePrevueActivity extends BaseActivity<PublishLivePresenter> implements PublishLiveView{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.live_state)
    TextView liveState;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.et_live_title)
    EditText etLiveTitle;
    @Bind(R.id.tv_live_time)
    TextView tvLiveTime;
    @Bind(R.id.et_live_time)
    TextView etLiveTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.et_end_time)
    TextView etEndTime;
    @Bind(R.id.tv_live_password)
    TextView tvLivePassword;
    @Bind(R.id.live_publish)
    TextView tvLivePublish;
    @Bind(R.id.et_live_password)
    EditText etLivePassword;
    @Bind(R.id.et_price)
    EditText etLivePrice;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.live_wx)
    ImageView liveWx;
    @Bind(R.id.rl_live_password)
    RelativeLayout rlLivePassword;
    @Bind(R.id.ll_share)
    LinearLayout llShare;

    /**
     * Null when creating a new prevue, non-null when editing an existing one. Many branches below
     * depend on which case applies.
     */
    private LiveBean liveBean;
    /**
     * Built fresh on each publish tap and read later by onUploadSuccess and onSuccess, so those
     * callbacks rely on a publish tap having happened first.
     */
    private PublishLiveBean publishLiveBean;
    /**
     * False means private, with the password row shown. Only setLiveState flips it.
     */
    private boolean isLiveOpen = false;
    /**
     * Stays null until onGetPhoto runs. Whether it is empty decides between uploading a cover
     * first and saving directly.
     */
    private String coverFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own onCreate.
        isNeedPhotoController = true;
        super.onCreate(savedInstanceState);
        // Without the extra this is null, which puts the screen in create mode.
        liveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        setContentView(R.layout.activity_publish_live_prevue);
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        if (liveBean != null)
            initView();
        // An edited private prevue keeps its password on screen; otherwise a fresh value is shown.
        etLivePassword.setText(liveBean != null && !TextUtils.isEmpty(liveBean.getPassword()) ? liveBean.getPassword() : getRandomStr());
        // The share row stays hidden in both modes, since initView hides it as well.
        llShare.setVisibility(View.GONE);
        initEvent();
    }

    private void initEvent() {
        // LengthFilter counts characters, so the limit is 15 whether they are Chinese or Latin.
        etLiveTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)}); // 15个汉字 15个字符/
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar black with an alpha of 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
    }


    private void initView() {
        // isLiveOpen starts false (private). A prevue without a password is toggled to open, which
        // also hides the password row.
        if (TextUtils.isEmpty(liveBean.getPassword()))
            setLiveState();
        etLiveTitle.setText(liveBean.getTitle());
        // The start and end strings from the bean are turned into display text by DateUtil. This
        // text is parsed back with the pattern yyyy-MM-dd HH:mm when publishing.
        etLiveTime.setText( DateUtil.getFormatDate2FromString(liveBean.getStartAt()));
        etEndTime.setText( DateUtil.getFormatDate2FromString(liveBean.getEndAt()));
        // The price is turned into a string, parsed as a double and printed back, so a price of 12
        // shows as "12.0".
        etLivePrice.setText("" + Double.parseDouble(liveBean.getPrice()+""));
        Glide.with(this).load(liveBean.getImg()).into(ivCover);
        tvLivePublish.setText(R.string.live_save);
        llShare.setVisibility(View.GONE);
    }

    /**
     * Builds six digits, each from 0 to 9, by string concatenation, so leading zeros survive; for
     * example, draws of 0,4,8,2,1,3 give "048213".
     */
    private String getRandomStr(){
        String strRand = "";
        SecureRandom random = new SecureRandom();
        for(int i=0;i<6;i++){
            strRand+=String.valueOf(random.nextInt(10));
        }

        return strRand;
    }

    @Override
    protected PublishLivePresenter createPresenter() {
        return new PublishLivePresenter(this);
    }


    private void uploadCover() {
        String filePath = "file://" + coverFilePath;
        String fileName = BitmapUtil.getFileName(filePath);

        // Size in bytes, narrowed to int before being passed to the presenter.
        int size = (int) FileSizeUtil.getFileOrFilesSize(coverFilePath,FileSizeUtil.SIZETYPE_B);
        mPresenter.postUploadPic("course-img", fileName, size, coverFilePath);
    }

    @Override
    public void onUploadSuccess(UploadResp uploadResp, String path) {
        // An empty result counts as a failed upload: a toast is shown and nothing is saved. On
        // success, the image is taken from the URL in uploadResp, not from result.
        String result = OSSClientUtil.uploadFile(uploadResp, path,this);
        if (!TextUtils.isEmpty(result)) {
            publishLiveBean.setImg(uploadResp.getResult().getUrl());
            Gson gson = new Gson();
            String liveJsonStr = gson.toJson(publishLiveBean);
            mPresenter.postLiveSave(liveJsonStr);
        }
        else {
            showToast(getString(R.string.hint_upload_fail));
        }
    }

    @Override
    public void onSuccess(SuccessResp resp) {
        // Broadcasts the plain string "publishLivePrevue" to any EventBus subscriber listening for
        // String events.
        EventBus.getDefault().post("publishLivePrevue");
        Intent intent = new Intent(this,LiveListActivity.class);
        // The id returned by the server replaces whatever id the bean held, including the one
        // copied over when editing.
        publishLiveBean.setId(resp.getResult());
        intent.putExtra("com.selmenix.education.EXTRA_LIVE_BEAN",publishLiveBean);

        // The boolean extra is added only in edit mode.
        if (liveBean != null)
            intent.putExtra("com.selmenix.education.EXTRA_BOOLEAN",true);
        startActivity(intent);
         // Finishing removes the form, so going back does not return to it.
         finish();
    }

    @OnClick({R.id.iv_close, R.id.live_state, R.id.et_live_time,R.id.et_end_time, R.id.ll_upload_cover, R.id.live_publish,R.id.live_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showCloseDialog("确认退出发布预告？");
                break;
            case R.id.live_state:
                setLiveState();
                break;
            case R.id.et_live_time:
                // The picker range starts at the current time, and the chosen string goes straight
                // into the text view in the format that the publish step parses.
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etLiveTime.setText(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2030-12-31 00:00");
                timeSelector.show();
                break;
            case R.id.et_end_time:
                TimeSelector timeEndSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etEndTime.setText(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2030-12-31 00:00");
                timeEndSelector.show();
                break;
            case R.id.ll_upload_cover:
                // Cropping to a fixed aspect is switched on before the chooser opens. The chosen
                // image comes back through onGetPhoto.
                setCrop(true);
                setWithAspect(true);
                showPhotoChoose();
                break;

            case R.id.live_publish:
                // Fields are checked in order: title, start time, end time, price. The first empty
                // or invalid one shows a toast and breaks out of the switch before anything is
                // sent.
                publishLiveBean = new PublishLiveBean();

                String liveTitle = etLiveTitle.getText().toString();
                if (TextUtils.isEmpty(liveTitle)) {
                    showToast(getString(R.string.hint_input_live_title));
                    break;
                }
                else
                    publishLiveBean.setTitle(liveTitle);

                String liveTime = etLiveTime.getText().toString();
                if (TextUtils.isEmpty(liveTime)) {
                    showToast(getString(R.string.hint_input_live_time));
                    break;
                }
                else
                    publishLiveBean.setStartAt(DateUtil.formatISO8601DateWithMills(DateUtil.str2Date(liveTime, "yyyy-MM-dd HH:mm")));
                String endTime = etEndTime.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    showToast(getString(R.string.hint_input_live_end_time));
                    break;
                }
                else
                    publishLiveBean.setEndAt(DateUtil.formatISO8601DateWithMills(DateUtil.str2Date(endTime, "yyyy-MM-dd HH:mm")));
                String price = etLivePrice.getText().toString();
                // An empty price is saved as 0. Text that is no number, such as a lone decimal
                // point, shows a toast and nothing is saved.
                if (TextUtils.isEmpty(price))
                    price = "0";
                try {
                    publishLiveBean.setPrice(Double.parseDouble(price));
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.create_please_input_money));
                    break;
                }
                // These are fixed state and type codes. When editing, the type is replaced by the
                // existing prevue's type below.
                publishLiveBean.setState(2);
                publishLiveBean.setType(6);
                // A private prevue is sent with the password shown on the form, an open one with none.
                publishLiveBean.setPassword(isLiveOpen ? "" : etLivePassword.getText().toString());
                // Editing keeps the old id, type and image, so saving without picking a new cover keeps
                // the current image.
                if (liveBean != null){
                    publishLiveBean.setId(liveBean.getId()+"");
                    publishLiveBean.setImg(liveBean.getImg());
                    publishLiveBean.setType(liveBean.getType());
                }

                // There are three outcomes. With no new cover in edit mode, the save keeps the old
                // image. With no new cover in create mode, the save sends an empty image. With a
                // new cover, the file is uploaded and the save happens later in onUploadSuccess.
                if (TextUtils.isEmpty(coverFilePath)) {
                    if (liveBean != null){
                        Gson gson = new Gson();
                        String liveJsonStr = gson.toJson(publishLiveBean);
                        mPresenter.postLiveSave(liveJsonStr);
                        break;
                    }
                    publishLiveBean.setImg("");

                    Gson gson = new Gson();
                    String liveJsonStr = gson.toJson(publishLiveBean);
                    mPresenter.postLiveSave(liveJsonStr);

                }

                else
                    uploadCover();

                break;
        }
    }

    /**
     * 关闭发布
     * **/
    private void showCloseDialog(String hint) {
        // The positive button closes the screen without saving. The negative button does nothing,
        // so the form stays as it is.
        CommonFragmentDialog.newInstance("温馨提示",
                hint,
                new CommonFragmentDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }
                }).show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Toggles between private and open; for example, going from open to private sets the private
     * label and icon and shows the password row again.
     */
    private void setLiveState() {
        if (isLiveOpen) {
            liveState.setText(R.string.privacy);
            liveState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_normal_private,
                    0, 0, 0);
            isLiveOpen = false;
            rlLivePassword.setVisibility(View.VISIBLE);
        } else {
            liveState.setText(R.string.open);
            liveState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_normal_open,
                    0, 0, 0);
            isLiveOpen = true;
            rlLivePassword.setVisibility(View.GONE);
        }
    }

    private void showPhotoChoose() {
        AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        // Each choice starts the base class's camera or gallery flow and then closes the chooser.
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                getPhotoFromCamera();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                getPhotoFromAlbum();
                avatarChoseFragment.dismiss();
            }
        });
        avatarChoseFragment.show(getSupportFragmentManager(), "avaterDialog");
    }


    /**
     * @param path 拿到图片的路徑
     */
    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        coverFilePath = path;
        Glide.with(this).load("file://"+path).into(ivCover);
    }



}
