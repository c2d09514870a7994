/*
 * Uploaded media grouped in two levels. Each MediaInfoDTOList has a primaryCode and a list of
 * Secondary groups, and each Secondary group holds a background image URL and its PhotoItem list.
 * A lastUpdateTime string comes with the whole set.
 */
package com.telrirex.vas.lib.module.v2.order.model;

import com.telrirex.vas.lib.camerax.model.PhotoItem;

import java.util.List;

public class UserUploadInfoResModel {

    public String lastUpdateTime;
    public List<MediaInfoDTOList> mediaInfoDTOList;

    public static class MediaInfoDTOList {
        public String primaryCode;
        public List<Secondary> secondary;

        public static class Secondary {
            public String backgroundUrl;
            public List<PhotoItem> mediaList;
        }
    }
}
