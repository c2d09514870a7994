/*
 * Shows a pushed message as a full-screen notice that the back key cannot dismiss, and sets up its
 * buttons according to the message type. The sender passes three string extras under the names
 * exposed by the companion. bindNotifyView reads them when the screen is created and again on each
 * onNewIntent. When a push carries order data, the JSON extra is parsed into PushDataModel and
 * handed to the routing helpers, which open an audit, take-order, order or dispatch detail screen.
 * Some types first fetch fresh order or dispatch details over the network and route from the
 * response, after this screen has already called finish.
 */
package com.telrirex.vas.lib.module.v2.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderParentActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.home.model.PushDataModel
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.GrabOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.PushProductChangeEventModel
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import library.ApiClient
import library.ActivityStack
import library.BundleKeys
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.NotifyManager
import library.ReactiveObserver
import library.SpUtils
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils

/**
 * 通知界面
 */
class NotifyActivity : AppCompatActivity() {

    /**
     * Extra names shared by whoever builds the launching intent and by bindNotifyView; the getters
     * let callers use the same private names.
     */
    companion object {
        private val messageTypeKey = "messageType"
        private val contentKey = "content"
        private val dataKey = "data"

        fun getMessageTypeKey() = messageTypeKey
        fun getContentKey() = contentKey
        fun getDataKey() = dataKey
    }

    /**
     * Bound once in onCreate before bindNotifyView runs, and bindNotifyView relies on all four
     * being set.
     */
    lateinit var mTvTitle: TextView
    lateinit var mTvContent: TextView
    lateinit var mTvOk: TextView
    lateinit var mTvLook: TextView

    /**
     * The empty override swallows the back key, so the notice closes only through its buttons.
     */
    override fun onBackPressed() {
        //屏蔽back键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        supportActionBar?.hide()

        setContentView(R.layout.activity_notify)

        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        mTvOk = findViewById(R.id.tv_ok)
        mTvLook = findViewById(R.id.tv_look)

        // Default close action on first creation. Every matched message type replaces it in
        // bindNotifyView, so it stays in effect only when the type extra is null or matches no
        // branch.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { finish() }
        bindNotifyView()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // bindNotifyView reads the intent property, so replacing it first makes the new push's
        // extras show instead of the ones the screen was created with.
        setIntent(intent)
        bindNotifyView()
    }

