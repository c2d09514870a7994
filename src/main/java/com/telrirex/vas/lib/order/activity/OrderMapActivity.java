/*
 * Shows one service order on a map and moves it through its status steps. The order comes from the
 * launching intent and is drawn at once. After that, each successful slide action, address edit or
 * saved extra cost calls a view-model request and then re-fetches the order through getOrderInfo.
 * That method replaces orderInfo, posts it on EventBus and redraws everything through
 * refreshOrderView. The route endpoints startPoint and endPoint are shared between that redraw and
 * the location callback, which change their fields in place. The activity's own lifecycle methods
 * forward pause, resume, save and destroy to the map controller.
 */
package com.telrirex.vas.lib.order.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.order.model.event.RefreshOrderListEvent;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderArriveRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderInfoRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderOtherCostOptionRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderSaveOtherCostModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCostItemModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderInfoResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherCostOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderOtherPriceOptionModel;
import com.telrirex.vas.lib.order.model.response.OrderSaveOtherCostListAndOtherCostOptionModel;
import com.telrirex.vas.lib.order.viewmodel.OrderDetailViewModel;
import com.telrirex.vas.lib.widget.SlideLockView;

import java.util.List;

import library.AddressSearchDialog;
import library.AmapMapController;
import library.AppConstants;
import library.LocationInfo;
import library.MapController;
import library.NavigationBar;
import library.NavigationUtils;
import library.NumberUtils;
import library.OtherCostDialog;
import library.PhoneDialer;
import library.SingletonManager;
import library.SpUtils;
import library.ToastUtils;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderMapActivity extends BaseMVActivity<OrderDetailViewModel> implements View.OnClickListener,
        SlideLockView.SlideLockListener, MapController.MapLocationListener {
    LinearLayout rootLayout;

    RelativeLayout bottomLayout, goEndLayout, otherPriceLayout, contactCustomerLayout;
    SlideLockView slideLockView;

    TextView costTipText, durationTipText, courseTipText, contactCustomerText;
    TextView targetAddressText;
    Button changeDistanceButton;
    TextView estimatedCostText;
    TextView estimatedDurationText;
    TextView estimatedCourseText;

    TextView otherPriceText;
    TextView goStartText;
    TextView goEndText;

    MapController mapView;
    FrameLayout mapContainer;

    /**
     * Route endpoints passed to mapView.showRoute. initData creates them empty, and
     * refreshOrderView and moveStartMarker then overwrite their fields, so they must exist before
     * either of those runs.
     */
    LocationInfo startPoint;
    LocationInfo endPoint;

    /**
     * Current order. Each getOrderInfo response replaces it, and changeOrderCost patches its
     * totals in place.
     */
    OrderInfoResponseModel orderInfo;
    /**
     * Cached extra-cost options. It is null until loadOtherCostOption or loadOtherCostWithOption
     * fills it, and onClick uses that null to pick which request to send.
     */
    OrderOtherCostOptionModel otherCostOption;
    /**
     * Dialog built most recently by showOtherCostDialog; saveOtherCost2 dismisses it after a
     * successful save.
     */
    OtherCostDialog otherCostDialog;

    /**
     * Makes sure the location listener is attached only once, on the first refresh that has an
     * order; later refreshes skip the call.
     */
    boolean mapListenerBound;

    /**
     * Does nothing until an order is loaded.
     */
    private void callCustomer() {
        if (orderInfo != null) {
            PhoneDialer.call(this, orderInfo.contactPhone);
        }
    }

    /**
     * Used once the options are already cached. It fetches only this task's saved cost list and
     * opens the dialog with that list and the cached options.
     */
    private void showSavedOtherCost() {
        OrderOtherCostOptionRequestModel model = new OrderOtherCostOptionRequestModel();
        model.taskId = orderInfo.taskId;
        viewModel.getOrderSaveOtherCostList(model).observe(this, new Observer<OrderOtherCostOptionModel>() {
            @Override
            public void onChanged(OrderOtherCostOptionModel model) {
                showOtherCostDialog(model);
            }
        });
    }

    /**
     * Fetches the saved costs and the options in one request. It stores the options before
     * building the dialog so that showOtherCostDialog passes them in with the saved list.
     */
    private void loadOtherCostWithOption() {
        OrderOtherCostOptionRequestModel model = new OrderOtherCostOptionRequestModel();
        model.taskId = orderInfo.taskId;
        viewModel.getOrderSaveOtherCostListAndOtherCostOption(model).observe(this, new Observer<OrderSaveOtherCostListAndOtherCostOptionModel>() {
            @Override
            public void onChanged(OrderSaveOtherCostListAndOtherCostOptionModel model) {
                otherCostOption = model.orderOtherCostOption;
                showOtherCostDialog(model.orderSaveOtherCostList);
            }
        });
    }

    /**
     * Loads only the options and opens no dialog. This lets a later click take the shorter
     * showSavedOtherCost path.
     */
    private void loadOtherCostOption() {
        OrderOtherCostOptionRequestModel model = new OrderOtherCostOptionRequestModel();
        model.taskId = orderInfo.taskId;
        viewModel.getOrderOtherCostOption(model).observe(this, new Observer<OrderOtherCostOptionModel>() {
            @Override
            public void onChanged(OrderOtherCostOptionModel model) {
                otherCostOption = model;
            }
        });
    }


    /**
     * With no destination address, it shows a toast only when the destination is editable and
     * otherwise does nothing. With an address, it opens the navigation chooser with the parsed
     * destination coordinates.
     */
    private void navigateToDest() {
        if (orderInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(orderInfo.destAddress)) {
            if (orderInfo.destAddressEditable) {
                ToastUtils.show(R.string.vas_dest_address_no_null);
            }
        } else {
            NavigationUtils.showNavigationDialog(this, orderInfo.destAddress, NumberUtils.parseDouble(orderInfo.destLatitude),
                    NumberUtils.parseDouble(orderInfo.destLongitude));
        }
    }

    /**
     * Redraws the whole screen from orderInfo: the route, the labels, the enabled states and the
     * slider. Heavy-rescue orders choose the route by taskStatus, and all other orders always
     * route from the current location to the order location.
     */
    private void refreshOrderView() {
        if (orderInfo == null) {
            return;
        }
        if (!mapListenerBound) {
            mapListenerBound = true;
            mapView.setLocationListener(this);
        }
        // Heavy rescue: "06" routes from the current location to the destination. "07" and "03"
        // show the recorded start-work to end-work route. Any other status routes from the order
        // location to the destination, or only centres the map when there is no destination.
        if (orderInfo.isHeavyRescue) {
            if ("06".equals(orderInfo.taskStatus)) {
                // In this status the start point follows location updates through
                // onMyLocationChange rather than the map's own my-location layer.
                mapView.setMyLocationEnabled(false);
                startPoint.latitude = AppConstants.currentLocation.latitude;
                startPoint.longitude = AppConstants.currentLocation.longitude;
                // The route is drawn only when both destination coordinates are present; otherwise
                // the map keeps whatever it showed before.
                if ((!TextUtils.isEmpty(orderInfo.destLatitude)) && (!TextUtils.isEmpty(orderInfo.destLongitude))) {
                    endPoint.latitude = NumberUtils.parseDouble(orderInfo.destLatitude);
                    endPoint.longitude = NumberUtils.parseDouble(orderInfo.destLongitude);
                    mapView.showRoute(startPoint, endPoint);
                }
            } else if ("07".equals(orderInfo.taskStatus) || "03".equals(orderInfo.taskStatus)) {
                mapView.setMyLocationEnabled(false);
                // All four recorded work coordinates must be present. If any one is empty, no
                // route is drawn.
                if (!(TextUtils.isEmpty(orderInfo.startWorkLatitude)
                        || TextUtils.isEmpty(orderInfo.startWorkLongitude)
                        || TextUtils.isEmpty(orderInfo.endWorkLatitude)
                        || TextUtils.isEmpty(orderInfo.endWorkLongitude))
                ) {
                    startPoint.latitude = NumberUtils.parseDouble(orderInfo.startWorkLatitude);
                    startPoint.longitude = NumberUtils.parseDouble(orderInfo.startWorkLongitude);
                    endPoint.latitude = NumberUtils.parseDouble(orderInfo.endWorkLatitude);
                    endPoint.longitude = NumberUtils.parseDouble(orderInfo.endWorkLongitude);
                    mapView.showRoute(startPoint, endPoint);
                }
            } else {
                mapView.setMyLocationEnabled(true);
                startPoint.latitude = NumberUtils.parseDouble(orderInfo.latitude);
                startPoint.longitude = NumberUtils.parseDouble(orderInfo.longitude);
                if ((!TextUtils.isEmpty(orderInfo.destLatitude)) && (!TextUtils.isEmpty(orderInfo.destLongitude))) {
                    endPoint.latitude = NumberUtils.parseDouble(orderInfo.destLatitude);
                    endPoint.longitude = NumberUtils.parseDouble(orderInfo.destLongitude);
                    mapView.showRoute(startPoint, endPoint);
                } else {
                    mapView.moveCamera(new LocationInfo(AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude));  //否则把地图中心移到我的位置
                }
            }
            Drawable endIconDrawable = getResources().getDrawable(R.drawable.icon_end);
            targetAddressText.setCompoundDrawablesWithIntrinsicBounds(endIconDrawable, null, null, null);
            changeDistanceButton.setVisibility(orderInfo.destAddressEditable ? View.VISIBLE : View.GONE);
            // Half transparency marks the go-to-destination entry as inert while there is no
            // destination address; navigateToDest then only toasts or does nothing.
            goEndText.setAlpha(TextUtils.isEmpty(orderInfo.destAddress) ? 0.5f : 1f);
            goEndLayout.setVisibility(View.VISIBLE);
        } else {
            mapView.setMyLocationEnabled(false);
            // Unlike the heavy-rescue branch, this one replaces the endpoint objects.
            // onMyLocationChange then moves this new start point as the device moves.
            startPoint = new LocationInfo(AppConstants.currentLocation.latitude, AppConstants.currentLocation.longitude);
            endPoint = new LocationInfo(NumberUtils.parseDouble(orderInfo.latitude), NumberUtils.parseDouble(orderInfo.longitude));
            mapView.showRoute(startPoint, endPoint);
            Drawable endIconDrawable = getResources().getDrawable(R.drawable.icon_order_location);
            targetAddressText.setCompoundDrawablesWithIntrinsicBounds(endIconDrawable, null, null, null);
            changeDistanceButton.setVisibility(orderInfo.addressEditable ? View.VISIBLE : View.GONE);
            goEndLayout.setVisibility(View.GONE);
        }
        // showEstimate picks both the label wording and which group of fields is shown. For
        // example, when showEstimate is true and estimateCost is empty, the label says estimated
        // cost and the value shows "--".
        costTipText.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_cost : R.string.vas_total_cost));
        durationTipText.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_duration : R.string.vas_total_duration));
        courseTipText.setText(getString(orderInfo.showEstimate ? R.string.vas_estimated_course : R.string.vas_total_course));

        estimatedCostText.setText(orderInfo.showEstimate ?
                (TextUtils.isEmpty(orderInfo.estimateCost) ? "--" : orderInfo.estimateCost) :
                (TextUtils.isEmpty(orderInfo.totalCost) ? "--" : orderInfo.totalCost));
        estimatedDurationText.setText(orderInfo.showEstimate ?
                (TextUtils.isEmpty(orderInfo.estimateTime) ? "--" : orderInfo.estimateTime) :
                (TextUtils.isEmpty(orderInfo.totalTime) ? "--" : orderInfo.totalTime));
        estimatedCourseText.setText(orderInfo.showEstimate ?
                (TextUtils.isEmpty(orderInfo.estimateMileage) ? "--" : orderInfo.estimateMileage) :
                (TextUtils.isEmpty(orderInfo.totalMileage) ? "--" : orderInfo.totalMileage));

        // Heavy-rescue orders show the destination, or a placeholder string when it is empty.
        // Other orders show the contact address as it is, with no placeholder.
        targetAddressText.setText(orderInfo.isHeavyRescue ?
                (TextUtils.isEmpty(orderInfo.destAddress) ?
                        getString(R.string.vas_no_end_address) : orderInfo.destAddress) : orderInfo.contactAddress);

        // Extra costs can be opened only while isOrderInProgress is true; otherwise the entry is
        // disabled and dimmed.
        otherPriceLayout.setEnabled(isOrderInProgress());
        otherPriceText.setAlpha(isOrderInProgress() ? 1f : 0.5f);

        // Statuses "03" and "07" block contacting the customer. updateSlideButton hides the bottom
        // bar for exactly these two statuses.
        final boolean onlyWatching = "03".equals(orderInfo.taskStatus) || "07".equals(orderInfo.taskStatus);
        contactCustomerLayout.setEnabled(!onlyWatching);
        contactCustomerText.setAlpha(onlyWatching ? 0.5f : 1f);

        updateSlideButton();
    }

    /**
     * True for every status except "01", "07" and "03", so "02", "05" and "06" count as in
     * progress. orderInfo must be non-null.
     */
    private boolean isOrderInProgress() {
        return !("01".equals(orderInfo.taskStatus) ||
                "07".equals(orderInfo.taskStatus) ||
                "03".equals(orderInfo.taskStatus));
    }

    /**
     * Sends the dialog's edited list for this task. On success it closes the dialog, shows a toast
     * and re-fetches the order so the totals refresh. On a false result the dialog stays open.
     */
    private void saveOtherCost2(List<OrderOtherPriceOptionModel> data) {
        OrderSaveOtherCostModel model = new OrderSaveOtherCostModel();
        model.taskId = orderInfo.taskId;
        model.list = data;
        viewModel.saveOtherCost(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    otherCostDialog.dismiss();
                    ToastUtils.show(R.string.vas_save_success);
                    getOrderInfo();
                }
            }
        });
    }

    @Override
    public void onSlideLockSuccess() {
        switch (orderInfo.taskStatus) {
            case "01":
                makeOrder();
                break;
            case "02":
                arrivePlace();
                break;
            case "05":
                if (orderInfo.isHeavyRescue) {
                    startWork();
                } else {
                    endWork();
                }
                break;
            case "06":
                endWork();
                break;
        }
    }

    @Override
    protected void onErrorHandled() {
        slideLockView.reset();
    }

    /**
     * For each actionable status it shows and resets the slider with matching text and icon. "03"
     * and "07" hide the whole bottom layout, and no branch here makes it visible again. Any other
     * status leaves the slider as it was.
     */
    private void updateSlideButton() {
        switch (orderInfo.taskStatus) {
            case "01":
                slideLockView.setVisibility(View.VISIBLE);
                slideLockView.reset();
                slideLockView.setSlideText(getString(R.string.vas_slide_make_order));
                slideLockView.setSlideImage(R.drawable.icon_order);
                break;
            case "02":
                slideLockView.setVisibility(View.VISIBLE);
                slideLockView.reset();
                slideLockView.setSlideText(getString(R.string.vas_slide_confirm_arrive));
                slideLockView.setSlideImage(R.drawable.icon_site);
                break;
            case "05":
                slideLockView.setVisibility(View.VISIBLE);
                slideLockView.reset();
                if (orderInfo.isHeavyRescue) {
                    slideLockView.setSlideText(getString(R.string.vas_slide_start_cost));
                    slideLockView.setSlideImage(R.drawable.icon_jifei);
                } else {
                    slideLockView.setSlideText(getString(R.string.vas_slide_end_work));
                    slideLockView.setSlideImage(R.drawable.icon_vas_finish_cost);
                }
                break;
            case "06":
                slideLockView.setVisibility(View.VISIBLE);
                slideLockView.reset();
                slideLockView.setSlideText(getString(R.string.vas_slide_end_cost));
                slideLockView.setSlideImage(R.drawable.icon_vas_finish_cost);
                break;
            case "03":
            case "07":
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Re-fetches the order for the current task and sends null coordinates when no location is
     * known. Each response replaces orderInfo and is posted on EventBus for other subscribers
     * before the screen is redrawn. Every successful action in this class ends with this call.
     */
    public void getOrderInfo() {
        OrderInfoRequestModel model = new OrderInfoRequestModel();
        model.taskId = orderInfo.taskId;
        model.latitude = AppConstants.currentLocation == null ? null : AppConstants.currentLocation.latitude;
        model.longitude = AppConstants.currentLocation == null ? null : AppConstants.currentLocation.longitude;
        viewModel.getOrderInfo(model).observe(this, new Observer<OrderInfoResponseModel>() {
            @Override
            public void onChanged(OrderInfoResponseModel model) {
                orderInfo = model;
                EventBus.getDefault().post(orderInfo);
                refreshOrderView();
            }
        });

    }

    /**
     * With no known location it sends "0.0" strings and an empty address. On success it also posts
     * RefreshOrderListEvent so other subscribers can reload their order lists.
     */
    public void makeOrder() {
        OrderTakeRequestModel model = new OrderTakeRequestModel();
        model.taskId = orderInfo.taskId;
        model.latitude = AppConstants.currentLocation == null ? "0.0" : String.valueOf(AppConstants.currentLocation.latitude);
        model.longitude = AppConstants.currentLocation == null ? "0.0" : String.valueOf(AppConstants.currentLocation.longitude);
        model.address = AppConstants.currentLocation == null ? "" : AppConstants.currentLocation.address;
        viewModel.takeOrder(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) { //接单成功
                    ToastUtils.show(R.string.vas_make_order_success);
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    getOrderInfo();
                }
            }
        });
    }

    /**
     * With no known location it sends 0 coordinates and an empty address. On success it re-fetches
     * the order and then posts RefreshOrderListEvent.
     */
    public void arrivePlace() {
        OrderArriveRequestModel model = new OrderArriveRequestModel();
        model.taskId = orderInfo.taskId;
        model.latitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.latitude;
        model.longitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.longitude;
        model.address = AppConstants.currentLocation == null ? "" : AppConstants.currentLocation.address;
        viewModel.arrival(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(R.string.vas_arrive_place_success);
                    getOrderInfo();
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                }
            }
        });
    }

    /**
     * It refuses to start unless the destination latitude, longitude and address are all set, and
     * resets the slider by hand because no request is sent. On success it sets the cost flag to
     * "1" in both BaseApplication and stored preferences. It then starts the manager held by
     * SingletonManager with this activity before re-fetching the order.
     */
    public void startWork() {
        if (TextUtils.isEmpty(orderInfo.destLatitude)
                || TextUtils.isEmpty(orderInfo.destLongitude)
                || TextUtils.isEmpty(orderInfo.destAddress)) {
            ToastUtils.show(R.string.vas_dest_address_no_null);
            slideLockView.reset();
            return;
        }
        OrderArriveRequestModel model = new OrderArriveRequestModel();
        model.taskId = orderInfo.taskId;
        model.latitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.latitude;
        model.longitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.longitude;
        model.address = AppConstants.currentLocation == null ? "" : AppConstants.currentLocation.address;
        viewModel.startWork(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(R.string.vas_order_start_cost);

                    BaseApplication.hasCost = "1";
                    SpUtils.put(AppConstants.KEY_HAS_COST, "1");
                    SingletonManager.getInstance().getManager().start(OrderMapActivity.this);
                    getOrderInfo();
                }
            }
        });
    }

    /**
     * Uses the same location fallbacks as arrivePlace. The toast wording depends on whether
     * orderInfo is heavy rescue at the time the response arrives.
     */
    public void endWork() {
        OrderArriveRequestModel model = new OrderArriveRequestModel();
        model.taskId = orderInfo.taskId;
        model.latitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.latitude;
        model.longitude = AppConstants.currentLocation == null ? 0d : AppConstants.currentLocation.longitude;
        model.address = AppConstants.currentLocation == null ? "" : AppConstants.currentLocation.address;
        viewModel.endWork(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (orderInfo.isHeavyRescue) {
                        ToastUtils.show(R.string.vas_order_end_cost);
                    } else {
                        ToastUtils.show(R.string.vas_order_end_work);
                    }
                    getOrderInfo();
                }
            }
        });
    }

    /**
     * Builds a new dialog on every call, holding the task id, the cached otherCostOption and the
     * given saved list. Saving in the dialog goes to saveOtherCost2.
     */
    private void showOtherCostDialog(OrderOtherCostOptionModel model) {
        otherCostDialog = new OtherCostDialog(this, orderInfo.taskId, otherCostOption, model, new OtherCostDialog.OnSaveListener() {
            @Override
            public void onSave(List<OrderOtherPriceOptionModel> data) {
                saveOtherCost2(data);
            }
        });
        otherCostDialog.show();
    }

    /**
     * Changes startPoint in place and redraws the route to the unchanged endPoint.
     */
    private void moveStartMarker(LocationInfo info) {
        startPoint.latitude = info.latitude;
        startPoint.longitude = info.longitude;
        mapView.showRoute(startPoint, endPoint);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.vas_rootView);
        new NavigationBar.Builder(this, rootLayout)
                .setTitle(getString(R.string.vas_order_detail))
                .setBackClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create();
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        slideLockView = (SlideLockView) findViewById(R.id.slideLockView);
        slideLockView.setSlideLockListener(this);
        costTipText = findViewById(R.id.tv_vas_cost_tip);
        durationTipText = findViewById(R.id.tv_vas_duration_tip);
        courseTipText = findViewById(R.id.tv_vas_course_tip);
        targetAddressText = findViewById(R.id.tv_target_address);
        changeDistanceButton = (Button) findViewById(R.id.bt_vas_change_distance);
        estimatedCostText = (TextView) findViewById(R.id.tv_vas_estimated_cost);
        estimatedDurationText = (TextView) findViewById(R.id.tv_vas_estimated_duration);
        estimatedCourseText = (TextView) findViewById(R.id.tv_vas_estimated_course);
        otherPriceText = findViewById(R.id.tv_vas_other_price);
        goStartText = findViewById(R.id.tv_vas_go_start);
        goEndText = findViewById(R.id.tv_vas_go_end);
        contactCustomerText = findViewById(R.id.tv_vas_contact_customer);

        // The map controller gets onCreate with the saved state before its view is added to the
        // container. The zoom and my-location buttons are hidden.
        mapView = new AmapMapController(this);
        mapView.onCreate(savedInstanceState);
        mapView.setZoomControlsEnabled(false);
        mapView.setMyLocationButtonEnabled(false);
        mapContainer = findViewById(R.id.fl_vas_map);
        mapContainer.addView(mapView.getView());
        otherPriceLayout = findViewById(R.id.rl_vas_other_price);
        goEndLayout = findViewById(R.id.rl_vas_go_end);
        contactCustomerLayout = findViewById(R.id.rl_vas_contact_customer);
        otherPriceLayout.setOnClickListener(this);
        changeDistanceButton.setOnClickListener(this);
        findViewById(R.id.rl_vas_go_start).setOnClickListener(this);
        goEndLayout.setOnClickListener(this);
        findViewById(R.id.rl_vas_contact_customer).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        orderInfo = getIntent().getParcelableExtra(AppConstants.KEY_ORDER_INFO);
        startPoint = new LocationInfo();
        endPoint = new LocationInfo();
        refreshOrderView();
        if (isOrderInProgress()) {
            loadOtherCostOption();
        }
    }

    @Override
    protected void initParams() {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vas_order_map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddressEvent(PoiItem poiItem) {
        StringBuilder builder = new StringBuilder();
        builder.append(poiItem.getProvinceName())
                .append(poiItem.getCityName())
                .append(poiItem.getAdName())
                .append(poiItem.getSnippet());

        OrderAddressEditRequestModel model = new OrderAddressEditRequestModel();
        if (orderInfo.isHeavyRescue) {
            model.destLatitude = poiItem.getLatLonPoint().getLatitude();
            model.destLongitude = poiItem.getLatLonPoint().getLongitude();
            model.destAddress = builder.toString();
        } else {
            model.latitude = poiItem.getLatLonPoint().getLatitude();
            model.longitude = poiItem.getLatLonPoint().getLongitude();
            model.contactAddress = builder.toString();
        }
        model.taskId = orderInfo.taskId;

        viewModel.editAddress(model).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    getOrderInfo();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeOrderCost(OrderCostResponseModel model) {
        if (orderInfo == null) {
            return;
        }
        for (OrderCostItemModel itemModel : model.list) {
            if (itemModel.taskId != orderInfo.taskId) continue;
            estimatedCostText.setText(TextUtils.isEmpty(itemModel.cost) ? "--" : itemModel.cost);
            estimatedDurationText.setText(TextUtils.isEmpty(itemModel.time) ? "--" : itemModel.time);
            estimatedCourseText.setText(TextUtils.isEmpty(itemModel.mileage) ? "--" : itemModel.mileage);
            orderInfo.totalCost = itemModel.cost;
            orderInfo.totalMileage = itemModel.mileage;
            orderInfo.totalTime = itemModel.time;
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_vas_other_price) {
            if (otherCostOption == null) {
                loadOtherCostWithOption();
            } else {
                showSavedOtherCost();
            }
        } else if (v.getId() == R.id.rl_vas_go_start) {
            if (orderInfo == null) {
                return;
            }
            NavigationUtils.showNavigationDialog(this, orderInfo.contactAddress, NumberUtils.parseDouble(orderInfo.latitude),
                    NumberUtils.parseDouble(orderInfo.longitude));
        } else if (v.getId() == R.id.rl_vas_go_end) {
            navigateToDest();
        } else if (v.getId() == R.id.rl_vas_contact_customer) {
            callCustomer();
        } else if (v.getId() == R.id.bt_vas_change_distance) {
            if (orderInfo.isHeavyRescue) {
                new AddressSearchDialog(this, orderInfo.destAddress).show();
            } else {
                new AddressSearchDialog(this, orderInfo.contactAddress).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }

    @Override
    public void onMyLocationChange(LocationInfo locationInfo) {
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.isHeavyRescue) {
            if ("06".equals(orderInfo.taskStatus) && (!TextUtils.isEmpty(orderInfo.destLatitude))
                    && (!TextUtils.isEmpty(orderInfo.destLatitude))) {
                moveStartMarker(locationInfo);
            }
        } else {
            moveStartMarker(locationInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
