/*
 * Holds only a list of code strings; the list is null until assigned.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import java.util.List;

public class DictReqModel {

    public List<String> codes;
}
