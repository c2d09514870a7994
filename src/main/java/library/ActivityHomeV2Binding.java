package library;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.bottombar.BottomBar;
import com.telrirex.vas.lib.widget.viewpager.NoScrollViewPager;

/**
 * Binding of layout/activity_home_v2: one field per view of the layout.
 */
public abstract class ActivityHomeV2Binding extends ViewDataBinding {
    public final BottomBar bottomBar;
    public final RelativeLayout rootLayout;
    public final NoScrollViewPager viewPager;

    /**
     * Abstract: the subclass finds the views and hands them in.
     */
    protected ActivityHomeV2Binding(Object bindingComponent, View root, int localFieldCount, BottomBar bottomBar, RelativeLayout rootLayout, NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBar = bottomBar;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
