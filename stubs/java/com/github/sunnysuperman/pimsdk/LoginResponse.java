/* Stand-in for pimsdk's LoginResponse: the parsed answer to the login request (0 = accepted). */
package com.github.sunnysuperman.pimsdk;

public class LoginResponse {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Nothing is compressed here, so the threshold is not kept. */
    public void setCompressThreshold(int compressThreshold) {
    }
}
