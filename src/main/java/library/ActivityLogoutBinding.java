package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/activity_logout; the screens find their views themselves, so it binds
 * nothing.
 */
public class ActivityLogoutBinding extends ViewDataBinding {

    public ActivityLogoutBinding(DataBindingComponent bindingComponent, View root) {
        // Going through the protected constructor lets subclasses skip this root tagging and do
        // their own.
        this(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * For subclasses: this does not tag the root, so the subclass must.
     */
    protected ActivityLogoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
