/*
 * Abstract data-binding base for a map layout. It exposes the map container, image views, info
 * panel and text views as public final fields, which a subclass supplies once through the
 * constructor.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.widget.MapContainer;

public abstract class MapLayoutBinding extends ViewDataBinding {

    public final MapContainer mapContainer;
    public final ImageView ivStart;
    public final ImageView ivEnd;
    public final ImageView ivCenter;
    public final ImageView ivClose;
    public final RelativeLayout layoutInfo;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvTime;
    public final TextView tvAddress;
    public final TextView tvPhone;
    public final TextView tvName;
    public final TextView tvPrice;
    public final TextView tvCount;

    protected MapLayoutBinding(Object bindingComponent, View root, int localFieldCount, MapContainer mapContainer, ImageView ivStart, ImageView ivEnd, ImageView ivCenter, ImageView ivClose, RelativeLayout layoutInfo, TextView tvTitle, TextView tvSubtitle, TextView tvTime, TextView tvAddress, TextView tvPhone, TextView tvName, TextView tvPrice, TextView tvCount) {
        // Passes bindingComponent, root and localFieldCount to ViewDataBinding, then copies each
        // view parameter into the field of the same name. The fields are final, so the view
        // references cannot change after construction, and the subclass must pass the views in
        // exactly this order.
        super(bindingComponent, root, localFieldCount);
        this.mapContainer = mapContainer;
        this.ivStart = ivStart;
        this.ivEnd = ivEnd;
        this.ivCenter = ivCenter;
        this.ivClose = ivClose;
        this.layoutInfo = layoutInfo;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTime = tvTime;
        this.tvAddress = tvAddress;
        this.tvPhone = tvPhone;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvCount = tvCount;
    }
}
