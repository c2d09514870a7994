/*
 * Binds one dispatch-order row per DispatchDetailModel in a BaseQuickAdapter list. convert first
 * fills the fixed parts of the row: product label, accident and VIP tags, plate, booking and
 * payment labels, card background and start and end locations. It then branches on taskStatus to
 * choose which button rows show, what the chronometer displays and which child views report
 * clicks. Only the DISPATCH_WAIT state starts a running timer, through startCountdown and
 * formatDuration, seeded by elapsedSecondsSince; cancelled and finished rows stop it. Rows are
 * recycled, so any view a branch leaves untouched keeps whatever an earlier item set on it.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.widget.tv.MyChronometer
import com.noober.background.drawable.DrawableCreator
import java.util.Formatter

class DispatchOrderAdapter :
    BaseQuickAdapter<DispatchDetailModel, BaseViewHolder>(R.layout.item_dispatchorder_list) {

    override fun convert(helper: BaseViewHolder, item: DispatchDetailModel) {
        val tvProductType: TextView = helper.getView(R.id.tv_product_type)
        val tvShiguType: TextView = helper.getView(R.id.tv_shigu_type)
        val ivZhizun: TextView = helper.getView(R.id.iv_zhizun)
        val ivVip: ImageView = helper.getView(R.id.iv_vip)
        val ivJuhe: ImageView = helper.getView(R.id.iv_juhe)
        val tvStartLocation: TextView = helper.getView(R.id.tv_map_start_location)
        val tvEndLocation: TextView = helper.getView(R.id.tv_map_end_location)
        val vEndLocation: View = helper.getView(R.id.v_end_location)
        val tvCarNo: TextView = helper.getView(R.id.tv_car_no)
        val tvCarNoLabel1: TextView = helper.getView(R.id.tv_car_no_lb_1)
        val tvCarNoLabel2: TextView = helper.getView(R.id.tv_car_no_lb_2)
        val chronometer: MyChronometer = helper.getView(R.id.chronometer)
        val llRightTop: LinearLayout = helper.getView(R.id.ll_rightTop)
        val clLocationInfo: ConstraintLayout = helper.getView(R.id.cl_location_info)
        val llBtn1: View = helper.getView(R.id.ll_btn_1)
        val llBtn2: View = helper.getView(R.id.ll_btn_2)
        val llBtnPhone: View = helper.getView(R.id.ll_btn_phone)
        val tvServicing: TextView = helper.getView(R.id.tv_update_dispatch)
        val tvPhoneCustomer: TextView = helper.getView(R.id.tv_phone_custom)
        val tvPhoneRemote: TextView = helper.getView(R.id.tv_phone_driver)
        val ivMapTrance: ImageView = helper.getView(R.id.iv_start_look_map)

        // 产品分类
        if (item?.isPaicOrder == 1){
            // When isPaicOrder is 1, a fixed prefix goes before the category name; any other
            // value, null included, shows the name alone.
            tvProductType.text = "平安|"+item?.productCategoryName
        }else{
            tvProductType.text = item?.productCategoryName
        }
        // 是否是事故
        when (OrderStateHelper.getAccidentType(item)) {
            0 -> {
                tvShiguType.setVisibility(View.GONE)
            }
            1 -> {
                tvShiguType.setVisibility(View.VISIBLE)
                tvShiguType.text = "[非事故]"
            }
            2 -> {
                tvShiguType.setVisibility(View.VISIBLE)
                tvShiguType.text = "[事故]"
            }
            else -> {
            }
        }
        // The first matching tag wins, so a row with both tags shows only the first label, because
        // one TextView carries both.
        if (OrderStatusChecker.isVipZvCustomer(item?.orderTags)) {//至尊VIP
            ivZhizun.setVisibility(View.VISIBLE)
            ivZhizun.text = "至尊VIP"
        } else if (OrderStatusChecker.isVipBcCustomer(item?.orderTags)) {//黑钻客户
            ivZhizun.setVisibility(View.VISIBLE)
            ivZhizun.text = "黑钻客户"
        } else {
            ivZhizun.setVisibility(View.GONE)
        }
        // vipCompany must equal the string "1" exactly; anything else, null included, hides the
        // icon and uses the gray_38 title colour.
        if ("1" == item?.vipCompany) {
            ivVip.setVisibility(View.VISIBLE)
            tvProductType.setTextColor(ContextCompat.getColor(context, R.color.c_f32222))
        } else {
            ivVip.setVisibility(View.GONE)
            tvProductType.setTextColor(ContextCompat.getColor(context, R.color.gray_38))
        }
        OrderOtherTagsBinder.showPolymerizeIcon(context,item?.otherTags,ivJuhe)

        //Car no label
        setCarNoLabel(item?.carNo, tvCarNo)

        // With no appointment time, neither label is written and label 1 keeps its previous text;
        // a parsed value above zero picks R.string.yuyue, otherwise R.string.shishi.
        if (!item?.appointmentTime.isNullOrEmpty()) {
            if (DateUtils2.parseDateTime(item?.appointmentTime, "yyyy-MM-dd HH:mm") > 0) {
                tvCarNoLabel1.text = context.getString(R.string.yuyue)
            } else {
                tvCarNoLabel1.text = context.getString(R.string.shishi)
            }
        }
        tvCarNoLabel2.text = item?.appOrderPayType
        //卡片样式
        applyCardStyle(clLocationInfo, true)
        //map location
        OrderLocationBinder.bindDispatchDetail(
            context,
            item,
            tvStartLocation,
            vEndLocation,
            tvEndLocation,
            null
        )
        // Statuses not listed fall to the empty else branch and change no buttons, timer or click
        // registrations.
        when (item?.taskStatus) {
            "CANCEL", "CANCEL_FEE" -> {
                llBtn1.setVisibility(View.GONE)
                llBtn2.setVisibility(View.GONE)
                // Stopping the timer and clearing its tick listener keeps a row recycled from a
                // waiting order from overwriting the fixed text on a later tick.
                chronometer.stop()
                chronometer.setOnChronometerTickListener(null)
                chronometer.setText("已取消")
            }
            "ARRIVE", "CANCELING_FEE", "CANCELING", "START", "TAKE_WAIT", "TAKE", "WORK_START", "WORK_END" -> {
                llBtn1.setVisibility(View.GONE)
                llBtn2.setVisibility(View.VISIBLE)
                llBtnPhone.setVisibility(View.VISIBLE)
                ivMapTrance.setVisibility(View.GONE)
                // In the EXE_ORDER list the button is relabelled without changing its visibility;
                // in other lists it shows only when canAuditCancel allows it.
                if (DispatchOrderListType.EXE_ORDER == item?.listType) {
                    tvServicing.setText("改派")
                } else {
                    if (OrderStateHelper.canAuditCancel(item?.orderStatus, item?.isCancelAudit)) {
                        tvServicing.setVisibility(View.VISIBLE)
                        tvServicing.setText("审核")
                    } else {
                        tvServicing.setVisibility(View.GONE)
                    }
                }
                chronometer.setText(item?.taskStatusName)
                // An empty or null contact or driver name blanks the label instead of showing
                // empty parentheses.
                if (!TextUtils.isEmpty(item?.contactName)) {
                    tvPhoneCustomer.text = "联系客户(" + item?.contactName + ')'
                } else {
                    tvPhoneCustomer.text = ""
                }
                if (!TextUtils.isEmpty(item?.workerName)) {
                    tvPhoneRemote.text = "联系司机(" + item?.workerName + ')'
                } else {
                    tvPhoneRemote.text = ""
                }
                // Registering these ids routes taps on the three child views to the adapter's
                // item-child click handling.
                helper.addOnClickListener(R.id.tv_update_dispatch)
                helper.addOnClickListener(R.id.tv_phone_custom)
                helper.addOnClickListener(R.id.tv_phone_driver)
            }
            "DISPATCH_WAIT" -> {
                llBtn1.setVisibility(View.VISIBLE)
                llBtn2.setVisibility(View.GONE)
                llBtnPhone.setVisibility(View.GONE)
                // The timer starts from the seconds already passed since taskCreateTime and counts
                // up from there.
                val elapsedTime = elapsedSecondsSince(item?.taskCreateTime)
                startCountdown(chronometer, elapsedTime)
                helper.addOnClickListener(R.id.tv_modify_time)
                helper.addOnClickListener(R.id.tv_cancel)
                helper.addOnClickListener(R.id.tv_dispatch)

                // 服务类型
                val appServiceType = item!!.appServiceType
                // Only rescue service types show the map icon and make the start location and the
                // icon clickable.
                if (OrderOtherTagsBinder.isAnyRescueType(appServiceType)
                ) {
                    ivMapTrance.setVisibility(View.VISIBLE)
                    helper.addOnClickListener(R.id.tv_map_start_location)
                    helper.addOnClickListener(R.id.iv_start_look_map)
                }

            }
            "FINISH" -> {
                llBtn1.setVisibility(View.GONE)
                llBtn2.setVisibility(View.GONE)
                chronometer.stop()
                chronometer.setOnChronometerTickListener(null)
                chronometer.setText("已完成")
            }
            else -> {
            }
        }
    }

    /**
     * Null and empty plates both show a dash after the label.
     */
    private fun setCarNoLabel(carNo: String?, tvCarNo: TextView) {
        if (carNo == null || carNo.isEmpty()) {
            tvCarNo.text = "车牌号码：-"
        } else {
            tvCarNo.text = "车牌号码：" + carNo
        }
    }

    /**
     * Pads the view 12dp on every side and gives it a solid background with 4dp corners; with
     * isCard false nothing changes.
     */
    private fun applyCardStyle(clLocationInfo: ViewGroup, isCard: Boolean) {
        val radiusPx = RadiusConverter.dpToPx(12f)
        val radiusPxBg = RadiusConverter.dpToPx(4f)
        if (isCard) {
            val bgDrawable = DrawableCreator.Builder()
                .setCornersRadius(radiusPxBg.toFloat())
                .setSolidColor(ContextCompat.getColor(clLocationInfo.context, R.color.c_edf5f5))
                .build()
            clLocationInfo.setPadding(radiusPx, radiusPx, radiusPx, radiusPx)
            clLocationInfo.background = bgDrawable
        }

    }

    /**
     * Counts up, not down: the tick count lives in a one-element array that the listener updates,
     * and each tick shows startSeconds plus the ticks so far. For example, startSeconds 125 after
     * two ticks shows 127 seconds as 00时02分07秒.
     */
    private fun startCountdown(chronometer: MyChronometer, startSeconds: Long) {
        val currentTime = LongArray(1)
        chronometer.setOnChronometerTickListener { chrono ->
            currentTime[0]++
            val totalSeconds = startSeconds + currentTime[0]
            chronometer.setText(formatDuration(totalSeconds))
        }
        chronometer.base = System.currentTimeMillis()
        // The text is blanked so the row shows nothing until the first tick writes the formatted
        // time.
        chronometer.setText("")
        chronometer.start()
    }

    /**
     * Splits the seconds into hours, minutes and seconds with two digits each, and hours do not
     * wrap at 24. For example, 3725 gives 01时02分05秒 and 90000 gives 25时00分00秒.
     */
    fun formatDuration(totalSeconds: Long): String {
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        return Formatter().format("%02d时%02d分%02d秒", hours, minutes, seconds).toString()
    }

    /**
     * Returns 0 for a null or empty time. Otherwise it returns the whole seconds between the
     * parsed time and now, truncated by integer division, so a time in the future gives a negative
     * count.
     */
    private fun elapsedSecondsSince(taskCreateTime: String?): Long {
        if (TextUtils.isEmpty(taskCreateTime)) return 0

        val taskTimeMillis = DateUtils2.parseTimeMillis(taskCreateTime!!)
        val currentTimeMillis = DateUtils2.currentTimeMillis()

        return (currentTimeMillis - taskTimeMillis) / 1000
    }
}
