/*
 * Hosts one H5 page in a WebView under a title bar and answers the page's native requests.
 * initView reads the URL and title extras, puts the login token cookie only on the app's own
 * hosts, loads the page and then installs a JavaScript bridge. The page calls the single
 * "invokeNative" handler with JSON naming a method and its data. dispatchJs routes that to
 * handlers for local cache, speech, navigation, address picking and image picking/upload. Most
 * handlers reply through sendSuccess or sendErrorResponse, and some hold the page's callback
 * across dialogs, permission prompts or coroutines until a result arrives.
 */
package com.telrirex.vas.lib.web

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.telrirex.core.BaseApplication
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseActivity
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.module.v2.order.activity.OrderDetailActivity
import com.telrirex.vas.lib.module.v2.order.fragment.PageWebViewFragment
import com.telrirex.vas.lib.module.v2.order.model.FileUploadResModel
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.module.v2.order.view.ModifyEndPosWindow
import com.telrirex.vas.lib.web.webview.WebViewJavascriptBridge
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import library.AppConstants
import library.ApiConfig
import library.ApiClient
import library.BridgeWebViewClient
import library.BundleKeys
import library.LogUtils as DebugLogger
import library.ImageLoaderEngine
import library.LocalCache
import library.MediaPathResolver
import library.OnResultCallback
import library.OrderImageHelper
import library.PermissionRequester
import library.SelectModeDialog
import library.SignNavigator
import library.ToastUtils
import library.UrlConfig
import library.VasApiService
import library.VoicePlayer
import library.WeChatMiniProgramLauncher
import library.WebErrorHandler
import library.WhiteScreenDetector
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * As a WebErrorHandler, this class reports load errors only through showErrorPage, which shows a
 * toast.
 */
class PageWebViewActivity : BaseActivity(), WebErrorHandler {

    companion object {
        /**
         * Extra keys for the page URL and title: initView reads them, and openWebView writes them
         * when a page asks to open another instance of this activity.
         */
        const val URL_KEY = "url_key"
        const val TITLE_KEY = "title_key"
    }

    private lateinit var titleBar: TitleBar
    private lateinit var webView: WebView
    private lateinit var bridge: WebViewJavascriptBridge
    private var voicePlayer: VoicePlayer? = null
    private var mHandler: Handler? = null
    private var mTimeoutRunnable: Runnable? = null
    private var mUrl: String? = null
    var loadUrlTimes = 0
    /**
     * 图片最多选择数量
     */
    private var maxSelectNum = 9

    /**
     * Fetched once from the ApiClient singleton when the activity is built; only uploadSingleImage
     * uses it.
     */
    private val apiService: VasApiService = ApiClient.getInstance().getApiService()

    override fun getLayoutId(): Int = R.layout.activity_page_webview

    /**
     * mUrl!! throws if the intent has no URL_KEY extra, so callers must always supply it. The
     * cookie is set before loadUrl so that the first page request already carries the token. The
     * bridge and its client are installed right after the load starts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mUrl = intent.getStringExtra(URL_KEY)
        val title = intent.getStringExtra(TITLE_KEY)

        titleBar = findViewById(R.id.titleBar)
        webView = findViewById(R.id.pageWeb)
        titleBar.setTitle(title)

        syncCookies(mUrl)

        webView.loadUrl(mUrl!!)
        setupBridge()
    }

    override fun initData() {}

    /**
     * Back first walks the WebView history and stops any speech from the page being left. The
     * activity closes only when there is no history.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            voicePlayer?.stop()
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The voice player exists only if a page asked for speech, so release is skipped when it is
     * still null.
     */
    override fun onDestroy() {
        super.onDestroy()
        voicePlayer?.release()
    }

    /**
     * Only the learnCenter and articleList routes get webViewDidAppear(), so they can react on
     * return, for example after a child page opened through openWebView is closed.
     */
    override fun onResume() {
        super.onResume()
        // 通知页面已重新显示
        if (webView.url!!.contains("h5/#/learnCenter") || webView.url!!.contains("/h5/#/articleList")) webView.evaluateJavascript(
            "webViewDidAppear()",
            null
        )
    }

