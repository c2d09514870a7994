/*
 * Makes an ImageView draggable inside its parent and optionally above the top of a visible anchor
 * view. All logic runs in one touch listener, installed during construction. DOWN records the
 * start point and blocks parent interception. MOVE shifts the view once the finger has travelled
 * past the touch slop from the down point, clamping the new position. UP or CANCEL restores
 * interception and turns a release within the slop into a click.
 */
package library

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class ImageDragHelper(
        private val imageView: ImageView,
        private val parent: View,
        private val anchorView: View?
) {
    /**
     * Last raw point the view was moved to, used for per-event deltas.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Raw point of ACTION_DOWN, used to measure total travel against the slop.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * System distance in pixels a finger may move before a touch counts as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(imageView.context).scaledTouchSlop

    init {
        // Attaching in init means constructing the helper is enough to enable dragging.
        setupTouchListener()
    }

    private fun setupTouchListener() {
        imageView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                    downRawX = event.rawX
                    downRawY = event.rawY
                    // Blocks parent interception for the whole gesture so a scrolling container
                    // does not take the drag.
                    imageView.parent.requestDisallowInterceptTouchEvent(true)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastRawX
                    val dy = event.rawY - lastRawY
                    // Distance is measured from the down point, not from the last move.
                    val dist = sqrt(
                            ((event.rawX - downRawX).toDouble().pow(2.0) + (event.rawY - downRawY).toDouble().pow(2.0))
                    )
                    // Below the slop, lastRaw is left unchanged, so the first accepted move
                    // applies the whole offset; e.g. down at x=100 with slop 8, moves to 105
                    // (ignored) then 110 shift the view by 10.
                    if (dist > touchSlop) {
                        var newX = imageView.x + dx
                        var newY = imageView.y + dy

                        // 基础边界（父容器）
                        var minX = 0f
                        var minY = 0f
                        // Bounds keep the view fully inside the parent; parent width 1080 and
                        // image width 200 give maxX 880.
                        var maxX = (parent.width - imageView.width).toFloat()
                        var maxY = (parent.height - imageView.height).toFloat()

                        // anchorView 优先作为下方限制（如果 anchorView 可见则限制不能超过它的顶部）
                        if (anchorView != null && anchorView.visibility == View.VISIBLE) {
                            // Both locations are window coordinates, so subtracting the parent's y
                            // gives the anchor top in the parent's frame.
                            val anchorLocation = IntArray(2)
                            anchorView.getLocationInWindow(anchorLocation)
                            val parentLocation = IntArray(2)
                            parent.getLocationInWindow(parentLocation)
                            // anchor top in parent's coordinate
                            val anchorTopInParent = anchorLocation[1] - parentLocation[1]
                            // 限制 y + height <= anchorTop  => y <= anchorTop - imageView.height
                            maxY = min(maxY, (anchorTopInParent - imageView.height).toFloat())
                        }

                        // 应用 clamp（anchor 可能把 maxY 限制到小于 minY，此时以 minY 为上限，避免 coerceIn 因 min > max 抛异常）
                        newX = newX.coerceIn(minX, maxX)
                        // E.g. anchor top 100 and image height 150 give maxY -50, so y is held at
                        // 0.
                        newY = newY.coerceIn(minY, maxY.coerceAtLeast(minY))

                        imageView.x = newX
                        imageView.y = newY

                        // Updated only after a real move, keeping deltas relative to where the
                        // view was last placed.
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                    }
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Gives touch handling back to the parent for later gestures.
                    imageView.parent.requestDisallowInterceptTouchEvent(false)
                    val dist = sqrt(
                            ((event.rawX - downRawX).toDouble().pow(2.0) + (event.rawY - downRawY).toDouble().pow(2.0))
                    )
                    // A release within the slop counts as a tap and goes through performClick, so
                    // click listeners and accessibility still see it.
                    if (dist <= touchSlop) {
                        imageView.performClick()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
