/*
 * Hosts an SpsOrderMsgWindow popup for pending push data kept in a companion map shared by every
 * instance. On create and on each new intent it checks that map, opening the popup when it has
 * entries and finishing at once when it is empty. The popup is built once per instance, and
 * dismissing it finishes the activity, so the screen lives only as long as the popup. A nested
 * BroadcastReceiver, when handed a broadcast, logs the order number extra and refreshes the open
 * window.
 */
package com.telrirex.vas.lib.module.v2.home.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.home.model.PushDataModel
import com.telrirex.vas.lib.module.v2.home.view.SpsOrderMsgWindow
import com.gyf.immersionbar.ImmersionBar
import java.util.HashMap
import library.LogUtils
import razerdp.basepopup.BasePopupWindow

class SpsNotifyActivity : AppCompatActivity() {
    companion object {
        /**
         * Static, so its contents outlive any one activity; only its size is read here, to decide
         * between showing and finishing.
         */
        val pushModelMap = HashMap<String, PushDataModel>()
        val ORDER_NO = "orderNo"
        val TAG = "sps"
        val SPS_ACTION_CODE = "SPS_ACTION_CODE"
        val MESSAGE_TYPE = "messageType"
        val DATA = "data"
        val CONTENT = "content"
    }

    /**
     * Exposed as a plain field for Java callers; Receiver reads it to refresh the popup.
     */
    @JvmField
    var window: SpsOrderMsgWindow? = null

    private fun showWindow() {
        // Creation and showing happen at most once per instance; later calls, such as from
        // onNewIntent, do nothing while a window exists.
        if (window == null) {
            window = SpsOrderMsgWindow(this)
            // Closing the popup also ends the activity.
            window!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    finish()
                }
            })

            window!!.refreshWindow()
            window!!.showPopupWindow()
        }
    }

    private fun checkAndShow() {
        // With two entries this logs 2 and shows the popup; with none the activity finishes
        // without any UI.
        if (pushModelMap!!.size > 0) {
            LogUtils.log(SpsNotifyActivity.TAG, "pushModelMap=" + pushModelMap!!.size)
            showWindow()
        } else
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init()
        supportActionBar?.hide()
        setContentView(R.layout.activity_sps_notify)

        checkAndShow()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so getIntent returns it; the re-check cannot open a second popup
        // because showWindow skips when one exists.
        setIntent(intent)
        LogUtils.log(SpsNotifyActivity.TAG, "onNewIntent")
        checkAndShow()
    }

    private class Receiver(activity: SpsNotifyActivity) : BroadcastReceiver() {
        lateinit var activity: SpsNotifyActivity

        init {
            this.activity = activity
        }

        override fun onReceive(
                context: Context?,
                intent: Intent?
        ) {
            // A null intent gives a null orderId, which is only logged; the refresh happens either
            // way when a window exists.
            val orderId = intent?.getStringExtra(ORDER_NO)
            LogUtils.log(SpsNotifyActivity.TAG, "onReceive=$orderId")
            activity.window?.refreshWindow()
        }
    }

    var receiver: BroadcastReceiver? = null
}
