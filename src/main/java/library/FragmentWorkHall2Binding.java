package library;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_work_hall2: one field per view the screen uses.
 */
public class FragmentWorkHall2Binding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentWorkHall2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The same three ids as in fragment_work_hall; each is null when this layout lacks it.
        this.titleBar = root.findViewById(R.id.titleBar);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
        // Replacing the layout tag with this binding lets it be fetched from root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * False always: nothing is bound by expressions.
     */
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
