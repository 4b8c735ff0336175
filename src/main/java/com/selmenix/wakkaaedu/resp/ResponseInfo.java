package com.selmenix.wakkaaedu.resp;

/**
 * The envelope of every API reply: success is error == null and errcode == 0; errcode 5 with a
 * message means the session is no longer valid.
 */
public class ResponseInfo extends Base {
    private Object error;
    private int errcode;
    private String errmsg;

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
