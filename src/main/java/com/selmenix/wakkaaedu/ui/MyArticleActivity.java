/*
 * Builds an article from a title, a body, a cover and tags, and sends it to the presenter as JSON.
 * The body is edited as plain text, and each uploaded picture is written into it as an img tag
 * that ends with IMG_END. toComponents splits that text into text and picture components for
 * publishing and for the preview, and onEditorArticleSuccess does the reverse when an existing
 * article is loaded. pickCover records which button started a photo pick and travels with the
 * upload. The tag list and the loaded article can arrive in either order, and each one ends in
 * checkTags.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.bean.ui.ArticleUpPicBean;
import com.selmenix.wakkaaedu.bean.ui.ComponentBean;
import com.selmenix.wakkaaedu.bean.ui.TagBean;
import com.selmenix.wakkaaedu.presenter.article.ArticlePresenter;
import com.selmenix.wakkaaedu.presenter.article.ArticleView;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;
import com.selmenix.wakkaaedu.utils.BitmapUtil;
import com.selmenix.wakkaaedu.utils.CommonToast;
import com.selmenix.wakkaaedu.utils.FileSizeUtil;
import com.selmenix.wakkaaedu.utils.GetReJsonStr;
import com.selmenix.wakkaaedu.utils.OSSClientUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 写文章: title, body text with pictures inserted where the cursor is, a cover and tags; preview
 * and publish. With "key_articleid" the article is loaded and saved again under its id.
 * In the body a picture stands as the image tag ReviewArticleActivity splits on.
 */
public class MyArticleActivity extends BaseActivity<ArticlePresenter> implements ArticleView, View.OnClickListener {

