/*
 * Plays back a finished live: onCreate sets the layout, and setupViews hides the title and puts
 * LivePlaybackFragment for the intent's liveId into the container.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.os.Bundle;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * 直播回放: hosts LivePlaybackFragment for the int extra "liveId".
 */
public class LivePlaybackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_playback);
    }

    @Override
    protected void setupViews() {
        setNoTitle();
        // A missing liveId extra reaches the fragment as 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, LivePlaybackFragment.getInstance(getIntent().getIntExtra("liveId", 0))).commit();
    }
}
