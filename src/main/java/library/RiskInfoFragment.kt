/*
 * Shows a risk survey order's details from a view model shared across the activity, and lets the
 * user call the contact, open navigation and reschedule the appointment. initView binds the views,
 * observes the order detail to fill the labels, move the map and wire the time picker, then builds
 * the embedded map. Clicks go through onClick, which ignores taps until the first order detail has
 * arrived. A picked time is checked against now, sent through updateTime, and shown only once the
 * returned value is "1"; the map follows the fragment's resume, pause and destroy callbacks.
 */
package library

import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailRespModel
import com.telrirex.vas.lib.module.risksurvey.model.UpdateTimeReqModel
import com.telrirex.vas.lib.module.risksurvey.viewmodel.RiskStatusViewModel
import com.telrirex.vas.lib.module.v2.order.helper.PhoneConfirmWindowHelper
import com.telrirex.vas.lib.widget.MapContainer
import java.util.Date
import androidx.lifecycle.Observer as ValueObserver

class RiskInfoFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mViewModel: RiskStatusViewModel
    /**
     * Set only by the order detail observer; onClick checks isInitialized, so taps before the
     * first value arrives do nothing.
     */
    private lateinit var mRiskOrderDetailRespModel: RiskOrderDetailRespModel
    private lateinit var tvRiskType: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvOrderNum: TextView
    private lateinit var tvPlaceOrderTime: TextView
    private lateinit var ivCall: ImageView
    private lateinit var tvSelectTime: TextView
    private lateinit var mapContainer: MapContainer
    /**
     * Created by initMap at the end of initView; onResume and onPause use it without a check,
     * while onDestroy checks first.
     */
    private lateinit var mLbsLayer: MapController
    private lateinit var llNavi: RelativeLayout
    // 预约时间选择器
    private var pickerView: TimePickerView? = null

    /**
     * Passes the same point as both corners of the span, so the span covers a single location.
     */
    private fun moveMapTo(
        latitude: Double,
        longitude: Double
    ) {
        val locationInfo = LocationInfo(latitude, longitude)
        mLbsLayer.zoomToSpan(locationInfo, locationInfo)
    }

    /**
     * The number is read from the customer name view's tag, which the order observer fills with
     * contactPhone before onClick lets any tap through.
     */
    private fun callCustomer() {
        PhoneConfirmWindowHelper.showPhoneDialog(
            requireContext(),
            tvCustomerName.tag as String
        )
    }

    /**
     * Both branches pass the same address, phone, walking flag and label; they differ only in the
     * coordinates, the order's own or "0","0", and the following boolean, false or true.
     */
    private fun navigateToLocation(isWalking: Boolean) {
        if (!TextUtils.isEmpty(mRiskOrderDetailRespModel.latitude)) {
            SingletonManager.getInstance().manager.openWebView(
                mContext.applicationContext,
                mRiskOrderDetailRespModel.latitude.toString(),
                mRiskOrderDetailRespModel.longitude.toString(),
                1,
                mRiskOrderDetailRespModel.contactAddress,
                mRiskOrderDetailRespModel.contactPhone,
                isWalking,
                false,
                "拨打电话"
            )
        } else {
            SingletonManager.getInstance().manager.openWebView(
                mContext.applicationContext,
                "0",
                "0",
                1,
                mRiskOrderDetailRespModel.contactAddress,
                mRiskOrderDetailRespModel.contactPhone,
                isWalking,
                true,
                "拨打电话"
            )
        }

    }

    /**
     * Must run after mapContainer is bound, because the map's view is added into it; onCreate gets
     * the same saved state as initView, and zoom controls, gestures and the location button are
     * turned off.
     */
    private fun initMap(
        savedInstanceState: Bundle?
    ) {
        mLbsLayer = AmapMapController(mContext)
        mLbsLayer.onCreate(savedInstanceState)
        mLbsLayer.setZoomControlsEnabled(false)
        mLbsLayer.setAllGesturesEnabled(false)
        mLbsLayer.setMyLocationButtonEnabled(false)
        mapContainer.addView(mLbsLayer.getView())
    }

    /**
     * Shows progress, then observes the LiveData returned by updateTime with this fragment as
     * owner; the first change hides progress, and only a value of "1" stores the new time in the
     * shared view model and the label, otherwise the old time stays.
     */
    private fun updateAppointmentTime(time: String) {
        val model = UpdateTimeReqModel()
        model.appointmentTime = time
        model.taskNo = mRiskOrderDetailRespModel.taskNo
        showProgress()
        mViewModel.updateTime(model).observe(this, object : ValueObserver<String?> {
            override fun onChanged(t: String?) {
                hideProgress()
                if ("1".equals(t!!)) {
                    mViewModel.getAppointmentTime().value = time
                    tvSelectTime.text = time
                }
            }
        })
    }

    override fun onClick(v: View) {
        // Every branch below reads the order detail, so taps that arrive before the first observer
        // callback are dropped here.
        if (!::mRiskOrderDetailRespModel.isInitialized) return
        when (v.id) {
            R.id.tv_select_time, R.id.iv_select_time -> {
                // A new picker is built on each tap; its custom layout is wired by initPickerView,
                // and a confirmed date is passed to onTimePicked.
                val picker = TimePickerBuilder(activity) { date, view ->
                    onTimePicked(date, view)
                }
                    .setLayoutRes(
                        R.layout.pickerview_custom_time
                    ) { v -> initPickerView(v) }
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setLabel(
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                    .setDividerColor(-0xbbbbbc)
                    .isCenterLabel(false)
                    .build()
                // Kept in the field so the layout's confirm and cancel buttons act on the picker
                // currently shown.
                pickerView = picker
                picker?.show()
            }
            // The navigation row and the map area both open navigation with isWalking set to true.
            R.id.rl_navi -> navigateToLocation(true)
            R.id.iv_vas_call -> callCustomer()
            R.id.fl_vas_map -> navigateToLocation(true)
        }
    }


    private fun onTimePicked(
        date: Date,
        view: View
    ) {
        // Only times strictly after now are sent; a date whose millis equal or precede the current
        // millis shows a toast and nothing is updated.
        if (DateUtils2.date2Millis(date) <= DateUtils2.getNowMills()) {
            ToastUtils.showToastMessage("预约时间必须大于当前时间")
        } else {
            val time = DateUtils2.date2String(date)
            updateAppointmentTime(time)
        }
    }

    private fun initPickerView(
        view: View
    ) {
        // Both controls are cast to TextView, so the custom layout must declare tv_finish and
        // iv_cancel as TextViews or the cast throws.
        val tvConfirm =
            view.findViewById<View>(R.id.tv_finish) as TextView
        val ivCancel =
            view.findViewById<View>(R.id.iv_cancel) as TextView
        tvConfirm.setOnClickListener { onPickerConfirm(it) }
        ivCancel.setOnClickListener { onPickerCancel(it) }
    }

    private fun onPickerConfirm(
        view: View
    ) {
        // returnData hands the chosen date to the callback given to TimePickerBuilder, then the
        // dialog is closed.
        pickerView?.returnData()
        pickerView?.dismiss()
    }

    private fun onPickerCancel(
        view: View
    ) {
        // Closes without returnData, so onTimePicked is not called and no update is sent.
        pickerView?.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_risk_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so the order detail and appointment time are shared with other
        // fragments of that activity; the cast needs AppContextProvider's context to be the
        // Application.
        mViewModel =
            ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(
                    AppContextProvider.getContext() as Application
                )
            )
                .get(RiskStatusViewModel::class.java)
        tvRiskType = findViewById<TextView>(R.id.tv_risk_type)
        tvAddress = findViewById<TextView>(R.id.tv_address)
        tvCustomerName = findViewById<TextView>(R.id.tv_vas_customer_name)
        tvOrderNum = findViewById<TextView>(R.id.tv_vas_order_num)
        tvPlaceOrderTime = findViewById<TextView>(R.id.tv_vas_place_order_time)
        ivCall = findViewById(R.id.iv_vas_call)
        tvSelectTime = findViewById<TextView>(R.id.tv_select_time)
        mapContainer = findViewById<MapContainer>(R.id.fl_vas_map)
        llNavi = findViewById(R.id.rl_navi)

        // With this fragment as owner, the observer runs for each new order detail while the
        // fragment is active, and every run rewrites all labels from that value.
        mViewModel.getRiskOrderDetail()
            .observe(
                this@RiskInfoFragment,
                object :
                    ValueObserver<RiskOrderDetailRespModel?> {
                    override fun onChanged(t: RiskOrderDetailRespModel?) {
                        // This assignment is what lets onClick proceed; a null value throws here.
                        mRiskOrderDetailRespModel = t!!
                        tvRiskType.text = mRiskOrderDetailRespModel.productName
                        tvAddress.text = mRiskOrderDetailRespModel.contactAddress
                        tvCustomerName.text = mRiskOrderDetailRespModel.contactName
                        // The phone is kept in the tag for callCustomer rather than displayed.
                        tvCustomerName.tag =mRiskOrderDetailRespModel.contactPhone
                        // An empty appointment time leaves the label as it was.
                        if (!TextUtils.isEmpty(mRiskOrderDetailRespModel.appointmentTime)) {
                            tvSelectTime.text = mRiskOrderDetailRespModel.appointmentTime
                        }
                        // order_no and order_time are format strings that each take one argument.
                        tvOrderNum.text = String.format(
                            getString(R.string.order_no),
                            mRiskOrderDetailRespModel.orderNo
                        )
                        tvPlaceOrderTime.text = String.format(
                            getString(R.string.order_time),
                            mRiskOrderDetailRespModel.createTime
                        )
                        // 有经纬度时将地图移动到该位置
                        if (!TextUtils.isEmpty(mRiskOrderDetailRespModel.latitude)) {
                            // Only latitude is checked for emptiness, but both strings are parsed,
                            // so longitude must also parse as a number.
                            moveMapTo(
                                mRiskOrderDetailRespModel.latitude.toDouble(),
                                mRiskOrderDetailRespModel.longitude.toDouble()
                            )
                        }
                        // Unless the task is WORK_END, the time label and icon open the picker; at
                        // WORK_END the icon is hidden and neither gets a listener from this
                        // observer.
                        if ("WORK_END" != t.taskStatus) {
                            findViewById<ImageView>(R.id.iv_select_time)
                                .setOnClickListener(this@RiskInfoFragment)
                            tvSelectTime.setOnClickListener(this@RiskInfoFragment)
                        } else {
                            // 完成状态下，隐藏选择时间控件
                            findViewById<ImageView>(R.id.iv_select_time).visibility =
                                View.GONE
                        }
                    }
                })
        // These three listeners are set once, whatever the task status.
        mapContainer.setOnClickListener(this)
        ivCall.setOnClickListener(this)
        llNavi.setOnClickListener(this)
        // Runs last so mapContainer is already bound when the map view is added.
        initMap(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Forwards the lifecycle to the map, which initView has already created.
        mLbsLayer.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the map, paired with onResume.
        mLbsLayer.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // the map exists once the view was made
        if (::mLbsLayer.isInitialized) mLbsLayer.onDestroy()
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads its data from the activity-scoped view model, not
         * from a Bundle.
         */
        @JvmStatic
        fun newInstance(): RiskInfoFragment {
            return RiskInfoFragment()
        }
    }
}
