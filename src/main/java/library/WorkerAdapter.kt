package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerResModel

/**
 * The workers an order can be dispatched to, with their distance; the chosen one is checked.
 */
class WorkerAdapter : BaseQuickAdapter<WorkerResModel.Worker, BaseViewHolder>(R.layout.item_select_text) {
    override fun convert(holder: BaseViewHolder, item: WorkerResModel.Worker) {
        // Two spaces separate the name and the mobile. A missing mobile leaves the name and the
        // spaces.
        holder.setText(R.id.tv_name, item.name + "  " + (item.mobile ?: ""))
        // A missing distance shows empty.
        holder.setText(R.id.tv_desc, item.distance ?: "")
        holder.setImageResource(R.id.iv_check, if (item.isSelected) R.drawable.radio_sel else R.drawable.radio_unsel)
    }
}
