/*
 * Binds each DispatchHallModel into an item_dispatch_order row, showing its count and name. The
 * count of the first list entry gets a different colour from every other row.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchHallModel

class DispatchOrderAdapter2 : BaseQuickAdapter<DispatchHallModel, BaseViewHolder>(
    R.layout.item_dispatch_order
) {
    override fun convert(holder: BaseViewHolder, item: DispatchHallModel) {
        // indexOf scans the list on every bind. If the item equals an earlier entry, it returns
        // that earlier position.
        val index = data.indexOf(item)
        val num = holder.getView<TextView>(R.id.tv_num)
        val title = holder.getView<TextView>(R.id.tv_title)
        num.text = item.count.toString()
        title.text = item.name
        // Only index 0 gets c_b93b4f; every other row uses c_2b4372, including when indexOf
        // returns -1.
        if (index == 0) {
            num.setTextColor(ContextCompat.getColor(context,R.color.c_b93b4f))
        } else {
            num.setTextColor(ContextCompat.getColor(context,R.color.c_2b4372))
        }
    }
}
