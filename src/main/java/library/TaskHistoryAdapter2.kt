/*
 * Binds TaskHistoryResModel rows to the order log item layout, showing time and description and
 * hiding the line view on the last row.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel

class TaskHistoryAdapter2 : BaseQuickAdapter<TaskHistoryResModel, BaseViewHolder>(R.layout.item_order_log) {
    override fun convert(helper: BaseViewHolder, item: TaskHistoryResModel) {
        // indexOf returns the first equal item, so equal duplicates all get the first one's
        // position.
        var index = data.indexOf(item)
        var tv_time = helper.getView<TextView>(R.id.tv_time)
        var tv_des = helper.getView<TextView>(R.id.tv_des)
        var line = helper.getView<View>(R.id.line)
        tv_time.text = item.processTime
        tv_des.text = item.processTypeDesc
        // Every branch sets visibility, because a recycled holder may still carry GONE from an
        // earlier bind.
        if (index == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }
    }

}
