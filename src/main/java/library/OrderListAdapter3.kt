/*
 * Fills a mixed order-history list where type 1 rows show a month with its order count and type 2
 * rows show one order. Each type maps to its own layout in init, and convert switches on the
 * holder's view type to pick which fields to fill. An order row shows product, customer tags,
 * start and end addresses, taken date, status text and colour, company, car number, order number,
 * and creation and audit times. Both attach hooks hand this adapter and view type 1 to SpanUtils.
 */
package library

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.MyOrderV2ShowModel
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType

class OrderListAdapter3(datas: MutableList<MyOrderV2ShowModel>) : BaseMultiItemQuickAdapter<MyOrderV2ShowModel, BaseViewHolder>(datas) {

    init {
        // 1：月度统计，2：订单
        addItemType(1, R.layout.item_my_order_1)
        addItemType(2, R.layout.item_my_order_list)
    }


    /**
     * Null and empty both show " -" with a leading space, the same text used for the missing
     * create and audit times.
     */
    private fun setTextOrDash(str: String?, view: TextView) {
        if (str == null || str.isEmpty())
            view.text = " -"
        else
            view.text = str

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Passes view type 1, the monthly summary row, along with the holder.
        SpanUtils.onViewAttachedToWindow(holder, this@OrderListAdapter3, 1)
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        SpanUtils.onAttachedToRecyclerView(recyclerView, this@OrderListAdapter3, 1)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MyOrderV2ShowModel) {
        // A view type other than 1 or 2 leaves the row's views as they were.
        when (helper.itemViewType) {
            2 -> {
                val bean = item.orderInfoModel
                val tv_product_type = helper.getView<TextView>(R.id.tv_product_type)
                val iv_zhizun = helper.getView<TextView>(R.id.iv_zhizun)
                val iv_vip = helper.getView<ImageView>(R.id.iv_vip)
                val iv_juhe = helper.getView<ImageView>(R.id.iv_juhe)
                val taken_time = helper.getView<TextView>(R.id.tv_taken_time)
                val tv_time = helper.getView<TextView>(R.id.tv_time)
                val start_dot_iv = helper.getView<ImageView>(R.id.iv_start_location)
                val end_dot_iv = helper.getView<ImageView>(R.id.iv_end_location)
                val start_address_tv = helper.getView<TextView>(R.id.tv_location)
                val end_address_tv = helper.getView<TextView>(R.id.tv_end_location)
                val providerCompanyName = helper.getView<TextView>(R.id.tv_service_company)
                val tv_car_no = helper.getView<TextView>(R.id.tv_car_no)
                val tv_order_no = helper.getView<TextView>(R.id.tv_order_no)
                val tv_order_create_time = helper.getView<TextView>(R.id.tv_order_create_time)
                val tv_order_audit_time = helper.getView<TextView>(R.id.tv_order_audit_time)
                tv_product_type.text = bean?.productCategoryName
                OrderLocationBinder.bindLocationIcons(context, bean, start_dot_iv, end_dot_iv, start_address_tv, end_address_tv)

                // The ZV check runs first, so an order carrying both tags shows "至尊VIP"; with
                // neither tag the label is hidden.
                if (OrderStatusChecker.isVipZvCustomer(bean?.orderTags)) {
                    iv_zhizun.visibility = View.VISIBLE
                    iv_zhizun.text = "至尊VIP"
                } else if (OrderStatusChecker.isVipBcCustomer(bean?.orderTags)) {
                    iv_zhizun.visibility = View.VISIBLE
                    iv_zhizun.text = "黑钻客户"
                } else {
                    iv_zhizun.visibility = View.GONE
                }

                // vipCompany is compared as the string "1"; null or any other value hides the
                // icon.
                if ("1" == bean?.vipCompany) {
                    iv_vip.visibility = View.VISIBLE
                } else {
                    iv_vip.visibility = View.GONE
                }

                OrderOtherTagsBinder.showPolymerizeIcon(context, bean?.otherTags, iv_juhe)
                start_address_tv.text = bean?.contactAddress
                // The end row hides only when both destAreaName and destination are empty; if only
                // destAreaName is set, the row shows with destination as its text.
                if (TextUtils.isEmpty(bean?.destAreaName) && TextUtils.isEmpty(bean?.destination)) {
                    end_address_tv.visibility = View.GONE
                    end_dot_iv.visibility = View.GONE
                } else {
                    end_address_tv.visibility = View.VISIBLE
                    end_dot_iv.visibility = View.VISIBLE
                    end_address_tv.text = bean?.destination
                }
                // The parsed taken time is shown with the yyyy-MM-dd pattern, so any time of day
                // is dropped.
                taken_time.text = DateUtils2.format(DateUtils2.parse(item.orderInfoModel.takenTime), "yyyy-MM-dd")
                val orderStatus = item.orderInfoModel.orderStatus
                // PROCESSING and both return statuses share one colour, CANCEL and the fallback
                // share the other; any status not listed here shows "服务完成".
                if (orderStatus == OrderStatusType.PROCESSING) {
                    tv_time.text = "处理中"
                    tv_time.setTextColor(ContextCompat.getColor(context, R.color.c_3399ff))
                } else if (orderStatus == OrderStatusType.CANCEL) {
                    tv_time.text = "已取消"
                    tv_time.setTextColor(ContextCompat.getColor(context, R.color.c_787878))
                } else if (orderStatus == OrderStatusType.AUDIT_RETURN || orderStatus == OrderStatusType.SETTLEMENT_RETURN) {
                    tv_time.text = "审核退回"
                    tv_time.setTextColor(ContextCompat.getColor(context, R.color.c_3399ff))
                } else {
                    tv_time.text = "服务完成"
                    tv_time.setTextColor(ContextCompat.getColor(context, R.color.c_787878))
                }
                providerCompanyName.text = bean?.providerCompanyName
                setTextOrDash(bean?.carNo, tv_car_no)
                setTextOrDash(bean?.orderNo, tv_order_no)
                // Unlike setTextOrDash, this writes " -" back into the model itself, so the bean
                // keeps that text after binding.
                if (bean?.createTime.isNullOrEmpty()) {
                    bean?.createTime = " -"
                }
                tv_order_create_time.text = "下单时间:" + bean?.createTime


                if (bean?.auditPassTime.isNullOrEmpty()) {
                    bean?.auditPassTime = " -"
                }
                tv_order_audit_time.text = "审核时间:" + bean?.auditPassTime
            }
            // The count is wrapped with the order unit, e.g. count 5 shows "(5单)".
            1 -> {
                val month_tv = helper.getView<TextView>(R.id.tv_month)
                val count_tv = helper.getView<TextView>(R.id.tv_count)
                month_tv.text = item.statsInfoModel.month
                count_tv.text = "(" + item.statsInfoModel.count + "单)"
            }

        }
    }
}
