package library;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;
import com.king.zxing.ViewfinderView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_scan: one field per view of the layout.
 */
public abstract class CameraScanBindingBase extends ViewDataBinding {
    public final PreviewView view2;
    public final RelativeLayout rootLayout;
    public final TitleBar view1;
    public final ViewfinderView view3;

    /**
     * Views are stored as passed, and the parameter order differs from the field order (view2,
     * rootLayout, view1, view3). Callers must pass them in this constructor's order.
     */
    protected CameraScanBindingBase(Object bindingComponent, View root, int localFieldCount, PreviewView view2, RelativeLayout rootLayout, TitleBar view1, ViewfinderView view3) {
        super(bindingComponent, root, localFieldCount);
        this.view2 = view2;
        this.rootLayout = rootLayout;
        this.view1 = view1;
        this.view3 = view3;
    }
}
