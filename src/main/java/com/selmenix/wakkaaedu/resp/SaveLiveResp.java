/*
 * Response wrapper carrying one LiveBean as its result, alongside the fields ResponseInfo holds.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.LiveBean;

public class SaveLiveResp extends ResponseInfo {
    private LiveBean result;

    public LiveBean getResult() {
        return result;
    }

    public void setResult(LiveBean result) {
        this.result = result;
    }
}
