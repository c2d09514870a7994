/*
 * Hosts the main screen: a paged container whose fragments and bottom tabs are chosen from the
 * role string stored in preferences, plus app-wide services started once while the view is built.
 * initView registers for EventBus events, starts services, then builds pages and tabs; tab index n
 * drives page n, so the two role-based lists must line up. Activity results are forwarded
 * recursively into every fragment tree, and a network callback retries pending audio uploads when
 * a network becomes available. onDestroy undoes the EventBus and network registrations made during
 * setup.
 */
package com.telrirex.vas.lib.module.v2.home.activity

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import com.telrirex.vas.lib.common.audio.MusicService
import com.telrirex.vas.lib.common.audio.UploadManager
import com.telrirex.vas.lib.common.helper.FileCleaner
import com.telrirex.vas.lib.common.helper.PeriodExeHelper
import com.telrirex.vas.lib.module.login.model.UserRole
import com.telrirex.vas.lib.module.service.FloatViewModel
import com.telrirex.vas.lib.module.service.SuspendwindowService
import com.telrirex.vas.lib.module.v2.home.model.PushViewPagerEvent
import com.telrirex.vas.lib.module.v2.home.viewmodel.HomeV2ViewModel
import com.telrirex.vas.lib.module.v2.me.fragment.MeFragment
import com.telrirex.vas.lib.module.v2.order.fragment.MsgFragment
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderHallListFragment
import com.telrirex.vas.lib.module.v2.order.helper.ReqAudioStatusSaveHelper
import com.telrirex.vas.lib.widget.bottombar.BottomBar
import com.telrirex.vas.lib.widget.viewpager.NoScrollViewPager
import com.gyf.immersionbar.ImmersionBar

import library.ActivityHomeV2Binding
import library.BottomBarItem
import library.DispatchOrderFragment as DispatchFragment
import library.FloatPermissionHelper
import library.HomeInitHelper
import library.HomePagerAdapter
import library.LogUtils
import library.PermissionUtils
import library.SingletonManager
import library.SpUtils
import library.TabType
import library.WorkFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页
 */
class HomeV2Activity : BaseDataBindVMActivity<HomeV2ViewModel, ActivityHomeV2Binding>() {
    private lateinit var mViewPager: NoScrollViewPager
    lateinit var mBottomBar: BottomBar
    private lateinit var mAdapter: HomePagerAdapter
    /**
     * Holds the same instance that registerNetworkCallback registers, so onDestroy can unregister
     * it; null before registration and after teardown.
     */
    private var mNetworkCallback: NetworkListener? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_home_v2
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; onListener receives PushViewPagerEvent only
        // while this registration is active.
        EventBus.getDefault().register(this)

        mViewPager = findViewById(R.id.viewPager)
        mBottomBar = findViewById(R.id.bottomBar)

        // The same role string feeds both setupViewPager and setupTabsForRole, which pick their
        // page and tab lists with separate checks.
        val role = SpUtils.getString("role")

        //初始化服务与监听
        initServices()

        //设置ViewPager适配器
        setupViewPager(role)

