package com.selmenix.wakkaaedu.resp;

/**
 * Reply whose result is a plain string (e.g. the id of a saved live).
 */
public class SuccessResp extends ResponseInfo {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