    /**
     * Reads the message type, text and JSON data from the current intent. For the matched type it
     * sets the labels, the visibility of the view button and the click listeners. Types not listed
     * leave the buttons as they already were.
     */
    private fun bindNotifyView() {

        val messageType = intent?.getStringExtra(messageTypeKey)
        val message = intent?.getStringExtra(contentKey)
        val data = intent?.getStringExtra(dataKey)

        var pushDataModel: PushDataModel? = null
        // An empty or missing data extra leaves pushDataModel null.
        if (!TextUtils.isEmpty(data)) {
            pushDataModel = Gson().fromJson(data, PushDataModel::class.java)
        }

        // The message text is set for every type; type 1008 later overwrites it with the product
        // change summary.
        mTvContent.text = message
        //根据不同类型显示不同界面
        messageType?.let {
            when (messageType) {
                "zengzhi-1001" -> {
                    mTvLook.visibility = View.GONE
                    mTvOk.text = getString(R.string.vas_sure)
                    mTvOk.setOnClickListener {
                        finish()
                    }
                }
                "zengzhi-1008" -> {
                    mTvTitle.text = "产品变更"
                    mTvLook.visibility = View.GONE
                    mTvOk.text = "关闭"

                    if (!TextUtils.isEmpty(data)) {
                        // The same JSON is parsed a second time into a different model, whose
                        // change fields feed showProductChange.
                        val pushProductChangeEventModel = Gson().fromJson(data, PushProductChangeEventModel::class.java)
                        showProductChange(pushProductChangeEventModel)
                    }

                    // Closing this type also starts HomeV2Activity before finishing.
                    mTvOk.setOnClickListener {
                        openHome()
                        finish()
                    }
                }
                "zengzhi-1009", "zengzhi-1014" -> {
                    mTvLook.visibility = View.GONE
                    mTvOk.text = "关闭"
                    // The close button here does not simply finish. handleTaskMatch compares the
                    // push with the detail screen on top of the stack and may open home first.
                    mTvOk.setOnClickListener {
                        handleTaskMatch(pushDataModel)
                    }
                }
                "zengzhi-1010" -> {
                    mTvLook.visibility = View.VISIBLE
                    mTvOk.text = "稍后查看"
                    mTvLook.setOnClickListener {
                        // pushDataModel is null when the data extra was empty, so tapping view on
                        // this type then only closes the screen.
                        pushDataModel?.let { routeOrder(it) }
                        finish()
                    }
                    mTvOk.setOnClickListener {
                        finish()
                    }
                }
                "zengzhi-1011" -> {
                    mTvLook.visibility = View.VISIBLE
                    mTvOk.text = "稍后查看"
                    mTvLook.setOnClickListener {
                        // The push supplies only the order and task numbers. The screen to open is
                        // picked later from the fetched detail in queryOrderDetail, while finish
                        // runs right after the request is issued.
                        val reqModel = OrderDetailReqModel()
                        reqModel.orderNo = pushDataModel!!.orderNo
                        reqModel.taskNo = pushDataModel.taskNo
                        queryOrderDetail(reqModel)
                        finish()
                    }
                    mTvOk.setOnClickListener {
                        finish()
                    }
                }
                "zengzhi-1012", "zengzhi-1013" -> {
                    mTvLook.visibility = View.GONE
                    mTvOk.text = "我知道了"
                    mTvOk.setOnClickListener {
                        finish()
                    }
                }
                "zengzhi-1015",
                "zengzhi-1016",
                "zengzhi-1018" -> {
                    mTvLook.visibility = View.VISIBLE
                    mTvOk.text = "稍后查看"
                    mTvLook.setOnClickListener {
                        openDispatchOrder(pushDataModel!!)
                        finish()
                        // These three types also notify NotifyManager after finishing, on both
                        // buttons; no other type does.
                        NotifyManager.getInstance().onNotifyClosed()
                    }
                    mTvOk.setOnClickListener {
                        finish()
                        NotifyManager.getInstance().onNotifyClosed()
                    }
                }
                "zengzhi-1021" -> {
                    mTvLook.visibility = View.VISIBLE
                    mTvOk.text = "稍后查看"
                    mTvLook.setOnClickListener {
                        // Unlike 1011, this request also sends the push's task status, and the
                        // dispatch screen is opened from the fetched detail's fields.
                        val reqModel = DispatchDetailReqModel()
                        reqModel.orderNo = pushDataModel!!.orderNo
                        reqModel.taskNo = pushDataModel.taskNo
                        reqModel.taskStatus = pushDataModel.taskStatus
                        queryDispatchOrderDetail(reqModel)
                        finish()
                    }
                    mTvOk.setOnClickListener {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Decides whether closing should first return home. Only a GrabOrderDetailActivity or
     * TakeOrderDetailActivity on top of ActivityStack yields a task number; any other top screen
     * leaves it null.
     */
    private fun handleTaskMatch(pushDataModel: PushDataModel?) {
        val taskActivity = ActivityStack.getInstance().getTopActivity()
        var taskNo: String? = null
        if (null != taskActivity) {
            if (taskActivity is GrabOrderDetailActivity){
                taskNo = taskActivity.mTaskNo
            }
            if (taskActivity is TakeOrderDetailActivity) {
                taskNo = taskActivity.mTaskNo
            }
        }
        // Kotlin's nullable String equals treats two nulls as a match. So a push without data or
        // without a taskNo, combined with a top screen that is not a detail screen, also passes.
        // Example: the top screen holds task T1 and the push has T1, so the check goes on to the
        // stored value; a push with T2 skips straight to the final finish.
        if (pushDataModel?.taskNo.equals(taskNo)) {
            // Looks up a preference keyed by the order number, with default "1", and compares it
            // to the order number itself. When they are equal the screen only finishes; otherwise
            // home is started. A missing entry returns "1", which differs from every order number
            // except "1".
            if (SpUtils.getString(pushDataModel?.orderNo, "1") == pushDataModel?.orderNo) {
                finish()
            } else {
                openHome()
            }
        }
        // Runs in every case, so the screen closes whether or not the task matched.
        finish()
    }

    private fun openHome() {
        startActivity(Intent(this, HomeV2Activity::class.java))
    }

    /**
     * 跳转订单详情
     */
    private fun routeOrder(pushDataModel: PushDataModel) {
        //是否是紧急救援
        if (pushDataModel.cateGoryCode == OrderServiceType.RESCUE_NO_DESTINATION ||
                pushDataModel.cateGoryCode == OrderServiceType.RESCUE_HAS_DESTINATION ||
                pushDataModel.cateGoryCode == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
            //判断订单状态, 是否是已提交审核退回或者结算单审核退回
            if (pushDataModel.orderStatus == OrderStatusType.AUDIT_RETURN ||
                    pushDataModel.orderStatus == OrderStatusType.SETTLEMENT_RETURN) {
                //提交审核退回, 结算单审核退回
                openAuditDetail(pushDataModel)
            } else {
                //判断taskStatus状态
                when (pushDataModel.taskStatus) {
                    "TAKE",
                    "START",
                    "WORK_END",
                    "WORK_START",
                    "ARRIVE"
                    -> //已接单
                        openTakeOrderDetail(pushDataModel)
                    else
                        ->
                        openAuditDetail(pushDataModel)
                }
            }

        } else {
            // Only the three rescue category codes reach the nested checks above. For rescue
            // orders, an audit or settlement return status opens the audit screen. Task statuses
            // TAKE, START, WORK_END, WORK_START and ARRIVE open the take-order screen, and any
            // other task status falls back to the audit screen. Example: a rescue order with a
            // non-returned status and task status ARRIVE opens TakeOrderDetailActivity.
            openOrderDetail(pushDataModel)
        }
    }

    //打开审核详情
    private fun openAuditDetail(pushDataModel: PushDataModel) {
        // openAuditDetail, openTakeOrderDetail and openOrderDetail pass the same two extras, order
        // number and task number, under the BundleKeys names; only the target activity differs.
        val intent = Intent(this, AuditDetailActivity::class.java)
        intent.putExtra(BundleKeys.getOrderNoKey(), pushDataModel.orderNo)
        intent.putExtra(BundleKeys.getTaskNoKey(), pushDataModel.taskNo)
        startActivity(intent)
    }

    //打开已接单详情
    private fun openTakeOrderDetail(pushDataModel: PushDataModel) {
        val intent = Intent(this, TakeOrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.getOrderNoKey(), pushDataModel.orderNo)
        intent.putExtra(BundleKeys.getTaskNoKey(), pushDataModel.taskNo)
        startActivity(intent)
    }

    //打开订单详情页面
    private fun openOrderDetail(pushDataModel: PushDataModel) {
        val intent = Intent(this, OrderDetailActivity::class.java)
        intent.putExtra(BundleKeys.getOrderNoKey(), pushDataModel.orderNo)
        intent.putExtra(BundleKeys.getTaskNoKey(), pushDataModel.taskNo)
        startActivity(intent)
    }

    //打开调度订单详情
    private fun openDispatchOrder(pushDataModel: PushDataModel) {
        val intent = Intent(this, DispatchOrderParentActivity::class.java)
        intent.putExtra(BundleKeys.getOrderNoKey(), pushDataModel.orderNo)
        intent.putExtra(BundleKeys.getTaskNoKey(), pushDataModel.taskNo)
        // Example: CANCELING or CANCELING_FEE selects the cancelling list, and any other status,
        // null included, selects the un-dispatched list. The raw status is also passed on below.
        if (pushDataModel.taskStatus == "CANCELING_FEE" || pushDataModel.taskStatus == "CANCELING") {
            intent.putExtra(BundleKeys.getListTypeKey(), DispatchOrderListType.CANCEL_ING_ORDER)
        } else {
            intent.putExtra(BundleKeys.getListTypeKey(), DispatchOrderListType.UN_DISPATCH_ORDER)
        }
        intent.putExtra(BundleKeys.getTaskStatusKey(), pushDataModel.taskStatus)
        startActivity(intent)
    }

    /**
     * 根据服务单详情信息跳转到相应的界面
     */
    fun queryOrderDetail(reqModel: OrderDetailReqModel) {
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where routeOrder starts activities. The caller finishes this screen right after
        // subscribing, so routing happens from a finishing activity when the response arrives.
        ApiClient.getInstance().getService().getTaskDetail(reqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV2Model<OrderInfoModel>>() {
                    override fun onNext(t: BaseResponseV2Model<OrderInfoModel>) {
                        // Only a 200 code with non-null data leads anywhere; any other response is
                        // dropped without a message.
                        if (200 == t.code) {
                            if (t.data != null) {
                                // Copies the fetched fields into a fresh PushDataModel so the same
                                // routing used for push data applies. appServiceType is the value
                                // compared against the rescue category codes.
                                val pushDataModel = PushDataModel()
                                pushDataModel.orderNo = t.data.orderNo
                                pushDataModel.taskNo = t.data.taskNo
                                pushDataModel.cateGoryCode = t.data.appServiceType
                                pushDataModel.orderStatus = t.data.orderStatus
                                pushDataModel.taskStatus = t.data.taskStatus

                                routeOrder(pushDataModel)
                            }
                        }
                    }

                    // A failure shows the exception message as a toast; no retry is made.
                    override fun onError(e: Throwable) {
                        ToastUtils.show(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 根据调度单详情打开调度单
     */
    fun queryDispatchOrderDetail(reqModel: DispatchDetailReqModel) {
        // Same scheduling and finish order as queryOrderDetail, but the response goes to
        // openDispatchOrder.
        ApiClient.getInstance().getService().getDispatchDetail(reqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV2Model<DispatchDetailModel>>() {
                    override fun onNext(t: BaseResponseV2Model<DispatchDetailModel>) {
                        if (200 == t.code) {
                            if (t.data != null) {
                                // Only the order number, task number and task status are copied;
                                // taskStatus picks the dispatch list type.
                                val pushDataModel = PushDataModel()
                                pushDataModel.orderNo = t.data.orderNo
                                pushDataModel.taskNo = t.data.taskNo
                                pushDataModel.taskStatus = t.data.taskStatus

                                openDispatchOrder(pushDataModel)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.show(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Builds the text for type 1008: a header, the change remark, then the discounts label
     * followed by the right type name and each extra discount.
     */
    private fun showProductChange(changeEventModel: PushProductChangeEventModel) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("变更后\n\n")
        stringBuilder.append(changeEventModel.changeRemark + "\n\n")
        stringBuilder.append("优惠内容:")

        // When present, the right type name always gets a trailing comma, even if no discounts
        // follow.
        if (!TextUtils.isEmpty(changeEventModel.rightTypeName)) {
            stringBuilder.append(changeEventModel.rightTypeName + ",")
        }

        // A null discount list adds nothing after the label.
        changeEventModel.extraProductDiscount?.forEach {
            // The last item gets no trailing comma. A comma is appended only together with a
            // positive value. Example: rightTypeName A with discounts X=5 and Y=0 gives
            // "A,X(5),Y", while X=0 and Y=3 gives "XY(3)". The check uses equals, so an earlier
            // item equal to the last one is also treated as last.
            if (it == changeEventModel.extraProductDiscount!!.last()) {
                stringBuilder.append(it.name)
                if (it.value > 0) {
                    stringBuilder.append("(" + it.value + ")")
                }
            } else {
                stringBuilder.append(it.name)
                if (it.value > 0) {
                    stringBuilder.append("(" + it.value + "),")
                }
            }

        }

        // Replaces the message text set in bindNotifyView.
        mTvContent.setText(stringBuilder.toString())
    }
}
