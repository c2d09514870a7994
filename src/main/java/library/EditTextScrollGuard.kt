/*
 * Keeps an outer scrolling parent from taking touches while an EditText's text overflows its box;
 * attach installs a listener that consults canScroll on every event.
 */
package library

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

object EditTextScrollGuard {

    /**
     * 判断 EditText 是否还能滚动
     */
    private fun EditText.canScroll(): Boolean {
        val scrollY = scrollY
        // Overflow is the text layout height minus the visible content height; e.g. layout 500,
        // height 300, paddings 20 and 20 give 500 - 260 = 240.
        val scrollRange = layout.height -
                (height - compoundPaddingTop - compoundPaddingBottom)
        return scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1)
    }

    /**
     * 为 EditText 绑定触摸滚动保护
     *
     * @param et EditText
     * @param viewId 该 EditText 的 View ID，触摸的 View 与之相同时才阻止外层拦截
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(et: EditText, viewId: Int) {
        et.setOnTouchListener { v, event ->
            if (v.id == viewId && et.canScroll()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    // On ACTION_UP the parent may intercept again, so the next gesture starts
                    // unblocked.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false lets the EditText still handle the event itself, keeping cursor
            // placement and its own scrolling.
            false
        }
    }
}
