/*
 * Shows a paged, pull-to-refresh list of messages for one message type taken from the fragment
 * arguments, and opens a detail screen for a tapped message once the server has checked its task.
 * Every request branches on whether that type equals providerType: provider messages use the
 * provider view-model calls, the ranking banner and the notification screen, and all other types
 * use the default calls. pageNum is shared state: reloadAll and pull-to-refresh reset it to 1,
 * load-more increments it, and the list observers clear the adapter only when it is 1. readAllMsgs
 * reloads the list and then tells a parent MsgFragment to update its read status.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.setEnableLoadMore
import library.loadMoreComplete
import library.setOnLoadMoreListener
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.risksurvey.activity.RiskDetailActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderParentActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.home.activity.SpsNotifyActivity
import com.telrirex.vas.lib.module.v2.home.model.PushDataModel
import com.telrirex.vas.lib.module.v2.me.model.TaskReqModel
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.MsgModel
import com.telrirex.vas.lib.module.v2.order.model.MsgReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.RankingReqModel
import com.telrirex.vas.lib.module.v2.order.model.ReadMsgReqModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.MsgViewModel
import com.telrirex.vas.lib.util.Debouncer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.AppConstants
import library.BaseMvvmFragment
import library.BundleKeys
import library.CommonDialog
import library.DateUtils2
import library.FragmentWorkListBinding
import library.MessageListAdapter

class MsgListFragment : BaseMvvmFragment<MsgViewModel, FragmentWorkListBinding>() {

    private lateinit var mAdapter: MessageListAdapter
    /**
     * Item clicks look up rows in this list by adapter position, while responses change
     * mAdapter.data, so the two must stay the same list object, the one handed to setNewData in
     * initView.
     */
    private lateinit var mDatas: MutableList<MsgModel>
    /**
     * The page counter starts at 1. A value of 1 means the next response replaces the list, and
     * any higher value means the response is appended.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * This value decides which endpoints are used. If it is null, every providerType comparison
     * fails and the default calls are used.
     */
    private var msgType: String? = null
    /**
     * Throttles pull-to-refresh reloads; see refreshDebounced.
     */
    private val debouncer = Debouncer(2000)

    /**
     * These codes are sent as the request msgType, and providerType selects the provider branch in
     * every request method.
     */
    companion object {
        private val providerType = "02"
        private val defaultMsgType = "00"
        private val noticeType = "01"

        fun getNoticeType() = noticeType
        fun getProviderType() = providerType
        fun getDefaultMsgType() = defaultMsgType
    }

    override fun getLayoutId() = R.layout.fragment_work_list

    /**
     * Runs on every resume, including the first show after initView, so the list, the ranking and
     * the 5-second spinner timeout restart each time.
     */
    override fun onResume() {
        super.onResume()
        reloadAll()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The message type is read from the arguments under BundleKeys.ORDER_NO. If that argument
        // is missing, msgType stays null.
        msgType = arguments?.getString(BundleKeys.ORDER_NO)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        mDatas = mutableListOf()
        mAdapter = MessageListAdapter().apply { setNewData(mDatas) }
        binding.recyclerView.adapter = mAdapter
        setEmptyView()
        // The counter is incremented before the request is made, so loadMessages asks for the next
        // page and its observer appends instead of clearing.
        mAdapter.setOnLoadMoreListener(
            {
                pageNum++
                loadMessages()
            }, binding.recyclerView
        )
        binding.refreshLayout.setOnRefreshListener { refreshDebounced() }

        // Messages of type "2" are only marked read. All other types go through a server task
        // check first and may open a screen.
        mAdapter.setOnItemClickListener({ _, _, position ->
            val model = mDatas[position]
            if (model.type == "2") {
                markMsgRead(model, position)
            } else {
                checkTaskAndOpen(model, position)
            }
        })
    }

    /**
     * If a debounce is still pending, the spinner from this pull is hidden at once. The debounced
     * block resets the list to page 1 and reloads.
     */
    private fun refreshDebounced() {
        if (debouncer.isDebouncing) stopRefreshingView()

        debouncer.debounce(lifecycleScope, {
            pageNum = 1
            loadMessages()
        })
    }

    private fun openAuditDetail(item: MsgModel) {
        val intent = Intent(requireActivity(), AuditDetailActivity::class.java).apply {
            putExtra(BundleKeys.ORDER_NO, item.orderNo)
            putExtra(BundleKeys.TASK_NO, item.taskNo)
        }
        startActivity(intent)
    }

    /**
     * Chooses the screen by service type and then by status. For example, a rescue order with
     * orderStatus AUDIT_RETURN opens the audit detail whatever its taskStatus, because that check
     * comes first. The same order with taskStatus "ARRIVE" and no return status opens
     * TakeOrderDetail, and "TAKE_WAIT" opens nothing. Any service type that is neither risk survey
     * nor rescue opens OrderDetail.
     */
    private fun routeByServiceType(item: MsgModel) {
        when {
            item.appServiceType == OrderServiceType.RISK_SURVERY -> {
                val intent = Intent(requireActivity(), RiskDetailActivity::class.java)
                // This screen receives the order number under AppConstants.ORDER_NO rather than
                // BundleKeys.ORDER_NO.
                intent.putExtra(AppConstants.ORDER_NO, item.orderNo)
                startActivity(intent)
            }
            item.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION || item.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || item.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC -> {
                when {
                    item.orderStatus == OrderStatusType.AUDIT_RETURN || item.orderStatus == OrderStatusType.SETTLEMENT_RETURN -> openAuditDetail(item)
                    item.taskStatus == "TAKE" || item.taskStatus == "START" || item.taskStatus == "WORK_END" || item.taskStatus == "WORK_START" || item.taskStatus == "ARRIVE" -> openTakeOrderDetail(
                        item
                    )
                    item.taskStatus == "TAKE_WAIT" -> Unit
                    else -> openAuditDetail(item)
                }
            }
            else -> openOrderDetail(item)
        }
    }

    private fun openDispatchOrder(item: MsgModel) {
        val intent = Intent(requireActivity(), DispatchOrderParentActivity::class.java)
        intent.apply {
            putExtra(BundleKeys.ORDER_NO, item.orderNo)
            putExtra(BundleKeys.TASK_NO, item.taskNo)
            // Tasks whose status is "CANCELING_FEE" or "CANCELING" open the cancelling list. Every
            // other status opens the undispatched list.
            if (item.taskStatus == "CANCELING_FEE" || item.taskStatus == "CANCELING") {
                putExtra(BundleKeys.LIST_TYPE, DispatchOrderListType.CANCEL_ING_ORDER)
            } else {
                putExtra(BundleKeys.LIST_TYPE, DispatchOrderListType.UN_DISPATCH_ORDER)
            }
            putExtra(BundleKeys.TASK_STATUS, item.taskStatus)
        }
        startActivity(intent)
    }

    private fun openTakeOrderDetail(item: MsgModel) {
        val intent = Intent(requireActivity(), TakeOrderDetailActivity::class.java).apply {
            putExtra(BundleKeys.ORDER_NO, item.orderNo)
            putExtra(BundleKeys.TASK_NO, item.taskNo)
        }
        startActivity(intent)
    }

    private fun openOrderDetail(item: MsgModel) {
        val intent = Intent(requireActivity(), OrderDetailActivity::class.java).apply {
            putExtra(BundleKeys.ORDER_NO, item.orderNo)
            putExtra(BundleKeys.TASK_NO, item.taskNo)
        }
        startActivity(intent)
    }

    private fun openSpsNotify(item: PushDataModel) {
        // The push model does not travel in the intent. SpsNotifyActivity receives it through this
        // shared map, keyed by the order number.
        SpsNotifyActivity.pushModelMap.put(item.orderNo, item)
        // FLAG_ACTIVITY_NEW_TASK is set on an intent built from the fragment's context.
        val intent = Intent(context, SpsNotifyActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        startActivity(intent)
    }

    /**
     * The server must confirm the task before any screen opens. A response with code 200 leads to
     * navigation, and any other code shows the server message in a dialog.
     */
    private fun checkTaskAndOpen(item: MsgModel, position: Int) {
        TaskReqModel().apply {
            taskNo = item.taskNo
            id = item.id
            // Inside apply, an unqualified msgType names the request's field, so the fragment's
            // own field has to be qualified here.
            if (this@MsgListFragment.msgType == providerType) {
                msgType = MsgListFragment.providerType
                viewModel.checkProviderTask(this).observe(
                    this@MsgListFragment,
                    Observer {
                        // A response without data ends the observer without navigating or showing
                        // a dialog.
                        val taskResModel = it.data ?: return@Observer
                        if (taskResModel.code == 200) {
                            // Provider messages of type "1" open the notification screen. It is
                            // filled with the address and category from the check response and a
                            // dispatch time parsed from the message's createTime. Other provider
                            // messages open the dispatch order screen.
                            if (item.type == "1") {
                                PushDataModel().apply {
                                    orderNo = item.orderNo
                                    taskNo = item.taskNo
                                    dispatchTime = DateUtils2.parseTime(item.createTime)
                                    contactAddress = taskResModel.data.param.contactAddress
                                    productCategoryDesc = taskResModel.data.param.productCategoryDesc
                                }.also { openSpsNotify(it) }
                            } else {
                                openDispatchOrder(item)
                            }
                        } else {
                            showDialog(taskResModel.msg)
                        }
                    }
                )
            } else {
                msgType = defaultMsgType
                viewModel.checkTask(this).observe(
                    this@MsgListFragment,
                    Observer {
                        it.data?.let { taskResModel ->
                            if (taskResModel.code == 200) {
                                routeByServiceType(item)
                            } else {
                                showDialog(taskResModel.msg)
                            }
                        }
                    }
                )
            }
        }

        // This call runs right after the check is sent and does not wait for its result, so the
        // message is marked read even when the check fails or shows a dialog.
        markMsgRead(item, position)
    }

    private fun refreshParentFragment() {
        parentFragment.let {
            // Only a parent of type MsgFragment is notified. Any other parent, or none, is
            // ignored.
            if (it is MsgFragment) it.observeReadStatus()
        }
    }

    /**
     * Each call builds its request from the current pageNum and msgType, then registers a new
     * observer on the LiveData that the view model returns.
     */
    private fun loadMessages() {
        MsgReqModel().apply {
            this.pageNum = this@MsgListFragment.pageNum
            this.pageSize = this@MsgListFragment.pageSize
            this.msgType = this@MsgListFragment.msgType
            // At this point msgType is the request's field, which was just copied from the
            // fragment.
            if (msgType == providerType) {
                viewModel.getProviderMsgList(this).observe(
                    this@MsgListFragment,
                    Observer {
                        // Every response first stops the refresh spinner and ends the load-more
                        // state, whatever it contains.
                        stopRefreshingView()
                        mAdapter.loadMoreComplete()
                        // Load-more stays enabled only while the server reports another page.
                        if (it.hasNextPage) mAdapter.setEnableLoadMore(true)
                        else mAdapter.setEnableLoadMore(false)

                        val list = it.list
                        if (list != null) {
                            // With pageSize 10, page 1 replaces the rows and page 2 adds ten more
                            // for a total of twenty.
                            if (this@MsgListFragment.pageNum == 1) mAdapter.data.clear()

                            mAdapter.addData(list)
                        } else if (this@MsgListFragment.pageNum == 1)
                            mAdapter.data.clear()

                        mAdapter.notifyDataSetChanged()
                    }
                )
            } else {
                viewModel.getMsgList(this).observe(
                    this@MsgListFragment,
                    Observer {
                        stopRefreshingView()
                        mAdapter.loadMoreComplete()
                        if (it.hasNextPage) mAdapter.setEnableLoadMore(true)
                        else mAdapter.setEnableLoadMore(false)
                        val list = it.list
                        if (list != null) {
                            if (this@MsgListFragment.pageNum == 1) mAdapter.data.clear()
                            mAdapter.addData(list)
                        } else if (this@MsgListFragment.pageNum == 1) mAdapter.data.clear()

                        mAdapter.notifyDataSetChanged()
                    }
                )
            }
        }
    }

    /**
     * When the server answers, page 1 and the ranking are reloaded and the parent is told to
     * update its read status. The observer does not look at the response content before doing
     * this.
     */
    fun readAllMsgs() {
        ReadMsgReqModel().apply {
            msgType = this@MsgListFragment.msgType
            if (msgType == providerType) {
                viewModel.readProviderAllMsg(this).observe(
                    this@MsgListFragment,
                    Observer {
                        reloadAll()
                        refreshParentFragment()
                    }
                )
            } else {
                viewModel.readAllMsg(this).observe(
                    this@MsgListFragment,
                    Observer {
                        reloadAll()
                        refreshParentFragment()
                    }
                )
            }
        }
    }

    /**
     * When the server answers, the item is flagged as read and only its row is redrawn. The
     * position passed in is the one captured at tap time.
     */
    private fun markMsgRead(item: MsgModel, position: Int) {
        ReadMsgReqModel().apply {
            id = item.id
            if (this@MsgListFragment.msgType == providerType) {
                viewModel.readProviderMsgById(this).observe(
                    this@MsgListFragment,
                    Observer {
                        item.hasRead = true
                        mAdapter.notifyItemChanged(position)
                    }
                )
            } else {
                viewModel.readMsgById(this).observe(
                    this@MsgListFragment,
                    Observer {
                        item.hasRead = true
                        mAdapter.notifyItemChanged(position)
                    }
                )
            }
        }
    }

    /**
     * The timeout starts before the reload, so the spinner is hidden after 5 seconds even if no
     * response arrives.
     */
    fun reloadAll() {
        startRefreshTimeout()
        pageNum = 1
        loadMessages()
        loadRankingIfProvider()
    }

    private fun loadRankingIfProvider() {
        if (msgType == providerType) {
            loadRanking()
        }
    }

    private fun loadRanking() {
        // The banner stays hidden until a response comes back with code 200 and non-null data.
        binding.rankingLayout.visibility = View.GONE
        viewModel.getRinking(
                RankingReqModel("121")
        ).observe(
            this@MsgListFragment,
            Observer {
                val data = it.data
                if (it.code == 200 && data != null) {
                    binding.rankingLayout.visibility = View.VISIBLE
                    // On API level N and above, the ranking is shown from the colored HTML string
                    // resource with FROM_HTML_MODE_LEGACY. Older versions show the plain formatted
                    // string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvRanking.text =
                                Html.fromHtml(getString(R.string.paiming_format_color, data), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        binding.tvRanking.text = String.format(getString(R.string.paiming_format), data)
                    }
                }
            }
        )
    }

    private fun setEmptyView() {
        View.inflate(mActivity, R.layout.layout_vas_default_empty, null).apply {
            findViewById<TextView>(R.id.tv_vas_empty).setText("暂无消息")
        }.also { mAdapter.setEmptyView(it) }
    }

    // Hides the refresh indicator if it is still showing after 5 seconds
    private fun startRefreshTimeout() {
        // The coroutine runs in lifecycleScope, so the timer is cancelled if the lifecycle is
        // destroyed before it fires.
        lifecycleScope.launch {
            delay(5000L)
            if (binding.refreshLayout.isRefreshing) stopRefreshingView()
        }
    }

    private fun stopRefreshingView() {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * The dialog has a single confirm button with an empty listener and cannot be cancelled.
     */
    private fun showDialog(msg: String) {
        CommonDialog.CommonDialogBuilder(context)
            .setTitle("提示")
            .setMessage(msg)
            .setConfirmText("确定")
            .setSingleButton(true)
            .setConfirmListener {}
            .setCancelable(false)
            .build().show()
    }
}
