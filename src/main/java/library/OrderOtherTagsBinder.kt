/*
 * Order helpers that classify an order by comparing its service-type or business-type string
 * against OrderServiceType constants. They also check a date string and choose an aggregation icon
 * for an ImageView from an order's tag list. Each classification is a plain string comparison, so
 * a value that matches no constant gives false.
 */
package library

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType

object OrderOtherTagsBinder {

    /**
     * Only the two accident-rescue constants match, and null or any other value returns false.
     */
    fun isAccidentRescueType(appServiceType: String?): Boolean {
        if (appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION || appServiceType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION) {
            return true
        }
        return false
    }

    /**
     * Covers only the two plain rescue types and none of the accident types.
     */
    fun isRescueOrder(orderInfo: OrderInfoModel): Boolean {
        return orderInfo.appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION || orderInfo.appServiceType == OrderServiceType.RESCUE_NO_DESTINATION
    }

    /**
     * Matches the union of the constants in isAccidentRescueType and isBasicRescueType.
     */
    fun isAnyRescueType(appServiceType: String): Boolean {
        return appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_NO_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC
    }

    /**
     * Includes RESCUE_ACCIDENT_PAIC despite the method's name, but excludes the other two accident
     * types.
     */
    fun isBasicRescueType(appServiceType: String): Boolean {
        return appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_NO_DESTINATION ||
                appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC
    }

    fun isValidDateTime(timeStr: String?): Boolean {
        try {
            // Parses with the pattern "yyyy-MM-dd HH:mm"; any exception from parsing counts as
            // invalid, and a result of zero or less is rejected too.
            val time = DateUtils2.parseToMillis(timeStr, "yyyy-MM-dd HH:mm")
            return time > 0
        } catch (e: Exception) {
            return false
        }
    }

    fun showPolymerizeIcon(context: Context, tags: List<String>?, iv: ImageView) {
        if (tags != null) {
            // The icon is shown first and then hidden again below if no known tag is present.
            iv.setVisibility(View.VISIBLE)
            // Tags are checked in order, so when a list holds several known tags, the first match
            // sets the icon; for example, DISPATCH_POLYMERIZE wins over the others.
            if (tags.contains("DISPATCH_POLYMERIZE")) {
                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pingan_juhe))
            } else if (tags.contains("DISPATCH_POLYMERIZA_CICP")) {
                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.zh_juhe))
            } else if (tags.contains("DISPATCH_CIAS_POLYMERIZE")) {
                iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.juhe2))
            } else {
                iv.setVisibility(View.GONE)
            }
        } else {
            // Null tags hide the icon, and an empty list reaches the inner else, which gives the
            // same result.
            iv.setVisibility(View.GONE)
        }
    }

    fun isStoreOrder(orderInfo: OrderInfoModel?): Boolean {
        // A null order or a null businessType compares unequal and gives false.
        return "STORE" == orderInfo?.businessType
    }
}
