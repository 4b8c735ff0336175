/*
 * Response wrapper whose result is one ProfitHistoryBean, kept by the setter and returned
 * unchanged by the getter.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.ui.ProfitHistoryBean;

public class WithDrawDetailResp extends ResponseInfo {

    private ProfitHistoryBean result;

    public ProfitHistoryBean getResult() {
        return result;
    }

    public void setResult(ProfitHistoryBean result) {
        this.result = result;
    }
}
