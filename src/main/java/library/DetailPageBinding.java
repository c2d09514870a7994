/*
 * Holds direct references to the views of one detail-page layout so callers can reach them without
 * repeated lookups. A subclass passes every view into the protected constructor along with the
 * binding component, root view and local field count; those first three go to ViewDataBinding and
 * each remaining argument is stored in its own final field. The references cannot change after
 * construction, and the class adds no behaviour of its own beyond what ViewDataBinding provides.
 */
package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailPageBinding extends ViewDataBinding {

    public final ConstraintLayout titleContainer;
    public final ConstraintLayout contentContainer;
    /**
     * Both icons are ImageViews, so callers can set images and listeners on them directly.
     */
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final View topDivider;
    public final View bottomDivider;
    public final LinearLayout listContainer;
    public final ScrollView scrollContainer;
    /**
     * The twenty-two fields from titleLabel to emptyStateLabel are all typed as TextView,
     * including footerSpacer, so text can be set on any of them without a cast.
     */
    public final TextView titleLabel;
    public final TextView subtitleLabel;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;
    public final TextView captionLabel;
    public final TextView valueLabel;
    public final TextView statusLabel;
    public final TextView dateLabel;
    public final TextView timeLabel;
    public final TextView locationLabel;
    public final TextView countLabel;
    public final TextView extraLabel;
    public final TextView footerLabel;
    public final TextView hintLabel;
    public final TextView errorLabel;
    public final TextView actionLabel;
    public final TextView sizeLabel;
    public final TextView authorLabel;
    public final TextView sourceLabel;
    public final TextView noteLabel;
    public final TextView footerSpacer;
    public final TextView emptyStateLabel;
    /**
     * Like topDivider and bottomDivider, this is a plain View, so only generic View operations
     * such as visibility changes are available on it.
     */
    public final View emptyStateDivider;

    /**
     * Arguments are positional: swapping two views of the same type, such as two TextViews, still
     * compiles but wires each view to the wrong field.
     */
    protected DetailPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout titleContainer, ConstraintLayout contentContainer, ImageView leftIcon, ImageView rightIcon, View topDivider, View bottomDivider, LinearLayout listContainer, ScrollView scrollContainer, TextView titleLabel, TextView subtitleLabel, TextView primaryLabel, TextView secondaryLabel, TextView captionLabel, TextView valueLabel, TextView statusLabel, TextView dateLabel, TextView timeLabel, TextView locationLabel, TextView countLabel, TextView extraLabel, TextView footerLabel, TextView hintLabel, TextView errorLabel, TextView actionLabel, TextView sizeLabel, TextView authorLabel, TextView sourceLabel, TextView noteLabel, TextView footerSpacer, TextView emptyStateLabel, View emptyStateDivider) {
        // The binding component, root view and local field count go to ViewDataBinding before any
        // view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleContainer = titleContainer;
        this.contentContainer = contentContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.listContainer = listContainer;
        this.scrollContainer = scrollContainer;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.captionLabel = captionLabel;
        this.valueLabel = valueLabel;
        this.statusLabel = statusLabel;
        this.dateLabel = dateLabel;
        this.timeLabel = timeLabel;
        this.locationLabel = locationLabel;
        this.countLabel = countLabel;
        this.extraLabel = extraLabel;
        this.footerLabel = footerLabel;
        this.hintLabel = hintLabel;
        this.errorLabel = errorLabel;
        this.actionLabel = actionLabel;
        this.sizeLabel = sizeLabel;
        this.authorLabel = authorLabel;
        this.sourceLabel = sourceLabel;
        this.noteLabel = noteLabel;
        this.footerSpacer = footerSpacer;
        this.emptyStateLabel = emptyStateLabel;
        this.emptyStateDivider = emptyStateDivider;
    }
}
