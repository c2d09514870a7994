/*
 * Shows one order's detail screen and moves its task through its steps. It loads the order by
 * order and task number, then builds one or two pager pages with hand-styled tabs, sets the title
 * and bottom buttons from orderStatus and taskStatus, and sends each action-button click to the
 * request for the next step. Every step request waits for a location callback, sends the current
 * coordinates, and on success posts list-refresh events and reloads the detail. Each reload
 * rebuilds the tabs, adapter and buttons. A product-change push clears the cached pages and forces
 * a full rebuild, and audio recording shows a draggable timer for the order.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.OrderTagHelper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import com.telrirex.vas.lib.common.helper.AudioStartReqHelper
import com.telrirex.vas.lib.common.helper.PeriodExeHelper
import com.telrirex.vas.lib.module.v2.order.helper.ReqAudioStatusSaveHelper
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.AppSaveInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.CategoryCode
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.PushProductChangeEventModel
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.event.PushProductChangeEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshMyOrderListEvent
import com.telrirex.vas.lib.module.v2.order.view.AudioOpenCloseWindow
import com.telrirex.vas.lib.module.v2.order.view.ProductChangeWindow
import com.telrirex.vas.lib.module.v2.order.view.RefusePayWindow
import com.telrirex.vas.lib.module.v2.order.view.RefuseWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import library.AppConstants
import library.BaseMvvmFragment
import library.BundleKeys
import library.ClickGuard
import library.ImageDragHelper as DraggableIconHelper
import library.DraggableTimerView
import library.FragmentOrderDetailV2Binding
import library.LocationUtils
import library.LogUtils
import library.OrderDetailFragment4
import library.OrderOtherTagsBinder
import library.OrderStatusChecker
import library.PermissionRequester
import library.ChannelHelper
import library.SignNavigator
import library.SingletonManager
import library.SpUtils
import library.ToastUtils
import androidx.lifecycle.Observer as ValueObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * All requests go through the view model and are observed with this fragment as the lifecycle
 * owner, so responses stop reaching it once the fragment is destroyed.
 */
class OrderDetailFragment : BaseMvvmFragment<OrderDetailViewModel, FragmentOrderDetailV2Binding>() {
    /**
     * Latest order from queryOrderDetail. It is null until the first response arrives. Several
     * methods dereference it with !!, so they may only run after a load.
     */
    private var orderInfoModel: OrderInfoModel? = null
    /**
     * Page 0. The adapter creates it lazily, and it is kept across reloads, so a new adapter
     * reuses the same instance. It is cleared only when the product-change window is dismissed.
     */
    private var infoFragment: OrderDetailFragment4? = null
    /**
     * Page 1. finishWork and saveAppInfo read its remark and tracking fields, and
     * createReqParaModel asks it about media checks. It stays null while only one tab exists, for
     * example in TAKE_WAIT.
     */
    private var workPhotoFragment: WorkPhotoFragment? = null
    private var refuseWindow: RefuseWindow? = null
    private var refusePayWindow: RefusePayWindow? = null
    private var productChangeWindow: ProductChangeWindow? = null
    /**
     * Both the tab count and the adapter's getCount come from this list, which keeps tabs and
     * pages equal in number.
     */
    private val tabTitles = mutableListOf<String>()
    /**
     * Read from arguments in initView. It is sent back to SignNavigator and the audio float check.
     */
    private var orderNo = ""
    private var taskNo = ""

    /**
     * Stays true until the first detail response has been handled. It keeps that response from
     * refreshing the work-photo page, which builds itself from its arguments at that point. The
     * product-change dismiss sets it back to true.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int = R.layout.fragment_order_detail_v2

    /**
     * Returning from the screen opened by the floating icon reloads the detail. Other request
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SignNavigator.getRequestCode()) {
            refreshOrderDetail()
        }
    }

    /**
     * Pairs with the register call in initView, so pushes stop once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it may show a popup. The push body is parsed from jsonData,
     * and pushes for any order other than the displayed one are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: PushProductChangeEvent) {
        val msgModel = Gson().fromJson(
            model.jsonData, PushProductChangeEventModel::class.java)

        if (orderInfoModel?.orderNo == msgModel.orderNo) {
            showProductChangeWindow(msgModel)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The fragment registers before the first request so that a push arriving during loading is
     * still delivered.
     */
    override fun initView(bundle: Bundle?) {
        EventBus.getDefault().register(this)

        // A missing argument becomes the text "null" through the string template, not a null
        // value.
        orderNo = "${arguments?.getString(BundleKeys.ORDER_NO)}"
        taskNo = "${arguments?.getString(BundleKeys.TASK_NO)}"
        refreshOrderDetail()

        mDataBind.tvAction.setOnClickListener {
            onActionButtonClick()
        }
    }

