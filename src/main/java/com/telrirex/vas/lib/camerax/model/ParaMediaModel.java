/*
 * Holder of an order id with image and video entry lists, each starting empty. Video keeps its
 * length as a long, unlike ResVideo, which keeps it as a string.
 */
package com.telrirex.vas.lib.camerax.model;

import java.util.ArrayList;
import java.util.List;

public class ParaMediaModel {
    public String orderId;
    public List<Media> imageList = new ArrayList<>();
    public List<Video> videoList = new ArrayList<>();

    public static class Media {
        public String picId;
        public String type;
        public String picName;
    }
    public static class Video {
        public String type;
        public String orginFileName;
        public String yunFileName;
        public long fileLength;
    }
}
