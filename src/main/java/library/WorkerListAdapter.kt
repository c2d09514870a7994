/*
 * Fills each service-person row of item_service_person from a Worker: name, mobile, a colored
 * dispatch-status badge, an online-status label and today's online time.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerListResModel
import com.noober.background.drawable.DrawableCreator

class WorkerListAdapter : BaseQuickAdapter<WorkerListResModel.Worker, BaseViewHolder>(R.layout.item_service_person) {

    override fun convert(helper: BaseViewHolder, item: WorkerListResModel.Worker) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvPhone = helper.getView<TextView>(R.id.tv_phone)
        val tvOrderStatus = helper.getView<TextView>(R.id.tv_order_status)
        val tvAppStatus = helper.getView<TextView>(R.id.tv_app_status)
        val tvAppOnlineTime = helper.getView<TextView>(R.id.tv_app_online_time)

        tvName.text = item?.name
        tvPhone.text = item?.mobile
        // A 3 dp corner radius converted to pixels, shared by all three badge backgrounds built
        // below.
        val cornerRadius: Int = DimenUtils.dp2px(3)
        // workStatus 0 shows "停单" (stopped taking orders) on c_999999, 1 shows "空闲" (idle) on
        // c_5ec360, and 2 shows "忙碌" (busy) on c_f32222; any other value or null sets neither text
        // nor background, so a recycled row keeps what it showed before.
        when (item?.workStatus) {
            0 -> {
                tvOrderStatus.text = "停单"
                tvOrderStatus.background =
                    DrawableCreator.Builder()
                        .setCornersRadius(cornerRadius.toFloat())
                        .setSolidColor(ContextCompat.getColor(context, R.color.c_999999))
                        .build()
            }
            1 -> {
                tvOrderStatus.text = "空闲"
                tvOrderStatus.background =
                    DrawableCreator.Builder()
                        .setCornersRadius(cornerRadius.toFloat())
                        .setSolidColor(ContextCompat.getColor(context, R.color.c_5ec360))
                        .build()
            }
            2 -> {
                tvOrderStatus.text = "忙碌"
                tvOrderStatus.background =
                    DrawableCreator.Builder()
                        .setCornersRadius(cornerRadius.toFloat())
                        .setSolidColor(ContextCompat.getColor(context, R.color.c_f32222))
                        .build()
            }
        }

        // onlineStatus 0 shows "离线" (offline) in gray_38 and 1 shows "在线" (online) in c_5ec360;
        // other values leave the label as it was.
        when (item?.onlineStatus) {
            0 -> {
                tvAppStatus.setTextColor(ContextCompat.getColor(context, R.color.gray_38))
                tvAppStatus.text = "离线"
            }
            1 -> {
                tvAppStatus.setTextColor(ContextCompat.getColor(context, R.color.c_5ec360))
                tvAppStatus.text = "在线"
            }
        }
        // todayOnlineTime is shown as given, with no formatting.
        tvAppOnlineTime.text = item?.todayOnlineTime

    }

}
