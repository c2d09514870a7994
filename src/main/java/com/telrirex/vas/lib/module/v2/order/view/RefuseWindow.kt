/*
 * A popup for rejecting a task: the user picks one reason from a server-supplied list and submits
 * a reject request. Construction binds the views and wires the click handlers, but the list stays
 * empty until setOrderInfo supplies the order. setOrderInfo then requests the reasons through
 * loadReasons, choosing the dictionary by the order's service type. Selection works as in the
 * cancel popup: one reason at a time, with a free-text footer for the last reason. A 200 response
 * to the submit notifies the listener.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.widget.button.CommonShapeButton

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.ReactiveObserver
import library.CancelReasonAdapter2 as RefuseReasonAdapter
import library.ApiClient as ServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

import razerdp.basepopup.BasePopupWindow

class RefuseWindow(context: Context) : BasePopupWindow(context) {

    /**
     * loadReasons requests one of these two dictionary codes, and onNext accepts either of them.
     */
    val rejectReasonCode = "APP_REJECT_REASON"
    val oldRejectReasonCode = "OLD_APP_REJECT_REASON"
    private val apiService: VasApiService = ServiceManager.getInstance().createApiService()
    private var orderInfo: OrderInfoModel? = null
    var listener: ResultListener? = null
    private lateinit var refuseAdapter: RefuseReasonAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var refuseButton: CommonShapeButton
    private lateinit var confirmButton: CommonShapeButton
    /**
     * Non-null only while the footer is attached; the click handler resets it to null when the
     * footer is removed.
     */
    private var remarkEdit: EditText? = null

    /**
     * Unlike the cancel popup, no request is made here, because the dictionary code depends on
     * orderInfo.
     */
    init {
        this.setContentView(R.layout.view_window_refuse)

        recyclerView = findViewById(R.id.rv)
        refuseButton = findViewById(R.id.csb_refuse)
        confirmButton = findViewById(R.id.csb_ok)

        setupViews()
    }

    /**
     * Each call inflates a new footer, so a reason typed earlier is lost when the last item is
     * chosen again.
     */
    private fun addFooter() {
        val inflater = LayoutInflater.from(context)
        val footerView = inflater.inflate(R.layout.view_window_refuse_footer, null)
        remarkEdit = footerView.findViewById(R.id.et_reason)
        refuseAdapter.addFooterView(footerView)
    }

    private fun setupViews() {
        refuseAdapter = RefuseReasonAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = refuseAdapter
        confirmButton.setOnClickListener {
            dismiss()
        }

        refuseButton.setOnClickListener {
            submitRefuse()
        }
        // Tapping an already selected reason is ignored. Otherwise the selection moves to the
        // tapped item, and the footer is added only for the last position.
        refuseAdapter.setOnItemClickListener { adapter, view, position ->
            val model = refuseAdapter.data[position]
            if (!model.isSelected) {
                // the last reason ("other") gets a footer for a free-text reason
                if (refuseAdapter.data.size - 1 == position) {
                    addFooter()
                    recyclerView.scrollToPosition(refuseAdapter.data.size)
                } else {
                    refuseAdapter.removeAllFooterView()
                    // Clearing the reference makes submitRefuse fall back to the chosen reason's
                    // value instead of reading text from a detached footer.
                    remarkEdit = null
                }
                refuseAdapter.data.forEach {
                    it.isSelected = false
                }
                model.isSelected = true
                refuseAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun submitRefuse() {
        // Only a selected reason passes. A reason whose value is "其他" also needs non-empty remark
        // text.
        val selected = refuseAdapter.data.lastOrNull { it.isSelected }
        if (selected == null) return ToastUtils.show("请选择拒接原因")
        if ("其他" == selected.value) {
            if (TextUtils.isEmpty(remarkEdit?.text))
                return ToastUtils.show("请填写原因")
        }
        val orderDetailReqModel = OrderDetailReqModel()
        orderDetailReqModel.taskNo = orderInfo?.taskNo
        // rejectReason holds the typed text when there is any, else the reason's value; rejectType
        // always takes the reason's key.
        if (TextUtils.isEmpty(remarkEdit?.text)) {
            orderDetailReqModel.rejectReason = selected.value
        } else orderDetailReqModel.rejectReason = remarkEdit?.text.toString()
        orderDetailReqModel.rejectType = selected.key
        apiService.rejectTask(orderDetailReqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                    override fun onNext(result: BaseResponseV4Model) {
                        // The window closes on any response, including non-200 codes, whose
                        // message is then shown. No refresh event is posted here, only the
                        // listener call.
                        dismiss()
                        if (result.code == 200) {
                            listener?.onSuccess()
                        } else ToastUtils.show(result.message)
                    }

                    override fun onComplete() {
                    }

                    // On a transport error the window stays open, so the user can retry.
                    override fun onError(e: Throwable) {
                        ToastUtils.show("失败")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    private fun loadReasons() {
        val model = DictReqModel()
        model.codes = arrayListOf()
        // Orders of RESCUE_HAS_DESTINATION or RESCUE_NO_DESTINATION type request
        // APP_REJECT_REASON. Every other type, including a null orderInfo, requests
        // OLD_APP_REJECT_REASON.
        if (orderInfo?.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || orderInfo?.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION) {
            model.codes.add(rejectReasonCode)
        } else model.codes.add(oldRejectReasonCode)
        apiService.queryCancelReasonDicts(model)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV3Model<CancelReasonResModel>>() {
                    override fun onNext(result: BaseResponseV3Model<CancelReasonResModel>) {
                        // A non-200 result and any error are ignored silently, leaving the list as
                        // it was.
                        if (result.code == 200) {
                            result.data?.forEach {
                                if (it.code == rejectReasonCode) {
                                    refuseAdapter.setNewData(it.kvs)
                                }
                                if (it.code == oldRejectReasonCode) {
                                    refuseAdapter.setNewData(it.kvs)
                                }
                            }
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * Each call sends a new request, and the latest matching response replaces the list.
     */
    fun setOrderInfo(orderInfoModel: OrderInfoModel) {
        this.orderInfo = orderInfoModel
        loadReasons()
    }

    fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    interface ResultListener {
        fun onSuccess()
    }

}
