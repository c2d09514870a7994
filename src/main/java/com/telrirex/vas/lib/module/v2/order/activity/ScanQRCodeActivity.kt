/*
 * Sends a scanned code to the server and, on success, opens the check screen for it. The code
 * comes from either the live camera or a gallery image. Decoded camera text arrives in
 * onScanResultCallback. Gallery images go through a storage permission request, then selectPic,
 * where the image is decoded from its resolved file path or, failing that, from its URI before
 * parseCode runs. Every non-empty code ends in reqScanCode, which calls scanCode and switches to
 * the main thread. On code 200 it finishes this screen and starts CheckQrcodeFirstActivity with
 * the response model, whose writeOffCode is set to the scanned text.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeModel
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CaptureActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.ApiClient as ApiManager
import library.AudioPathConfig
import com.google.zxing.Result as BarcodeResult
import library.FileLogger
import library.ImageLoaderEngine
import library.LogUtils
import library.MediaPathResolver
import library.OnResultCallback
import library.PermissionRequester
import com.luck.picture.lib.config.SelectMimeType as PictureMimeTypes
import com.king.zxing.util.CodeUtils as QrCodeUtils
import library.ScanFailureHandler
import library.ToastUtils
import library.BundleKeys
import java.util.ArrayList

/**
 * Camera scanning is inherited from CaptureActivity; this subclass supplies the layout and title
 * bar, and decides what happens with decoded text.
 */
class ScanQRCodeActivity : CaptureActivity() {
    override fun getLayoutId(): Int = R.layout.qr_code_activity

    override fun initCameraScan() {
        super.initCameraScan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // White status bar with dark icons; fitsSystemWindows keeps the layout from drawing under
        // the status bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setTitle("扫码核销")
        // The gallery entry point always asks for storage permission first; selectPic runs only
        // after it is granted.
        findViewById<LinearLayout>(com.telrirex.vas.lib.R.id.ll_pic_upload).setOnClickListener { v: View -> onPicUploadClick(v) }
    }

    fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * Empty text only shows a failure toast, while non-empty text goes to the server. The base
     * class's return value is passed back unchanged, so its own handling of the result stays the
     * same.
     */
    override fun onScanResultCallback(result: BarcodeResult): Boolean {
        LogUtils.log("qrcode", result.text)
        if (TextUtils.isEmpty(result.text)) {
            ToastUtils.showToastFromResource(R.string.scan_qr_fail)
        } else {
            val scanCode = result.text
            // The request is launched in a coroutine, so this returns before the server answers.
            reqScanCode(scanCode)
            logScanText(result.text)
        }
        return super.onScanResultCallback(result)
    }

    override fun onScanResultFailure() {
        ScanFailureHandler.handle(this)
    }

    private fun logScanText(text: String) {
    }

    fun goToCheckFirst(scanCodeResModel: ScanCodeResModel?) {
        val checkIntent = Intent(this, CheckQrcodeFirstActivity::class.java)
        checkIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // A ScanCodeResModel object, not a string, is stored under the order-number key, so the
        // receiving screen must read it back as that model type.
        checkIntent.putExtra(BundleKeys.orderNoKey(), scanCodeResModel)
        startActivity(checkIntent)
    }

    /**
     * The scanned or decoded text is wrapped in a ScanCodeModel as writeOffCode and sent through
     * the shared API service inside lifecycleScope, tied to this activity's lifecycle.
     */
    private fun reqScanCode(msg: String) {
        val rpcVm = ApiManager.getInstance().getApiService()
        lifecycleScope.launchAndLogErrors {
            val requestModel = ScanCodeModel()
            requestModel.writeOffCode = msg
            val responseModel =
                rpcVm.scanCode(
                    requestModel
                )
            // The result handling runs on the main thread because it finishes the activity, starts
            // another one and shows toasts.
            withContext(Dispatchers.Main) {
                if (responseModel.code == 200) {
                    // finish comes before the null check, so on a 200 with no data the scanner
                    // still closes and only the toast is shown.
                    finish()
                    if (responseModel.data != null) {
                        // The scanned text is copied into the response so the next screen receives
                        // the exact code that was used.
                        responseModel.data!!.writeOffCode = msg
                        goToCheckFirst(responseModel.data)
                    } else {
                        ToastUtils.showToastMessage("数据为空")
                    }
                } else {
                    // For a non-200 code the server message is shown and this screen stays open.
                    ToastUtils.showToastMessage(responseModel.message)
                }

            }
        }
    }

