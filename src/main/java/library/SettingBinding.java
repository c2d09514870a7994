/*
 * Data-binding class for a settings screen. A static table maps 25 view ids to slots 1-25,
 * mapBindings fills a 26-slot array from the root view, and the private constructor casts each
 * slot and hands the views to SettingBindingBase. executeBindings writes nothing to the views and
 * only clears dirtyFlags. invalidateAll sets dirtyFlags to 1 and requests a rebind, and
 * hasPendingBindings reports whether it is nonzero.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

public class SettingBinding extends SettingBindingBase {

    /**
     * Null tells mapBindings this layout has no included sub-layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each layout id maps to its slot in the bindings array. Slots must be unique and below 26, or
     * mapBindings would overwrite or overrun entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ll_update, 2);
        sViewsWithIds.put(R.id.tv_update, 3);
        sViewsWithIds.put(R.id.tv_update_tip, 4);
        sViewsWithIds.put(R.id.iv_update, 5);
        sViewsWithIds.put(R.id.ll_float_window, 6);
        sViewsWithIds.put(R.id.tv_setting_float, 7);
        sViewsWithIds.put(R.id.iv_setting_float, 8);
        sViewsWithIds.put(R.id.ll_audio_switch, 9);
        sViewsWithIds.put(R.id.tv_audio, 10);
        sViewsWithIds.put(R.id.iv_audio, 11);
        sViewsWithIds.put(R.id.tv_set_pwd, 12);
        sViewsWithIds.put(R.id.iv_set_pwd_arrow, 13);
        sViewsWithIds.put(R.id.v_h_line, 14);
        sViewsWithIds.put(R.id.tv_logout_account, 15);
        sViewsWithIds.put(R.id.iv_logout_account_arrow, 16);
        sViewsWithIds.put(R.id.v_h_line2, 17);
        sViewsWithIds.put(R.id.tv_about_app, 18);
        sViewsWithIds.put(R.id.tv_app_version, 19);
        sViewsWithIds.put(R.id.tv_personinfo, 20);
        sViewsWithIds.put(R.id.v_h_line3, 21);
        sViewsWithIds.put(R.id.tv_thrid_list, 22);
        sViewsWithIds.put(R.id.v_h_line4, 23);
        sViewsWithIds.put(R.id.tv_thrid_sdk, 24);
        sViewsWithIds.put(R.id.tv_logout_exit, 25);
    }
    // views
    private final LinearLayout rootLayout;

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // 26 is the array size: slot 0 for the root plus the 25 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, includes, sViewsWithIds));
    }
    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows SettingBindingBase's constructor, not slot numbers, e.g. slot 11
        // (iv_audio) is first. Each cast assumes the layout's view type for that id, so a changed
        // view type surfaces here as a ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[11]
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[8]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (TitleBar) bindings[1]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[25]
            , (TextView) bindings[20]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[22]
            , (TextView) bindings[24]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[14]
            , (View) bindings[17]
            , (View) bindings[21]
            , (View) bindings[23]
            );
        // Slot 0 is the root LinearLayout. Its layout tag is cleared before setRootTag records
        // this binding on the root view.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used. Setting it keeps hasPendingBindings true until
                // executeBindings clears it.
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
