/*
 * Event carrying an int type; type_1 and type_2 hold the values 1 and 2.
 */
package com.telrirex.vas.lib.module.v2.order.model.event;

/**
 * web检（后）查照片是否完成事件
 */
public class CheckPictureNumH5Event {

    public int type;

    public static int type_1 = 1;
    public static int type_2 = 2;
}
