/*
 * Callbacks that ArticlePresenter reports to; both upload callbacks carry the local path given to
 * postUploadPic, and onConverPicSuccess is used when isConverPic was true.
 */
package com.selmenix.wakkaaedu.presenter.article;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public interface ArticleView extends BaseView {
    void onSuccess(UploadResp uploadResp,String path);
    void onError(String msg);
    void onPublishSuccess();
    void onEditorArticleSuccess(ArticleDetailResp articleDetailResp);
    void onEditorArticleError(String msg);
    void onConverPicSuccess(UploadResp uploadResp, String path);
}
