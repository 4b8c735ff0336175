package com.selmenix.wakkaaedu.resp;

/**
 * Reply of tr/trainer/refresh_session, shaped like the sign-in result.
 */
public class SessionResp extends ResponseInfo {
    private LoginResp.ResultBean result;

    public LoginResp.ResultBean getResult() {
        return result;
    }

    public void setResult(LoginResp.ResultBean result) {
        this.result = result;
    }
}
