/*
 * Hosts the home screen: three fragments, for orders, risk survey and person center, in a view
 * pager switched by a bottom bar. The base class's hooks do the setup: initParams sets the layout,
 * initView builds the pager and bar, and initData saves the app version, runs startup helpers,
 * saves the push register id, schedules the cost check two seconds later and asks for permissions.
 * The cost check writes whether the user has cost items to both BaseApplication.hasCost and
 * preferences.
 */
package com.telrirex.vas.lib.home.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.telrirex.core.BaseApplication;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.base.activity.BaseMVActivity;
import com.telrirex.vas.lib.home.viewmodel.HomeViewModel;
import com.telrirex.vas.lib.order.model.response.OrderCostResponseModel;
import com.telrirex.vas.lib.widget.bottombar.BottomBar;
import com.telrirex.vas.lib.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import library.BackKeyHandler;
import com.telrirex.vas.lib.widget.bottombar.BottomBarTab;
import library.HomeInitHelper;
import library.HomePagerAdapter;
import library.MyOrderFragment;
import library.PermissionHelper;
import library.PermissionRequester;
import library.PersonCenterFragment;
import library.RiskSurveyFragment;
import library.SpKeys;
import library.SpUtils;
import library.SingletonManager;
import androidx.lifecycle.Observer;

public class HomeActivity extends BaseMVActivity<HomeViewModel> {

    NoScrollViewPager viewPager;
    HomePagerAdapter pagerAdapter;
    BottomBar bottomBar;
    BackKeyHandler backKeyHandler;
    Handler handler;

    /**
     * 请求定位、相机、存储权限
     */
    private void requestPermissions() {
        // The description string is shown to the user; onSuccess is empty, so granting starts no
        // follow-up work here.
        PermissionHelper permissionHelper = new PermissionHelper.Builder(this)
                .setDefaults()
                .setDescription("\u5b9a\u4f4d\u3001\u76f8\u673a\u3001\u8bfb\u5199\u624b\u673a\u5b58\u50a8")
                .setCallback(new PermissionRequester.PermissionGrantListener() {
                    @Override
                    public void onSuccess() {
                    }
                })
                .build();
        permissionHelper.request();
    }

    private void observeHasCost() {
        // Attached from the delayed runnable, about two seconds after initData, and bound to this
        // activity's lifecycle.
        viewModel.checkHasCost().observe(this, new Observer<OrderCostResponseModel>() {
            @Override
            public void onChanged(OrderCostResponseModel orderCostResponseModel) {
                // A null result leaves the earlier hasCost value and stored flag unchanged.
                if (orderCostResponseModel == null) {
                    return;
                }

                // Example: a list of 3 items stores "1", and a null or empty list stores "0"; the
                // static field and preference are written together so they match.
                if (orderCostResponseModel.list != null && orderCostResponseModel.list.size() > 0) {
                    BaseApplication.hasCost = "1";
                    SpUtils.putString(SpKeys.HAS_COST, "1");
                } else {
                    BaseApplication.hasCost = "0";
                    SpUtils.putString(SpKeys.HAS_COST, "0");
                }
            }
        });
    }

    private void setupBottomBar() {
        // Tab order must match the fragment order in setupViewPager, because the selected position
        // 0, 1 or 2 goes straight to setCurrentItem.
        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.addItem(new BottomBarTab.Builder(this)
                .setIcon(R.drawable.selector_vas_tab_order)
                .setTitle(getString(R.string.vas_my_order)).build())
                .addItem(new BottomBarTab.Builder(this)
                        .setIcon(R.drawable.selector_vas_tab_risk)
                        .setTitle(getString(R.string.vas_risk_survey)).build())
                .addItem(new BottomBarTab.Builder(this)
                        .setIcon(R.drawable.selector_vas_tab_person)
                        .setTitle(getString(R.string.vas_person_center)).build())
                .setOnSelectListener(new BottomBar.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        viewPager.setCurrentItem(position);
                    }
                }).initialise();
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // A limit of 2 with three pages keeps all three fragments alive whichever page is shown.
        viewPager.setOffscreenPageLimit(2);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyOrderFragment());
        fragmentList.add(new RiskSurveyFragment());
        fragmentList.add(new PersonCenterFragment());

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The pager must come first, because the bar's listener uses viewPager.
        setupViewPager();
        setupBottomBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending cost check if it has not run yet; handler is assigned only in
        // initData, which must have run before this.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Created on the first key press and reused after that.
        if (backKeyHandler == null) {
            backKeyHandler = new BackKeyHandler();
        }
        // super.onKeyDown runs for every key first, and its result is passed to BackKeyHandler,
        // which decides the return value.
        return backKeyHandler.onKeyDown(keyCode, event, super.onKeyDown(keyCode, event));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initParams() {
        // initView's findViewById calls need this layout, so this hook must run before initView.
        setContentView(R.layout.activity_vas_home);
    }


    @Override
    protected void initData() {
        try {
            // Flag 0 asks only for basic package info; if the lookup fails, the error is only
            // printed and startup goes on without saving the version.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            SpUtils.saveString(SpKeys.VERSION_NAME, pInfo.versionName );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The shared manager is initialised before its refreshTrackState and
        // openLocationSettingsIfNeeded calls below.
        SingletonManager.getInstance().getManager().init();
        HomeInitHelper.init();
        // 保存此用户使用的registerId
        viewModel.saveRegisterId();
        handler = new Handler();
        // The Handler uses this thread's looper, and the check runs after 2000 ms unless onDestroy
        // removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                observeHasCost();
            }
        }, 2000);
        SingletonManager.getInstance().getManager().refreshTrackState(this);
        SingletonManager.getInstance().getManager().openLocationSettingsIfNeeded(this);
        // The permission request comes last, after the location settings prompt has been opened if
        // needed.
        requestPermissions();
    }
}
