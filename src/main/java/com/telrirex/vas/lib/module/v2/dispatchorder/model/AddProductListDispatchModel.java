/*
 * Holds one extra-product request: order number, task number, rescue environment, and a list of
 * entries that each carry a code, name, description and integer value.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.model;

import java.util.List;

public class AddProductListDispatchModel {

    public String orderNo;
    public String taskNo;
    public String rescueCurrentEnv;
    public List<ExtraInfo> vasProductInfo;

    /**
     * Same four fields as DispatchDetailModel.ExtraProductModel, but a separate type, so values
     * have to be copied field by field.
     */
    public static class ExtraInfo {

        public String code;
        public String name;
        public String desc;
        public int value;
    }
}
