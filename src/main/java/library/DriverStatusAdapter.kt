package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DriverStatus

/**
 * Choices of a single-choice window (driver status, phone brand); the chosen one is checked.
 */
class DriverStatusAdapter : BaseQuickAdapter<DriverStatus, BaseViewHolder>(R.layout.item_select_text) {
    override fun convert(holder: BaseViewHolder, item: DriverStatus) {
        holder.setText(R.id.tv_name, item.name)
        // Cleared on every bind so a reused row never shows another item's description.
        holder.setText(R.id.tv_desc, "")
        // The radio icon follows isSelected alone.
        holder.setImageResource(R.id.iv_check, if (item.isSelected) R.drawable.radio_sel else R.drawable.radio_unsel)
    }
}
