/*
 * Stand-in for TxVideoPlayerController (com.xiao.nicevideoplayer): the player's overlay with a cover image,
 * a title and a play / pause button showing the player state; the button starts or pauses the player.
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The library's TxVideoPlayerController also has a progress bar, position and duration, and a
 * full-screen control; this stub has only a cover image, a title and one play / pause button.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final ImageView cover;
    private final TextView title;
    private final TextView playButton;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(Color.parseColor("#80000000"));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        playButton.setPadding(pad, pad / 2, pad, pad / 2);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.getCurrentState() == NiceVideoPlayer.STATE_PLAYING) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public ImageView imageView() {
        return cover;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        cover.setVisibility(state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED ? GONE : VISIBLE);
        switch (state) {
            case NiceVideoPlayer.STATE_PLAYING:
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                playButton.setText("播放失败，重试");
                break;
            default:
                playButton.setText("播放");
        }
    }
}
