package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_order_detail_v2: one field per view the screen uses.
 */
public class FragmentOrderDetailV2Binding extends ViewDataBinding {
    public final TextView tvAction;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final LinearLayout llAction;
    public final TitleBar titleBar;
    public final TextView tvRefuse;
    public final ImageView ivBaobeiOrder;
    public final RelativeLayout rlRoot;

    public FragmentOrderDetailV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field is null when the layout has no view with that id.
        this.tvAction = root.findViewById(R.id.tvAction);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.llAction = root.findViewById(R.id.llAction);
        this.titleBar = root.findViewById(R.id.titleBar);
        // Snake-case ids map to camel-case fields, e.g. tv_refuse to tvRefuse and rl_root to
        // rlRoot.
        this.tvRefuse = root.findViewById(R.id.tv_refuse);
        this.ivBaobeiOrder = root.findViewById(R.id.iv_baobei_order);
        this.rlRoot = root.findViewById(R.id.rl_root);
        // The layout tag gives way to this binding, stored on root for lookups from the view.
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
     * Always false: with no expressions there is never work left to run.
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
