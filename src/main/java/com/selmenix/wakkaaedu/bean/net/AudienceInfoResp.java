/*
 * Response whose result field holds an AudienceInfo, beside the fields inherited from
 * ResponseInfo.
 */
package com.selmenix.wakkaaedu.bean.net;

import com.selmenix.wakkaaedu.bean.ui.AudienceInfo;
import com.selmenix.wakkaaedu.resp.ResponseInfo;

/**
 * 直播列表观众信息
 */
public class AudienceInfoResp extends ResponseInfo{


    private AudienceInfo result;

    public AudienceInfo getResult() {
        return result;
    }

    public void setResult(AudienceInfo result) {
        this.result = result;
    }
}
