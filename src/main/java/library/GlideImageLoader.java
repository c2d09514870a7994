/*
 * Collects image-loading settings in a Builder and turns them into one Glide request aimed at an
 * ImageView. build() copies every builder field into an immutable-looking loader, so later builder
 * calls do not change a loader already built. loadImage() picks the request source, stacks the
 * optional request options, applies them and hands the request to Glide for the target view.
 */
package library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {
    private Context context;
    private ImageView imageView;
    private String url;
    private int resourceId;
    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private boolean centerCrop;
    private boolean skipMemoryCache;
    private boolean diskCacheNone;

    /**
     * The constructor is private, so instances come only from Builder.build().
     */
    private GlideImageLoader(Builder builder) {
        this.context = builder.context;
        this.imageView = builder.imageView;
        this.url = builder.url;
        this.resourceId = builder.resourceId;
        this.placeholderId = builder.placeholderId;
        this.placeholder = builder.placeholder;
        this.errorId = builder.errorId;
        this.centerCrop = builder.centerCrop;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCacheNone = builder.diskCacheNone;
    }

    /**
     * Nothing happens when the context is null, so no request is started.
     */
    public void loadImage() {

        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            // The URL request is always built first. A nonzero resourceId then replaces it, so the
            // resource wins: with url "a" and resourceId R, only R is loaded.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(url);

            if (resourceId != 0) {
                requestBuilder = requestManager.load(resourceId);
            }

            RequestOptions requestOptions = new RequestOptions();
            if (placeholderId != 0) {
                requestOptions = requestOptions.placeholder(placeholderId);
            }
            // When both a placeholder id and a Drawable are set, the Drawable is applied second,
            // after the id.
            if (placeholder != null) {
                requestOptions = requestOptions.placeholder(placeholder);
            }
            if (errorId != 0) {
                requestOptions = requestOptions.error(errorId);
            }

            if (centerCrop) {
                requestOptions = requestOptions.fitCenter();
            }

            if (skipMemoryCache) {
                requestOptions = requestOptions.skipMemoryCache(true);
            }

            if (diskCacheNone) {
                requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }


            // Options are applied to whichever request was chosen above, and into() starts the
            // load bound to imageView.
            requestBuilder = requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);


        }
    }

    /**
     * The context comes only through the constructor. Every setter returns the builder so calls
     * can be chained before build().
     */
    public static class Builder {
        private Context context;
        private ImageView imageView;
        private String url;
        private int resourceId;
        private int placeholderId;
        private Drawable placeholder;
        private int errorId;
        private boolean centerCrop;
        private boolean skipMemoryCache;
        private boolean diskCacheNone;

        public Builder(Context context) {
            this.context = context;
        }



        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }
        public Builder setPlaceholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        /**
         * Leaving this at 0 keeps the URL as the image source.
         */
        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call makes a new loader from the builder's current values.
         */
        public GlideImageLoader build() {
            return new GlideImageLoader(this);
        }

    }
}
