package com.selmenix.wakkaaedu.presenter.MnageCenter;

import com.selmenix.wakkaaedu.presenter.base.BaseView;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;

/**
 * Gets the history reply as WithDHRecordResp. Errors come through showErrorMessage.
 */
public interface ProfitDetailView extends BaseView {
    void onSuccess(WithDHRecordResp model);
}
