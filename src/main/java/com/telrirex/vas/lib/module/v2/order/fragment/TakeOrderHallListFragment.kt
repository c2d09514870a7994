/*
 * Shows a paged, filterable list of orders that the user can accept or refuse, plus a work-status
 * switch that appears when the list is empty. Most reloads go through resetAndLoad, which sets
 * pageNum to 1 and hands loadOrderList to the 2-second debouncer: resume, pull-to-refresh,
 * RefreshListEvent, a filter choice, and a successful refuse or accept. Load-more skips the
 * debouncer and raises pageNum instead. loadOrderList's observer replaces or extends mDatas, sets
 * the adapter's load-more state, updates the bottom-bar badge and, on an empty list, fetches the
 * work status. pageNum, providerCompanyId and categoryCode are shared state that every list
 * request reads.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.setEnableLoadMore
import library.loadMoreEnd
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.service.FloatViewModel
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.me.model.WorkStatusRespModel
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.ScanQRCodeActivity
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListType
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.ServiceReqModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel
import com.telrirex.vas.lib.module.v2.order.model.ServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.view.CountTimeWindow
import com.telrirex.vas.lib.module.v2.order.view.FilterServiceWindow
import com.telrirex.vas.lib.module.v2.order.view.RefuseWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import com.telrirex.vas.lib.util.Debouncer
import com.noober.background.drawable.DrawableCreator
import library.AppConstants
import library.BaseMvvmFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import library.BundleKeys
import library.PermissionUtils
import library.ChannelHelper as ChannelChecker
import library.FragmentHomeTakeorderHallListBinding
import library.LocationChecker
import library.OrderListAdapter2
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import library.PermissionRequester
import library.SettingsNavigator
import library.SingletonManager
import library.ToastUtils
import library.OnlineWorkHelper as WorkStatusHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 *接单大厅列表
 */
class TakeOrderHallListFragment : BaseMvvmFragment<OrderListViewModel, FragmentHomeTakeorderHallListBinding>() {
    /**
     * Created in initView over mDatas; row clicks, load-more and the empty view are all wired onto
     * it there.
     */
    private lateinit var mOrderListAdapter: OrderListAdapter2
    /**
     * Backing list that appendOrders grows; setNewData hands it back to the adapter after a
     * first-page load.
     */
    private lateinit var mDatas: MutableList<OrderInfoModel>
    /**
     * Holds the most recently opened refuse popup; showRefuseWindow replaces it on every refuse
     * tap.
     */
    private var refuseWindow: RefuseWindow? = null
    /**
     * Category filter code, null until chosen in the category window; copied into
     * productCategoryCode on every list request.
     */
    private var categoryCode: String? = null//服务类型编码
    /**
     * Provider filter id, null until chosen in the provider window; copied into providerCompanyId
     * on every list request.
     */
    private var providerCompanyId: String? = null//服务供应商
    private var providerFilterWindow: FilterServiceWindow? = null
    private var categoryFilterWindow: FilterServiceWindow? = null
    /**
     * These four widgets come from the empty view bound in initEmptyView, so that must run before
     * updateSwitchStyle is called from a work-status callback.
     */
    private lateinit var ivOrder: ImageView
    private lateinit var tvOrder: TextView
    private lateinit var tvLocation: TextView
    private lateinit var tvTakeOrderSwitch: TextView
    /**
     * Last known work state; it decides whether a switch tap turns work off directly or asks for
     * confirmation before turning it on.
     */
    private var workOn: Boolean = false
    /**
     * Page requested next: 1 means the response replaces the list, and higher values append. For
     * example, after a first load a load-more makes it 2, and any reset sets it back to 1.
     */
    private var pageNum: Int = 1
    /**
     * Fixed size sent with every list request; nothing here changes it.
     */
    private var pageSize: Int = 10
    /**
     * Built with 2000L and used only by fetchOrdersDebounced to space out list reloads.
     */
    private val debouncer = Debouncer(2000L)
    /**
     * Shows the order total as a badge on the first bottom-bar tab, but only when the host is
     * HomeV2Activity; under any other host the count is dropped.
     */
    private fun updateTabBadge(count: Int) {
        if (activity is HomeV2Activity) {
            var homeV2Activity = (activity as HomeV2Activity)
            //在底部栏第一个页签显示数量
            homeV2Activity.mBottomBar.getTab(0).setBadgeCount(count)
        }
    }

