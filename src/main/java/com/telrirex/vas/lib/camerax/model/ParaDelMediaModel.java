/*
 * Plain holder of an order id and two string lists, both starting empty so callers can add without
 * a null check.
 */
package com.telrirex.vas.lib.camerax.model;

import java.util.ArrayList;
import java.util.List;

public class ParaDelMediaModel {
    public String      orderId;
    public List<String> picIdList = new ArrayList<>();
    public List<String> yunFileNameList = new ArrayList<>();
}
