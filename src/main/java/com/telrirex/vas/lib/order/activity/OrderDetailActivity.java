/*
 * Shows one order's detail screen and lets the user move the order forward with a slide-to-confirm
 * control. It reads the order from the intent and builds a tabbed pager. The first page depends on
 * the order's service or product type, and a material-upload page is added for later statuses.
 * setOrderStatus records the current status and cost flag and sets the header, tip and slider for
 * that status; onSlideLockSuccess later dispatches on that stored status to the take, arrive,
 * start-work, end-work or complete calls on the view model. A successful call reloads the order
 * through getOrderInfo and posts RefreshOrderListEvent. The activity is registered with EventBus
 * from initParams until onDestroy.
 */
package com.telrirex.vas.lib.order.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.telrirex.vas.lib.order.model.event.ChangeAddressEvent;
import com.telrirex.vas.lib.order.model.event.ProductChangeStatusEvent;
import com.telrirex.vas.lib.order.model.event.RefreshOrderListEvent;
import com.telrirex.vas.lib.order.model.request.OrderArriveRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCancelRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderCompleteRequestModel;
import com.telrirex.vas.lib.order.model.request.OrderTakeRequestModel;
import com.telrirex.vas.lib.order.model.response.OrderCancelOptionResponseModel;
import com.telrirex.vas.lib.order.model.response.OrderListModel;
import com.telrirex.vas.lib.order.viewmodel.OrderDetailViewModel;
import com.telrirex.vas.lib.widget.SlideLockView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import library.AppConstants;
import library.CancelOrderDialog;
import library.KeyboardUtils;
import library.NavigationBar;
import library.OrderCustomerFeedbackFragment;
import library.OrderDetailFragment2;
import library.OrderDetailFragment3;
import library.OrderFragmentPagerAdapter;
import library.OrderMaterialUploadFragment;
import library.SingletonManager;
import library.SpUtils;
import library.ToastUtils;
import androidx.lifecycle.Observer;
import library.VasOrderDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */

@Deprecated
public class OrderDetailActivity extends BaseMVActivity<OrderDetailViewModel> implements SlideLockView.SlideLockListener {
    LinearLayout rootView;
    TextView orderStatusView, orderStatusTipView;
    ImageView orderStatusImage;
    SlidingTabLayout tabLayout;
    RelativeLayout bottomLayout;
    ViewPager viewPager;
    OrderFragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;
    /**
     * At most one of taskFragment, serviceOrderFragment and productOrderFragment is assigned,
     * chosen by type in initFragments; the other two stay null.
     */
    OrderDetailFragment3 taskFragment;
    OrderDetailFragment2 serviceOrderFragment;
    VasOrderDetailFragment productOrderFragment;//产品订单
    /**
     * Always created in initFragments, even when it is not yet one of the pages, so later code can
     * call it before its tab exists.
     */
    OrderMaterialUploadFragment materialFragment;

    OrderListModel order;
    OrderCancelOptionResponseModel cancelOption;
    CancelOrderDialog cancelDialog;
    /**
     * Set only by setOrderStatus and read by onSlideLockSuccess to pick which action a completed
     * slide triggers.
     */
    String orderStatus;
    String serviceType, productType;
    /**
     * Copied from setOrderStatus; in status "05" it selects start-cost (true) or end-work (false)
     * for both the slider label and the action.
     */
    boolean isCost;
    final String serviceCode0300 = "0300";
    final String productCode0403 = "0403";//产品订单

    SlideLockView slideLockView;
    TextView cancelButton;