    /**
     * Sets the listener on the shared WhiteScreenDetector before calling check, so a detected
     * white screen already has its handler. That handler opens a dialog whose only action is to
     * exit.
     */
    private fun WhiteScreenCheck() {
        val detector = WhiteScreenDetector
        detector.setListener(object : WhiteScreenDetector.Listener {
            override fun onWhiteScreen() {
                // 显示错误处理弹窗
                showWhiteScreenDialog()
            }
        })
        detector.check(webView)
    }

    // 显示白屏处理弹窗
    private fun showWhiteScreenDialog() {
        // The dialog cannot be cancelled, so the user must take the single exit button, which
        // finishes the activity.
        AlertDialog.Builder(this)
            .setTitle("页面加载异常")
            .setMessage("检测到白屏，请选择操作：")
            .setPositiveButton("退出") { dialog: DialogInterface?, which: Int ->
                this.onWhiteScreenExit(
                    dialog, which
                )
            }
            .setCancelable(false)
            .show()
    }

    // 退出当前页面
    private fun onWhiteScreenExit(dialog: DialogInterface?, which: Int) {
        finish()
    }

    /**
     * The code and description are joined with no separator, so code -2 with description "timeout"
     * shows "-2timeout".
     */
    override fun showErrorPage(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        ToastUtils.show(errorCode.toString() + description)
    }

    /**
     * The client gets this activity and a page-finished listener that feeds onPageFinishedHook.
     * The only registered handler is "invokeNative", so every page call enters through
     * handleInvokeNative.
     */
    private fun setupBridge() {
        val client = BridgeWebViewClient(this).apply {
            setBridge(this@PageWebViewActivity)
            setPageListener { view, url -> this@PageWebViewActivity.onPageFinishedHook(view, url) }
        }

        bridge = WebViewJavascriptBridge(this, webView, client)
        bridge.registerHandler("invokeNative") { data, cb ->
            handleInvokeNative(data, cb)
        }
    }

    /**
     * Expects JSON such as {"method":"getLocalCache","data":{...}}. optString yields "" for a
     * missing method, which gets reply code -2, and malformed JSON gets -6. A nested data object
     * comes back from optString as its JSON text, and each handler parses that text again.
     */
    private fun handleInvokeNative(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)
            val method = json.optString("method")

            if (TextUtils.isEmpty(method)) {
                this.sendErrorResponse(-2, cb)
                return
            }
            val dataJS = json.optString("data")
            dispatchJs(method, dataJS, cb)
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * onPageFinished() method hook
     *
     * @param view webView
     * @param url  当前加载的url
     */
    private fun onPageFinishedHook(view: WebView, url: String?) {
        // Runs after every page load. A non-empty document title replaces the bar title, and the
        // strong-back state is then worked out again from the URL.
        val title = view.title
        DebugLogger.i("time", "title=$title")
        if (!TextUtils.isEmpty(title)) {
            // The pending runnable is removed only when both the handler and the runnable are set
            // and the title lacks the "h5.example" text. Otherwise it stays posted.
            if (mHandler != null && mTimeoutRunnable != null) {
                if (!title!!.contains("h5.example")) {
                    DebugLogger.i("time", "取消定时器")
                    mHandler!!.removeCallbacks(mTimeoutRunnable!!)
                }
            }
            titleBar.setTitle(title)
        }
        this.updateTitleBarForUrl(url)
    }

    /**
     * Creates the player on the first speech request and reuses it afterwards, so the
     * voicePlayer?. calls in the speech handlers reach a real player.
     */
    private fun initVoicePlayer() {
        if (voicePlayer == null) voicePlayer = VoicePlayer.create(this)
    }

    /**
     * Recomputed on each page finish: the strong back button appears on the sign path or
     * "/startSign" and is hidden on every other URL, so leaving a sign page removes it again.
     */
    private fun updateTitleBarForUrl(url: String?) {
        if (url == null) return

        when {
            url.contains(PageWebViewFragment.getSignPath()) || url.contains("/startSign") -> {
                titleBar.showStrongBack()
            }

            else -> {
                titleBar.hideStrongBack()
            }
        }
    }

