/*
 * Shows a floating timer view inside a parent ViewGroup that can only be dragged up and down,
 * starting a recording animation and a ticking chronometer. The companion object keeps weak
 * references to instances keyed by parent hash code and layout id, and getOrCreate is the entry
 * point that builds them. Construction inflates or reuses the view, then wires touch, style and
 * the chronometer; sizes and drag bounds are only filled in after the view's first layout pass.
 * Touch moves the view vertically within bounds, a short tap becomes a click, and the view removes
 * itself once the tick count passes 7200.
 */
package library

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.widget.tv.MyChronometer
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 可拖动的计时器视图（单例）
 */
class DraggableTimerView(
    private val layoutResId: Int,
    private val parent: ViewGroup,
    private val anchorView: View?,
    private val initialTime: Double
) {

    /**
     * Must be assigned first in init, because every later setup step reads it.
     */
    private lateinit var draggableView: View

    // 尺寸参数
    private var width = 0f
    /**
     * Width, height and the parent's sizes stay 0 until the posted measurement block runs after
     * layout.
     */
    private var height = 0f
    private var parentWidth = 0f
    private var parentHeight = 0f
    /**
     * computeBounds always sets this to 0, so it adds no horizontal range.
     */
    private var dragOffset = 0f

    // 拖动限制
    private var minY = 0f
    /**
     * Minimum distance from the parent's top, in dp; converted to pixels as minY.
     */
    private val heightDp: Float = 80f
    /**
     * computeBounds keeps maxY at or above minY, so the coerceIn calls on Y never receive an empty
     * range.
     */
    private var maxY = 0f

    // 触摸处理
    private val touchSlop = 2f
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; moves and the tap test are measured
     * from here.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * View position at ACTION_DOWN; the new Y is startY plus the finger's vertical offset.
     */
    private var startX = 0f
    private var startY = 0f

    // 计时器相关
    private var elapsedTime = initialTime
    /**
     * Only getOrCreate sets this true; an instance found unattached is rebuilt there.
     */
    private var attached: Boolean = false

    private val logTag = "floatView"

    /**
     * 初始化视图
     */
    init {
        // Order matters: initView assigns draggableView, which the next three calls use.
        initView()
        setupTouch()
        applyStyle()
        setupChronometer()
    }

    /**
     * DP转PX
     */
    private fun dpToPx(dp: Float): Float {
        val density = parent.context.resources.displayMetrics.density
        // Adds 0.5 as a rounding offset but keeps the float, so at density 2.0, 80dp gives
        // 160.5px.
        return dp * density + 0.5f
    }

    /**
     * 格式化时间显示
     */
    private fun formatTime(time: Double): String {
        // Splits whole seconds; for 3725.0 this gives 1 hour, 2 minutes and 5 seconds.
        val hours = time.toLong() / 3600
        val minutes = (time.toLong() % 3600) / 60
        val seconds = time.toLong() % 60
        // Hours appear only when nonzero, so 3725 shows "01:02:05" while 125 shows "02:05".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 尝试查找已存在的视图
        val existingView = parent.findViewWithTag<View>("draggable_$layoutResId")
        // A view already tagged "draggable_<layout id>" in this parent is reused instead of
        // inflating a duplicate.
        if (existingView != null) {
            draggableView = existingView
        } else {
            // 创建新视图
            draggableView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            draggableView.tag = "draggable_$layoutResId"
            parent.addView(draggableView)
                // The recording animation is only started for a freshly inflated view, not for a
                // reused one.
                startRecordingAnimation()
            draggableView.isClickable = true
            draggableView.isFocusable = true
            draggableView.visibility = View.VISIBLE
        }
        // 执行布局测量
        draggableView.post {
            // Runs in a posted block so the view and parent have been laid out and report real
            // sizes.
            width = draggableView.width.toFloat()
            height = draggableView.height.toFloat()
            parentWidth = parent.width.toFloat()
            parentHeight = parent.height.toFloat()

            // 计算拖拽边界
            computeBounds()

            // 定位到初始位置
            resetPosition()
        }
    }

    /**
     * 计算边界
     */
    private fun computeBounds() {
        // 左右偏移固定为0

        dragOffset =0f

        // 计算合法 Y 范围
        minY = dpToPx(heightDp)
        // With parent height 2000, view height 200 and minY 160.5, maxY becomes 1800.
        maxY = (parentHeight - height).coerceAtLeast(minY)

        // 考虑 anchorView 的位置，避免重叠
        anchorView?.let { anchor ->
            if (anchor.isLaidOut && anchor.visibility== View.VISIBLE)
            {
                // Keeps the view's bottom edge above the anchor's top: with anchor top 1500 and
                // height 200, maxY drops to 1300, but never below minY.
                val newMaxY = (anchor.top - height).coerceAtLeast(minY)
                maxY = min(maxY, newMaxY)
            }

        }
    }

    /**
     * 应用样式
     */
    private fun applyStyle() {
        // Hardware layer and 10px elevation; transient state is explicitly cleared.
        draggableView.apply {
            // 启用硬件层
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // 设置阴影
            elevation = 10f
            // 清除瞬态状态
            setHasTransientState(false)
        }
    }

    /**
     * 重置位置
     */
    private fun resetPosition() {
        startX = 0f
        // Centres the view vertically, for example (2000 - 200) / 2 = 900, and lifts it to minY if
        // the centre is higher.
        startY = (parentHeight - height) / 2
        if (startY < minY) startY = minY
        draggableView.x = startX
        draggableView.y = startY
    }

    /**
     * 设置触摸事件
     */
    private fun setupTouch() {
        // Each branch returns true so the view keeps receiving the gesture; other actions return
        // false.
        draggableView.setOnTouchListener { v, event ->
            when (event.action) {
                // Requests that the parent not intercept, so a scrolling parent cannot take over
                // the drag.
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始触摸点和起始位置
                    touchDownX = event.rawX
                    touchDownY = event.rawY
                    startX = draggableView.x
                    startY = draggableView.y

                    // 禁止父视图拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Only the vertical offset moves the view; X is always pinned to 0.
                    val dx = event.rawX - touchDownX
                    val dy = event.rawY - touchDownY

                    // 如果移动距离过小，忽略这次移动
                    if (abs(dy) < touchSlop) return@setOnTouchListener true

                    // 更新位置
                    val newY = startY + dy

                    // clampedX is computed but not passed to moveTo.
                    val clampedX = 0f.coerceIn(0f, dragOffset)

                    // 限制在有效范围内
                    moveTo(0f, newY.coerceIn(minY, maxY))
                    true
                }
                // On release or cancel, interception is re-enabled and the total finger travel
                // decides whether this was a tap.
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                    // 恢复父视图触摸事件拦截
                    parent.requestDisallowInterceptTouchEvent(false)
                    val dx = event.rawX - touchDownX
                    val dy = event.rawY - touchDownY
                    // Straight-line distance from the down point, compared to the system touch
                    // slop rather than the 2px move filter.
                    val distance = sqrt(dx.pow(2) + dy.pow(2))


                    if (distance<= ViewConfiguration.get(parent.context).scaledTouchSlop) {
                        draggableView.performClick()
                    }
                    true
                }
                else -> false
            }
        }
    }
    /**
     * 开始录音动画
     */
    private fun startRecordingAnimation() {
        // Replaces the icon background with an animation drawable and starts it; the cast requires
        // that resource to be an AnimationDrawable.
        val recordingIcon = draggableView.findViewById<ImageView>(R.id.iv_recording)
        recordingIcon.setBackgroundResource(R.drawable.anim_recording)
        val animationDrawable = recordingIcon.background as AnimationDrawable
        animationDrawable.start()
    }

    /**
     * 设置计时器
     */
    private fun setupChronometer() {
        val chronometer = draggableView.findViewById<MyChronometer>(R.id.chronometer_time)

        LogUtils.log(logTag, "chronometer2: ${chronometer.text}  countTime:${elapsedTime}")

        // Each tick adds one to elapsedTime, which formatTime treats as seconds, and redraws the
        // text.
        chronometer.setOnChronometerTickListener {
            elapsedTime++
            chronometer.text = formatTime(elapsedTime)

            // 2小时后自动关闭
            if (elapsedTime > 7200) {
                // More than 7200 ticks removes the view and its registry entry.
                dismiss()
            }
        }

        LogUtils.log(logTag, "base2: ${chronometer.base}")
        chronometer.startTicking()
    }

    /**
     * 移动到指定位置
     */
    private fun moveTo(x: Float, y: Float) {
        // Applied on the next animation frame, so rapid moves only set the position once per
        // frame.
        draggableView.postOnAnimation {
            draggableView.x = x
            draggableView.y = y
        }
    }

    /**
     * 隐藏视图
     */
    fun dismiss() {
        // Guards against dismiss running before the lateinit view exists.
        if (::draggableView.isInitialized) {
            // 从父视图中移除
            if (draggableView.parent != null) {
                (draggableView.parent as ViewGroup).removeView(draggableView)
            }
        }

        // 移除实例记录
        val key = "${parent.hashCode()}_$layoutResId"
        // Uses the same key format as getOrCreate so the matching registry entry is removed.
        instances.remove(key)
    }

    /**
     * 更新初始时间
     */
    fun updateInitialTime(time: Double) {
        LogUtils.log(logTag, "updateInitialTime: $time")
        // The next tick continues counting from this value.
        elapsedTime = time
        val chronometer = draggableView.findViewById<MyChronometer>(R.id.chronometer_time)
        LogUtils.log(logTag, "chronometer: ${chronometer.text}")
        LogUtils.log(logTag, "base: ${chronometer.base}")
        chronometer.startTicking()
    }

    /**
     * Registry of live timers, keyed by "<parent hashCode>_<layout id>".
     */
    companion object Manager {
        /**
         * Weak references let an instance be collected even while its entry remains.
         */
        private val instances = mutableMapOf<String, WeakReference<DraggableTimerView>>()

          /**
           * Dismisses every instance still reachable, then empties the map.
           */
          fun clearAll() {
            instances.values.forEach { it.get()?.dismiss() }
            instances.clear()
        }


        /**
         * The decor view is cast to ViewGroup so it can serve as a parent.
         */
        fun getDecorView2(activity: Activity) = activity.window.decorView as ViewGroup

        /**
         * 获取或创建DraggableTimerView实例
         */
        fun getOrCreate(
            layoutResId: Int,
            parent: ViewGroup,
            anchorView: View? = null,
            initialTime: Double = 0.0,
            replace: Boolean = false
        ): DraggableTimerView {
            // 先清理所有实例
            clearAll()

            // One instance per parent and layout, matched by the parent's hash code.
            val key = "${parent.hashCode()}_$layoutResId"
            // With replace, any existing instance for this key is dismissed and dropped before
            // lookup.
            if (replace) {
                instances[key]?.get()?.dismiss()
                instances.remove(key)
            }
            var instance = instances[key]?.get()

            // A missing, collected or unattached instance is replaced by a new one that is marked
            // attached and registered.
            if (instance == null || !instance.attached) {
                instance = DraggableTimerView(layoutResId, parent, anchorView, initialTime)
                instance.attached = true
                instances[key] = WeakReference(instance)
            } else {
                // A live instance keeps its view and only gets the new starting time.
                instance.updateInitialTime(initialTime)
            }
            return instance
        }
    }
}
