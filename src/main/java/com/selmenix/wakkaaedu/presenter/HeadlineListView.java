/*
 * Callbacks a headline list screen implements, one per HeadlineListPresenter request. onPublishMp3
 * also receives the local path that was passed to the upload call.
 */
package com.selmenix.wakkaaedu.presenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.HeadlineQuestionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public interface HeadlineListView extends BaseView {
    void onSuccess(HeadlineQuestionResp model);

    void onPublishMp3(UploadResp model, String path);

    void onSaveHeaderLine(SuccessResp model);

    void onRemoveSuccess(SuccessResp model);
}
