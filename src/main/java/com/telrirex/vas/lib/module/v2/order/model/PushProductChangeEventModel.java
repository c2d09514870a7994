/*
 * Data holder for a product change push: order and task numbers, right type, amount still to pay,
 * remark and a list of extra discount code/name/value entries.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class PushProductChangeEventModel {
    public String orderNo;
    public String taskNo;
    public String rightType;
    public String rightTypeName;
    public double hasNeedPay;
    public String changeRemark;
    public List<KeyValueDTOModel> extraProductDiscount;

    public static class KeyValueDTOModel {
        public String code;
        public String name;
        public int value;
    }

}
