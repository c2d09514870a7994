/*
 * Request that pairs a code with a mobile number.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class PaicEncodeReqModel {
    public String code;
    public String mobile;
}
