package com.telrirex.vas.lib.base.model;

/**
 * Server answer without a payload: code 200 is success, message explains any other code.
 */
public class BaseResponseV4Model {
    public int code;
    public String message;
}
