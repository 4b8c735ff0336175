/*
 * Shows the parts of an article as a list of ComponentBean rows. Layouts for audio, video, text
 * and image are registered by type. getDefItemViewType sends type 2 to the image layout and every
 * other type to the text layout. convert then either shows the text with HTML tags removed or
 * loads the image URL with Glide.
 */
package com.selmenix.wakkaaedu.ui.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.ui.ComponentBean;
import com.selmenix.wakkaaedu.utils.FliterHtmlTag;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.IOException;
import java.util.List;

public class ReviewArticleAdapter extends BaseMultiItemQuickAdapter<ComponentBean, BaseViewHolder> {

    /**
     * These values are both the view-type keys given to addItemType and the type values compared
     * against ComponentBean.getType().
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_AUDIO = 3;
    private final int TYPE_VEDIO = 4;

    private SendVedioListener mListener;

    /**
     * Created lazily in initMediaPlayer and reused for each later URL.
     */
    public MediaPlayer mp ;

    private boolean isFinish = false;
    private boolean isPlay = true;

    public ReviewArticleAdapter(List<ComponentBean> data) {
        super(data);
        addItemType(TYPE_AUDIO, R.layout.item_article_type_audio);
        addItemType(TYPE_VEDIO, R.layout.item_article_type_vedio);
        addItemType(TYPE_TEXT, R.layout.item_article_type_text);
        addItemType(TYPE_IMAGE, R.layout.item_article_type_image);
    }

    public void setmListener(SendVedioListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ComponentBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Defaults to the text type, so for example an item of type 3 returns 1 and is drawn with
        // the text layout.
        int positionType= TYPE_TEXT;
        switch (getItem(position).getType()) {
            case TYPE_IMAGE:
                positionType = getItem(position).getType();
                break;
            default:
                break;
        }
        Log.i("===", "getDefItemViewType: positionType=" + positionType);
        return positionType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ComponentBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                // The text goes through FliterHtmlTag.delHTMLTag before display.
                helper.setText(R.id.tv_article, FliterHtmlTag.delHTMLTag(item.getText()));
                break;
            case TYPE_IMAGE:
                ImageView imageView = helper.getView(R.id.iv_article);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // getImage() must not return null for items bound as images.
                Glide.with(mContext).load(item.getImage().getUrl()).into(imageView);
                break;
        }
    }

    private void initMediaPlayer(String url) {
        if(mp == null){
            mp = new MediaPlayer();
        }
        // reset() clears the previous data source, so the same player can take a new URL.
        mp.reset();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mp.setDataSource(mContext, Uri.parse(url));
            // prepare() is synchronous, so the calling thread waits until the source is ready. If
            // an IOException occurs, it is printed and start is skipped.
            mp.prepare();
            mp.setLooping(false);
            isPlay = true;
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopMusicPlayer() {
    }

    public interface SendVedioListener {
        void send(NiceVideoPlayer mVideoView);
    }
}
