/*
 * Shows an order's destination on a map with a route from the device's last known location. The
 * user can switch route styles, dial the order's number, hand off to an external navigation app,
 * and change or restore the destination address. Setup runs through initParams (layout), initView
 * (map controller and views) and initData (EventBus registration, order parsing, first route
 * draw), and initData relies on the views that initView binds. The destination lives in
 * targetLatitude, targetLongitude and addressText. A picked PoiItem overwrites them and submits
 * the edit, while the confirm dialog sends the order's own address back.
 */
package com.telrirex.vas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.telrirex.vas.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.telrirex.vas.lib.order.model.event.ChangeAddressEvent;
import com.telrirex.vas.lib.order.model.request.OrderAddressEditRequestModel;
import com.telrirex.vas.model.GrabOrderModel;
import com.telrirex.vas.viewmodel.OrderRouteViewModel;

import library.AddressSearchDialog;
import library.AmapMapController;
import library.AppConstants;
import library.LocationInfo;
import library.MapController;
import library.NavigationUtils;
import library.ToastUtils;
import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map lifecycle callbacks are forwarded to mapHelper from initView, onResume, onPause,
 * onSaveInstanceState and onDestroy, so the embedded map view follows the activity's lifecycle.
 */
public class OrderRouteActivity extends BaseMVActivity<OrderRouteViewModel> implements View.OnClickListener {

    private TextView locationText;
    private TextView addressText;

    private ImageView stepOneIcon;
    private ImageView stepTwoIcon;
    private ImageView stepThreeIcon;
    private ImageView stepOneCheckIcon;
    private ImageView modeIcon;
    private ImageView modeCheckIcon;

    private TextView callPhoneText;

    /**
     * Number used by the call button; while it is empty, dialVirtualNumber shows a toast instead
     * of opening the dialer.
     */
    String virtualNumber = "";

    MapController mapHelper;

    /**
     * Current destination coordinates. They start at 0, are filled from the order in initData, are
     * replaced by a picked PoiItem, and are reset from the order after a successful restore; an
     * empty coordinate string also yields 0.
     */
    double targetLongitude = 0;
    double targetLatitude = 0;

    /**
     * Route endpoints rebuilt by every showLocationRoute call. The bus, ride and drive buttons
     * reuse them, so those buttons depend on a route having been drawn first, which initData does
     * through refreshLocation.
     */
    LocationInfo myLocationPoint;
    LocationInfo targetPoint;
    public AlertDialog mPermissionDialog;

    private ImageView routeIcon;
    private TextView changeAddressText;
    private TextView titleText;
    Handler handler = new Handler();

