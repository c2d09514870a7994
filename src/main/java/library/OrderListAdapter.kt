/*
 * Fills each order row of the item_security_list layout from a QueryOrderResModel: category,
 * store, status, car number, contact phone and booking time.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.QueryOrderResModel

class OrderListAdapter : BaseQuickAdapter<QueryOrderResModel, BaseViewHolder>(R.layout.item_security_list) {

    override fun convert(helper: BaseViewHolder, item: QueryOrderResModel) {
        val tvProductNameV = helper.getView<TextView>(R.id.tv_product_type)
        val ivVip = helper.getView<ImageView>(R.id.iv_vip)
        val tvStatusDes = helper.getView<TextView>(R.id.tv_status_des)
        val tvCompanyName = helper.getView<TextView>(R.id.tv_company_name)
        val tvCarNoV = helper.getView<TextView>(R.id.tv_car_no_v)
        val tvContactV = helper.getView<TextView>(R.id.tv_contact_phone_v)
        val tvYuyueTimeV = helper.getView<TextView>(R.id.tv_yuyue_time_v)
        // Registers tv_take_order so taps on it reach the adapter's item child click listener.
        helper.addOnClickListener(R.id.tv_take_order)
        tvProductNameV.text = item.productCategoryName
        // Only the string "1" shows the VIP icon; any other value or null hides it, and setting
        // GONE explicitly keeps a recycled row from showing an earlier order's icon.
        if ("1" == item.vipCompany) {
            ivVip.visibility = View.VISIBLE
        } else {
            ivVip.visibility = View.GONE
        }
        tvCarNoV.text = item.carNo
        tvCompanyName.text = item.storeName
        tvStatusDes.text = item.taskStatusDesc
        tvContactV.text = item.contactPhone
        tvYuyueTimeV.text = item.bookingTime
    }

}
