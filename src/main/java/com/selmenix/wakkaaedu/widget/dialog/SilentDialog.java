/*
 * Shows a dialog about one audience member, with their name, avatar, reward amount and share
 * count. A button hands that member to a listener and then closes the dialog. Callers take the
 * shared dialog from instance(), set the audience and listener, and then show it. The views are
 * filled only in initView, when the layout is inflated, and setAudienceInfo does not touch views
 * that already exist. So the audience has to be set before the dialog builds its view. onDestroy
 * drops the shared dialog, so the next caller gets a fresh one.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.AudienceInfo;
import com.makeramen.roundedimageview.RoundedImageView;

public class SilentDialog extends AbsDialogFragment {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_coin_num)
    TextView tvCoinNum;
    @Bind(R.id.tv_invite_num)
    TextView tvInviteNum;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.btn_silent)
    TextView btnSilent;

    /**
     * This is called with the current audience when the silent button is tapped; it may stay null.
     */
    private OnSilentClickListener mListener;
    private AudienceInfo audienceInfo;

    /**
     * This is shared by every caller of instance() and reset to null in onDestroy.
     */
    private static SilentDialog mInstance = null;

    /**
     * Returns one shared dialog until it is destroyed, then a new one. Listener and audience set
     * by one caller remain for the next caller until replaced.
     */
    public static SilentDialog instance() {
        if (mInstance == null) {
            mInstance = new SilentDialog();
        }
        return mInstance;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_silent, null);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvCoinNum = (TextView) view.findViewById(R.id.tv_coin_num);
        tvInviteNum = (TextView) view.findViewById(R.id.tv_invite_num);
        btnSilent = (TextView) view.findViewById(R.id.btn_silent);
        ivAvatar = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        // With no audience set, the views keep the text and image the layout gives them.
        if (audienceInfo != null) {
            tvName.setText(audienceInfo.getName());

            // This loads the avatar URL into the rounded image, showing default_avatar until the
            // image arrives and fading it in over 500 ms.
            Glide.with(getActivity()).load(audienceInfo.getAvatar()).transition(new DrawableTransitionOptions().crossFade(500)).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(ivAvatar);

            // The amount is turned into text and parsed as a double, then divided by 100, so 1250
            // shows as 12.5 and 100 shows as 1.0. Text that is not a number throws
            // NumberFormatException.
            tvCoinNum.setText(Double.parseDouble(audienceInfo.getRewardAmount() + "") / 100 + "");
            tvInviteNum.setText(audienceInfo.getShareNum() + "");
            // A mute value of 0 offers muting, and any other value offers to lift the mute.
            btnSilent.setText(audienceInfo.getMute() == 0 ? "禁言" : "取消禁言");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dismissed dialog is not kept, nor the activity its views and listener belong to.
        mInstance = null;
    }

    private void refreshView() {

    }

    @OnClick({R.id.iv_close, R.id.btn_silent})
    public void onClick(View v) {
        // When the silent button is tapped, the listener, if one is set, gets the audience before
        // the dialog closes.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_silent:
                if (mListener != null) {
                    mListener.onSilentClick(audienceInfo);
                }
                dismiss();
                break;
        }
    }

    public SilentDialog setListener(OnSilentClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * This returns this so it can be chained with setListener.
     */
    public SilentDialog setAudienceInfo(AudienceInfo audienceInfo) {
        this.audienceInfo = audienceInfo;
        refreshView();
        return this;
    }

    public interface OnSilentClickListener {
        void onSilentClick(AudienceInfo audienceInfo);
    }
}
