package library;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.viewmodel.ViewModelProviders;
import com.telrirex.vas.lib.order.model.request.OrderListRequestModel;
import com.telrirex.vas.lib.order.viewmodel.OrderTypeViewModel;

/**
 * A list of the first app version's orders, found by car number on the server; an order waiting
 * to be taken can be taken from its row. Shows its empty message until orders are found.
 */
public class OrderTypeFragment extends BaseFragment {
    private OrderTypeViewModel viewModel;
    private VasOrderTypeAdapter adapter;
    private String emptyMessage;
    private String carNo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vas_order_type;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this, OrderTypeViewModel.class);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VasOrderTypeAdapter();
        View emptyView = View.inflate(mContext, R.layout.layout_vas_default_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_vas_empty)).setText(emptyMessage);
        adapter.setEmptyView(emptyView);
        // After a take the list is loaded again, so the rows show the server's state after it.
        adapter.setListener(model -> viewModel.takeOrder(model).observe(this, taken -> load()));
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * load() uses viewModel and adapter, so set the car number only after initView has run.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
        load();
    }

    private void load() {
        OrderListRequestModel model = new OrderListRequestModel();
        model.carNo = carNo;
        // Only the first page of 20 orders is fetched.
        model.pageNum = 1;
        model.pageSize = 20;
        // Each result replaces the whole list.
        viewModel.getOrderList(model).observe(this, response -> adapter.setList(response.list));
    }
}
