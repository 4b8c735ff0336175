/*
 * Response wrapper carrying one AliResourceBean; PublishLivePresenter passes it to the view
 * together with the local file path.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.upload_file.AliResourceBean;

public class UploadResp extends ResponseInfo {
    private AliResourceBean result;

    public AliResourceBean getResult() {
        return result;
    }

    public void setResult(AliResourceBean result) {
        this.result = result;
    }
}
