/*
 * Shows one tab of the workbench order list and drives its paging, refresh and per-row actions.
 * Pages come from OrderListViewModel through a debounced loadOrderList; onOrderListLoaded either
 * replaces or appends rows, depending on pageNum, after appendOrders tags each order for the
 * adapter. Reloads come from pull-to-refresh, onResume, a RefreshDealingListEvent on EventBus, and
 * successful audit or appointment changes; each resets pageNum to 1, while load-more advances it.
 * Row taps open detail screens chosen by tab and service type, and child buttons handle cancel or
 * refuse, calls, appointment changes and audit submission. initView must run first, because it
 * creates the adapter, reads the tab and registers with EventBus.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.loadMoreEnd
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.helper.PhoneConfirmWindowHelper
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListType
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.TakeOrderModel
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.view.RefusePayWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import com.telrirex.vas.lib.util.Debouncer
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.AppConstants
import library.BaseMvvmFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import library.BundleKeys
import library.ChannelCompanyChecker
import library.DateUtils2
import library.FragmentWorkListBinding
import library.OrderListAdapter2
import library.OrderStatusChecker
import library.OrderTagHelper
import library.AppointmentModifyHelper as PartnerAppointmentHelper
import library.PermissionRequester
import library.PhoneDialer
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import library.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 工作台订单列表
 */
class WorkListFragment : BaseMvvmFragment<OrderListViewModel, FragmentWorkListBinding>() {
    /**
     * Tab value read from the fragment arguments under the key given by BundleKeys.orderNoKey();
     * it is matched against GrabStatus.DOING and GrabStatus.AUDIT, and when it is null or any
     * other value no list type is set and row taps open nothing.
     */
    private var tabStatus: String? = null

    /**
     * 数据
     */
    private lateinit var mDatas: MutableList<OrderInfoModel>

    /**
     * Built over mDatas; appendOrders adds rows to mDatas and then notifies this adapter.
     */
    private lateinit var mAdapter: OrderListAdapter2
    //拒单
    private var refusePayWindow: RefusePayWindow? = null

    /**
     * Kept in a field so the buttons wired inside the picker's custom layout can call returnData
     * and dismiss on the built picker.
     */
    private var timePicker: TimePickerView? = null

    /**
     * Page index starting at 1; reloads reset it to 1, load-more increments it, and
     * onOrderListLoaded treats page 1 as a full replace.
     */
    private var pageNum = 1
    private var pageSize = 10

    /**
     * Window of 2000 ms used by fangDouList for every refresh-type load; load-more does not go
     * through it.
     */
    private val refreshDebouncer = Debouncer(2000L) // 2秒防抖，防止频繁接口请求

    override fun getLayoutId() = R.layout.fragment_work_list

