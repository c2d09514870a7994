package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_home_takeorder_hall_list: one field per view of the layout.
 */
public abstract class FragmentHomeTakeorderHallListBinding extends ViewDataBinding {
    public final LayoutFilterListBinding view1;
    public final LinearLayout llTip;
    public final RecyclerView rv;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    public final TextView tvRealTime;
    public final TextView tvStart;
    public final TextView tvStartGps;
    public final RecyclerView recyclerView;
    public final LinearLayout llLocationTip;
    public final TextView tvOpenPermission;
    public final TextView tvOpenGps;
    public final LayoutFilterListBinding layoutFilter;
    public final LayoutFilterListBinding filterList;

    /**
     * Abstract: a subclass supplies the eight views in this order, along with its own
     * localFieldCount.
     */
    protected FragmentHomeTakeorderHallListBinding(Object bindingComponent, View root, int localFieldCount, LayoutFilterListBinding view1, LinearLayout llTip, RecyclerView rv, SwipeRefreshLayout swipeRefreshLayout, TitleBar titleBar, TextView tvRealTime, TextView tvStart, TextView tvStartGps) {
        super(bindingComponent, root, localFieldCount);
        this.view1 = view1;
        this.llTip = llTip;
        this.rv = rv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleBar = titleBar;
        this.tvRealTime = tvRealTime;
        this.tvStart = tvStart;
        this.tvStartGps = tvStartGps;
        // These six are second names for views already held. recyclerView is rv, llLocationTip is
        // llTip, tvOpenPermission is tvStart, tvOpenGps is tvStartGps, and layoutFilter and
        // filterList are both view1.
        this.recyclerView = rv;
        this.llLocationTip = llTip;
        this.tvOpenPermission = tvStart;
        this.tvOpenGps = tvStartGps;
        this.layoutFilter = view1;
        this.filterList = view1;
    }
}
