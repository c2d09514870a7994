package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel

/**
 * The extra products added to an order.
 */
class AddProductAdapter : BaseQuickAdapter<AddProductResModel, BaseViewHolder>(R.layout.item_select_text) {
    override fun convert(holder: BaseViewHolder, item: AddProductResModel) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_desc, item.value)
        holder.setGone(R.id.iv_check, true)
    }
}
