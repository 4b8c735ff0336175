/*
 * Response whose result field holds a ShareInfo, beside the fields inherited from ResponseInfo.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.ui.ShareInfo;
import com.selmenix.wakkaaedu.resp.ResponseInfo;

public class ShareBean extends ResponseInfo{

    private ShareInfo result;

    public ShareInfo getResult() {
        return result;
    }

    public void setResult(ShareInfo result) {
        this.result = result;
    }

}
