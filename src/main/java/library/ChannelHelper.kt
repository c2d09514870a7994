package library

import android.content.Context
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper

/**
 * Channel-company codes and the rules of single channels.
 */
object ChannelHelper {
    const val CHANGAN = "CHANGAN"
    const val CHANGCHENG = "CHANGCHENG"
    const val PARTNER = "PARTNER"
    /** Company (fleet) customers, whose dispatch page shows their own contact. */
    const val COMPANY = "COMPANY"
    /** The insurer whose photo pages ask for the car number and the lit dashboard. */
    const val HUAAN = "HUAAN"

    /**
     * This is exact equality, so null gives false.
     */
    @JvmStatic fun isChangan(channelCompanyNo: String?) = channelCompanyNo == CHANGAN
    @JvmStatic fun isCompanyChannel(channelCompanyNo: String?) = channelCompanyNo == COMPANY
    /** Changcheng orders open their detail only after the take tip (see [isSpecialModel]). */
    @JvmStatic fun isSpecialChannel(channelCompanyNo: String?) = channelCompanyNo == CHANGCHENG
    /** A Changcheng order names the car model it is for; the tip is shown for those. */
    @JvmStatic fun isSpecialModel(modelName: String?) = !modelName.isNullOrEmpty()
    /**
     * Both checks compare to HUAAN, so they are always true together.
     */
    @JvmStatic fun isCarNoCompany(channelCompanyNo: String?) = channelCompanyNo == HUAAN
    @JvmStatic fun isDashboardTipCompany(channelCompanyNo: String?) = channelCompanyNo == HUAAN

    /** Changcheng orders remind the worker, once the order is taken, to serve it in time. */
    @JvmStatic
    fun showTakeTip(context: Context, channelCompanyNo: String?, modelName: String?) {
        if (channelCompanyNo == CHANGCHENG) {
            // A null model name appends nothing. Other channels show no tip.
            WindowTipHelper.changchengPosReditTip(context, context.getString(R.string.changcheng_take_order_tip) + (modelName ?: ""))
        }
    }
}
