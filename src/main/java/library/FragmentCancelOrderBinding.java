package library;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_cancel_order, the form of VasLayoutBinding that layout has.
 */
public class FragmentCancelOrderBinding extends VasLayoutBinding {
    public FragmentCancelOrderBinding(DataBindingComponent bindingComponent, View root) {
        // The 33 views reach VasLayoutBinding by position and must follow its parameter order.
        // findViewById takes its type from each parameter, so a swap still compiles. It then fails
        // at run time with a cast error, or silently binds the wrong view when both share a type.
        // An id missing from this layout arrives as null.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.rootLayout),
                root.findViewById(R.id.headerLayout),
                root.findViewById(R.id.inputField),
                root.findViewById(R.id.leadingIcon),
                root.findViewById(R.id.firstIcon),
                root.findViewById(R.id.secondIcon),
                root.findViewById(R.id.thirdIcon),
                root.findViewById(R.id.payInfoLayout),
                root.findViewById(R.id.successLayout),
                root.findViewById(R.id.footerLayout),
                root.findViewById(R.id.actionLayout),
                root.findViewById(R.id.overlayLayout),
                root.findViewById(R.id.listView),
                root.findViewById(R.id.scrollContainer),
                root.findViewById(R.id.titleBar),
                root.findViewById(R.id.primaryText),
                root.findViewById(R.id.secondaryText),
                root.findViewById(R.id.priceText),
                root.findViewById(R.id.amountText),
                root.findViewById(R.id.noteText),
                root.findViewById(R.id.dateText),
                root.findViewById(R.id.timeText),
                root.findViewById(R.id.statusText),
                root.findViewById(R.id.nameText),
                root.findViewById(R.id.phoneText),
                root.findViewById(R.id.addressText),
                root.findViewById(R.id.codeText),
                root.findViewById(R.id.tipText),
                root.findViewById(R.id.hintText),
                root.findViewById(R.id.totalText),
                root.findViewById(R.id.feeText),
                root.findViewById(R.id.discountText),
                root.findViewById(R.id.dividerView));
        // The plain tag is cleared, then setRootTag ties the root to this binding.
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
        // Always false: there is no bound expression that could be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller this layout declares no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
