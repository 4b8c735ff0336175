/*
 * PublishLivePresenter calls onUploadSuccess with the upload result and the local path the upload
 * began with, and calls onSuccess with the save result.
 */
package com.selmenix.wakkaaedu.presenter.live.create_live;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public interface PublishLiveView extends BaseView {

    void onUploadSuccess(UploadResp response, String path);

    void onSuccess(SuccessResp response);
}
