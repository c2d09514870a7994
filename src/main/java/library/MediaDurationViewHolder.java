/*
 * Media grid cell that adds a duration label and shows an audio placeholder image. The constructor
 * styles the label once from the selector's adapter style, applying each setting only when the
 * style utilities accept its value, so unset entries keep the layout's defaults. bindData then
 * refreshes the label text for each item.
 */
package library;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

public class MediaDurationViewHolder extends BaseMediaHolder {
    private final TextView durationView;

    public MediaDurationViewHolder(View itemView, SelectorConfig adapterConfig) {
        super(itemView, adapterConfig);
        this.durationView = itemView.findViewById(R.id.tv_duration);
        AdapterStyle numberItemDecoration = config.style.getAdapterStyle();
        int durationTextDrawable = numberItemDecoration.getDurationDrawableLeft();
        if (StyleUtils.isValidResource(durationTextDrawable)) {
            this.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(durationTextDrawable, 0, 0, 0);
        }

        int bottomTextSize = numberItemDecoration.getDurationTextSize();
        if (StyleUtils.isValidSize(bottomTextSize)) {
            this.durationView.setTextSize(bottomTextSize);
        }

        int textColor = numberItemDecoration.getDurationTextColor();
        if (StyleUtils.isValidResource(textColor)) {
            this.durationView.setTextColor(textColor);
        }

        int textBackground = numberItemDecoration.getDurationBackground();
        if (StyleUtils.isValidResource(textBackground)) {
            this.durationView.setBackgroundResource(textBackground);
        }

        int[] textMargin = numberItemDecoration.getDurationLayoutRules();
        // The supplied rules replace the bottom alignment. ALIGN_PARENT_BOTTOM is dropped first so
        // it can't combine with them, then each entry is added as a RelativeLayout verb. This is
        // skipped unless the label sits in a RelativeLayout.
        if (StyleUtils.isNotEmpty(textMargin) && this.durationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) this.durationView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            for (int margin : textMargin) {
                ((RelativeLayout.LayoutParams) this.durationView.getLayoutParams()).addRule(margin);
            }
        }

    }

    @Override
    public void bindData(LocalMedia media, int position) {
        super.bindData(media, position);
        // The duration comes from the media item and is rendered by TimeFormatter after the base
        // class has bound the rest.
        this.durationView.setText(TimeFormatter.formatDuration(media.getDuration()));
    }

    @Override
    protected void showPlaceholder(String url) {
        this.imageView.setImageResource(R.drawable.ps_audio_placeholder);
    }
}
