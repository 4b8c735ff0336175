/*
 * Callbacks for a question detail screen, one per QustionDetailPresenter request. onPublishMp3
 * carries the local path given to the upload call.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.QuestionAnswerResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public interface QuestionDetailView extends BaseView {
    void onSuccess(QuestionAnswerResp model);

    void onPublishMp3(UploadResp model, String path);

    void onPublish(SuccessResp model);

    void onRefuse(SuccessResp model);
}
