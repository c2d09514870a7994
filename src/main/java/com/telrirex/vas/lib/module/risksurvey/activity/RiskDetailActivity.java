/*
 * Shows one risk survey order, looked up by the order number in the launching intent. The screen
 * has two tabs, order info and material upload, and a bottom action button whose label and action
 * follow the task status. initView wires the views and tabs, reloads the detail whenever a
 * non-empty appointment time is posted, and then makes the first detail request. Each detail
 * update hides loading, toggles the bottom bar, stores orderDetail and redraws the status header.
 * A tap dispatches on taskStatus to startWork, arriveAtWorkplace or completeTask, and each of
 * these sends its request and reloads the detail when the reply arrives.
 */
package com.telrirex.vas.lib.module.risksurvey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseActivity;
import com.telrirex.vas.lib.base.model.BaseResponseV4Model;
import com.telrirex.vas.lib.module.risksurvey.model.EventRefreshModel;
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel;
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel;
import com.telrirex.vas.lib.module.risksurvey.model.UpdateTimeReqModel;
import com.telrirex.vas.lib.module.risksurvey.viewmodel.RiskStatusViewModel;
import com.telrirex.vas.lib.order.model.LocationModel;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import library.RiskInfoFragment;
import androidx.lifecycle.Observer;
import library.ClickGuard;
import library.NavigationBar;
import library.AppConstants;
import com.flyco.tablayout.listener.OnTabSelectListener;
import library.RiskMaterialUploadFragment;
import library.SpUtils;
import library.SingletonManager;
import library.RiskOrderPagerAdapter;
import library.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RiskDetailActivity extends BaseActivity {
    /**
     * Status of the last loaded detail. It is set only in updateStatusView, and onSlideLockSuccess
     * reads it to choose the button action.
     */
    String taskStatus;
    private RiskStatusViewModel viewModel;
    private RelativeLayout bottomLayout;
    private ImageView statusIcon;
    private TextView statusTipText;
    private TextView statusText;
    LinearLayout rootLayout;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    MaterialButton slideLockButton;
    List<Fragment> fragments;
    RiskOrderPagerAdapter pagerAdapter;
    /**
     * Last detail received. startWork, arriveAtWorkplace and completeTask read its taskNo and
     * appointmentTime, so they rely on a detail having arrived first.
     */
    private RiskOrderDetailRespModel orderDetail;
    /**
     * Order number taken from the launching intent under KEY_ORDER_NO. Every detail request sends
     * it.
     */
    String orderNo;
    /** The detail is observed once; later reloads deliver to the same observer. */
    private boolean detailObserved;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_detail;
    }

    @Override
    protected void initView(Bundle savedInstance) {
        // The view model is scoped to this activity, so it and its LiveData survive configuration
        // changes instead of being rebuilt.
        viewModel = new ViewModelProvider(this).get(RiskStatusViewModel.class);
        orderNo = getIntent().getStringExtra(AppConstants.KEY_ORDER_NO);
        rootLayout = findViewById(R.id.vas_rootView);
        new NavigationBar.Builder(this, rootLayout)
                .setTitle(getString(R.string.vas_order_detail))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create();
        slideLockButton = findViewById(R.id.slideLockView);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        statusText = findViewById(R.id.tv_vas_order_status);
        statusTipText = findViewById(R.id.tv_vas_order_status_tip);
        statusIcon = findViewById(R.id.iv_vas_order_status);
        bottomLayout = findViewById(R.id.rl_vas_bottom1);
        // Runs after tabLayout and viewPager are found, because setupTabs uses both.
        setupTabs();
        // Registered before the first load. Any non-empty appointment time posted to the view
        // model triggers a fresh detail request, and empty or null values are ignored. A value
        // already held is delivered once the activity starts.
        viewModel.getAppointmentTime().observe(this,new Observer<String>() {
            @Override
            public void onChanged(String model) {
                if (!TextUtils.isEmpty(model)) {
                    loadOrderDetail();
                }
            }
        });
        slideLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickGuard reports as fast clicks are dropped, so a double tap does
                // not send the same status request twice.
                if (ClickGuard.Companion.isFastClick()) {
                    return;
                }
                onSlideLockSuccess();
            }
        });
        // 加载订单详情
        this.loadOrderDetail();
    }

    @Override
    protected void initData() {
    }

    /**
     * 设置Tab
     */
    private void setupTabs() {
        // The fragment order must match the title order given to setViewPager: index 0 is order
        // info and index 1 is material upload.
        fragments = new ArrayList<>();
        fragments.add(RiskInfoFragment.newInstance());
        fragments.add(RiskMaterialUploadFragment.newInstance());
        pagerAdapter = new RiskOrderPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swiping moves the tab indicator here, and the tab listener below moves the pager, so the
        // two stay in step in both directions.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }
        });
        tabLayout.setViewPager(viewPager, new String[]{
                getString(R.string.vas_order_info),
                getString(R.string.vas_material_upload)
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {
            }
            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i);
            }
        });
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Loading shown here is dismissed only inside the detail observer below.
        this.showLoading();
        RiskOrderDetailReqModel reqModel = new RiskOrderDetailReqModel();
        reqModel.orderNo = this.orderNo;
        viewModel.requestRiskOrderDetail(reqModel);
        // A second observer would be handed the old detail at once, hiding the loading early, and
        // would handle each later update again.
        if (detailObserved) return;
        detailObserved = true;
        // Bound to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is dropped on destroy.
        viewModel.getRiskOrderDetail().observe(this,new Observer<RiskOrderDetailRespModel>() {
            @Override
            public void onChanged(RiskOrderDetailRespModel detailRespModel) {
                // Hides loading first. The bottom bar is then shown only for TAKE, ARRIVE and
                // WORK_START, the three statuses onSlideLockSuccess acts on. WORK_END, FINISH and
                // any other status hide it.
                dismissLoading();
                // 按状态显示或隐藏底部按钮
                if (detailRespModel.taskStatus.equals("TAKE") || detailRespModel.taskStatus.equals("ARRIVE") || detailRespModel.taskStatus.equals("WORK_START")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                // Must be assigned before updateStatusView, which reads taskStatusDesc from
                // orderDetail rather than from its argument.
                orderDetail = detailRespModel;
                updateStatusView(detailRespModel);
            }
        });
    }

    /**
     * 开始工单
     */
    private void startWork() {
        // 尚未预约时先提交预约时间
        if (TextUtils.isEmpty(orderDetail.appointmentTime)) {
            // With no saved appointment, the time held in the view model is required. If it is
            // empty, a toast is shown and nothing is sent.
            if (TextUtils.isEmpty(viewModel.getAppointmentTime().getValue())) {
                ToastUtils.show("请录入预约上门时间");
                return;
            }
            // Sends only the appointment time and task number. If the reloaded detail then carries
            // an appointment time, the next tap takes the else branch and begins work.
            UpdateTimeReqModel reqModel = new UpdateTimeReqModel();
            reqModel.appointmentTime = viewModel.getAppointmentTime().getValue();
            reqModel.taskNo = orderDetail.taskNo;
            // Each tap observes the new LiveData returned by completeAppointment. Any reply value,
            // including null, triggers the reload.
            viewModel.completeAppointment(reqModel).observe(this,new Observer<String>() {
                @Override
                public void onChanged(String model) {
                    loadOrderDetail();
                }
            });
        } else {
            UpdateTimeReqModel reqModel = new UpdateTimeReqModel();
            // Latitude and longitude come from the shared current location at the moment of the
            // tap.
            LocationModel locationModel = AppConstants.currentLocation;
            reqModel.latitude = locationModel.latitude;
            reqModel.longitude = locationModel.longitude;
            reqModel.taskNo = orderDetail.taskNo;
            // On any reply this reloads the detail and notifies EventBus subscribers. It then
            // marks a risk task as started ("1") and asks the track manager to refresh its state.
            viewModel.beginWork(reqModel).observe(this,new Observer<String>() {
                @Override
                public void onChanged(String model) {
                    loadOrderDetail();
                    // 发送刷新事件
                    EventBus.getDefault().post(new EventRefreshModel());
                    // The flag is written both to preferences and to the in-memory BaseApplication
                    // field so they agree. completeTask resets both to "0".
                    SpUtils.putString(AppConstants.KEY_HAS_START_RISK_TASK, "1");
                    BaseApplication.hasStartRiskTask = "1";
                    SingletonManager.getInstance().getManager().refreshTrackState(RiskDetailActivity.this);
                }
            });
        }
    }

    /**
     * 更新状态
     */
    private void updateStatusView(RiskOrderDetailRespModel detailRespModel) {
        taskStatus = detailRespModel.taskStatus;
        // orderDetail was set by the caller just before this call, so the description and the
        // status come from the same response.
        statusText.setText(orderDetail.taskStatusDesc);
        // Comparing with the literal first keeps a null status from throwing. A null or unknown
        // status leaves the tip, icon and button text unchanged.
        if ("TAKE".equals(taskStatus)) {
            statusTipText.setText(getString(R.string.arrive_in_location_soon));
            statusIcon.setImageResource(R.drawable.icon_vas_oder_doing);
            // TAKE without an appointment labels the button for booking, and with one it labels it
            // for starting work. These match the two branches of startWork.
            if (TextUtils.isEmpty(detailRespModel.appointmentTime)) {
                slideLockButton.setText("点击完成订单预约");
            } else {
                slideLockButton.setText(R.string.click_start_work);
            }
        } else if ("WORK_START".equals(taskStatus)) {
            statusTipText.setText(getString(R.string.arrive_in_location_soon));
            statusIcon.setImageResource(R.drawable.icon_vas_oder_doing);
            slideLockButton.setText(R.string.click_arrive_start_loc);
        } else if ("ARRIVE".equals(taskStatus)) {
            statusTipText.setText(getString(R.string.service_for_cust_soon));
            statusIcon.setImageResource(R.drawable.icon_vas_oder_doing);
            slideLockButton.setText(R.string.click_finish);
        } else if ("WORK_END".equals(taskStatus) || "FINISH".equals(taskStatus)) {
            statusTipText.setText(getString(R.string.vas_service_has_finish));
            statusIcon.setImageResource(R.drawable.icon_vas_done);
        }
    }

    /** 到达现场 */
    private void arriveAtWorkplace() {
        // Sends the current location with the task number. Whatever the reply holds, it reloads
        // the detail and posts a refresh event.
        UpdateTimeReqModel req = new UpdateTimeReqModel();
        LocationModel locationModel = AppConstants.currentLocation;
        req.latitude = locationModel.latitude;
        req.longitude = locationModel.longitude;
        req.taskNo = orderDetail.taskNo;
        viewModel.arrivalWorkplace(req).observe(this,new Observer<String>() {
            @Override
            public void onChanged(String model) {
                loadOrderDetail();
                // 发送刷新事件
                EventBus.getDefault().post(new EventRefreshModel());
            }
        });
    }

    /** 完成上门服务 */
    private void completeTask() {
        UpdateTimeReqModel req = new UpdateTimeReqModel();
        LocationModel locationModel = AppConstants.currentLocation;
        req.latitude = locationModel.latitude;
        req.longitude = locationModel.longitude;
        req.taskNo = orderDetail.taskNo;
        // Unlike the other actions, this reply is checked. Code 200 reloads the detail, clears the
        // started-task flag to "0" in preferences and BaseApplication, refreshes tracking and
        // posts a refresh event. Any other code only shows the server message.
        viewModel.completeTask(req).observe(this,new Observer<BaseResponseV4Model>() {
            @Override
            public void onChanged(BaseResponseV4Model model) {
                if (200 == model.code) {
                    loadOrderDetail();
                    SpUtils.putString(AppConstants.KEY_HAS_START_RISK_TASK, "0");
                    BaseApplication.hasStartRiskTask = "0";
                    SingletonManager.getInstance().getManager().refreshTrackState(RiskDetailActivity.this);
                    // 发送刷新事件
                    EventBus.getDefault().post(new EventRefreshModel());
                }else {
                    ToastUtils.show(model.message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onSlideLockSuccess() {
        // A String switch compares taskStatus with equals. TAKE starts work or books an
        // appointment, WORK_START records arrival and ARRIVE completes the task. WORK_END, FINISH
        // and other values do nothing.
        switch (taskStatus) {
            case "TAKE": // 已接单
                startWork();
                break;
            case "WORK_START": // 已出发
                arriveAtWorkplace();
                break;
            case "ARRIVE": // 已到达
                completeTask();
                break;
        }
    }
}
