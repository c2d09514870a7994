/*
 * Lists the orders in the "doing" tab page by page, with pull-to-refresh and load-more, and lets
 * the user cancel, call, reschedule or open an order. reload resets pageNum to 1 and calls
 * loadOrders. It runs on every resume, on pull-to-refresh, on a RefreshDealingListEvent and after
 * a successful appointment change, while onLoadMore moves pageNum forward. onOrderListLoaded
 * replaces the rows for page 1 and appends them for later pages, tagging each order as
 * ORDER_DEALING and telling the adapter whether more pages remain. The fragment registers on the
 * default EventBus in initView and unregisters in onDestroy.
 */
package library

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.helper.PhoneConfirmWindowHelper
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListType
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.view.RefusePayWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel
import android.os.Bundle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderDealingFragment : BaseMvvmFragment<OrderListViewModel, FragmentOrderDealingListBinding>() {
    private lateinit var adapter: OrderListAdapter2
    /**
     * 1-based page for the next request: reload sets it to 1, onLoadMore increments it, and
     * onOrderListLoaded reads it to choose between replacing and appending.
     */
    private var pageNum = 1
    private var pageSize = 10
    private var refusePayWindow: RefusePayWindow? = null

    /**
     * Kept in a field so the buttons wired in bindPickerView can confirm or dismiss the picker
     * built by showTimePicker; each call to showTimePicker replaces it.
     */
    private var timePicker: TimePickerView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_dealing_list
    }

    override fun initData() {
        super.initData()
        // Only clears the refresh indicator here; the first load comes from onResume.
        stopRefreshing()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any RefreshDealingListEvent posted on the default bus restarts the list from page 1,
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEventBus(model: RefreshDealingListEvent) {
        reload()
    }

    override fun onResume() {
        super.onResume()
        reload()
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        binding.titleBar.setBackVisibility(View.GONE)
        binding.titleBar.setTitle(getString(R.string.dealing))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = OrderListAdapter2()
        binding.recyclerView.adapter = adapter
        // The adapter shows this layout whenever it holds no rows.
        val view = View.inflate(mActivity, R.layout.layout_vas_default_empty, null)
        adapter.setEmptyView(view)
        // The adapter calls onLoadMore when the user reaches the end of the list, and keeps doing
        // so until loadMoreEnd is called in onOrderListLoaded.
        adapter.setOnLoadMoreListener(
            { onLoadMore() },
            binding.recyclerView
        )
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        //条目子控件的点击事件
        adapter.setOnItemChildClickListener { cb2, view, i ->
            onItemChildClick(
                cb2, view, i
            )
        }
        //整条的点击事件
        adapter.setOnItemClickListener { cb2, view, i ->
            onItemClick(
                cb2, view, i
            )
        }
    }

    private fun onRefresh() {
        reload()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's own data, and the cast assumes every row is an
        // OrderInfoModel.
        val model = this.adapter.data[position] as OrderInfoModel
        if (view.id == R.id.tv_cancel) {
            showRefuseWindow(model)
        }
        if (view.id == R.id.tv_phone) {
            // Driving-car orders dial the pickup contact; every other service type dials the
            // order's contact phone.
            if (model.appServiceType == OrderServiceType.DRIVING_CAR) {
                PhoneConfirmWindowHelper.showPhoneDialog(requireContext(),model.pickupContactPhone)
            } else {
                PhoneConfirmWindowHelper.showPhoneDialog(requireContext(),model.contactPhone)
            }
        }
        if (view.id == R.id.tv_modify_time) {
            showTimePicker(model)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val model = this.adapter.data[position] as OrderInfoModel
        //风险排查跳转到独立页面
        if (OrderServiceType.RISK_SURVERY == model.appServiceType) {
            val intent = Intent(activity, RiskDetailActivity::class.java)
            intent.putExtra(AppConstants.ORDER_NO, model.orderNo)
            startActivity(intent)
        } else {
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
            intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
            startActivity(intent)
        }
    }

    private fun showTimePicker(model: OrderInfoModel) {
        // Now is both the default selection and the earliest selectable time.
        val selectedDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // 可选时间范围为六天内
        endDate.set(
            Calendar.SECOND,
            endDate.get(Calendar.SECOND) + (60 * 60 * 24 * 6)
        )

        timePicker =
            TimePickerBuilder(
                activity
            ) { date, v -> onTimeSelected(model, date, v) }
                .setLayoutRes(
                    R.layout.pickerview_custom_time
                ) { v -> bindPickerView(v) }
                .setType(
                    booleanArrayOf(
                        true,
                        true,
                        true,
                        true,
                        true,
                        false
                    )
                )
                .setLabel("", "", "", "", "", "")
                .setDividerColor(
                    Color.DKGRAY
                )
                .setRangDate(
                    selectedDate,
                    endDate
                ).isCenterLabel(false).build()
        timePicker?.show()
    }

    private fun onTimeSelected(model: OrderInfoModel, date: Date, v: View) { //选中事件回调
        // A chosen time equal to or before now only shows a toast, and nothing is submitted.
        if (DateUtils2.toMillis(date) <= DateUtils2.nowMillis()) {
            ToastUtils.show("\u9884\u7ea6\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4")
        } else {
            val time =
                DateUtils2.format(date, "yyyy-MM-dd HH:mm")
            submitAppointment(model, time)
        }
    }

    private fun bindPickerView(v: View) {
        val tvSubmit = v.findViewById<TextView>(R.id.tv_finish)
        val ivCancel = v.findViewById<TextView>(R.id.iv_cancel)
        tvSubmit.setOnClickListener { onPickerConfirm() }
        ivCancel.setOnClickListener { onPickerCancel() }
    }

    private fun onPickerConfirm() {
        // returnData makes the picker pass its current value to the selection callback,
        // onTimeSelected, before it closes; the cancel button only closes it.
        timePicker?.returnData()
        timePicker?.dismiss()
    }

    private fun onPickerCancel() {
        timePicker?.dismiss()
    }

    private fun markDealing(list: List<OrderInfoModel>) {
        for (info in list) {
            // Tags each order in place so the adapter renders it as a dealing-list row.
            info.listType = OrderListType.ORDER_DEALING
        }
    }

    private fun onLoadMore() {
        // The page is advanced before the request, so each load-more asks for the page after the
        // last one requested.
        pageNum++
        loadOrders()
    }

    private fun loadOrders() {
        val m = OrderListReqModel()
        m.pageNum = pageNum
        m.pageSize = pageSize
        // Requests only orders in the DOING tab, using the current page and page size.
        m.tab = GrabStatus.DOING

        viewModel.queryOrderList(m).observe(this) { model -> onOrderListLoaded(model) }
    }

    private fun onOrderListLoaded(model: OrderListResModel) {
        stopRefreshing()

        // Page 1 clears the current rows first; if the response has no list, the rows stay empty.
        if (pageNum == 1) {
            adapter.data.clear()
            if (model.list != null) {
                markDealing(model.list)
                adapter.setNewData(model.list)
            }
        } else {
            // Later pages are tagged the same way and appended after the existing rows.
            markDealing(model.list)
            adapter.addData(model.list)
        }

        //如果还有下一页，调用加载更多加载数据
        if (model.hasNextPage) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd(true)
        }
    }

    private fun reload() {
        pageNum = 1
        loadOrders()
    }

    private fun showRefuseWindow(model: OrderInfoModel) {
        // Rescue orders, with or without a destination, get the window built with true unless
        // their taskStatus is "TAKE"; TAKE rescue orders and every other service type get false.
        if (model.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
            model.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION
        ) {
            refusePayWindow = if (model.taskStatus == "TAKE") {
                RefusePayWindow(
                    requireContext(),
                    false
                )
            } else {
                RefusePayWindow(
                    requireContext(),
                    true
                )
            }
        } else {
            refusePayWindow = RefusePayWindow(
                requireContext(),
                false
            )
        }

        // A new window is built and stored on every tap, so the !! always sees the value assigned
        // just above.
        refusePayWindow!!.setOrderInfo(model)
        refusePayWindow!!.showPopupWindow()
    }

    private fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    private fun submitAppointment(model: OrderInfoModel, time: String?) {
        val reqModel = OrderDetailReqModel()
        reqModel.taskNo = model.taskNo
        // time is the "yyyy-MM-dd HH:mm" string from onTimeSelected.
        reqModel.appointmentTime = time


        viewModel.updateAppointment(reqModel).observe(this) { model -> onAppointmentUpdated(model) }
    }

    private fun onAppointmentUpdated(model: BaseResponseV4Model?) {
        // On success it shows a toast and reloads from page 1 so the new appointment appears; a
        // null response or any other code shows the message, which is null when the response is
        // null.
        if (model != null && model.code == 200) {
            ToastUtils.show("\u4fee\u6539\u6210\u529f")
            reload()
        } else {
            ToastUtils.show(model?.message)
        }
    }
}
