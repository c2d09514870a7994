/*
 * Shows two draggable overlay windows from a service, a status badge and a dial button, and drives
 * both from FloatViewModel. Observers registered in onCreate are tied to the service lifecycle, so
 * each LiveData change adds, removes, hides or relabels a view until the service is destroyed.
 * Both views share one windowManager. initLayoutParams rebuilds layoutParam before each view is
 * added, so every view keeps the params object that its drag listener was given. onDestroy
 * detaches whichever views are still attached.
 */
package com.telrirex.vas.lib.module.service

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.LifecycleService
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import library.DragTouchListener
import library.ObjectUtils
import library.PhoneDialer

/**
 * 悬浮窗 服务
 */
internal class SuspendwindowService : LifecycleService() {
    /**
     * Replaced by a fresh object on every initLayoutParams call; a view that was already added
     * keeps the older instance through its DragTouchListener.
     */
    private lateinit var layoutParam: WindowManager.LayoutParams
    private var floatView: View? = null
    /**
     * The label that updateWorkStatusText writes to. It stays null until addFloatView runs, so a
     * status set before that is not shown until the next emission.
     */
    private var statusText: TextView? = null
    private var phoneView: View? = null
    private lateinit var windowManager: WindowManager

    private fun initLayoutParams() {
        // 初始化window
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val layoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        // Places the window's left edge at the full screen width and its top at half the height;
        // for example, a 1080x2400 display gives x = 1080 and y = 1200.
        layoutParams.x = dm.widthPixels
        layoutParams.y = dm.heightPixels * 2 / 4
        layoutParam = layoutParams
    }

    override fun onCreate() {
        super.onCreate()
        registerObservers()
    }

    override fun onDestroy() {
        // Only views that still have a parent are removed, because removing a view the
        // WindowManager does not hold throws.
        phoneView?.let { if (it.parent != null) windowManager.removeView(it) }
        phoneView = null
        floatView?.let { if (it.parent != null) windowManager.removeView(it) }
        floatView = null
        statusText = null
        super.onDestroy()
    }

    /**
     * The service itself is the LifecycleOwner, so every observer stops at onDestroy, and each
     * observer receives the current value at once if one is already set.
     */
    private fun registerObservers() {
        with(FloatViewModel) {
            isVisible.observe(this@SuspendwindowService) { show ->
                setFloatViewVisible(show)
            }
            isShowSuspendWindow.observe(this@SuspendwindowService) { show ->
                handleShowSuspendWindow(show)
            }
            workStatus.observe(this@SuspendwindowService) { status ->
                updateWorkStatusText(status)
            }
            createPhoneWindow.observe(this@SuspendwindowService) {
                onCreatePhoneWindow(it)
            }
            isShowPhoneWindow.observe(this@SuspendwindowService) {
                setPhoneViewVisible(it)
            }
        }
    }

    private fun setFloatViewVisible(show: Boolean) {
        floatView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun handleShowSuspendWindow(show: Boolean) {
        if (show) {
            addFloatView()
        } else {
            // Each guard returns quietly: when there is no view, when the view's windowToken is
            // null because it is not attached, or when there is no window manager. Clearing
            // floatView afterwards lets the next true value inflate a new view.
            if (ObjectUtils.isNull(floatView)) return
            if (ObjectUtils.isNull(floatView!!.windowToken)) return
            if (ObjectUtils.isNull(windowManager)) return
            windowManager.removeView(floatView)
            floatView = null
        }
    }

    /**
     * Only codes 0 to 3 change the label; null or any other value leaves the previous text in
     * place.
     */
    private fun updateWorkStatusText(status: Int?) {
        when (status) {
            0 -> statusText?.text = "蓝桥停单中"
            1 -> statusText?.text = "蓝桥空闲中"
            2 -> statusText?.text = "蓝桥忙碌中"
            3 -> statusText?.text = "蓝桥调度中"
        }
    }

    /**
     * The emitted flag is not read, so any value posted to createPhoneWindow, false included, adds
     * the phone view.
     */
    private fun onCreatePhoneWindow(create: Boolean) {
        addPhoneView()
    }

    private fun setPhoneViewVisible(show: Boolean) {
        phoneView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Built from applicationContext because a service has no activity window; the right button
     * places the call through PhoneDialer.
     */
    private fun showCallDialog(number: String) {
        BaseDialogWindow.create(applicationContext)
            .setRightButton("") {
                PhoneDialer.call(this, number)
            }
            .setContent("确定要拨打电话:${number}吗?").build().showPopupWindow()
    }

    private fun addPhoneView() {
        // Keeps one phone view at a time. It is detached only in onDestroy, while
        // isShowPhoneWindow just toggles its visibility.
        if (phoneView != null) return
        initLayoutParams()

        val inflater = LayoutInflater.from(this)
        phoneView = inflater.inflate(R.layout.window_float_phone, null)
        phoneView?.setOnTouchListener(DragTouchListener(layoutParam, windowManager))
        phoneView?.setOnClickListener {
            // The number is read at click time, so a later customPhoneNumber change applies
            // without rebuilding the view; a null value falls back to a fixed default.
            val number =
                FloatViewModel.customPhoneNumber.value ?: "4000000000"
            showCallDialog(number)
        }
        windowManager.addView(phoneView, layoutParam)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addFloatView() {
        if (floatView != null) return
        initLayoutParams()

        val inflater = LayoutInflater.from(this)
        floatView = inflater.inflate(R.layout.window_float_view, null)
        statusText = floatView?.findViewById(R.id.tv_name)
        floatView?.setOnTouchListener(DragTouchListener(layoutParam, windowManager))
        floatView?.setOnClickListener { view -> openHomeActivity(view) }
        // Added with the current isVisible value; later emissions update it.
        floatView?.visibility = if (FloatViewModel.isVisible.value == true) View.VISIBLE else View.GONE
        windowManager.addView(floatView, layoutParam)
    }

    private fun openHomeActivity(view: View?) {
        val intent = Intent(this, HomeV2Activity::class.java)
        // A service has no activity task of its own, so NEW_TASK is needed to start an activity
        // from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
