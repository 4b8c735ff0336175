/*
 * Response wrapper whose result holds a list of BanckCardBean entries alongside the ResponseInfo
 * fields; the list is null until set.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.BanckCardBean;

import java.util.List;

public class BankAcountResp extends ResponseInfo {

    private List<BanckCardBean> result;

    public List<BanckCardBean> getResult() {
        return result;
    }

    public void setResult(List<BanckCardBean> result) {
        this.result = result;
    }
}
