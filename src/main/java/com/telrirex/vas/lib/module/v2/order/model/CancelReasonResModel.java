/*
 * Holds a code and its list of key/value entries. Each entry carries its own selection flag, which
 * starts false.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class CancelReasonResModel {

    public String code;
    public List<KvsModel> kvs;

    public static class KvsModel {

        public String key;
        public String value;
        public boolean isSelected;
    }
}