    /**
     * Pairs with the register call in initView so events stop reaching this fragment once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so reloadList can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: RefreshDealingListEvent) {
        reloadList()
    }

    /**
     * Reloading on every resume shows state changed on the detail, cancel or audit screens once
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        reloadList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tabStatus = arguments?.getString(BundleKeys.orderNoKey())
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatas = mutableListOf()
        mAdapter = OrderListAdapter2(mDatas)
        binding.recyclerView.adapter = mAdapter
        val view = View.inflate(mContext, R.layout.layout_vas_default_empty, null)
        mAdapter.setEmptyView(view)
        // Load-more calls loadNextPage, which advances pageNum and requests at once, without
        // debouncing.
        mAdapter.setOnLoadMoreListener({ loadNextPage() }, binding.recyclerView)
        // Only the audit tab starts a load here; every tab also loads from onResume through
        // reloadList.
        if (GrabStatus.AUDIT == tabStatus) {
            fangDouList()
        }
        // Pull-to-refresh resets to page 1 but, unlike reloadList, does not arm the 5-second
        // spinner timeout.
        binding.swipeRefreshLayout.setOnRefreshListener { refreshFromPull() }
        mAdapter.setOnItemChildClickListener { quickAdapter, view1, position ->
            onItemChildClick(quickAdapter, view1, position)
        }
        mAdapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(quickAdapter, view, position)
        }
    }

    override fun onHide() {
        super.onHide()
        stopRefresh()
    }

    /**
     * Tags each incoming order before it is shown. listType follows the tab; orderType is 1 for
     * service types that use the cancel page, 3 on the audit list and 2 otherwise. Reassigned
     * dealing orders that are not in a return status get 4 instead. Example: on the DOING tab, a
     * reassigned order whose type does not use the cancel page first gets 2, then 4. On the AUDIT
     * tab, the reassign check can never pass, because it requires ORDER_DEALING.
     */
    private fun appendOrders(list: List<OrderInfoModel>) {
        list.forEach { order ->
            // 设置订单列表类型
            when (tabStatus) {
                GrabStatus.DOING -> {
                    order.listType = OrderListType.ORDER_DEALING
                }
                GrabStatus.AUDIT -> {
                    order.listType = OrderListType.AUDIT
                }
            }
            //设置标签类型
            if (OrderTagHelper.usesCancelPage(order.appServiceType)) {
                order.orderType = 1
            } else {
                order.orderType =
                    if (order.listType == OrderListType.AUDIT) 3 else 2
            }

            /**改派单标签*/
            if (!OrderStatusChecker.isReturnStatus(order.orderStatus) &&
                OrderListType.ORDER_DEALING == order.listType &&
                OrderTagHelper.isReassigned(order)) {
                order.orderType = 4//改派单
            }
        }
        // Rows are added only after tagging, so the adapter renders each one with its final
        // listType and orderType.
        mDatas.addAll(list)
        mAdapter.notifyDataSetChanged()
    }


    /**
     * 加载数据
     */
    private fun fangDouList() {
        // When a debounced call is already waiting, the spinner is turned off at once instead of
        // staying on until the debounced load returns.
        if (refreshDebouncer.isDebouncing) {
            stopRefresh()
        }
        // 防抖刷新
        refreshDebouncer.debounce(lifecycleScope, {
            loadOrderList()
        })
    }

    /**
     * 加载更多
     */
    private fun loadNextPage() {
        pageNum++
        loadOrderList()
    }

    /**
     * 下拉刷新
     */
    private fun refreshFromPull() {
        pageNum = 1
        fangDouList()
    }

    /**
     * item内部控件点击
     */
    private fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from the adapter's own data at the clicked position and cast to
        // OrderInfoModel.
        val item: OrderInfoModel = mAdapter.data[position] as OrderInfoModel

        //取消订单，跳转取消结单界面
        if (view.id == R.id.tv_cancel) {
            // Service types that use the cancel page open CancelActivity with order number, task
            // number and task status, and the accident PAIC type also gets a true flag. Every
            // other type opens RefusePayWindow instead.
            if (item.appServiceType.let { it1 -> OrderTagHelper.usesCancelPage(it1) }) {
                val intent = Intent(requireActivity(), CancelActivity::class.java)
                intent.putExtra(BundleKeys.orderNoKey(), item.orderNo)
                intent.putExtra(BundleKeys.taskNoKey(), item.taskNo)
                intent.putExtra(BundleKeys.taskStatusKey(), item.taskStatus)
                if (OrderServiceType.RESCUE_ACCIDENT_PAIC == item.appServiceType) {
                    intent.putExtra(BundleKeys.accidentPaicKey(), true)
                }
                startActivity(intent)
            } else {
                showRefusePayWindow(item)
            }
        }

