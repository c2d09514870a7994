/*
 * Shows the details of one task. initData reads the taskId and requests order info, and every
 * response goes through bindOrderInfo. bindOrderInfo stores the model in orderInfo and fills the
 * text views, payment tips and map route. Models posted on EventBus go the same way, and address
 * or payment events trigger a new request. Click handlers, payment handlers and map location
 * callbacks then read orderInfo. bindOrderInfo relies on the views and mapHelper set up in
 * initViews and on the two LocationInfo objects created in initData.
 */
package library;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.order.activity.OrderDetailActivity;
import com.telrirex.vas.lib.order.activity.OrderMapActivity;
import com.telrirex.vas.lib.order.model.event.ChangeAddressEvent;
import com.telrirex.vas.lib.order.model.event.ConfirmPaidEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPayFailEvent;
import com.telrirex.vas.lib.order.model.event.CustomerPaySuccessEvent;
import com.telrirex.vas.lib.order.model.request.OrderImageListRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCostItemModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderQrCodeResponseModel;
import com.telrirex.vas.lib.order.viewmodel.OrderDetailViewModel;
import com.telrirex.vas.lib.widget.MapContainer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

public class OrderDetailFragment2 extends BaseFragment2<OrderDetailViewModel> implements View.OnClickListener, MapController.MapLocationListener{

    /**
     * Read from the arguments in initData and sent with every order-info and QR-code request.
     */
    int taskId;

    //工程类型、产品类型
    ImageView productTypeIcon;
    //工程类型、产品类型
    TextView productTypeText;
    //车牌号
    TextView carNumText;
    //车型
    TextView carTypeText;
    //增加项目
    TextView incrementProjectText;
    //优惠项目
    TextView discountProjectText;
    //预计费用（或总计费用）
    TextView costLabel;
    //预计时长（或总时长）
    TextView durationLabel;
    //预计里程（或总里程）
    TextView courseLabel;
    //预计费用（或总费用）
    TextView estimatedCostText;
    //预计时长（或总时长）
    TextView estimatedDurationText;
    //预计里程（或总里程）
    TextView estimatedMileageText;
    //距离服务地址
    TextView distanceText;
    //未开始计费 服务进行中 服务已完成
    TextView chargeText;
    //客户姓名
    TextView customerNameText;
    //服务时间
    TextView serviceTimeText;
    //服务地址
    TextView serviceAddressText;
    //目的地址
    TextView targetAddressText;
    //订单编号
    TextView orderNumText;
    //下单时间
    TextView placeOrderTimeText;
    //支付提示
    TextView payTipText;
    //收款成功提示
    TextView paySuccessTipText;
    //二维码图标
    ImageView qrCodeView;
    //拨打电话
    ImageView callButton;
    //地图
    MapContainer mapContainer;
    //结费
    LinearLayout chargeLayout;
    //收款布局
    LinearLayout payTipLayout;

    /**
     * Null until the first response is bound. Most handlers return early while it is null.
     * hasDestination, isUnpaid and confirmPaid read it directly, so they need a bound order.
     */
    OrderInfoResponseModel orderInfo;

    //是否已添加地图定位监听
    boolean mapListenerAdded;

    //地图
    MapController mapHelper;
    /**
     * Created on the first QR response and then reused, with its content replaced on later
     * responses.
     */
    VasPayQrCodeDialog qrCodeDialog;

    /**
     * The heavy-rescue branch of bindOrderInfo and updateRoute change these objects in place. The
     * non-heavy branch replaces both with new objects.
     */
    LocationInfo startLocation;
    LocationInfo destLocation;

    /**
     * Each tap on the pay tip issues a new request, but only when a model is bound, isUnpaid holds
     * and the order reports a cost QR code.
     */
    private void loadCostQrCode() {
        if (orderInfo == null) {
            return;
        }
        if (!isUnpaid() || !orderInfo.haveCostQrCode) {
            return;
        }

        OrderImageListRequestModel request = new OrderImageListRequestModel();
        request.taskId = taskId;

        //获取费用支付二维码
        viewModel.getOrderCostQrCode(request).observe(this, new Observer<OrderQrCodeResponseModel>() {
            @Override
            public void onChanged(OrderQrCodeResponseModel model) {
                showQrCode(model);
            }
        });
    }

