/*
 * A fragment holds the form for creating a live session: title, start and end time, price and an
 * optional cover image. A publish tap checks the fields in order and builds a PublishLiveBean.
 * With no cover the bean is sent as JSON through the presenter at once; with a cover the image is
 * uploaded first and onUploadSuccess sends the bean with the image URL. The fields carry state
 * between calls: coverFilePath is set by onGetPhoto, publishLiveBean is built on the publish tap
 * and read after the upload, and shareState is set by the share icons. When the save succeeds,
 * onSuccess passes shareState and the new id to LiveCameraActivity.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.PublishLiveBean;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLivePresenter;
import com.selmenix.wakkaaedu.presenter.live.create_live.PublishLiveView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.base.BaseFragment;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;
import com.selmenix.wakkaaedu.widget.dialog.AvatarChoseFragment;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Date;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 直播创建页面
 */
public class PublishLiveFragment extends BaseFragment<PublishLivePresenter> implements PublishLiveView {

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
    @Bind(R.id.et_price)
    EditText etLivePrice;
    @Bind(R.id.iv_cover)
    RoundedImageView ivCover;
    @Bind(R.id.ll_upload_cover)
    LinearLayout llUploadCover;
    @Bind(R.id.live_publish)
    TextView livePublish;
    @Bind(R.id.live_wx)
    ImageView liveWx;
    @Bind(R.id.live_pyq)
    ImageView livePyq;
    private String coverFilePath;
    /**
     * Replaced on every publish tap. The upload path reads it in onUploadSuccess, so that call
     * fills whichever bean the latest tap built.
     */
    private PublishLiveBean publishLiveBean;
    /**
     * Only one share icon can be selected at a time, so this holds a single value, which onSuccess
     * hands on to the host activity.
     */
    private int shareState = 0;// 0 none 1 weixin 2 pyq

    public static PublishLiveFragment getInstance() {
        return new PublishLiveFragment();
    }

    @Override
    protected void setupViews(LayoutInflater inflater) {
        setContentView(inflater, R.layout.fragment_publish_live);
        setNoTitle();
    }

    @Override
    protected PublishLivePresenter createPresenter() {
        return new PublishLivePresenter(this);
    }

    /**
     * The length filter cuts typed or pasted titles to 15 characters, so a longer title cannot
     * reach the bean.
     */
    @Override
    protected void initView() {
        livePyq.setVisibility(View.GONE);// 去除朋友圈分享
        etLiveTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    }

