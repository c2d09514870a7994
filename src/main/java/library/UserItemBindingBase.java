package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.button.CommonShapeButton;

/**
 * Binding of layout/fragment_person_info: one field per view of the layout.
 */
public abstract class UserItemBindingBase extends ViewDataBinding {
    public final CommonShapeButton view3;
    public final ImageView view5;
    public final ImageView view1;
    public final RelativeLayout rootLayout;
    public final TextView view4;
    public final TextView view2;

    /**
     * The subclass passes in each view. These fields are final and set only here. localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected UserItemBindingBase(Object bindingComponent, View root, int localFieldCount, CommonShapeButton view3, ImageView view5, ImageView view1, RelativeLayout rootLayout, TextView view4, TextView view2) {
        super(bindingComponent, root, localFieldCount);
        this.view3 = view3;
        this.view5 = view5;
        this.view1 = view1;
        this.rootLayout = rootLayout;
        this.view4 = view4;
        this.view2 = view2;
    }
}
