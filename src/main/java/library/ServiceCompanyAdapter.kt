/*
 * Binds each ServiceResModel to a row that shows its name and count, with the text colored by
 * selection.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.ServiceResModel

class ServiceCompanyAdapter: BaseQuickAdapter<ServiceResModel, BaseViewHolder>(R.layout.item_filter_service_company) {
    override fun convert(helper: BaseViewHolder, item: ServiceResModel) {
        val tvNameNum = helper.getView<TextView>(R.id.tv_name_num)
        // A name A with count 3 renders as A (3).
        tvNameNum.text = "${item.name} (${item.count})"
        // Both colors are set explicitly, so a recycled row never keeps the previous item's color.
        if (item.isSelected) {
            tvNameNum.setTextColor(ContextCompat.getColor(context, R.color.c_3399ff))
        } else {
            tvNameNum.setTextColor(ContextCompat.getColor(context, R.color.gray_38))
        }
    }
}
