package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrirex.vas.lib.person.model.response.PersonInfoResponseModel;
import com.telrirex.vas.lib.widget.imageview.CircleImageView;

/**
 * Binding of layout/fragment_person_info: the person's avatar, name, company, employee number,
 * mobile and a summary line, bound from the person variable.
 */
public abstract class PersonInfoItemBaseBinding extends ViewDataBinding {
    public final CircleImageView ivAvatar;
    public final TextView tvCompanyName;
    public final TextView tvSummary;
    public final TextView tvEmployeeId;
    public final TextView tvMobile;
    public final TextView tvName;
    public final LinearLayout llRoot;
    /**
     * The layout's person variable; null until setPerson gives one.
     */
    protected PersonInfoResponseModel mPerson;

    /**
     * The views come in the order the binding subclass passes them, one for each view of the
     * layout.
     */
    protected PersonInfoItemBaseBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView ivAvatar,
                                        TextView tvCompanyName, TextView tvSummary, TextView tvEmployeeId, TextView tvMobile,
                                        TextView tvName, LinearLayout llRoot) {
        // localFieldCount is passed straight on to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvCompanyName = tvCompanyName;
        this.tvSummary = tvSummary;
        this.tvEmployeeId = tvEmployeeId;
        this.tvMobile = tvMobile;
        this.tvName = tvName;
        this.llRoot = llRoot;
    }

    /**
     * Implemented by the binding subclass for the layout's person variable.
     */
    public abstract void setPerson(PersonInfoResponseModel person);
}
