package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_dispatch_order_parent_v2: one field per view of the layout.
 */
public abstract class OrderTabBindingBase extends ViewDataBinding {
    public final ImageView ivBaobeiOrder;
    public final LinearLayout llBottom;
    public final RelativeLayout rootLayout;
    public final TabLayout tabLayout;
    public final TitleBar titleBar;
    public final TextView btnSubmit;
    public final ViewPager2 viewPager;
    public final RelativeLayout rlRoot;

    /**
     * There is no rlRoot parameter; rlRoot is filled from rootLayout.
     */
    protected OrderTabBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView ivBaobeiOrder, LinearLayout llBottom, RelativeLayout rootLayout, TabLayout tabLayout, TitleBar titleBar, TextView btnSubmit, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.ivBaobeiOrder = ivBaobeiOrder;
        this.llBottom = llBottom;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.btnSubmit = btnSubmit;
        this.viewPager = viewPager;
        // rlRoot and rootLayout are the same view under two names, so a change made through one
        // shows through the other.
        this.rlRoot = rootLayout;
    }
}