    private void startNavigation(boolean isDest) {
        if (orderInfo == null) {
            return;
        }
        // isDest picks the destination fields or the contact fields as one set, and the editable
        // flag below follows the same choice.
        String address = isDest ? orderInfo.destAddress : orderInfo.contactAddress;
        String latitude = isDest ? orderInfo.destLatitude : orderInfo.latitude;
        String longitude = isDest ? orderInfo.destLongitude : orderInfo.longitude;
        // The navigator comes from SingletonManager. The final argument is passed as an empty
        // string.
        AddressNavigator addressNavigator = SingletonManager.getInstance().getManager();
        addressNavigator.navigate(context.getApplicationContext(), latitude, longitude, orderInfo.taskId,
                address, orderInfo.contactPhone, isDest, isDest ? orderInfo.destAddressEditable : orderInfo.addressEditable, "");
    }

    private void initMap(Bundle savedInstanceState) {
        // mapHelper is created here, and onCreate receives the saved state. This pairs with the
        // onResume, onPause, onSaveInstanceState and onDestroy calls forwarded below.
        mapHelper = new AmapMapController(context);
        mapHelper.onCreate(savedInstanceState);
        mapHelper.setZoomControlsEnabled(true);
        mapHelper.setAllGesturesEnabled(true);
        mapHelper.setMyLocationButtonEnabled(false);
        mapContainer.addView(mapHelper.getView());
    }

