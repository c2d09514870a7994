/*
 * Binds one person model to an avatar and five text views in an inflated item layout. setPerson
 * stores the model, sets dirty bit 1 and requests a rebind. executeBindings then takes and clears
 * the dirty bits under the lock and pushes the model's fields into the views. The private
 * constructor maps seven views from the root, clears their tags and calls invalidateAll, so the
 * first pass binds everything.
 */
package library;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;
import com.telrirex.vas.lib.widget.imageview.CircleImageView;
import com.telrirex.vas.lib.widget.imageview.DataBindImageView;

public class PersonInfoItemBinding extends PersonInfoItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with all bits set, so a binding is pending before the first pass; bit 1 is the
     * person, bit 2 comes from invalidateAll, and the mask 3 tests either.
     */
    private long dirtyFlags = -1L;

    public PersonInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of views mapped from the root, matching the indices 0 to 6 read by the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPerson(@Nullable PersonInfoResponseModel person) {
        this.mPerson = person;

        synchronized (this) {
            // Locked because setters and executeBindings may run on different threads; the OR
            // keeps any bits that are already pending.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(BR.person);

        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and clearing in one locked step means a change made during binding sets a
            // fresh bit and triggers another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PersonInfoResponseModel person = this.mPerson;
        String str = null;
        int n = 0;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str6 = null;
        String str7 = null;
        if ((j & 3) != 0) {
            // With a null person every string stays null and n stays 0, so the employee id view
            // shows "0"; PersonInfoFormatter.format still receives null.
            if (person != null) {
                String str8 = person.avatarUrl;
                String str9 = person.companyName;
                String str10 = person.name;
                String str11 = person.mobile;
                n = person.employeeId;
                str2 = str9;
                str4 = str10;
                str6 = str11;
                str7 = str8;
            }
            str = PersonInfoFormatter.format(person);
            // e.g. employeeId 1024 becomes the text "1024".
            str3 = String.valueOf(n);
        }
        if ((j & 3) != 0) {
            DataBindImageView.loadImage(this.ivAvatar, str7, ResourceHelper.getDrawable(this.ivAvatar.getContext(), R.drawable.icon_vas_default_head));
            TextViewHelper.setTextIfChanged(this.tvCompanyName, str2);
            TextViewHelper.setTextIfChanged(this.tvSummary, str);
            TextViewHelper.setTextIfChanged(this.tvEmployeeId, str3);
            TextViewHelper.setTextIfChanged(this.tvMobile, str6);
            TextViewHelper.setTextIfChanged(this.tvName, str4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with exactly 2, which the mask 3 still matches, so the next pass
            // rebinds every view.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    private PersonInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] objects) {
        // Index 0 is the root layout and 1 the avatar; the text views take indices 5, 6, 3, 4, 2
        // in the base constructor's parameter order.
        super(bindingComponent, root, 0,
                (CircleImageView) objects[1],
                (TextView) objects[5],
                (TextView) objects[6],
                (TextView) objects[3],
                (TextView) objects[4],
                (TextView) objects[2],
                (LinearLayout) objects[0]);

        this.ivAvatar.setTag(null);

        this.tvCompanyName.setTag(null);
        this.tvSummary.setTag(null);
        this.tvEmployeeId.setTag(null);
        this.tvMobile.setTag(null);
        this.tvName.setTag(null);
        this.llRoot.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a generic variable set is not applied here; the person
        // must be set through setPerson.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark anything dirty.
        return false;
    }
}
