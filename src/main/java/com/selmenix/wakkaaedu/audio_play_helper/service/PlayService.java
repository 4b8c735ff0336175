/*
 * Drives one MediaPlayer through an asynchronous prepare. play resets the player and sets the url,
 * onPrepared marks it ready and starts it, and start posts a main-thread runnable that reports the
 * position every 500 ms while playing. isPrepared gates position queries and seeks, so they do not
 * reach the player between reset and preparation. The play list and mCurrentPosition are used only
 * when a message completes, to pick the next one. A failed setup or a player error reports
 * PLAY_ERROR through onPublish instead of throwing.
 */
package com.selmenix.wakkaaedu.audio_play_helper.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.selmenix.wakkaaedu.bean.net.ALiveMsgListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the voice messages of the live rooms with one MediaPlayer. A singleton that exists as soon as it is
 * asked for (nothing starts it); one listener at a time, replaced by each screen. When a message ends, the next
 * one of the play list follows.
 */
public class PlayService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    public static final int PLAY_ERROR = -300;
    private static PlayService mPlayService;
    private final List<ALiveMsgListBean> mMusicList = new ArrayList<>();
    /**
     * Main-looper handler, so the progress runnable and its listener calls run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private ALiveMsgListBean mPlayingMusic;
    private int mCurrentPosition;
    private boolean isPrepared;
    private OnPlayerEventListener mListener;
    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself only while playing, so the loop ends after pause,
            // completion or error.
            if (isPlaying()) {
                if (mListener != null) {
                    mListener.onPublish(getCurrentPlayPosition());
                }
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Created on the first call and kept in a static field that nothing clears.
     */
    public static PlayService getPlayService() {
        if (mPlayService == null) {
            mPlayService = new PlayService();
        }
        return mPlayService;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * Copies into the service's own list, so later changes to the caller's list do not reach it;
     * mCurrentPosition is not reset here, so callers also call setCurrentPosition.
     */
    public void setPlayList(List<ALiveMsgListBean> list) {
        mMusicList.clear();
        mMusicList.addAll(list);
        if (mListener != null) {
            mListener.onMusicListUpdate();
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<ALiveMsgListBean> getmMusicList() {
        return mMusicList;
    }

    public void setCurrentPosition(int index) {
        mCurrentPosition = index;
    }

    public ALiveMsgListBean getPlayingMusic() {
        return mPlayingMusic;
    }

    /**
     * Plays the message's audio url; the paused current message resumes where it stopped.
     */
    public void play(ALiveMsgListBean music) {
        // The same object, compared by reference and already prepared, resumes without reloading;
        // anything else goes through reset and a fresh prepareAsync, and onPrepared starts it.
        if (music == mPlayingMusic && isPrepared) {
            start();
            return;
        }
        mPlayingMusic = music;
        isPrepared = false;
        if (mListener != null) {
            mListener.onChange(music);
        }
        try {
            // Made on first use with this service as all four listeners, and made again after
            // stop(true).
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.setOnBufferingUpdateListener(this);
            }
            // The player is reset first so setDataSource can be called on a player that already
            // played.
            mPlayer.reset();
            mPlayer.setDataSource(music.getPayload().getAudio().getUrl());
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure here, including a null payload or audio, is routed to onError, which
            // clears isPrepared and reports PLAY_ERROR.
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void start() {
        mPlayer.start();
        if (mListener != null) {
            mListener.onPlayerStart();
        }
        // Any pending post is removed first, so only one progress loop runs after a resume.
        mHandler.removeCallbacks(mPublishRunnable);
        mHandler.post(mPublishRunnable);
    }

    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
            mHandler.removeCallbacks(mPublishRunnable);
            if (mListener != null) {
                mListener.onPlayerPause();
            }
        }
    }

    /** Pauses while playing, else resumes the current message. */
    public void playPause() {
        if (isPlaying()) {
            pause();
        } else if (mPlayingMusic != null) {
            // A paused, prepared current message takes play's same-object path and resumes where
            // it stopped.
            play(mPlayingMusic);
        }
    }

    public void seekTo(int msec) {
        // Seeks before preparation are dropped.
        if (isPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    /**
     * Stops playing and forgets the current message; release also frees the MediaPlayer.
     */
    public void stop(boolean release) {
        mHandler.removeCallbacks(mPublishRunnable);
        if (mPlayer != null) {
            // reset returns the player to idle; after release the next play builds a new player.
            mPlayer.reset();
            if (release) {
                mPlayer.release();
                mPlayer = null;
            }
        }
        isPrepared = false;
        // With the current message cleared, passing the same object to play loads it again from
        // its url.
        mPlayingMusic = null;
    }

    public boolean isPlaying() {
        return isPrepared && mPlayer != null && mPlayer.isPlaying();
    }

    /** The position in the current message, in ms. */
    public int getCurrentPlayPosition() {
        // Returns 0 until prepared.
        return isPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
        // Advances only if a next index exists: with 3 messages and position 1 it plays index 2,
        // while at position 2 playback just stops. play never updates mCurrentPosition, so it
        // counts from the last setCurrentPosition.
        if (mCurrentPosition + 1 < mMusicList.size()) {
            mCurrentPosition++;
            play(mMusicList.get(mCurrentPosition));
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        isPrepared = false;
        mHandler.removeCallbacks(mPublishRunnable);
        // Reports only while a message is current; returning true marks the error handled, so
        // MediaPlayer does not call onCompletion for it.
        if (mListener != null && mPlayingMusic != null) {
            mListener.onPublish(PLAY_ERROR);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percent is forwarded unchanged.
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }
}
