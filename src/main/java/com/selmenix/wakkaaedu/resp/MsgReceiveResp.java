/*
 * Response wrapper whose result is one MsgReceiveBean; the live talk views receive it when a
 * message send succeeds.
 */
package com.selmenix.wakkaaedu.resp;

import com.selmenix.wakkaaedu.bean.net.MsgReceiveBean;

public class MsgReceiveResp extends ResponseInfo {

    private MsgReceiveBean result;

    public MsgReceiveBean getResult() {
        return result;
    }

    public void setResult(MsgReceiveBean result) {
        this.result = result;
    }

}
