package library

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lets the rows of one item type (the headers) take the full width of a grid list.
 */
object SpanUtils {
    @JvmStatic
    fun onAttachedToRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, fullSpanType: Int) {
        // Only grid managers are handled here. Staggered grids are set per holder when the holder
        // is attached.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // The previous lookup keeps sizing the other types. Calling this twice wraps it again.
        val old = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == fullSpanType) manager.spanCount else old.getSpanSize(position)
        }
    }

    @JvmStatic
    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<*>, fullSpanType: Int) {
        val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        // Only ever set to true. A holder keeps one view type for its life, so no reset is needed.
        if (holder.itemViewType == fullSpanType) params.isFullSpan = true
    }
}
