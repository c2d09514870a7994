/*
 * Envelope of an int code, a message and nested data whose param holds an address and a
 * description. Any level may be null.
 */
package com.telrirex.vas.lib.module.v2.me.model;

public class TaskResModel {

    public int code;
    public String msg;
    public DataModel data;

    public static class DataModel {
        public ParamModel param;

        public static class ParamModel {
            public String contactAddress;
            public String productCategoryDesc;
        }
    }
}
