/*
 * Callbacks that PersonInfoActivityPresenter reports to; request failures reach the screen through
 * showErrorMessage, inherited from BaseView.
 */
package com.selmenix.wakkaaedu.presenter.PersonInfo;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.SessionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

public interface PersonInfoView extends BaseView {
    /**
     * path is the local path given to postUploadPic, returned unchanged beside the upload reply.
     */
    void onSuccess(UploadResp uploadResp, String path);

    void onSubmitSuccess(SuccessResp successResp);

    void tagListSuccess(TagListResp tagListResp);

    void onRefreshInfoSuccess(SessionResp sessionResp);
}
