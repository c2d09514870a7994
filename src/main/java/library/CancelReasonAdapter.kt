/*
 * Binds cancel-reason options to rows that show the option text, a radio icon for the selected
 * state and a divider line.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.CancelReasonResModel

class CancelReasonAdapter : BaseQuickAdapter<CancelReasonResModel.KvsModel, BaseViewHolder>(R.layout.item_cancel) {



    override fun convert(helper: BaseViewHolder, item: CancelReasonResModel.KvsModel) {
        helper.setText(R.id.tv_title, item.value)
        val iv = helper.getView<ImageView>(R.id.iv_icon)
        val line = helper.getView<View>(R.id.line)
        if (item.isSelected) {
            iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_sel))
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_unsel))
        }
        // indexOf finds the first equal item, and only the last row hides its divider; with 3
        // items, row index 2 gets INVISIBLE, which keeps its space in the layout.
        val indexOf =  data.indexOf(item)
        if (indexOf == data.size -1) {
            line.visibility = View.INVISIBLE
        } else {
            line.visibility = View.VISIBLE
        }

    }
}
