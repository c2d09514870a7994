/*
 * Binds each ScanCodeResModel to one row of the check-QR-code list, filling five text views. It
 * shows the car number or phone, the right's name, a prefixed end date, the joined product names
 * and the remark.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.ProductInfo
import com.telrirex.vas.lib.module.v2.order.model.ScanCodeResModel

class CheckQrcodeAdapter:BaseQuickAdapter<ScanCodeResModel,BaseViewHolder>(R.layout.item_check_qrcode_first) {
    override fun convert(helper: BaseViewHolder, item: ScanCodeResModel) {
        var         tv_car_no=helper.getView<TextView>(R.id.tv_car_no)
        var         tv_name=helper.getView<TextView>(R.id.tv_name)
        var         tv_time=helper.getView<TextView>(R.id.tv_time)
        var       tv_right_range=helper.getView<TextView>(R.id.tv_right_range)
        var         tv_right_remark=helper.getView<TextView>(R.id.tv_right_remark)
           // The car number takes precedence, and the phone is used only when the car number is
           // null; if both are null this text is not set here.
           if (item.carNo!=null){
            tv_car_no.text=item.carNo
           }else{
               if (item.phone!=null){
                   tv_car_no.text=item.phone
               }
           }
        tv_name.text=item.rightName
        tv_time.text="有效期至"+item.endDate
      // When products is null the range text is left as it was.
      if (item.products!=null){
          tv_right_range.text=joinProductNames(item.products!!)
      }
        tv_right_remark.text=item.remark
    }

    /**
     * Joins the product names with " / " between them, but not after the last one. For example, A,
     * B, C gives "A / B / C", and an empty list gives "".
     */
    private fun joinProductNames(list: List<ProductInfo>): String {
        val stringBuilder = StringBuilder()
        var index = 0; list.forEach {
            stringBuilder.append(it.productName).apply { if (index < list.size - 1) stringBuilder.append(" / ") }; index++
        }

        return stringBuilder.toString()
    }
}