    /**
     * Sends the new work status (1 on, 0 off) and shows a loading state until any response
     * arrives. Only a 200 reply changes local state: it posts the status to
     * FloatViewModel.workStatus, restyles the switch, and starts or stops WorkStatusHelper while
     * updating workOn to match.
     */
    private fun switchWorkStatus(status: Int) {
        showLoading()
        mViewModel.updateUserWorkStatus(status).observe(this) { model: BaseResponseV4Model ->
            hideLoading()
            if (model.code == 200) {
                FloatViewModel.workStatus.postValue(status)
                updateSwitchStyle(tvTakeOrderSwitch, ivOrder, tvOrder, status == 1)
                if (status == 0) {
                    WorkStatusHelper.stop(requireContext())
                    workOn = false
                } else {
                    WorkStatusHelper.start(requireContext())
                    workOn = true
                }
            }
        }
    }

    /**
     * Asks the provider window to load its options for the TAKEN tab counted by PROVIDER; it does
     * nothing if the window has not been created yet.
     */
    private fun refreshProviderFilter() {
        var reqModel = ServiceReqModel()
        reqModel.tab = GrabStatus.TAKEN
        reqModel.countType = ServiceType.PROVIDER
        providerFilterWindow?.loadServices(reqModel)
    }

    /**
     * Same as refreshProviderFilter but counted by CATEGORY for the category window.
     */
    private fun refreshCategoryFilter() {
        var reqModel = ServiceReqModel()
        reqModel.tab = GrabStatus.TAKEN
        reqModel.countType = ServiceType.CATEGORY
        categoryFilterWindow?.loadServices(reqModel)
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_takeorder_hall_list

    /**
     * The order matters here. The adapter must exist before initEmptyView attaches the empty view
     * and before the load-more and click listeners are set, and EventBus registration pairs with
     * the unregister in onDestroy.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.titleBar.setRightVisibility(View.GONE)
        mDataBind.titleBar.setTitle(getString(R.string.oder_hall))
        mDataBind.titleBar.setBackVisibility(View.VISIBLE)
        mDataBind.titleBar.setMenuImageResource(R.drawable.scan)
        EventBus.getDefault().register(this);
        bindFilterClicks();
        mDatas = ArrayList()
        mDataBind.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            mOrderListAdapter = OrderListAdapter2(mDatas)
            adapter = mOrderListAdapter
        }
        initEmptyView()

        mDataBind.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        // Load-more is bound to the RecyclerView and calls onLoadMore, which is the only path that
        // raises pageNum.
        mOrderListAdapter.setOnLoadMoreListener({ onLoadMore() }, mDataBind.recyclerView)

        mOrderListAdapter.setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }


        mOrderListAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)

        }
        // The title-bar menu icon (the scan drawable) first asks for camera permission and only
        // then opens the scanner.
        mDataBind.titleBar.setMenuClickListener {
            showPermissionTip()
        }
    }

    /**
     * Clears the pull-to-refresh spinner whenever this hook runs, so it cannot stay visible after
     * a load.
     */
    override fun onLoadingFinished() {
        stopRefreshing()
    }

    /**
     *
     * 收到刷新事件后重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: RefreshListEvent) {
        // Delivered on the main thread, so the reload can touch views directly; it goes through
        // the same debounced first-page path as a manual refresh.
        resetAndLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each return to the screen reloads page 1 and rechecks location, so orders handled elsewhere
     * disappear and the location tip stays current.
     */
    override fun onResume() {
        super.onResume()
        //每次回来刷新页面，包含未处理的订单信息
        resetAndLoad()
        checkLocationPermissions()
    }


    /**
     * Hides the tip only when GPS is on, fine location is granted and background location is
     * granted on API 29+ (below 29 that check counts as passed). Otherwise the tip shows only the
     * buttons needed. For example, with GPS off but both permissions granted, only tvOpenGps is
     * visible. The click listeners are set again on every call.
     */
    private fun checkLocationPermissions() {

        val isFineLocation =
            PermissionUtils.isGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

        val isBackgroundLocationOk = if (Build.VERSION.SDK_INT >= 29) {
            PermissionUtils.isGranted(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            true
        }

        val gpsEnabled = LocationChecker.isEnabled(requireContext())


        if (gpsEnabled && isFineLocation && isBackgroundLocationOk) {
            mDataBind.llLocationTip.visibility = View.GONE
            // Everything is already satisfied here, so the call is passed to the singleton manager
            // with the current context.
            SingletonManager.getInstance().getManager().openLocationSettingsIfNeeded(requireContext())

        } else {
            mDataBind.llLocationTip.visibility = View.VISIBLE
            if(isFineLocation&&isBackgroundLocationOk){
                mDataBind.tvOpenPermission.visibility = View.GONE
            }else{
                mDataBind.tvOpenPermission.visibility = View.VISIBLE
            }

            if(gpsEnabled){
                mDataBind.tvOpenGps.visibility = View.GONE
            }else{
                mDataBind.tvOpenGps.visibility = View.VISIBLE
            }

        }


        mDataBind.tvOpenPermission.setOnClickListener {
            SettingsNavigator.openAppDetailsSettings(requireContext())
        }
        mDataBind.tvOpenGps.setOnClickListener {
            SettingsNavigator.openLocationSettings(requireContext())
        }

    }

    /**
     * isUp true sets the up arrow and blue text (c_3399ff); false sets the down arrow and grey
     * text (c_787878).
     */
    private fun updateFilterView(tv: TextView, img: ImageView, isUp: Boolean) {
        if (isUp) {
            img.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.order_icon_filter_up));
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
        } else {
            img.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.order_icon_filter_bottom));
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_787878))
        }
    }

    /**
     * 列表数据
     */
    private fun appendOrders(list: List<OrderInfoModel>) {
        // Tags each order for the hall list before adding it. The three rescue service types get
        // orderType 1 and every other type gets 2; for example, a RISK_SURVERY order ends up with
        // orderType 2.
        for (order: OrderInfoModel in list) {
            order.listType = OrderListType.ORDER_HALL
            //移动救援类型
            if (order.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || order.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || order.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                order.orderType = 1
            } else {
                order.orderType = 2
            }
        }
        mDatas.addAll(list)
    }

    //===========================接单大厅==========================
    /**
     * 接单大厅跟订单列表轮询时间为2秒，所有请求一快一慢按照业务逻辑只执行其中一次，在回调中请求完成需要停掉刷新loading
     */
    private fun fetchOrdersDebounced() {
        // If a debounced load is already pending, the spinner is cleared now, because this call
        // may not lead to a response of its own that would clear it.
        if (debouncer.isDebouncing)
            stopRefreshing()

        debouncer.debounce(lifecycleScope, {
            loadOrderList()
        })
    }


    /**
     * 查看当前用户的工作状态
     */
    private fun observeWorkStatus() {
        // Any status other than 0 counts as working, so an unexpected value such as 2 still shows
        // the switch as started. Replies other than 200 leave the switch and workOn unchanged.
        mViewModel.getUserWorkStatus().observe(this) { workStatusRespModelBaseResponseModel: BaseResponseV2Model<WorkStatusRespModel> ->
            if (workStatusRespModelBaseResponseModel.code == 200) {
                val workStatus = workStatusRespModelBaseResponseModel.data.workStatus
                FloatViewModel.workStatus.postValue(workStatus)
                if (workStatus == 0) {
                    updateSwitchStyle(tvTakeOrderSwitch, ivOrder, tvOrder, false)
                    workOn = false
                } else {
                    updateSwitchStyle(tvTakeOrderSwitch, ivOrder, tvOrder, true)
                    workOn = true
                }
            }
        }
    }


    private fun onRefresh() {
        resetAndLoad()
    }

    private fun onLoadMore() {
        // Raises the page before requesting it; the response then appends, because pageNum is no
        // longer 1.
        pageNum++
        loadOrderList()
    }

    private fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {

        // Looks the order up by adapter position and casts it, so the position must index the
        // adapter's current data.
        val orderModel = mOrderListAdapter.data[position] as OrderInfoModel
        // Either refuse button opens the refuse popup, and either the accept button or the
        // countdown view accepts the order.
        if (view.id == R.id.tv_refuse || view.id == R.id.tv_safety_refuse) {
            showRefuseWindow(orderModel)
        }
        if (view.id == R.id.tv_accept_order || view.id == R.id.chronometer_take_order) {
            takeOrder(orderModel)
        }
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        val orderModel = mOrderListAdapter.data[position] as OrderInfoModel
        // Risk-survey orders open RiskDetailActivity keyed by AppConstants.ORDER_NO. Non-rescue
        // orders open OrderDetailActivity with both the order number and the task number.
        if (orderModel.appServiceType == OrderServiceType.RISK_SURVERY) {
            val mIntent = Intent(activity, RiskDetailActivity::class.java)
            mIntent.putExtra(AppConstants.ORDER_NO, orderModel.orderNo)
            startActivity(mIntent)
        } else if (orderModel.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || orderModel.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || orderModel.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {

        } else {
            val mIntent = Intent(activity, OrderDetailActivity::class.java)
            mIntent.putExtra(BundleKeys.orderNoKey(), orderModel.orderNo)
            mIntent.putExtra(BundleKeys.taskNoKey(), orderModel.taskNo)
            startActivity(mIntent)
        }

    }


    /**
     * Only the success callback is handled, so the scanner opens only after the camera permission
     * is granted.
     */
    private fun showPermissionTip() {
        PermissionRequester.requestCameraPermission(this, object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                openScanActivity()
            }
        })
    }

    //===========================过滤==========================
    private fun bindFilterClicks() {
        mDataBind.layoutFilter.llFilterServiceCompany.setOnClickListener { showProviderFilterWindow() }
        mDataBind.layoutFilter.llFilterService.setOnClickListener { showCategoryFilterWindow() }
    }

    /**
     * 供应公司
     */
    private fun showProviderFilterWindow() {
        // A new window is created on every tap, so options are reloaded each time. A selection
        // sets the label text and providerCompanyId, then reloads from page 1.
        providerFilterWindow = FilterServiceWindow(context, mViewModel, ServiceType.PROVIDER)
        refreshProviderFilter()
        providerFilterWindow?.showPopupWindow(mDataBind.layoutFilter.llFilterService)
        updateFilterView(mDataBind.layoutFilter.tvFilterServiceCompany, mDataBind.layoutFilter.ivFilterServiceCompay, false)
        // Dismissing the popup restores the arrow and colour set by updateFilterView with true.
        providerFilterWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                updateFilterView(mDataBind.layoutFilter.tvFilterServiceCompany, mDataBind.layoutFilter.ivFilterServiceCompay, true)
            }
        })
        providerFilterWindow?.setListener(object : FilterServiceWindow.ServiceSelectListener {
            override fun onServiceSelected(model: ServiceResModel) {
                mDataBind.layoutFilter.tvFilterServiceCompany.text = model.name
                providerCompanyId = model.code
                resetAndLoad()
            }
        })
    }

    /**
     * 服务类型
     */
    private fun showCategoryFilterWindow() {
        // Mirrors the provider window but sets categoryCode, which is sent as productCategoryCode.
        categoryFilterWindow = FilterServiceWindow(context, mViewModel, ServiceType.CATEGORY)
        refreshCategoryFilter()
        categoryFilterWindow?.showPopupWindow(mDataBind.layoutFilter.llFilterServiceCompany)
        updateFilterView(mDataBind.layoutFilter.tvFilterService, mDataBind.layoutFilter.ivFilterService, false)
        categoryFilterWindow?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                updateFilterView(mDataBind.layoutFilter.tvFilterService, mDataBind.layoutFilter.ivFilterService, true)
            }
        })
        categoryFilterWindow?.setListener(object : FilterServiceWindow.ServiceSelectListener {
            override fun onServiceSelected(model: ServiceResModel) {
                mDataBind.layoutFilter.tvFilterService.text = model.name
                categoryCode = model.code
                resetAndLoad()
            }
        })
    }

    /**
     * With no rows the filter bar is hidden and the work status is fetched, so the empty view's
     * switch shows the current state; with rows the bar is shown.
     */
    private fun updateEmptyView() {
        if (mOrderListAdapter.data.isEmpty()) {
            mDataBind.layoutFilter.root.visibility = View.GONE
            observeWorkStatus()
        } else {
            mDataBind.layoutFilter.root.visibility = View.VISIBLE
        }
    }

    /**
     * Rescue types open TakeOrderDetailActivity and all other types open OrderDetailActivity, both
     * keyed by the order number and the task number.
     */
    private fun openOrderDetail(orderInfoModel: OrderInfoModel) {
        if (orderInfoModel.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || orderInfoModel.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || orderInfoModel.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
            val mIntent = Intent(activity, TakeOrderDetailActivity::class.java)
            mIntent.putExtra(BundleKeys.orderNoKey(), orderInfoModel.orderNo)
            mIntent.putExtra(BundleKeys.taskNoKey(), orderInfoModel.taskNo)
            startActivity(mIntent)
        } else {
            val mIntent = Intent(activity, OrderDetailActivity::class.java)
            mIntent.putExtra(BundleKeys.orderNoKey(), orderInfoModel.orderNo)
            mIntent.putExtra(BundleKeys.taskNoKey(), orderInfoModel.taskNo)
            startActivity(mIntent)
        }
    }

    private fun openScanActivity() {
        startActivity(Intent(requireActivity(), ScanQRCodeActivity::class.java))
    }

    /**
     * Turning work on needs this confirmation, and switchWorkStatus(1) runs only from its right
     * button; turning work off skips any dialog.
     */
    private fun showTakeOrderConfirmDialog() {
        //确认接单提示
        BaseDialogWindow.create(requireContext())
            .setRightButton("确认开启 ") {
                switchWorkStatus(1)
            }.setContent("开启接单后可能会聚合到订单，请谨慎开启").build()
            .showPopupWindow()
    }

    /**
     * The request always uses the TAKEN tab plus the current page and filters. When the list is
     * non-null, page 1 clears and refills the data, while later pages append. hasNextPage keeps
     * load-more enabled, otherwise load-more is ended. When the list is null, only page 1 clears
     * the rows, and a later page keeps what is shown. In every case the badge, the empty view and
     * the adapter are updated afterwards.
     */
    private fun loadOrderList() {
        var reqModel = OrderListReqModel()
        reqModel.pageNum = pageNum
        reqModel.pageSize = pageSize
        reqModel.tab = GrabStatus.TAKEN
        reqModel.providerCompanyId = providerCompanyId
        reqModel.productCategoryCode = categoryCode

        mViewModel.queryOrderList(reqModel).observe(this) { model: OrderListResModel ->
            stopRefreshing()
            if (model.list != null) {
                if (pageNum == 1) {
                    mOrderListAdapter.data.clear()
                    appendOrders(model.list)
                    mOrderListAdapter.setNewData(mDatas)
                } else {
                    appendOrders(model.list)
                    mOrderListAdapter.notifyDataSetChanged()
                }
                if (model.hasNextPage) {
                    mOrderListAdapter.loadMoreComplete()
                    mOrderListAdapter.setEnableLoadMore(true)
                } else {
                    mOrderListAdapter.loadMoreEnd(true)
                }
            } else {
                if (pageNum == 1)
                    mOrderListAdapter.data.clear()
            }
            // The badge shows the server total, not the number of rows loaded so far. For example,
            // a total of 23 with 10 loaded shows 23.
            updateTabBadge(model.total)
            updateEmptyView()
            mOrderListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shared entry point for every full reload: the page is reset before the debounced fetch, so
     * the response replaces the list.
     */
    private fun resetAndLoad() {
        pageNum = 1
        fetchOrdersDebounced()
    }

    /**
     * 列表为空时显示的接单开关视图
     */
    private fun initEmptyView() {
        // Inflated once and attached to the adapter; its switch views are kept in fields for
        // updateSwitchStyle.
        val emptyView = View.inflate(mActivity, R.layout.layout_take_order_empty, null)
        mOrderListAdapter.setEmptyView(emptyView)
        ivOrder = emptyView.findViewById<ImageView>(R.id.iv_order)
        tvOrder = emptyView.findViewById<TextView>(R.id.tv_order)
        tvLocation = emptyView.findViewById<TextView>(R.id.tv_location)
        tvTakeOrderSwitch = emptyView.findViewById<TextView>(R.id.tv_take_order_switch)
        // Uses workOn to choose: when on, stop immediately; when off, go through the confirmation
        // dialog first.
        tvTakeOrderSwitch.setOnClickListener {
            if (workOn) {
                switchWorkStatus(0)
            } else {
                showTakeOrderConfirmDialog()
            }
        }
    }

    private fun showRefuseWindow(info: OrderInfoModel) {
        var window = RefuseWindow(requireContext())
        refuseWindow = window
        refuseWindow!!.setOrderInfo(info)
        refuseWindow!!.showPopupWindow()
        // A successful refusal requests the current audio order and reloads page 1, which takes
        // the refused order off the list.
        refuseWindow!!.setResultListener(object : RefuseWindow.ResultListener {
            override fun onSuccess() {
                AudioRecorderManager.requestCurrentAudioOrder()
                resetAndLoad()
            }
        })
    }


    /**
     * The button shows the action available next. When started it has a grey background and the
     * stop label, and the title reads as working; when stopped it is blue with the start label and
     * the title reads as resting. Both drawables are rebuilt on each call with an 8f corner
     * radius.
     */
    private fun updateSwitchStyle(switchText: TextView, icon: ImageView, title: TextView, started: Boolean) {
        val openStyle = DrawableCreator.Builder()
            .setSolidColor(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
            .setCornersRadius(8f)
            .build()
        val stopStyle = DrawableCreator.Builder()
            .setSolidColor(ContextCompat.getColor(requireContext(), R.color.c_c8c8c8))
            .setCornersRadius(8f)
            .build()
        if (started) {
            switchText.background = stopStyle
            switchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_edf2f7))
            icon.setImageResource(R.drawable.order_off)
            switchText.text = "停止接单"
            title.text = "接单中"
        } else {
            switchText.background = openStyle
            switchText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            switchText.text = "开启接单"
            title.text = "休息中"
            icon.setImageResource(R.drawable.empty_order_off)
        }

    }


    private fun stopRefreshing() {
        mDataBind.swipeRefreshLayout.isRefreshing = false;
    }

    /**
     * Sends the task number and the current location from AppConstants.currentLocation. On a 200
     * reply it shows a toast, requests the audio order, tells the dealing list to refresh, reloads
     * this list and then routes to the detail screen. Any other reply shows the server message.
     */
    private fun takeOrder(item: OrderInfoModel) {
        val reqModel = OrderOperationReqModel()
        reqModel.taskNo = item.taskNo
        reqModel.latitude = AppConstants.currentLocation.latitude
        reqModel.longitude = AppConstants.currentLocation.longitude
        mViewModel.takework(reqModel).observe(this) { model: BaseResponseV4Model ->
            if (model.code == 200) {
                ToastUtils.show("接单成功")
                AudioRecorderManager.requestCurrentAudioOrder()
                EventBus.getDefault().post(RefreshDealingListEvent())
                resetAndLoad()
                handleOrderClick(item)
            } else {
                ToastUtils.show(model.message)
            }
        }
    }


    /**
     * Orders outside the special channel open their detail screen at once. For a special channel
     * with a special model, a countdown popup appears first and the detail screen opens when it is
     * dismissed. For a special channel with any other model, no detail screen is opened here.
     */
    fun handleOrderClick(item: OrderInfoModel) {
        if (ChannelChecker.isSpecialChannel(item.channelCompanyNo)) {
            if (ChannelChecker.isSpecialModel(item.modelName)) {
                val countTimeWindow = CountTimeWindow(requireContext())
                countTimeWindow.setShowTimeView(requireContext().getString(R.string.changcheng_take_order_tip))
                countTimeWindow.showPopupWindow()
                countTimeWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        openOrderDetail(item)
                    }
                })
            }
        } else {
            openOrderDetail(item)
        }
    }
}