    private void bindOrderInfo(OrderInfoResponseModel orderInfoResponseModel) {
        if (orderInfoResponseModel == null) {
            return;
        }

        // bindOrderInfo runs on every refresh, so the flag makes sure the location listener is
        // attached only on the first bind.
        if (!mapListenerAdded) {
            mapListenerAdded = true;
            mapHelper.setLocationListener(this);
        }

        // Stored before the views are filled, because the label and value code below reads
        // orderInfo rather than the parameter.
        this.orderInfo = orderInfoResponseModel;

        ((OrderDetailActivity) context).setOrderStatus(orderInfoResponseModel.taskStatusName, orderInfoResponseModel.taskStatus, orderInfoResponseModel.isHeavyRescue);


        //产品类型
        ImageLoader.loadProductTypeIcon(context.getApplicationContext(), productTypeIcon, orderInfoResponseModel.productType);
        //工程类型、产品类型
        productTypeText.setText(orderInfoResponseModel.productTypeName);
        //车牌号
        carNumText.setText(orderInfoResponseModel.carNo);

        //年款、品牌、车系与型号
        StringBuffer carTypeSb = new StringBuffer();
        // Joins the non-empty parts with spaces. With years "2019", an empty brand, series "X" and
        // model "Y", the result is "2019 X Y".
        if (!TextUtils.isEmpty(orderInfoResponseModel.years)) {
            carTypeSb.append(orderInfoResponseModel.years).append(" ");
        }
        if (!TextUtils.isEmpty(orderInfoResponseModel.brand)) {
            carTypeSb.append(orderInfoResponseModel.brand).append(" ");
        }
        if (!TextUtils.isEmpty(orderInfoResponseModel.carSeries)) {
            carTypeSb.append(orderInfoResponseModel.carSeries).append(" ");
        }
        if (!TextUtils.isEmpty(orderInfoResponseModel.model)) {
            carTypeSb.append(orderInfoResponseModel.model);
        }
        carTypeText.setText(carTypeSb);
        //客户姓名
        customerNameText.setText(orderInfoResponseModel.contactName);
        //服务时间
        if (!TextUtils.isEmpty(orderInfoResponseModel.serviceDate) && !TextUtils.isEmpty(orderInfoResponseModel.serviceTime)) {
            // Set only when both date and time are present. Otherwise the view keeps whatever text
            // it had before.
            serviceTimeText.setText(orderInfoResponseModel.serviceDate + "  " + orderInfoResponseModel.serviceTime);
        }
        //服务地址
        serviceAddressText.setText(orderInfoResponseModel.contactAddress);
        //订单编号
        orderNumText.setText(String.format(getString(R.string.vas_order_num), orderInfoResponseModel.orderNo));
        //下单时间
        placeOrderTimeText.setText(String.format(getString(R.string.vas_place_order_time), orderInfoResponseModel.createTime));
        //增值项目
        if (orderInfoResponseModel.extraProductList != null && orderInfoResponseModel.extraProductList.size() > 0) {
            // Items are joined with a trailing space each. A null or empty list leaves the view's
            // previous text in place.
            StringBuilder incrs = new StringBuilder();
            for (String p : orderInfoResponseModel.extraProductList) {
                incrs.append(p).append(" ");
            }
            incrementProjectText.setText(incrs);
        }
        //优惠项目
        discountProjectText.setText(orderInfoResponseModel.productRightItem);
        //目的地址
        if (TextUtils.isEmpty(orderInfoResponseModel.destAddress)) {
            // With no destination address, the row is hidden rather than shown empty.
            targetAddressText.setVisibility(View.GONE);
        } else {
            targetAddressText.setVisibility(View.VISIBLE);
            targetAddressText.setText(orderInfoResponseModel.destAddress);
        }
        // showEstimate switches all three labels and the three values below between the estimate
        // fields and the total fields. An empty value is shown as "--".
        costLabel.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_cost : R.string.vas_total_cost));
        durationLabel.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_duration : R.string.vas_total_duration));
        courseLabel.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_course : R.string.vas_total_course));

        //预估费用
        estimatedCostText.setText(orderInfo.showEstimate ? (TextUtils.isEmpty(orderInfo.estimateCost) ? "--" : orderInfo.estimateCost) :  (TextUtils.isEmpty(orderInfo.totalCost) ? "--" : orderInfo.totalCost));

        //预估时长
        estimatedDurationText.setText(orderInfo.showEstimate ? (TextUtils.isEmpty(orderInfo.estimateTime) ? "--" : orderInfo.estimateTime) : (TextUtils.isEmpty(orderInfo.totalTime) ? "--" : orderInfo.totalTime));

        //预估里程
        estimatedMileageText.setText(orderInfo.showEstimate ? (TextUtils.isEmpty(orderInfo.estimateMileage) ? "--" : orderInfo.estimateMileage) : (TextUtils.isEmpty(orderInfo.totalMileage) ? "--" : orderInfo.totalMileage));

        // Only for pay status "00": the right margin is 8dp when the QR icon is shown and 16dp
        // otherwise. Other statuses keep the margin set earlier.
        if ("00".equals(orderInfoResponseModel.payStatus)) {
            LinearLayout.LayoutParams payTipLayoutParams = (LinearLayout.LayoutParams) payTipText.getLayoutParams();
            payTipLayoutParams.rightMargin = DensityUtils.dpToPx(orderInfoResponseModel.haveCostQrCode ? 8 : 16);
            payTipText.setLayoutParams(payTipLayoutParams);
        }
        // "01" hides the pay tip and shows the success tip, and "02" hides both. Any other status,
        // such as "00", shows the pay tip and hides the success tip.
        payTipText.setVisibility("02".equals(orderInfoResponseModel.payStatus) || "01".equals(orderInfoResponseModel.payStatus) ? View.GONE : View.VISIBLE);
        paySuccessTipText.setVisibility("01".equals(orderInfoResponseModel.payStatus) ? View.VISIBLE : View.GONE);

        //是否有二维码
        qrCodeView.setVisibility(orderInfoResponseModel.haveCostQrCode ? View.VISIBLE : View.GONE);

        // For heavy rescue, the route depends on taskStatus. "06" draws from the current location
        // to the destination coordinates. "07" and "03" draw from the start-work to the end-work
        // coordinates when all four are set. Any other status draws from the service address to
        // the destination, or centres on the current location. Only that last case turns on the
        // own-location layer. chargeLayout is made visible only in this branch.
        if (orderInfoResponseModel.isHeavyRescue) {
            if ("06".equals(orderInfo.taskStatus)) {
                mapHelper.setMyLocationEnabled(false);
                chargeText.setText(getString(R.string.vas_has_begin));
                // Copies the current position into the existing object, so later calls to
                // updateRoute keep drawing from it.
                startLocation.latitude = AppConstants.currentLocation.latitude;
                startLocation.longitude = AppConstants.currentLocation.longitude;
                if (!TextUtils.isEmpty(orderInfo.destLatitude) && !TextUtils.isEmpty(orderInfo.destLongitude)) {
                    destLocation.latitude = MapUtils.toDouble(orderInfo.destLatitude);
                    destLocation.longitude = MapUtils.toDouble(orderInfo.destLongitude);
                    mapHelper.showRoute(startLocation, destLocation);
                }
            } else if ("07".equals(orderInfo.taskStatus) || "03".equals(orderInfo.taskStatus)) {
                mapHelper.setMyLocationEnabled(false);
                chargeText.setText(getString(R.string.vas_has_finish));
                if (!TextUtils.isEmpty(orderInfo.startWorkLatitude) && !TextUtils.isEmpty(orderInfo.startWorkLongitude) &&
                    !TextUtils.isEmpty(orderInfo.endWorkLatitude) && !TextUtils.isEmpty(orderInfo.endWorkLongitude)) {
                    startLocation.latitude = MapUtils.toDouble(orderInfo.startWorkLatitude);
                    startLocation.longitude = MapUtils.toDouble(orderInfo.startWorkLongitude);
                    destLocation.latitude = MapUtils.toDouble(orderInfo.endWorkLatitude);
                    destLocation.longitude = MapUtils.toDouble(orderInfo.endWorkLongitude);
                    mapHelper.showRoute(startLocation, destLocation);
                }
            } else {
                mapHelper.setMyLocationEnabled(true);
                chargeText.setText(getString(R.string.vas_no_begin));
                startLocation.latitude = MapUtils.toDouble(orderInfo.latitude);
                startLocation.longitude = MapUtils.toDouble(orderInfo.longitude);
                if (!TextUtils.isEmpty(orderInfo.destLatitude) && !TextUtils.isEmpty(orderInfo.destLongitude)) {
                    destLocation.latitude = MapUtils.toDouble(orderInfo.destLatitude);
                    destLocation.longitude = MapUtils.toDouble(orderInfo.destLongitude);
                    mapHelper.showRoute(startLocation, destLocation);
                } else {
                    // With no destination coordinates, there is nothing to route to, so the camera
                    // just centres on the current location.
                    mapHelper.moveCamera(new LocationInfo(AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude));
                }
            }
            chargeLayout.setVisibility(View.VISIBLE);
        } else {
            mapHelper.setMyLocationEnabled(false);
            // Non-heavy orders always route from the current location to the service address.
            startLocation = new LocationInfo(AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude);
            destLocation = new LocationInfo(MapUtils.toDouble(orderInfoResponseModel.latitude), MapUtils.toDouble(orderInfoResponseModel.longitude));
            mapHelper.showRoute(startLocation, destLocation);
        }


        // The distance row appears only for taskStatus "01" and is hidden for every other status.
        if ("01".equals(orderInfoResponseModel.taskStatus)) {
            distanceText.setVisibility(View.VISIBLE);
            updateDistance();
        } else {
            distanceText.setVisibility(View.GONE);
        }
    }

    /**
     * The taskId travels in the arguments bundle, and initData reads it back under the same key.
     */
    public static OrderDetailFragment2 newInstance(int taskId) {


        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.KEY_TASK_ID, taskId);
        OrderDetailFragment2 checkHeavyFragment = new OrderDetailFragment2();
        checkHeavyFragment.setArguments(bundle);
        return checkHeavyFragment;
    }

    /**
     * Measures from the current location to the service address coordinates and appends the text
     * from MapUtils.formatDistance to the tip string.
     */
    private void updateDistance() {
        LatLng from = new LatLng(AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude);
        LatLng to = new LatLng(MapUtils.toDouble(orderInfo.latitude), MapUtils.toDouble(orderInfo.longitude));
        distanceText.setText(getString(R.string.vas_distance_tip) + MapUtils.formatDistance(from, to));
    }

    /**
     * Reusing one dialog means repeated taps update the QR content instead of stacking new
     * dialogs.
     */
    private void showQrCode(OrderQrCodeResponseModel qrCodeResponse) {
        if (qrCodeDialog == null) {
            qrCodeDialog = new VasPayQrCodeDialog(context, qrCodeResponse);
        } else {
            qrCodeDialog.updateQrCode(qrCodeResponse);
        }
        qrCodeDialog.show();
    }

    /**
     * Only the start point moves. The route is redrawn to whatever destLocation currently holds.
     */
    private void updateRoute(LocationInfo currentLocation) {
        startLocation.latitude = currentLocation.latitude;
        startLocation.longitude = currentLocation.longitude;
        mapHelper.showRoute(startLocation, destLocation);
    }

    private void callCustomer() {
        if (orderInfo != null) {
            PhoneDialer.call(context, orderInfo.contactPhone);
        }
    }

    /**
     * Sends the current location when one is known, and null coordinates otherwise. Each call
     * observes a new LiveData with this fragment as owner, and every result goes to bindOrderInfo.
     */
    public void loadOrderInfo() {
        OrderInfoRequestModel orderInfoRequestModel = new OrderInfoRequestModel();
        orderInfoRequestModel.taskId = this.taskId;
        orderInfoRequestModel.latitude = AppConstants.currentLocation == null ? null : AppConstants.currentLocation.latitude;
        orderInfoRequestModel.longitude = AppConstants.currentLocation == null ? null : AppConstants.currentLocation.longitude;
        viewModel.getOrderInfo(orderInfoRequestModel).observe(this, new Observer<OrderInfoResponseModel>() {
            @Override
            public void onChanged(OrderInfoResponseModel model) {

                bindOrderInfo(model);
            }
        });
    }

    public void openMap() {
        if (orderInfo == null) {
            return;
        }

        // The whole bound model goes as an extra, so it must be Parcelable or Serializable for
        // putExtra to accept it.
        Intent goMap = new Intent(context, OrderMapActivity.class);
        goMap.putExtra(AppConstants.KEY_ORDER_INFO, orderInfo);
        startActivity(goMap);
    }

    /**
     * True only when the destination latitude, longitude and address are all non-empty.
     */
    public boolean hasDestination() {
        return !TextUtils.isEmpty(orderInfo.destLatitude) && !TextUtils.isEmpty(orderInfo.destLongitude) && !TextUtils.isEmpty(orderInfo.destAddress);
    }

    public boolean isUnpaid() {
        return "00".equals(orderInfo.payStatus);
    }

    /**
     * A changed address is picked up by fetching the order again, not by editing orderInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddressEvent(ChangeAddressEvent event) {
        loadOrderInfo();
    }

    /**
     * Uses the first item whose taskId matches the bound order and ignores the rest. The three
     * values are shown regardless of showEstimate. They are also written into orderInfo's totals,
     * so openMap passes the latest values. If no item matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrderCost(final OrderCostResponseModel model) {
        if (orderInfo == null) {
            return;
        }

        for (OrderCostItemModel orderCostItemModel : model.list) {
            if (orderCostItemModel.taskId != orderInfo.taskId) {
                continue;
            }

            estimatedCostText.setText(TextUtils.isEmpty(orderCostItemModel.cost) ? "--" : orderCostItemModel.cost);
            estimatedDurationText.setText(TextUtils.isEmpty(orderCostItemModel.time) ? "--" : orderCostItemModel.time);
            estimatedMileageText.setText(TextUtils.isEmpty(orderCostItemModel.mileage) ? "--" : orderCostItemModel.mileage);
            orderInfo.totalCost = orderCostItemModel.cost;
            orderInfo.totalMileage = orderCostItemModel.mileage;
            orderInfo.totalTime = orderCostItemModel.time;
            break;
        }
    }

    /**
     * Asks the server to confirm payment for the bound task. Only a true result closes the pay
     * dialog, shows a toast and reloads; false leaves everything as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void confirmPaid(ConfirmPaidEvent event) {
        OrderOtherCostOptionRequestModel requestModel = new OrderOtherCostOptionRequestModel();
        requestModel.taskId = orderInfo.taskId;
        viewModel.confirmPaid(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (qrCodeDialog != null) {
                        qrCodeDialog.dismissPayDialog();
                    }
                    ToastUtils.showRes(R.string.vas_has_receiver_money);
                    loadOrderInfo();
                }
            }
        });
    }

    /**
     * Closes the pay dialog, shows the event's message and reloads, so the pay tips reflect the
     * new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customerPayFail(CustomerPayFailEvent event) {
        if (qrCodeDialog != null) {
            qrCodeDialog.dismissPayDialog();
        }
        ToastUtils.showText(event.message);
        loadOrderInfo();
    }

    /**
     * Unlike the failure path, the dialog stays open and switches to its success state before the
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customerPaySuccess(CustomerPaySuccessEvent event) {
        if (qrCodeDialog != null) {
            qrCodeDialog.showPaySuccess();
        }
        loadOrderInfo();
    }

    @Override
    protected int getLayoutId() {
        // The EventBus registration made here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.fragment_vas_order_help;
    }

    @Override
    public void onClick(View v) {
        // Each id is the view given this listener in initViews.
        int i = v.getId();
        if (i == R.id.tv_service_address) {
            startNavigation(false);
        } else if (i == R.id.tv_target_address) {
            startNavigation(true);
        } else if (i == R.id.iv_vas_call) {
            callCustomer();
        } else if (i == R.id.fl_vas_map) {
            openMap();
        } else if (i == R.id.ll_vas_pay_tip) {
            loadCostQrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before the map is destroyed, so no later event reaches a fragment whose map
        // is gone.
        EventBus.getDefault().unregister(this);
        mapHelper.onDestroy();
    }

    @Override
    public void onMyLocationChange(LocationInfo location) {
        // Saved before the null check, so positions are stored even before the first order
        // arrives.
        LocationStore.saveLocation(location);
        if (orderInfo == null) {
            return;
        }

        // For heavy rescue, only status "06" with destination coordinates follows the device.
        // Non-heavy orders redraw the route to the service address on every update.
        if (orderInfo.isHeavyRescue) {
            if ("06".equals(orderInfo.taskStatus)) {
                if (!TextUtils.isEmpty(orderInfo.destLatitude) && !TextUtils.isEmpty(orderInfo.destLongitude)) {
                    updateRoute(location);
                }
            }
        } else {
            updateRoute(location);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view must follow the fragment's lifecycle, so pause, resume and state saving are
        // passed on to mapHelper.
        mapHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        costLabel = (TextView) findView(R.id.tv_vas_cost_tip);
        durationLabel = (TextView) findView(R.id.tv_vas_duration_tip);
        courseLabel = (TextView) findView(R.id.tv_vas_course_tip);
        carNumText = (TextView) findView(R.id.tv_vas_car_num);
        distanceText = (TextView) findView(R.id.tv_service_distance);
        productTypeIcon = (ImageView) findView(R.id.iv_vas_order_type);
        productTypeText = (TextView) findView(R.id.tv_vas_order_type);
        carTypeText = (TextView) findView(R.id.tv_vas_car_type);
        incrementProjectText = (TextView) findView(R.id.tv_vas_increment_project);
        discountProjectText = (TextView) findView(R.id.tv_vas_discount_project);
        serviceTimeText = (TextView) findView(R.id.tv_vas_service_time);
        estimatedCostText = (TextView) findView(R.id.tv_vas_estimated_cost);
        estimatedDurationText = (TextView) findView(R.id.tv_vas_estimated_duration);
        estimatedMileageText = (TextView) findView(R.id.tv_vas_estimated_course);
        chargeText = (TextView) findView(R.id.tv_vas_charge);
        customerNameText = (TextView) findView(R.id.tv_vas_customer_name);
        callButton = (ImageView) findView(R.id.iv_vas_call);
        orderNumText = (TextView) findView(R.id.tv_vas_order_num);
        placeOrderTimeText = (TextView) findView(R.id.tv_vas_place_order_time);
        serviceAddressText = (TextView) findView(R.id.tv_service_address);
        targetAddressText = (TextView) findView(R.id.tv_target_address);
        payTipText = (TextView) findView(R.id.tv_pay_tip);
        paySuccessTipText = (TextView) findView(R.id.tv_pay_success_tip);
        qrCodeView = (ImageView) findView(R.id.iv_vas_qrcode);
        mapContainer = (MapContainer) findView(R.id.fl_vas_map);
        chargeLayout = (LinearLayout) findView(R.id.ll_vas_charge);
        payTipLayout = (LinearLayout) findView(R.id.ll_vas_pay_tip);
        // The pay-tip layout's clicks go to loadCostQrCode through onClick.
        payTipLayout.setOnClickListener(this);
        // Must come after mapContainer is found, because initMap adds the map view into it.
        initMap(savedInstanceState);

        callButton.setOnClickListener(this);
        serviceAddressText.setOnClickListener(this);
        targetAddressText.setOnClickListener(this);
        mapContainer.setOnClickListener(this);

    }

    /**
     * A model posted on EventBus is bound directly, without a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderInfo(OrderInfoResponseModel model) {
        bindOrderInfo(model);
    }

    @Override
    protected void initData() {
        // Expects the arguments set by newInstance; the key must match the one used there.
        taskId = getArguments().getInt(AppConstants.KEY_TASK_ID);

        // Created before the first bind, because the heavy-rescue branch writes into these objects
        // instead of replacing them.
        startLocation = new LocationInfo();
        destLocation = new LocationInfo();
        loadOrderInfo();
    }
}