    @OnClick({R.id.iv_close, R.id.et_live_time, R.id.live_state, R.id.ll_upload_cover, R.id.live_publish, R.id.live_wx, R.id.live_pyq, R.id.et_end_time})
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. An id with no case here, such as live_state, falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.et_live_time:
                // The picker allows times from the current minute up to a fixed upper bound. The
                // chosen string goes into the view unchanged and is parsed again on publish with
                // the same "yyyy-MM-dd HH:mm" pattern, so the two formats must stay the same.
                TimeSelector timeSelector = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etLiveTime.setText(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2030-12-31 00:00");
                timeSelector.show();
                break;
            case R.id.et_end_time:
                TimeSelector timeEndSelector = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        etEndTime.setText(time);
                    }
                }, DateUtil.date2Str(new Date(), "yyyy-MM-dd HH:mm"), "2030-12-31 00:00");
                timeEndSelector.show();
                break;
            // Sets the crop and aspect flags on the host activity before the chooser opens. The
            // host must be a BaseActivity or the casts fail.
            case R.id.ll_upload_cover:
                ((BaseActivity) getActivity()).setCrop(true);
                ((BaseActivity) getActivity()).setWithAspect(true);
                showPhotoChoose();
                break;
            case R.id.live_publish:
                // Checks title, start time, end time and price, in that order. At the first empty
                // or invalid field it shows a toast, and the break leaves the switch with nothing
                // sent.
                publishLiveBean = new PublishLiveBean();
                String liveTitle = etLiveTitle.getText().toString();
                if (TextUtils.isEmpty(liveTitle)) {
                    showToast(getString(R.string.hint_input_live_title));
                    break;
                } else {
                    publishLiveBean.setTitle(liveTitle);
                }
                String liveTime = etLiveTime.getText().toString();
                if (TextUtils.isEmpty(liveTime)) {
                    showToast(getString(R.string.hint_input_live_time));
                    break;
                } else {
                    // The picker text is turned back into a Date and then formatted as ISO 8601
                    // with milliseconds for the request.
                    publishLiveBean.setStartAt(DateUtil.formatISO8601DateWithMills(DateUtil.str2Date(liveTime, "yyyy-MM-dd HH:mm")));
                }
                String endTime = etEndTime.getText().toString();
                if (TextUtils.isEmpty(endTime)) {
                    showToast(getString(R.string.hint_input_live_end_time));
                    break;
                } else {
                    publishLiveBean.setEndAt(DateUtil.formatISO8601DateWithMills(DateUtil.str2Date(endTime, "yyyy-MM-dd HH:mm")));
                }
                String price = etLivePrice.getText().toString();
                // An empty price is sent as 0. Any other text is parsed as a double; text that is no
                // number, such as a lone decimal point, shows a toast and nothing is sent.
                if (TextUtils.isEmpty(price)) {
                    price = "0";
                }
                try {
                    publishLiveBean.setPrice(Double.parseDouble(price));
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.create_please_input_money));
                    break;
                }
                publishLiveBean.setState(2);// 发布直播 默认为2
                publishLiveBean.setType(6);
                // Without a cover the image is sent as an empty string and the bean is saved now.
                // With a cover the save waits for the upload result in onUploadSuccess.
                if (TextUtils.isEmpty(coverFilePath)) {
                    publishLiveBean.setImg("");
                    Gson gson = new Gson();
                    String liveJsonStr = gson.toJson(publishLiveBean);
                    mPresenter.postLiveSave(liveJsonStr);
                } else {
                    uploadCover();
                }
                break;
            case R.id.live_wx:
                // Works as a toggle. Tapping a selected icon clears it and sets shareState to 0;
                // tapping an unselected one selects it and sets 1. The other icon is always
                // cleared, so both are never selected together.
                if (liveWx.isSelected()) {
                    liveWx.setSelected(false);
                    shareState = 0;
                } else {
                    liveWx.setSelected(true);
                    shareState = 1;
                }
                livePyq.setSelected(false);
                break;
            case R.id.live_pyq:
                // Mirrors the wx case, using state 2 and clearing the wx icon.
                if (livePyq.isSelected()) {
                    livePyq.setSelected(false);
                    shareState = 0;
                } else {
                    livePyq.setSelected(true);
                    shareState = 2;
                }
                liveWx.setSelected(false);
                break;
        }
    }


    private void showPhotoChoose() {
        // Each option asks the host activity for a photo and then closes the dialog. The dialog is
        // shown in the child fragment manager, so it belongs to this fragment.
        final AvatarChoseFragment avatarChoseFragment = AvatarChoseFragment.instance();
        avatarChoseFragment.setIOnSelect(new AvatarChoseFragment.IOnSelect() {
            @Override
            public void openCamara() {
                ((BaseActivity) getActivity()).getPhotoFromCamera();
                avatarChoseFragment.dismiss();
            }

            @Override
            public void openGallary() {
                ((BaseActivity) getActivity()).getPhotoFromAlbum();
                avatarChoseFragment.dismiss();
            }
        });

        avatarChoseFragment.show(getChildFragmentManager(), "avaterDialog");
    }

    public void onGetPhoto(String path) {
        coverFilePath = path;
        Glide.with(this).load("file://" + path).into(ivCover);
    }

    private void uploadCover() {
        String filePath = "file://" + coverFilePath;
        String fileName = BitmapUtil.getFileName(filePath);
        int size = (int) FileSizeUtil.getFileOrFilesSize(coverFilePath, FileSizeUtil.SIZETYPE_B);
        mPresenter.postUploadPic("course-img", fileName, size, coverFilePath);
    }

    @Override
    public void onUploadSuccess(UploadResp uploadResp, String path) {
        // An empty result from uploadFile counts as a failed upload. The live is then not saved,
        // and a new publish tap starts over with a fresh bean.
        String result = OSSClientUtil.uploadFile(uploadResp, path, getActivity());
        // The saved image URL comes from uploadResp, not from the upload result, which is used
        // only to tell success from failure.
        if (!TextUtils.isEmpty(result)) {
            publishLiveBean.setImg(uploadResp.getResult().getUrl());
            Gson gson = new Gson();
            String liveJsonStr = gson.toJson(publishLiveBean);
            mPresenter.postLiveSave(liveJsonStr);
        } else {
            showToast(getString(R.string.hint_upload_fail));
        }
    }

    @Override
    public void onSuccess(SuccessResp resp) {
        ((LiveCameraActivity) getActivity()).initLiveDetailFragment(shareState, Integer.parseInt(resp.getResult()));
    }
}
