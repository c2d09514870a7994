package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/layout_filter_list: one field per view the screen uses.
 */
public class LayoutFilterListBinding extends ViewDataBinding {
    public final LinearLayout llFilterServiceCompany;
    public final LinearLayout llFilterService;
    public final TextView tvFilterServiceCompany;
    public final ImageView ivFilterServiceCompay;
    public final TextView tvFilterService;
    public final ImageView ivFilterService;
    public final LinearLayout filterCompanyLayout;
    public final LinearLayout filterServiceLayout;

    public LayoutFilterListBinding(DataBindingComponent bindingComponent, View root) {
        // There are no local fields, so nothing is observed; this is why the binding hooks below
        // do nothing.
        super(bindingComponent, root, 0);
        this.llFilterServiceCompany = root.findViewById(R.id.ll_filter_service_company);
        this.llFilterService = root.findViewById(R.id.ll_filter_service);
        this.tvFilterServiceCompany = root.findViewById(R.id.tv_filter_service_company);
        this.ivFilterServiceCompay = root.findViewById(R.id.iv_filter_service_compay);
        this.tvFilterService = root.findViewById(R.id.tv_filter_service);
        this.ivFilterService = root.findViewById(R.id.iv_filter_service);
        // These are the same views as the two fields above, kept under a second name.
        this.filterCompanyLayout = llFilterServiceCompany;
        this.filterServiceLayout = llFilterService;
        // The tag is cleared before setRootTag so the binding can be looked up from its root view.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        // A rebind runs executeBindings, which binds nothing here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout takes no variables, so every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
