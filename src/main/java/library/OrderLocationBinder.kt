/*
 * Binds start and end address views for orders, choosing by appServiceType which end-location
 * views are shown. Each function writes contactAddress to the start view first, then branches on
 * the service type. In the first three functions a missing destination, null or empty, shows the
 * no_destination string in c_ff8a59. The object holds no state, so its functions can be called on
 * every bind, with a model that may be null.
 */
package library

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType

object OrderLocationBinder {

    /**
     * 绑定位置信息到相应的控件
     */
    fun bindDispatchDetail(
        mContext: Context,
        model: DispatchDetailModel?,
        tvStartLoc: TextView,
        vEnd: View,
        tvEndLoc: TextView,
        ivDestination: View?,
    ) {
        tvStartLoc.text = model?.contactAddress
        // Four service types carry an end location on the dispatch detail; a null model matches
        // none of them and falls to the hiding branch.
        if (model?.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
            model?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC ||
            model?.appServiceType == OrderServiceType.SUBSTITUTE_DRIVING ||
            model?.appServiceType == OrderServiceType.DRIVING_CAR
        ) {
            vEnd.visibility = View.VISIBLE
            tvEndLoc.visibility = View.VISIBLE
            // The destination icon is hidden once work has started or ended, e.g. taskStatus
            // "WORK_START", and shown for any other status, including null.
            if (model?.taskStatus == "WORK_START" || model?.taskStatus == "WORK_END") {
                ivDestination?.visibility = View.GONE
            } else {
                ivDestination?.visibility = View.VISIBLE
            }
            // Text color is set in both branches so a view that earlier showed the orange
            // placeholder gets the normal color back.
            if (TextUtils.isEmpty(model?.destination)) {
                tvEndLoc.text = mContext.getString(R.string.no_destination)
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff8a59))
            } else {
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_646464))
                tvEndLoc.text = model?.destination
            }
        } else {
            // Hides the end row, the end text and the optional destination icon together for every
            // other type.
            vEnd.visibility = View.GONE
            tvEndLoc.visibility = View.GONE
            ivDestination?.visibility = View.GONE
        }

    }

    /**
     * 绑定位置信息到相应的控件
     */
    fun bindOrderLocation(
        mContext: Context,
        orderInfoModel: OrderInfoModel?,
        tvStartLoc: TextView,
        vEnd: View,
        tvEndLoc: TextView,
    ) {
        tvStartLoc.text = orderInfoModel?.contactAddress
        // Only the two rescue-with-destination types show the end row here.
        if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
            orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC
        ) {
            vEnd.visibility = View.VISIBLE
            tvEndLoc.visibility = View.VISIBLE
            if (TextUtils.isEmpty(orderInfoModel?.destination)) {
                tvEndLoc.text = mContext.getString(R.string.no_destination)
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff8a59))
            } else {
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_646464))
                tvEndLoc.text = orderInfoModel?.destination
            }
        } else if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION) {
            vEnd.visibility = View.GONE
            tvEndLoc.visibility = View.GONE
        }
    }

    /**
     * 追踪定位位置信息
     */
    fun bindTraceLocation(
        mContext: Context,
        orderInfoModel: OrderInfoModel?,
        tvStartLoc: TextView,
        tvEndLoc: TextView,
        vg: ViewGroup,
    ) {
        tvStartLoc.text = orderInfoModel?.contactAddress
        if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
            orderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC
        ) {
            vg.visibility = View.VISIBLE
            if (TextUtils.isEmpty(orderInfoModel?.destination)) {
                tvEndLoc.text = mContext.getString(R.string.no_destination)
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff8a59))
            } else {
                tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_646464))
                tvEndLoc.text = orderInfoModel?.destination
            }
        } else if (orderInfoModel?.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION) {
            // Without a destination type the group is hidden unless useTraceCar is "1", in which
            // case the destination or the placeholder is shown.
            vg.visibility = View.GONE
            if ("1" == orderInfoModel?.useTraceCar) {
                vg.visibility = View.VISIBLE
                // isNullOrEmpty treats null and "" the same way TextUtils.isEmpty does in the
                // branch above.
                if (orderInfoModel?.destination.isNullOrEmpty()) {
                    tvEndLoc.text = mContext.getString(R.string.no_destination)
                    tvEndLoc.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff8a59))
                } else {
                    tvEndLoc.text = orderInfoModel?.destination
                }
            }
        }
    }

    /**
     * 根据不同的任务类型绑定位置信息到图标和文字的显示上
     */
    fun bindLocationIcons(
        mContext: Context,
        model: OrderInfoModel?,
        ivStartLoc: ImageView,
        ivEndLoc: ImageView,
        tvStartLoc: TextView,
        tvEndLoc: TextView,
    ) {
        // The when has no else branch, so a null model or an unlisted type leaves every icon and
        // text view unchanged, including the start address.
        when (model?.appServiceType) {
            // Types with an end point get both start and end icons and both addresses.
            OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION,
            OrderServiceType.SUBSTITUTE_DRIVING,
            OrderServiceType.DRIVING_CAR,
            -> {
                ivStartLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_start_location))
                ivEndLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_end_location))

                tvStartLoc.text = model?.contactAddress
                tvEndLoc.visibility = View.VISIBLE
                ivEndLoc.visibility = View.VISIBLE
                tvEndLoc.text = model?.destination
            }
            // Single-location types hide the end views and show only the contact address with the
            // start_rescus icon.
            OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION, OrderServiceType.RISK_SURVERY -> {
                tvEndLoc.visibility = View.GONE
                ivEndLoc.visibility = View.GONE
                tvStartLoc.text = model?.contactAddress
                ivStartLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_rescus))
            }
            // These two types differ from CAR_INSPECTION_OFFLINE only in the start icon,
            // start_store rather than start_accept.
            OrderServiceType.SECURITY_CHECK,
            OrderServiceType.CAR_INSPECTION_SELF_DRIVE,
            -> {
                ivStartLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_store))
                tvStartLoc.text = model?.contactAddress
                tvEndLoc.visibility = View.GONE
                ivEndLoc.visibility = View.GONE
            }

            OrderServiceType.CAR_INSPECTION_OFFLINE -> {
                ivStartLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_accept))
                tvStartLoc.text = model?.contactAddress
                tvEndLoc.visibility = View.GONE
                ivEndLoc.visibility = View.GONE
            }

            // Online inspection shows both ends with car icons, start_car and end_car.
            OrderServiceType.CAR_INSPECTION_ONLINE -> {
                ivStartLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.start_car))
                ivEndLoc.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.end_car))

                tvStartLoc.text = model?.contactAddress
                tvEndLoc.visibility = View.VISIBLE
                ivEndLoc.visibility = View.VISIBLE
                tvEndLoc.text = model?.destination
            }
        }
    }

}
