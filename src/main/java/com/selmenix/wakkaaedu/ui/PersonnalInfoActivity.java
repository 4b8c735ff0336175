/*
 * Lets a trainer edit their profile. A list adapter shows the avatar, name, title, tags and
 * question price, and this activity handles the avatar picker, the tag picker's result and
 * submission. A picked photo is previewed and uploaded, and its remote URL is kept in trainerData.
 * On submit, trainerData is filled from the adapter and sent as JSON through the presenter; on
 * success the same values are copied into the stored trainer and the page closes. Tags start as
 * the stored trainer's list and are replaced as a whole by the list TagListActivity returns.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.TagsBean;
import com.selmenix.wakkaaedu.bean.net.TrainerBean;
import com.selmenix.wakkaaedu.bean.ui.ArticleUpPicBean;
import com.selmenix.wakkaaedu.bean.ui.ComponentBean;
import com.selmenix.wakkaaedu.bean.ui.TagBean;
import com.selmenix.wakkaaedu.bean.upload_file.TrainerData;
import com.selmenix.wakkaaedu.presenter.PersonInfo.PersonInfoActivityPresenter;
import com.selmenix.wakkaaedu.presenter.PersonInfo.PersonInfoView;
import com.selmenix.wakkaaedu.resp.LoginResp;
import com.selmenix.wakkaaedu.resp.SessionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.PersonalInfoAdapter;
import com.selmenix.wakkaaedu.ui.adapter.PopTagAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.utils.PhotoController;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.dialog.AvatarChoseFragment;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */

public class PersonnalInfoActivity extends BaseActivity<PersonInfoActivityPresenter> implements PersonInfoView, PhotoController.PhotoControllerListener, PermissionListener {
    @Bind(R.id.rv)
    RecyclerView reView;

