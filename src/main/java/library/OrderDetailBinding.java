/*
 * Data-binding class for an order detail layout that has no bindable variables. The static table
 * maps 31 view ids to slots in a bindings array, mapBindings fills a 32-slot array from the
 * inflated root, and the private constructor hands the typed views to the superclass in its
 * parameter order. One long of dirty flags, read and written only inside synchronized blocks on
 * the instance, is set by invalidateAll and cleared by executeBindings, and hasPendingBindings
 * reports whether it is nonzero.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;

public class OrderDetailBinding extends OrderDetailBindingBase {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id; slot 0 is kept for the root layout, so ids fill slots 1 to 31.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.ll_time_tip, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.cl_1, 4);
        sViewsWithIds.put(R.id.tv_product_type, 5);
        sViewsWithIds.put(R.id.tv_location, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tv_order_no_name, 8);
        sViewsWithIds.put(R.id.tv_order_no, 9);
        sViewsWithIds.put(R.id.tv_survey_time_name, 10);
        sViewsWithIds.put(R.id.tv_survey_time, 11);
        sViewsWithIds.put(R.id.v_modify_time, 12);
        sViewsWithIds.put(R.id.tv_modify_time, 13);
        sViewsWithIds.put(R.id.tv_car_no_name, 14);
        sViewsWithIds.put(R.id.tv_car_no, 15);
        sViewsWithIds.put(R.id.tv_car_vin_name, 16);
        sViewsWithIds.put(R.id.tv_car_vin, 17);
        sViewsWithIds.put(R.id.tv_contact_name, 18);
        sViewsWithIds.put(R.id.tv_contact, 19);
        sViewsWithIds.put(R.id.tv_discount_name, 20);
        sViewsWithIds.put(R.id.tv_discount, 21);
        sViewsWithIds.put(R.id.cl_2, 22);
        sViewsWithIds.put(R.id.tv_shop_info, 23);
        sViewsWithIds.put(R.id.line2, 24);
        sViewsWithIds.put(R.id.iv_shop_logo, 25);
        sViewsWithIds.put(R.id.tv_service_company, 26);
        sViewsWithIds.put(R.id.tv_service_company_address, 27);
        sViewsWithIds.put(R.id.tv_order_create_time, 28);
        sViewsWithIds.put(R.id.tv_order_accept_time, 29);
        sViewsWithIds.put(R.id.tv_order_finish_time, 30);
        sViewsWithIds.put(R.id.iv_call_phone, 31);
    }

    /**
     * Starts at -1L, every bit set, so the binding counts as pending before the first
     * invalidateAll; afterwards only 0x1 or 0 is ever stored.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public OrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 32 is the array size: the root in slot 0 plus the 31 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindingElements) {
        // The 0 is the number of observed local fields, which matches onFieldChange handling none;
        // each cast must match the view type in the layout, or a ClassCastException is thrown
        // here.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindingElements[4]
                , (ConstraintLayout) bindingElements[22]
                , (ImageView) bindingElements[31]
                , (ImageView) bindingElements[25]
                , (View) bindingElements[7]
                , (View) bindingElements[24]
                , (LinearLayout) bindingElements[2]
                , (ScrollView) bindingElements[1]
                , (TextView) bindingElements[15]
                , (TextView) bindingElements[14]
                , (TextView) bindingElements[17]
                , (TextView) bindingElements[16]
                , (TextView) bindingElements[19]
                , (TextView) bindingElements[18]
                , (TextView) bindingElements[21]
                , (TextView) bindingElements[20]
                , (TextView) bindingElements[6]
                , (TextView) bindingElements[13]
                , (TextView) bindingElements[29]
                , (TextView) bindingElements[28]
                , (TextView) bindingElements[30]
                , (TextView) bindingElements[9]
                , (TextView) bindingElements[8]
                , (TextView) bindingElements[5]
                , (TextView) bindingElements[26]
                , (TextView) bindingElements[27]
                , (TextView) bindingElements[23]
                , (TextView) bindingElements[11]
                , (TextView) bindingElements[10]
                , (TextView) bindingElements[3]
                , (View) bindingElements[12]
        );
        this.rootLayout = (RelativeLayout) bindingElements[0];
        // The root's tag is cleared once the root has been captured in slot 0.
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // Runs last, after every view has been passed to the superclass, because requestRebind can
        // lead to executeBindings.
        invalidateAll();
    }

    /**
     * The layout has no variables to bind; only the dirty flags are cleared.
     */
    @Override
    protected void executeBindings() {
        // Takes the same monitor as invalidateAll and hasPendingBindings, so a flag write here
        // never interleaves with theirs.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1; the check is made under the
            // lock and the answer returned after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the binding dirty and requests a new bind pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of OR-ing into them, because 0x1 is the only bit this
            // layout uses.
            mDirtyFlags = 0x1L;
        }
        // requestRebind is called only after the lock has been released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed to the superclass is 0), so no field
        // change ever asks for a rebind.
        return false;
    }
}
