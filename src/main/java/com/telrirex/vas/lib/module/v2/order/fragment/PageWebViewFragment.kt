/*
 * Hosts a web page inside the order flow and serves as the native side of a JavaScript bridge for
 * that page. initView reads the URL, title, order number and task number from the arguments, sets
 * the token cookie and loads the page. It then wires the bridge, whose single "invokeNative"
 * handler parses a method name and routes it through dispatchJsMethod to pickers, popups, fragment
 * switches and title-bar changes. Replies go back to the page as JSON with code, message and data,
 * built by sendSuccessResponse or sendErrorResponse. The orderNo and taskNo fields are set in
 * initView and shared by the photo window, cancel launcher, red-packet request and fragment
 * switches; EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.telrirex.core.BaseApplication
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import com.telrirex.vas.lib.module.v2.home.activity.RedPackActivity
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.module.v2.order.model.event.CheckPictureNumH5Event
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.h5.JumpToNativePageModel
import com.telrirex.vas.lib.module.v2.order.view.ModifyEndPosWindow
import com.telrirex.vas.lib.module.v2.order.view.UserTakePhotoWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.WebViewModel
import com.telrirex.vas.lib.web.PageWebViewActivity
import com.telrirex.vas.lib.web.webview.WebViewJavascriptBridge
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import library.ApiClient
import library.AppConstants
import library.BaseMvvmFragment
import library.BridgeWebViewClient
import library.BundleKeys
import library.LogUtils as DebugLogger
import library.DraggableTimerView
import library.EventBusHolder
import library.FragmentPageWebviewBinding
import library.FragmentSwitcher
import library.ImageLoaderEngine
import library.MediaPathResolver
import library.OnResultCallback
import library.OrderImageHelper
import library.PermissionRequester
import library.SelectModeDialog
import library.ApiConfig as ServerConfig
import library.ServiceResolver
import library.SpUtils
import library.StatusBarHelper
import library.ToastUtils
import library.VasApiService
import library.WebErrorHandler
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is also the WebErrorHandler that initWebView hands to the bridge's web client, so
 * page load errors from that client end in showErrorPage.
 */
