package library;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * Abstract base class for media item view holders.
 * 
 * Subclasses customize loading and binding through the abstract methods.
 * 
 * Common functionality:
 * - PhotoView lookup and image loading
 * - Screen dimension handling
 * - Layout parameter adjustment
 * - Scale type configuration
 * 
 */
public abstract class MediaViewHolder extends RecyclerView.ViewHolder {

    // ==================== Common Fields ====================
    
    /**
     * PhotoView for displaying media content
     */
    public PhotoView photoView;
    
    /**
     * Configuration instance for the picker
     */
    protected final SelectorConfig config;
    
    /**
     * Current media item being displayed
     */
    protected LocalMedia media;

    /**
     * Screen dimensions for layout calculations
     */
    protected final int screenWidth;
    /**
     * Both screen sizes are read once per holder; later rotation is not reflected here.
     */
    protected final int screenHeight;
    protected final int itemHeight;
    
    /**
     * Listener for preview events
     */
    protected MediaItemListener previewListener;

    /**
     * Interface for preview events
     */
    public interface MediaItemListener {
        void onPathChanged(String path);
        
        void onBackPressed();
        
        void onMediaSelected(LocalMedia media);
    }

    // ==================== Constructor ====================

    public MediaViewHolder(View itemView) {
        super(itemView);
        // The config reference is captured once per holder at construction.
        config = SelectorProvider.getInstance().getSelectorConfig();
        
        // Initialize screen dimensions
        Context context = itemView.getContext();
        // Dimensions and photoView are assigned before initView runs below. Because initView is
        // called from this constructor, a subclass's own field initializers have not run yet when
        // it executes.
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);
        itemHeight = DensityUtils.getItemHeight(context);
        
        // Find PhotoView
        photoView = itemView.findViewById(R.id.preview_image);
        
        // Initialize view-specific settings (implemented by subclasses)
        initView(itemView);
    }

    // ==================== Abstract Methods ====================

    /**
     * Initialize view-specific components and settings.
     * Called during construction after PhotoView is found.
     * 
     * @param itemView The root view of this ViewHolder
     */
    protected abstract void initView(View itemView);

    /**
     * Load media image into the view.
     * 
     * @param media Media item to load
     * @param width Target width for loading
     * @param height Target height for loading
     */
    protected abstract void loadImage(LocalMedia media, int width, int height);

    /**
     * Bind view-specific data and settings to the ViewHolder.
     * Subclasses implement this to handle their specific requirements.
     * 
     * @param media Media item to bind
     */
    protected abstract void bindExtras(LocalMedia media);

    /**
     * Called during bind after the layout and scale type are set, before bindExtras().
     */
    protected abstract void onSizeReady();

    // ==================== Concrete Methods ====================

    /**
     * Set scale type for PhotoView based on media dimensions.
     * 
     * @param media Media item to check dimensions
     */
    protected void setScaleTypeForMedia(LocalMedia media) {
        // MediaUtils.shouldCenterCrop decides between cropping to fill and fitting the whole
        // image.
        if (MediaUtils.shouldCenterCrop(media.getWidth(), media.getHeight())) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Set the preview listener for this ViewHolder.
     * 
     * @param listener Listener to handle preview events
     */
    public void setPreviewListener(MediaItemListener listener) {
        // Replaces any earlier listener; null is stored as given.
        this.previewListener = listener;
    }

    /**
     * Adjust layout parameters based on media dimensions and screen size.
     * Can be overridden by subclasses for custom layout behavior.
     * 
     * @param media Media item to check dimensions
     */
    protected void adjustLayoutParams(LocalMedia media) {
        // Applies only outside full-screen preview and in portrait; a square screen skips it.
        if (!config.isFullScreenPreview && screenWidth < screenHeight) {
            // Vertical screen mode - adjust item height
            int width = media.getWidth();
            int height = media.getHeight();
            
            // Media with an unknown size (zero or negative) leaves the layout params untouched.
            if (width > 0 && height > 0) {
                // The parent of photoView must be a FrameLayout, or this cast throws
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                // The media size only gates this; the view always gets screen width by itemHeight.
                params.width = screenWidth;
                params.height = itemHeight;
                params.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Returns false by default; subclasses may override.
     */
    public boolean isSelectable() {
        // Subclasses that support selection override this.
        return false;
    }

    // ==================== Factory Method ====================

    /**
     * Create appropriate ViewHolder based on view type.
     * 
     * @param parent ViewGroup parent for the view
     * @param viewType Type constant
     * @param layoutId Layout resource ID
     * @return Appropriate MediaViewHolder instance
     */
    public static MediaViewHolder create(ViewGroup parent, int viewType, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // 2 is video and 3 is audio; every other value gets the image holder.
        if (viewType == 2) {
            return new VideoViewHolder(view);
        } else if (viewType == 3) {
            return new AudioViewHolder(view);
        }
        // Any other type gets the image view holder
        return new ImagePreviewViewHolder(view);
    }

    /**
     * Bind media data to this ViewHolder and update UI.
     * This is the main entry point called by RecyclerView adapter.
     * 
     * @param media Media item to bind
     * @param position Position in the adapter
     */
    public void bind(LocalMedia media, int position) {
        // Order matters: load, layout, scale type, onSizeReady, then bindExtras, as documented for
        // onSizeReady.
        this.media = media;
        
        // Get optimized dimensions
        int[] size = getMediaSize(media);
        // The load size is derived from the crop size when usable, else the original size.
        int[] maxLoadSize = ImageSizeUtils.getMaxLoadSize(size[0], size[1]);

        // Load image and adjust layout
        loadImage(media, maxLoadSize[0], maxLoadSize[1]);
        adjustLayoutParams(media);
        setScaleTypeForMedia(media);

        onSizeReady();

        // Let subclasses handle their specific binding
        bindExtras(media);
    }

    /**
     * Get media size, considering crop dimensions if available.
     * 
     * @param media Media item
     * @return Array containing [width, height]
     */
    protected int[] getMediaSize(LocalMedia media) {
        // The crop size is used only when both crop dimensions are positive. Otherwise the
        // original size is returned, which may be zero.
        if (media.isCut() && media.getCropImageWidth() > 0 && media.getCropImageHeight() > 0) {
            return new int[]{media.getCropImageWidth(), media.getCropImageHeight()};
        }
        return new int[]{media.getWidth(), media.getHeight()};
    }

    /**
     * Lifecycle hooks are no-ops by default so subclasses override only what they need.
     */
    public void onPageShown() {
        // Default: do nothing
    }

    public void onPageHidden() {
        // Default: do nothing
    }

    public void onVisibilityChanged() {
        // Default: do nothing
    }

    public void onRelease() {
        // Default: do nothing
    }

}
