package library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_my_order: one field per view the screen uses.
 */
public abstract class MyOrderBinding extends ViewDataBinding {
    public final TitleBar titleBar;
    public final RecyclerView listview;
    public final SwipeRefreshLayout refreshLayout;
    public final View providerBox;
    public final View typeBox;
    public final TextView tvFilterServiceCompany;
    public final ImageView ivFilterServiceCompay;
    public final TextView tvFilterService;
    public final ImageView ivFilterService;

    /**
     * Subclasses supply the bindings; this constructor only finds the views.
     */
    protected MyOrderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // Views are looked up by id on root once, at construction. An id missing from the layout
        // leaves its field null for good, since the fields are final.
        this.titleBar = root.findViewById(R.id.titleBar);
        this.listview = root.findViewById(R.id.listview);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.providerBox = root.findViewById(R.id.providerBox);
        this.typeBox = root.findViewById(R.id.typeBox);
        this.tvFilterServiceCompany = root.findViewById(R.id.tv_filter_service_company);
        // The field name follows this id as it is spelled.
        this.ivFilterServiceCompay = root.findViewById(R.id.iv_filter_service_compay);
        this.tvFilterService = root.findViewById(R.id.tv_filter_service);
        this.ivFilterService = root.findViewById(R.id.iv_filter_service);
    }
}