class PageWebViewFragment : BaseMvvmFragment<WebViewModel, FragmentPageWebviewBinding>(),
    WebErrorHandler {

    /**
     * Created in initWebView and null before it, so the !! uses are valid only for code that runs
     * after initView.
     */
    private var bridge: WebViewJavascriptBridge? = null
    /**
     * Built on the first selectAddress request and reused for every later one.
     */
    private var endPosWindow: ModifyEndPosWindow? = null

    /**
     * Created once with the order and task numbers current at that moment; later calls reuse the
     * same window.
     */
    private var takePhotoWindow: UserTakePhotoWindow? = null

    /**
     * Read from the task-status argument as a double and added to the recorder's duration when the
     * floating timer is created.
     */
    private var audioOffset: Double = 0.0

    private var orderNo: String = ""
    private var taskNo: String = ""

    private val tag = "PageWebViewFragment"

    override fun getLayoutId(): Int {
        return R.layout.fragment_page_webview
    }

    /**
     * Upper limit for gallery selection. Each selectPicFromAlbum request overwrites it after
     * clamping, and it keeps the previous value when that request's data is not valid JSON.
     */
    private var maxPhotoCount: Int = 9

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; without it the bus keeps delivering events to
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because both branches touch the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEvent(event: CheckPictureNumH5Event) {
        DebugLogger.e(tag, "onListenerEvent= " + event.type)
        // type_1 calls the page's webViewDidAppear function and ignores any result; type_2 reloads
        // the page; any other type is only logged.
        if (event.type == CheckPictureNumH5Event.type_1) {
            binding.webView.evaluateJavascript(
                "javascript:webViewDidAppear()", null
            )
        } else if (event.type == CheckPictureNumH5Event.type_2) {
            binding.webView.reload()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化状态栏处理
        StatusBarHelper.setup(requireActivity())

        // Must stay matched by the unregister in onDestroy.
        EventBus.getDefault().register(this)

        val url = arguments?.getString(urlKey)
        val title = arguments?.getString(titleKey)

        // toString on a missing String gives the text "null", so these fields are never null but
        // can hold that word.
        orderNo = arguments?.getString(BundleKeys.orderNoKey).toString()
        taskNo = arguments?.getString(BundleKeys.taskNoKey).toString()

        // Bundle.getDouble gives 0.0 when the key is absent; only a null arguments bundle skips
        // the assignment.
        arguments?.getDouble(BundleKeys.taskStatusKey)?.let {
            audioOffset = it
        }

        binding.titleBar.setTitle(title)
        // The title-bar back area uses the same history rules as handleBack.
        binding.titleBar.backLayout.setOnClickListener { handleBack() }

        // 同步 Cookie
        syncCookies(url)

        // The url argument is required here: without it the !! throws before the bridge is set up.
        binding.webView.loadUrl(url!!)

        // 初始化 WebView 桥接
        initWebView()
        observeRefreshEvent()// 监听刷新事件
        // showAudioTime reads webView.url right after loadUrl, so its page check depends on what
        // the WebView reports at that point.
        showAudioTime()// 显示录音时长
    }

    /**
     * Shows the floating recording timer only on the index, trail-completed or executed detail
     * pages, and only when the recorder reports a float view for this order. The shown start value
     * is the recorder duration plus audioOffset; for example, 30 plus 12.5 gives 42.5.
     */
    private fun showAudioTime() {
        val url = binding.webView.url
        if (url != null) {
            if (url.contains(TakeOrderDetailFragment.indexUrl
                    ) || url.contains(TakeOrderDetailFragment.trailCompletedUrl
                ) || url.contains(TakeOrderDetailFragment.executedUrl)
            ) {
                AudioRecorderManager.checkOrderFloatView(orderNo) {
                    if (it) {
                        val duration = AudioRecorderManager.getRecordDuration()
                        DraggableTimerView.getOrCreate(
                            R.layout.float_audio_time,
                            DraggableTimerView.getDecorView2(requireActivity()),
                            null,
                            duration + audioOffset
                        )
                    }
                }
            }
        }
    }

    /**
     * 更新标题栏可见性，根据当前URL决定是否显示
     */
    private fun updateTitleBarVisibility(url: String?) {
        // Called from the page listener with each reported URL. A null URL leaves visibility
        // unchanged, a URL containing the sign or workOrders path shows the bar, and any other URL
        // hides it.
        url?.let {
            if (it.contains(signPath) || it.contains(workOrdersPath)) {
                binding.titleBar.visibility = View.VISIBLE
            } else {
                binding.titleBar.visibility = View.GONE
            }
        }
    }

    /**
     * 配置取消按钮
     */
    private fun configureCancelButton(
        orderNo: String, taskNo: String,
        appServiceType: String, taskStatus: String
    ) {
        // Only the accident-rescue service type is handled; for every other type the right item of
        // the title bar is left as it was.
        if (appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
            // For example, ARRIVE shows a "取消" button, while a status outside these four hides the
            // right item.
            if (taskStatus == "START" || taskStatus == "WORK_END" || taskStatus == "WORK_START" || taskStatus == "ARRIVE") {
                binding.titleBar.setRightText("取消")
                binding.titleBar.setRightTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.c_4d7399
                    )
                )
                // The click uses the values passed to this call from the page, not the orderNo and
                // taskNo fields.
                binding.titleBar.setRightClickListener(View.OnClickListener { view: View? ->
                    openCancelActivity(
                        orderNo,
                        taskNo,
                        taskStatus
                    )
                })
            } else {
                binding.titleBar.setRightVisibility(View.GONE)
            }
        }
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is started. On RESULT_OK it loads a URL built from the base URL,
     * executedUrl, "/", orderNo, "/" and taskNo using the fields. Any other result code does
     * nothing.
     */
    private val cancelLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (result != null) {
            if (result.resultCode == Activity.RESULT_OK) {
                val url =
                    ServerConfig.getBaseUrl() + TakeOrderDetailFragment.executedUrl + "/" + orderNo + "/" + taskNo
                binding.webView.loadUrl(url)
            }
        }
    }

    /**
     * 选择位置
     */
    private fun showEndPosPicker(data: String, g: WebViewJavascriptBridge.JsCallback?) {
        if (endPosWindow == null) {
            endPosWindow = ModifyEndPosWindow(requireContext())
        }
        // The listener is replaced after each show, so a chosen place is always sent to the
        // callback of the latest request.
        endPosWindow!!.showPopupWindow()
        endPosWindow?.setOnPoiSelectedListener(object : ModifyEndPosWindow.OnPoiSelectedListener {
            override fun onPoiSelected(poiItem: PoiItemModel?) {
                sendPoiAddress(poiItem, g)
            }
        })
    }

    /**
     * Turns the chosen place into the reply the page's selectAddress call waits for.
     */
    private fun sendPoiAddress(poiItem: PoiItemModel?, g: WebViewJavascriptBridge.JsCallback?) {
        val poiItemV2 = poiItem?.poiItem
        // Kotlin's nullable string plus writes a missing part as the text "null", so a null
        // poiItem yields that word four times.
        val address = poiItemV2?.provinceName + poiItemV2?.cityName +
                poiItemV2?.adName + poiItemV2?.title
        val latitude = poiItemV2?.latLonPoint?.latitude
        val longitude = poiItemV2?.latLonPoint?.longitude
        val province = poiItemV2?.provinceCode
        val city = poiItemV2?.cityCode
        val area = poiItemV2?.adCode

        // JSONObject.put removes the key when the value is null, so missing coordinates or codes
        // are left out of the reply instead of being sent as null.
        val obj = JSONObject()

        obj.put("address", address)
        obj.put("latitude", latitude)
        obj.put("longitude", longitude)
        obj.put("province", province)
        obj.put("city", city)
        obj.put("area", area)

        sendSuccessResponse(obj, g)
    }

    /**
     * 显示拍照弹窗
     */
    private fun showTakePhotoWindow() {
        // The preference key and the stored value are both the order number, so after the first
        // display this check matches and the window is not shown again for that order. The default
        // "1" means an order not seen before does not match.
        val orderId = SpUtils.getString(orderNo, "1")

        if (orderId == orderNo) return

        if (takePhotoWindow == null) {
            val taskDetail = OrderInfoModel()
            val orderNs = orderNo
            val taskNs = taskNo

            taskDetail.orderNo = orderNs
            taskDetail.taskNo = taskNs
            takePhotoWindow = UserTakePhotoWindow(requireContext(), taskDetail)
        }
        // 确保 takePhotoWindow 不为 null
        val window = takePhotoWindow ?: return
        window.showPopupWindow()
        window.setListener(object : UserTakePhotoWindow.ClickListener {
            override fun onClick() {
                openPhotoFragment()
            }
        })

        // Written after showing, so the next request for this order returns early.
        SpUtils.putString(orderNo, orderNo)
    }

    /**
     * 返回处理
     */
    private fun handleBack() {
        DebugLogger.d(tag, "----back =" + binding.webView.canGoBack())
        // When there is history on the executed detail page, the code posts a refresh for the
        // dealing list and closes the activity instead of stepping back. Elsewhere it goes back
        // one page, and with no history it closes the activity.
        if (binding.webView.canGoBack()) {
            val url: String? = binding.webView.url
            if (url != null && url.contains(TakeOrderDetailFragment.executedUrl)) {
                EventBus.getDefault().post(RefreshDealingListEvent())
                requireActivity().finish()
            } else {
                binding.webView.goBack()
            }
        } else {
            requireActivity().finish()
        }
    }

    /**
     * 上传图片
     */
    private fun handleImageResult(
        images: ArrayList<LocalMedia>,
        g: WebViewJavascriptBridge.JsCallback?
    ) {
        // The loading indicator is dismissed on both the success and the failure path below.
        showLoading()

        lifecycleScope.launchAndLogErrors {
            try {
                val imgUploadList = ArrayList<JSONObject>()
                // coroutineScope makes a failure in any upload cancel the others and rethrow into
                // the catch, which replies -6.
                coroutineScope {
                    for (image in images) {
                        // Each async is awaited right away, so images upload one at a time on the
                        // IO dispatcher, and imgUploadList keeps the order in which they were
                        // selected.
                        val uploadTask =
                            async(Dispatchers.IO) { // 指定 IO 调度器（适合文件操作和网络请求）
                                val originalFile = File(
                                    MediaPathResolver.resolve(requireContext(), image)
                                )

                                val imgFileLs = OrderImageHelper.compressImage(requireContext(), originalFile)

                                // If compressImage returns null, a copy of the original file is
                                // uploaded instead, so the delete after the upload keeps the user's.
                                uploadSingleImage(imgFileLs?:originalFile.copyTo(File(requireContext().cacheDir, originalFile.name), true))
                            }
                        imgUploadList.add(uploadTask.await())
                    }
                }
                // The reply data has the form {"imgUploadList":[...]}, with one entry per selected
                // image.
                val obj = JSONObject()
                val jsonArray = JSONArray()
                for (jsonObject in imgUploadList) {
                    jsonArray.put(jsonObject)
                }
                obj.put("imgUploadList", jsonArray)

                sendSuccessResponse(obj, g)
                dismissLoading()
            } catch (e: Exception) {
                dismissLoading()
                sendErrorResponse(-6, g)
            }
        }
    }

    /**
     * Sends one file as the multipart part "filecontent". If the response code is 0, it returns
     * fileId, fileUrl and fileName and deletes the sent file. Any other code returns an empty
     * object and keeps the file. An exception is caught here and returns only a "message" entry,
     * so one failed upload does not fail the whole batch.
     */
    private suspend fun uploadSingleImage(f: File): JSONObject {
        val obj = JSONObject()
        try {
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "filecontent", f.name,
                    RequestBody.create(AppConstants.FILE_MEDIA_TYPE, f)
                )
                .build()

            val baseResponseModel = apiService.uploadFile(body)
            if (baseResponseModel.code == 0) {
                val model = baseResponseModel.data
                // orEmpty turns a missing id or URL into an empty string, so the page always gets
                // both keys on success.
                val fileId: String = model?.picId.orEmpty()
                obj.put("fileId", fileId)
                val fileUrl: String = model?.accessUrl.orEmpty()
                obj.put("fileUrl", fileUrl)
                obj.put("fileName", f.name)
                f.delete()
            }
        } catch (e: Exception) {
            obj.put("message", "上传异常：" + e.message)
        }
        return obj
    }

    /**
     * 拍摄照片
     */
    private fun openPhotoFragment() {
        val fragment: Fragment = WorkPhotoFragment()
        val tag = WorkPhotoFragment::class.java.simpleName

        val bundle = Bundle()
        // Only the order number is passed here, unlike openWorkPhotoFragment, which also passes
        // the task number and picture settings.
        bundle.putString(BundleKeys.orderNoKey, orderNo)
        fragment.setArguments(bundle)

        FragmentSwitcher.replaceFragment(
            requireActivity().supportFragmentManager.beginTransaction(), fragment,
            R.id.framelayout, tag
        )
    }

    /**
     * 打开接单详情页面
     */
    private fun openTrailerFragment(orderNo: String?, taskNo: String?) {
        val fragment: Fragment = TakeOrderDetailFragment()
        val tag = TakeOrderDetailFragment::class.java.simpleName

        val bundle = Bundle()
        bundle.putString(BundleKeys.orderNoKey, orderNo)
        bundle.putString(BundleKeys.taskNoKey, taskNo)
        fragment.setArguments(bundle)

        // Uses addFragment, while both photo pages use replaceFragment in the same container.
        FragmentSwitcher.addFragment(
            requireActivity().supportFragmentManager.beginTransaction(), fragment,
            R.id.framelayout, tag
        )
    }

    /**
     * 打开作业拍照页面
     */
    private fun openWorkPhotoFragment(
        orderNo: String?, taskNo: String?, taskStatus: String?,
        pictureTypes: Array<String>?, useTraceCar: Int, blackScreen: Int
    ) {
        val fragment: Fragment = WorkPhotoFragment()
        val tag = WorkPhotoFragment::class.java.simpleName

        val bundle = Bundle()
        bundle.putString(BundleKeys.orderNoKey, orderNo)
        bundle.putString(BundleKeys.taskNoKey, taskNo)
        // Under this key the receiver gets the picture-type marker chosen in handleJumpToNative,
        // not a real task status.
        bundle.putString(BundleKeys.taskStatusKey, taskStatus)
        bundle.putStringArray(BundleKeys.pictureTypesKey, pictureTypes)
        bundle.putInt(BundleKeys.useTraceCarKey, useTraceCar)
        bundle.putInt(BundleKeys.blackScreenKey, blackScreen)
        fragment.setArguments(bundle)

        FragmentSwitcher.replaceFragment(
            requireActivity().supportFragmentManager.beginTransaction(), fragment,
            R.id.framelayout, tag
        )
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * 跳转到取消页面
     */
    private fun openCancelActivity(orderNo: String?, taskNo: String?, taskStatus: String?) {
        val intent = Intent(requireActivity(), CancelActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey, orderNo)
        intent.putExtra(BundleKeys.taskNoKey, taskNo)
        intent.putExtra(BundleKeys.taskStatusKey, taskStatus)
        // This key holds a boolean here, while openWorkPhotoFragment stores a string array under
        // the same key, so each receiver must read it with the matching type.
        intent.putExtra(BundleKeys.pictureTypesKey, true)

        cancelLauncher.launch(intent)
    }

    private fun startRedPackPage(redPacketCopyWriting: String, amount: String) {
        val intent = Intent(requireActivity(), RedPackActivity::class.java)
        // The copywriting and the amount travel under the order-number and task-number keys, so
        // RedPackActivity has to read them from those keys.
        intent.putExtra(BundleKeys.orderNoKey, redPacketCopyWriting)
        intent.putExtra(BundleKeys.taskNoKey, amount)
        startActivity(intent)
    }

    /**
     * 发送成功回调数据
     */
    private fun sendSuccessResponse(obj: JSONObject?, g: WebViewJavascriptBridge.JsCallback?) {
        // The reply has the form {"code":0,"message":...,"data":obj}. If building it fails, the
        // page gets -6 instead, and a null callback means nothing is sent.
        try {
            val response = JSONObject()
            response.put("code", 0)
            response.put("message", getString(R.string.request_success))
            response.put("data", obj)
            g?.send(response.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            sendErrorResponse(-6, g)
        }
    }

    /**
     * 发送错误回调
     */
    private fun sendErrorResponse(i: Int, g: WebViewJavascriptBridge.JsCallback?) {
        // Codes -1, -2, -3 and -6 map to string resources; any other code is sent with an empty
        // message. The inner catch still sends whatever fields were already set.
        try {
            val response = JSONObject()
            try {
                response.put("code", i)
                var msg = ""
                when (i) {
                    -1 ->  //组件不存在
                        msg = getString(R.string.request_component_not_exist)

                    -2 ->  //请求失败
                        msg = getString(R.string.request_fail)

                    -3 ->  //定位失败
                        msg = getString(R.string.location_fail)

                    -6 ->  //必要参数缺失
                        msg = getString(R.string.missing_essential_parameter)
                }

                response.put("message", msg)
                response.put("data", JSONObject())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            g?.send(response.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPicSourceDialog(data: String, g: WebViewJavascriptBridge.JsCallback?) {
        try {
            val obj = JSONObject(data)
            // optInt gives 0 when maxCount is missing, and 0 is treated like any value of 0 or
            // less. For example, 12 becomes 9, 0 becomes 9 and 5 stays 5.
            maxPhotoCount = obj.optInt("maxCount")

            if (maxPhotoCount > 9) {
                maxPhotoCount = 9
            } else if (maxPhotoCount <= 0) {
                maxPhotoCount = 9
            }
        } catch (ignored: Exception) {
        }

        val qp = SelectModeDialog(requireActivity())
        // Single mode takes one photo with the camera, and multiple mode opens the gallery limited
        // by maxPhotoCount. Both pass the same callback on to handleImageResult.
        qp.setOnModeSelectListener(object : SelectModeDialog.Listener {

            override fun onSingleSelected() {
                pickSingleImageWithPermission(g)
            }

            override fun onMultipleSelected() {
                pickMultipleImagesWithPermission(g)
            }
        })
        qp.show()
    }

    private fun requestRedPacket() {
        val service = ApiClient.getInstance().apiService
        lifecycleScope.launchAndLogErrors {
            val params = HashMap<String, String>()
            params["orderNo"] = orderNo

            // Only orderNo is sent, taken from the field set in initView.
            val baseResponse = service.queryAppUserRedDistribute(params)

            // 切换回主线程更新 UI
            withContext(Dispatchers.Main) {
                // Success here is code 200, unlike the upload response, which is checked for 0. A
                // null data value opens nothing.
                if (baseResponse.code == 200) {
                    val model = baseResponse.data
                    if (model != null) {
                        startRedPackPage(model.redPacketCopyWriting, model.amount.toString())
                    }
                }
            }
        }
    }

    /**
     * JS 方法分发
     */
    private fun dispatchJsMethod(method: String, data: String, g: WebViewJavascriptBridge.JsCallback) {
        DebugLogger.d(tag, "----dealJs:$data method=$method")
        // Unknown method names are ignored, and the page gets no reply. showTakePhotoWindow,
        // hiddenCancelByStatus, redPacketPopup and jumpToNativePage also never reply. Album and
        // address requests reply only after the user picks something.
        when (method) {
            "showTakePhotoWindow" -> showTakePhotoWindow()
            "selectPicFromAlbum" -> showPicSourceDialog(data, g)
            "selectAddress" -> showEndPosPicker(data, g)
            "hiddenCancelByStatus" -> handleCancelByStatus(data)
            "redPacketPopup" -> requestRedPacket()
            "openWebView" -> handleOpenWebView(data, g)
            "setNavigationBar" -> handleSetNavigationBar(data, g)
            "jumpToNativePage" -> handleJumpToNative(data)
        }
    }

    private fun handleCancelByStatus(data: String) {
        var orderNo = ""
        var taskNo = ""
        var taskStatus = ""
        var appServiceType = ""
        // If data is not valid JSON, all four values stay empty strings and are passed on
        // unchanged.
        try {
            val obj = JSONObject(data)
            orderNo = obj.optString("orderNo")
            taskNo = obj.optString("taskNo")
            taskStatus = obj.optString("taskStatus")
            appServiceType = obj.optString("appServiceType")
        } catch (ignored: Exception) {
        }

        configureCancelButton(orderNo, taskNo, appServiceType, taskStatus)
    }

    private fun handleOpenWebView(data: String, g: WebViewJavascriptBridge.JsCallback?) {
        try {
            val obj = JSONObject(data)
            val url = obj.optString("url")
            val title = obj.optString("title")

            // Success is sent before the activity starts. A missing url or title arrives as an
            // empty string from optString, and the page still opens.
            sendSuccessResponse(JSONObject(), g)

            val intent = Intent(requireActivity(), PageWebViewActivity::class.java)
            // These are the same keys initView reads, so the opened activity can host another
            // instance of this fragment with them.
            intent.putExtra(urlKey, url)
            intent.putExtra(titleKey, title)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            sendErrorResponse(-6, g)
        }
    }

    private fun handleSetNavigationBar(data: String, g: WebViewJavascriptBridge.JsCallback?) {
        try {
            val obj = JSONObject(data)
            // The default of -1 marks a missing field and leaves the back button alone. For
            // example, 1 hides it and 0 shows it.
            val showBackButton = obj.optInt("showBackButton", -1)
            val title = obj.optString("title")
            val rightItemText = obj.optString("rightItemText")
            val gotoUrl = obj.optString("gotoUrl")
            val rightTextColor = obj.optString("rightTextColor")
            val right = obj.optInt("rightTextFrame", 0)
            val callBack = obj.optString("clickCallBack")

            // The page is told of success before the title bar is changed.
            sendSuccessResponse(JSONObject(), g)

            if (showBackButton != -1) {
                binding.titleBar.setBackVisibility(if (showBackButton != 0) View.GONE else View.VISIBLE)
            }

            if (!TextUtils.isEmpty(title)) {
                binding.titleBar.setTitle(title)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            sendErrorResponse(-6, g)
        }
    }

    private fun handleJumpToNative(data: String) {
        try {
            val gson = Gson()
            val jumpModel = gson.fromJson(data, JumpToNativePageModel::class.java)
            // The flag is static and shared by every instance. For example, shopDrawing 2 sets it
            // true and 0 sets it false, and it keeps that value until the next jump.
            shopDrawingFlag = jumpModel.shopDrawing >= 1
            val name = jumpModel.name

            // Each photo page gets its own picture-type marker. blackScreen from the page is
            // passed only for taskExecutePage, and the other two always send 0.
            when (name) {
                "startTrailerPage" -> openTrailerFragment(jumpModel.orderNo, jumpModel.taskNo)
                "homePage" -> finishActivity()

                "taskExecutePage" -> openWorkPhotoFragment(
                    jumpModel.orderNo,
                    jumpModel.taskNo,
                    "PICTURE_TYPE_H5_CURRENT",
                    jumpModel.pictureTypes,
                    jumpModel.useTraceCar, jumpModel.blackScreen
                )

                "trailCompletedPage" -> openWorkPhotoFragment(
                    jumpModel.orderNo,
                    jumpModel.taskNo,
                    "PICTURE_TYPE_H5_FINISH",
                    jumpModel.pictureTypes,
                    jumpModel.useTraceCar, 0
                )

                "emptyPhotoPage" -> openWorkPhotoFragment(
                    jumpModel.orderNo,
                    jumpModel.taskNo,
                    "PICTURE_TYPE_H5_EMPTY",
                    jumpModel.pictureTypes,
                    jumpModel.useTraceCar,
                    0
                )
            }
        } catch (e: Exception) {
            // Parse errors and unknown names end here or fall through silently; the page is never
            // told.
            DebugLogger.e(tag, e.message)
        }
    }

    /**
     * Needs camera permission. If the user cancels, the page's callback is never answered.
     */
    private fun pickSingleImageWithPermission(g: WebViewJavascriptBridge.JsCallback?) {
        PermissionRequester.requestCameraPermission(
            requireActivity(),
            object : PermissionRequester.PermissionGrantListener {

                override fun onSuccess() {
                    PictureSelector.create(requireActivity())
                        .openCamera(1)
                        .forResult(object : OnResultCallback<LocalMedia> {

                            override fun onResult(result: ArrayList<LocalMedia>) {
                                handleImageResult(result, g)
                            }

                            override fun onCancel() {
                                // 不处理
                            }
                        })
                }
            })
    }

    /**
     * Needs storage permission and uses the maxPhotoCount set by the last showPicSourceDialog.
     */
    private fun pickMultipleImagesWithPermission(g: WebViewJavascriptBridge.JsCallback?) {
        PermissionRequester.requestStoragePermission(
            requireActivity(),
            object : PermissionRequester.PermissionGrantListener {

                override fun onSuccess() {
                    PictureSelector.create(requireActivity())
                        .openGallery(1)
                        .setMaxSelectNum(maxPhotoCount)
                        .setImageEngine(ImageLoaderEngine.create())
                        .forResult(object : OnResultCallback<LocalMedia> {

                            override fun onResult(result: ArrayList<LocalMedia>) {
                                handleImageResult(result, g)
                            }

                            override fun onCancel() {
                                // 不处理
                            }
                        })
                }
            })
    }

    private fun initWebView() {
        val webViewClient = BridgeWebViewClient(requireActivity())
        webViewClient.setBridge(this)
        // On each page report, the title is set from the page title and the title-bar visibility
        // rule is applied.
        webViewClient.setPageListener { view, url ->
            binding.titleBar.setTitle(view.title)
            updateTitleBarVisibility(url)
        }

        bridge =
            WebViewJavascriptBridge(
                requireActivity() as AppCompatActivity,
                binding.webView,
                webViewClient
            )

        bridge!!.setProgressListener { i ->
            DebugLogger.e(tag, "progress==$i")
            // 100 hides the bar; any other value shows it with that progress.
            if (i == 100) {
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = i
            }
        }

        // Expects {"method":...,"data":...}. A missing method replies -2 and text that is not JSON
        // replies -6. optString returns a nested object as its JSON text, so dispatch always gets
        // a string.
        bridge!!.registerHandler("invokeNative") { data, g ->
            try {
                val jsonObject = JSONObject(data)
                val method = jsonObject.optString("method")
                if (TextUtils.isEmpty(method)) {
                    sendErrorResponse(-2, g)
                    return@registerHandler
                }

                val param = jsonObject.optString("data")
                dispatchJsMethod(method, param, g)
            } catch (e: Exception) {
                e.printStackTrace()
                sendErrorResponse(-6, g)
            }
        }
    }

    /**
     * Returns early for an empty URL. Otherwise it clears every cookie in the app-wide cookie
     * manager before setting the token, so cookies from earlier pages are dropped.
     */
    private fun syncCookies(url: String?) {
        if (TextUtils.isEmpty(url)) return
        val token = "token=" + BaseApplication.token
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(ValueCallback { _: Boolean -> })
        cookieManager.setAcceptCookie(true)
        // The token cookie is set only when scheme, host and port all match ServerConfig.getBaseUrl().
        // This keeps the token off pages from other origins.
        if (isServerUrl(url!!)) {
            cookieManager.setCookie(url, token)
            DebugLogger.e(tag, "$url----->token=***")
        }
    }

    /**
     * Uri.getPort gives -1 when no port is written, so a base URL with an explicit default port
     * does not match the same host written without one. A base URL with no host always gives
     * false.
     */
    private fun isServerUrl(url: String): Boolean {
        val target = Uri.parse(url)
        val base = Uri.parse(ServerConfig.getBaseUrl().toString())
        val baseHost = base.host ?: return false
        return baseHost.equals(target.host, ignoreCase = true) &&
                base.scheme.equals(target.scheme, ignoreCase = true) &&
                base.port == target.port
    }

    /**
     * 观察刷新事件
     */
    private fun observeRefreshEvent() {
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed.
        // True reloads the page and false is ignored.
        ServiceResolver.resolve(
            EventBusHolder.refreshKey,
            Boolean::class.java
        ).observe(this) { isRefresh ->
            if (isRefresh) {
                binding.webView.reload()
            }
        }
    }

    override fun showErrorPage(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // The code and description are joined with no separator; for example, -2 and "x" show
        // "-2x", and a null description shows "null".
        ToastUtils.showShort(errorCode.toString() + "" + description)
    }

    /**
     * Initialized when the fragment is constructed, from the same ApiClient singleton that
     * requestRedPacket uses.
     */
    private val apiService: VasApiService = ApiClient.getInstance().apiService

    companion object {
        /**
         * These keys are shared with the extras that handleOpenWebView puts into the intent for
         * PageWebViewActivity.
         */
        private val urlKey: String = "url_key"
        private val titleKey: String = "title_key"
        private val signPath: String = "/generalOrder/sign"
        private val workOrdersPath: String = "/workOrders"

        /**
         * Process-wide state set only by handleJumpToNative and read through getShopDrawingFlag.
         */
        private var shopDrawingFlag: Boolean = false

        fun getUrlKey(): String = urlKey
        fun getSignPath(): String = signPath
        fun getShopDrawingFlag(): Boolean = shopDrawingFlag
    }
}
