package com.telrirex.vas.lib.base.model;

/**
 * Answer of the first app version's API: code 0 is success; data is the encoded payload, signed
 * with sign over responseId, responseTime and data. dataBean holds the payload once decoded.
 */
public class BaseResponseModel<T> {
    public int code;
    public String message;
    public String data;
    public String sign;
    public String responseId;
    public String responseTime;
    public transient T dataBean;
}
