package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.HjModel

/**
 * The levels of an extra product to choose from; the chosen one is checked.
 */
class LevelAdapter : BaseQuickAdapter<HjModel, BaseViewHolder>(R.layout.item_select_text) {
    override fun convert(holder: BaseViewHolder, item: HjModel) {
        holder.setText(R.id.tv_name, item.name)
        // The description is cleared on every bind so a recycled row shows no old text.
        holder.setText(R.id.tv_desc, "")
        // Only isSelected decides the check; the caller updates items and notifies the adapter.
        holder.setImageResource(R.id.iv_check, if (item.isSelected) R.drawable.radio_sel else R.drawable.radio_unsel)
    }
}