    @Override
    protected void initParams() {
        // Paired with the unregister in onDestroy so event subscriptions last exactly as long as
        // the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_vas_order_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rootView = (LinearLayout) findViewById(R.id.vas_rootView);
        new NavigationBar.Builder(this, rootView).setTitle(getString(R.string.vas_order_detail))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).create();
        slideLockView = findViewById(R.id.slideLockView);
        slideLockView.setSlideLockListener(this);
        cancelButton = findViewById(R.id.tv_vas_cancel);
        orderStatusView = findViewById(R.id.tv_vas_order_status);
        orderStatusTipView = findViewById(R.id.tv_vas_order_status_tip);
        bottomLayout = findViewById(R.id.rl_vas_bottom);
        orderStatusImage = findViewById(R.id.iv_vas_order_status);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Keeps pages within two positions of the current one alive, so with up to three pages
        // none of them is recreated when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // The order must be supplied under ORDER_MODEL; the following lines and most methods
        // dereference it directly.
        order = (OrderListModel) getIntent().getSerializableExtra(AppConstants.ORDER_MODEL);
        serviceType = order.serviceType;
        productType = order.productType;
        // initFragments must run first, because setupTabs binds the tab strip to the pager and
        // needs the pager's adapter already set.
        initFragments();
        setupTabs();
    }

    @Override
    protected void initData() {
    }

    /**
     * The title count must match the page count built in initFragments; both use needsMaterialTab,
     * giving three titles for statuses "03", "05", "06", "07" and two otherwise.
     */
    private void setupTabs() {
        if (needsMaterialTab()) {
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.vas_order_info), getString(R.string.vas_customer_feedback), getString(R.string.vas_material_upload)});
        } else {
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.vas_order_info), getString(R.string.vas_customer_feedback)});
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Together with the page listener in initFragments this keeps tab selection and
                // pager position in sync in both directions.
                viewPager.setCurrentItem(position);
            }
        });
    }

    /**
     * Type priority: serviceType "0300" wins, then productType "0403", otherwise the task page.
     * For example, serviceType "0300" with productType "0403" still gets OrderDetailFragment2.
     * getOrderInfo repeats this same order so it always reaches the fragment created here.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        if (serviceCode0300.equals(serviceType)){
            serviceOrderFragment = OrderDetailFragment2.newInstance(order.taskId);
            fragments.add(serviceOrderFragment);
        } else if (productCode0403.equals(productType)){//产品
            productOrderFragment = VasOrderDetailFragment.newInstance(order.taskId);
            fragments.add(productOrderFragment);
        }else {
            taskFragment = OrderDetailFragment3.newInstance(order.taskId);
            fragments.add(taskFragment);
        }
        // Page order is fixed: detail page at index 0, feedback at 1, material upload at 2 when
        // present.
        fragments.add(OrderCustomerFeedbackFragment.newInstance(order.taskId));
        materialFragment = OrderMaterialUploadFragment.newInstance(order.taskId, order.orderNo);
        if (needsMaterialTab()) {
            fragments.add(materialFragment);
        }
        pagerAdapter = new OrderFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }
        });
    }

    /**
     * True only for taskStatus "03", "05", "06" or "07"; for "01" or "02" the screen starts with
     * two pages.
     */
    private boolean needsMaterialTab() {
        return "03".equals(order.taskStatus) || "05".equals(order.taskStatus) || "06".equals(order.taskStatus) || "07".equals(order.taskStatus);
    }

    public void setOrderStatus(String statusText, String status, boolean isCost) {
        // If either string is null or empty the call is ignored, leaving the previous status, cost
        // flag and controls unchanged.
        if (!TextUtils.isEmpty(statusText) && !TextUtils.isEmpty(status)) {
            orderStatusView.setText(statusText);
            this.orderStatus = status;
            this.isCost = isCost;
            // Each slider-showing branch calls reset so a slide completed for the previous status
            // does not stay in its finished position. A status with no case here, such as "04",
            // only updates the header text and the stored fields.
            switch (status) {
                case "01":
                    orderStatusTipView.setText(getString(R.string.vas_want_to_receiver_order));
                    orderStatusImage.setImageResource(R.drawable.icon_vas_order_wait);
                    // In "01" the cancel button is hidden and only the slider is offered.
                    cancelButton.setVisibility(View.GONE);
                    slideLockView.setVisibility(View.VISIBLE);
                    slideLockView.reset();
                    slideLockView.setSlideText(getString(R.string.vas_slide_make_order));
                    slideLockView.setSlideImage(R.drawable.icon_order);
                    break;
                case "02":
                    if (productCode0403.equals(productType)){
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_arrive_customer));
                    }else {
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_customer));
                    }
                    orderStatusImage.setImageResource(R.drawable.icon_vas_oder_doing);
                    cancelButton.setVisibility(View.VISIBLE);
                    slideLockView.setVisibility(View.VISIBLE);
                    slideLockView.reset();
                    slideLockView.setSlideText(getString(R.string.vas_slide_confirm_arrive));
                    slideLockView.setSlideImage(R.drawable.icon_site);
                    break;
                case "03":
                    orderStatusTipView.setText(getString(R.string.vas_service_has_finish));
                    orderStatusImage.setImageResource(R.drawable.icon_vas_done);
                    // "03" hides the whole bottom area, so neither the slider nor the cancel
                    // button is shown.
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case "05":
                    if (productCode0403.equals(productType)){
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_arrive_customer));
                    }else {
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_customer));
                    }
                    orderStatusImage.setImageResource(R.drawable.icon_vas_oder_doing);
                    cancelButton.setVisibility(View.VISIBLE);
                    slideLockView.setVisibility(View.VISIBLE);
                    slideLockView.reset();
                    // The label chosen here must agree with onSlideLockSuccess, which calls
                    // startWork when isCost is true and endWork otherwise.
                    if (isCost) {
                        slideLockView.setSlideText(getString(R.string.vas_slide_start_cost));
                        slideLockView.setSlideImage(R.drawable.icon_jifei);
                    } else {
                        slideLockView.setSlideText(getString(R.string.vas_slide_end_work));
                        slideLockView.setSlideImage(R.drawable.icon_vas_finish_cost);
                    }
                    // Adds the material page when the screen was opened with two pages; the tab
                    // count check keeps repeated "05" updates from adding it again.
                    if (tabLayout.getTabCount() == 2) {
                        addMaterialTab();
                    }
                    break;
                case "06":
                    orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_customer));
                    orderStatusImage.setImageResource(R.drawable.icon_vas_oder_doing);
                    cancelButton.setVisibility(View.VISIBLE);
                    slideLockView.setVisibility(View.VISIBLE);
                    slideLockView.reset();
                    slideLockView.setSlideText(getString(R.string.vas_slide_end_cost));
                    slideLockView.setSlideImage(R.drawable.icon_vas_finish_cost);
                    break;
                case "07":
                    if (productCode0403.equals(productType)){
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_arrive_customer));
                    }else {
                        orderStatusTipView.setText(getString(R.string.vas_please_fast_service_for_customer));
                    }
                    orderStatusImage.setImageResource(R.drawable.icon_vas_oder_doing);
                    // In "07" cancelling is no longer offered, only completion.
                    cancelButton.setVisibility(View.GONE);
                    slideLockView.setVisibility(View.VISIBLE);
                    slideLockView.reset();
                    slideLockView.setSlideText(getString(R.string.vas_slide_complete_order));
                    slideLockView.setSlideImage(R.drawable.icon_vas_complete_order);
                    break;
            }
        }
    }

    /**
     * A payment check runs only for the fragment type that exists. Both checks reset the slider
     * before returning.
     */
    public void completeOrder() {//完成订单
        // Checks run in order: unpaid service order, pending product payment, uploads still
        // running, failed uploads (asks first), then submit. Each early stop resets the slider so
        // the user can slide again.
        if (serviceOrderFragment != null && serviceOrderFragment.isUnpaid()){
            ToastUtils.show(R.string.vas_please_pay_order);
            slideLockView.reset();
            return;
        }
        if (productOrderFragment != null && productOrderFragment.isPendingPayment()){
            ToastUtils.show(R.string.vas_please_pay_order);
            slideLockView.reset();
            return;
        }
        if (materialFragment.hasUploadingUploads()) {
            ToastUtils.show(R.string.vas_upload_loading_tip);
            slideLockView.reset();
        } else if (materialFragment.hasFailedUploads()) {
            // The positive button is labelled cancel and only resets the slider. The negative
            // button, labelled service complete, deletes the locally kept failed images for this
            // task and submits anyway.
            new AlertDialog.Builder(this).setTitle(R.string.vas_tip).setMessage(R.string.vas_upload_fail_tip)
                    .setPositiveButton(R.string.vas_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            slideLockView.reset();
                        }
                    }).setNegativeButton(R.string.vas_service_complete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    viewModel.deleteLocalUploadFailImage(order.taskId);
                    submitCompleteOrder();
                }
            }).show();

        } else {
            submitCompleteOrder();
        }
    }

    private void submitCompleteOrder() {
        OrderCompleteRequestModel requestModel = new OrderCompleteRequestModel();
        // When the material page requires logistics, an empty number aborts before any request is
        // sent; otherwise the number is sent as returnLogisticsNo.
        if (materialFragment != null && materialFragment.logisticsRequired) {
            String logisticsNo = materialFragment.getLogisticsNo();
            if (TextUtils.isEmpty(logisticsNo)) {
                ToastUtils.show(R.string.vas_pleas_input_logistics_num);
                slideLockView.reset();
                return;
            } else {
                requestModel.returnLogisticsNo = logisticsNo;
            }
        }
        requestModel.taskId = order.taskId;
        // Without a current location the request carries latitude and longitude 0 and an empty
        // address instead of failing.
        LocationModel lm = AppConstants.currentLocation;
        requestModel.latitude = lm == null ? 0 : lm.latitude;
        requestModel.longitude = lm == null ? 0 : lm.longitude;
        requestModel.address = lm == null ? "" : lm.address;
        requestModel.remark = materialFragment.getRemark();
        // Only a true result acts; the observer does nothing on false.
        viewModel.completeOrder(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    // Reloading the order lets a new status come back to setOrderStatus; the
                    // material page reloads its work info separately.
                    getOrderInfo();
                    materialFragment.loadWorkInfo();
                    ToastUtils.show(R.string.vas_complete_order_success);
                }
            }
        });
    }

    public void cancelOrder(View view) {
        // Cancel options are fetched once and cached in cancelOption; later taps reuse them
        // without another request.
        if (cancelOption == null) {
            viewModel.getOrderCancelOption().observe(this, new Observer<OrderCancelOptionResponseModel>() {
                @Override
                public void onChanged(OrderCancelOptionResponseModel orderCancelOptionResponseModel) {
                    cancelOption = orderCancelOptionResponseModel;
                    showCancelDialog();
                }
            });
        } else {
            showCancelDialog();
        }

    }

    private void showCancelDialog() {
        // The dialog is built once with the cached options and reused on every later tap.
        if (cancelDialog == null) {
            cancelDialog = new CancelOrderDialog(this, cancelOption);
            cancelDialog.setCancelListener(new CancelOrderDialog.CancelOrderListener() {
                @Override
                public void onCancelSelected(String reason) {//取消订单
                    OrderCancelRequestModel requestModel = new OrderCancelRequestModel();
                    requestModel.taskId = order.taskId;
                    requestModel.cancelReason = reason;
                    viewModel.cancelOrder(requestModel).observe(OrderDetailActivity.this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (aBoolean) {
                                EventBus.getDefault().post(new RefreshOrderListEvent());
                                ToastUtils.show(R.string.vas_cancel_order_success);
                                // A successful cancel closes the screen after asking list screens
                                // to refresh.
                                finish();
                            }
                        }
                    });
                }
            });
        }
        cancelDialog.show();
    }

    public void makeOrder(View view) {//接单
        OrderTakeRequestModel requestModel = new OrderTakeRequestModel();
        requestModel.taskId = order.taskId;
        LocationModel lm = AppConstants.currentLocation;
        // The take request carries coordinates as strings, so the fallback without a location is
        // "0.0" rather than a numeric 0.
        requestModel.latitude = lm == null ? "0.0" : String.valueOf(lm.latitude);
        requestModel.longitude = lm == null ? "0.0" : String.valueOf(lm.longitude);
        requestModel.address = lm == null ? "" : lm.address;

        viewModel.takeOrder(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(R.string.vas_make_order_success);
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    getOrderInfo();
                }
            }
        });
    }

    public void arrivePlace(View view) {//确认到场
        OrderArriveRequestModel requestModel = new OrderArriveRequestModel();
        requestModel.taskId = order.taskId;

        LocationModel lm = AppConstants.currentLocation;
        requestModel.latitude = lm == null ? 0 : lm.latitude;
        requestModel.longitude = lm == null ? 0 : lm.longitude;
        requestModel.address = lm == null ? "" : lm.address;

        viewModel.arrival(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(R.string.vas_arrive_place_success);
                    getOrderInfo();
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    // After a successful arrival the material-upload tab and page are appended.
                    addMaterialTab();
                }
            }
        });
    }

    public void startWork() {//开始计费
        // Reads serviceOrderFragment without a null check, so this path assumes the order was
        // built with serviceType "0300". Without a destination it resets the slider and opens the
        // map to set one, sending nothing.
        if (!serviceOrderFragment.hasDestination()) {
            ToastUtils.show(R.string.vas_dest_address_no_null);
            slideLockView.reset();
            serviceOrderFragment.openMap();

            return;
        }
        OrderArriveRequestModel requestModel = new OrderArriveRequestModel();
        requestModel.taskId = order.taskId;
        LocationModel lm = AppConstants.currentLocation;
        requestModel.latitude = lm == null ? 0 : lm.latitude;
        requestModel.longitude = lm == null ? 0 : lm.longitude;
        requestModel.address = lm == null ? "" : lm.address;

        viewModel.startWork(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(R.string.vas_order_start_cost);
                    // The running-cost flag is kept both in memory and in shared preferences under
                    // HAS_COST, then the singleton's manager is started with this activity.
                    BaseApplication.hasCost = "1";
                    SpUtils.put(AppConstants.HAS_COST, "1");
                    SingletonManager.getInstance().getManager().start(OrderDetailActivity.this);
                    getOrderInfo();
                }
            }
        });
    }

    public void endWork() {//结束计费或工作
        OrderArriveRequestModel requestModel = new OrderArriveRequestModel();
        requestModel.taskId = order.taskId;
        LocationModel lm = AppConstants.currentLocation;
        requestModel.latitude = lm == null ? 0 : lm.latitude;
        requestModel.longitude = lm == null ? 0 : lm.longitude;
        requestModel.address = lm == null ? "" : lm.address;

        viewModel.endWork(requestModel).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // The toast follows the stored isCost flag, so the same request reports either
                    // end of cost or end of work.
                    if (isCost) {
                        ToastUtils.show(R.string.vas_order_end_cost);
                    } else {
                        ToastUtils.show(R.string.vas_order_end_work);
                    }
                    getOrderInfo();
                }
            }
        });
    }

    private void getOrderInfo() {
        // Must match the type priority of initFragments, since only the fragment chosen there is
        // non-null.
        if (serviceCode0300.equals(serviceType)){
            serviceOrderFragment.loadOrderInfo();
        }else if (productCode0403.equals(productType)){
            productOrderFragment.reloadOrderInfo();
        }else {
            taskFragment.loadOrderInfo();
        }
    }

    /**
     * Tab strip, page list and adapter are updated together so the tab count and the page count
     * stay equal.
     */
    private void addMaterialTab() {
        tabLayout.addNewTab(getString(R.string.vas_material_upload));
        fragments.add(materialFragment);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 188 is passed on to the material page for sharing
        // with a watermark.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            OrderMaterialUploadFragment fg = materialFragment;
            fg.shareWithWatermark(data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial touch is checked; when it falls outside the focused input the keyboard
        // is hidden and the material page hides its cursors. The event is still passed on through
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //点击EditText以外的区域
            if (isShouldHideKeyboard(getCurrentFocus(), event)) {
                KeyboardUtils.hideSoftInput(this);
                OrderMaterialUploadFragment fg = materialFragment;
                if (fg != null) {
                    fg.hideCursors();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with an order model only posts ChangeAddressEvent; the order field already
        // held is not replaced.
        if (intent.hasExtra(AppConstants.ORDER_MODEL)) {
            EventBus.getDefault().post(new ChangeAddressEvent());
        }
    }

    @Override
    public void onSlideLockSuccess() {
        // Dispatches on the status stored by setOrderStatus; "03" and any other value do nothing.
        switch (orderStatus) {
            case "01":
                makeOrder(null);
                break;
            case "02":
                arrivePlace(null);
                break;
            case "05":
                if (isCost) {
                    startWork();
                } else {
                    endWork();
                }
                break;
            case "06":
                endWork();
                break;
            case "07":
                // In "07" completion is attempted only when the material page reports every upload
                // done; otherwise the slider is reset with a prompt to upload.
                if (materialFragment != null && materialFragment.isAllUploaded()) {
                    completeOrder();
                } else {
                    ToastUtils.show(R.string.vas_please_upload_work_certificate);
                    slideLockView.reset();
                }
                break;
        }
    }

    @Override
    protected void onErrorHandled() {
        // Resetting on error lets the user slide again after a failed request.
        slideLockView.reset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductChangeStatusEvent(ProductChangeStatusEvent event){
        // The dialog cannot be dismissed by back or outside touch; its only button refreshes the
        // order list and closes this screen.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.vas_tip).setMessage(R.string.vas_product_change)
                .setPositiveButton(R.string.vas_refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        finish();
                    }
                }).show();
    }
}
