/*
 * Holds compression settings that are gathered through the nested CompressorBuilder. An instance
 * can only come from CompressorBuilder.build, which passes in the builder itself. The compressor
 * therefore keeps a reference to that builder, not a copy, so setter calls made after build are
 * still visible to it. onBitmapReady has an empty body.
 */
package library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telrirex.vas.lib.order.model.response.OrderMaterialImageModel;

public class ImageCompressor2 {

    final int maxWidth = 1080;

    /**
     * Shares the same object as the builder that created this instance.
     */
    CompressorBuilder options;

    public void onBitmapReady(Bitmap bitmap) {

    }

    public interface CompressCallback {
    }

    /**
     * Private, so CompressorBuilder.build is the only way to get an instance.
     */
    private ImageCompressor2(CompressorBuilder options) {
        super();
        this.options = options;
    }

    public static class CompressorBuilder {

        Context context;
        Intent intent;
        OrderMaterialImageModel material;
        CompressCallback callback;
        String suffix;
        String prefix;
        String folder;
        /**
         * Stays 0 unless setQuality is called.
         */
        int quality;

        public CompressorBuilder(Context context) {
            this.context = context;
        }


        public ImageCompressor2 build() {
            return new ImageCompressor2(this);
        }

        /**
         * Every setter returns the same builder so calls chain, e.g. new
         * CompressorBuilder(ctx).setFolder(f).setQuality(80).build().
         */
        public CompressorBuilder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public CompressorBuilder setMaterial(OrderMaterialImageModel material) {
            this.material = material;
            return this;
        }

        public CompressorBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public CompressorBuilder setFolder(String folder) {
            this.folder = folder;
            return this;
        }

        public CompressorBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public CompressorBuilder setCallback(CompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public CompressorBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }
    }

}
