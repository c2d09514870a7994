package library

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider drawable under each row of a list, from the left edge or indented by the padding.
 */
class DividerDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {
    private var drawable: Drawable? = null

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The drawable is loaded on the first draw and kept. If none comes back, no divider is
        // drawn, but rows keep their offset.
        val divider = drawable ?: ContextCompat.getDrawable(parent.context, builder.dividerRes)?.also { drawable = it } ?: return
        // marginStart indents by the list's left padding. The right end always stops at the right
        // padding.
        val left = if (builder.marginStart) parent.paddingLeft else 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            divider.setBounds(left, top, parent.width - parent.paddingRight, top + builder.height)
            divider.draw(c)
        }
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row, the last included, gets height pixels below it.
        outRect.set(0, 0, 0, builder.height)
    }

    /**
     * height is in pixels. marginStart is true unless set otherwise.
     */
    class Builder(internal val height: Int) {
        internal var dividerRes = 0
        internal var marginStart = true

        fun divider(res: Int) = apply { dividerRes = res }

        fun marginStart(margin: Boolean) = apply { marginStart = margin }

        fun build() = DividerDecoration(this)
    }
}
