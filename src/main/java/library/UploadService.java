package library;

import android.content.Context;

import java.io.File;

/**
 * Uploads one picture of the first app version's person screen: compressed and sent to the media
 * service by {@link ImageUploader}, which tells the callback.
 */
public class UploadService {
    /** Hears the upload; a caller overrides only what it wants. */
    public interface UploadCallback extends ImageUploader.UploadCallback {
        /**
         * Every method has an empty default, so a caller overrides any subset.
         */
        @Override
        default void uploadLoading() {
        }

        @Override
        default void uploadSuccess(String imageUrl, String pathUrl) {
        }

        @Override
        default void uploadError(String msg) {
        }
    }

    private final Builder builder;

    private UploadService(Builder builder) {
        this.builder = builder;
    }

    /**
     * A new uploader is built on every call, so calling start twice uploads twice. filePath must
     * be set first, or new File throws. The file name becomes the upload label.
     */
    public void start() {
        new ImageUploader.UploaderBuilder(builder.context).setLabel(builder.fileName).setCallback(builder.callback)
                .build().compressAndUpload(new File(builder.filePath));
    }

    /**
     * Unset fields stay null and are passed on as they are.
     */
    public static class Builder {
        private final Context context;
        private String fileName;
        private String filePath;
        private UploadCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setCallback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadService build() {
            return new UploadService(this);
        }
    }
}
