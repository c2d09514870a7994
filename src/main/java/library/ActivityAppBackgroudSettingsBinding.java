package library;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_app_backgroud_settings: one field per view the screen uses.
 */
public class ActivityAppBackgroudSettingsBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final TextView brandName;
    public final TitleBar titleBar;
    public final TextView brandButton;
    public final TextView autoStartButton;

    public ActivityAppBackgroudSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks an id, so any field may be null.
        this.viewPager = root.findViewById(R.id.viewPager);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.brandName = root.findViewById(R.id.brandName);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.brandButton = root.findViewById(R.id.brandButton);
        this.autoStartButton = root.findViewById(R.id.autoStartButton);
        // The tag is cleared before setRootTag so the root resolves to this binding.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * The binding has no variables, so there is nothing to bind.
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
