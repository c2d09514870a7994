/*
 * Presents a popup where the user picks a driver for a dispatch order and hands the chosen worker
 * to a registered WorkerSelectListener. The constructor binds the views, builds the title from the
 * order type, wires every listener and then loads the list once. The list is reloaded from
 * getAssignList whenever the search text or the status filter changes, and each reload replaces
 * the contents of the single mDatas list that the adapter shows. On confirm, an order of type 1
 * whose selected mobile differs from the advised phone goes through a server existence check and
 * maybe a confirmation dialog. Every other case completes at once.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DriverStatus
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerResModel.Worker
import com.telrirex.vas.lib.module.v2.order.model.WorkerExistReqModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.ApiClient as ApiProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import library.CommonDialog
import library.DimenUtils
import library.HtmlFormatter
import library.KeyboardUtils
import library.PermissionRequester
import library.PhoneDialer
import library.ToastUtils
import library.WorkerAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * The constructor's detail and onlineStatus are copied into fields of the same name, which every
 * later request and check reads.
 */
class DispatchWindow(context: Context, detail: DispatchDetailModel?, onlineStatus: Int) :
    BasePopupWindow(context) {
    private val api = ApiProvider.getInstance().getService()
    /**
     * Search text sent with each list request. It stays null until the user first edits the search
     * box.
     */
    private var filterCondition: String? = null
    /**
     * Created on first use and kept, so later openings reuse the same status popup.
     */
    private var statusWindow: DriverStatusWindow? = null
    /**
     * Starts at 1, but init sets it to null, so the first load has no status filter. After that
     * only the status popup changes it.
     */
    private var workerStatus: Int? = 1
    private lateinit var mAdapter: WorkerAdapter
    private lateinit var mDatas: MutableList<Worker>
    /**
     * Index of the item last marked selected. It starts at 0 even when nothing is selected, which
     * is harmless because clearing an unselected flag changes nothing.
     */
    private var selectedPosition: Int = 0
    private var detail: DispatchDetailModel? = null
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelView: TextView
    private lateinit var confirmView: TextView
    private lateinit var searchEdit: EditText
    private lateinit var typeLayout: LinearLayout
    private lateinit var typeView: TextView
    private var onlineStatus: Int? = null

    interface WorkerSelectListener {
        fun onWorkerSelected(worker: Worker)
    }

    /**
     * If no listener is ever set, completing a selection only dismisses the window.
     */
    private var listener: WorkerSelectListener? = null

    init {
        setContentView(R.layout.view_dispatch_window)
        setMaxHeight(DimenUtils.dpToPx(560))
        this.detail = detail
        this.onlineStatus = onlineStatus
        titleView = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.rv)
        cancelView = findViewById(R.id.tv_cancel)
        confirmView = findViewById(R.id.tv_confirm)
        searchEdit = findViewById(R.id.et_search)
        typeLayout = findViewById(R.id.ll_type)
        typeView = findViewById(R.id.tv_type)

        searchEdit.setTextIsSelectable(true)

        // Only order types 1 and 3 get a prefix, plus the advised driver's name when it is
        // non-empty. Any other type leaves the title empty.
        var titleCon = StringBuilder()
        when (detail?.workOrderType) {
            1 -> {
                titleCon.append("聚合单:")
                if (!TextUtils.isEmpty(detail?.adviceWorkerName)) {
                    titleCon.append("聚合司机${detail?.adviceWorkerName}")
                }

            }

            3 -> {
                titleCon.append("扫码单:")
                if (!TextUtils.isEmpty(detail?.adviceWorkerName)) {
                    titleCon.append("扫码司机${detail?.adviceWorkerName}")
                }
            }
        }

        titleView.text = titleCon.toString()
        typeView.text = "全部"

        workerStatus = null

        // Must run before requestData, because requestData's callback touches the lateinit mDatas
        // and mAdapter that setupListeners initialises.
        setupListeners()
        requestData()
    }

    private fun onSearchClick(view: View) {
        KeyboardUtils.showSoftInput(searchEdit)
    }

    private fun onTypeClick(view: View) {
        showTypeWindow()
    }

    private fun completeSelection(worker: Worker) {
        listener?.onWorkerSelected(worker)
        dismiss()
    }

    /**
     * Requires a non-null detail, since the force unwrap throws otherwise. It checks the advised
     * worker's phone under the provider company. Only code 200 with data equal to the string
     * "true" leads to the confirmation dialog. Any other reply shows the server message and still
     * completes the selection with the chosen worker.
     */
    private fun requestWorkerExist(worker: Worker, detail: DispatchDetailModel?) {
        val req = WorkerExistReqModel()
        req.phone = detail!!.adviceWorkerPhone
        req.providerCompanyId = detail.providerCompanyId.toString()
        GlobalScope.launchWithCatch {
            val result = api.checkWorkerExist(req)
            withContext(Dispatchers.Main) {
                if (result.code == 200 && "true" == result.data) {
                    showConfirmDialog(worker)
                } else {
                    ToastUtils.show(result.message)
                    completeSelection(worker)
                }
            }
        }
    }

    /**
     * Builds the request from the current order number, online status, worker status and filter. A
     * page size of 500 means one request is expected to fetch the whole list. The result is
     * applied on the main thread because it updates the adapter.
     */
    private fun requestData() {
        val req = WorkerReqModel()
        req.orderNo = detail?.orderNo
        req.pageSize = 500
        req.online = onlineStatus
        req.workerStatus = workerStatus
        req.filterCondition = filterCondition
        GlobalScope.launchWithCatch {
            val result = api.getAssignList(req)
            withContext(Dispatchers.Main) {
                if (result.code == 200) {
                    val records = result.data?.records
                    if (records != null) {
                        // Cleared in place rather than replaced, because the adapter was given
                        // this same list instance in setupListeners.
                        mDatas.clear()

                        if (records.size > 0) {
                            mDatas.addAll(records)
                        }


                        // On success with non-null records, an empty result leaves the list empty
                        // and no message is shown.
                        mAdapter.setNewData(mDatas)
                    } else {
                        ToastUtils.show(result.message)
                    }
                } else {
                    ToastUtils.show(result.message)
                }
            }
        }
    }

    /**
     * Joins the advised worker's name and phone with no separator, skipping whichever is null, and
     * formats the result with the two string resources. Only the confirm button has a handler, so
     * cancelling closes just the dialog and leaves this window open for another choice.
     */
    private fun showConfirmDialog(worker: Worker) {
        val sb = StringBuilder()
        if (detail?.adviceWorkerName != null) {
            sb.append(detail?.adviceWorkerName)
        }
        if (detail?.adviceWorkerPhone != null) {
            sb.append(detail?.adviceWorkerPhone)
        }
        val coloredString = HtmlFormatter.formatHtml(
            context,
            R.string.worker_format_color,
            R.string.worker_format,
            sb.toString()
        )

        CommonDialog.CommonDialogBuilder(context).setTitle("提示").setContent(coloredString)
            .setConfirmText("确认派工").setCancelText("重新选择").setOnConfirmListener(object : CommonDialog.OnOkClickListener {
                override fun onOkClick() {
                    onConfirmDialogOk(worker)
                }

            }).build().show()
    }

    private fun onConfirmDialogOk(worker: Worker) {
        completeSelection(worker)
    }

    /**
     * The status listener is set again on every opening, replacing the previous one. A chosen
     * status updates the filter and the label, then reloads the list.
     */
    private fun showTypeWindow() {
        if (statusWindow == null) {
            statusWindow = DriverStatusWindow(context, onlineStatus)
        }
        statusWindow?.setOffsetY(5)
        statusWindow?.showPopupWindow(typeLayout)
        statusWindow?.setOnStatusSelectedListener(object :
            DriverStatusWindow.OnStatusSelectedListener {
            override fun onStatusSelected(status: DriverStatus) {
                workerStatus = status?.status
                typeView.text = status?.name
                requestData()
            }
        })
    }

    /**
     * Scans the whole list rather than trusting selectedPosition. If several items are flagged,
     * the last one found wins. With none flagged, it shows a prompt and stops.
     */
    private fun confirmSelected() {
        var selected = false
        var selectedWorker: Worker? = null
        for (worker in mDatas) {
            if (worker.isSelected) {
                selectedWorker = worker
                selected = true
            }
        }
        if (!selected) {
            ToastUtils.show("请先选择司机")
            return
        }
        // Aggregated orders dispatched to someone other than the advised driver are checked first
        if (detail?.workOrderType == 1 && selectedWorker!!.mobile != detail!!.adviceWorkerPhone) {
            requestWorkerExist(selectedWorker, detail)
        } else {
            completeSelection(selectedWorker!!)
        }
    }

    private fun setupListeners() {
        mAdapter = WorkerAdapter()
        mDatas = mutableListOf()
        recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter.setNewData(mDatas)
        recyclerView.adapter = mAdapter

        // A tap on the row selects it, while a tap on a child view inside the row starts the call
        // flow.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemCallClick(
                adapter,
                view,
                position
            )
        }
        cancelView.setOnClickListener { view: View ->
            onCancelClick(
                view
            )
        }
        confirmView.setOnClickListener { view: View ->
            onConfirmClick(
                view
            )
        }
        searchEdit.setOnClickListener { view: View ->
            onSearchClick(
                view
            )
        }

        // Every edit triggers a fresh request with the full current text, so typing five
        // characters sends five requests.
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                filterCondition = searchEdit.text.toString()
                requestData()
            }
        })

        // The search and done keys send the same request as an edit, then hide the keyboard.
        // Returning true consumes the action so the editor does nothing further.
        searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                filterCondition = searchEdit.text.toString()
                requestData()
                KeyboardUtils.hideSoftInput(searchEdit)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        typeLayout.setOnClickListener { view: View ->
            onTypeClick(
                view
            )
        }
    }

    /**
     * The old flag is cleared only if its index still fits the list, which may have shrunk after a
     * reload. For example, with selectedPosition 3 and a reloaded list of 2 items, the clear is
     * skipped and only item i is marked.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
        if (selectedPosition < mDatas.size) {
            mDatas[selectedPosition].isSelected = false
        }
        mDatas[i].isSelected = true
        mAdapter.notifyDataSetChanged()
        selectedPosition = i
        KeyboardUtils.hideSoftInput(searchEdit)
    }

    /**
     * Assumes the popup was built with a FragmentActivity context, or the cast throws. The
     * worker's mobile is dialled only after the call permission is granted.
     */
    private fun onItemCallClick(adapter: BaseQuickAdapter<*, *>, v: View?, i: Int) {
        val worker = mDatas[i]
        PermissionRequester.requestCallPhonePermission(
            context as FragmentActivity,
            object : PermissionRequester.PermissionGrantListener {
                override fun onSuccess() {
                    PhoneDialer.call(
                        context,
                        worker.mobile
                    )
                }
            })
    }

    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        confirmSelected()
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setListener(listener: WorkerSelectListener) {
        this.listener = listener
    }
}
