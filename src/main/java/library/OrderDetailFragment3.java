package library;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.viewmodel.OrderDetailViewModel;

/**
 * Order detail page of the first app version for orders that are neither service nor product
 * orders: the product, car, customer and order lines; each load reports the status to the screen.
 */
public class OrderDetailFragment3 extends BaseFragment2<OrderDetailViewModel> implements View.OnClickListener {
    int taskId;
    OrderInfoResponseModel orderInfo;
    ImageView productTypeIcon;
    TextView productTypeText, carNumText, customerNameText, serviceAddressText, orderNumText, placeOrderTimeText;

    /**
     * The task id travels in the arguments, so it is still there after the fragment is recreated.
     * Create the fragment through here, because initData reads it back.
     */
    public static OrderDetailFragment3 newInstance(int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_TASK_ID, taskId);
        OrderDetailFragment3 fragment = new OrderDetailFragment3();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vas_order_task;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        productTypeIcon = findView(R.id.iv_vas_order_type);
        productTypeText = findView(R.id.tv_vas_order_type);
        carNumText = findView(R.id.tv_vas_car_num);
        customerNameText = findView(R.id.tv_vas_customer_name);
        serviceAddressText = findView(R.id.tv_service_address);
        orderNumText = findView(R.id.tv_vas_order_num);
        placeOrderTimeText = findView(R.id.tv_vas_place_order_time);
        findView(R.id.iv_vas_call).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        taskId = getArguments().getInt(AppConstants.KEY_TASK_ID);
        loadOrderInfo();
    }

    public void loadOrderInfo() {
        OrderInfoRequestModel request = new OrderInfoRequestModel();
        request.taskId = taskId;
        // With no known position the request goes out with null coordinates instead of waiting for
        // one.
        LocationModel location = AppConstants.currentLocation;
        request.latitude = location == null ? null : location.latitude;
        request.longitude = location == null ? null : location.longitude;
        // The observer is tied to this fragment's lifecycle and gets no results after the fragment
        // is destroyed.
        viewModel.getOrderInfo(request).observe(this, new Observer<OrderInfoResponseModel>() {
            @Override
            public void onChanged(OrderInfoResponseModel model) {
                bindOrderInfo(model);
            }
        });
    }

    private void bindOrderInfo(OrderInfoResponseModel model) {
        // A null result leaves the previous order and the views as they were.
        if (model == null) {
            return;
        }
        orderInfo = model;
        ((OrderDetailActivity) activity).setOrderStatus(model.taskStatusName, model.taskStatus, false);
        ImageLoader.loadProductTypeIcon(activity.getApplicationContext(), productTypeIcon, model.productType);
        productTypeText.setText(model.productTypeName);
        carNumText.setText(model.carNo);
        customerNameText.setText(model.contactName);
        serviceAddressText.setText(model.contactAddress);
        // Each format string takes one argument: the order number here and the create time below.
        orderNumText.setText(String.format(getString(R.string.vas_order_num), model.orderNo));
        placeOrderTimeText.setText(String.format(getString(R.string.vas_place_order_time), model.createTime));
    }

    @Override
    public void onClick(View v) {
        // Until the first load succeeds orderInfo is null, so the call button does nothing.
        if (orderInfo != null) {
            PhoneDialer.call(activity, orderInfo.contactPhone);
        }
    }
}
