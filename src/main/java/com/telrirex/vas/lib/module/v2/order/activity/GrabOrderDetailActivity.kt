/*
 * Shows the detail of an offered order with a take-order countdown, and lets the user take it,
 * refuse it, call the customer, cancel it or open the full detail. initView reads four intent
 * strings, wires the buttons and calls loadOrderDetail. Each detail result is stored in
 * mOrderInfoModel and passed to bindOrderDetail, which fills the views and restarts the countdown;
 * the countdown closes the screen when it runs out. A successful takework response stops the
 * countdown, swaps the grab layout for the take layout and posts list-refresh events. A true
 * Boolean from ServiceResolver under EventBusHolder.eventKey() reloads the detail.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.view.RefuseWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.telrirex.vas.lib.widget.tv.MyChronometer
import library.ActivityStack
import library.AppConstants
import library.BundleKeys
import library.DateUtils2
import library.DistanceFormatter
import library.EventBusHolder
import library.LayoutBindingBase
import library.OrderLocationBinder
import library.OrderOtherTagsBinder
import library.PermissionRequester
import library.PhoneDialer
import library.ServiceResolver
import library.ToastUtils
import library.TextViewUtils as ViewTextHelper
import org.greenrobot.eventbus.EventBus

// 抢单详情页面
class GrabOrderDetailActivity : BaseDataBindVMActivity<OrderDetailViewModel, LayoutBindingBase>() {
    private var orderNo: String? = null
    var mTaskNo: String? = null
    /**
     * taskStatus and orderStatus are only forwarded to TakeOrderDetailActivity; the bound detail
     * uses the server's copy.
     */
    private var taskStatus: String? = null
    private var orderStatus: String? = null
    /**
     * Assigned each time the detail query emits; the take and refuse handlers check isInitialized
     * before using it.
     */
    private lateinit var mOrderInfoModel: OrderInfoModel
    private var refuseWindow: RefuseWindow? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_grab_order_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        orderNo = intent?.getStringExtra(BundleKeys.keyFirst())
        mTaskNo = intent?.getStringExtra(BundleKeys.keySecond())
        taskStatus = intent?.getStringExtra(BundleKeys.typeKey())
        orderStatus = intent?.getStringExtra(BundleKeys.statusKey())
        // Hidden at start and shown only after takework returns code 200.
        mDataBind.llTakeOrder.visibility = View.GONE
        mDataBind.chronometerTakeOrder.setOnClickListener { if (::mOrderInfoModel.isInitialized) takeOrder() } // 接单
        mDataBind.tvRefuse.setOnClickListener { if (::mOrderInfoModel.isInitialized) showRefuseWindow(mOrderInfoModel) } // 拒绝事件
        mDataBind.tvPhoneCall.setOnClickListener {  // 联系客户
            PermissionRequester.requestCallPhonePermission(this,object : PermissionRequester.PermissionGrantListener{
                // Logs the call with the server as a "TAKE" call before dialing, then reveals the
                // cancel and go-detail buttons. takeOrder hides both again.
                override fun onSuccess() {
                    val callPhoneReqModel = CallPhoneReqModel()
                    callPhoneReqModel.taskNo = mOrderInfoModel.taskNo
                    callPhoneReqModel.taskStatus = "TAKE"
                    mViewModel.callPhone(callPhoneReqModel)
                    PhoneDialer.dial(this@GrabOrderDetailActivity,mOrderInfoModel.contactPhone)
                    mDataBind.tvCancel.visibility = View.VISIBLE
                    mDataBind.tvGoDetail.visibility = View.VISIBLE
                }
            })
        }
        // Reads mOrderInfoModel without a check, so it relies on the detail having loaded first.
        mDataBind.tvCancel.setOnClickListener {// 取消任务 通过CancelActivity.REQUEST_CODE判断
            val intent = Intent(this, CancelActivity::class.java)
            intent.putExtra(BundleKeys.keyFirst(), mOrderInfoModel.orderNo)
            intent.putExtra(BundleKeys.keySecond(), mOrderInfoModel.taskNo)
            intent.putExtra(BundleKeys.keyThird(), mOrderInfoModel.taskStatus)
            // The fourth extra is set to true only for RESCUE_ACCIDENT_PAIC orders; for any other
            // type it is left out.
            if (mOrderInfoModel.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                intent.putExtra(BundleKeys.keyFourth(), true)
            }
            startActivityForResult(intent, CancelActivity.REQUEST_CODE)
        }
        mDataBind.tvGoDetail.setOnClickListener {// 查看订单详情
            val intent = Intent(this, TakeOrderDetailActivity::class.java)
            intent.putExtra(BundleKeys.keyFirst(), taskStatus)
            intent.putExtra(BundleKeys.keySecond(), orderStatus)
            startActivity(intent)
            // Closes this screen so that going back from the detail page does not return to the
            // countdown.
            finish()
        }
        loadOrderDetail()
        observeTakeOrderEvent()
    }
    // 设置倒计时
    private fun startCountdown(chronometer: MyChronometer, limit: Long) {
        // count lives in the listener's closure, so each new detail result starts from 0 again.
        // Example: with limit 30, the first tick shows 29 and the 30th tick gives t = 0, which
        // stops the chronometer and finishes the activity. The text is still set to 0 afterwards.
        // A limit of 0 or less finishes the screen on the first tick.
        var count = 0
        chronometer.setOnChronometerTickListener {
            count++
            val t = limit - count
            if (t <= 0) {
                chronometer.stop()
                finish()
            }
            chronometer.text = String.format(getString(R.string.grab_order_count_time), t)
        }
        chronometer.base = System.currentTimeMillis()
        chronometer.text = ""
        chronometer.start()
    }

    private fun loadOrderDetail() {
        val detailReqModel = OrderDetailReqModel()
        detailReqModel.orderNo = orderNo
        detailReqModel.taskNo = mTaskNo
        // The observer runs for every emission, including the reload triggered by
        // observeTakeOrderEvent, so the views are rebound and the countdown is restarted each
        // time.
        mViewModel.queryOrderDetail(detailReqModel).observe(this, { orderInfo ->
            mOrderInfoModel = orderInfo
            bindOrderDetail(orderInfo)
        })
    }

    private fun showRefuseWindow(info: OrderInfoModel) {
        // A new window is created on every tap, and its listener is attached after it is shown.
        refuseWindow = RefuseWindow(this)
        refuseWindow!!.setOrderInfo(info)
        refuseWindow!!.showPopupWindow()
        refuseWindow!!.setResultListener(object : RefuseWindow.ResultListener {
            override fun onSuccess() {
                // A successful refusal refreshes the in-progress list and closes this screen.
                ActivityStack.getInstance().clear()
                EventBus.getDefault().post(RefreshDealingListEvent())
                finish()
            }
        }
        )
    }

    private fun bindOrderDetail(orderInfo: OrderInfoModel) {
        val sb = StringBuilder()
        sb.append(orderInfo.productCategoryName)
        // Any value other than 1 is labelled as non-accident.
        if (orderInfo.isAccidentRescue == 1) {
            sb.append("[事故]")
        } else {
            sb.append("[非事故]")
        }
        mDataBind.tvProductCategory.text = sb.toString()
        OrderOtherTagsBinder.showPolymerizeIcon(this, orderInfo.otherTags, mDataBind.ivJuhe)
        // 距离计算
        if (orderInfo.latitude > 0) {
            DistanceFormatter.formatLabel("距现场约",DistanceFormatter.calcDistance(orderInfo.latitude,orderInfo.longitude)).also{
                mDataBind.tvDistance.text = it
            }
        }
        // app 预约时间 格式yyyy-MM-dd HH:mm
        if (DateUtils2.parseMillis(orderInfo.appointmentTime,"yyyy-MM-dd HH:mm")>0){
            mDataBind.tvServiceTime.text = getString(R.string.yuyue)
        }else {
            mDataBind.tvServiceTime.text = getString(R.string.shishi)
        }
        mDataBind.tvSettleType.text = orderInfo.appOrderPayType
        mDataBind.tvGrabSkuName.text = orderInfo.productSkuName
        mDataBind.tvGrabCarNo.text = orderInfo.carNo
        // Each setDefaultText call comes after the text is assigned, so it acts on the bound
        // value, with "-" as the default.
        ViewTextHelper.setDefaultText(mDataBind.tvGrabCarNo, "-")
        mDataBind.tvGrabVinNo.text = orderInfo.vinNo
        ViewTextHelper.setDefaultText(mDataBind.tvGrabVinNo, "-")
        mDataBind.tvGrabContact.text = orderInfo.contactName
        ViewTextHelper.setDefaultText(mDataBind.tvGrabContact, "-")
        OrderLocationBinder.bindOrderLocation(this,orderInfo,mDataBind.tvMapStartLocation,mDataBind.vEndLocation,mDataBind.tvMapEndLocation)
        //倒计时
        startCountdown(mDataBind.chronometerTakeOrder,orderInfo.takeLimitTime.toLong())
    }

    private fun observeTakeOrderEvent() {
        // False values are ignored; only true triggers a reload.
        ServiceResolver.resolve(EventBusHolder.eventKey() , Boolean::class.java).observe(this,{TakeOrder->
            if (TakeOrder) {
                loadOrderDetail()
            }
        })

    }

    private fun takeOrder() {
        mViewModel.takework(buildOperationReqModel()).observe(this, { baseResponseV4Model ->
            if (baseResponseV4Model.code == 200) {
                mDataBind.chronometerTakeOrder.stop()
                ActivityStack.getInstance().clear()
                mDataBind.llGrabOrder.visibility = View.GONE
                mDataBind.llTakeOrder.visibility = View.VISIBLE
                mDataBind.tvCancel.visibility = View.GONE
                mDataBind.tvGoDetail.visibility = View.GONE
                mDataBind.tvReceived.visibility = View.VISIBLE
                // Both the in-progress list and the main list are told to refresh after a
                // successful take.
                EventBus.getDefault().post(RefreshDealingListEvent())
                EventBus.getDefault().post(RefreshListEvent())
            } else {
                ToastUtils.show(baseResponseV4Model.message)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on RESULT_OK from CancelActivity. finish() only schedules the close, so the
        // refresh event that follows is still posted.
        if (resultCode == RESULT_OK) {
            if (requestCode == CancelActivity.REQUEST_CODE) {
                finish()
                EventBus.getDefault().post(RefreshDealingListEvent())
            }
        }
    }

    private fun buildOperationReqModel(): OrderOperationReqModel {
        val req = OrderOperationReqModel()
        req.taskNo = mOrderInfoModel.taskNo
        // The request carries the coordinates held in AppConstants.currentLocation at the moment
        // of taking, not the order's coordinates.
        val curLocation = AppConstants.currentLocation
        req.latitude = curLocation.latitude
        req.longitude = curLocation.longitude
        return req
    }

    /**
     * The back button is swallowed. The shown ways to leave are countdown expiry, a successful
     * refusal, a confirmed cancel, or opening the full detail.
     */
    override fun onBackPressed() {

    }
}