    /**
     * No branch matches an unknown method, so such a call returns without calling cb. The two
     * close methods and launchMiniProgram also send no reply. Each speech method creates the
     * player before use.
     */
    private fun dispatchJs(method: String, data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        DebugLogger.d("PageWebViewActivity", "----dealJs:$data method=$method")
        when (method) {
            "closeWebViews",
            "closeCurrentWebView" -> this@PageWebViewActivity.returnToOrderDetail()

            "launchMiniProgram" -> this@PageWebViewActivity.launchMiniProgram()
            "setLocalCache" -> this.setLocalCache(data, cb)
            "getLocalCache" -> this.getLocalCache(data, cb)
            "removeLocalCache" -> this.removeLocalCache(data, cb)
            "pausePlayVoiceback" -> {
                this.initVoicePlayer()
                this.pauseVoice(data, cb)
            }
            "startVoicePlayback" -> {
                this.initVoicePlayer()
                this.startVoicePlayback(data, cb)
            }
            "stopVoicePlayback" -> {
                this.initVoicePlayer()
                this.stopVoicePlayback2(data, cb)
            }
            "openWebView" -> this.openWebView(data, cb)
            "setNavigationBar" -> this.setNavigationBar(data, cb)
            "selectAddress" -> this.showModifyEndPos(data, cb)
            "selectPicFromAlbum" -> this.showPickSourceDialog(data, cb)
        }
    }

    /**
     * 跳转微信小程序
     */
    private fun launchMiniProgram() {
        // Shows a toast only when the launcher reports failure. Nothing is sent back to the page
        // either way.
        val ok = WeChatMiniProgramLauncher.launchMiniProgram(this)
        if (!ok) {
            ToastUtils.show("你可能未安装微信app，请在微信app搜索 示例服务 小程序进行操作")
        }
    }

    /**
     * 选择地点
     *
     * @param data data
     * @param cb   cb
     */
    private fun showModifyEndPos(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        // Bad JSON falls back to an empty title, and an empty title in turn becomes the default
        // title on the next line.
        val title = try {
            JSONObject(data).optString("title")
        } catch (e: Exception) {
            ""
        }
        val safeTitle = if (title.isEmpty()) "修改起点" else title

        val modifyPos = ModifyEndPosWindow(this)
        // The window is shown before its title and listener are set. The callback cb is held until
        // a POI is picked.
        modifyPos.showPopupWindow()
        modifyPos.setTitleText(safeTitle)
        modifyPos.setOnPoiSelectedListener(object : ModifyEndPosWindow.OnPoiSelectedListener {
            override fun onPoiSelected(model: PoiItemModel?) {
                handlePoiSelected(model, cb)
            }
        })
    }

    /**
     * poi选中的结果
     *
     * @param SelectModel PoiItemModel
     * @param cb          cb
     */
    private fun handlePoiSelected(SelectModel: PoiItemModel?, cb: WebViewJavascriptBridge.ResponseCallback) {
        // The address joins province, city, district and title with no separators, so
        // "A"+"B"+"C"+"D" gives "ABCD". Android's JSONObject.put with a null value removes the
        // key, so missing coordinates or codes are left out of the reply rather than sent as null.
        val poiItem = SelectModel?.poiItem
        val address = poiItem?.provinceName + poiItem?.cityName + poiItem?.adName + poiItem?.title
        val latitude = poiItem?.latLonPoint?.latitude
        val longitude = poiItem?.latLonPoint?.longitude
        val province = poiItem?.provinceCode
        val city = poiItem?.cityCode
        val area = poiItem?.adCode

        val obj = JSONObject()
        obj.put("address", address)
        obj.put("latitude", latitude)
        obj.put("longitude", longitude)
        obj.put("province", province)
        obj.put("city", city)
        obj.put("area", area)
        this.sendSuccess(obj, cb)
    }

    /**
     * Success is sent before the UI changes. Only showBackButton and title are applied:
     * showBackButton 0 shows the back button, any other given value such as 1 hides it, and a
     * missing value (-1) leaves it as it is. An empty title keeps the current one.
     */
    private fun setNavigationBar(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)

