/*
 * Holds a task number and a raw, untyped list of extra information.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class AddProductListReqModel {

    public String taskNo;
    public List extraInfo;
}