    /**
     * Intent extra holding the id of the article to edit; when it is absent or empty, a new
     * article is written.
     */
    public static final String KEY_ARTICLEID = "key_articleid";
    private static final String IMG_END = "alt=\"p1a8th8daa5d105ata\">";
    /**
     * Matches one picture tag as onSuccess and onEditorArticleSuccess write it, with the address
     * captured in group 1. The tag must end exactly with IMG_END, so a typed img tag without that
     * ending stays body text.
     */
    private static final Pattern IMG = Pattern.compile("<img src=\"([^\"]*)\"\\s*" + Pattern.quote(IMG_END));
    private EditText titleEt;
    private EditText bodyEt;
    private ImageView coverIv;
    private LinearLayout tagsLl;
    private String articleId;
    /**
     * Address of the uploaded or loaded cover; while it is null, publish sends an empty cover
     * list.
     */
    private String coverUrl;
    /**
     * Tag names of the loaded article; checkTags ticks the boxes whose text matches one of them.
     */
    private List<String> checkedTags = new ArrayList<>();
    /**
     * True when the current album pick came from the cover button, false when it came from the
     * body picture button.
     */
    private boolean pickCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
        setTitle(getString(R.string.my_article_title));
    }

    @Override
    protected ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void setupViews() {
        titleEt = (EditText) findViewById(R.id.article_title_et);
        bodyEt = (EditText) findViewById(R.id.article_body_et);
        coverIv = (ImageView) findViewById(R.id.cover_iv);
        tagsLl = (LinearLayout) findViewById(R.id.tags_ll);
        for (int id : new int[]{R.id.add_pic_btn, R.id.cover_btn, R.id.preview_btn, R.id.publish_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        // Each tag in the response becomes one check box in tagsLl, in response order.
        mPresenter.addSubscription(APIService.tagList(), new ApiCallback<TagListResp>() {
            @Override
            public void onSuccess(TagListResp model) {
                for (TagBean tag : model.getResult()) {
                    CheckBox cb = new CheckBox(MyArticleActivity.this);
                    cb.setText(tag.getName());
                    tagsLl.addView(cb);
                }
                // The article may have loaded before the tags, so its tags are applied again once
                // the boxes exist.
                checkTags();
            }

            @Override
            public void onFailure(String msg) {
                showErrorMessage(msg);
            }

            @Override
            public void onFinish() {
            }
        });
        // The article load starts after the tag request, so either reply may come first; both
        // replies end in checkTags.
        articleId = getIntent().getStringExtra(KEY_ARTICLEID);
        if (!TextUtils.isEmpty(articleId)) {
            mPresenter.articleDetail(articleId);
        }
    }

    /**
     * Sets each box to whether its text is in checkedTags, by exact name; with no boxes yet it
     * does nothing.
     */
    private void checkTags() {
        for (int i = 0; i < tagsLl.getChildCount(); i++) {
            CheckBox cb = (CheckBox) tagsLl.getChildAt(i);
            cb.setChecked(checkedTags.contains(cb.getText().toString()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_pic_btn:
            case R.id.cover_btn:
                // Both buttons use the same album pick; the flag keeps which one asked so that
                // onGetPhoto can pass it on.
                pickCover = v.getId() == R.id.cover_btn;
                getPhotoFromAlbum();
                break;
            case R.id.preview_btn:
                Intent it = new Intent(this, ReviewArticleActivity.class);
                it.putExtra(ReviewArticleActivity.VALUE_TITLE, titleEt.getText().toString());
                it.putExtra(ReviewArticleActivity.VALUE_HTML, bodyEt.getText().toString());
                // The preview gets the raw body plus only the picture components, because withText
                // is false.
                it.putExtra(ReviewArticleActivity.VALUE_PIC_PATH, toComponents(bodyEt.getText().toString(), false));
                startActivity(it);
                break;
            case R.id.publish_btn:
                publish();
                break;
        }
    }

    /**
     * Checks the title and body, then gathers the article from the screen; for a new article
     * articleId is null.
     */
    private void publish() {
        String title = titleEt.getText().toString().trim();
        String body = bodyEt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            CommonToast.showToast(getString(R.string.please_input_article_title));
            return;
        }
        // A body of only spaces or line breaks counts as empty.
        if (TextUtils.isEmpty(body.trim())) {
            CommonToast.showToast(getString(R.string.please_input_article_body));
            return;
        }
        ArticleDetailResp.ResultBean article = new ArticleDetailResp.ResultBean();
        article.setId(articleId);
        article.setTitle(title);
        article.setCovers(coverUrl == null ? new ArrayList<String>() : Collections.singletonList(coverUrl));
        List<String> tags = new ArrayList<>();
        // Tags are read from the boxes as they are now, so ticks made after loading are what gets
        // sent.
        for (int i = 0; i < tagsLl.getChildCount(); i++) {
            CheckBox cb = (CheckBox) tagsLl.getChildAt(i);
            if (cb.isChecked()) tags.add(cb.getText().toString());
        }
        article.setTags(tags);
        article.setComponents(toComponents(body, true));
        mPresenter.postPublishOrEditArticle(GetReJsonStr.getJsonObjectStr(article));
    }

    /**
     * The body as components in document order: text pieces (when withText) and pictures.
     */
    private ArrayList<ComponentBean> toComponents(String html, boolean withText) {
        ArrayList<ComponentBean> list = new ArrayList<>();
        Matcher m = IMG.matcher(html);
        int start = 0;
        // Example: the text "Hi", a tag for a.png, then "Bye" gives text "Hi", picture a.png, text
        // "Bye". With withText false, the result is only picture a.png.
        while (m.find()) {
            if (withText) addComponent(list, 1, html.substring(start, m.start()));
            addComponent(list, 2, m.group(1));
            start = m.end();
        }
        // Adds the text after the last picture, or the whole body when there is no picture.
        if (withText) addComponent(list, 1, html.substring(start));
        return list;
    }

    private void addComponent(List<ComponentBean> list, int type, String value) {
        // Type 1 is text and type 2 is a picture. An empty or whitespace-only piece is dropped, so
        // two adjacent pictures produce no empty text between them.
        if (TextUtils.isEmpty(value.trim())) return;
        ComponentBean component = new ComponentBean();
        component.setType(type);
        if (type == 1) {
            component.setText(value);
        } else {
            ArticleUpPicBean image = new ArticleUpPicBean();
            image.setUrl(value);
            component.setImage(image);
        }
        list.add(component);
    }

    @Override
    public void onGetPhoto(String path) {
        // The picked file's name, its size in bytes and the pickCover flag go with the upload
        // request.
        mPresenter.postUploadPic("article", BitmapUtil.getFileName("file://" + path),
                (int) FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_B), path, pickCover);
    }

    @Override
    public void onSuccess(UploadResp uploadResp, String path) {
        // The file is sent using the returned upload data; an empty address means the upload
        // failed, and nothing is inserted.
        String url = OSSClientUtil.uploadFile(uploadResp, path, this);
        if (TextUtils.isEmpty(url)) {
            CommonToast.showToast(getString(R.string.upload_pic_fail));
            return;
        }
        // Inserts the tag at the cursor. getSelectionStart gives -1 when there is no cursor, so
        // Math.max puts the tag at the start.
        bodyEt.getText().insert(Math.max(0, bodyEt.getSelectionStart()), "<img src=\"" + url + "\" " + IMG_END);
    }

    @Override
    public void onConverPicSuccess(UploadResp uploadResp, String path) {
        String url = OSSClientUtil.uploadFile(uploadResp, path, this);
        if (TextUtils.isEmpty(url)) {
            CommonToast.showToast(getString(R.string.upload_pic_fail));
            return;
        }
        // Replaces any earlier cover; only one cover is kept and sent.
        coverUrl = url;
        Glide.with(this).load(url).into(coverIv);
    }

    @Override
    public void onEditorArticleSuccess(ArticleDetailResp articleDetailResp) {
        ArticleDetailResp.ResultBean article = articleDetailResp.getResult();
        titleEt.setText(article.getTitle());
        // Rebuilds the body in the same tag form that IMG matches, so publishing again yields the
        // same components. A type 2 component with no image falls through to the text branch.
        StringBuilder body = new StringBuilder();
        if (article.getComponents() != null) {
            for (ComponentBean component : article.getComponents()) {
                if (component.getType() == 2 && component.getImage() != null) {
                    body.append("<img src=\"").append(component.getImage().getUrl()).append("\" ").append(IMG_END);
                } else if (component.getText() != null) {
                    body.append(component.getText());
                }
            }
        }
        bodyEt.setText(body.toString());
        if (article.getCovers() != null && !article.getCovers().isEmpty()) {
            // Only the first cover is shown and kept.
            coverUrl = article.getCovers().get(0);
            Glide.with(this).load(coverUrl).into(coverIv);
        }
        if (article.getTags() != null) {
            // Replaces the list. If the tags have not loaded yet, their callback applies the list
            // later.
            checkedTags = article.getTags();
        }
        checkTags();
    }

    @Override
    public void onEditorArticleError(String msg) {
        CommonToast.showToast(msg);
    }

    @Override
    public void onPublishSuccess() {
        CommonToast.showToast(getString(R.string.article_publish_success));
        // Closes the editor once publishing succeeds.
        finish();
    }

    @Override
    public void onError(String msg) {
        CommonToast.showToast(msg);
    }
}
