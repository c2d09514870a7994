package library;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/activity_start_stop_service: one field per view the screen uses.
 */
public class ActivityStartStopServiceBinding extends ViewDataBinding {
    public final com.telrirex.vas.lib.widget.titlebar.TitleBar titleBar;
    public final RecyclerView recyclerView;
    /**
     * selectCompanyButton is a TextView. A missing id leaves any of these fields null.
     */
    public final TextView selectCompanyButton;

    public ActivityStartStopServiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.selectCompanyButton = root.findViewById(R.id.selectCompanyButton);
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * No layout variables: executeBindings has nothing to write, and the requestRebind from
     * invalidateAll schedules a pass that changes no view.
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