        //根据角色添加底部导航Tab
        setupTabsForRole(role)

    }

    /**
     * 初始化各种服务（文件清理、定时任务、网络监听、录音开关等）
     */
    private fun initServices() {
        mViewModel.saveRegisterId()
        // The manager is initialized and registered with this activity before
        // checkLocationPermission below may call its startLocation.
        SingletonManager.getInstance().getManager().init()
        SingletonManager.getInstance().getManager().register(this)
        //初始化全局悬浮窗
        startFloatService()
        //位置权限
        checkLocationPermission()
        //音频服务相关
        MusicService.start(this)
        HomeInitHelper.init()
        //监听网络状态
        registerNetworkCallback()
        //清除文件夹中过期的文件
        FileCleaner.cleanAllDirOldFiles()
        PeriodExeHelper.requestTimeInterval()//服务上报间隔时间
        //获取语音录音开关
        reqAudioStatus()
    }

    /**
     * 设置ViewPager的适配器与页面切换监听
     */
    private fun setupViewPager(role: String) {
        //fragment添加的时候尽量根据角色的依赖顺序添加不许要动
        val fragmentList: MutableList<Fragment> = mutableListOf()
        var isMManager = false
        isMManager = role == UserRole.MANAGER
        // Managers get three pages, MANAGER_SERVICE five and every other role four. With 5 pages
        // and a limit of 4, every page stays attached from any position; with 4 pages and a limit
        // of 2, page 0 keeps pages 0 to 2 while page 1 keeps all four.
        if (isMManager) {
            //（调度 消息 我的）
            mViewPager.setOffscreenPageLimit(1)
            fragmentList.add(DispatchFragment())
            fragmentList.add(MsgFragment())
            fragmentList.add(MeFragment())
            FloatViewModel.workStatus.postValue(3)
        } else if (role == UserRole.MANAGER_SERVICE) {
            //（接单大厅 工单管理 调度 消息 我的）
            mViewPager.setOffscreenPageLimit(4)

            fragmentList.add(TakeOrderHallListFragment())
            fragmentList.add(WorkFragment())
            fragmentList.add(DispatchFragment())
            fragmentList.add(MsgFragment())
            fragmentList.add(MeFragment())
        } else {
            //（接单大厅 工单管理 消息 我的）
            mViewPager.setOffscreenPageLimit(2)

            fragmentList.add(TakeOrderHallListFragment())
            fragmentList.add(WorkFragment())
            fragmentList.add(MsgFragment())
            fragmentList.add(MeFragment())
        }
        // Page order in fragmentList is the index order the bottom bar selects by; MeFragment is
        // last in every branch, which PageChangeListener relies on for its status bar styling.
        mAdapter = HomePagerAdapter(supportFragmentManager, fragmentList)
        mViewPager.setAdapter(mAdapter)
        mViewPager.addOnPageChangeListener(PageChangeListener(fragmentList, this))
    }

    /**
     * 根据角色设置底部 TabBar
     */
    private fun setupTabsForRole(role: String) {
        // Tab order must mirror the fragment order from setupViewPager, because the selected tab
        // position is passed straight to the pager as a page index.
        if (role == UserRole.MANAGER) {
            addDispatchTab()
            addMsgTab()
            addMeTab()
        } else if (role == UserRole.SERVICER) {
            addTakeOrderTab()
            addWorkTab()
            addMsgTab()
            addMeTab()
        } else {
            addTakeOrderTab()
            addWorkTab()
            addDispatchTab()
            addMsgTab()
            addMeTab()
        }
        // init runs after all items are added, so the bar is built from the full list; each
        // selection jumps to the page at the same index.
        mBottomBar.setOnItemSelectedListener { position: Int -> selectPage(position) }.init()
    }

    private fun selectPage(position: Int) {
        // false switches pages without the smooth scroll animation.
        mViewPager.setCurrentItem(position, false)
    }

    private fun checkLocationPermission() {
        // Location starts here only if fine location is already granted; this method makes no
        // permission request.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            SingletonManager.getInstance().getManager().startLocation(this)
        }
    }

    private fun startFloatService() {
        // The service starts whatever the overlay permission state; only the window flags depend
        // on it, and onActivityResult posts them later if permission arrives through request code
        // 1001.
        startService(Intent(this, SuspendwindowService::class.java))
        // 有悬浮窗权限时才显示
        if (FloatPermissionHelper.hasPermission(this)) {
            showSuspendWindow()
            showPhoneWindow()
        }
    }

    private fun showSuspendWindow() {
        // postValue delivers on the main thread later, so observers receive show set to true and
        // isVisible set to false.
        FloatViewModel.isShowSuspendWindow.postValue(true)
        FloatViewModel.isVisible.postValue(false)
    }

    private fun showPhoneWindow() {
        FloatViewModel.createPhoneWindow.postValue(true)
    }

    private fun registerNetworkCallback() {
        val connectivityManager:ConnectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCallback: NetworkListener = NetworkListener()
        mNetworkCallback = networkCallback

        // From API 24 the callback follows the system default network; older versions register a
        // request for internet-capable Wi-Fi or cellular networks, so onAvailable can fire once
        // per matching network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    private fun reqAudioStatus() {
        // The result is stored as the string "1" or "0" under audio_switch, overwriting any
        // earlier value.
        ReqAudioStatusSaveHelper.audioIsEnable { status: Boolean ->
            if (status) {
                SpUtils.putString("audio_switch", "1")
            } else {
                SpUtils.putString("audio_switch", "0")
            }
        }
    }

    private fun addTakeOrderTab() {
        mBottomBar.addItem(
            BottomBarItem.Builder(this)
                .setIcon(R.drawable.selector_tab_order_hall)
                .setTitle(getString(R.string.take_order)).setType(TabType.takeOrder()).build())
    }

    private fun addWorkTab() {
        mBottomBar.addItem(
            BottomBarItem.Builder(this)
                .setIcon(R.drawable.selector_tab_order_dealing)
                .setTitle(getString(R.string.work)).setType(TabType.work()).build())
    }

    private fun addDispatchTab() {
        mBottomBar.addItem(
            BottomBarItem.Builder(this)
                .setIcon(R.drawable.selector_tab_order_dispatch)
                .setTitle(getString(R.string.dispatch_order)).setType(TabType.dispatch()).build())
    }

    private fun addMsgTab() {
        mBottomBar.addItem(
            BottomBarItem.Builder(this)
                .setIcon(R.drawable.selector_tab_order_msg)
                .setTitle(getString(R.string.msg)).setType(TabType.msg()).build())
    }

    private fun addMeTab() {
        mBottomBar.addItem(
            BottomBarItem.Builder(this)
                .setIcon(R.drawable.selector_tab_order_person_center)
                .setTitle(getString(R.string.my)).setType(TabType.mine()).build())
    }

    /**
     * Walks the fragment tree depth-first, the fragment itself before each child, so nested
     * fragments at any depth receive the same result.
     */
    private fun dispatchActivityResult(f: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        f.onActivityResult(requestCode, resultCode, data)
        val inner = f.childFragmentManager.fragments
        for (subFragmentList in inner) {
            if (subFragmentList != null)
                dispatchActivityResult(subFragmentList, requestCode, resultCode, data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 悬浮窗权限申请返回
        if (requestCode == 1001) {
            if (Settings.canDrawOverlays(this)) {
                Toast.makeText(this, R.string.float_permission_tip, Toast.LENGTH_SHORT).show()
                showSuspendWindow()
                showPhoneWindow()
            }
        }
        //回传到当前页面fragment
        for (i in supportFragmentManager.fragments.indices) {
            val f = supportFragmentManager.fragments[i]
            data?.let { dispatchActivityResult(f, requestCode, resultCode, it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unregisters the exact instance saved in registerNetworkCallback, then clears the field
        // so a repeated call does nothing.
        mNetworkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        mNetworkCallback = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListener(event: PushViewPagerEvent) {
        // Selects the tab before the last one: with 3 tabs that is index 1, with 4 index 2, with 5
        // index 3, which in each role layout is the message tab.
        val targetPage: Int = mBottomBar.getBottomBarSize() - 2
        mViewPager.setCurrentItem(targetPage)
        // PageChangeListener only restyles the status bar, so the bar highlight is moved here to
        // match the page.
        mBottomBar.setSelect(targetPage)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 底部红点控制
     */
    fun setBottomRed(position: Int, isShowRed: Boolean) {
        // position is a bottom bar item index, in the same role-dependent order the tabs were
        // added.
        mBottomBar.getItem(position).setShowRedPoint(isShowRed)
    }

    class PageChangeListener(private val list: List<Fragment>,private val activity: HomeV2Activity) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageSelected(position: Int) {//position 从0开始
            //状态栏处理
            if (position == list.size - 1) {
                ImmersionBar.with(activity).fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent).statusBarDarkFont(false, 0.2f).init()
            } else {
                ImmersionBar.with(activity).fitsSystemWindows(true)
                    .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
            }
        }
    }

    class NetworkListener: ConnectivityManager.NetworkCallback(){
        /**
         * Each time a network becomes available, audio uploads that are still pending are retried
         * and the current audio order is requested.
         */
        override fun onAvailable(network: Network) {
            LogUtils.log("UploadManager","网络onAvailable")
            UploadManager.uploadPendingAudios()
            AudioRecorderManager.requestCurrentAudioOrder()
        }

        override fun onLost(network: Network) {
            LogUtils.log("UploadManager","网络断开")
            //网络不可用
        }
    }
}
