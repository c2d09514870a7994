/*
 * Shows a popup asking the user to take a photo for an order, and taps outside it or the back key
 * cannot close it. The constructor requires a non-null order, wires both buttons and immediately
 * requests the task detail in the background. When the response arrives on the main thread, it
 * decides whether the popup closes at once, which title is shown, whether the warning icon stays
 * visible and which sample image appears. The confirm button invokes the optional listener and
 * then dismisses the popup.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.ApiClient
import library.ImageLoader2
import razerdp.basepopup.BasePopupWindow

class UserTakePhotoWindow(context: Context, orderInfo: OrderInfoModel?) :
    BasePopupWindow(context) {

    private var sampleImage: ImageView? = null
    private var warnImage: ImageView? = null
    private var titleView: TextView? = null
    private var listener: ClickListener? = null
    private var orderInfo: OrderInfoModel

    init {
        setContentView(R.layout.view_user_take_photo)
        // A null orderInfo throws here, so construction fails after the layout is set but before
        // any view is wired.
        this.orderInfo = orderInfo!!
        initView()
        // With both switches off, the popup closes only through its buttons or through the fetch
        // result.
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    interface ClickListener {
        fun onClick()
    }

    fun setListener(listener: ClickListener) {
        this.listener = listener
    }

    private fun initView() {
        val confirmButton = findViewById<MaterialButton>(R.id.btn_take_photo)
        val cancelButton = findViewById<TextView>(R.id.tv_cancel)
        titleView = findViewById(R.id.tv_title)
        sampleImage = findViewById(R.id.iv_sample)
        warnImage = findViewById(R.id.iv_warn)

        // The listener is optional, so a tap with no listener set only dismisses the popup.
        confirmButton.setOnClickListener {
            listener?.onClick()
            dismiss()
        }
        cancelButton.setOnClickListener { dismiss() }

        requestDetailGetConfig()
    }

    /**
     * Returns true only for orders that are not PingAn (isPaicOrder other than 1) whose config is
     * absent, or has an empty prompt and a null image URL. For example, isPaicOrder 0 with prompt
     * "" and a null URL gives true, while isPaicOrder 1 always gives false.
     */
    private fun isConfigMissing(orderInfoModel: OrderInfoModel): Boolean {
        val isPingAn = orderInfoModel.isPaicOrder == 1
        val pageConfig = orderInfoModel.pingAnServiceFinishedPageConfig
        val isConfigEmpty = pageConfig == null || (pageConfig.popUpPrompt.isEmpty() && pageConfig.popUpImageUrl == null)
        return !isPingAn && isConfigEmpty
    }

    private fun requestDetailGetConfig() {
        // The request takes the order and task numbers from the constructor's orderInfo.
        val reqModel = OrderDetailReqModel().apply {
            orderNo = orderInfo.orderNo
            taskNo = orderInfo.taskNo
        }

        GlobalScope.launchWithCatchDefaults({
            val api = ApiClient.getInstance().getService()
            val response = api.fetchTaskDetail(reqModel)

            // The network call runs on the launched coroutine, and every view change is switched
            // to the main dispatcher.
            withContext(Dispatchers.Main) {
                // Only a 200 code reads the response data. Any other code falls through to the
                // bundled guide drawable.
                if (response.code == 200) {
                    val orderData = response.data
                    // Nothing to prompt for: close the window right away
                    if (isConfigMissing(orderData)) {
                        dismiss()
                        return@withContext
                    }
                    // An empty or missing prompt hides the warning icon and sets a fixed title for
                    // PingAn orders or a blank title otherwise. A non-empty prompt becomes the
                    // title and leaves the icon as it is.
                    if (orderData.pingAnServiceFinishedPageConfig?.popUpPrompt.isNullOrEmpty()) {
                        warnImage?.visibility = View.GONE
                        if (orderInfo.isPaicOrder == 1) {
                            titleView?.text = "请上传客户5星好评和10分照片"
                        } else {
                            titleView?.text = ""
                        }
                    } else {
                        titleView?.text = orderData.pingAnServiceFinishedPageConfig?.popUpPrompt
                    }
                    // A non-empty URL loads the remote image into sampleImage. Without one, only
                    // PingAn orders get the bundled guide drawable, and other orders keep what the
                    // layout shows.
                    if (orderData.pingAnServiceFinishedPageConfig?.popUpImageUrl != null && orderData.pingAnServiceFinishedPageConfig.popUpImageUrl?.isNotEmpty() == true) {
                        ImageLoader2.loadRoundedTransform(
                            context,
                            orderData.pingAnServiceFinishedPageConfig?.popUpImageUrl,
                            sampleImage,
                            8,
                            R.drawable.guide_good_evaluation
                        )
                    } else if (orderInfo.isPaicOrder == 1) {
                        sampleImage!!.setBackgroundResource(R.drawable.guide_good_evaluation)
                    }

                } else {
                    // Any non-200 code sets the guide drawable as the background whatever the
                    // order type.
                    sampleImage!!.setBackgroundResource(R.drawable.guide_good_evaluation)
                }
            }
        })
    }
}
