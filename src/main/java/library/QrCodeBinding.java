/*
 * Data-binding class for a layout with a title bar, a QR image view and a root linear layout. It
 * binds no variables, so its only work is tracking one dirty flag and asking for a rebind when
 * everything is invalidated.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R$id;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

public class QrCodeBinding extends TitleBarLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array; slot 0 holds the root, which is passed on
        // as the LinearLayout.
        viewsWithIds.put(R$id.titleBar, 1);
        viewsWithIds.put(R$id.iv_qrcode, 2);
    }

    /**
     * Starts with all bits set, so bindings count as pending even before the first invalidateAll.
     */
    private long dirtyFlags = -1L;

    public QrCodeBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: the root plus the two views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private QrCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (LinearLayout) bindings[0]
                , (TitleBar) bindings[1]
        );
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to bind, executing the bindings only clears the flag.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, then asks the framework to schedule a rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
