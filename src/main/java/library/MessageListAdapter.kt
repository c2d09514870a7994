package library

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.MsgModel

class MessageListAdapter : cb<MsgModel, nb>(R.layout.item_msg_list) {

    /**
     * Every bind sets all three texts, both colors and the dot's visibility in both branches, so a
     * recycled row never keeps the read or unread look of the item it showed before.
     */
    override fun X(helper: nb, item: MsgModel) {
        val vRed = helper.T<View>(R.id.v_msg_red)
        val tvType = helper.T<TextView>(R.id.tv_msg_type)
        val tvTime = helper.T<TextView>(R.id.tv_time)
        val tvDesc = helper.T<TextView>(R.id.tv_msg_des)
        tvTime.text = item.createTime
        tvType.text = item.msgTitle
        tvDesc.text = item.content
        if (item.hasRead) {
            vRed.visibility = View.GONE
            tvType.setTextColor(ContextCompat.getColor(y, R.color.c_787878))
            tvDesc.setTextColor(ContextCompat.getColor(y, R.color.c_787878))
        } else {
            vRed.visibility = View.VISIBLE
            tvType.setTextColor(ContextCompat.getColor(y, R.color.gray_38))
            tvDesc.setTextColor(ContextCompat.getColor(y, R.color.gray_38))
        }
    }
}
