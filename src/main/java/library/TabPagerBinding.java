/*
 * Keeps the tab strip, title bar and pager of one layout as final fields, which a subclass sets
 * through the protected constructor after passing the binding component, root view and local field
 * count to ViewDataBinding.
 */
package library;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final TitleBar titleBar;
    public final ViewPager viewPager;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, TitleBar titleBar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }
}
