/*
 * Binds each TaskHistoryResModel row of item_audit_mark, putting processTime into tv_time and
 * remark into tv_des. BaseQuickAdapter calls convert for every row it binds.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.TaskHistoryResModel

/**
 * 审核记录
 */
class TaskHistoryAdapter : BaseQuickAdapter<TaskHistoryResModel, BaseViewHolder>(R.layout.item_audit_mark){

    override fun convert(helper: BaseViewHolder, item: TaskHistoryResModel) {

        val tv_time = helper.getView<TextView>(R.id.tv_time)
        val tv_des = helper.getView<TextView>(R.id.tv_des)

        tv_time.text = item.processTime
        tv_des.text = item.remark
    }
}