    /**
     * Opens the gallery for images only, with at most one selection.
     */
    fun selectPic() {
        PictureSelector.create(this)
            .openGallery(PictureMimeTypes.ofImage())
            .setImageEngine(ImageLoaderEngine.create())
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // The builder starts with the SDK version; the picker's path details are added
                    // to it later and written to the image log file.
                    AudioPathConfig.createDir(AudioPathConfig.basePath + "/image/log.txt")
                    val builder = StringBuilder()
                    builder.append(Build.VERSION.SDK_INT)
                    // An empty selection does nothing, and nothing is logged.
                    if (result.size > 0) {
                        val realPath =
                            MediaPathResolver.resolve(this@ScanQRCodeActivity, result[0])

                        if (!TextUtils.isEmpty(realPath)) {
                            var bitmap: Bitmap? = null
                            try {
                                // decodeFile returns null for an unreadable image rather than
                                // throwing; other exceptions are caught and only their message is
                                // written to log1.txt.
                                bitmap = BitmapFactory.decodeFile(realPath)
                            } catch (e: Exception) {
                                FileLogger.write(
                                    AudioPathConfig.basePath + "/log1.txt",
                                    "\n Exception= " + e.message,
                                    true
                                )
                            }


                            if (bitmap == null) {
                                val uri = result[0].path
                                bitmap = decodeUriBitmap(uri)
                            }

                            // bitmap can still be null here if both decode attempts failed.
                            val scanQr = QrCodeUtils.parseCode(bitmap)
                            if (!TextUtils.isEmpty(scanQr)) {
                                LogUtils.log("qrcode", scanQr)
                                reqScanCode(scanQr)
                            } else {
                                ToastUtils.showToastFromResource(R.string.scan_qr_fail)
                            }
                        } else {
                            ToastUtils.showToastMessage("图片地址获取错误")
                        }
                        // 将所选图片的路径信息写入日志文件
                        lifecycleScope.launchAndLogErrors {
                            // The log entry runs after the decode attempt, whatever its outcome,
                            // and records all three paths the picker reported.
                            builder.append("\nrealPath:" + result[0].realPath)
                            builder.append("\npath:" + result[0].path)
                            builder.append("\navailablePath:" + result[0].availablePath)

                            FileLogger.write(
                                AudioPathConfig.basePath + "/image/log.txt",
                                builder.toString(),
                                true
                            )
                        }
                    }
                }

                override fun onCancel() {

                }
            })

    }

    /**
     * Returns null when the descriptor is null or opening or decoding throws; the exception is
     * only printed.
     */
    private fun decodeUriBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        val resolver = this.contentResolver
        try {
            val descriptor = resolver.openFileDescriptor(Uri.parse(path), "r")
            if (descriptor != null) {
                bitmap = BitmapFactory.decodeFileDescriptor(descriptor.fileDescriptor)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Only onSuccess is handled, so a denied permission just leaves the user on the scanner.
     */
    private fun onPicUploadClick(v: View) {
        PermissionRequester.requestStoragePermission(
            this,
            object : PermissionRequester.PermissionGrantListener {
                override fun onSuccess() {
                    selectPic()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 188 and RESULT_OK are handled; all others are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            handlePicResult(data)
        }
    }

    /**
     * Unlike selectPic, this path decodes selectList[0].path straight from the file with no URI
     * fallback. An empty path is silently ignored.
     */
    private fun handlePicResult(data: Intent?) {
        val selectList = PictureSelector.obtainSelectorList(data)
        if (selectList != null && selectList.size > 0) {
            val path = selectList!![0].path
            if (!TextUtils.isEmpty(path)) {
                val bitmap = BitmapFactory.decodeFile(path)
                val scanQr = QrCodeUtils.parseCode(bitmap)
                if (!TextUtils.isEmpty(scanQr)) {
                    LogUtils.log("qrcode", scanQr)
                    reqScanCode(scanQr)
                } else {
                    ToastUtils.showToastFromResource(R.string.scan_qr_fail)
                }
            }
        }
    }
}
