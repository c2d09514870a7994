/*
 * Binds each KvsModel item to an item_refuse row, with the value as the title, a radio icon chosen
 * by the selection flag, and a divider line. The divider shows on every row except the last one.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel

class CancelReasonAdapter2 : BaseQuickAdapter<CancelReasonResModel.KvsModel, BaseViewHolder>(R.layout.item_refuse) {
    override fun convert(helper: BaseViewHolder, item: CancelReasonResModel.KvsModel) {
        helper.setText(R.id.tv_title, item.value)
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val line = helper.getView<View>(R.id.line)
        // Both icon branches are set because rows are recycled, and a reused row would otherwise
        // keep the previous item's icon.
        if (item.isSelected) {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_sel))
        } else {
            ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_unsel))
        }

        // indexOf searches by equality, so when items are equal the first match decides. In a
        // 3-item list, only the item found at index 2 hides its line.
        if (data.indexOf(item) == data.size - 1) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }
    }
}
