/*
 * Shows one pending order at a time from the shared SpsNotifyActivity.pushModelMap in a popup that
 * neither outside taps nor the back key can close. refreshWindow drives everything: it drops
 * expired orders, picks the earliest-dispatched one, fills in its text and restarts the countdown.
 * Accepting, rejecting or running out of time removes that order from the map and calls
 * refreshWindow again, so the window steps through the queue and dismisses itself once nothing
 * valid remains. Network calls run on GlobalScope and switch to Main before touching the map or
 * views.
 */
package com.telrirex.vas.lib.module.v2.home.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.module.v2.home.activity.SpsNotifyActivity
import com.telrirex.vas.lib.widget.tv.MyChronometer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.ApiClient as ApiServiceProvider
import library.ClickGuard
import library.DateUtils2
import library.ToastUtils
import library.loge
import razerdp.basepopup.BasePopupWindow

class SpsOrderMsgWindow(context: Context) : BasePopupWindow(context) {

    /**
     * v4的接口
     */
    private val viewModel = ApiServiceProvider.getInstance().getService()

    lateinit var tvTitle: TextView //title
    lateinit var mTvAddr: TextView  // 服务地址
    lateinit var tv_product: TextView // 标准产品
    lateinit var mTvRight: TextView //右边的接单按钮
    lateinit var mChrLeft: MyChronometer //左边的倒计时，点击拒单


    init {
        // The layout must be set before initView, because findViewById reads views from this
        // content.
        setContentView(R.layout.window_sps_notify)
        initView()
        // 不需要点击外部消失
        setOutSideDismiss(false)
        // 不需要按返回键消失
        setBackPressEnable(false)
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tv_title)
        tv_product = findViewById(R.id.tv_product)
        mTvAddr = findViewById(R.id.tv_addr)
        mTvRight = findViewById(R.id.btn_right)
        mChrLeft = findViewById(R.id.tv_left)
    }

    /**
     * Counts chronometer ticks instead of reading the clock, taking each tick as one second. For
     * example, showTime 5 reaches leftTime 0 on the fifth tick, which removes the order. Each call
     * installs a new listener, so currentTime starts again at 0 for the next order.
     */
    private fun startCountdown(chronometer: MyChronometer, showTime: Long, orderNo: String) {
        var currentTime = 0
        chronometer.setOnChronometerTickListener {
            currentTime++
            var leftTime = showTime - currentTime
            context?.let {
                // At zero the order leaves the map and refreshWindow moves on to the next order or
                // closes the window.
                if (leftTime <= 0) {
                    //移除自己
                    removeAndRefresh(orderNo)
                }
                val s =
                    String.format(it.getString(R.string.refuse_order_count_time), leftTime)
                chronometer.text = s
            }

        }
        chronometer.base = System.currentTimeMillis()
        chronometer.text = ""
        chronometer.start()
    }

    /**
     *
     * 移除一个，然后刷新
     *
     */
    private fun removeAndRefresh(orderNo: String) {
        removePushModel(orderNo)
        refreshWindow()
    }

    /**
     * 刷新弹窗
     */
    fun refreshWindow() {
        // An empty map means there is no order to show.
        if (SpsNotifyActivity.pushModelMap.size == 0) {
            dismiss()
            return
        }
        val values = SpsNotifyActivity.pushModelMap.values
        // 按调度时间排序
        val sorted = values.sortedBy { it.dispatchTime }
        val filteredList = ArrayList<com.telrirex.vas.lib.module.v2.home.model.PushDataModel>()
        // Each order gets 121 seconds from its dispatchTime. An order dispatched 30 s ago gets 121
        // - 30 = 91. Integer division drops fractions of a second. sortedBy built a separate list,
        // so removing entries from the map inside this loop does not change what is iterated.
        sorted.forEach {
            // 总时间减去经历的时间
            val leftTime = 121 - (DateUtils2.currentTimeMillis() - it.dispatchTime) / 1000
            // 如果小于0，移除这个
            if (leftTime <= 0) {
                SpsNotifyActivity.TAG.loge("小于0的=${it.orderNo}")
                removePushModel(it.orderNo)
            }
            it.showTime = leftTime
            // An order removed above carries its non-positive leftTime as showTime, so it is not
            // shown here.
            if (it.showTime > 0) {
                filteredList.add(it)
            }
        }
        SpsNotifyActivity.TAG.loge("filteredList=${filteredList.size}")
        if (filteredList.isEmpty()) {
            dismiss()
            return
        }
        // After sorting, index 0 is the order dispatched earliest.
        val pushDataModel = filteredList[0]
        val orderNo: String = pushDataModel.orderNo
        mTvAddr.text = "服务地址: ${pushDataModel.contactAddress}"
        tv_product.text = "标准产品: ${pushDataModel.productCategoryDesc}"
        //开始倒计时
        startCountdown(mChrLeft, pushDataModel.showTime, orderNo)
        // Both listeners are replaced on every refresh so they capture the order now on screen.
        mChrLeft.setOnClickListener { showRejectDialog(this, orderNo, it) }
        mTvRight.setOnClickListener { onAcceptClicked(this, orderNo, it) }
    }


    /**
     * 接单
     * 被点击的时候调用
     */
    private fun onAcceptClicked(
        dialog: SpsOrderMsgWindow,
        orderNo: String, view: View,
    ) {
        // Taps that come too quickly after the previous one are ignored.
        if (ClickGuard.isFastClick()) {
            return
        }
        acceptOrder(orderNo)
    }

    private fun acceptOrder(orderNo: String) {

        val map = HashMap<String, String>()
        map["orderNo"] = orderNo
        GlobalScope.launchWithCatchDefaults({
            val result = viewModel.acceptProviderTask(map)
            withContext(Dispatchers.Main) {
                // The order is removed and the window refreshed whatever code the server returns.
                // A non-200 code only adds a toast with the server message.
                removeAndRefresh(orderNo)
                if (result?.code != 200) {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }

    /**
     * 显示拒单弹窗
     */
    private fun showRejectDialog(
        dialog: SpsOrderMsgWindow,
        orderNo: String,
        view: View
    ) {
        // Rejecting needs a second confirmation in this dialog. Only its right button calls
        // rejectOrder.
        BaseDialogWindow.create(context)
            .setRightButton("确认拒单") { rejectOrder(orderNo) }
            .setContent("确定要拒绝接单吗?")
            .build()
            .showPopupWindow()
    }

    /**
     * 拒绝接单
     */
    private fun rejectOrder(orderNo: String) {
        val map = HashMap<String, String>()
        map["orderNo"] = orderNo
        GlobalScope.launchWithCatchDefaults({
            val result = viewModel.rejectProviderTask(map)
            withContext(Dispatchers.Main) {
                removeAndRefresh(orderNo)
                if (result.code != 200) {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }

    private fun removePushModel(orderNo: String) {
        // The map belongs to SpsNotifyActivity, so the activity sees this removal as well.
        SpsNotifyActivity.pushModelMap.remove(orderNo)
    }


}
