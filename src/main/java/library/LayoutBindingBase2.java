/*
 * Abstract data-binding holder exposing one layout's views as public final fields. These are two
 * ConstraintLayout containers, an indicator, two ImageViews, two divider Views, two
 * LinearLayoutCompat columns, a RelativeLayout, a RecyclerView and fifteen TextViews. A subclass
 * supplies them through the protected constructor. The constructor passes obj, view and i to
 * ViewDataBinding and stores each remaining argument in its matching field, so callers reach views
 * directly without lookups.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.widget.indicator.ViewIndicator;

public abstract class LayoutBindingBase2 extends ViewDataBinding {
    /**
     * None of these fields is null-checked on assignment, so a null constructor argument is stored
     * as is and fails only when a caller uses that view.
     */
    public final ConstraintLayout bottomContainer;
    public final ViewIndicator indicator;
    public final ImageView imageView;
    public final View divider;
    public final LinearLayoutCompat leftLayout;
    public final LinearLayoutCompat rightLayout;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView hintText;
    public final TextView nameText;
    public final ConstraintLayout topContainer;

    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView countText;
    public final TextView descText;
    public final RelativeLayout relativeContainer;
    public final TextView footerText;
    public final View dividerBottom;
    public final TextView extraText;
    public final TextView valueText;
    public final ImageView arrowImage;
    public final TextView unitText;
    public final TextView labelText;
    public final TextView actionText;
    public final TextView timeText;
    public final TextView statusText;

    /**
     * Parameter order differs from field declaration order. It runs top and bottom containers,
     * indicator, image, divider, left and right layouts, relative container and recycler, then the
     * fifteen TextViews, then dividerBottom and arrowImage last. Callers must keep exactly this
     * order: adjacent arguments of the same type, such as the TextViews, would be swapped silently
     * with no compile error.
     */
    protected LayoutBindingBase2(Object obj, View view, int i,
                                 ConstraintLayout top,
                                 ConstraintLayout bottom,
                                 ViewIndicator indicator,
                                 ImageView imageView,
                                 View divider,
                                 LinearLayoutCompat left,
                                 LinearLayoutCompat right,
                                 RelativeLayout relative,
                                 RecyclerView recyclerView,
                                 TextView titleText,
                                 TextView subtitleText,
                                 TextView priceText,
                                 TextView countText,
                                 TextView descText,
                                 TextView statusText,
                                 TextView actionText,
                                 TextView timeText,
                                 TextView labelText,
                                 TextView hintText,
                                 TextView extraText,
                                 TextView nameText,
                                 TextView valueText,
                                 TextView unitText,
                                 TextView footerText,
                                 View dividerBottom,
                                 ImageView arrowImage
                                 ) {
        // The superclass gets only obj, view and i. The fields are assigned afterward and, being
        // final, cannot be replaced later.
        super(obj, view, i);
        this.topContainer = top;
        this.bottomContainer = bottom;
        this.indicator = indicator;
        this.imageView = imageView;
        this.divider = divider;
        this.leftLayout = left;
        this.rightLayout = right;
        this.relativeContainer = relative;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.countText = countText;
        this.descText = descText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.timeText = timeText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.extraText = extraText;
        this.nameText = nameText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.footerText = footerText;
        this.dividerBottom = dividerBottom;
        this.arrowImage = arrowImage;
    }
}
