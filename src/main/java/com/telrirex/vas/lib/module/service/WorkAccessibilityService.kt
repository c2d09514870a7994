/*
 * Runs as an accessibility service that shows or removes a draggable overlay view whenever
 * FloatViewModel.isShowWindow changes. AccessibilityService is not a LifecycleOwner, so the class
 * drives its own LifecycleRegistry from the service callbacks to make LiveData observation work.
 * The observer is registered in onCreate, starts receiving values once ON_START is reached, and is
 * dropped at ON_DESTROY.
 */
package com.telrirex.vas.lib.module.service

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.telrirex.vas.lib.R
import library.DragTouchListener
import library.WindowParamsCompat
import java.util.Objects

internal class WorkAccessibilityService : AccessibilityService(), LifecycleOwner {

    private var floatView: View? = null
    private lateinit var windowManager: WindowManager
    /**
     * Advanced by hand: ON_CREATE in onCreate, ON_START when the service connects or is started,
     * ON_STOP on unbind and ON_DESTROY in onDestroy.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        observeWindowState()
    }

    override fun onInterrupt() {}
    override fun onServiceConnected() {
        super.onServiceConnected()
        // LiveData delivers only to owners that are at least STARTED, so without this event
        // isShowWindow changes would never reach the observer.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {

    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    private fun observeWindowState() {
        FloatViewModel.isShowWindow.observe(this) { show ->
            handleWindowVisibility(show)
        }
    }

    private fun handleWindowVisibility(show: Boolean) {
        if (show) {
            addFloatWindow()
        } else {
            if (Objects.isNull(floatView)) return
            // A null windowToken means the view is not attached, so removeView would throw;
            // floatView keeps its reference after removal.
            if (Objects.isNull(floatView!!.windowToken)) return
            if (Objects.isNull(windowManager)) return
            windowManager.removeView(floatView)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun addFloatWindow() {
        // windowManager is assigned here on each add rather than in onCreate, so it is set only
        // after a true value has arrived.
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val layoutParams = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= 22) {
            // The accessibility overlay type lets this service draw above other apps on API 22 and
            // later. On API 28 and later, the short-edges cutout mode lets the window extend into
            // a display cutout.
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            if (Build.VERSION.SDK_INT >= 28) {
                // 刘海屏短边显示模式
                WindowParamsCompat.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
        } else {
            @Suppress("DEPRECATION")
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The transparent format lets the screen beneath show through areas of the layout that
        // have no content.
        layoutParams.format = PixelFormat.TRANSPARENT

        val inflater = LayoutInflater.from(this)
        floatView = inflater.inflate(R.layout.window_float_view, null)
        val tv_name: TextView? = floatView?.findViewById(R.id.tv_name)
        floatView?.setOnTouchListener(DragTouchListener(layoutParams, windowManager))
        windowManager.addView(floatView, layoutParams)
    }
}