            val showBackButton = json.optInt("showBackButton", -1)
            val title = json.optString("title")
            val rightItemText = json.optString("rightItemText")
            val gotoUrl = json.optString("gotoUrl")
            val rightTextColor = json.optString("rightTextColor")
            val rightTextFrame = json.optInt("rightTextFrame", 0)
            val clickCallBack = json.optString("clickCallBack")

            sendSuccess(JSONObject(), cb)

            // 下面是处理UI的逻辑
            if (showBackButton != -1) {
                titleBar.setBackVisibility(if (showBackButton == 0) View.VISIBLE else View.GONE)
            }
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * 打开新的webView
     *
     * @param data data
     * @param cb   cb
     */
    private fun openWebView(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        // Replies success first, then starts a new instance of this activity carrying the page's
        // url and title. That instance does its own cookie sync and bridge setup.
        try {
            val json = JSONObject(data)
            val url = json.optString("url")
            val title = json.optString("title")

            sendSuccess(JSONObject(), cb)
            val intent = Intent(this, PageWebViewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(TITLE_KEY, title)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * A missing minSaveTime becomes 0 through optLong. The reply waits for LocalCache's callback,
     * so the page hears success or -6 only after the write finishes.
     */
    private fun setLocalCache(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)
            val key = json.optString("key")
            val value = json.optString("value")
            val minSaveTime = json.optLong("minSaveTime")
            LocalCache.put(key, value, minSaveTime, object : LocalCache.Callback {
                override fun onSuccess() {
                    sendSuccess(JSONObject(), cb)
                }

                override fun onFailure() {
                    sendErrorResponse(-6, cb)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * The stored value is returned as data.value. If the cache gives null, put drops the key and
     * the page receives an empty data object.
     */
    private fun getLocalCache(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)
            val key = json.optString("key")
            val value = LocalCache.get(key)

            val obj = JSONObject()
            obj.put("value", value)
            this.sendSuccess(obj, cb)
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * Like setLocalCache, the reply waits for the cache callback, which gives success or -6.
     */
    private fun removeLocalCache(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)
            val key = json.optString("key")
            LocalCache.remove(key, object : LocalCache.Callback {
                override fun onSuccess() {
                    sendSuccess(JSONObject(), cb)
                }

                override fun onFailure() {
                    sendErrorResponse(-6, cb)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * All whitespace and newlines are stripped, so "a b\nc" is spoken as "abc". Status "2" resumes
     * paused speech and any other status starts speaking the text. Empty text makes the page run
     * stopVoicePlayback() at once. The listener is set again on every call, and onAllDone hops to
     * the UI thread because the WebView must be called from its own thread. The page gets a reply
     * only if an exception is thrown.
     */
    private fun startVoicePlayback(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            val json = JSONObject(data)
            var content = json.optString("text")
            content = content.replace("[\\n\\s]".toRegex(), "")
            val status = json.optString("status")
            if (!TextUtils.isEmpty(content)) {
                if ("2" == status) {
                    voicePlayer?.resume()
                } else {
                    voicePlayer?.speak(content)
                }
            } else {
                // 内容为空手动停止播放
                webView.evaluateJavascript("stopVoicePlayback()", null)
            }
            voicePlayer?.setListener(object : VoicePlayer.Listener {
                override fun onAllDone() {
                    DebugLogger.i("PageWebViewActivity", "onAllDone")
                    runOnUiThread(Runnable { webView.evaluateJavascript("stopVoicePlayback()", null) })
                }

                override fun onStarted() {}

                override fun onProgress(chunkIndex: Int) {}
                override fun onUtteranceStart(utteranceId: String) {}
                override fun onError(utteranceId: String) {}
                override fun onUtteranceDone(utteranceId: String) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * Stops playback. The callback is answered only if stop throws, with -6.
     */
    private fun stopVoicePlayback2(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            voicePlayer?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * Pauses playback. Later, startVoicePlayback with status "2" resumes it. A reply is sent only
     * on an exception.
     */
    private fun pauseVoice(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        try {
            voicePlayer?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * 同步cookie
     */
    private fun syncCookies(url: String?) {
        // An empty URL returns before anything changes. Otherwise every cookie is cleared, without
        // waiting for the callback, and the token cookie is then set only when isOwnUrl accepts
        // the URL.
        if (TextUtils.isEmpty(url)) return
        // cookie值格式为`token=xxx`
        val sendCookie = "token=" + BaseApplication.token
        val cookieManager = CookieManager.getInstance()
        // 删除所有cookie
        cookieManager.removeAllCookies(ValueCallback { value -> })
        // 设置cookie可用
        cookieManager.setAcceptCookie(true)
        // 同步cookie, only for the app's own server and H5 host, so the token never goes elsewhere
        if (isOwnUrl(url!!)) cookieManager.setCookie(url, sendCookie)
        DebugLogger.i("PageWebViewActivity", "url=" + url)
    }

    /** Same scheme, host and port as the API server or the H5 host. */
    private fun isOwnUrl(url: String): Boolean {
        val target = Uri.parse(url)
        return listOf(ApiConfig.getBaseUrl(), UrlConfig.getH5BaseUrl()).map { Uri.parse(it) }.any {
            it.host != null && it.host.equals(target.host, ignoreCase = true) &&
                    it.scheme.equals(target.scheme, ignoreCase = true) && it.port == target.port
        }
    }

    /**
     * The OrderDetailActivity intent is used only as result data: it carries SignNavigator's
     * result under the shared result key, setResult passes it to the caller, and this activity
     * finishes.
     */
    private fun returnToOrderDetail() {
        val intent = Intent(this, OrderDetailActivity::class.java)
        val extraData = SignNavigator.SignNavigatorHolder.resultValue()
        intent.putExtra(BundleKeys.Keys.resultKey(), extraData)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Builds the envelope {code, message, data:{}}. Codes -6, -3, -2 and -1 map to string
     * resources and any other code gets an empty message. A JSONException during the build still
     * sends whatever was filled in, and a null cb does nothing.
     */
    private fun sendErrorResponse(code: Int, cb: WebViewJavascriptBridge.ResponseCallback?) {
        try {
            val res = JSONObject()
            try {
                res.put("code", code)
                var message = ""
                when (code) {
                    -6 -> message = getString(R.string.missing_essential_parameter)
                    -3 -> message = getString(R.string.location_fail)
                    -2 -> message = getString(R.string.request_fail)
                    -1 -> message = getString(R.string.request_component_not_exist)
                }
                res.put("message", message)
                res.put("data", JSONObject())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            cb?.onResponse(res.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Code 0 with the success message. A null data is dropped from the object by put. If building
     * or sending throws, the reply falls back to -6.
     */
    private fun sendSuccess(data: JSONObject?, cb: WebViewJavascriptBridge.ResponseCallback?) {
        try {
            val obj = JSONObject()
            obj.put("code", 0)
            obj.put("message", getString(R.string.request_success))
            obj.put("data", data)
            cb?.onResponse(obj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            this.sendErrorResponse(-6, cb)
        }
    }

    /**
     * 处理选择图片
     *
     * @param cb 浏览器回调
     */
    private fun showPickSourceDialog(data: String, cb: WebViewJavascriptBridge.ResponseCallback) {
        // maxCount is clamped into 1..9: 12 becomes 9, 3 stays 3, and 0, negative or missing
        // becomes 9. If parsing throws, the limit from the previous call stays in place, because
        // maxSelectNum is a field that persists across calls. The source dialog is shown either
        // way, and cb is held until a picture result arrives.
        try {
            val json = JSONObject(data)
            val maxCount = json.optInt("maxCount")
            this.maxSelectNum = maxCount

            // 只允许一次上传 9 张
            if (maxSelectNum > 9) {
                maxSelectNum = 9
            } else if (maxSelectNum <= 0) {
                maxSelectNum = 9
            }
        } catch (e: Exception) {
        }

        val dialog = SelectModeDialog(this)
        dialog.setOnSelectListener(object : SelectModeDialog.Listener {
            override fun onCamera() {
                pickFromCamera(cb)
            }

            override fun onAlbum() {
                pickFromAlbum(cb)
            }
        })
        dialog.show()
    }

    // ================== 相机 ==================
    private fun pickFromCamera(cb: WebViewJavascriptBridge.ResponseCallback) {
        // The camera opens only after the permission is granted and returns at most one photo.
        // Cancelling leaves cb without a reply.
        PermissionRequester.requestCameraPermission(this, object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                PictureSelector.create(this@PageWebViewActivity)
                    .openCamera(1)
                    .forResult(object : OnResultCallback<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            handleImageResult(result, cb)
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    // ================== 相册 ==================
    private fun pickFromAlbum(cb: WebViewJavascriptBridge.ResponseCallback) {
        // maxSelectNum is read when the permission succeeds, so it reflects the last
        // showPickSourceDialog call. Cancelling sends no reply.
        PermissionRequester.requestStoragePermission(this, object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                PictureSelector.create(this@PageWebViewActivity)
                    .openGallery(1)// 多选
                    .setMaxSelectNum(maxSelectNum)
                    .setImageEngine(ImageLoaderEngine.getInstance())
                    .forResult(object : OnResultCallback<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            handleImageResult(result, cb)
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    /**
     * 处理选中的图片 - 压缩并上传
     *
     * @param images 选中的图片列表
     */
    private fun handleImageResult(images: ArrayList<LocalMedia>, cb: WebViewJavascriptBridge.ResponseCallback) {
        // Each image is resolved to a path and compressed on the IO dispatcher. If compression
        // returns null, the original is copied into cacheDir, overwriting any file of the same
        // name, and that copy is uploaded. Each async is awaited before the next starts, so
        // uploads run one at a time and results keep the selection order. A thrown exception, such
        // as a failed copy, sends -6, and both paths dismiss the loading indicator.
        showLoading()

        lifecycleScope.launchAndLogErrors {
            try {
                val resultData = ArrayList<JSONObject>()
                coroutineScope {
                    for (localMedia in images) {
                        val uploadDeferred = async(Dispatchers.IO) {
                            val file = File(MediaPathResolver.getPath(this@PageWebViewActivity, localMedia))
                            // 压缩失败时上传原图
                            val compressed = OrderImageHelper.compressImage(this@PageWebViewActivity, file)
                            uploadSingleImage(compressed ?: file.copyTo(File(cacheDir, file.name), true))
                        }

                        val itemJson = uploadDeferred.await()
                        resultData.add(itemJson)
                    }
                }

                val finalJsonObject = JSONObject()
                val imgArr = JSONArray()
                for (itemJson in resultData) imgArr.put(itemJson)
                finalJsonObject.put("imgUploadList", imgArr)

                DebugLogger.i("PageWebViewActivity", "finalJsonObject= $finalJsonObject")
                sendSuccess(finalJsonObject, cb)
                dismissLoading()
            } catch (e: Exception) {
                dismissLoading()
                sendErrorResponse(-6, cb)
            }
        }
    }

    /**
     * 上传单张图片（suspend）
     */
    private suspend fun uploadSingleImage(file: File): JSONObject {
        val itemJson = JSONObject()
        try {
            val body = buildUploadBody(file)
            val result: BaseResponseV2Model<FileUploadResModel> = apiService.uploadFile(body)
            if (result.code == 0) {
                val uploadFile: FileUploadResModel? = result.data
                itemJson.put("fileId", uploadFile?.picId ?: "")
                itemJson.put("fileUrl", uploadFile?.accessUrl ?: "")
                itemJson.put("fileName", file.name ?: "")
                file.delete()
            }
        } catch (e: Exception) {
            itemJson.put("message", "上传异常：" + e.message)
        }

        return itemJson
    }

    /**
     * A multipart form with a single part named "filecontent" that holds the file under its own
     * name and uses AppConstants.UPLOAD_MEDIA_TYPE as the media type.
     */
    private fun buildUploadBody(file: File): RequestBody {
        return MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filecontent", file.name, RequestBody.create(
                        AppConstants.UPLOAD_MEDIA_TYPE, file))
                .build()
    }
}
