/*
 * Cancel-reason dictionary response: a dictionary code and name plus its key/value options.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderCancelOptionResponseModel {
    public String dictCode;
    public String dictName;
    public List<OrderCancelOptionModel> list;


    public static class OrderCancelOptionModel {
        public String dictKey;
        public String dictValue;
        /**
         * Starts as false for each option until something sets it.
         */
        public boolean isSelected;

    }
}
