/*
 * Response wrapper whose result is a single WithDrawSettingBean, alongside the fields inherited
 * from ResponseInfo.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.WithDrawSettingBean;

public class WithdrawSettingResp extends ResponseInfo {

    private WithDrawSettingBean result;

    public WithDrawSettingBean getResult() {
        return result;
    }

    public void setResult(WithDrawSettingBean result) {
        this.result = result;
    }
}
