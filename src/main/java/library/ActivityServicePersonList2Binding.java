package library;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/activity_service_person_list2: one field per view of the layout.
 */
public abstract class ActivityServicePersonList2Binding extends ViewDataBinding {
    public final RecyclerView rv;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    public final TextView tvAll;
    public final TextView tvBusy;
    public final TextView tvFree;
    public final TextView tvOnline;
    /**
     * recyclerView, refreshLayout and tvAllCount are second names for rv, swipeRefreshLayout and
     * tvAll. Each pair holds the same view object, so either name reaches it.
     */
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvAllCount;

    /**
     * Abstract, so a subclass passes in the views. tvBusy, tvFree and tvOnline have no second
     * name.
     */
    protected ActivityServicePersonList2Binding(Object bindingComponent, View root, int localFieldCount, RecyclerView rv, SwipeRefreshLayout swipeRefreshLayout, TitleBar titleBar, TextView tvAll, TextView tvBusy, TextView tvFree, TextView tvOnline) {
        super(bindingComponent, root, localFieldCount);
        this.rv = rv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleBar = titleBar;
        this.tvAll = tvAll;
        this.tvBusy = tvBusy;
        this.tvFree = tvFree;
        this.tvOnline = tvOnline;
        this.recyclerView = rv;
        this.refreshLayout = swipeRefreshLayout;
        this.tvAllCount = tvAll;
    }
}
