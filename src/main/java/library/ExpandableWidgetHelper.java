package library;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps the expanded flag and component id hint for a widget that is itself a View.
 */
public final class ExpandableWidgetHelper {

    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    private final View widgetView;

    public ExpandableWidgetHelper(ExpandableWidget expandableWidget) {
        // The widget must be a View, or this cast throws ClassCastException.
        this.widgetView = (View) expandableWidget;
    }

    private void notifyCoordinator() {
        ViewParent coordinator = widgetView.getParent();
        // Any parent that is not a CoordinatorLayout, including null, is skipped without error.
        if (coordinator instanceof CoordinatorLayout) {
            ((CoordinatorLayout) coordinator).p(widgetView);
        }
    }

    /**
     * Returns the id of the hinted expanded component, or 0 if none is set.
     */
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    /**
     * Returns a boolean indicating if the widget is expanded or not.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Restores the expanded state saved by {@link #saveState()}.
     */
    public void restoreState(Bundle state) {
        // These keys and defaults must match saveState(). A Bundle missing them restores a
        // collapsed state with hint 0.
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        // The coordinator is notified only when the restored state is expanded.
        if (expanded) {
            notifyCoordinator();
        }
    }

    /**
     * Returns a Bundle representing the expanded state of this widget.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", expanded);
        state.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return state;
    }

    /**
     * Sets an id hint for the widget to be expanded with.
     */
    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