        //拨打电话
        if (view.id == R.id.tv_phone) {
            // Driving orders dial the pickup contact directly. The three rescue types first
            // request the call permission, then log the call through viewModel.callPhone and show
            // the protected-call dialog. All other types show that dialog without a permission
            // request or server log.
            if (item.appServiceType == OrderServiceType.DRIVING_CAR) {
                //代驾只能拨打接送联系电话
                PhoneDialer.call(context, item.pickupContactPhone)
            } else if (item.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || item.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || item.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                //救援拍车
                PermissionRequester.requestCallPhonePermission(requireActivity(), object :
                    PermissionRequester.PermissionGrantListener {
                    override fun onSuccess() {
                        var model = CallPhoneReqModel()
                        model.taskNo = item.taskNo
                        model.taskStatus = item.taskStatus
                        //调用服务端接口记录
                        viewModel.callPhone(model)
                        //电话保护提示
                        PhoneConfirmWindowHelper.showPhoneDialog(requireContext(),
                            item.contactPhone);
                    }
                })
            } else {
                //其他
                //电话保护提示
                PhoneConfirmWindowHelper.showPhoneDialog(requireContext(), item.contactPhone);
            }
        }

        //修改预约时间
        if (view.id == R.id.tv_modify_time) {
            checkAndModifyTime(item)
        }
        //提审
        if (view.id == R.id.tv_tishen_order) {
            auditOrder3(item)
        }
    }

    /**
     * 点击Item跳转到订单详情
     */
    private fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Routing depends on the tab. On DOING, risk surveys open RiskDetailActivity; rescue
        // orders open audit detail when they are in audit or settlement return, and take-order
        // detail otherwise; everything else opens order detail. On AUDIT, rescue orders always
        // open audit detail. With any other tab value the tap does nothing.
        val model = mAdapter.data[position] as OrderInfoModel
        val isDoing = GrabStatus.DOING == tabStatus
        val isAudit = GrabStatus.AUDIT == tabStatus
        if (isDoing) {
            if (model.appServiceType == OrderServiceType.RISK_SURVERY) {
                val intent = Intent(activity, RiskDetailActivity::class.java)
                intent.putExtra(AppConstants.ORDER_NO, model.orderNo)
                startActivity(intent)
            } else {
                if (model.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || model.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || model.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                    if (model.orderStatus == OrderStatusType.AUDIT_RETURN || model.orderStatus == OrderStatusType.SETTLEMENT_RETURN) {
                        openAuditDetail(model)
                    } else {
                        openTakeOrderDetail(model)
                    }
                } else {
                    openOrderDetail(model)
                }
            }
        }
        if (isAudit) {
            if (model.appServiceType == OrderServiceType.RISK_SURVERY) {
                val intent = Intent(activity, RiskDetailActivity::class.java)
                intent.putExtra(AppConstants.ORDER_NO, model.orderNo)
                startActivity(intent)
            } else {
                if (model.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || model.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || model.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                    openAuditDetail(model)
                } else {
                    openOrderDetail(model)
                }
            }
        }
    }

    /**
     * 打开审单详情
     */
    private fun openAuditDetail(model: OrderInfoModel) {
        // Passes the same order number and task number extras as openTakeOrderDetail and
        // openOrderDetail; only the target activity differs.
        val intent = Intent(activity, AuditDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
        startActivity(intent)
    }

    /**
     * 打开接单详情
     */
    private fun openTakeOrderDetail(model: OrderInfoModel) {
        val intent = Intent(activity, TakeOrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
        startActivity(intent)
    }

    /**
     * 打开订单详情
     */
    private fun openOrderDetail(model: OrderInfoModel) {
        val intent = Intent(activity, OrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
        startActivity(intent)
    }

    /**
     * 选择时间
     */
    private fun showTimePicker(orderInfoModel: OrderInfoModel) {
        val nowtime = Calendar.getInstance()
        val afterComTime = Calendar.getInstance()
        // 可选范围：当前时间起6天内
        afterComTime[Calendar.SECOND] = afterComTime[Calendar.SECOND] + 518400
        timePicker = TimePickerBuilder(activity, onTimeSelect@{ date, v ->
            val timecurrent = DateUtils2.getTime(date)
            // The range starts at the moment the picker opens, so a minute that is no longer in
            // the future can still be picked; such a pick is rejected with a toast and no request
            // is sent.
            if (timecurrent <= DateUtils2.getNowTime()) {
                ToastUtils.show("预约时间必须大于当前时间")
                return@onTimeSelect
            }

            /**
             * 更新预约时间
             */
            val dateStr = DateUtils2.format(date, "yyyy-MM-dd HH:mm")
            updateAppointment2(orderInfoModel, dateStr)
        }).setLayoutRes(R.layout.pickerview_custom_time, { v: View? ->
            val tvFinish = v!!.findViewById<TextView>(R.id.tv_finish)
            val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
            tvFinish.setOnClickListener { view: View ->
                timePicker?.returnData()
                timePicker?.dismiss()
            }
            ivCancel.setOnClickListener { view: View ->
                timePicker?.dismiss()
            }
        })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(Color.DKGRAY)
            .setRangDate(nowtime, afterComTime)
            .isCenterLabel(false)
            .build()
        timePicker?.show()
    }

    /**
     * 判断是否合作渠道单子
     */
    private fun handleModifyTime(model: OrderInfoModel) {
        // Partner-channel orders go through the partner helper, which reloads on success. PAIC
        // orders (isPaicOrder == 1) need the server check in checkAppointment before the picker.
        // All other orders open the picker directly.
        if (ChannelCompanyChecker.isPartnerChannel(model.channelCompanyNo)) {
            PartnerAppointmentHelper.modify(requireContext(),
                model,
                "app_type",
                object : PartnerAppointmentHelper.Callback {
                    override fun onSuccess() {
                        ToastUtils.show("修改成功")
                        reloadList()
                    }
                })
        } else {
            if (model.isPaicOrder == 1) {
                checkAppointment(model)
            } else {
                showTimePicker(model)
            }
        }
    }

    /**
     * 获取订单数据
     */
    private fun loadOrderList() {
        // The request carries the current pageNum, a page size of 10 and the tab value. The result
        // is observed with this fragment as lifecycle owner, so it is only handled while the
        // fragment is active.
        val model = OrderListReqModel()
        model.pageNum = pageNum
        model.pageSize = pageSize
        model.tab = tabStatus
        viewModel.queryOrderList(model).observe(this) { model ->
            onOrderListLoaded(model)
        }
    }

    /**
     * 加载订单列表
     */
    private fun onOrderListLoaded(model: OrderListResModel) {
        // Example: page 1 returns 10 orders with hasNextPage true, so the old rows are cleared,
        // the 10 tagged orders are shown and load-more stays enabled. Scrolling to the end then
        // requests page 2, which is appended. A null list on page 1 leaves the adapter empty, so
        // the empty view appears.
        stopRefresh()
        if (pageNum == 1) {
            mAdapter.data.clear()
            model.list?.let { appendOrders(it) }
        } else {
            model.list?.let { appendOrders(it) }
        }
        if (model.hasNextPage) {
            mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreEnd()
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 刷新列表
     */
    private fun reloadList() {
        // Used by the event, onResume and successful audit or appointment updates. It arms the
        // 5-second spinner timeout, restarts from page 1 and goes through the debouncer.
        setRefreshViewOutTimeHidden()
        pageNum = 1
        fangDouList()
    }

    /**
     * 提审
     */
    private fun auditOrder3(model: OrderInfoModel) {
        // Submits the order for audit by order number only.
        var takeOrderModel = TakeOrderModel()
        takeOrderModel.orderNo = model.orderNo
        viewModel.auditOrder(takeOrderModel).observe(this) { model ->
            onAuditResult(
                model,
            )
        }
    }

    private fun onAuditResult(model: BaseResponseV4Model) {
        // Code 200 reloads the list; any other code shows the server message.
        if (model.code == 200) {
            reloadList()
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     *  请求后台校验是否可修改预约时间
     */
    fun checkAppointment(item: OrderInfoModel) {
        val map: MutableMap<String, String> = HashMap()
        // The server check is keyed by task number alone.
        map["taskNo"] = item.taskNo
        viewModel.updateAppointmentCheck(map).observe(this) { model ->
            onAppointmentCheckResult(
                item,
                model,
            )
        }
    }

    /**
     * 是否可以修改预约时间判断流程
     */
    private fun onAppointmentCheckResult(item: OrderInfoModel, model: BaseResponseV4Model) {
        // Code 7009 shows the short-notice tip and ends the flow. Any other code, success or not,
        // goes on to the confirmation window, whose yes button opens the picker.
        if (model.code == 7009) {
            WindowTipHelper.showModifyTimeShortTip(requireContext())
        } else {
            shishiDan2YuyueTipWindow(item)
        }
    }

    /**
     * 接口请求超时自动结束刷新动画
     */
    private fun setRefreshViewOutTimeHidden() {
        // Runs in the fragment's lifecycleScope. After 5000 ms it clears a spinner that is still
        // showing; it does not cancel the request, which can still update the list later.
        lifecycleScope.launch {
            delay(5000)
            if (binding.swipeRefreshLayout.isRefreshing) {
                stopRefresh()
            }
        }
    }

    /**
     *  拒单或退款
     */
    private fun showRefusePayWindow(model: OrderInfoModel) {
        // The window's flag is false for the two rescue types while taskStatus is "TAKE" and true
        // in their other statuses; every other service type gets false.
        if (model.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || model.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION) {
            if (model.taskStatus == "TAKE") {
                refusePayWindow = RefusePayWindow(requireContext(), false)
            } else {
                refusePayWindow = RefusePayWindow(requireContext(), true)
            }
        } else {
            refusePayWindow = RefusePayWindow(requireContext(), false)
        }
        refusePayWindow!!.setOrderInfo(model)
        refusePayWindow!!.showPopupWindow()
    }

    /**
     * 停刷新
     */
    private fun stopRefresh() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * 更新预约时间
     */
    private fun updateAppointment2(orderInfoModel: OrderInfoModel, time: String) {
        val model = OrderDetailReqModel()
        // The task number and the minute-precision string from the picker are sent as the new
        // appointment.
        model.taskNo = orderInfoModel.taskNo
        model.appointmentTime = time
        viewModel.updateAppointment(model).observe(this) { model2 ->
            onUpdateAppointmentResult(
                model2,
            )
        }
    }

    /**
     * 预约时间修改结果
     */
    private fun onUpdateAppointmentResult(model: BaseResponseV4Model?) {
        // Only a non-null response with code 200 counts as success and triggers a reload.
        if (model != null && model.code == 200) {
            ToastUtils.show("修改成功")
            reloadList()
        } else {
            ToastUtils.show(model!!.message)
        }
    }

    /**
     * 展示修改预约时间弹窗
     */
    fun shishiDan2YuyueTipWindow(item: OrderInfoModel) {
        // The content is shown in the red c_f32222 colour. The yes button opens the time picker;
        // the no button just closes the window.
        BaseDialogWindow.create(requireContext())
            .setContentColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
            .setContent(getString(R.string.modify_yuyue_time_tip))
            .setRightButton("是") { showTimePicker(item) }
            .setLeftButton("否") {}
            .build()
            .showPopupWindow()
    }

    /**
     * 校验修改时间判断
     */
    private fun checkAndModifyTime(model: OrderInfoModel) {
        //判断是否允许修改时间
        val time = model.appointmentTime
        // The appointment string is compared through DateUtils2.getTimeDiff using the yyyy-MM-dd
        // HH:mm pattern. A positive difference blocks the change with a toast; zero or a negative
        // difference goes on to handleModifyTime.
        if (DateUtils2.getTimeDiff(time, "yyyy-MM-dd HH:mm") > 0) {
            ToastUtils.show("预约单不能修改时间")
        } else {
            handleModifyTime(model)
        }
    }

}
