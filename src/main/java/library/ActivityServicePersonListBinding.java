package library;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/activity_service_person_list: one field per view the screen uses.
 */
public class ActivityServicePersonListBinding extends ViewDataBinding {
    public final com.telrirex.vas.lib.widget.titlebar.TitleBar toolbar;
    /**
     * The assignment casts to SmartTable, so construction throws ClassCastException if the view
     * with id st is of another class.
     */
    public final com.bin.david.form.core.SmartTable<com.telrirex.vas.lib.module.v2.dispatchorder.model.User> st;

    public ActivityServicePersonListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.st = root.findViewById(R.id.st);
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Empty: the layout declares no variables, so there is nothing to write into the views.
     * setVariable refuses every id for the same reason.
     */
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
