/*
 * Binds each MsgModel into an item_msg_list row for a BaseQuickAdapter list. It copies the
 * creation time, title and content into three text views. The read flag then decides whether the
 * red marker view is shown, and which of two color resources the title and content use.
 */
package library

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.MsgModel

class MessageListAdapter : BaseQuickAdapter<MsgModel, BaseViewHolder>(R.layout.item_msg_list) {

    override fun convert(helper: BaseViewHolder, item: MsgModel) {
        val vRed = helper.getView<View>(R.id.v_msg_red)
        val tvType = helper.getView<TextView>(R.id.tv_msg_type)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvDesc = helper.getView<TextView>(R.id.tv_msg_des)
        tvTime.text = item.createTime
        tvType.text = item.msgTitle
        tvDesc.text = item.content
        // Both branches set the marker visibility and both text colors, so a recycled row never
        // keeps the read state of the item it showed before.
        if (item.hasRead) {
            vRed.visibility = View.GONE
            tvType.setTextColor(ContextCompat.getColor(context, R.color.c_787878))
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.c_787878))
        } else {
            vRed.visibility = View.VISIBLE
            tvType.setTextColor(ContextCompat.getColor(context, R.color.gray_38))
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.gray_38))
        }
    }
}
