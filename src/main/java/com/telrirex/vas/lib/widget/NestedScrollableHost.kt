package com.telrirex.vas.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * A layout wrapper that lets its child scroll in the same direction as the enclosing [ViewPager2].
 *
 * This view should have a single child that has either a [horizontal][ViewCompat.canScrollHorizontally]
 * or [vertical][ViewCompat.canScrollVertically] scroll orientation, for example a [RecyclerView],
 * [ViewPager2], etc.
 */
class NestedScrollableHost(
  context: Context,
  attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
  private var touchSlop = 0
  private var touchStartX = 0f
  private var touchStartY = 0f

  private val child: View? get() = if (childCount > 0) getChildAt(0) else null

  private val parentViewPager: ViewPager2?
    get() {
      var v: View? = parent as? View
      while (v != null && v !is ViewPager2) {
        v = v.parent as? View
      }
      return v as? ViewPager2
    }

  /**
   * Checks whether the [child] can be scrolled immediately, with the [delta] given.
   * Returns true if child can be scrolled immediately.
   * Returns false if child cannot be scrolled immediately.
   */
  private fun canChildScroll(orientation: Int, delta: Float): Boolean {
    // A positive delta (finger moving right or down) reveals content toward the start, hence the
    // negated sign passed to canScroll*.
    val direction = -sign(delta).toInt()
    return when (orientation) {
      // 0 and 1 are ViewPager2's horizontal and vertical orientations.
      0 -> child?.canScrollHorizontally(direction) ?: false
      1 -> child?.canScrollVertically(direction) ?: false
      else -> throw IllegalArgumentException()
    }
  }

  init {
    touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  }

  private fun handleParentTouch(e: MotionEvent) {
    val parentVP = parentViewPager
    val orientation = parentVP?.orientation ?: return

    // Early return if child can't scroll in same direction as parent
    if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
      return
    }

    when (e.action) {
      MotionEvent.ACTION_DOWN -> {
        touchStartX = e.x
        touchStartY = e.y
        // Keeps the gesture from ancestors until the move direction is known.
        parent.requestDisallowInterceptTouchEvent(true)
      }

      MotionEvent.ACTION_MOVE -> {
        val dx = e.x - touchStartX
        val dy = e.y - touchStartY
        val isVpHorizontal = orientation == 0

        // Halving the pager-axis movement means a gesture counts as along the pager only when it
        // is over twice the cross movement. For example, in a horizontal pager with dx 30 and dy
        // 20, the scaled values are 15 vs 20, so the parent is released.
        val scaledDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
        val scaledDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)

        if (scaledDx > touchSlop || scaledDy > touchSlop) {
          if (isVpHorizontal == (scaledDy > scaledDx)) {
            parent.requestDisallowInterceptTouchEvent(false)
          } else {
            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
              parent.requestDisallowInterceptTouchEvent(true)
            } else {
              parent.requestDisallowInterceptTouchEvent(false)
            }
          }
        }
      }
    }
  }

  override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
    handleParentTouch(e)
    // Never intercepts itself; it only steers ancestors through
    // requestDisallowInterceptTouchEvent.
    return super.onInterceptTouchEvent(e)
  }
}
