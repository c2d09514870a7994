/*
 * An abstract data binding base that exposes one screen's views as public final non-null fields.
 * These cover containers, an input field, icons, a list, a scroll container, a title bar, many
 * text views and a divider. Each field is assigned once from its matching constructor argument, so
 * a subclass must pass the views in the exact parameter order. Rebinding logic is left to
 * subclasses through ViewDataBinding's abstract methods.
 */
package library;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.widget.titlebar.TitleBar;

public abstract class VasLayoutBinding extends ViewDataBinding {
    /**
     * Top-level container, passed first to the constructor.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * The only editable view in this binding.
     */
    @NonNull
    public final EditText inputField;

    /**
     * One of four icon slots; leadingIcon comes before the three numbered icons in the
     * constructor.
     */
    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * The first of four linear containers, which are passed in declaration order after the icons.
     */
    @NonNull
    public final LinearLayout payInfoLayout;

    @NonNull
    public final LinearLayout successLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * Only the view is held here; no adapter or layout manager is attached in this class.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TitleBar titleBar;

    /**
     * First of seventeen text views, from primaryText to discountText, which are passed and
     * assigned in declaration order.
     */
    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView feeText;

    @NonNull
    public final TextView discountText;

    /**
     * The last constructor argument, coming after all the text views.
     */
    @NonNull
    public final View dividerView;

    protected VasLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                               ConstraintLayout rootLayout,
                               ConstraintLayout headerLayout,
                               EditText inputField,
                               ImageView leadingIcon,
                               ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                               LinearLayout payInfoLayout,
                               LinearLayout successLayout,
                               LinearLayout footerLayout,
                               LinearLayout actionLayout,
                               RelativeLayout overlayLayout,
                               RecyclerView listView,
                               ScrollView scrollContainer,
                               TitleBar titleBar,
                               TextView primaryText,
                               TextView secondaryText,
                               TextView priceText,
                               TextView amountText,
                               TextView noteText,
                               TextView dateText, TextView timeText,
                               TextView statusText,
                               TextView nameText,
                               TextView phoneText,
                               TextView addressText,
                               TextView codeText,
                               TextView tipText,
                               TextView hintText,
                               TextView totalText,
                               TextView feeText,
                               TextView discountText,
                               View dividerView) {
        // Must run first, as Java requires, before any final field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.inputField = inputField;
        this.leadingIcon = leadingIcon;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.payInfoLayout = payInfoLayout;
        this.successLayout = successLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.overlayLayout = overlayLayout;
        this.listView = listView;
        this.scrollContainer = scrollContainer;
        this.titleBar = titleBar;

        // The text views are assigned in the same order as their constructor parameters.
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.priceText = priceText;
        this.amountText = amountText;
        this.noteText = noteText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.codeText = codeText;
        this.tipText = tipText;
        this.hintText = hintText;
        this.totalText = totalText;
        this.feeText = feeText;
        this.discountText = discountText;

        this.dividerView = dividerView;
    }
}
