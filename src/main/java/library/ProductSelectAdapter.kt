package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.ProductInfo

/**
 * The products of a scanned store order; the chosen one is checked.
 */
class ProductSelectAdapter : BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_select_text) {
    override fun convert(holder: BaseViewHolder, item: ProductInfo) {
        holder.setText(R.id.tv_name, item.productName)
        holder.setText(R.id.tv_desc, item.productCode)
        // Draws isSelected as it finds it. Keeping a single choice is not done here.
        holder.setImageResource(R.id.iv_check, if (item.isSelected) R.drawable.radio_sel else R.drawable.radio_unsel)
    }
}
