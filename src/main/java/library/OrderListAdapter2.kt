package library

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderListType

/**
 * Order rows of the order hall and the work list; orderType (0, none, to 4) is the row type. listType
 * picks the buttons: refuse and take in the hall; phone, cancel and appointment change while the
 * order is dealt with; re-submit for audit when the audit sent it back.
 */
class OrderListAdapter2(datas: MutableList<OrderInfoModel> = mutableListOf()) :
    BaseMultiItemQuickAdapter<OrderInfoModel, BaseViewHolder>(datas) {

    init {
        // Types 0 to 4 all share one layout, so rows differ only by what convert binds.
        for (type in 0..4) addItemType(type, R.layout.item_order_list)
        // Registered so these buttons reach the adapter's child click listener; each row hides the
        // ones that don't apply.
        addChildClickViewIds(
            R.id.tv_refuse, R.id.tv_accept_order, R.id.tv_phone, R.id.tv_cancel,
            R.id.tv_modify_time, R.id.tv_tishen_order
        )
    }

    override fun convert(holder: BaseViewHolder, item: OrderInfoModel) {
        val hall = item.listType == OrderListType.ORDER_HALL
        val dealing = item.listType == OrderListType.ORDER_DEALING
        // Product falls back to the category name, and status to taskStatusDesc, when the first
        // value is null. The re-submit button follows orderStatus alone, whatever the listType.
        // Modify time also needs an appointment time.
        holder.setText(R.id.tv_product_type, item.productName ?: item.productCategoryName)
            .setText(R.id.tv_order_status, item.orderStatusName ?: item.taskStatusDesc)
            .setText(R.id.tv_order_no, item.orderNo)
            .setText(R.id.tv_car_no, item.carNo)
            .setText(R.id.tv_location, item.contactAddress)
            .setText(R.id.tv_end_location, item.destination)
            .setGone(R.id.tv_end_location, item.destination.isNullOrEmpty())
            .setGone(R.id.tv_refuse, !hall)
            .setGone(R.id.tv_accept_order, !hall)
            .setGone(R.id.tv_phone, !dealing)
            .setGone(R.id.tv_cancel, !dealing)
            .setGone(R.id.tv_modify_time, !dealing || item.appointmentTime.isNullOrEmpty())
            .setGone(R.id.tv_tishen_order, !OrderStatusChecker.isReturnStatus(item.orderStatus))
    }
}
