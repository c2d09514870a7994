/*
 * Checked exception carrying a numeric code and a message for API failures.
 */
package com.telrirex.vas.lib.data.http.exception;

public class ApiException extends Exception {
    public int code;

    public String errorMsg;

    /**
     * code stays 0 here; errorMsg is not passed to Exception, so read errorMsg, not getMessage().
     */
    public ApiException(String errorMsg){
        this.errorMsg = errorMsg;
    }

    public ApiException(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }
}
