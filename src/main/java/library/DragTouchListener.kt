/*
 * Lets the user drag a floating window by touch: each move shifts the window's layout position by
 * the pointer's travel and pushes the new position to the WindowManager. It also records whether
 * the finger has gone past a small slop since the press, so that on release or cancel the gesture
 * is reported as consumed only after a real drag and a tap is not consumed.
 */
package library

import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import kotlin.math.abs

class DragTouchListener : View.OnTouchListener {
    private val layoutParams: WindowManager.LayoutParams
    private var moved = false
    private var lastRawX = 0
    private var lastRawY = 0
    private var downRawX = 0
    private var downRawY = 0
    private val windowManager: WindowManager
    /**
     * Recomputed on each read as 2 dp in pixels from the system display metrics, e.g. 6 px at
     * density 3.
     */
    private val touchSlop: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2F,
            Resources.getSystem().displayMetrics
        )

    /**
     * Either axis alone reaching the slop counts; at a 6 px slop, a 6 px sideways drift with no
     * vertical travel qualifies.
     */
    private fun exceedsTouchSlop(dx: Int, dy: Int): Boolean {
        val slop = touchSlop
        return abs(dx) >= slop || abs(dy) >= slop
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                // Raw coordinates are screen-based, so they stay stable while the window moves
                // under the finger, unlike view-relative ones.
                lastRawX = motionEvent.rawX.toInt()
                lastRawY = motionEvent.rawY.toInt()
                downRawX = lastRawX
                downRawY = lastRawY
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = motionEvent.rawX.toInt()
                val rawY = motionEvent.rawY.toInt()
                // The delta is measured from the previous event, so each move adds only the new
                // travel; last 100 and now 108 shifts x by 8.
                val dx = rawX - lastRawX
                val dy = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY
                // The same params object is mutated in place on every move and handed back to
                // updateViewLayout.
                layoutParams.x += dx
                layoutParams.y += dy
                windowManager.updateViewLayout(view, layoutParams)
                // The distance travelled since ACTION_DOWN is tested here, not each event's own
                // delta.
                if (!moved && exceedsTouchSlop(rawX - downRawX, rawY - downRawY)) {
                    moved = true
                }
            }
            // True consumes the finished gesture after a drag; false leaves a tap to normal
            // handling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                return moved
            }
        }
        return false
    }

    constructor(
        wl: WindowManager.LayoutParams,
        windowManager: WindowManager
    ) {
        this.layoutParams = wl
        this.windowManager = windowManager
    }
}
