/*
 * A group of material images with its required flag and description, an add permission, and boxed
 * min and max counts that may be null.
 */
package com.telrirex.vas.lib.order.model.response;

import java.util.List;

public class OrderMaterialSectionImageModel {
    public String groupName;
    public String groupId;
    public String groupType;
    public String necessary;
    public String necessaryDesc;
    public String canAdd;
    public Integer minCount;
    public Integer maxCount;
    public List<OrderMaterialImageModel> imgList;
}
