/*
 * Binds the views of an order card layout with 29 identified views to typed fields. mapBindings
 * collects the root and each view listed in viewIdMap into an array indexed by slot; the private
 * constructor casts every slot and passes it to the base class, keeping the root LinearLayout
 * itself. No variables or observable fields are bound, so rebinding only switches the dirty flag
 * between set and clear.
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
import com.telrirex.vas.lib.widget.tv.MyChronometer;

public class GrabOrderBinding extends LayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to a slot from 1 to 29; slot 0 is reserved for the root, which has no id
     * entry.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.v_bg, 1);
        viewIdMap.put(R.id.tv_product_type_name, 2);
        viewIdMap.put(R.id.ll_lb, 3);
        viewIdMap.put(R.id.iv_juhe, 4);
        viewIdMap.put(R.id.tv_distance_location, 5);
        viewIdMap.put(R.id.ll_lb2, 6);
        viewIdMap.put(R.id.tv_tuoche_lb_1, 7);
        viewIdMap.put(R.id.tv_tuoche_lb_2, 8);
        viewIdMap.put(R.id.tv_grab_server_project_name, 9);
        viewIdMap.put(R.id.tv_grab_server_project, 10);
        viewIdMap.put(R.id.tv_grab_vin_no_name, 11);
        viewIdMap.put(R.id.tv_grab_vin_no, 12);
        viewIdMap.put(R.id.tv_grab_car_no_name, 13);
        viewIdMap.put(R.id.tv_grab_car_no, 14);
        viewIdMap.put(R.id.tv_grab_contact_name, 15);
        viewIdMap.put(R.id.tv_grab_contact, 16);
        viewIdMap.put(R.id.v_h_line, 17);
        viewIdMap.put(R.id.v_start_location, 18);
        viewIdMap.put(R.id.tv_map_start_location, 19);
        viewIdMap.put(R.id.v_end_location, 20);
        viewIdMap.put(R.id.tv_map_end_location, 21);
        viewIdMap.put(R.id.tv_remark, 22);
        viewIdMap.put(R.id.ll_bottom_1, 23);
        viewIdMap.put(R.id.tv_safety_refuse, 24);
        viewIdMap.put(R.id.chronometer_take_order, 25);
        viewIdMap.put(R.id.ll_bottom_2, 26);
        viewIdMap.put(R.id.tv_cancel_order, 27);
        viewIdMap.put(R.id.tv_phone_custom, 28);
        viewIdMap.put(R.id.tv_exe_pre, 29);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows it to 1 until
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public GrabOrderBinding(DataBindingComponent bindingComponent, View root) {
        // 30 is the array size: the root plus the 29 mapped views, so adding a view to viewIdMap
        // means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includes, viewIdMap));
    }
    private GrabOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 25
        // (chronometer_take_order) comes first as a MyChronometer and slot 4 (iv_juhe) next as an
        // ImageView. A slot whose view type in the layout differs from its cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (MyChronometer) bindings[25]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[27]
                , (TextView) bindings[5]
                , (TextView) bindings[29]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (TextView) bindings[28]
                , (TextView) bindings[2]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[1]
                , (View) bindings[20]
                , (View) bindings[17]
                , (View) bindings[18]
        );
        // Unlike the other views, the root from slot 0 is stored in this class's own field instead
        // of being passed to the base.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the root, then setRootTag links this binding
        // to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Invalidates all binding expressions and requests a new rebind to refresh UI.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // All reads and writes of dirtyFlags hold the lock on this binding.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only marks the binding clean, and
            // hasPendingBindings then returns false.
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change ever requests a rebind.
        return false;
    }
}
