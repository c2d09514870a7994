/*
 * Immutable pair of lists, photo items and videos, compared by value.
 */
package com.telrirex.vas.lib.camerax.model

data class MediaInfoModel(val imageList: List<PhotoItem>, val videoList: List<ResVideo>)
