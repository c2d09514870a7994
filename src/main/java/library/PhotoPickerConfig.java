/*
 * Holds a photo picker's preselected media, a maximum count and a cropping flag. These are filled
 * in only through the nested builder, whose setters return the builder for chaining.
 */
package library;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerConfig {
    private List<LocalMedia> media;
    private int maxCount = 0;
    private boolean cropEnabled = false;

    public void  prepare(Context context){

    }

    public static class PhotoPickerConfigBuilder{
        private List<LocalMedia> media;
        private int maxCount = 0;
        private boolean cropEnabled = false;
        public PhotoPickerConfigBuilder() {
            // Starts with an empty list so addPaths can append at once; the count and the crop
            // flag default to 0 and false.
            this.media = new ArrayList<>();
        }

        public PhotoPickerConfig build(){
            PhotoPickerConfig config = new PhotoPickerConfig();
            // The builder's own list is handed over, not copied, so calling addPaths after build
            // also changes this config.
            config.media = this.media;
            config.maxCount = this.maxCount;
            config.cropEnabled = this.cropEnabled;
            return config;
        }

        public PhotoPickerConfigBuilder addPaths(List<String> paths){
                for(String path:paths){
                    // Each path becomes a LocalMedia with only its path set; repeated calls
                    // append, and duplicates are kept.
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    this.media.add(localMedia);
                }
                return this;
        }

        public PhotoPickerConfigBuilder setMaxCount(int count){
            this.maxCount = count;
            return this;
        }

        public PhotoPickerConfigBuilder enableCropping(){
            this.cropEnabled = true;
            return this;
        }
    }
}
