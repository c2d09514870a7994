/*
 * Pairs an AMap PoiItem with a selection flag that starts false.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import com.amap.api.services.core.PoiItem;

public class PoiItemModel {
    public boolean isSelected;
    public PoiItem poiItem;
}
