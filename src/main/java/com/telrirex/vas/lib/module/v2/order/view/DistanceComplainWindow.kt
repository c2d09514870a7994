/*
 * A popup for appealing the recorded distance of a task. Construction inflates the layout, wires
 * the clicks and requests the task detail. When that detail returns code 200, the formatted
 * orderMileage is written into the tip on the main thread. Tapping the complain text reveals the
 * distance input. Confirm then either closes through SuccessListener when the input is empty, or
 * sends the entered distance through the Rx appeal call. A successful appeal is reported on
 * EventBus rather than through the listener.
 */
package com.telrirex.vas.lib.module.v2.order.view

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.module.v2.order.model.ComplainReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.event.CheckPictureNumH5Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.ApiClient as ApiServiceManager
import library.DistanceFormatter
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.KeyboardUtils as KeyboardHelper
import library.ReactiveObserver
import io.reactivex.disposables.Disposable as SubscriptionHandle
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils as ToastHelper
import library.VasApiService
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

//距离申诉窗口
class DistanceComplainWindow(context: Context?, private val orderNo: String, private val taskNo: String) : BasePopupWindow(context) {

    /**
     * Used only when confirm is tapped with an empty input; stays null until setListener is
     * called.
     */
    private var listener: SuccessListener? = null
    /**
     * Shared by the Rx appeal call in submitAppeal and the suspend detail fetch in
     * requestDetailGetMileage.
     */
    private val orderApi: VasApiService = ApiServiceManager.getInstance().getService()

    private lateinit var tipView: TextView
    private lateinit var distanceLayout: LinearLayout
    private lateinit var distanceInput: EditText
    private lateinit var complainView: TextView
    private lateinit var confirmView: TextView

    interface SuccessListener {
        fun onSuccess()
    }

    /**
     * Order matters: findViewById needs the content view set first, and the lateinit views must be
     * bound before the listeners and the detail callback touch them.
     */
    init {
        setContentView(R.layout.view_distance_complain)
        // Tapping outside does not close the popup, so it closes only through the confirm paths.
        setOutSideDismiss(false)
        bindViews()
        bindListener()
        requestDetailGetMileage()
    }

    private fun bindViews() {
        tipView = findViewById(R.id.tv_tip1)
        distanceLayout = findViewById(R.id.ll_distance)
        distanceInput = findViewById(R.id.et_distance)
        complainView = findViewById(R.id.tv_complain)
        confirmView = findViewById(R.id.tv_confirm)
    }

    private fun bindListener() {
        distanceInput.run {
            setOnClickListener {
                KeyboardHelper.showSoftInput(distanceInput)
            }
        }
        complainView.run {
            this.setOnClickListener {
                // Swaps the complain trigger for the input row, so the trigger is hidden once the
                // user has chosen to appeal.
                distanceLayout.visibility = View.VISIBLE
                complainView.visibility = View.GONE
            }
        }
        confirmView.run {
            this.setOnClickListener {
                // Only a zero-length text counts as empty, so an input of "  " is still submitted
                // as an appeal.
                if (TextUtils.isEmpty(distanceInput.text)) {
                    // With an empty input the popup closes only when a listener is set, and no
                    // appeal is sent.
                    if (listener != null) {
                        dismiss()
                        listener!!.onSuccess()
                    }
                    return@setOnClickListener
                }
                // The text is sent as typed without numeric parsing; for example "12.5" goes out
                // as the string "12.5".
                submitAppeal(distanceInput.text.toString())
            }
        }
    }

    fun setListener(listener: SuccessListener) {
        this.listener = listener
    }

    private fun submitAppeal(appealDistance: String) {

        val reqModel = ComplainReqModel()
        reqModel.appealDistance = appealDistance
        reqModel.taskNo = taskNo

        // The request runs on the io scheduler and is observed on the main thread, so dismiss and
        // toasts run on the UI thread.
        orderApi.appealDistance(reqModel)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<BaseResponseV4Model>() {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: SubscriptionHandle) {

                    }

                    override fun onNext(result: BaseResponseV4Model) {
                        // Only code 200 is success, and the popup stays open on any other code so
                        // the message can be read and the appeal retried.
                        if (result.code == 200) {
                            //申诉成功
                            val event = CheckPictureNumH5Event()
                            // The type_2 event lets other screens react to the appeal, since
                            // SuccessListener is not called on this path.
                            event.type = CheckPictureNumH5Event.type_2
                            EventBus.getDefault().post(event)
                            dismiss()
                        } else {
                            ToastHelper.show(result.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any transport or parse failure shows a fixed toast and leaves the popup
                        // open.
                        ToastHelper.show("失败")
                    }

                })
    }

    //设置距离提示
    private fun setDistanceTip(view: TextView, gpsMileage: String) {
        // On API 24 and above, the colored resource is formatted with gpsMileage and parsed as
        // HTML. Older versions use the plain resource with String.format.
        if (Build.VERSION.SDK_INT >= 24) {
            view.text = Html.fromHtml(context.resources.getString(R.string.distance_complain_color,
                    gpsMileage), Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = String.format(context.resources.getString(R.string.distance_complain), gpsMileage)
        }
    }

    private fun requestDetailGetMileage() {
        val orderDetailReqModel = OrderDetailReqModel()
        orderDetailReqModel.orderNo = orderNo
        orderDetailReqModel.taskNo = taskNo

        // The fetch is started in GlobalScope, and only the view update is switched to
        // Dispatchers.Main because views must be touched on the UI thread.
        launchWithCatch(GlobalScope, {
            val result = orderApi.fetchTaskDetail(orderDetailReqModel)
            withContext(Dispatchers.Main) {
                // A code other than 200 leaves the tip as the layout defines it.
                if (result.code == 200) {
                    setDistanceTip(tipView, DistanceFormatter.format(result.data?.orderMileage!!))
                }
            }
        })
    }
}
