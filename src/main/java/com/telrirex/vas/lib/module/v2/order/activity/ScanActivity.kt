/*
 * Runs a camera code scan and returns the decoded text to the caller. A non-empty result is put
 * under the key from getResultKey with RESULT_OK, and the screen finishes. Callers pass
 * getRequestCode when they start it. Scan failures are handed to ScanFailureHandler.
 */
package com.telrirex.vas.lib.module.v2.order.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import com.gyf.immersionbar.ImmersionBar
import com.king.zxing.CaptureActivity
import com.google.zxing.Result
import library.ScanFailureHandler

class ScanActivity  : CaptureActivity() {
    companion object {
        private val RESULT_KEY = "qrcode"
        private val REQUEST_CODE = 99

        fun getResultKey():String{
            return RESULT_KEY
        }

        fun getRequestCode():Int{
           return REQUEST_CODE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan;
    }

    override fun initCameraScan() {
        // The status bar is styled before the base scanner starts, and the title is set after it.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .init()
        super.initCameraScan()
        findViewById<TitleBar>(R.id.titleBar).setTitle("扫一扫")
    }

    override fun onScanResultFailure() {
        ScanFailureHandler.handle(this)
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        // An empty or null result sets no result and leaves the screen open. In both cases the
        // base callback's return value is returned.
        if (!TextUtils.isEmpty(result?.text)) {
            // 接收返回的参数
            val intent = Intent()
            intent.putExtra(RESULT_KEY, result?.text)
            // 设置结果，并进行传送
            setResult(Activity.RESULT_OK, intent)

            this.finish()
        }

        return super.onScanResultCallback(result)
    }


}
