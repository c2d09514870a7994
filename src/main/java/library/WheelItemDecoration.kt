package library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Pads the first and last items of a horizontal wheel so that each can scroll to the centre.
 */
class WheelItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A view not measured yet is measured here, so the first pass already knows its width.
        if (view.measuredWidth == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // A parent of 1080 and an item of 200 give 440 on each side. A single item gets both
        // sides.
        val side = (parent.width - view.measuredWidth) / 2
        if (position == 0) outRect.left = side
        if (position == count - 1) outRect.right = side
    }
}
