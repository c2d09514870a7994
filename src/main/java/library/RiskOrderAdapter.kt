package library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel

/**
 * Rows of the risk survey orders: product, state, order number, address and appointment.
 */
class RiskOrderAdapter : BaseQuickAdapter<RiskOrderDetailRespModel, BaseViewHolder>(R.layout.item_risk_order) {

    override fun convert(holder: BaseViewHolder, item: RiskOrderDetailRespModel) {
        holder.setText(R.id.tv_product_type, item.productName)
            .setText(R.id.tv_order_status, item.taskStatusDesc)
            .setText(R.id.tv_order_no, item.orderNo)
            .setText(R.id.tv_location, item.contactAddress)
            .setText(R.id.tv_appointment_time, item.appointmentTime)
            .setGone(R.id.tv_appointment_time, item.appointmentTime.isNullOrEmpty())
    }
}
