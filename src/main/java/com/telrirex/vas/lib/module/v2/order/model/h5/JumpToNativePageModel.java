/*
 * Parameters from an H5 page for opening a native page: page name, order and task numbers, int
 * flags, service type and picture types.
 */
package com.telrirex.vas.lib.module.v2.order.model.h5;

public class JumpToNativePageModel {

    public String name;
    public String orderNo;
    public String taskNo;
    public int shopDrawing;
    public int blackScreen;
    public String appServiceType;
    public String[] pictureTypes;
    public int useTraceCar;
}
