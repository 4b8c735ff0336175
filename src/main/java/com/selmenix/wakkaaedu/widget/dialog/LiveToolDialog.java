/*
 * Shows a bottom sheet of live-streaming tool buttons and forwards each tap to an optional
 * OnLiveToolListener. Mirroring, camera flip and beauty flip their button's selected state before
 * notifying, so the button shows whether the effect is on; beauty also passes that new state to
 * the listener. Share and music only forward the tap.
 */
package com.selmenix.wakkaaedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmenix.wakkaaedu.R;

public class LiveToolDialog extends Dialog {


    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_mirroring)
    TextView tvMirroring;
    @Bind(R.id.tv_camera_flip)
    TextView tvCameraFlip;
    @Bind(R.id.tv_beauty)
    TextView tvBeauty;
    @Bind(R.id.tv_music)
    TextView tvMusic;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.background)
    LinearLayout background;


    private Context mContext;
    private OnLiveToolListener onLiveToolListener;

    /**
     * Callbacks for the five tool buttons; only onBeauty receives a value, the beauty button's
     * state after the tap.
     */
    public interface OnLiveToolListener {
        void onShare();

        void onMirroring();

        void onCameraFlip();

        void onBeauty(boolean open);

        void onMusic();
    }

    /**
     * The listener may be null; every callback is checked for null before it is called.
     */
    public LiveToolDialog(Context context, OnLiveToolListener onLiveToolListener) {
        super(context, R.style.custom_dialog);
        this.mContext = context;
        this.onLiveToolListener = onLiveToolListener;

    }

    /**
     * Replaces any listener given to the constructor; taps that come after this go to the new one.
     */
    public void setOnLiveToolListener(OnLiveToolListener onLiveToolListener) {
        this.onLiveToolListener = onLiveToolListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_live_tool);
        // Binding must follow setContentView, because it finds the buttons in that content and
        // attaches their click handlers.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();

    }

    private void initView() {
    }

    @OnClick({R.id.tv_share, R.id.tv_mirroring, R.id.tv_camera_flip, R.id.tv_beauty, R.id.tv_music})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                if (onLiveToolListener != null) {
                    onLiveToolListener.onShare();
                }
                break;
            case R.id.tv_mirroring:
                // The selected state toggles before the listener runs, so the listener sees the
                // new state.
                if (tvMirroring.isSelected()) tvMirroring.setSelected(false);
                else tvMirroring.setSelected(true);
                if (onLiveToolListener != null) {
                    onLiveToolListener.onMirroring();
                }
                break;
            case R.id.tv_camera_flip:
                if (tvCameraFlip.isSelected()) tvCameraFlip.setSelected(false);
                else tvCameraFlip.setSelected(true);

                if (onLiveToolListener != null) {
                    onLiveToolListener.onCameraFlip();
                }
                break;
            case R.id.tv_beauty:
                if (tvBeauty.isSelected()) tvBeauty.setSelected(false);
                else tvBeauty.setSelected(true);
                if (onLiveToolListener != null) {
                    // The listener gets the new state: true after the first tap, false after the
                    // second.
                    onLiveToolListener.onBeauty(tvBeauty.isSelected());
                }
                break;
            case R.id.tv_music:
                if (onLiveToolListener != null) {
                    onLiveToolListener.onMusic();
                }
                break;
        }
    }


}
