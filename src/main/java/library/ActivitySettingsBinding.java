package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/activity_settings: one field per view the screen uses.
 */
public class ActivitySettingsBinding extends ViewDataBinding {
    /**
     * titleBar is a plain TextView on this screen, not the TitleBar of the other bindings. Each
     * field type must match the view class in the layout, or the cast at assignment throws
     * ClassCastException.
     */
    public final TextView titleBar;
    public final LinearLayout updateLayout;
    public final LinearLayout floatPermissionLayout;
    public final LinearLayout verifyCodeLayout;
    public final LinearLayout verifyCodeSecondLayout;
    public final TextView versionText;
    public final LinearLayout logoutLayout;
    public final LinearLayout personInfoLayout;
    public final LinearLayout sharedListLayout;
    public final LinearLayout thirdSdkLayout;
    public final LinearLayout logoutTipLayout;
    public final LinearLayout audioSwitchLayout;
    /**
     * newVersionDot and audioSwitch are TextViews too. executeBindings writes nothing, so any text
     * or visibility of these views comes from code outside the binding.
     */
    public final TextView newVersionDot;
    public final TextView audioSwitch;

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observed fields, so hasPendingBindings can stay false and invalidateAll
        // only schedules an empty rebind.
        super(bindingComponent, root, 0);
        this.titleBar = root.findViewById(R.id.titleBar);
        this.updateLayout = root.findViewById(R.id.updateLayout);
        this.floatPermissionLayout = root.findViewById(R.id.floatPermissionLayout);
        this.verifyCodeLayout = root.findViewById(R.id.verifyCodeLayout);
        this.verifyCodeSecondLayout = root.findViewById(R.id.verifyCodeSecondLayout);
        this.versionText = root.findViewById(R.id.versionText);
        this.logoutLayout = root.findViewById(R.id.logoutLayout);
        this.personInfoLayout = root.findViewById(R.id.personInfoLayout);
        this.sharedListLayout = root.findViewById(R.id.sharedListLayout);
        this.thirdSdkLayout = root.findViewById(R.id.thirdSdkLayout);
        this.logoutTipLayout = root.findViewById(R.id.logoutTipLayout);
        this.audioSwitchLayout = root.findViewById(R.id.audioSwitchLayout);
        this.newVersionDot = root.findViewById(R.id.newVersionDot);
        this.audioSwitch = root.findViewById(R.id.audioSwitch);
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
