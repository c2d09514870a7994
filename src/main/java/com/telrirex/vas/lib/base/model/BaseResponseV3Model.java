package com.telrirex.vas.lib.base.model;

import java.util.List;

/**
 * Server answer with a list: code 200 is success, message explains any other code.
 */
public class BaseResponseV3Model<T> {
    public int code;
    public String message;
    public List<T> data;
}
