/*
 * A popup for cancelling an order: the user picks one reason from a server-supplied list, picks a
 * cancel type from tabs, and submits a cancellation request. During construction the views are
 * bound, the texts and tabs are set, the reason adapter is created and the reason list is
 * requested. Tapping a reason makes it the only selection, and choosing the last reason adds a
 * remark field. The cancel button checks the input, builds the request with the current location
 * and sends it. A 200 response posts a refresh event and notifies the listener. setOrderInfo must
 * be called before submitting, or taskNo is sent as null.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.order.model.CancelOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.widget.button.CommonShapeButton
import com.google.android.material.tabs.TabLayout

import library.AppConstants
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.KeyboardUtils
import library.ReactiveObserver
import library.CancelReasonAdapter2 as RefuseReasonAdapter
import library.ApiClient as ServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import library.VasApiService

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

/**
 * canCancelWithFee only decides whether a second tab exists, so without it a submit always carries
 * cancelType "02".
 */
class RefusePayWindow(context: Context, private val canCancelWithFee: Boolean) : BasePopupWindow(context) {

    private val apiService: VasApiService = ServiceManager.getInstance().createApiService()
    private var orderInfo: OrderInfoModel? = null
    var listener: ResultListener? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var tipView: TextView
    private lateinit var refuseAdapter: RefuseReasonAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var refuseButton: CommonShapeButton
    private lateinit var confirmButton: CommonShapeButton
    /**
     * Stays null until the last reason is first chosen; submitCancel treats a null field as empty
     * text.
     */
    private var remarkEdit: EditText? = null

    /**
     * The lookups must come before initTexts and setupViews, because both read these lateinit
     * fields and would throw if they were still unassigned.
     */
    init {
        this.setContentView(R.layout.view_window_refuse)

        recyclerView = findViewById(R.id.rv)
        tabLayout = findViewById(R.id.tablayout)
        tipView = findViewById(R.id.tv_tip)
        refuseButton = findViewById(R.id.csb_refuse)
        confirmButton = findViewById(R.id.csb_ok)
        initTexts()

        setupViews()
    }

    /**
     * Each call inflates a new footer and points remarkEdit at the new field, so text typed into
     * an earlier footer is not kept.
     */
    private fun addFooter() {
        val inflater = LayoutInflater.from(context)
        val footerView = inflater.inflate(R.layout.view_window_refuse_footer, null)
        remarkEdit = footerView.findViewById(R.id.et_reason)
        refuseAdapter.addFooterView(footerView)
        remarkEdit?.setOnClickListener {
            KeyboardUtils.hide(remarkEdit)
        }
    }

    /**
     * The adapter is assigned before loadReasons runs, because the response callback calls
     * setNewData on it.
     */
    private fun setupViews() {
        refuseAdapter = RefuseReasonAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context!!)
        recyclerView.adapter = refuseAdapter
        loadReasons()
        // Tapping the reason that is already selected does nothing. Otherwise every flag is
        // cleared and only the tapped one is set, so at most one reason is selected. For example,
        // with 4 reasons, tapping position 3 adds the footer, and tapping position 1 afterwards
        // removes it.
        refuseAdapter.setOnItemClickListener { adapter, view, position ->
            val model = refuseAdapter.data[position]
            if(!model.isSelected){
                // the last reason ("other") gets a footer for a free-text remark
                if(refuseAdapter.data.size - 1 == position) {
                    addFooter()
                    // Index data.size is one past the last reason, which is where the appended
                    // footer sits, so this brings the remark field into view.
                    recyclerView.scrollToPosition(refuseAdapter.data.size)
                } else refuseAdapter.removeAllFooterView()
                refuseAdapter.data.forEach {
                    it.isSelected = false
                }
                model.isSelected = true
                refuseAdapter.notifyDataSetChanged()
            }
        }

        confirmButton.setOnClickListener {
            dismiss()
        }

        refuseButton.setOnClickListener {
            submitCancel()
        }
    }

    /**
     * Tab 0 is always added, so selectedTabPosition can only be non-zero when the second tab
     * exists and is chosen.
     */
    private fun initTexts() {
        findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
        tipView.text = "请与客户协商后再取消订单"
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.c_3399ff))
        tabLayout.addTab(tabLayout.newTab().setText("撤销无费"))
        if (canCancelWithFee)
            tabLayout.addTab(tabLayout.newTab().setText("撤销有费"))
        refuseButton.text = "取消订单"
    }

    private fun submitCancel() {
        // The click handler leaves at most one item selected, so lastOrNull returns that item, or
        // null if nothing has been tapped yet.
        val selected = refuseAdapter.data.lastOrNull { it.isSelected }
        if (selected == null) return ToastUtils.show("请选择取消原因")
        if ("其他" == selected.value) {
            if (TextUtils.isEmpty(remarkEdit?.text))
                return ToastUtils.show("请填写原因")
        }
        val cancelModel = CancelOrderReqModel()
        cancelModel.taskNo = orderInfo?.taskNo
        cancelModel.cancelReasonCode = selected.key
        // Only one of these two fields is filled. With a remark of "late", remark is "late" and
        // cancelReasonDesc stays unset; with an empty or absent field, cancelReasonDesc takes the
        // reason's value.
        if (TextUtils.isEmpty(remarkEdit?.text)) {
            cancelModel.cancelReasonDesc = selected.value
        } else cancelModel.remark = remarkEdit?.text.toString()
        if (tabLayout.selectedTabPosition == 0) {
            cancelModel.cancelType = "02"
        } else {
            cancelModel.cancelType = "00"
        }
        // The location is read at submit time, not when the window opens.
        val location = AppConstants.currentLocation
        cancelModel.latitude = location.latitude
        cancelModel.longitude = location.longitude
        apiService.appCancelSubmit(cancelModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                    // The window closes on any response that arrives, including non-200 codes,
                    // whose message is then shown.
                    override fun onNext(result: BaseResponseV4Model) {
                        dismiss()
                        if (result.code == 200) {
                            EventBus.getDefault().post(RefreshDealingListEvent())
                            listener?.onSuccess()
                            ToastUtils.show("已提交申请，请等待服务商审核")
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

    /**
     * Only the dictionary entry whose code is APP_CANCEL_REASON fills the list. Other entries are
     * ignored, and a non-200 result shows the server message. Errors are silent and leave the list
     * empty.
     */
    private fun loadReasons() {
        val model = DictReqModel()
        model.codes = arrayListOf("APP_CANCEL_REASON")
        apiService.queryCancelReasonDicts(model)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV3Model<CancelReasonResModel>>() {
                    override fun onNext(result: BaseResponseV3Model<CancelReasonResModel>) {
                        val data = result.data
                        if (result.code == 200 && data != null) {
                            data.forEach {
                                if (it.code == "APP_CANCEL_REASON") {
                                    refuseAdapter.setNewData(it.kvs)
                                }
                            }
                        } else ToastUtils.show(result.message)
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
     * Only stores the model; it does not reload the reasons, which were already requested during
     * construction.
     */
    fun setOrderInfo(orderInfoModel: OrderInfoModel) {
        this.orderInfo = orderInfoModel
    }

    fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    interface ResultListener {
        fun onSuccess()
    }

}
