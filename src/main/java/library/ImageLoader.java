package library;

import android.content.Context;
import android.widget.ImageView;

import com.telrirex.vas.lib.R;

/**
 * The icon of an order's product type; the tree has one picture for all types.
 */
public class ImageLoader {
    /**
     * The same drawable is set for every product type, null included.
     */
    public static void loadProductTypeIcon(Context context, ImageView view, String productType) {
        view.setImageResource(R.drawable.icon_vas_product_type);
    }
}
