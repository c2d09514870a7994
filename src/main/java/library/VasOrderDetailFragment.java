/*
 * Fragment that shows one service order's details, fees and payment state, and lets the user call
 * the contact, open a payment QR code and add extra costs. It registers with the default EventBus
 * when its layout id is requested, unregisters in onDestroy, and reacts to the three payment
 * events by updating the QR dialog and reloading. initData reads the task id that newInstance put
 * in the arguments and calls reloadOrderInfo, whose observer passes each response to
 * bindOrderInfo. bindOrderInfo stores orderInfo, which the click handlers, event handlers and
 * cost-saving methods then read. Extra costs come from a combined options-and-list request the
 * first time and from a list-only request afterwards; they are shown in a dialog whose save posts
 * the selection and reloads the order.
 */
package library;

import androidx.lifecycle.Observer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.telrirex.vas.lib.order.model.event.ConfirmPaidEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPayFailEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPaySuccessEvent;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderSaveOtherCostModel;
import com.telrirex.vas.lib.order.model.response.OrderFeedCostModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderSaveOtherCostListAndOtherCostOptionModel;
import com.telrirex.vas.lib.order.viewmodel.OrderDetailViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VasOrderDetailFragment extends BaseFragment2<OrderDetailViewModel>
        implements View.OnClickListener {

    ImageView callIcon;
    ImageView orderTypeIcon;
    TextView productTypeText;
    TextView totalCostText;
    TextView payTipText;
    LinearLayout payTipLayout;

    TextView carNoText;
    TextView carTypeText;
    TextView discountProjectText;
    TextView incrementProjectText;

    TextView customerNameText;
    TextView serviceTimeText;
    TextView orderNumText;
    TextView placeOrderTimeText;
    ImageView qrCodeIcon;
    TextView paySuccessTipText;

    RecyclerView recyclerView;
    TextView addButton;

    /**
     * Fee rows from the last bound response, handed over in bindOrderInfo.
     */
    OrderFeeAdapter feeAdapter;

    /**
     * Created with the first QR response and reused for later ones.
     */
    VasPayQrCodeDialog qrCodeDialog;
    /**
     * Replaced each time a cost dialog is shown; saveOtherCost3 dismisses whichever one was
     * created last.
     */
    OtherCostDialog otherCostDialog;
    /**
     * Read from the arguments in initData and used for order info and QR requests; cost requests
     * use orderInfo.taskId.
     */
    int taskId;
    /**
     * Null until the first non-null response is bound; methods that read its fields without
     * checking need that response to have arrived.
     */
    OrderInfoResponseModel orderInfo;
    /**
     * Cached from the first combined response; once it is set, the add button fetches only the
     * saved cost list.
     */
    OrderOtherCostOptionModel otherCostOption;

    /**
     * Puts the task id in the arguments, where initData reads it back under the same key.
     */
    public static VasOrderDetailFragment newInstance(int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.TASK_ID_KEY, taskId);
        VasOrderDetailFragment fragment = new VasOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this);
        return R.layout.fragment_vas_order_car_wash;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        orderTypeIcon = (ImageView) findView(R.id.iv_vas_order_type);
        productTypeText = (TextView) findView(R.id.tv_vas_order_type);
        totalCostText = (TextView) findView(R.id.tv_vas_total_cost);
        payTipText = (TextView) findView(R.id.tv_pay_tip);
        carNoText = (TextView) findView(R.id.tv_vas_car_num);
        carTypeText = (TextView) findView(R.id.tv_vas_car_type);
        incrementProjectText = (TextView) findView(R.id.tv_vas_increment_project);
        discountProjectText = (TextView) findView(R.id.tv_vas_discount_project);
        serviceTimeText = (TextView) findView(R.id.tv_vas_service_time);
        customerNameText = (TextView) findView(R.id.tv_vas_customer_name);
        callIcon = (ImageView) findView(R.id.iv_vas_call);
        orderNumText = (TextView) findView(R.id.tv_vas_order_num);
        placeOrderTimeText = (TextView) findView(R.id.tv_vas_place_order_time);
        paySuccessTipText = (TextView) findView(R.id.tv_pay_success_tip);
        qrCodeIcon = (ImageView) findView(R.id.iv_vas_qrcode);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        payTipLayout = (LinearLayout) findView(R.id.ll_vas_pay_tip);
        addButton = (TextView) findView(R.id.bt_vas_add);

        callIcon.setOnClickListener(this);
        payTipLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);

        feeAdapter = new OrderFeeAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off, so the list does not scroll on its own inside its scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(feeAdapter);
    }

    @Override
    protected void initData() {
        // Needs the arguments set by newInstance; without them getArguments returns null.
        taskId = getArguments().getInt(AppConstants.TASK_ID_KEY);
        reloadOrderInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_vas_call) {
            callCustomer();
        } else if (id == R.id.ll_vas_pay_tip) {
            loadCostQrCode();
        } else if (id == R.id.bt_vas_add) {
            // The first tap loads the options and the saved list together and caches the options;
            // later taps reuse the cache and fetch only the list.
            if (otherCostOption == null) {
                loadOtherCostOptionsAndList();
            } else {
                loadOtherCostOptions();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void callCustomer() {
        // Does nothing until order info has been bound.
        if (orderInfo != null) {
            PhoneDialer.call(activity, orderInfo.contactPhone);
        }
    }

    private void loadCostQrCode() {
        if (orderInfo == null) {
            return;
        }
        // A QR code is fetched only while payStatus is "00" and the order has one; otherwise the
        // tap does nothing.
        if (isPendingPayment() && orderInfo.haveCostQrCode) {
            OrderImageListRequestModel imageListRequestModel = new OrderImageListRequestModel();
            imageListRequestModel.taskId = taskId;
            // The observer is tied to this fragment's lifecycle and shows or updates the dialog on
            // each emitted value.
            viewModel.getOrderCostQrCode(imageListRequestModel).observe(this, new Observer<OrderQrCodeResponseModel>() {
                @Override
                public void onChanged(OrderQrCodeResponseModel qrCodeResponseModel) {
                    showQrCodeDialog(qrCodeResponseModel);
                }
            });
        }
    }

    /**
     * Requires orderInfo to be set, and relies on otherCostOption already being cached from the
     * combined request.
     */
    private void loadOtherCostOptions() {
        OrderOtherCostOptionRequestModel request = new OrderOtherCostOptionRequestModel();
        request.taskId = orderInfo.taskId;
        viewModel.getOrderSaveOtherCostList(request).observe(this, new Observer<OrderOtherCostOptionModel>() {
            @Override
            public void onChanged(OrderOtherCostOptionModel costOptionModel) {
                showOtherCostDialog(costOptionModel);
            }
        });
    }

    private void loadOtherCostOptionsAndList() {
        OrderOtherCostOptionRequestModel request = new OrderOtherCostOptionRequestModel();
        request.taskId = orderInfo.taskId;
        viewModel.getOrderSaveOtherCostListAndOtherCostOption(request).observe(this, new Observer<OrderSaveOtherCostListAndOtherCostOptionModel>() {
            @Override
            public void onChanged(OrderSaveOtherCostListAndOtherCostOptionModel optionModel) {
                // Must be stored before showOtherCostDialog runs, because that method passes
                // otherCostOption to the new dialog.
                otherCostOption = optionModel.orderOtherCostOption;
                showOtherCostDialog(optionModel.orderSaveOtherCostList);
            }
        });
    }

    private void bindOrderInfo(OrderInfoResponseModel orderInfo) {
        // A null response is ignored, so the views keep their earlier values.
        if (orderInfo != null) {
            this.orderInfo = orderInfo;

            ((OrderDetailActivity) activity).setOrderStatus(orderInfo.taskStatusName, orderInfo.taskStatus, false);

            ImageLoader.loadProductTypeIcon(activity.getApplicationContext(), orderTypeIcon, orderInfo.productType);
            productTypeText.setText(orderInfo.productTypeName);
            carNoText.setText(orderInfo.carNo);

            // Joins the non-empty year, brand, series and model with single spaces; for example
            // years "2018", an empty brand, series "X" and model "Y" give "2018 X Y".
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(orderInfo.years)) {
                buffer.append(orderInfo.years);
                buffer.append(" ");
            }
            if (!TextUtils.isEmpty(orderInfo.brand)) {
                buffer.append(orderInfo.brand);
                buffer.append(" ");
            }
            if (!TextUtils.isEmpty(orderInfo.carSeries)) {
                buffer.append(orderInfo.carSeries);
                buffer.append(" ");
            }
            if (!TextUtils.isEmpty(orderInfo.model)) {
                buffer.append(orderInfo.model);
            }
            carTypeText.setText(buffer);

            customerNameText.setText(orderInfo.contactName);
            // Shown only when both date and time are present, separated by two spaces; otherwise
            // the view keeps its earlier text.
            if (!TextUtils.isEmpty(orderInfo.serviceDate) && !TextUtils.isEmpty(orderInfo.serviceTime)) {
                serviceTimeText.setText(orderInfo.serviceDate + "  " + orderInfo.serviceTime);
            }
            orderNumText.setText(String.format(getString(R.string.vas_order_num), orderInfo.orderNo));
            placeOrderTimeText.setText(String.format(getString(R.string.vas_place_order_time), orderInfo.createTime));

            // Each extra product is followed by a space; a null or empty list leaves the earlier
            // text in place.
            if (orderInfo.extraProductList != null && orderInfo.extraProductList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String product : orderInfo.extraProductList) {
                    builder.append(product);
                    builder.append(" ");
                }
                incrementProjectText.setText(builder);
            }
            discountProjectText.setText(orderInfo.productRightItem);
            // For payStatus "00", the same value isPendingPayment checks, the tip's right margin
            // is 8dp when the QR icon is shown and 16dp when it is not; other statuses keep the
            // current margin.
            if ("00".equals(orderInfo.payStatus)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) payTipText.getLayoutParams();
                params.rightMargin = DimenUtils.dp2px(orderInfo.haveCostQrCode ? 8.0F : 16.0F);
                payTipText.setLayoutParams(params);
            }
            // "01" and "02" hide the tip and only "01" shows the success text; so "02" hides both,
            // and "00" shows only the tip.
            payTipText.setVisibility("02".equals(orderInfo.payStatus) || "01".equals(orderInfo.payStatus) ? View.GONE : View.VISIBLE);
            paySuccessTipText.setVisibility("01".equals(orderInfo.payStatus) ? View.VISIBLE : View.GONE);
            qrCodeIcon.setVisibility(orderInfo.haveCostQrCode ? View.VISIBLE : View.GONE);
            totalCostText.setText(orderInfo.totalCost);

            addButton.setVisibility(isAddable() ? View.VISIBLE : View.GONE);

            // Adds a deduction row, named with the vas_favor string, to the response's own feeList
            // just before the list goes to the adapter, so it appears last.
            if (!TextUtils.isEmpty(orderInfo.rightDeductFee) && orderInfo.feeList != null) {
                OrderFeedCostModel costModel = new OrderFeedCostModel();
                costModel.name = getString(R.string.vas_favor);
                costModel.value = orderInfo.rightDeductFee;
                costModel.rightDeductFee = true;
                orderInfo.feeList.add(costModel);
            }
            feeAdapter.setFeeList(orderInfo.feeList);
        }
    }

    /**
     * On a true result, closes the latest cost dialog, shows a toast and reloads; on false the
     * dialog stays open.
     */
    private void saveOtherCost3(List<OrderOtherPriceOptionModel> selectedCostList) {
        OrderSaveOtherCostModel saveOtherCostModel = new OrderSaveOtherCostModel();
        saveOtherCostModel.taskId = orderInfo.taskId;
        saveOtherCostModel.list = selectedCostList;
        viewModel.saveOtherCost(saveOtherCostModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    otherCostDialog.dismiss();
                    ToastUtils.show(R.string.vas_save_success);
                    reloadOrderInfo();
                }
            }
        });
    }

    private boolean isAddable() {
        // Adding costs is blocked for taskStatus "01", "07" and "03"; any other value, including
        // null, shows the add button.
        return !"01".equals(orderInfo.taskStatus) && !"07".equals(orderInfo.taskStatus) && !"03".equals(orderInfo.taskStatus);
    }

    private void showOtherCostDialog(OrderOtherCostOptionModel costList) {
        // A new dialog is built on each call with the options cached at that moment and the given
        // cost list.
        otherCostDialog = new OtherCostDialog(activity, orderInfo.taskId, otherCostOption, costList, new OtherCostDialog.OnSaveListener() {
            @Override
            public void onSave(List<OrderOtherPriceOptionModel> selectedCostList) {
                saveOtherCost3(selectedCostList);
            }
        });
        otherCostDialog.show();
    }

    private void showQrCodeDialog(OrderQrCodeResponseModel qrCodeResponseModel) {
        // The dialog is built only once; later responses replace its code through updateQrCode
        // before it is shown again.
        if (qrCodeDialog == null) {
            qrCodeDialog = new VasPayQrCodeDialog(activity, qrCodeResponseModel);
        } else {
            qrCodeDialog.updateQrCode(qrCodeResponseModel);
        }
        qrCodeDialog.show();
    }

    /**
     * Sends the task id with the current location when one is known, and null latitude and
     * longitude otherwise.
     */
    public void reloadOrderInfo() {
        OrderInfoRequestModel request = new OrderInfoRequestModel();
        request.taskId = taskId;
        LocationModel locationModel = ((AppConstants.currentLocation));
        request.latitude = locationModel == null ? null : locationModel.latitude;
        request.longitude = locationModel == null ? null : locationModel.longitude;
        viewModel.getOrderInfo(request).observe(this, new Observer<OrderInfoResponseModel>() {
            @Override
            public void onChanged(OrderInfoResponseModel orderInfoResponseModel) {
                bindOrderInfo(orderInfoResponseModel);
            }
        });
    }

    public boolean isPendingPayment() {
        // Requires orderInfo to be set.
        return "00".equals(orderInfo.payStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confirmPaid(final ConfirmPaidEvent event) {
        OrderOtherCostOptionRequestModel request = new OrderOtherCostOptionRequestModel();
        request.taskId = orderInfo.taskId;
        viewModel.confirmPaid(request).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (qrCodeDialog != null) {
                        qrCodeDialog.dismissPayDialog();
                    }
                    ToastUtils.show(R.string.vas_has_receiver_money);
                    reloadOrderInfo();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customerPayFail(final CustomerPayFailEvent event) {
        if (qrCodeDialog != null) {
            qrCodeDialog.dismissPayDialog();
        }
        ToastUtils.showMessage(event.message);
        reloadOrderInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customerPaySuccess(final CustomerPaySuccessEvent event) {
        if (qrCodeDialog != null) {
            qrCodeDialog.showPaySuccess();
        }
        reloadOrderInfo();
    }
}
