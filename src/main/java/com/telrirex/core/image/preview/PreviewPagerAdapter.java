package com.telrirex.core.image.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * One page per picture of the preview; a tap on a picture goes back.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final List<LocalMedia> mediaList;
    private final Context context;
    private final PreviewCallback callback;

    public interface PreviewCallback {
        void onActivityBackPressed();

        void onResult(List<LocalMedia> mediaList);
    }

    public PreviewPagerAdapter(List<LocalMedia> mediaList, Context context, PreviewCallback callback) {
        this.mediaList = mediaList;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        Glide.with(context).load(mediaList.get(position).getAvailablePath()).into(image);
        image.setOnClickListener(v -> callback.onActivityBackPressed());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
