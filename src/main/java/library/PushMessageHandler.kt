/*
 * Reacts to push events. It uploads the device registration ID. For each custom message it parses
 * the extra JSON, maps its "data" object to a PushDataModel and routes it by apsType. A route may
 * speak a voice prompt and post EventBus refresh events. It then either posts a system
 * notification when the app is in the background, or starts an activity when it is in the
 * foreground. The notification manager is only captured on the first custom message, and every
 * notify call dereferences it, so the show methods must run only after onCustomMessageReceived has
 * set it.
 */
package library

import androidx.core.app.NotificationCompat
import library.ActivityStack as ActivityStackManager
import io.reactivex.disposables.Disposable as RxDisposable
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.ApiClient as RetrofitClient
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import cn.jpush.android.api.CustomMessage
import com.alibaba.fastjson.JSON
import com.telrirex.vas.MyApplication
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.common.model.WorkingOrderRespModel
import com.telrirex.vas.lib.home.model.PushRegisterRequestModel
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.DispatchOrderParentActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.telrirex.vas.lib.module.v2.home.activity.NotifyActivity
import com.telrirex.vas.lib.module.v2.home.activity.SpsNotifyActivity
import com.telrirex.vas.lib.module.v2.home.model.PushDataModel
import com.telrirex.vas.lib.module.v2.home.model.PushViewPagerEvent
import com.telrirex.vas.lib.module.v2.order.activity.GrabOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.activity.TakeOrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class PushMessageHandler : PushEventListener {

    /**
     * Null until the first custom message arrives; the notify calls below use !!, so calling them
     * earlier throws.
     */
    private var notificationManager: NotificationManager? = null

    private val logTag = "msg"

    private val appPackage = "com.telrirex.vas"

    private val homeActivityName = "com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity"

    /**
     * Stays empty below Android O, where NotificationCompat ignores the channel id; from O on it
     * names the channel created in init.
     */
    private var channelId = ""
    private var channelName = ""

    init {
        // The channel is created up front so that notifications posted to channelId have a channel
        // to land in on Android O and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "VasReceiver"
            channelName = "OrderMessage"
            createNotificationChannel3(channelId, channelName)
        } else {
            channelId = ""
        }
    }

    private fun showHomeNotification(context: Context, content: String) {
        val intent = Intent(context, HomeV2Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_ONE_SHOT makes the tap intent usable once; this intent has no
        // extras, so every tap opens the same home screen.
        val resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle("温馨提醒")
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(2131230969)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .build()
        // Every notification in this class uses the fixed id 0, so each new one replaces whichever
        // this handler posted before.
        notificationManager!!.notify(0, notification)
    }

    /**
     * Built like showHomeNotification and also posted under id 0, but a tap opens
     * SpsNotifyActivity.
     */
    private fun showSpsNotification(context: Context, content: String, extra1: String, extra2: String) {
        val intent = Intent(context, SpsNotifyActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setContentTitle("温馨提醒")
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultPendingIntent)
                .setSmallIcon(2131230969)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .build()
        notificationManager!!.notify(0, notification)
    }

    /**
     * The notificationManager field is still null while init runs, so the manager is fetched here
     * from the application context.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel3(channelId: String, channelName: String) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationManager = MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun handleOrderMessage(context: Context, model: PushDataModel?, message: String) {
        if (model == null) {
            return
        }
        // Only the three rescue category codes take the server-lookup path; any other category
        // gets a content voice and the generic refresh-or-notify route with no data string, so no
        // PushViewPagerEvent is posted.
        if (OrderServiceType.RESCUE_NO_DESTINATION == model.cateGoryCode || OrderServiceType.RESCUE_HAS_DESTINATION == model.cateGoryCode || OrderServiceType.RESCUE_ACCIDENT_PAIC == model.cateGoryCode) {
            val currentActivity = MyApplication.getInstance().currentActivity
            // While a grab detail screen is in front, the push is dropped entirely, with no voice,
            // refresh or notification.
            if (currentActivity != null && currentActivity is GrabOrderDetailActivity) {
                LogUtils.log(logTag, "return msg")
                return
            }
            playDispatchVoice(context, model)
            // The request runs on the io scheduler and its result arrives on the main thread,
            // where activities are started. A 200 reply with a non-empty orderNo leads to the grab
            // screen. Any other code, missing data, an empty orderNo or an error falls back to the
            // take screen.
            RetrofitClient.getInstance().getApi().getFirstWorkingOrder().subscribeOn(IoSchedulers.io()).observeOn(ThreadSchedulers.mainThread()).subscribe(object : ReactiveObserver<BaseResponseV2Model<WorkingOrderRespModel>>() {
                override fun onSubscribe(d: RxDisposable) {}
                override fun onNext(result: BaseResponseV2Model<WorkingOrderRespModel>) {
                    if (result.code == 200) {
                        if (result.data != null && !TextUtils.isEmpty(result.data!!.orderNo)) {
                            forwardGrabPush(this@PushMessageHandler, context, message, model, result.data!!.orderNo, result.data!!.taskNo)
                        } else {
                            forwardTakePush(this@PushMessageHandler, context, message, model)
                        }
                    } else {
                        forwardTakePush(this@PushMessageHandler, context, message, model)
                    }
                }

                override fun onError(e: Throwable) {
                    forwardTakePush(this@PushMessageHandler, context, message, model)
                }

                override fun onComplete() {}
            })
        } else {
            playContentVoice(context, model)
            showRefreshOrNotify(context, "zengzhi-1001", message, null)
        }
    }

    /**
     * In the background, posts a notification that opens the dispatch order list for this order;
     * in the foreground, hands the raw push to NotifyActivity.
     */
    private fun handleDispatchMessage(context: Context, apsType: String, message: String, dataContentStr: String, model: PushDataModel) {
        if (MyApplication.isBackGround()) {
            val intent = Intent(context, DispatchOrderParentActivity::class.java)
            intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
            intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
            // A CANCELING or CANCELING_FEE task opens on the cancel-in-progress list; every other
            // status, including null, opens the undispatched list.
            if ("CANCELING_FEE" == model.taskStatus || "CANCELING" == model.taskStatus) {
                intent.putExtra(BundleKeys.typeKey(), DispatchOrderListType.CANCEL_ING_ORDER)
            } else {
                intent.putExtra(BundleKeys.typeKey(), DispatchOrderListType.UN_DISPATCH_ORDER)
            }
            intent.putExtra(BundleKeys.statusKey(), model.taskStatus)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_UPDATE_CURRENT matters here because extras are not part of PendingIntent
            // matching: without it, a PendingIntent left over from an earlier push to this
            // activity would keep the old order and task numbers.
            val resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, channelId)
                    .setAutoCancel(true)
                    .setContentTitle("温馨提醒")
                    .setContentText(message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(resultPendingIntent)
                    .setSmallIcon(2131230969)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .build()
            // Shares id 0 with the other notifications, so it replaces any of them still shown.
            notificationManager!!.notify(0, notification)
        } else {
            openNotifyActivity(context, apsType, message, dataContentStr)
        }
    }

    /**
     * The activity is started from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; the raw data string travels along for NotifyActivity.
     */
    private fun openNotifyActivity(context: Context, apsType: String?, message: String?, dataContentStr: String?) {
        val intent = Intent(context, NotifyActivity::class.java)
        intent.putExtra(NotifyActivity.getMessageTypeKey(), apsType)
        intent.putExtra(NotifyActivity.getContentKey(), message)
        intent.putExtra(NotifyActivity.getDataKey(), dataContentStr)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        MyApplication.getAppContext().startActivity(intent)
    }

    private fun handleSpsAdd(context: Context, apsType: String, message: String, model: PushDataModel) {
        // The arrival time is stamped before storing, so the stored model records when it was
        // dispatched.
        model.dispatchTime = DateUtils2.getCurrentTime()
        // The map is keyed by orderNo, so a second push for the same order replaces the earlier
        // model instead of adding an entry.
        SpsNotifyActivity.pushModelMap[model.orderNo] = model
        LogUtils.log(SpsNotifyActivity.TAG, "add  =" + SpsNotifyActivity.pushModelMap.size + " =" + model.orderNo)
        // In the background only a notification that opens SpsNotifyActivity is posted; in the
        // foreground that screen is started straight away.
        if (MyApplication.isBackGround()) {
            val newTimeData = Gson().toJson(model)
            showSpsNotification(context, message, apsType, newTimeData)
        } else {
            val intent = Intent(context, SpsNotifyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private fun handleSpsRemove(context: Context, model: PushDataModel) {
        // Removing an orderNo that is absent changes nothing, but the screen is still started, in
        // the background and the foreground alike.
        SpsNotifyActivity.pushModelMap.remove(model.orderNo)
        LogUtils.log(SpsNotifyActivity.TAG, "remove =" + SpsNotifyActivity.pushModelMap.size + " =" + model.orderNo)
        val intent = Intent(context, SpsNotifyActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * In the background, posts PushViewPagerEvent only when a data string is present, then the
     * home notification; message must be non-null there or !! throws. In the foreground, asks both
     * order lists to refresh, then opens NotifyActivity.
     */
    private fun showRefreshOrNotify(context: Context, apsType: String?, message: String?, dataContentStr: String?) {
        if (MyApplication.isBackGround()) {
            if (!TextUtils.isEmpty(dataContentStr)) {
                EventBus.getDefault().post(PushViewPagerEvent())
            }
            showHomeNotification(context, message!!)
        } else {
            EventBus.getDefault().post(RefreshListEvent())
            EventBus.getDefault().post(RefreshDealingListEvent())
            openNotifyActivity(context, apsType, message, dataContentStr)
        }
    }

    /**
     * In the foreground the push's own order and task numbers go under the order and task keys.
     * The orderNo and taskNo of the working order from the server go under the type and status
     * keys. In the background only the home notification is posted.
     */
    private fun showGrabOrderDetail(context: Context, message: String?, model: PushDataModel, orderNo: String, taskNo: String) {
        if (MyApplication.isBackGround()) {
            showHomeNotification(context, message!!)
        } else {
            EventBus.getDefault().post(RefreshListEvent())
            EventBus.getDefault().post(RefreshDealingListEvent())
            val intent = Intent(context, GrabOrderDetailActivity::class.java)
            intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
            intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
            intent.putExtra(BundleKeys.typeKey(), orderNo)
            intent.putExtra(BundleKeys.statusKey(), taskNo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MyApplication.getAppContext().startActivity(intent)
        }
    }

    /**
     * Same background and foreground split as showGrabOrderDetail, but it opens the take screen
     * with only the push's own order and task numbers.
     */
    private fun showTakeOrderDetail(context: Context, message: String?, model: PushDataModel) {
        if (MyApplication.isBackGround()) {
            showHomeNotification(context, message!!)
        } else {
            EventBus.getDefault().post(RefreshListEvent())
            EventBus.getDefault().post(RefreshDealingListEvent())
            val intent = Intent(context, TakeOrderDetailActivity::class.java)
            intent.putExtra(BundleKeys.orderNoKey(), model.orderNo)
            intent.putExtra(BundleKeys.taskNoKey(), model.taskNo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MyApplication.getAppContext().startActivity(intent)
        }
    }

    /**
     * Posts true on the refresh channel only when the push's taskNo equals that of a grab or take
     * detail screen on top of the stack.
     */
    private fun refreshCurrentTask(model: PushDataModel) {
        // This stays empty when no detail screen is on top, so a push whose taskNo is also empty
        // still matches and posts.
        var currentTaskNo = ""
        val activity = ActivityStackManager.getInstance().getTopActivity()
        if (activity != null) {
            if (activity is GrabOrderDetailActivity) {
                currentTaskNo = activity.mTaskNo ?: ""
            }
            if (activity is TakeOrderDetailActivity) {
                currentTaskNo = activity.mTaskNo ?: ""
            }
        }
        if (model.taskNo == currentTaskNo) {
            ServiceResolver.resolve<Boolean>(EventBusHolder.getRefreshKey()).post(true)
        }
    }

    private fun playDispatchVoice(context: Context, model: PushDataModel) {
        // voiceCount sets how many times the announcement repeats within one utterance, and zero
        // or less skips speech. For example, voiceCount 2 builds car number, category name,
        // address and prompt twice, with each part followed by a space.
        if (model.voiceCount > 0) {
            VoicePlayer.getInstance().stop()
            val builder = StringBuilder()
            for (i in 0 until model.voiceCount) {
                builder.append(model.carNo + " ")
                builder.append(model.categoryCodeName + " ")
                builder.append(model.contactAddress + " ")
                builder.append("请立即接单! ")
            }
            VoicePlayer.getInstance().speak(context, builder.toString())
        }
    }

    private fun playContentVoice(context: Context, model: PushDataModel?) {
        if (model == null) {
            return
        }
        if (model.voiceCount > 0) {
            VoicePlayer.getInstance().stop()
            val builder = StringBuilder()
            for (i in 0 until model.voiceCount) {
                // Content is appended with no separator, so voiceCount 3 with content "A" speaks
                // "AAA".
                builder.append(model.content)
            }
            VoicePlayer.getInstance().speak(context, builder.toString())
        }
    }

    /**
     * An empty ID is logged and skipped; otherwise the ID is uploaded with a "manufacturer_model"
     * label, and PushRegisterSubscriber receives the reply.
     */
    override fun onRegistrationIdReceived(context: Context, registrationId: String) {
        LogUtils.log(logTag, "registrationId=$registrationId")
        if (TextUtils.isEmpty(registrationId)) {
            return
        }
        val model = PushRegisterRequestModel(registrationId)
        model.mobileModel = android.os.Build.MANUFACTURER + "_" + SystemInfo.getDeviceModel()
        RetrofitClient.getInstance().getApi().saveRegistrationId(model).subscribeOn(IoSchedulers.io()).observeOn(ThreadSchedulers.mainThread()).subscribe(PushRegisterSubscriber())
    }

    override fun onCustomMessageReceived(context: Context, customMessage: CustomMessage) {
        // The first message captures the manager that every notify call in this class relies on.
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // A message with an empty extra is ignored. fastjson reads apsType and the data object,
        // then Gson maps the data string to PushDataModel.
        if (!TextUtils.isEmpty(customMessage.extra)) {
            val jsonObject = JSON.parseObject(customMessage.extra)
            val dataContentStr = jsonObject.getJSONObject("data").toString()
            val apsType = jsonObject.getString("apsType")
            val message = customMessage.message
            LogUtils.log(logTag, "apsType=$apsType dataContentStr=$dataContentStr")
            var model: PushDataModel? = null
            // A parse failure is logged and leaves model null, so the message is dropped just
            // below.
            try {
                model = Gson().fromJson(dataContentStr, PushDataModel::class.java)
            } catch (e: Exception) {
                LogUtils.log(logTag, "data 解析报错")
            }
            if (model == null) {
                return
            }
            // Any apsType not listed here does nothing; 1017 only refreshes an open detail screen,
            // with no voice or notification.
            when (apsType) {
                "zengzhi-1001" -> handleOrderMessage(context, model, message)
                "zengzhi-1008", "zengzhi-1009", "zengzhi-1010", "zengzhi-1011", "zengzhi-1014", "zengzhi-1018", "zengzhi-1021" -> {
                    playContentVoice(context, model)
                    showRefreshOrNotify(context, apsType, message, dataContentStr)
                }
                "zengzhi-1012", "zengzhi-1013" -> {
                    // These two types pass no data string, so in the background no
                    // PushViewPagerEvent is posted for them.
                    playContentVoice(context, model)
                    showRefreshOrNotify(context, apsType, message, null)
                }
                "zengzhi-1015", "zengzhi-1016" -> {
                    playContentVoice(context, model)
                    handleDispatchMessage(context, apsType, message, dataContentStr, model)
                }
                "zengzhi-1017" -> refreshCurrentTask(model)
                "zengzhi-1019" -> handleSpsAdd(context, apsType, message, model)
                "zengzhi-1020" -> handleSpsRemove(context, model)
            }
        }
    }

    /**
     * Every callback is empty, so the upload's reply and any error are discarded.
     */
    class PushRegisterSubscriber : ReactiveObserver<BaseResponseV4Model>() {
        override fun onSubscribe(d: RxDisposable) {}
        override fun onNext(baseResponseV4Model: BaseResponseV4Model) {}
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    /**
     * These let the anonymous observer in handleOrderMessage reach the private show methods
     * through an explicit handler reference.
     */
    companion object {
        private fun forwardGrabPush(az: PushMessageHandler, context: Context, message: String, model: PushDataModel, orderNo: String, taskNo: String) {
            az.showGrabOrderDetail(context, message, model, orderNo, taskNo)
        }

        private fun forwardTakePush(az: PushMessageHandler, context: Context, message: String, model: PushDataModel) {
            az.showTakeOrderDetail(context, message, model)
        }
    }

}