    private List<String> realPathList = new ArrayList<>();
    private List<ComponentBean> picUrlList = new ArrayList<>();
    /**
     * Collects the values to submit. The avatar URL is set here as soon as an upload succeeds; the
     * other fields are set only when submit is tapped.
     */
    private TrainerData trainerData = new TrainerData();
    private PersonalInfoAdapter mAdapter;
    private static final String NAMESPACE = "user-avatar";
    private static final int REQUEST_CODE_PERMISSION = 1001;
    private static final int REQUEST_CODE_SETTING = 3001;
    /**
     * Holds the same object that createPresenter returns, so the submit listener can call it; it
     * is set only when createPresenter runs.
     */
    private PersonInfoActivityPresenter personInfoActivityPresenter;
    /**
     * Holds the tags loaded by the presenter's tagList call and offers them as choices in the
     * popup. Each successful load appends, so loading twice gives duplicate entries.
     */
    private List<TagBean> tagList = new ArrayList<>();
    /**
     * Built on the first showPopupWindow call and reused after that.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_personal_info);
        setTitle(getString(R.string.personal_info_title));

    }

    @Override
    protected void setupViews() {
        initView();

    }

    /**
     * Wires the adapter's three callbacks (avatar tap, submit, tag list) before attaching it. Then
     * it seeds cotentList from the stored trainer's tags and asks the presenter for the full tag
     * list.
     */
    private void initView() {
        reView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonalInfoAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvaterChoose();
            }
        });
        mAdapter.setSubmitListener(submitListener);
        mAdapter.setOnListListener(new PersonalInfoAdapter.goTagListListener() {
            @Override
            public void goTaglist() {
                Intent tagIntent = new Intent(PersonnalInfoActivity.this, TagListActivity.class);
                // Request code 1 is the code onActivityResult checks for the returned tag list.
                startActivityForResult(tagIntent, 1);
            }
        });
        reView.setAdapter(mAdapter);
        // A null tag list on the stored trainer leaves cotentList empty.
        if (UserInforUtils.getTrainer().getTags() != null) {
            cotentList.addAll(UserInforUtils.getTrainer().getTags());
        }
        mPresenter.tagList();


    }

    /**
     * Each choice dismisses the dialog right after starting the camera or gallery flow, so the
     * dialog does not stay open behind the picker.
     */
    private void showAvaterChoose() {
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                doNext();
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
     * Parses the price first, so an invalid entry aborts before trainerData is changed; only after
     * that are the fields filled and posted.
     */
    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            double coin;
            try {
                coin = Double.parseDouble(mAdapter.getQuestionMinCoin());
            } catch (NumberFormatException e) {
                // For example a lone decimal point: no price yet, so nothing is sent.
                CommonToast.showToast("请输入价格");
                return;
            }
            // If no avatar was uploaded in this session, the stored avatar is resent, so a submit
            // does not blank it.
            if (TextUtils.isEmpty(trainerData.getAvatar())) {
                trainerData.setAvatar(UserInforUtils.getTrainer().getAvatar());
            }
            trainerData.setName(mAdapter.getName());
            // The coin field is multiplied by 10 before sending, so an input of "5" or "5.0" is sent
            // as 50 and "2.5" as 25.
            trainerData.set_$SettingsQuestionMinCoin101((int) Math.round(coin * 10));
            trainerData.setTitle(mAdapter.getTitle());
            // Sends the last list chosen in TagListActivity, or the stored tags if nothing was
            // chosen.
            trainerData.setTags(cotentList);
            Gson gson = new Gson();
            String kv = gson.toJson(trainerData);
            // The JSON of trainerData is the request body. refreshSession is issued right after,
            // without waiting for the post to finish.
            personInfoActivityPresenter.postPersonData(kv);
            personInfoActivityPresenter.refreshSession();

        }
    };

    private void doNext() {
        getPhotoFromCamera();
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Only REQUEST_CODE_PERMISSION goes on to open the camera.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            doNext();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // Permission permanently denied: offer the settings dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用AndPermission默认的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the settings dialog also closes the profile page.
                            finish();
                        }
                    })
                    .show();
        } else {
            // Any other denial closes the profile page at once.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent leaves the tags unchanged, and only RESULT_OK is acted on.
        if (requestCode == 1 && intent != null) {
            switch (resultCode) {
                case RESULT_OK:
                    String showContent = "";
                    // This replaces the list rather than merging into it, so the stored tags are
                    // dropped once a selection comes back.
                    cotentList = intent.getStringArrayListExtra("key_contentlist");
                    for (String item : cotentList) {
                        // For ["a", "b"] the adapter is given "#a# #b# ", with a trailing space.
                        showContent += "#" + item + "# ";
                    }
                    mAdapter.setTab(showContent);
                    break;
            }
        }
    }

    @Override
    public void onGetPhoto(String path) {
        super.onGetPhoto(path);
        String filePath = "file://" + path;
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(path);
        // The preview is shown only when the file decodes to a bitmap, but the upload below runs
        // either way.
        if (bitmap != null) {
            mAdapter.setImg(path);
        }
        String fileName = BitmapUtil.getFileName(filePath);
        // The size in bytes is narrowed to int for the upload request.
        int size = (int) FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B);

        mPresenter.postUploadPic("trainer-avatar", fileName, size, path);

    }

    @Override
    protected PersonInfoActivityPresenter createPresenter() {
        return personInfoActivityPresenter = new PersonInfoActivityPresenter(this);
    }

    @Override
    public void onSuccess(UploadResp resp, String path) {
        // An empty or null result from OSSClientUtil.uploadFile counts as failure. In that case
        // trainerData's avatar stays as it was, so a submit falls back to the stored avatar.
        String result = OSSClientUtil.uploadFile(resp, path, this);
        if (!TextUtils.isEmpty(result)) {
            // Switches the preview from the local file to the uploaded URL and enables the
            // adapter's button.
            mAdapter.setImg(resp.getResult().getUrl());
            Log.i("321", "上传成功" + resp.getResult().getUrl());
            trainerData.setAvatar(resp.getResult().getUrl());
            mAdapter.notifyBtn(true);
            CommonToast.showToast("上传成功");
        } else {
            CommonToast.showToast("上传失败");
        }
    }

    @Override
    public void tagListSuccess(TagListResp tagListResp) {
        tagList.addAll(tagListResp.getResult());
    }

    @Override
    public void onSubmitSuccess(SuccessResp successResp) {
        // Copies the submitted fields onto the stored trainer and saves them through
        // UserInforUtils before closing.
        LoginResp.ResultBean result = new LoginResp.ResultBean();
        TrainerBean train = UserInforUtils.getTrainer();
        train.setAvatar(trainerData.getAvatar());
        train.setName(trainerData.getName());
        train.setTitle(trainerData.getTitle());
        train.setTags(trainerData.getTags());
        // Reads the price field again and applies the same ×10 rounding as the submit, so "2.5" is
        // stored as 25. This needs the field to still parse as it did at submit time.
        train.setQuestionAmount((int) Math.round(Double.parseDouble(mAdapter.getQuestionMinCoin()) * 10));
        result.setTrainer(train);
        UserInforUtils.storeChangedUserInformation(result);
        CommonToast.showToast("提交成功");
        finish();
    }

    @Override
    public void onRefreshInfoSuccess(SessionResp loginResp) {

    }

    /**
     * The chosen tags: the stored trainer's, then the last selection returned by TagListActivity.
     */
    public ArrayList<String> cotentList = new ArrayList<String>();

    /**
     * Splits the adapter's tag text on runs of exactly three spaces, so "a   b" gives two beans.
     * Empty text gives one bean with an empty name, because String.split returns the whole string
     * when nothing matches.
     */
    private List<TagsBean> convertTag() {
        String tags = mAdapter.getTag();
        List<TagsBean> tagsList = new ArrayList<>();
        String[] arrays = tags.split("   ");
        for (int i = 0; i < arrays.length; i++) {
            TagsBean tagsBean = new TagsBean();
            tagsBean.setName(arrays[i]);
            tagsList.add(tagsBean);
        }
        return tagsList;
    }

    /**
     * Wraps a URL as a picture component of type 2 with a fixed 500 by 500 size.
     */
    private ComponentBean addPicUrlComponent(String url) {
        ComponentBean component = new ComponentBean();
        component.setType(2);
        ArticleUpPicBean articleUpPicBean = new ArticleUpPicBean();
        articleUpPicBean.setUrl(url);
        articleUpPicBean.setHeight(500);
        articleUpPicBean.setWidth(500);
        component.setImage(articleUpPicBean);
        return component;
    }

    /**
     * The test argument reaches initPop only on the first call, since later calls reuse the popup
     * already built.
     */
    private void showPopupWindow(String test) {//显示自定义弹层的方法
        if (popupWindow == null) {//判断该弹层是否已经存在
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_tab_area, null); //从布局xml文件转换自定义弹层布局
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
            //把自定义弹层的布局添加到弹层中
            initPop(view, test);

            //设置动画效果
            popupWindow.setAnimationStyle(R.style.pw_animation);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            // Together with setOutsideTouchable, the background lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity whichever way the popup is dismissed.
                    setBackgroundAlpha(1f);
                }
            });
        }
        // Dims the activity window to half opacity while the popup is open.
        setBackgroundAlpha(0.5f);
        popupWindow.showAtLocation((View) findViewById(R.id.rv), Gravity.BOTTOM, 0, 0);
    }

    private void initPop(View view, String test) {
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_pop);
        rv.setLayoutManager(new LinearLayoutManager(this));
        PopTagAdapter popAdapter = new PopTagAdapter();
        popAdapter.setIOnMeQuesListener(new PopTagAdapter.IOnMeQuesListener() {
            @Override
            public void onItemClick(int position) {
                // Appends the picked tag's name straight onto the current tag text with no
                // separator. The position indexes tagList, which is the same list given to the
                // popup adapter.
                mAdapter.setTab(mAdapter.getTag() + tagList.get(position).getName());
                mAdapter.notifyBtn(true);
                popupWindow.dismiss();
            }
        });
        popAdapter.setNewData(tagList);

        rv.setAdapter(popAdapter);
    }

    /**
     * Changes the whole window's alpha through its layout params; writing the attributes back with
     * setAttributes is what applies the change.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

}
