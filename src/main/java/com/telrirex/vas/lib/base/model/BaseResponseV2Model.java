package com.telrirex.vas.lib.base.model;

/**
 * Server answer with one object: code 200 is success, message explains any other code.
 */
public class BaseResponseV2Model<T> {
    public int code;
    public String message;
    public T data;
}
