package library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.widget.titlebar.TitleBar;

/**
 * Binding of layout/fragment_check_qrcode: one field per view of the layout.
 */
public abstract class CheckQrcodeBinding extends ViewDataBinding {
    public final MaterialButton btnConfirm;
    public final RecyclerView rv;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TitleBar titleBar;
    public final TextView tvSelectService;
    public final LinearLayout refreshLayout;
    public final TextView tvTip;
    public final RecyclerView recyclerView;
    public final MaterialButton nextButton;
    public final TextView bottomButton;
    public final SwipeRefreshLayout swipeRefresh;

    protected CheckQrcodeBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton btnConfirm, RecyclerView rv, SwipeRefreshLayout swipeRefreshLayout, TitleBar titleBar, TextView tvSelectService) {
        super(bindingComponent, root, localFieldCount);
        this.btnConfirm = btnConfirm;
        this.rv = rv;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.titleBar = titleBar;
        this.tvSelectService = tvSelectService;
        // refreshLayout and bottomButton are looked up by id in root, not passed in. Each is null
        // if the layout lacks that view.
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        // The fields from here on are second names for views passed in: tvTip is tvSelectService,
        // recyclerView is rv, nextButton is btnConfirm and swipeRefresh is swipeRefreshLayout.
        this.tvTip = tvSelectService;
        this.recyclerView = rv;
        this.nextButton = btnConfirm;
        this.bottomButton = root.findViewById(R.id.bottomButton);
        this.swipeRefresh = swipeRefreshLayout;
    }
}
