/*
 * Binds each MeDetailModel row into the item_me layout: loads the user picture as a circle with a
 * fallback drawable, shows the name and company, and shows the completion rate as a whole-number
 * percentage.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.ImageView
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.widget.button.CommonShapeButton
import java.math.BigDecimal

class MeDetailAdapter :BaseQuickAdapter<MeDetailModel, BaseViewHolder>(R.layout.item_me){
    override fun convert(helper: BaseViewHolder, item: MeDetailModel) {
       val iv_user_icon = helper.getView<ImageView>(R.id.iv_user_icon)
        val csb_score = helper.getView<CommonShapeButton>(R.id.csb_score)
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val tv_company = helper.getView<TextView>(R.id.tv_company)
        ImageLoader2.loadCircleWithError(context, item.picUrl,iv_user_icon,R.drawable.me_touxiang)
        tv_name.text = item.userName
        tv_company.text = "所属公司：${item.companyShortName}"
        // completeRate is a fraction: 0.875 times 100 gives 87.5, and setScale(0, 4) rounds half
        // up to 88, shown after the label followed by a percent sign.
        csb_score.text = "完成率${BigDecimal(item.completeRate*100).setScale(0,4)}%"
    }
}
