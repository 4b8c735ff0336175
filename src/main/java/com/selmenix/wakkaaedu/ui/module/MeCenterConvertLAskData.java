/*
 * Builds prepared MediaPlayer objects for a path or URL on the music stream. Both helpers return
 * null for an empty path. They also return null when setting the source or preparing fails with an
 * IOException, and in that case the player is released first. initMediaPlayUrl resets and reuses a
 * player it is given, with looping off; initMediaPlay always builds a new, looping one.
 */
package com.selmenix.wakkaaedu.ui.module;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 用途：把网络的我的学习中心的内容逻辑处理
 */

public class MeCenterConvertLAskData {


    /**
     * 加载音乐
     */
    private static MediaPlayer initMediaPlay(String path,Context mContext) {
        MediaPlayer mediaPlayer = null;
        // An empty path gives null before any player is created.
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            mediaPlayer = new MediaPlayer();
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            // 我们通过setAudioStreamType()来设置需要播放的流的属性，例如，来电铃声，音乐，闹钟铃声等等。
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(mContext, Uri.parse(path));// 指定需要播放的文件的路径
                // prepare is synchronous and blocks the calling thread until the source is ready
                // or fails.
                mediaPlayer.prepare();// 让MediaPlayer进入到准备状态
                // With looping on, playback repeats and does not reach completion on its own.
                mediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
                // The failed player is released, so only null reaches the caller.
                mediaPlayer.release();
                return null;
            }
        }
        return mediaPlayer;
    }
    /**
     * Resets and reuses the given player, or creates one, with looping off so completion can fire.
     * An empty path, or a source that cannot be prepared, gives null.
     */
    public static MediaPlayer initMediaPlayUrl(MediaPlayer mediaPlayer,String path,Context mContext) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            // A null player is replaced with a new one; otherwise the caller's player is reused.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state, the only state in which
            // setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(mContext, Uri.parse(path));// 指定需要播放的文件的路径
                mediaPlayer.prepare();// 让MediaPlayer进入到准备状态
                mediaPlayer.setLooping(false);
            } catch (IOException e) {
                e.printStackTrace();
                // The player passed in is released too, so a caller must drop its old reference
                // and keep only the returned null.
                mediaPlayer.release();
                return null;
            }
        }
        return mediaPlayer;
    }


}
