/*
 * An AppCompatImageView subclass that adds a static helper loading an image URL, with a
 * placeholder, into any ImageView through library.GlideImageLoader's builder.
 */
package com.telrirex.vas.lib.widget.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import library.GlideImageLoader;

public class DataBindImageView extends AppCompatImageView {
    public DataBindImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataBindImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        // A new loader is built on every call, using the target view's context, and loading starts
        // at once.
        new GlideImageLoader.Builder(view.getContext())
                .setPlaceholder(placeholder)
                .setUrl(url)
                .setImageView(view)
                .build()
                .loadImage();
    }
}
