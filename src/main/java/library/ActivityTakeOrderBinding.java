/*
 * Data binding for the take-order screen layout. It maps 24 view IDs to fixed slot indices and
 * lets `ViewDataBinding.mapBindings` fill a 26-slot array from the inflated view. It then casts
 * each slot to the view type the superclass constructor expects. The binding declares no variables
 * and observes no fields, so a rebind evaluates no expressions and only clears the dirty flag.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.module.v2.order.helper.MapScrollContainerView;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;
import com.telrirex.vas.lib.widget.tv.MyChronometer;
import com.google.android.material.button.MaterialButton;

public class ActivityTakeOrderBinding extends FragmentTakeOrderDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array `mapBindings` fills. Slots 0 and 1 are not in
     * this table; the private constructor reads them as the root layout and the outer
     * `LinearLayout`.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.include_order_detail, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.ll_top_tip, 4);
        sViewsWithIds.put(R.id.tv_top_tip, 5);
        sViewsWithIds.put(R.id.map_container, 6);
        sViewsWithIds.put(R.id.fl_detail, 7);
        sViewsWithIds.put(R.id.iv_nav, 8);
        sViewsWithIds.put(R.id.iv_phone, 9);
        sViewsWithIds.put(R.id.slideLockView, 10);
        sViewsWithIds.put(R.id.ll_grad_bottom, 11);
        sViewsWithIds.put(R.id.tv_tuoche_project, 12);
        sViewsWithIds.put(R.id.iv_juhe, 13);
        sViewsWithIds.put(R.id.tv_tuoche_lb_2, 14);
        sViewsWithIds.put(R.id.tv_tuoche_lb_1, 15);
        sViewsWithIds.put(R.id.tv_grab_car_no_name, 16);
        sViewsWithIds.put(R.id.tv_grab_car_no, 17);
        sViewsWithIds.put(R.id.tv_grab_contact_name, 18);
        sViewsWithIds.put(R.id.tv_grab_contact, 19);
        sViewsWithIds.put(R.id.tv_grab_vin_no_name, 20);
        sViewsWithIds.put(R.id.tv_grab_vin_no, 21);
        sViewsWithIds.put(R.id.ll_btn_1, 22);
        sViewsWithIds.put(R.id.tv_safety_refuse, 23);
        sViewsWithIds.put(R.id.chronometer_take_order, 24);
        sViewsWithIds.put(R.id.iv_baobei_order, 25);
    }

    private final LinearLayout mRootView;

    public ActivityTakeOrderBinding(DataBindingComponent bindingComponent, View view) {
        // 26 is the slot count, one past the highest index (25) used in `sViewsWithIds` and the
        // constructor casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }

    private ActivityTakeOrderBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Each slot index must match the view type cast here and the parameter order of the
        // superclass constructor. For example, slot 24 must be the chronometer, or construction
        // fails with a `ClassCastException`.
        super(bindingComponent, view, 0, (MyChronometer) objects[24], (ConstraintLayout) objects[0], (FrameLayout) objects[7], (View) objects[2], (ImageView) objects[25], (ImageView) objects[13], (ImageView) objects[8], (ImageView) objects[9], (LinearLayoutCompat) objects[22], (LinearLayoutCompat) objects[11], (LinearLayout) objects[4], (MapScrollContainerView) objects[6], (MaterialButton) objects[10], (TitleBar) objects[3], (TextView) objects[17], (TextView) objects[16], (TextView) objects[19], (TextView) objects[18], (TextView) objects[21], (TextView) objects[20], (TextView) objects[23], (TextView) objects[5], (TextView) objects[15], (TextView) objects[14], (TextView) objects[12]);
        // The root views' tags are cleared after `mapBindings` has read them.
        this.rootLayout.setTag(null);
        this.mRootView = (LinearLayout) objects[1];
        this.mRootView.setTag(null);
        setRootTag(view);
        // Runs after the field initializer has set `mDirtyFlags` to -1. It replaces that with 1
        // and schedules a rebind, so a first `executeBindings` pass follows.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound expressions, executing bindings only resets the flag, so
            // `hasPendingBindings` becomes false.
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) { return true; }

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    /**
     * Field initializers run after the superclass constructor returns and before the rest of the
     * constructor body, so this -1 is overwritten by `invalidateAll` before the binding is used.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every `variableId` is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }
}
