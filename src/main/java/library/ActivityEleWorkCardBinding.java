package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_ele_work_card: one field per view the screen uses.
 */
public class ActivityEleWorkCardBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final ImageView avatar;
    public final TextView score;
    public final TextView rate;
    public final TextView finishCount;
    public final TextView userName;
    public final TextView userNo;
    public final TextView mobile;
    public final TextView company;
    public final TextView category;
    public final TextView store;

    public ActivityEleWorkCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field is null if the layout lacks that id.
        this.titleBar = root.findViewById(R.id.titleBar);
        this.avatar = root.findViewById(R.id.avatar);
        this.score = root.findViewById(R.id.score);
        this.rate = root.findViewById(R.id.rate);
        this.finishCount = root.findViewById(R.id.finishCount);
        this.userName = root.findViewById(R.id.userName);
        this.userNo = root.findViewById(R.id.userNo);
        this.mobile = root.findViewById(R.id.mobile);
        this.company = root.findViewById(R.id.company);
        this.category = root.findViewById(R.id.category);
        this.store = root.findViewById(R.id.store);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        // Only schedules executeBindings, which does nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
