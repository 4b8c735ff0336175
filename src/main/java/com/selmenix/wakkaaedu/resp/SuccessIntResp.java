package com.selmenix.wakkaaedu.resp;

/**
 * Reply whose result is a number (e.g. a count).
 */
public class SuccessIntResp extends ResponseInfo {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