    /**
     * Changes only the tab's colours. It neither selects the tab in TabLayout nor moves the pager,
     * so callers that need the page change also set viewPager.currentItem.
     */
    private fun selectTab(position: Int) {
        val tab = mDataBind.tabLayout.getTabAt(position)
        setTabHighlight(tab, true)
    }

    /**
     * Selected tabs get colour c_3399ff and a visible indicator, and unselected tabs get c_787878.
     * INVISIBLE keeps the indicator's space, so the title does not shift. A null tab or a tab
     * without a custom view is left alone.
     */
    private fun setTabHighlight(tab: TabLayout.Tab?, isSelected: Boolean) {
        if (isSelected) {
            val tabView = tab?.customView
            val tvTitle = tabView?.findViewById<TextView>(R.id.tv_title)
            val indicator = tabView?.findViewById<View>(R.id.v_indicator)

            tvTitle?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_3399ff))
            indicator?.visibility = View.VISIBLE
        } else {
            val tabView = tab?.customView
            val tvTitle = tabView?.findViewById<TextView>(R.id.tv_title)
            val indicator = tabView?.findViewById<View>(R.id.v_indicator)

            tvTitle?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_787878))
            indicator?.visibility = View.INVISIBLE
        }
    }

    /**
     * Nothing happens unless the record-audio permission is granted. Once it is, the recorder is
     * prepared, the timer view is shown starting from the order's audioStartSeconds, and the
     * server is told that recording started. A loaded order is required.
     */
    private fun startAudioRecording() {
        PermissionRequester.requestRecordAudioPermission(requireActivity(), object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                AudioRecorderManager.prepare()
                AudioRecorderManager.requestCurrentAudioOrder()
                val container = DraggableTimerView.getDecorView2(requireActivity())
                DraggableTimerView.getOrCreate(
                    R.layout.float_audio_time,
                    container, null, orderInfoModel!!.audioStartSeconds
                )

                AudioStartReqHelper.startAudio(orderInfoModel?.orderNo!!, orderInfoModel?.taskNo!!)
            }
        })
    }

    /**
     * Every load re-runs the whole screen setup: tabs, pager adapter, buttons, page updates,
     * floating icon and audio float. Because of this, callers only need to call this after any
     * successful step.
     */
    private fun refreshOrderDetail() {
        val para = OrderDetailReqModel().apply {
            orderNo = this@OrderDetailFragment.orderNo
            taskNo = this@OrderDetailFragment.taskNo
        }

        mViewModel.queryOrderDetail(para).observe(this, ValueObserver {
            orderInfoModel = it
            // Copies the worker name into the shared AppConstants.currentLocation.
            // createReqParaModel later reads coordinates from the same object.
            AppConstants.currentLocation.userName = it?.workerName
            setupTabs()
            setupViewPager()
            updateActionButtons()
            // setupViewPager only installs the adapter and may not have built the info page yet;
            // a page created later reads the order from its arguments instead.
            infoFragment?.setOrderInfo(orderInfoModel)

            // On reloads, once the task has reached work end, finish or any cancel state, the
            // work-photo page gets the new order and reloads its data. For example, after endWork2
            // succeeds the reload sees WORK_END and refreshes that page.
            if (!firstLoad) {
                when (it!!.taskStatus) {
                    "CANCELING", "CANCEL_FEE", "CANCELING_FEE", "CANCEL", "WORK_END", "FINISH" -> {
                        workPhotoFragment?.updateOrderInfo(orderInfoModel)
                        workPhotoFragment!!.refreshData()
                    }

                    else -> {

                    }
                }
            }

            // Cleared only after the check above, so the first response never triggers a page
            // refresh.
            firstLoad = false

            // The floating icon appears only for a PROCESSING order whose universalRescue is true.
            // Any other status or flag leaves it as it is.
            if (OrderStatusType.PROCESSING == orderInfoModel?.orderStatus) {
                if (orderInfoModel!!.universalRescue) {
                    setupFloatingIcon()
                }
            }

            // Runs on every load, so the timer view is restored after returning to the order.
            showFloatAudioByOrder()
        })
    }

    /**
     * Despite its name, this starts a location lookup and runs the callback whether or not it
     * succeeded. The callers build their request inside the callback, so the coordinates are read
     * after the lookup finishes.
     */
    private fun checkPermissionThen(callback: () -> Unit) {
        val context = requireContext()
        val locListener = object : LocationUtils.LocationCallback {
            override fun onResult(success: Boolean) {
                callback.invoke()
            }
        }
        LocationUtils.start(context, locListener)
    }

    /**
     * The listener is attached after showing. Confirm saves the audio switch and starts recording,
     * and cancel does nothing.
     */
    private fun showAudioOpenCloseWindow() {
        val window = AudioOpenCloseWindow(requireContext())
        window.showPopupWindow()
        window.setListener(object : AudioOpenCloseWindow.ConfirmListener {
            override fun onConfirm() {
                reqSaveAudioStatus()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Tabs are rebuilt from scratch on each load. A TAKE_WAIT task gets only the info title and a
     * hidden bar. Every other status gets the info and work-photo titles.
     */
    private fun setupTabs() {
        tabTitles.clear()
        mDataBind.tabLayout.removeAllTabs()
        if (orderInfoModel?.taskStatus == "TAKE_WAIT") {
            tabTitles.add("订单信息")
            mDataBind.tabLayout.visibility = View.GONE
        } else {
            tabTitles.add("订单信息")
            tabTitles.add("作业凭证")
            mDataBind.tabLayout.visibility = View.VISIBLE
        }

        for (i in tabTitles.indices) {
            mDataBind.tabLayout.addTab(mDataBind.tabLayout.newTab())
        }

        // Custom views are attached only after all tabs exist, and each reads its title by index
        // from tabTitles.
        for (i in tabTitles.indices) {
            val tab = mDataBind.tabLayout.getTabAt(i)
            tab?.customView = createTabView(i)
        }

        selectTab(0)

        // Whenever there are fewer than two titles, the bar is hidden.
        if (tabTitles.size < 2) {
            mDataBind.tabLayout.visibility = View.GONE
        }

        // Selecting or reselecting a tab moves the pager. Highlights are applied by hand because
        // the tabs use custom views.
        mDataBind.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabHighlight(tab, true)
                mDataBind.viewPager.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                setTabHighlight(tab, true)
                mDataBind.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Tab取消选中状态
                setTabHighlight(tab, false)
            }
        })
    }

    /**
     * Called after a successful arrival. Only orders whose categoryCode passes
     * CategoryCode.isDaolujiuyuan go on to the audio switch check.
     */
    private fun checkDaolujiuyuanAudio() {
        if (CategoryCode.isDaolujiuyuan(orderInfoModel!!.categoryCode)) {
            checkAudioSwitch()
        }
    }

    /**
     * A fresh adapter is installed on each load. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
     * the visible page reach the resumed state.
     */
    private fun setupViewPager() {
        mDataBind.viewPager.adapter =
            object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                override fun getItem(position: Int): Fragment = when (position) {
                    0 -> {
                        if (infoFragment == null) {
                            infoFragment = OrderDetailFragment4().apply {
                                arguments = Bundle().also {
                                    // The whole order parcel is stored under BundleKeys.ORDER_NO.
                                    // The page must read it with that same key.
                                    it.putParcelable(BundleKeys.ORDER_NO, orderInfoModel)
                                }
                            }
                        }

                        infoFragment!!
                    }

                    1 -> {
                        if (workPhotoFragment == null) {
                            workPhotoFragment = WorkPhotoFragment().apply {
                                arguments = Bundle().also {
                                    // The photo page receives only the order and task numbers, not
                                    // the parcel. It gets later order data through
                                    // updateOrderInfo.
                                    it.putString(BundleKeys.ORDER_NO, orderInfoModel?.orderNo)
                                    it.putString(BundleKeys.TASK_NO, orderInfoModel?.taskNo)
                                }
                            }
                        }

                        workPhotoFragment!!
                    }

                    else -> {
                        // tabTitles holds at most two entries, so only positions 0 and 1 are
                        // requested.
                        infoFragment!!
                    }
                }

                // With one title, for example TAKE_WAIT, the pager has a single page and cannot be
                // swiped to the photos.
                override fun getCount(): Int = tabTitles.size

                override fun getPageTitle(position: Int): CharSequence = tabTitles[position]

                // POSITION_NONE
                override fun getItemPosition(`object`: Any): Int = -2
            }

        // Copies pager swipes onto the tab highlights. Without this, swiping would leave the old
        // tab coloured.
        mDataBind.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        val infoTab = mDataBind.tabLayout.getTabAt(0)
                        val photoTab = mDataBind.tabLayout.getTabAt(1)
                        setTabHighlight(infoTab, true)
                        setTabHighlight(photoTab, false)
                    }

                    1 -> {
                        val infoTab = mDataBind.tabLayout.getTabAt(0)
                        val photoTab = mDataBind.tabLayout.getTabAt(1)
                        setTabHighlight(infoTab, false)
                        setTabHighlight(photoTab, true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The view is inflated with no parent because TabLayout attaches it. The position must be
     * smaller than tabTitles.size.
     */
    private fun createTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)

        tvTitle.text = tabTitles[position]

        return view
    }

    /**
     * The action bar is shown first, and individual branches may hide it. A task status not listed
     * in a branch leaves the title and button text as the previous load set them.
     */
    private fun updateActionButtons() {
        mDataBind.llAction.visibility = View.VISIBLE

        when (orderInfoModel?.orderStatus) {
            OrderStatusType.AUDIT_WAIT, OrderStatusType.SETTLEMENT_WAIT, OrderStatusType.FINISHED -> {
                mDataBind.titleBar.setTitle("已完成")
                mDataBind.llAction.visibility = View.GONE
            }

            OrderStatusType.AUDIT_RETURN, OrderStatusType.SETTLEMENT_RETURN -> {
                mDataBind.titleBar.setTitle("审核退回")

                // 显示重新提审
                mDataBind.tvAction.text = "点击重新提审"
                // Mode 2 hides the refuse/cancel button, so a returned order shows only the
                // resubmit action.
                setupActionButton(2)
            }

            OrderStatusType.CANCEL -> {
                mDataBind.titleBar.setTitle("已取消")
                mDataBind.llAction.visibility = View.GONE
            }

            // The five service types listed below go through separate set-out and arrive steps:
            // TAKE, then START, then ARRIVE, then WORK_START. All other types go straight from
            // TAKE to WORK_START. This list must match the one in onAppointmentClick so that the
            // label agrees with the action.
            OrderStatusType.PROCESSING -> {
                // 根据taskStatus显示不同状态
                if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION
                    || orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION
                    || orderInfoModel?.appServiceType == OrderServiceType.SUBSTITUTE_DRIVING
                    || orderInfoModel?.appServiceType == OrderServiceType.CAR_INSPECTION_ONLINE
                    || orderInfoModel?.appServiceType == OrderServiceType.DRIVING_CAR
                ) {
                    when (orderInfoModel?.taskStatus) {
                        "TAKE_WAIT" -> {
                            mDataBind.titleBar.setTitle("待接单")
                            // 显示接单按钮
                            mDataBind.tvAction.text = getString(R.string.click_take_order)
                            setupActionButton(0)
                        }

                        "TAKE" -> {
                            mDataBind.titleBar.setTitle("待服务")
                            mDataBind.tvAction.text = getString(R.string.click_arrive_in)
                            // In TAKE, the click for these types runs reportWorkerSetOut, which
                            // moves the task to the next step.
                            setupActionButton(1)
                        }

                        "START" -> {
                            mDataBind.titleBar.setTitle("待服务")
                            // 显示抵达起点按钮
                            mDataBind.tvAction.text = getString(R.string.click_arrive_start_loc)
                            setupActionButton(1)
                        }

                        "ARRIVE" -> {
                            mDataBind.titleBar.setTitle("待服务")
                            // 显示开工按钮
                            mDataBind.tvAction.text = getString(R.string.click_start_work)
                            setupActionButton(1)
                        }

                        "WORK_START" -> {
                            mDataBind.titleBar.setTitle("服务中")
                            // 显示完工按钮
                            mDataBind.tvAction.text = getString(R.string.click_end_work)
                            setupActionButton(1)
                        }

                        "WORK_END" -> {
                            mDataBind.titleBar.setTitle("服务中")
                            // 显示完工注码按钮
                            mDataBind.tvAction.text = getString(R.string.click_finish)
                            setupActionButton(1)
                        }

                        "FINISH" -> {
                            mDataBind.titleBar.setTitle("已完成")
                            mDataBind.llAction.visibility = View.GONE
                        }

                        "CANCELING" -> {
                            mDataBind.titleBar.setTitle("取消中")
                            mDataBind.llAction.visibility = View.GONE
                        }

                        "CANCELING_FEE" -> {
                            mDataBind.titleBar.setTitle("取消中")
                            mDataBind.llAction.visibility = View.GONE
                        }

                        else -> {
                        }
                    }
                } else {
                    when (orderInfoModel?.taskStatus) {
                        "TAKE_WAIT" -> {
                            mDataBind.titleBar.setTitle("待接单")
                            // 显示接单按钮
                            mDataBind.tvAction.text = getString(R.string.click_take_order)
                            setupActionButton(0)
                        }

                        "TAKE" -> {
                            mDataBind.titleBar.setTitle("待服务")
                            // 显示开工按钮
                            mDataBind.tvAction.text = getString(R.string.click_start_work)
                            setupActionButton(1)
                        }

                        "WORK_START" -> {
                            mDataBind.titleBar.setTitle("服务中")
                            // 显示完工按钮
                            mDataBind.tvAction.text = getString(R.string.click_end_work)
                            setupActionButton(1)
                        }

                        "WORK_END" -> {
                            mDataBind.titleBar.setTitle("服务中")
                            // 显示完工注码按钮
                            mDataBind.tvAction.text = getString(R.string.click_finish)
                            setupActionButton(1)
                        }

                        "FINISH" -> {
                            mDataBind.titleBar.setTitle("已完成")
                            // 隐藏按钮
                            mDataBind.llAction.visibility = View.GONE
                        }

                        "CANCELING" -> {
                            mDataBind.titleBar.setTitle("取消中")
                            mDataBind.llAction.visibility = View.GONE
                        }

                        "CANCELING_FEE" -> {
                            mDataBind.titleBar.setTitle("取消中")
                            mDataBind.llAction.visibility = View.GONE
                        }

                        else -> {
                        }
                    }
                }

                // For orders that need the task tag, every state after TAKE_WAIT shows the
                // tishen_finish text instead. onAppointmentClick applies the matching rule,
                // sending those clicks to saveAppInfo and auditOrder2.
                if (OrderTagHelper.needTaskTag(orderInfoModel)){
                    if ("TAKE_WAIT" != orderInfoModel?.taskStatus){
                        mDataBind.tvAction.text = getString(R.string.tishen_finish)
                    }
                }
            }
        }

        // Runs last, so an order with hasNeedPay equal to ORDER_NEED_PAY hides the action bar
        // whatever status it has.
        if (OrderStatusType.ORDER_NEED_PAY == orderInfoModel?.hasNeedPay) {
            mDataBind.llAction.visibility = View.GONE
        }
    }

    /**
     * Returns true when the finish step must stop. Orders in a return status never stop here.
     * Service types that need a tag stop until rescueReportStatus converts to more than 0. For
     * example, 0 shows the toast, jumps to page 1 and returns true, while 2 returns false.
     */
    private fun checkElectronicReport(): Boolean {
        if (OrderStatusChecker.isReturnStatus(orderInfoModel?.orderStatus)) return false
        if (OrderTagHelper.isTagNeeded(orderInfoModel?.appServiceType)) {
            if (null != orderInfoModel?.rescueReportStatus && orderInfoModel?.rescueReportStatus!!.toInt() > 0) {
                return false
            }
            ToastUtils.show("请您先完成电子工单")
            selectTab(1)
            mDataBind.viewPager.setCurrentItem(1)
            return true
        }

        return false
    }

    /**
     * The check runs before showLoading, so a blocked finish never shows the loading state. On
     * failure the screen jumps to the photo page so the worker can fix the submission, and the
     * page is told through onSubmitFailed.
     */
    private fun finishWork() {
        if (checkElectronicReport()) return
        val reqModel = AppSaveInfoReqModel().apply {
            taskNo = orderInfoModel?.taskNo
            orderNo = orderInfoModel?.orderNo
            // Remark and tracking number are set only when the photo page exists and its field is
            // non-empty. Otherwise they keep the model's defaults.
            if (!TextUtils.isEmpty(workPhotoFragment?.getRemarkEditText()?.text)) {
                remark = "${workPhotoFragment?.getRemarkEditText()?.text}"
            }
            if (!TextUtils.isEmpty(workPhotoFragment?.getTrackingNoEditText()?.text)) {
                trackingNo = "${workPhotoFragment?.getTrackingNoEditText()?.text}"
            }
        }
        showLoading()
        checkPermissionThen {
            mViewModel.finishOrderWithMark(reqModel, createReqParaModel()).observe(this,
                ValueObserver {
                    hideLoading()
                    if (it.code == 200) {
                        EventBus.getDefault().post(RefreshDealingListEvent())
                        EventBus.getDefault().post(RefreshMyOrderListEvent())
                        refreshOrderDetail()
                    } else {
                        ToastUtils.show(it.message)

                        selectTab(1)
                        mDataBind.viewPager.setCurrentItem(1)
                        workPhotoFragment?.onSubmitFailed()
                    }
                })
        }
    }

    /**
     * On success this posts both the dealing-list and general-list refresh events, reloads the
     * detail, and shows the channel tip using channelCompanyNo and modelName from the order held
     * at that moment.
     */
    private fun takeOrder() {
        showLoading()
        checkPermissionThen {
            mViewModel.takework(createReqParaModel()).observe(this, ValueObserver {
                hideLoading()
                if (it.code == 200) {
                    ToastUtils.show("接单成功")
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    EventBus.getDefault().post(RefreshListEvent())
                    refreshOrderDetail()
                    ChannelHelper.showTakeTip(
                        requireContext(),
                        orderInfoModel?.channelCompanyNo,
                        orderInfoModel?.modelName
                    )
                } else {
                    ToastUtils.show(it.message)
                }
            })
        }
    }

    /**
     * A single window is reused. Its dismiss listener clears both cached pages and sets firstLoad
     * back to true, so the next load builds fresh pages whose arguments carry the changed order.
     */
    private fun showProductChangeWindow(model: PushProductChangeEventModel) {
        if (productChangeWindow == null) {
            productChangeWindow = ProductChangeWindow(requireContext())
        }
        productChangeWindow?.bindProductChange(model)
        productChangeWindow?.showPopupWindow()
        productChangeWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                firstLoad = true
                infoFragment = null
                workPhotoFragment = null
                refreshOrderDetail()
            }
        })
    }

    /**
     * Used only from TAKE_WAIT. A successful refusal closes the hosting activity instead of
     * reloading.
     */
    private fun showRefuseWindow() {
        if (refuseWindow == null) {
            refuseWindow = RefuseWindow(requireContext())
        }

        refuseWindow!!.setOrderInfo(orderInfoModel!!)
        refuseWindow!!.showPopupWindow()
        refuseWindow?.setResultListener(object : RefuseWindow.ResultListener {
            override fun onSuccess() {
                activity?.finish()
            }
        })
    }

    /**
     * A new window is built on each call. Its flag is true only for the two rescue-accident types
     * when the task is past TAKE. A successful result reloads the detail.
     */
    private fun showRefusePayWindow() {
        if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION
            || orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION
        ) {
            if (orderInfoModel?.taskStatus == "TAKE") {
                refusePayWindow = RefusePayWindow(requireContext(), false)
            } else {
                refusePayWindow = RefusePayWindow(requireContext(), true)
            }
        } else {
            refusePayWindow = RefusePayWindow(requireContext(), false)
        }

        refusePayWindow!!.setOrderInfo(orderInfoModel!!)
        refusePayWindow!!.showPopupWindow()
        refusePayWindow?.setResultListener(object : RefusePayWindow.ResultListener {
            override fun onSuccess() {
                refreshOrderDetail()
            }
        })
    }

    /**
     * Sends only the order number and shows no loading state. It is used for orders that need the
     * task tag.
     */
    private fun auditOrder2(orderInfoModel: OrderInfoModel?) {
        val reqModel = TakeOrderModel()
        reqModel.orderNo = orderInfoModel?.orderNo
        mViewModel.auditOrder(reqModel).observe(this, ValueObserver {
            if (it.code == 200) {
                EventBus.getDefault().post(RefreshDealingListEvent())
                refreshOrderDetail()
            } else {
                ToastUtils.show(it.message)
            }
        })
    }

    /**
     * Builds the same remark and tracking request as finishWork. onAppointmentClick issues the
     * audit request straight after this one without waiting for it.
     */
    private fun saveAppInfo() {
        val reqModel = AppSaveInfoReqModel().apply {
            taskNo = orderInfoModel?.taskNo
            orderNo = orderInfoModel?.orderNo
            if (!TextUtils.isEmpty(workPhotoFragment?.getRemarkEditText()?.text)) {
                remark = "${workPhotoFragment?.getRemarkEditText()?.text}"
            }
            if (!TextUtils.isEmpty(workPhotoFragment?.getTrackingNoEditText()?.text)) {
                trackingNo = "${workPhotoFragment?.getTrackingNoEditText()?.text}"
            }
        }
        mViewModel.appInfoSave(reqModel).observe(this, ValueObserver {
            onSaveInfoResult(it)
        })
    }

    private fun onSaveInfoResult(result: BaseResponseV4Model) {
    }

    /**
     * When ClickGuard.check() reports true, the click is dropped.
     */
    private fun onActionButtonClick() {
        if (ClickGuard.check()) return
        onAppointmentClick()
    }

    /**
     * The checks run in this order: the task-tag path first, then orders in a return status, then
     * the step table for the service type. For example, a rescue-accident order in START runs
     * reportWorkerArrive, and a type not in the list in TAKE runs beginWork2. Statuses without an
     * entry, such as FINISH or CANCELING, do nothing.
     */
    fun onAppointmentClick() {
        if (OrderTagHelper.needTaskTag(orderInfoModel)) {
            if ("TAKE_WAIT" != orderInfoModel?.taskStatus) {
                saveAppInfo()
                auditOrder2(orderInfoModel)
                return
            }
        }

        // The nullable equals gives false for a missing order, so such clicks fall through to the
        // step tables.
        if (orderInfoModel?.orderStatus.equals(OrderStatusType.AUDIT_RETURN) || orderInfoModel?.orderStatus.equals(
                OrderStatusType.SETTLEMENT_RETURN)
        ) {
            reAudit3()
        } else if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION
            || orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION
            || orderInfoModel?.appServiceType == OrderServiceType.SUBSTITUTE_DRIVING
            || orderInfoModel?.appServiceType == OrderServiceType.CAR_INSPECTION_ONLINE
            || orderInfoModel?.appServiceType == OrderServiceType.DRIVING_CAR
        ) {
            when (orderInfoModel?.taskStatus) {
                // 接单
                "TAKE_WAIT" -> {
                    takeOrder()
                }
                // 出发
                "TAKE" -> {
                    reportWorkerSetOut()
                }
                // 抵达
                "START" -> {
                    reportWorkerArrive()
                }
                // 开工
                "ARRIVE" -> {
                    beginWork2()
                }
                // 完工
                "WORK_START" -> {
                    endWork2()
                }
                // 完工注码
                "WORK_END" -> {
                    finishWork()
                }
            }
        } else {
            when (orderInfoModel?.taskStatus) {
                // 接单
                "TAKE_WAIT" -> {
                    takeOrder()
                }
                // 开工
                "TAKE" -> {
                    beginWork2()
                }
                // 完工
                "WORK_START" -> {
                    endWork2()
                }
                // 完工注码
                "WORK_END" -> {
                    finishWork()
                }
            }
        }
    }

    /**
     * Error code 7011 shows a dedicated tip and leaves the page where it is. Any other error shows
     * the message, jumps to the photo page and notifies it. Success refreshes both lists and
     * reloads.
     */
    private fun reAudit3() {
        checkPermissionThen {
            mViewModel.reAudit(createReqParaModel()).observe(this, ValueObserver {
                hideLoading()
                val errCode = it.code
                if (errCode != 200) {
                    when(errCode) {
                        7011 -> {
                            WindowTipHelper.changchengReauitTip(requireContext())
                        }
                        else -> {
                            ToastUtils.show(it.message)
                            selectTab(1)
                            mDataBind.viewPager.setCurrentItem(1)
                            workPhotoFragment?.onSubmitFailed()
                        }
                    }
                } else {
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    EventBus.getDefault().post(RefreshMyOrderListEvent())
                    refreshOrderDetail()
                }
            })
        }
    }

    /**
     * After a successful arrival, some categories may prompt for audio or start recording through
     * checkDaolujiuyuanAudio.
     */
    private fun reportWorkerArrive() {
        showLoading()
        checkPermissionThen {
            mViewModel.workerArrive(createReqParaModel()).observe(this, ValueObserver {
                hideLoading()
                if (it != null && it.code == 200) {
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    refreshOrderDetail()
                    checkDaolujiuyuanAudio()
                } else {
                    ToastUtils.show(it!!.message)
                }
            })
        }
    }

    /**
     * After a successful set-out, the manager from SingletonManager is started with the current
     * context, following the reload and the list refresh.
     */
    private fun reportWorkerSetOut() {
        showLoading()
        checkPermissionThen {
            mViewModel.workerSetOut(createReqParaModel()).observe(this, ValueObserver {
                hideLoading()
                if (it != null && it.code == 200) {
                    refreshOrderDetail()
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    SingletonManager.getInstance().getManager().start(requireContext())
                } else {
                    ToastUtils.show(it!!.message)
                }
            })
        }
    }

    /**
     * Follows the shared step pattern: loading, location callback, request, then on success a
     * dealing-list refresh and reload, or otherwise the server message.
     */
    private fun endWork2() {
        showLoading()
        checkPermissionThen {
            mViewModel.endWork(createReqParaModel()).observe(this, ValueObserver {
                hideLoading()
                if (it != null && it.code == 200) {
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    refreshOrderDetail()
                } else {
                    ToastUtils.show(it!!.message)
                }
            })
        }
    }

    /**
     * Same pattern as endWork2, for the beginWork request.
     */
    private fun beginWork2() {
        showLoading()
        checkPermissionThen {
            mViewModel.beginWork(createReqParaModel()).observe(this, ValueObserver { it ->
                hideLoading()
                if (it != null && it.code == 200) {
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    refreshOrderDetail()
                } else {
                    ToastUtils.show(it!!.message)
                }
            })
        }
    }

    /**
     * Every step request carries the task number and the coordinates currently held in
     * AppConstants.currentLocation. skipMediaCheck is set to true only when the photo page exists
     * and reports that it can skip. Otherwise it keeps the model's default.
     */
    private fun createReqParaModel(): OrderOperationReqModel {
        val para = OrderOperationReqModel()
        para.taskNo = orderInfoModel?.taskNo
        para.latitude = AppConstants.currentLocation.latitude
        para.longitude = AppConstants.currentLocation.longitude
        LogUtils.d("LocationManager", "createReqParaModel lat=${para.latitude} lng=${para.longitude}")
        if (workPhotoFragment != null) {
            if (workPhotoFragment?.canSkipMediaCheck()!!) {
                para.skipMediaCheck = true
            }
        }
        return para
    }

    /**
     * The window is chosen at click time from taskStatus: the refuse window for TAKE_WAIT, and the
     * cancel/pay window for any other status.
     */
    private fun handleActionClick() {
        if ("TAKE_WAIT" == orderInfoModel?.taskStatus) {
            showRefuseWindow()
        } else {
            showRefusePayWindow()
        }
    }

    // mode: 0 拒绝接单, 1 取消订单, 2 审核退回
    private fun setupActionButton(mode: Int) {
        // Modes 0 and 1 change only the label and top drawable. The click listener is reinstalled
        // on every call, and which window it opens does not depend on the mode.
        when (mode) {
            0 -> {
                // 显示拒绝接单按钮
                val drawableAdd = ContextCompat.getDrawable(requireActivity(), R.drawable.order_refuse)
                mDataBind.tvRefuse.text = getString(R.string.refuse_order)
                mDataBind.tvRefuse.setCompoundDrawablesWithIntrinsicBounds(null, drawableAdd, null, null)
            }

            1 -> {
                // 显示取消订单按钮
                val drawableAdd = ContextCompat.getDrawable(requireActivity(), R.drawable.cancel)
                mDataBind.tvRefuse.text = "取消订单"
                mDataBind.tvRefuse.setCompoundDrawablesWithIntrinsicBounds(null, drawableAdd, null,
                    null)
            }

            2 -> {
                // 审核退回时隐藏该按钮
                mDataBind.tvRefuse.visibility = View.GONE
            }
        }

        mDataBind.tvRefuse.setOnClickListener {
            handleActionClick()
        }
    }

    /**
     * The icon is made draggable within the root layout together with the action bar. Its click
     * opens SignNavigator for this order, and returning from there triggers the reload in
     * onActivityResult.
     */
    private fun setupFloatingIcon() {
        DraggableIconHelper(
            mDataBind.ivBaobeiOrder, mDataBind.rlRoot, mDataBind.llAction
        )
        mDataBind.ivBaobeiOrder.visibility = View.VISIBLE
        mDataBind.ivBaobeiOrder.setOnClickListener {
            SignNavigator.open(requireActivity(),
                TakeOrderDetailFragment.indexUrl, orderNo, taskNo, "")
        }
    }

    /**
     * Stores "1" only when the server save succeeds, so checkAudioSwitch skips the prompt next
     * time. Recording starts whatever the result.
     */
    private fun reqSaveAudioStatus() {
        ReqAudioStatusSaveHelper.audioEnableChange(true) {
            if (it) {
                SpUtils.putString("audio_switch", "1")
            }

            startAudioRecording()
        }
    }

    /**
     * A stored "1" starts recording directly. Otherwise the switch prompt is shown, but only when
     * PeriodExeHelper says its interval has passed. An unset value reads as "0".
     */
    private fun checkAudioSwitch() {
        if ("1" == SpUtils.getString("audio_switch", "0")) {
            startAudioRecording()
        } else {
            PeriodExeHelper.runIfIntervalElapsed {
                showAudioOpenCloseWindow()
            }
        }
    }

    /**
     * If AudioRecorderManager reports a float view for this order, the timer resumes at
     * audioStartSeconds plus the seconds already recorded. For example, 120 plus 30 recorded gives
     * 150.
     */
    private fun showFloatAudioByOrder() {
        AudioRecorderManager.checkOrderFloatView(orderNo) {
            if (it) {
                val recordedSeconds = AudioRecorderManager.getRecordedSeconds()
                val container = DraggableTimerView.getDecorView2(requireActivity())
                DraggableTimerView.getOrCreate(R.layout.float_audio_time,
                    container, null, orderInfoModel!!.audioStartSeconds + recordedSeconds.toLong())
            }
        }
    }
}
