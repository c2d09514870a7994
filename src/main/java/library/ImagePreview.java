package library;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.telrirex.vas.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of images from their URLs, opened at one of them, with "n/total" above them
 * when the indicator is asked for; a tap on an image closes it.
 */
public class ImagePreview {
    private final List<String> imageUrls;
    private final int position;
    private final boolean indicator;

    private ImagePreview(Builder builder) {
        imageUrls = builder.imageUrls;
        position = builder.position;
        indicator = builder.indicator;
    }

    public void show(Context context) {
        // The black no-title fullscreen theme makes the dialog cover the whole screen.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image_preview);
        final TextView indicatorText = dialog.findViewById(R.id.tv_indicator);
        ViewPager2 pager = dialog.findViewById(R.id.viewPager);
        // The adapter reads imageUrls on every bind, so the list must not change while the dialog
        // is open.
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A tap on any page closes the whole dialog, not just that page.
                image.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The request goes through the item view, so Glide ties it to that view's host.
                Glide.with(holder.itemView).load(imageUrls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imageUrls.size();
            }
        });
        // The callback is registered before the jump to position, so selecting the start page can
        // reach the indicator.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                // Pages count from zero, so the first of five images shows "1/5".
                indicatorText.setText((page + 1) + "/" + imageUrls.size());
            }
        });
        // When the indicator is not asked for, the text is removed from the layout rather than
        // left blank.
        indicatorText.setVisibility(indicator ? TextView.VISIBLE : TextView.GONE);
        // The jump is not animated, so the dialog opens directly on the chosen image; position
        // should lie within the list.
        pager.setCurrentItem(position, false);
        dialog.show();
    }

    public static class Builder {
        /**
         * Without setImageUrls the preview has no pages.
         */
        private List<String> imageUrls = new ArrayList<>();
        /**
         * With no setPosition, the preview opens on the first image.
         */
        private int position;
        private boolean indicator;

        public Builder setImageUrls(List<String> imageUrls) {
            // The list is kept, not copied, so later changes to it show in the preview.
            this.imageUrls = imageUrls;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * The indicator stays off unless this is called.
         */
        public Builder showIndicator() {
            indicator = true;
            return this;
        }

        public ImagePreview build() {
            return new ImagePreview(this);
        }
    }
}
