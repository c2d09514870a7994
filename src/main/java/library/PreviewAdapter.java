/*
 * RecyclerView adapter for a media preview list. It picks a video, audio or image holder layout
 * per item, binds each LocalMedia and remembers the last holder bound to each position in
 * holderMap. The position-based helpers for scale type, play button, pause and the playing check
 * look holders up there, so they only affect positions that have been bound. Layouts come from
 * LayoutResolver with the loader config and fall back to the library's preview layouts.
 */
package library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<MediaViewHolder> {
    private List<LocalMedia> mediaList;
    private MediaViewHolder.MediaItemListener itemClickListener;
    private final SelectorConfig loader;
    /**
     * Keyed by adapter position and updated on every bind, so a position keeps pointing at the
     * last holder bound to it. Iteration order follows the first bind of each position.
     */
    private final LinkedHashMap<Integer, MediaViewHolder> holderMap = new LinkedHashMap<>();

    public PreviewAdapter(SelectorConfig loader) {
        this.loader = loader;
    }

    // 通知所有已绑定的holder
    public void recycleAll() {
        Iterator<Integer> iterator = this.holderMap.keySet().iterator();

        while (iterator.hasNext()) {
            Integer index = iterator.next();
            MediaViewHolder holder = this.holderMap.get(index);
            if (holder != null) {
                holder.onVisibilityChanged();
            }
        }

    }

    // 根据position获取到holder
    public MediaViewHolder getHolder(int position) {
        return this.holderMap.get(position);
    }

    public LocalMedia getMedia(int position) {
        // Returns null only when position is greater than the list size; other positions are read
        // straight from mediaList, which setData must already have set.
        if (position > this.mediaList.size()) {
            return null;
        } else {
            return this.mediaList.get(position);
        }
    }

    public boolean isHolderPlaying(int position) {
        MediaViewHolder holder = this.getHolder(position);
        // Returns the holder's isSelectable(), or false for a position with no holder.
        return holder != null && holder.isSelectable();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        holder.setPreviewListener(this.itemClickListener);
        LocalMedia localMedia = this.getMedia(position);
        // Recording the holder here is what lets getHolder and the helpers below reach it for this
        // position.
        this.holderMap.put(position, holder);
        holder.bind(localMedia, position);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId;
        if (viewType == 2) {
            // A resolved id of 0 means no custom layout, so the default preview layout is used.
            // Each view type passes a different number to LayoutResolver.
            layoutResId = LayoutResolver.getLayoutResource(parent.getContext(), 8, this.loader);
            return MediaViewHolder.create(parent, viewType, layoutResId == 0 ? R.layout.ps_preview_video : layoutResId);
        } else if (viewType == 3) {
            layoutResId = LayoutResolver.getLayoutResource(parent.getContext(), 10, this.loader);
            return MediaViewHolder.create(parent, viewType, layoutResId == 0 ? R.layout.ps_preview_audio : layoutResId);
        } else {
            layoutResId = LayoutResolver.getLayoutResource(parent.getContext(), 7, this.loader);
            return MediaViewHolder.create(parent, viewType, layoutResId == 0 ? R.layout.ps_preview_image : layoutResId);
        }
    }

    @Override
    public void y(MediaViewHolder holder) {
        // Runs the superclass's y first, then tells the holder onPageShown. z below does the same
        // with onPageHidden.
        super.y(holder);
        holder.onPageShown();
    }

    @Override
    public void z(MediaViewHolder holder) {
        super.z(holder);
        holder.onPageHidden();
    }

    public void updateScaleType(int position) {
        MediaViewHolder holder = this.getHolder(position);
        if (holder != null) {
            LocalMedia media = this.getMedia(position);
            // Only a width and height that are both 0 give FIT_CENTER; 1080 by 0 or 1080 by 720
            // give CENTER_CROP.
            if (media.getWidth() == 0 && media.getHeight() == 0) {
                holder.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

    }

    public void setData(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setItemClickListener(MediaViewHolder.MediaItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPlayButton(int position) {
        MediaViewHolder holder = this.getHolder(position);
        if (holder instanceof PreviewVideoHolder) {
            PreviewVideoHolder videoHolder = (PreviewVideoHolder) holder;
            if (!videoHolder.isSelectable()) {
                videoHolder.playButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void pauseVideo(int position) {
        MediaViewHolder holder = this.getHolder(position);
        if (holder instanceof PreviewVideoHolder) {
            ((PreviewVideoHolder) holder).pause();
        }

    }

    @Override
    public int getItemCount() {
        return this.mediaList != null ? this.mediaList.size() : 0;
    }

    // 视频为2，音频为3，其余为1
    @Override
    public int getItemViewType(int position) {
        if (PathUtils.isVideo(this.mediaList.get(position).getMimeType())) {
            return 2;
        } else {
            return PathUtils.isAudio(this.mediaList.get(position).getMimeType()) ? 3 : 1;
        }
    }
}