    private void close() {
        finish();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so null or "" give 0, "31.2" gives 31.2, and any
     * other non-numeric text throws NumberFormatException.
     */
    private double parseCoordinate(String value) {
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    /**
     * Bus mode swaps the step icons and hides the second step before asking the controller for a
     * transit plan between the stored endpoints.
     */
    private void showBusRoute() {
        stepOneIcon.setImageResource(R.drawable.bus_step_one_uncheck);
        stepThreeIcon.setImageResource(R.drawable.bus_step_three);
        modeIcon.setImageResource(R.drawable.blue_bus_ic);
        stepTwoIcon.setVisibility(View.INVISIBLE);
        stepOneCheckIcon.setVisibility(View.VISIBLE);
        modeCheckIcon.setVisibility(View.INVISIBLE);

        mapHelper.planBusRoute(myLocationPoint, targetPoint);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user; an empty or null number shows an error toast instead.
     */
    private void dialVirtualNumber() {
        if (!TextUtils.isEmpty(virtualNumber)) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(
                    "tel:" + virtualNumber));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastUtils.show("电话号码有误！");
        }
    }

    /**
     * Sends the destination now on screen, as set by changeAddressEvent, to the server. isTarget
     * picks which fields are filled: true writes the dest fields, false writes latitude, longitude
     * and contactAddress, and the other set keeps its defaults. The address is read from
     * addressText, so the text must be updated before this runs.
     */
    private void submitAddressEdit() {
        OrderAddressEditRequestModel requestModel = new OrderAddressEditRequestModel();
        if (currentOrder.isTarget()) {
            requestModel.destLatitude = targetLatitude;
            requestModel.destLongitude = targetLongitude;
            requestModel.destAddress = addressText.getText().toString();

        } else {
            requestModel.latitude = targetLatitude;
            requestModel.longitude = targetLongitude;
            requestModel.contactAddress = addressText.getText().toString();
        }
        requestModel.taskId = currentOrder.getTaskId();
        // The result is observed for this activity's lifecycle; only a true result posts
        // ChangeAddressEvent, and false leaves everything unchanged.
        viewModel.editAddress(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new ChangeAddressEvent());
                }
            }
        });
    }

    /**
     * Asks for confirmation before reverting to the order's address; the negative button only
     * closes the dialog.
     */
    private void confirmChangeAddress() {
        new AlertDialog.Builder(this).setMessage(R.string.sweet_dialog_mes9)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                submitOrderAddress();
                            }
                        })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Reverts the destination to the order's own address, using the same isTarget field split as
     * submitAddressEdit.
     */
    private void submitOrderAddress() {
        OrderAddressEditRequestModel requestModel = new OrderAddressEditRequestModel();
        if (currentOrder.isTarget()) {
            // Restores the order's own address. An empty getLatitude/getLongtitude is taken as 0,
            // as in initData; a non-numeric value still throws NumberFormatException here.
            requestModel.destLatitude = parseCoordinate(currentOrder.getLatitude());
            requestModel.destLongitude = parseCoordinate(currentOrder.getLongtitude());
            requestModel.destAddress = currentOrder.getWorkAddress();

        } else {
            requestModel.latitude = parseCoordinate(currentOrder.getLatitude());
            requestModel.longitude = parseCoordinate(currentOrder.getLongtitude());
            requestModel.contactAddress = currentOrder.getWorkAddress();
        }
        requestModel.taskId = currentOrder.getTaskId();
        viewModel.editAddress(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Local state is reset only after the server accepts the revert, so a failed
                // request leaves the picked address and the revert button on screen.
                if (aBoolean) {
                    EventBus.getDefault().post(new ChangeAddressEvent());

                    changeAddressText.setVisibility(View.GONE);
                    targetLatitude = parseCoordinate(currentOrder.getLatitude());
                    targetLongitude = parseCoordinate(currentOrder.getLongtitude());
                    addressText.setText(currentOrder.getWorkAddress());
                    showLocationRoute();
                }
            }
        });
    }

    /**
     * When AppConstants holds no location, the start point falls back to (0, 0). LocationInfo is
     * built with latitude first, then longitude.
     */
    private void showLocationRoute() {
        LocationModel point = AppConstants.currentLocation;
        double lon, lat;
        if (point == null) {
            lon = 0;
            lat = 0;
        } else {
            lon = point.longitude;
            lat = point.latitude;
        }

        // Resets the step icons to the default layout, matching drive mode.
        stepOneIcon.setImageResource(R.drawable.work_location_icon);
        stepThreeIcon.setImageResource(R.drawable.round_bus_step_one_n);
        modeIcon.setImageResource(R.drawable.blue_bus_ic);
        stepTwoIcon.setVisibility(View.VISIBLE);
        stepOneCheckIcon.setVisibility(View.INVISIBLE);
        modeCheckIcon.setVisibility(View.INVISIBLE);

        myLocationPoint = new LocationInfo(lat, lon);
        targetPoint = new LocationInfo(targetLatitude, targetLongitude);

        // Markers are added before the route request, and every call adds both markers again.
        mapHelper.addMarker(myLocationPoint, R.drawable.point_my_location);
        mapHelper.addMarker(targetPoint, R.drawable.point_location_grey);
        mapHelper.showRoute(myLocationPoint, targetPoint);
    }

    /**
     * The search dialog opens only when the order's edit flag is set; otherwise tapping the
     * address does nothing.
     */
    private void showAddressPicker() {
        if (grabOrder.edit) {
            new AddressSearchDialog(this, addressText.getText().toString()).show();
        }
    }

    /**
     * Passes the shown address and the current target coordinates, so after a pick, external
     * navigation receives the picked destination rather than the order's original one.
     */
    private void openMapApp() {
        NavigationUtils.showNavigationDialog(this, addressText.getText().toString(), targetLatitude, targetLongitude);
    }

    /**
     * Drive mode requests the default route between the existing endpoints again, without adding
     * markers.
     */
    private void showDriveRoute() {

        stepOneIcon.setImageResource(R.drawable.work_location_icon);
        stepThreeIcon.setImageResource(R.drawable.round_bus_step_one_n);
        modeIcon.setImageResource(R.drawable.blue_bus_ic);
        stepTwoIcon.setVisibility(View.VISIBLE);
        stepOneCheckIcon.setVisibility(View.INVISIBLE);
        modeCheckIcon.setVisibility(View.INVISIBLE);

        mapHelper.showRoute(myLocationPoint, targetPoint);
    }

    /**
     * Ride mode shows the ride icon with its check mark and asks the controller for a walking
     * plan.
     */
    private void showRideRoute() {

        stepOneIcon.setImageResource(R.drawable.bus_step_one_uncheck);
        stepThreeIcon.setImageResource(R.drawable.round_bus_step_one_n);
        modeIcon.setImageResource(R.drawable.blue_ride_ic);
        stepTwoIcon.setVisibility(View.INVISIBLE);
        stepOneCheckIcon.setVisibility(View.INVISIBLE);
        modeCheckIcon.setVisibility(View.VISIBLE);

        mapHelper.planWalkRoute(myLocationPoint, targetPoint);
    }

    /**
     * Receives a picked PoiItem on the main thread while registered, between initData and
     * onDestroy. Province, city, district and snippet are joined without separators into one
     * address line. The revert button is then shown and the route redrawn before the edit is
     * submitted; setText must come before submitAddressEdit because that method reads addressText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddressEvent(PoiItem poiItem) {
        targetLatitude = poiItem.getLatLonPoint().getLatitude();
        targetLongitude = poiItem.getLatLonPoint().getLongitude();
        addressText.setText(poiItem.getProvinceName()
                + poiItem.getCityName()
                + poiItem.getAdName()
                + poiItem.getSnippet());
        changeAddressText.setVisibility(View.VISIBLE);

        showLocationRoute();
        submitAddressEdit();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The controller's view is added to map_container, and its onCreate receives the saved
        // state, pairing with onSaveInstanceState below.
        mapHelper = new AmapMapController(this);
        mapHelper.onCreate(savedInstanceState);
        FrameLayout fragmentContainer = findViewById(R.id.map_container);
        fragmentContainer.addView(mapHelper.getView());

        routeIcon = findViewById(R.id.route_icon);
        changeAddressText = findViewById(R.id.btn_cbd);
        titleText = findViewById(R.id.title_cbd);
        locationText = findViewById(R.id.tv_location_and_distance);
        addressText = findViewById(R.id.tv_address);
        stepOneIcon = findViewById(R.id.iv_mode_a);
        stepTwoIcon = findViewById(R.id.iv_mode_b);
        stepThreeIcon = findViewById(R.id.iv_mode_c);
        stepOneCheckIcon = findViewById(R.id.iv_mode_a_check);
        modeIcon = findViewById(R.id.iv_mode);
        modeCheckIcon = findViewById(R.id.iv_mode_check);
        callPhoneText = findViewById(R.id.btn_click_call_customer);

        // Every clickable area shares this activity's onClick, which dispatches by view id.
        findViewById(R.id.layout_bus_route).setOnClickListener(this);
        findViewById(R.id.layout_mode_c).setOnClickListener(this);
        findViewById(R.id.layout_mode_b).setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.btn_cbd).setOnClickListener(this);
        findViewById(R.id.btn_munavi).setOnClickListener(this);
        findViewById(R.id.btn_click_call_customer).setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bus_route:
                showBusRoute();
                break;
            case R.id.layout_mode_c:
                showRideRoute();
                break;
            case R.id.layout_mode_b:
                showDriveRoute();
                break;
            case R.id.btn_munavi:
                openMapApp();
                break;

            // btn_cbd is the revert button, made visible only after an address has been picked.
            case R.id.btn_cbd:
                confirmChangeAddress();
                break;
            case R.id.btn_click_call_customer:
                dialVirtualNumber();
                break;
            case R.id.back_layout:
                close();
                break;
            case R.id.layout_address:
                showAddressPicker();
                break;
        }
    }

    /**
     * Unregisters from EventBus to pair with initData's register, drops any pending handler
     * messages and destroys the map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        mapHelper.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.onResume();
        if (mPermissionDialog != null) {
            mPermissionDialog.isShowing();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapHelper.onSaveInstanceState(outState);
    }

    GrabOrderModel grabOrder;

    /**
     * Redraws from the latest AppConstants location. It clears the loading indicator, shows the
     * location's address or an empty string when there is none, and rebuilds both endpoints and
     * the route.
     */
    public void refreshLocation() {
        locationRefreshed = true;
        dismissLoading();

        LocationModel point = AppConstants.currentLocation;
        if (point != null && point.address != null) {
            locationText.setText(point.address);
        } else {
            locationText.setText("");
        }

        showLocationRoute();
    }

    boolean locationRefreshed;
    /**
     * Holds the same object as grabOrder; submit and restore read the task id and the original
     * address from it.
     */
    GrabOrderModel currentOrder;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        if (getIntent().getParcelableExtra("grabOrderModel") != null) {
            grabOrder = getIntent().getParcelableExtra("grabOrderModel");
            currentOrder = grabOrder;
            virtualNumber = grabOrder.getVirtualNumber();

            // An empty latitude or longitude string leaves that target coordinate at 0, and the
            // work address is shown only when it is non-empty.
            if (!TextUtils.isEmpty(grabOrder.getLatitude())) {
                targetLatitude = Double.parseDouble(grabOrder.getLatitude());
            }

            if (!TextUtils.isEmpty(grabOrder.getLongtitude())) {
                targetLongitude = Double.parseDouble(grabOrder.getLongtitude());
            }

            if (!TextUtils.isEmpty(grabOrder.getWorkAddress())) {
                addressText.setText(grabOrder.getWorkAddress());
            }

            // Uses a custom call-button label from the order when present, otherwise the default
            // string resource.
            String phoneTx = grabOrder.callPhoneTxt;
            if (!TextUtils.isEmpty(phoneTx)) {
                callPhoneText.setText(grabOrder.callPhoneTxt);
            } else {
                callPhoneText.setText(getString(R.string.btn_click_call_customer));
            }
        }

        // When editing is not allowed, the route icon is dimmed to 20% opacity and the title is
        // drawn in the hint colour.
        routeIcon.setAlpha(grabOrder.edit ? 1.0f : 0.2f);
        titleText.setTextColor(ContextCompat.getColor(this, grabOrder.edit ? R.color.route_text_color : R.color.text_color_hint));
        // Draws the first route, which also fills myLocationPoint and targetPoint for the mode
        // buttons.
        refreshLocation();
    }

    @Override
    protected void initParams() {
        // Sets the layout whose views initView looks up by id.
        setContentView(R.layout.activity_order_route);
    }
}
