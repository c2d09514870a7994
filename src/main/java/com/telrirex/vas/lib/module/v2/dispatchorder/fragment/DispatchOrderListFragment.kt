/*
 * Shows one page-by-page list of dispatch tasks, filtered by a list type read from the fragment
 * arguments, and handles the actions on each row. Pull-to-refresh, resume and successful edits all
 * reset to page 1 and load through refreshList, while load-more appends further pages straight
 * through loadOrderList. The shared state pageNum, searchNo and orderType builds each request, and
 * the response is written into datas, which is also the list the adapter shows. The datas and
 * adapter fields are lateinit and are only assigned in initViews, so no load may run before it.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.fragment

import library.setEnableLoadMore
import library.loadMoreEnd
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.LookMapActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.dispatchorder.viewmodel.DispatchOrderViewModel
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.util.Debouncer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import library.BindingViewModelFragment
import library.BundleKeys
import library.ChannelCompanyChecker as ChannelCompanyUtil
import library.DateUtils2
import library.DispatchHelper
import library.DispatchOrderAdapter
import library.FragmentTakeorderHallListBinding
import library.KeyboardUtils
import library.AppointmentModifyHelper as ModifyTimeHelper
import library.PermissionRequester
import library.PhoneDialer
import library.TimePickerHelper
import library.ToastUtils

class DispatchOrderListFragment :
    BindingViewModelFragment<DispatchOrderViewModel, FragmentTakeorderHallListBinding>(R.layout.fragment_takeorder_hall_list) {

    /**
     * Backing list given to the adapter on page 1; row clicks read it by position, so it must keep
     * the same order as the adapter rows.
     */
    private lateinit var datas: MutableList<DispatchDetailModel>
    private lateinit var adapter: DispatchOrderAdapter
    /**
     * Null means no search filter; it is copied into every request.
     */
    private var searchNo: String? = null
    /**
     * Delayed search started by the searchFlow collector; each new emission cancels it, so only
     * the last text within one second runs.
     */
    private var searchJob: Job? = null
    /**
     * Replaced in initViews from the arguments; it picks the status filter, the title and whether
     * the search bar is shown.
     */
    private var orderType= DispatchOrderListType.UN_DISPATCH_ORDER
    /**
     * Pages are numbered from 1; page 1 replaces the rows and any higher page appends to them.
     */
    private var pageNum = 1
    private var pageSize = 10
    private val debouncer = Debouncer(2000)
    /**
     * A StateFlow does not re-emit a value equal to the current one, so typing the same search
     * text again does not start a new search.
     */
    private val searchFlow = MutableStateFlow<String?>(null)

    /**
     * Tags each incoming item with the current list type, changing the passed objects in place,
     * before appending them to datas.
     */
    private fun addItems(list: List<DispatchDetailModel>) {
        for (data in list) {
            data.listType = orderType
        }
        datas.addAll(list)
    }

    /**
     * If the debouncer is already pending, the spinner is stopped at once so a repeated pull does
     * not leave it spinning; the load itself is handed to the debouncer.
     */
    private fun debouncedLoad() {
        if (debouncer.isDebouncing) {
            stopRefreshing()
        }
        debouncer.debounce(lifecycleScope, {
            loadOrderList()
        })
    }

    private fun loadOrderList() {
        showLoading()
        val model = DispatchOrderListReqModel()
        model.pageNum = pageNum
        model.pageSize = pageSize
        model.searchNo = searchNo
        // Maps the list type to task statuses; ALL_ORDER leaves taskStatus at the model's default,
        // so no status filter is added here.
        if (orderType==DispatchOrderListType.UN_DISPATCH_ORDER) {
            model.taskStatus = arrayOf("DISPATCH_WAIT")
        } else if (orderType==DispatchOrderListType.EXE_ORDER) {
            model.taskStatus =
                arrayOf(
                    "TAKE_WAIT",
                    "TAKE",
                    "START",
                    "ARRIVE",
                    "WORK_START",
                    "WORK_END"
                )
        } else if (orderType==DispatchOrderListType.CANCEL_ING_ORDER) {
            //取消审核中
            model.taskStatus = arrayOf("CANCELING_FEE", "CANCELING")
        } else if (orderType==DispatchOrderListType.ALL_ORDER) {
            //全部
        }

        // Each call adds a new lifecycle-bound observer to the LiveData returned for that request.
        viewModel.queryDispatchOrderList(model).observe(this) {
            dismissLoading()
            stopRefreshing()
            if (it.list!=null) {
                // For example, a refresh with pageNum 1 clears and resets the rows, while
                // load-more at pageNum 3 only appends to datas.
                if (pageNum == 1) {
                    adapter.data.clear()
                    addItems(it.list!!)
                    adapter.setNewData(datas)
                } else {
                    addItems(it.list!!)
                }
                // If more pages exist, load-more is re-armed; otherwise loadMoreEnd(true) stops
                // further paging.
                if (it.hasNextPage) {
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(true)
                } else {
                    adapter.loadMoreEnd(true)
                }
            } else {
                // A null list on page 1 empties the rows; on a later page the rows stay and the
                // load-more state is not updated.
                if (pageNum == 1) {
                    adapter.data.clear()
                }
            }
            // Needed because the append path changes datas directly without telling the adapter.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The timeout is scheduled first, so the spinner still stops within five seconds if the
     * response never arrives.
     */
    private fun refreshList() {
        scheduleRefreshTimeout()
        pageNum = 1
        debouncedLoad()
    }

    /**
     * Reports the call for this task to the backend; the customer-call path runs it just before
     * dialing.
     */
    private fun callPhone3(taskNo: String) {
        val params: MutableMap<String, String> = HashMap()
        params["taskNo"] = taskNo
        viewModel.callPhone(params)
    }

    /**
     * Result code 7009 only shows a short tip. Otherwise, if the time difference for the current
     * appointment is zero or less, a confirmation dialog is shown before the time picker; if it is
     * greater, the picker opens directly.
     */
    fun checkAppointment(item: DispatchDetailModel) {
        val model: MutableMap<String, String> = HashMap()
        model["taskNo"] = item.taskNo


        viewModel.spsUpdateAppointmentCheck(model)
            .observe(this) {
                if (it.code == 7009) {
                    WindowTipHelper.showModifyTimeShortTip(requireContext())
                } else {
                    if (DateUtils2.getTimeDiff(item.appointmentTime,"yyyy-MM-dd HH:mm") <= 0) {
                        showAppointmentTip(item)
                    } else {
                        showTimePicker(item)
                    }
                }
            }
    }

    /**
     * Restricted channels use ModifyTimeHelper with "dispatch_type" and refresh on success. Other
     * orders go through checkAppointment when isPaicOrder is 1, and straight to the time picker
     * otherwise.
     */
    private fun onModifyTime(model: DispatchDetailModel) {
        if (ChannelCompanyUtil.isRestrictedChannel(model.channelCompanyNo)) {
            val item=OrderInfoModel()
            item.orderNo=model.orderNo
            item.taskNo=model.taskNo
            item.appointmentTime=model.appointmentTime
            ModifyTimeHelper.modify(requireContext(),item,"dispatch_type",object : ModifyTimeHelper.Callback{
                override fun onSuccess() {
                    ToastUtils.show("修改成功")
                    refreshList()
                }
            })
        }else{
            if (model.isPaicOrder == 1) {
                checkAppointment(model)
            } else {
                showTimePicker(model)
            }
        }

    }

    /**
     * The picker starts at the current appointmentTime; a chosen time is sent by
     * updateAppointment, and cancelling does nothing.
     */
    private fun showTimePicker(b: DispatchDetailModel) {
        TimePickerHelper.show(requireContext(),object : TimePickerHelper.DateSelectListener{
            override fun onTimeSelected(selectTime: String) {
                updateAppointment(b,selectTime)
            }

            override fun onCancel() {

            }
        },b.appointmentTime)
    }


    /**
     * A safety stop: after five seconds a spinner that is still running is turned off, whether or
     * not the load has finished.
     */
    private fun scheduleRefreshTimeout() {
        lifecycleScope.launch {
            delay(5000)
            if (binding.swipeRefreshLayout.isRefreshing) {
                stopRefreshing()
            }
        }
    }

    /**
     * Any other type value leaves the title unchanged.
     */
    private fun setTitleByType() {
        if (orderType==DispatchOrderListType.UN_DISPATCH_ORDER) {
            binding.titleBar.setTitleRes(R.string.waiting_dispatch_order)
        } else if (orderType==DispatchOrderListType.EXE_ORDER) {
            binding.titleBar.setTitleRes(R.string.exe_ing_order)
        } else if (orderType==DispatchOrderListType.CANCEL_ING_ORDER) {
            binding.titleBar.setTitleRes(R.string.cancel_aduit_order)
        } else if (orderType==(DispatchOrderListType.ALL_ORDER)) {
            binding.titleBar.setTitleRes(R.string.all_order)
        }
    }

    private fun stopRefreshing() {
        binding.swipeRefreshLayout.setRefreshing(false)
    }

    /**
     * Code 200 shows a success toast and reloads page 1; any other result shows the server
     * message.
     */
    private fun updateAppointment(item: DispatchDetailModel, time: String) {
        val model = OrderDetailReqModel()
        model.taskNo = item.taskNo
        model.appointmentTime = time

        viewModel.updateProviderAppointment(model).observe(this) {
            if (it != null && it.code == 200) {
                ToastUtils.show("修改成功")
                refreshList()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    private fun updateClearButtonVisibility() {
        val text = binding.etSearch.getText()
        if (text.length > 0) {
            binding.ivClear.setVisibility(View.VISIBLE)
        } else {
            binding.ivClear.setVisibility(View.GONE)
        }
    }

    /**
     * The search bar is shown only for ALL_ORDER, the same check initViews makes.
     */
    private fun initSearch() {
        if(orderType == DispatchOrderListType.ALL_ORDER){
            binding.llSearch.setVisibility(View.VISIBLE)
        }
        binding.etSearch.setOnClickListener(
            View.OnClickListener {
                KeyboardUtils.showSoftInput(binding.etSearch)
            })

        updateClearButtonVisibility()

        // Clearing resets the text, searchNo and the page, then loads at once, without the
        // one-second delay.
        binding.ivClear.setOnClickListener(
            View.OnClickListener {
                binding.etSearch.setText(null)
                searchNo = null
                pageNum = 1
                loadOrderList()
            })
        // Each emission waits one second before it sets searchNo and loads page 1. For example,
        // "A" then "AB" typed within a second gives one load for "AB". Empty values set searchNo
        // but load nothing.
        lifecycleScope.launch {
            searchFlow.collect(object : FlowCollector<String?> {
                override suspend fun emit(it: String?) {
                    searchJob?.cancel()
                    searchJob = lifecycleScope.launch {
                        delay(1000)
                        searchNo = it
                        if (!TextUtils.isEmpty(it)) {
                            pageNum = 1
                            loadOrderList()
                        }
                    }
                }
            })
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearButtonVisibility()
            }

            // Empty text is never pushed to searchFlow, so deleting the text by keyboard leaves
            // searchNo unchanged; the clear button is the path that resets it.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    searchFlow.value = s.toString()
                }
            }

        })
        // Reloads page 1 at once with the current searchNo, which still holds the earlier value
        // while the one-second delay is pending.
        binding.tvSearch.setOnClickListener(
            View.OnClickListener {
                pageNum = 1
                loadOrderList()
            })
    }

    /**
     * "是" opens the time picker and "否" only closes the dialog.
     */
    fun showAppointmentTip(b: DispatchDetailModel) {
        BaseDialogWindow.create(requireContext())
            .setContent(getString(R.string.modify_yuyue_time_tip))
            .setContentColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c_f32222
                )
            )
            .setRightButton("是") { showTimePicker(b) }
            .setLeftButton("否") { }
            .build()
            .showPopupWindow()
    }

    /**
     * Every return to this screen, for example after CancelActivity, reloads page 1 through the
     * debounced path.
     */
    override fun onResume() {
        super.onResume()
        refreshList()
    }
    override fun initViews() {
        // The list type is read as an Int under ORDER_NO; this throws if the fragment has no
        // arguments.
        orderType= arguments?.getInt(BundleKeys.ORDER_NO)!!
        if(orderType == DispatchOrderListType.ALL_ORDER){
            binding.llSearch.setVisibility(View.VISIBLE)
        }
        setTitleByType()
        initSearch()
        datas = ArrayList()
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        adapter = DispatchOrderAdapter()
        binding.recyclerView.setAdapter(adapter)
        val emptyView = View.inflate(requireActivity(), R.layout.layout_vas_default_empty, null)
        adapter.setEmptyView(emptyView)

        binding.swipeRefreshLayout.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    refreshList()
                }
            }
        )

        // Load-more moves to the next page and calls loadOrderList directly, skipping the
        // debouncer and the refresh timeout.
        adapter.setOnLoadMoreListener({
            pageNum++
            loadOrderList() }, binding.recyclerView)

        // The position indexes datas, which relies on datas matching the adapter rows.
        adapter.setOnItemClickListener { helper, view, position ->
            val item = datas[position]
            DispatchHelper.toDispatch(requireActivity(),item)
        }

        // Child clicks are routed by view id; each check is separate, and one id matches at most
        // one branch.
        adapter.setOnItemChildClickListener { helper, view, position ->
            val b = datas[position]
            val tagId = view.getId()
            if (tagId == R.id.tv_dispatch || tagId == R.id.tv_update_dispatch) {
                DispatchHelper.toDispatch(requireActivity(),b)
            }
            if (tagId == R.id.tv_modify_time) {
                onModifyTime(b)
            }

            if (tagId == R.id.tv_cancel) {
                val intent = Intent(requireActivity(), CancelActivity::class.java)
                intent.putExtra(BundleKeys.ORDER_NO, b.orderNo)
                intent.putExtra(BundleKeys.TASK_NO, b.taskNo)
                intent.putExtra(BundleKeys.TASK_STATUS, b.taskStatus)
                // IS_NOT_RESCUE is added only for the non-rescue service types, while
                // FROM_DISPATCH is always set.
                val serviceType = b.appServiceType
                // rescue service types do not get this flag
                if (serviceType != OrderServiceType.RESCUE_HAS_DESTINATION &&
                        serviceType != OrderServiceType.RESCUE_NO_DESTINATION &&
                        serviceType != OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION) {
                    intent.putExtra(BundleKeys.IS_NOT_RESCUE, true)
                }
                intent.putExtra(BundleKeys.FROM_DISPATCH, true)
                startActivity(intent)
            }

            // After permission is granted, a customer call is first reported by callPhone3 and
            // then dialed; the driver call below is dialed without a report.
            if (tagId == R.id.tv_phone_custom) {
                if (TextUtils.isEmpty(b.contactPhone)) {
                    ToastUtils.show("电话为空无法拨打")
                } else {
                    PermissionRequester.requestCallPhonePermission(requireActivity(), object : PermissionRequester.PermissionGrantListener {
                        override fun onSuccess() {
                            callPhone3(b.taskNo)
                            PhoneDialer.call(requireContext(),b.contactPhone)
                        }
                    })
                }
            }
            if (tagId == R.id.tv_phone_driver) {
                if (TextUtils.isEmpty(b.workerPhone)) {
                    ToastUtils.show("电话为空无法拨打")
                }else{
                    PermissionRequester.requestCallPhonePermission(requireActivity(), object : PermissionRequester.PermissionGrantListener {
                        override fun onSuccess() {
                            PhoneDialer.call(requireContext(),b.workerPhone)
                        }
                    })
                }
            }
            // Opens the map with the task's coordinates and contact address under the keys "lng",
            // "lat" and "address".
            if(tagId == R.id.tv_map_start_location||tagId == R.id.iv_start_look_map){
                val intent = Intent(requireContext(), LookMapActivity::class.java)
                intent.putExtra("lng", b.longitude)
                intent.putExtra("lat", b.latitude)
                intent.putExtra("address", b.contactAddress)
                startActivity(intent)
            }
        }
    }
}
