package library;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_audit_hall: one field per view the screen uses.
 */
public abstract class AuditDetailBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final TextView reAuditButton;
    public final TitleBar titleBar;

    /**
     * Views are looked up by id in root; one missing from the layout leaves its field null.
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected AuditDetailBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = root.findViewById(R.id.tabLayout);
        this.viewPager = root.findViewById(R.id.viewPager);
        this.reAuditButton = root.findViewById(R.id.reAuditButton);
        this.titleBar = root.findViewById(R.id.titleBar);
    }
}
