package com.selmenix.wakkaaedu.audio_play_helper.service;

import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;

/**
 * Events of PlayService, delivered on the main thread.
 */
public interface OnPlayerEventListener {
    /** Another voice message became the current one. */
    void onChange(ALiveMsgListBean music);

    void onPlayerStart();

    void onPlayerPause();

    /** The position in ms, about twice a second while playing; -300 when the message cannot be played. */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onTimer(long remain);

    void onMusicListUpdate();
}
