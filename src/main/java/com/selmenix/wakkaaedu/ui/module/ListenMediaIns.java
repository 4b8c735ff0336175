/*
 * Singleton audio controller that plays one chapter at a time through a single shared MediaPlayer.
 * For each chapter id it remembers the second at which playback should resume. addOrPause finds or
 * creates that chapter's record, then hands the request to a single-thread executor. A play
 * prepares the player and posts a numbered message to mHandler, which starts and seeks only if no
 * newer request has come since; a pause just pauses. saveOldData stores the position before
 * switching away, getPlayPro and judgeIsPlaying report the records and the playing id, and the end
 * of a track is passed to the callback set through setIngleCallBack.
 */
package com.selmenix.wakkaaedu.ui.module;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.selmenix.wakkaaedu.bean.net.MediaPlayerBean;
import com.selmenix.wakkaaedu.bean.ui.ChapterBean;
import com.selmenix.wakkaaedu.bean.ui.ChapterPartsBean;
import com.selmenix.wakkaaedu.bean.ui.ListenListBean;
import com.selmenix.wakkaaedu.bean.ui.ListenPlayBean;
import com.selmenix.wakkaaedu.bean.ui.ResourceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ListenMediaIns {
    /**
     * Whole seconds to seek to when the next prepared track starts; set by each addOrPause call
     * and read by playData on the handler thread.
     */
    private int currentProgress;//音频初次播放时的时间计算

    private Context context;
    private static ListenMediaIns instance;
    //记录播放信息
    private List<ListenPlayBean> listenPlays = new ArrayList<>();
    /**
     * 播放信息记录
     */
    private MediaPlayerBean mediaBean = new MediaPlayerBean();
    private ChapterBean musicPlayBean;//播放的放bean
    private ChapterBean chapterBeanTemp = new ChapterBean();
    private List<ListenPlayBean> continuePlay = new ArrayList<>();
    /**
     * With a single thread, loads and pauses run strictly in the order they were submitted.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();//加载与暂停依次执行
    /**
     * Raised by every play or pause; a start message only acts if it carries the current value.
     */
    private int playRequest;//最近一次播放或暂停的序号
    /**
     * With no Looper given, this handler posts to the thread that created the instance. Message
     * what = 1 starts playback once the player is prepared, unless a later play or pause came.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://每首音乐的播放初始化进度处理
                    // A stale start is dropped. For example, play gets request 1 and pause gets
                    // request 2 before preparing ends: the message carries 1, 1 is not 2, so
                    // nothing starts.
                    if (msg.arg1 == playRequest) {
                        playData();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created on the first call; later calls return the same object, so every caller shares one
     * player and one list of records.
     */
    public static ListenMediaIns getInstance() {
        if (instance == null) {
            instance = new ListenMediaIns();
        }
        return instance;
    }


    public ChapterBean getMusicPlayBean(){
        return musicPlayBean;
    }
    /**
     * @param isPlay true是播放，false是暂停
     * @param chapterBean
     */
    public void addOrPause(boolean isPlay, ChapterBean chapterBean, Context context) {
        // A chapter with no record starts from 0 seconds; a matching record replaces this below
        // with its saved second.
        currentProgress = 0;//开始时从0秒开始
        for (int i = 0; i < listenPlays.size(); i++) {//如果包含在内，更换播放状态，注意当前的播放进度，播放时间搞放到播放的地方去算
            // New records are added only when no id matches, so each id has at most one record and
            // the first match is the only one.
            if (listenPlays.get(i).getPlayId().equals(chapterBean.getId())) {//可以开始播放了
                chapterBeanTemp.setId(chapterBean.getId());
                currentProgress = listenPlays.get(i).getCurrentPro();
                seeKToPlayOrPause(isPlay, context, chapterBean);
                return;
            }

        }
        // The new record has default progress, and playback still starts at 0 because
        // currentProgress was reset above.
        listenPlays.add(getNewPlayData(chapterBean));//listenList是处理的结果集
        seeKToPlayOrPause(isPlay, context, chapterBean);
    }


    /**
     * 返回一个全新的音频播放信息
     *
     * @param chapterBean
     * @return
     */
    private ListenPlayBean getNewPlayData(ChapterBean chapterBean) {
        ListenPlayBean listenPlayBean = new ListenPlayBean();
        listenPlayBean.setPlayId(chapterBean.getId());
        return listenPlayBean;
    }

    /**
     * 把每个音乐的bean转化ui需要的bean
     *
     * @param chapterBean
     * @return
     */
    private ListenPlayBean converUiPlay(ChapterBean chapterBean) {
        int currentPosition = mediaBean.getMediaPlayer().getCurrentPosition();


        int dutation = 0;
        for (int i = 0; i < chapterBean.getParts().size(); i++) {
            dutation += chapterBean.getParts().get(i).getResource().getDuration();
        }
        int currentPro = currentPosition / dutation;
        ListenPlayBean listenPlayBean = new ListenPlayBean();
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setDuration(dutation);
        listenPlayBean.setResourceBean(resourceBean);
        listenPlayBean.setPlayId(chapterBean.getId());
        listenPlayBean.setCurrentPro(currentPro);
        return listenPlayBean;
    }

    /**
     * 计算时间，开始播放或者暂停
     *
     * @param isPlay      是播放还是暂停
     * @param context
     * @param chapterBean
     */
    private void seeKToPlayOrPause(final boolean isPlay, final Context context, final ChapterBean chapterBean) {
        // Preparing runs on a worker thread because prepare() blocks. Start and seek are posted
        // back through mHandler so they run on the handler's thread. Loads and pauses run one at a
        // time on that worker, so none meets the shared player while another resets it.
        final int request = ++playRequest;
        if (isPlay) {//开始去播放
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // Only the values of the chapter's last part are loaded (see getResourceBean).
                    mediaBean.setResourceBean(getResourceBean(chapterBean.getParts()));
                    // The chapter id must be a decimal integer string; otherwise parseInt throws
                    // on the worker and no start message is posted.
                    mediaBean.setId(Integer.parseInt(chapterBean.getId()));
                    // Blocks this worker until the source is prepared or fails; a failure leaves a
                    // null player, which playData then skips.
                    localMediaFlush(context);// 加载音乐
                    android.os.Message message = new android.os.Message();
                    message.what = 1;
                    message.arg1 = request;
                    // The request number travels in arg1 so the handler can compare it with
                    // playRequest.
                    mHandler.sendMessage(message);
                }
            });
        } else {//暂停
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // A player that is prepared but not yet started is not playing, so nothing is
                    // paused here; the request check in mHandler keeps it from starting.
                    if (mediaBean.getMediaPlayer() != null) {//假若当前的播放状态
                        if (mediaBean.getMediaPlayer().isPlaying()) {
                            mediaBean.getMediaPlayer().pause();
                        }
                    }
                }
            });
        }
    }


    /**
     * 取各分段的资源信息，以最后一段为准
     */
    private com.selmenix.wakkaaedu.bean.net.ResourceBean getResourceBean(List<ChapterPartsBean.ResultBean.PartBean> parts) {
        com.selmenix.wakkaaedu.bean.net.ResourceBean resourceBean = new com.selmenix.wakkaaedu.bean.net.ResourceBean();
        // An empty part list returns a freshly built bean with none of these fields set.
        for (int i = 0; i < parts.size(); i++) {
            resourceBean.setDuration(parts.get(i).getResource().getDuration());
            resourceBean.setUrl(parts.get(i).getResource().getUrl());
            resourceBean.setSize(parts.get(i).getResource().getSize());

        }
        return resourceBean;
    }


    //加载音乐
    private void localMediaFlush(Context context) {
        // The current player is passed in to be reset and reused; null comes back for an empty URL
        // or a failed prepare.
        MediaPlayer mediaPlayer = MeCenterConvertLAskData.initMediaPlayUrl(mediaBean.getMediaPlayer(), mediaBean.getResourceBean().getUrl(), context);
        mediaBean.setFinish(true);
        mediaBean.setCurrenProgress(0);//刷新播放进度
        // The total comes from the resource's stated duration, not from the player.
        mediaBean.setTotal(mediaBean.getResourceBean().getDuration());//设置总时间
        mediaBean.setMediaPlayer(mediaPlayer);
    }

    /**
     * 从记录的进度开始播放
     */
    private void playData() {
        // Null before any play, or after a load with an empty URL or a failed prepare.
        if (mediaBean.getMediaPlayer() == null) {//没有可播放的资源
            return;
        }
        mediaBean.getMediaPlayer().start();
        // Progress is kept in seconds but seekTo takes milliseconds, so a saved 75 becomes 75000.
        mediaBean.getMediaPlayer().seekTo(currentProgress * 1000);
        // Registers the completion listener on the player now in use.
        complete();
    }


    public void saveOldData(String id) {
        for (int i = 0; i < listenPlays.size(); i++) {
            // A matching record needs mediaBean to hold a player, since the player is read below
            // without a null check.
            if (id.equals(listenPlays.get(i).getPlayId())) {
                //找到了对应的item
                if (mediaBean.getMediaPlayer().isPlaying()) {//是播放状态
                    int progress = mediaBean.getMediaPlayer().getCurrentPosition();
                    // Whole seconds are stored, so a position of 83500 ms saves 83.
                    listenPlays.get(i).setCurrentPro(progress / 1000);//记录这首歌的播放进度

                } else {//不是播放状态
                    // A paused or stopped chapter saves 0 and next time restarts from the
                    // beginning.
                    listenPlays.get(i).setCurrentPro(0);
                }

            }

        }
    }

    /**
     * 判断播放状态及播放项，播放返回播放项，否则返回-1
     *
     * @return
     */
    public int judgeIsPlaying() {
        // Stays -1 when there is no player or it is not playing.
        int playId = -1;
        if (mediaBean.getMediaPlayer() != null) {
            if (mediaBean.getMediaPlayer().isPlaying()) {
                playId = mediaBean.getId();
            }
        }
        return playId;
    }


    /**
     * 获取播放进度
     */
    public List<ListenListBean> getPlayPro() {
        List<ListenListBean> uiList = new ArrayList<>();
        for (int i = 0; i < listenPlays.size(); i++) {
            ListenListBean listBean = new ListenListBean();
            // Record ids must parse as integers here, or this throws.
            listBean.setId(Integer.parseInt(listenPlays.get(i).getPlayId()));
            // Progress is passed to the UI as text, so 83 becomes "83".
            listBean.setCurrentPro("" + listenPlays.get(i).getCurrentPro());
            uiList.add(listBean);
        }
        return uiList;
    }

    /**
     * 回调对象
     */
    public interface SingleAudioCallback {
        void stausCallback();
    }

    private SingleAudioCallback singleAudioCallback;//定义回调对象

    /**
     * 设置播放后接口
     */
    public void complete() {
        mediaBean.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Calls the callback given to setIngleCallBack, which must be set before any track
                // finishes.
                singleAudioCallback.stausCallback();
            }
        });

    }

    /**
     * 设置设置回调
     *
     * @param backs
     */
    public void setIngleCallBack(SingleAudioCallback backs) {
        singleAudioCallback = backs;
    }
}
