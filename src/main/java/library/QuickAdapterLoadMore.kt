@file:JvmName("QuickAdapterLoadMore")

package library

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.WeakHashMap

/**
 * Paging of the lists: the adapter asks for its next page when its list is scrolled to the last
 * row, until the caller reports the page loaded (complete) or the last page reached (end).
 */
private class LoadMoreState(val listener: OnLoadMoreListener) {
    var loading = false
    var enabled = true
    var ended = false
}

/**
 * Weak keys let a discarded adapter's state go with it. A second listener call replaces the state
 * with fresh flags.
 */
private val states = WeakHashMap<BaseQuickAdapter<*, *>, LoadMoreState>()

fun BaseQuickAdapter<*, *>.setOnLoadMoreListener(listener: OnLoadMoreListener, recyclerView: RecyclerView) {
    val state = LoadMoreState(listener)
    states[this] = state
    val adapter = this
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // Only a LinearLayoutManager (grids included) gets paging; others never ask.
            val last = (rv.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
            // Only downward scrolls with the last row visible ask. The loading flag stops repeat
            // requests while a page is pending. An empty list never asks.
            if (dy > 0 && last >= adapter.itemCount - 1 && state.enabled && !state.ended && !state.loading && adapter.data.isNotEmpty()) {
                state.loading = true
                state.listener.onLoadMore()
            }
        }
    })
}

/** Paging starts only from a scroll, which a list shorter than its page can't make: nothing to do. */
fun BaseQuickAdapter<*, *>.disableLoadMoreIfNotFullPage() {
}

fun BaseQuickAdapter<*, *>.loadMoreComplete() {
    // Lets the next scroll to the end ask for the following page.
    states[this]?.loading = false
}

@JvmOverloads
fun BaseQuickAdapter<*, *>.loadMoreEnd(gone: Boolean = false) {
    states[this]?.apply {
        loading = false
        // Blocks further requests until setEnableLoadMore(true) clears the end.
        ended = true
    }
}

fun BaseQuickAdapter<*, *>.setEnableLoadMore(enable: Boolean) {
    states[this]?.apply {
        enabled = enable
        // Turning paging on again clears the end, so a list reloaded from its first page can page
        // again.
        if (enable) ended = false
    }
}

/** Hands clicks on the row's child views [ids] to the adapter's item-child click listener. */
fun BaseViewHolder.addOnClickListener(vararg ids: Int): BaseViewHolder {
    for (id in ids) {
        getView<View>(id).setOnClickListener { v ->
            val adapter = bindingAdapter as? BaseQuickAdapter<*, *> ?: return@setOnClickListener
            // The position in the data, without headers. A header row gives a negative value and
            // is dropped.
            val position = bindingAdapterPosition - adapter.headerLayoutCount
            if (position >= 0) adapter.getOnItemChildClickListener()?.onItemChildClick(adapter, v, position)
        }
    }
    return this
}
