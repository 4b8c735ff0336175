/*
 * Lists the headlines page by page, records and publishes a new one, and plays one entry at a
 * time. refreshData resets the marker and asks the presenter for the first page; onSuccess
 * replaces or appends the rows and stores the next marker. Publishing runs from the record
 * callback to an upload request, then onPublishMp3 uploads the file and posts the save, and
 * onSaveHeaderLine clears the form and refreshes. mediaPlayer, playingPos and the ticker share the
 * playback state, and stopPlay resets all three together.
 */
package com.selmenix.wakkaaedu.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.net.HeadlineListBean;
import com.selmenix.wakkaaedu.bean.ui.HeadListBean;
import com.selmenix.wakkaaedu.presenter.HeadlineListPresenter;
import com.selmenix.wakkaaedu.presenter.HeadlineListView;
import com.selmenix.wakkaaedu.resp.HeadlineQuestionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.adapter.HeadlineListAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.ui.module.MeCenterConvertLAskData;
import com.selmenix.wakkaaedu.ui.view.RecordVoiceView;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.GetReJsonStr;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日头条: my recorded headlines (paged), a new one recorded with a title, uploaded and saved,
 * a headline played with its progress ring, or removed.
 */
public class HeadlineActivity extends BaseActivity<HeadlineListPresenter> implements HeadlineListView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent with every list request.
     */
    private static final int LIMIT = 10;
    private EditText titleEt;
    private HeadlineListAdapter mAdapter;
    private RecordVoiceView recordVoiceView;
    /**
     * An empty marker means the next request is for the first page, and onSuccess uses this to
     * choose between replacing and appending rows.
     */
    private String marker = "";
    /**
     * Length in seconds of the last recording, kept from the record callback until onPublishMp3
     * builds the resource.
     */
    private int duration;
    private MediaPlayer mediaPlayer;
    /**
     * Row of the headline in the player, -1 for none.
     */
    private int playingPos = -1;
    private Handler handler = new Handler();
    /**
     * While the player runs, it copies the position in whole seconds into the playing row once a
     * second and redraws that row; for example, 4300 ms shows as 4. It stops rescheduling itself
     * as soon as the player is paused, released or finished.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mAdapter.getItem(playingPos).setCurrentProgress(mediaPlayer.getCurrentPosition() / 1000);
                mAdapter.pauseView(playingPos);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline);
        setTitle(getString(R.string.publish_heanline));
    }

    @Override
    protected HeadlineListPresenter createPresenter() {
        return new HeadlineListPresenter(this);
    }

    @Override
    protected void setupViews() {
        titleEt = (EditText) findViewById(R.id.headline_title_et);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        mAdapter = new HeadlineListAdapter(R.layout.item_headline);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.setIOnClickListener(new HeadlineListAdapter.IOnClickListener() {
            @Override
            public void IOnMediaAswerPlayerListener(int position, boolean isPlay) {
                playOrPause(position, isPlay);
            }

            @Override
            public void deleteOnlistenr(int position) {
                // Playback stops first so that playingPos cannot point into the list that
                // onRemoveSuccess reloads.
                stopPlay();
                mPresenter.removeHeadlineSave(mAdapter.getItem(position).getListBean().getId());
            }

            @Override
            public void IOnDetailListener(int position) {
            }
        });
        recordVoiceView = new RecordVoiceView(this, getWindow());
        recordVoiceView.setRecordOnclickListener(new RecordVoiceView.IRecordOnclickListener() {
            @Override
            public void uploadDataResource(String path, int second) {
                // A title made only of spaces counts as blank and stops the upload before it
                // starts.
                if (TextUtils.isEmpty(titleEt.getText().toString().trim())) {
                    CommonToast.showToast(getString(R.string.please_input_headline_title));
                    return;
                }
                // The duration is stored now because the upload reply arrives later, in
                // onPublishMp3, which needs it.
                duration = second;
                // Passes the scene name, a file name built from the path, the file size in bytes
                // cast to int, and the path itself.
                mPresenter.postUploadPic("question-headline", BitmapUtil.getFileName("file://" + path),
                        (int) FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B), path);
            }
        });
        refreshData();
    }

    private void refreshData() {
        // The player is stopped first because a fresh first page replaces the row objects that
        // playingPos indexes.
        stopPlay();
        marker = "";
        mPresenter.postHeadlineList(marker, LIMIT);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.postHeadlineList(marker, LIMIT);
    }

    /**
     * The first tap on a row loads its voice; later taps on the same row pause and resume it.
     */
    private void playOrPause(int position, boolean isPlay) {
        // Switching rows releases the old player and loads the new row's url. If initMediaPlayUrl
        // returns null, playingPos stays -1 and nothing else changes.
        if (position != playingPos) {
            stopPlay();
            mediaPlayer = MeCenterConvertLAskData.initMediaPlayUrl(null,
                    mAdapter.getItem(position).getListBean().getResource().getUrl(), this);
            if (mediaPlayer == null) return;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            playingPos = position;
        }
        // isPlay is the row's state before the tap. true pauses the player; false starts it and
        // schedules the first tick one second later.
        HeadListBean item = mAdapter.getItem(playingPos);
        item.setPlay(!isPlay);
        item.setFirst(true);
        // Any pending tick is removed first, so repeated pause and resume taps never leave two
        // ticker loops running.
        handler.removeCallbacks(ticker);
        if (isPlay) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
            handler.postDelayed(ticker, 1000);
        }
        mAdapter.pauseView(playingPos);
    }

    private void stopPlay() {
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The bounds check guards against a list that was replaced or shrank after playback began.
        if (playingPos >= 0 && playingPos < mAdapter.getData().size()) {
            HeadListBean item = mAdapter.getItem(playingPos);
            item.setPlay(false);
            item.setFirst(false);
            item.setCurrentProgress(0);
            mAdapter.pauseView(playingPos);
        }
        playingPos = -1;
    }

    @Override
    public void onSuccess(HeadlineQuestionResp model) {
        List<HeadListBean> list = new ArrayList<>();
        for (HeadlineListBean bean : model.getResult().getList()) {
            HeadListBean item = new HeadListBean();
            item.setListBean(bean);
            list.add(item);
        }
        // The marker here is still the one the request was sent with, so an empty marker means a
        // first page, which replaces the rows.
        if (TextUtils.isEmpty(marker)) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // loadMoreEnd marks the end of the list, while loadMoreComplete lets the adapter ask for
        // another page.
        if (model.getResult().isHasMore()) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
        // The marker is updated only after the check above, which must see the request's marker
        // rather than the reply's.
        marker = model.getResult().getMarker();
    }

    @Override
    public void onPublishMp3(UploadResp model, String path) {
        // A null or empty result from uploadFile counts as a failed upload, and no save is sent.
        if (TextUtils.isEmpty(OSSClientUtil.uploadFile(model, path, this))) {
            CommonToast.showToast(getString(R.string.upload_voice_fail));
            return;
        }
        HeadlineListBean bean = new HeadlineListBean();
        // The title is read again at this point, so any edits made during the upload are what gets
        // saved.
        bean.setTitle(titleEt.getText().toString().trim());
        bean.setResource(GetReJsonStr.getResourData(duration, path, model));
        mPresenter.postHeadlineSave(GetReJsonStr.getJsonObjectStr(bean));
    }

    @Override
    public void onSaveHeaderLine(SuccessResp model) {
        CommonToast.showToast(getString(R.string.headline_save_success));
        titleEt.setText("");
        recordVoiceView.onExit();
        refreshData();
    }

    @Override
    public void onRemoveSuccess(SuccessResp model) {
        CommonToast.showToast(getString(R.string.delete_headline_success));
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through playOrPause with isPlay true updates the row and the ticker along with
        // the player. The player is kept, so a later tap on that row resumes from the same
        // position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playOrPause(playingPos, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the ticker here stops the handler from running it once the activity is gone.
        stopPlay();
        recordVoiceView.onExit();
        super.onDestroy();
    }
}
