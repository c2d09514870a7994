package library;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telrirex.vas.lib.R;

/**
 * Binding of layout/fragment_photo_detail: one field per view of the layout.
 */
public abstract class AbstractSubmitListBinding extends ViewDataBinding {
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final AppCompatButton submitBtn;

    /**
     * Views come in already found from the subclass; the fields never change after construction.
     */
    protected AbstractSubmitListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout bottomLayout, RecyclerView recyclerView, AppCompatButton submitBtn) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.submitBtn = submitBtn;
    }
}
