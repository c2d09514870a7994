package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.indicator.ViewIndicator;

/**
 * Binding of layout/fragment_me: one field per view the screen uses.
 */
public class FragmentMeBinding extends ViewDataBinding {
    /**
     * Each field is null when the inflated layout has no view with that id.
     */
    public final LinearLayout menuContainer;
    public final ViewIndicator pageIndicator;
    public final TextView tvServicePhone;
    public final RecyclerView rvCompanyCards;
    public final TextView tvUnfinishedCount;
    public final TextView tvTodayTakenCount;
    public final TextView tvTodayFinishedCount;
    public final TextView tvMonthFinishedCount;
    public final TextView cardSpaceView;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields; the views are filled from code, not by expressions.
        super(bindingComponent, root, 0);
        this.menuContainer = root.findViewById(R.id.menuContainer);
        this.pageIndicator = root.findViewById(R.id.pageIndicator);
        this.tvServicePhone = root.findViewById(R.id.tvServicePhone);
        this.rvCompanyCards = root.findViewById(R.id.rvCompanyCards);
        this.tvUnfinishedCount = root.findViewById(R.id.tvUnfinishedCount);
        this.tvTodayTakenCount = root.findViewById(R.id.tvTodayTakenCount);
        this.tvTodayFinishedCount = root.findViewById(R.id.tvTodayFinishedCount);
        this.tvMonthFinishedCount = root.findViewById(R.id.tvMonthFinishedCount);
        this.cardSpaceView = root.findViewById(R.id.cardSpaceView);
        this.tvUserAgreement = root.findViewById(R.id.tvUserAgreement);
        this.tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        // The layout tag is replaced by this binding, which is how it is found again from root.
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Empty: the layout holds no binding expressions, so rebinding changes no view.
     */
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

    /**
     * Returns false for every id: the layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
