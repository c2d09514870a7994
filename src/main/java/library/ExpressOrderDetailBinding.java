/*
 * Binds a layout with a RelativeLayout root and 39 views found by id, including a MapContainer,
 * and passes them to the OrderMapBinding superclass constructor. mapBindings fills a 40-slot
 * array: slot 0 is the root, and sViewsWithIds assigns slots 1 to 39. The private constructor
 * casts each slot to its view type and passes the views in the superclass's parameter order, which
 * differs from slot order. There are no variables or observed fields; a dirty flag, set by
 * invalidateAll and cleared by executeBindings, is the only state.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.MapContainer;
import com.telrirex.vas.lib.widget.button.CommonShapeButton;

public class ExpressOrderDetailBinding extends OrderMapBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table in which the numbers are array indices, not view ids; for example
     * R.id.map_container maps to 31, which the constructor casts to MapContainer and passes as the
     * tenth view argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.cl_1, 2);
        sViewsWithIds.put(R.id.tv_product_type, 3);
        sViewsWithIds.put(R.id.tv_location, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.rl_express, 6);
        sViewsWithIds.put(R.id.tv_sj_address_name, 7);
        sViewsWithIds.put(R.id.tv_sj_address, 8);
        sViewsWithIds.put(R.id.tv_sj_person_name, 9);
        sViewsWithIds.put(R.id.tv_sj_person, 10);
        sViewsWithIds.put(R.id.tv_contact_name, 11);
        sViewsWithIds.put(R.id.tv_contact, 12);
        sViewsWithIds.put(R.id.tv_car_no_name, 13);
        sViewsWithIds.put(R.id.tv_car_no, 14);
        sViewsWithIds.put(R.id.tv_car_type_name, 15);
        sViewsWithIds.put(R.id.tv_car_type, 16);
        sViewsWithIds.put(R.id.tv_car_num_name, 17);
        sViewsWithIds.put(R.id.tv_car_num, 18);
        sViewsWithIds.put(R.id.tv_rigster_date_name, 19);
        sViewsWithIds.put(R.id.tv_rigster_date, 20);
        sViewsWithIds.put(R.id.csb_modify_time, 21);
        sViewsWithIds.put(R.id.csb_order_log, 22);
        sViewsWithIds.put(R.id.cl_2, 23);
        sViewsWithIds.put(R.id.iv_start_location, 24);
        sViewsWithIds.put(R.id.tv_start_location, 25);
        sViewsWithIds.put(R.id.tv_how_long, 26);
        sViewsWithIds.put(R.id.iv_end_location, 27);
        sViewsWithIds.put(R.id.tv_end_location, 28);
        sViewsWithIds.put(R.id.v_modify_end_pos, 29);
        sViewsWithIds.put(R.id.tv_modify_end_pos, 30);
        sViewsWithIds.put(R.id.map_container, 31);
        sViewsWithIds.put(R.id.cl_3, 32);
        sViewsWithIds.put(R.id.tv_user_info, 33);
        sViewsWithIds.put(R.id.rv_user_info, 34);
        sViewsWithIds.put(R.id.tv_order_no, 35);
        sViewsWithIds.put(R.id.tv_order_create_time, 36);
        sViewsWithIds.put(R.id.tv_order_start_time, 37);
        sViewsWithIds.put(R.id.tv_order_end_time, 38);
        sViewsWithIds.put(R.id.iv_call_phone, 39);
    }
    // views
    private final RelativeLayout rootLayout2;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is all this pass does; no view is written.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    
    public ExpressOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 40 is the root slot plus the 39 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero value counts as pending, including the starting -1 and the 1 set by
        // invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    private ExpressOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 and 29 are cast to plain View, and the three ConstraintLayout slots 2, 23 and 32
        // lead the list; each cast must match the layout's view type, or a ClassCastException ends
        // construction.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[23]
            , (ConstraintLayout) bindings[32]
            , (CommonShapeButton) bindings[21]
            , (CommonShapeButton) bindings[22]
            , (ImageView) bindings[39]
            , (ImageView) bindings[27]
            , (ImageView) bindings[24]
            , (View) bindings[5]
            , (MapContainer) bindings[31]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[34]
            , (ScrollView) bindings[1]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[28]
            , (TextView) bindings[26]
            , (TextView) bindings[4]
            , (TextView) bindings[30]
            , (TextView) bindings[36]
            , (TextView) bindings[38]
            , (TextView) bindings[35]
            , (TextView) bindings[37]
            , (TextView) bindings[3]
            , (TextView) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[25]
            , (TextView) bindings[33]
            , (View) bindings[29]
            );
        // Slot 0 holds the root itself; its tag is cleared before setRootTag and the first
        // invalidateAll.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away so the first pass runs once it is scheduled.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so it accepts none and returns false for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever marks the binding dirty.
        return false;
    }
}
