/*
 * Static Glide helpers that load an image path into an ImageView in a fixed shape. Each method
 * returns at once when the context is null; otherwise it builds RequestOptions and starts a Glide
 * request tied to that context. The methods differ in shape (circle, centre crop, rounded
 * corners), in their placeholder and error drawables, and in whether they ask for RGB_565 decoding
 * and caching of all disk data.
 */
package library;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.vas.lib.R;

public class ImageLoader2 {

    /**
     * Default placeholder; errorRes reuses the same drawable.
     */
    public static final int placeholderRes = R.drawable.default_round_image;
    public static final int errorRes = placeholderRes;

    /**
     * Circle crop with the default drawable as both placeholder and error. RGB_565, where Glide
     * can use it, takes 2 bytes per pixel instead of 4.
     */
    public static void loadCircle(Context context, String imgPath, final ImageView imageView) {

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .circleCrop()
                .format(DecodeFormat.PREFER_RGB_565);

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }

    /**
     * Like loadCircle, but with a caller-chosen error drawable and DiskCacheStrategy.ALL, which
     * caches both the source data and the transformed result.
     */
    public static void loadCircleWithError(Context context, String imgPath, final ImageView imageView, int errorRes) {

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .transforms(new CircleCrop())
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }


    /**
     * Centre crop with only the default placeholder. No error drawable, decode format or disk
     * strategy is set, so Glide's defaults apply.
     */
    public static void loadCentered(Context context, String imgPath, final ImageView imageView) {

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholderRes);
        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }



    /**
     * round is in dp and is converted to a pixel radius. No placeholder or error drawable is set.
     */
    public static void loadRounded(Context context, String imgPath, final ImageView imageView, int round) {

        if (context == null) {
            return;
        }

        // Corners are cut after the crop, so they sit on the edges that are actually shown.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(RadiusConverter.dp2px(round)))
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as loadRounded, except that place serves as both placeholder and error drawable.
     */
    public static void loadRoundedWithPlaceholder(Context context, String imgPath, final ImageView imageView, int round, int place) {

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(place)
                .error(place)
                .transforms(new CenterCrop(), new RoundedCorners(RadiusConverter.dp2px(round)))
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }


    /**
     * Rounds the corners without cropping first; place serves as both placeholder and error
     * drawable.
     */
    public static void loadRoundedTransform(Context context, String imgPath, final ImageView imageView, int round, int place) {

        if (context == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(place)
                .error(place)
                .transform(new RoundedCorners(RadiusConverter.dp2px(round)))
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(imgPath)
                .apply(options)
                .into(imageView);
    }
}
