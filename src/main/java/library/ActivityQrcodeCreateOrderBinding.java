package library;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_qrcode_create_order: one field per view the screen uses.
 */
public class ActivityQrcodeCreateOrderBinding extends ViewDataBinding {
    /**
     * Either field is null when the layout has no view with that id, because findViewById returns
     * null rather than failing.
     */
    public final TitleBar titleBar;
    public final ImageView qrCodeImage;

    public ActivityQrcodeCreateOrderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the layout observes nothing, so onFieldChange never gets a field to
        // handle.
        super(bindingComponent, root, 0);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.qrCodeImage = root.findViewById(R.id.qrCodeImage);
        root.setTag(null);
        // Registers this binding on the root view, so DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
    }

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
