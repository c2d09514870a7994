/*
 * Shows one order task on a map-backed detail screen and drives it through its task states by
 * calling the view model and re-rendering after each reply. queryOrderDetail loads the order into
 * mOrderInfoModel and then calls showByStatus, which picks the panels, map markers and
 * bottom-button text for the current taskStatus. For later states it replaces the screen with an
 * H5 page fragment instead. The bottom button, the phone link and the popups send take, set-out,
 * arrive, end-work and destination or appointment requests. Successful replies usually call
 * queryOrderDetail again, so every state change goes back through the same render path.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import library.OrderOtherTagsBinder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.common.audio.AudioRecorderManager
import com.telrirex.vas.lib.common.helper.AudioStartReqHelper
import com.telrirex.vas.lib.common.helper.PeriodExeHelper
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.home.activity.GpsGuideActivity
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity
import com.telrirex.vas.lib.module.v2.order.activity.CarNoActivity
import com.telrirex.vas.lib.module.v2.order.helper.CopyHelper
import com.telrirex.vas.lib.module.v2.order.helper.ReqAudioStatusSaveHelper
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.CallPhoneReqModel
import com.telrirex.vas.lib.module.v2.order.model.CategoryCode
import com.telrirex.vas.lib.module.v2.order.model.LocationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderRiskLb
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.view.AudioOpenCloseWindow
import com.telrirex.vas.lib.module.v2.order.view.DistanceComplainWindow
import com.telrirex.vas.lib.module.v2.order.view.GuideWindow
import com.telrirex.vas.lib.module.v2.order.view.ModifyEndPosWindow
import com.telrirex.vas.lib.module.v2.order.view.RefuseWindow
import com.telrirex.vas.lib.module.v2.order.view.UserTakePhotoWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.telrirex.vas.lib.widget.tv.MyChronometer
import java.util.Calendar
import java.util.Timer
import library.AppointmentModifyHelper
import library.BaseMvvmFragment
import com.chad.library.adapter.base.BaseQuickAdapter as BaseRecyclerAdapter
import library.BundleKeys
import library.ChannelHelper
import library.ClickGuard
import library.CommonDialog
import library.DateUtils
import library.DensityUtils
import library.DistanceFormatter as DistanceUtils
import library.ImageDragHelper as DragViewHelper
import library.EventKeys
import com.jeremyliao.liveeventbus.LiveEventBus as EventLiveBus
import library.DraggableTimerView
import library.FragmentSwitcher
import library.FragmentTakeOrderDetailBinding
import library.LocationChecker
import library.LogUtils
import library.AmapMapController as MapHelper
import library.LocationInfo as MapPoint
import library.NavigationUtils
import library.OrderLocationBinder
import library.OrderStatusChecker
import library.OrderTagHelper
import library.PermissionRequester
import library.PhoneDialer
import library.ProfileHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder as RecyclerHolder
import library.UserPicAdapter as ScenePicAdapter
import library.SpUtils
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment as TakePhotoFragment
import library.TextViewUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder as TimeSelectBuilder
import com.bigkoo.pickerview.view.TimePickerView as TimeSelectView
import library.ToastUtils
import com.telrirex.vas.services.LocationService
import library.UploadAdapter as UploadPhotoAdapter
import library.UrlConfig
import library.VoicePlayer
import library.SignNavigator as WebPageNavigator
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow

/**
 * 抢单详情
 */
class TakeOrderDetailFragment :
    BaseMvvmFragment<OrderDetailViewModel, FragmentTakeOrderDetailBinding>() {

    /**
     * Relative H5 paths; showWebPage joins one to the H5 base URL and adds the order and task
     * numbers, and showBaobei passes appBaseUrl to the page navigator.
     */
    companion object {
        val executedUrl = "h5/#/paicOrder/executed"
        val indexUrl = "h5/#/paicOrder/index"
        val appBaseUrl = "h5/#/orderReport/appBase"
        val trailCompletedUrl = "h5#/paicOrder/trailCompleted"
    }

    /**
     * Order number read from the fragment arguments in initView and sent in the detail, remark and
     * media requests; a missing argument becomes the literal text "null" through toString.
     */
    private var mOrderNo = ""
    /**
     * Task number read from the arguments the same way as mOrderNo and sent with it in the detail
     * query.
     */
    private var mTaskNo = ""
    /**
     * Latest order detail, replaced on every queryOrderDetail reply; nearly all render and request
     * methods read it, many with !!, so they must only run after the first reply arrives.
     */
    private var mOrderInfoModel: OrderInfoModel? = null
    /**
     * Wraps the map view that initMap adds as the first child of flMap; showLocationView relies on
     * that child staying at index 0.
     */
    private var mMapHelper: MapHelper? = null
    /**
     * Root of the location overlay; set on each showLocationView call, so the START branch must
     * call showLocationView before it changes this view's visibility.
     */
    private lateinit var mLlLocation: LinearLayout

    /* 订单详情是否展开 */
    private var mIsExpanded = false
    /**
     * Rebuilt on every showRefuseWindow call; its success listener closes the host activity.
     */
    private var mRefuseWindow: RefuseWindow? = null
    /**
     * Set after any endWork reply, whatever the result code.
     */
    private var mEndWorkRequested = false
    /**
     * New window per showDistanceComplain call; dismissing it reloads the order detail.
     */
    private var mDistanceComplainWindow: DistanceComplainWindow? = null
    /**
     * Created lazily and reused, so later calls to showModifyEndPos show the same window instance.
     */
    private var mModifyEndPosWindow: ModifyEndPosWindow? = null
    /**
     * Cancelled on destroy, on WORK_END and on ARRIVE; the call does nothing while the field is
     * null.
     */
    private var mTimer: Timer? = null
    /**
     * Kept as a field because the custom layout's buttons, wired before build() returns, have to
     * reach the finished picker later.
     */
    private var mTimePicker: TimeSelectView? = null
    /**
     * Created once on first need and reused for later prompts.
     */
    private var mUserTakePhotoWindow: UserTakePhotoWindow? = null

    /**
     * Registered in a property initializer so the registration happens before the fragment is
     * started, as the Activity Result API requires. It is shared by the car-number and cancel
     * screens, and only a RESULT_OK reply triggers a reload.
     */
    private val mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            // A confirmed child screen can change the order on the server, so the detail is
            // fetched again.
            queryOrderDetail()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_take_order_detail
    }

    /**
     * Setup order matters: the map must exist before queryOrderDetail, because the reply ends in
     * drawMap through showByStatus.
     */
    override fun initView(bundle: Bundle?) {
        mOrderNo = arguments?.getString(BundleKeys.keyOrderNo()).toString()
        mTaskNo = arguments?.getString(BundleKeys.keyTaskNo()).toString()
        initMap(bundle)
        queryOrderDetail()
        getMediaTemplate()
        observeRefresh()
        // The bottom action button depends on taskStatus at click time, so one listener covers
        // every state.
        viewBinding.btnAction.setOnClickListener {
            // ClickGuard drops rapid repeat taps so a state request is not sent twice.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            onActionClick()
        }
    }

    /**
     * Stops the grab countdown and forwards destroy to the map view, which does not follow the
     * fragment lifecycle by itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopChronometer()
        cancelTimer()
        mMapHelper?.getMapView()?.onDestroy()
    }

    /**
     * The map view needs pause and resume forwarded explicitly from the fragment.
     */
    override fun onPause() {
        super.onPause()
        mMapHelper?.getMapView()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapHelper?.getMapView()?.onResume()
    }

    /**
     * 类型文案
     */
    private fun showProductType(prefix: String, textView: TextView) {
        // Builds the type label from the given prefix, the product category name and one of two
        // fixed suffixes, chosen by whether isAccidentRescue equals 1.
        val buffer = StringBuffer()
        buffer.append(prefix)
        buffer.append(mOrderInfoModel?.productCategoryName)
        if (mOrderInfoModel?.isAccidentRescue == 1) {
            buffer.append(" \u4e8b\u6545")
        } else {
            buffer.append(" \u975e\u4e8b\u6545")
        }
        textView.text = buffer.toString()
    }

    /**
     * Saves the audio-enabled flag on the server. The local "audio_switch" value becomes "1" only
     * on success, but recording starts in both cases.
     */
    private fun reqSaveAudioStatus() {
        ReqAudioStatusSaveHelper.audioEnableChange(true) { success ->
            if (success) {
                SpUtils.put("audio_switch", "1")
            }
            postStartAudioRecord()
        }
    }

    /**
     * 订单状态返回处理
     */
    private fun showByStatus() {
        // Dispatches on taskStatus. TAKE, TAKE_WAIT, START and WORK_START render the native map
        // screen, while WORK_END, ARRIVE, FINISH and any other value swap in an H5 page. The !!
        // reads of coordinates assume the model has loaded.
        when (mOrderInfoModel?.taskStatus) {
            "TAKE" -> {
                viewBinding.titleBar.setTitle("\u5f85\u670d\u52a1")
                // For the "CICP" channel this opens the car-number screen at once; a RESULT_OK
                // from it reloads the detail through mLauncher.
                checkCarNo()
                showCancelButton()
                viewBinding.flMap.visibility = View.VISIBLE
                // TAKE centres on the scene position: isStart=true draws the start marker, plus a
                // destination marker when destLatitude is positive.
                refreshMap(mOrderInfoModel?.latitude!!, mOrderInfoModel?.longitude!!, true)
                showRemainderCount()
                // false shows the service bar and hides the grab panel; showBottomViews also hides
                // the map navigation icon.
                showBottomViews(false)
                initExpandToggle()
                // Not trailing and editable: the full overlay is shown, with a tap handler on the
                // end position.
                showLocationView(false, false)
                showOrderDetail()
                showOutletGuide()
                viewBinding.btnAction.text = getString(R.string.right_slide_start_click)
                checkDealerAddress()
                noVinNoTip()
                showBaobei()
            }
            "TAKE_WAIT" -> {
                viewBinding.titleBar.setTitle("\u4efb\u52a1\u8be6\u60c5")
                viewBinding.flMap.visibility = View.VISIBLE
                refreshMap(mOrderInfoModel?.latitude!!, mOrderInfoModel?.longitude!!, true)
                // Grab mode: the service controls become INVISIBLE rather than GONE, so the layout
                // keeps their space, and llGrab is shown.
                showBottomViews(true)
                // disableModify=true hides the modify icon and adds no tap handler, because the
                // order is not taken yet.
                showLocationView(false, true)
                // Fills the grab card and starts the countdown that closes the activity when it
                // runs out.
                showGrabInfo()
                showBaobei()
            }
            "START" -> {
                viewBinding.titleBar.setTitle("\u5f85\u5230\u8fbe\u73b0\u573a")
                showCancelButton()
                viewBinding.flMap.visibility = View.VISIBLE
                refreshMap(mOrderInfoModel?.latitude!!, mOrderInfoModel?.longitude!!, true)
                showRemainderCount()
                showBottomViews(false)
                showLocationView(false, false)
                // Must run after showBottomViews, which hides ivMapNav; showStartNav shows it
                // again when the detail is collapsed.
                showStartNav()
                // mIsExpanded survives reloads, so the overlay keeps the visibility the user last
                // chose with the expand toggle.
                if (mIsExpanded) {
                    mLlLocation.visibility = View.GONE
                } else {
                    mLlLocation.visibility = View.VISIBLE
                }
                initExpandToggle()
                showOrderDetail()
                // Clears the dealer hint that checkDealerAddress may have shown while the order
                // was in TAKE.
                viewBinding.vDealerTip.visibility = View.GONE
                viewBinding.btnAction.text = getString(R.string.right_slide_arrive)
                noVinNoTip()
                showBaobei()
            }
            "WORK_END" -> {
                // The map is no longer shown once the H5 page takes over, so its view is destroyed
                // here rather than waiting for onDestroy.
                mMapHelper?.getMapView()?.onDestroy()
                cancelTimer()
                showWebPage(trailCompletedUrl)
                // Runs after the page switch; shows the photo prompt at most once per order
                // number.
                showUserTakePhoto()
            }
            "WORK_START" -> {
                viewBinding.titleBar.setTitle("\u6b63\u5728\u62d6\u8f66")
                // When useTraceCar is "1" and there is no destination yet, the no-destination
                // dialog opens straight away.
                if ("1" == mOrderInfoModel?.useTraceCar) {
                    if (mOrderInfoModel?.destination.isNullOrEmpty()) {
                        showNoDestinationTip()
                    }
                }
                showCancelButton()
                // isTrailing=true hides the start-side rows and the distance and type rows,
                // leaving only the end position.
                showLocationView(true, false)
                viewBinding.flMap.visibility = View.VISIBLE
                // While towing, the map targets the destination with isStart=false, so only the
                // end marker is drawn next to the current position.
                refreshMap(mOrderInfoModel?.destLatitude!!, mOrderInfoModel?.destLongitude!!, true)
                showDestNav()
                viewBinding.btnAction.visibility = View.VISIBLE
                viewBinding.btnAction.text = getString(R.string.right_slide_trail_end)
                showBaobei()
                // Restores the floating audio timer if a recording for this order is already
                // running.
                showAudioTime()
            }
            "ARRIVE" -> {
                cancelTimer()
                showWebPage(indexUrl)
            }
            "FINISH" -> {
                showWebPage(executedUrl)
            }
            else -> {
                showWebPage(executedUrl)
            }
        }
    }

    private fun cancelTimer() {
        mTimer?.cancel()
    }

    /**
     * 抢单
     */
    private fun take() {
        // Shows a loading message, then sends the take request only after the location check
        // succeeds, so the request carries the coordinates from ProfileHolder.
        showMessage(15000L, "\u8bf7\u6c42\u4e2d...")
        checkLocation {
            viewModel.takework(createReqParaModel()).observe(this) { model ->
                dismissLoading()
                // On success the voice prompt and the countdown stop, both order lists are told to
                // refresh, the detail reloads into the taken state, and the channel tip is shown.
                if (model.code == 200) {
                    ToastUtils.show("\u62a2\u5355\u6210\u529f")
                    VoicePlayer.getInstance().stop()
                    stopChronometer()
                    EventBus.getDefault().post(RefreshDealingListEvent())
                    EventBus.getDefault().post(RefreshListEvent())
                    queryOrderDetail()
                    channelTakeTip()
                } else {
                    ToastUtils.show(model.message)
                }
            }
        }
    }

    /**
     * 拨打客户电话
     */
    private fun callPhone() {
        // Reports the call to the server with the current status. A 200 reply then moves the task
        // forward: TAKE goes to set-out and START goes to arrive.
        val model = CallPhoneReqModel()
        model.taskNo = mOrderInfoModel?.taskNo
        model.taskStatus = mOrderInfoModel?.taskStatus
        viewModel.callPhone(model).observe(this) { response ->
            if (response != null && response.code == 200) {
                val taskStatus = mOrderInfoModel?.taskStatus
                if (taskStatus == "TAKE") {
                    workerSetOut()
                } else if (taskStatus == "START") {
                    workerArrive()
                }
            }
        }
        // The dialer opens at once, outside the observer, so the call does not wait for the server
        // reply.
        PhoneDialer.call(requireContext(), mOrderInfoModel?.contactPhone)
    }

    /**
     * 获取详情
     */
    private fun queryOrderDetail() {
        // Every call observes a new LiveData tied to this fragment's lifecycle. Each reply
        // replaces mOrderInfoModel, updates the shared location profile's user name and re-renders
        // the whole screen.
        val model = OrderDetailReqModel()
        model.orderNo = mOrderNo
        model.taskNo = mTaskNo
        viewModel.queryOrderDetail(model).observe(this) { orderInfo ->
            mOrderInfoModel = orderInfo
            ProfileHolder.locationInfo.userName = orderInfo?.workerName
            showByStatus()
        }
    }

    /**
     * 更新预约时间
     */
    private fun updateAppointment(appointmentTime: String) {
        // Sends the picked appointment time, already formatted as "yyyy-MM-dd HH:mm", and reloads
        // the detail on a 200 reply.
        val model = OrderDetailReqModel()
        model.taskNo = mOrderInfoModel?.taskNo
        model.appointmentTime = appointmentTime
        viewModel.updateAppointment(model).observe(this) { response ->
            if (response != null && response.code == 200) {
                ToastUtils.show("\u4fee\u6539\u6210\u529f")
                queryOrderDetail()
            } else {
                ToastUtils.show(response.message)
            }
        }
    }

    /**
     * Fills the discount text inside the detail include with resultValue; any reply other than
     * 200, or one with null data, leaves the text unchanged.
     */
    private fun getRightRemark() {
        val includeView = viewBinding.includeOrderDetail
        val tvDiscount = includeView.findViewById<TextView>(R.id.tv_discount)
        val model = OrderReqModel()
        model.orderNo = mOrderNo
        model.taskNo = mTaskNo
        viewModel.getRightRemark(model).observe(this) { response ->
            if (response.code == 200) {
                val data = response.data
                if (data != null) {
                    tvDiscount.text = data.resultValue
                }
            }
        }
    }

    /**
     * 设置终点位置
     */
    private fun updateDestination(poiItemModel: PoiItemModel?) {
        // Builds the destination request from the picked POI; the coordinates are read with !!, so
        // a POI without a point cannot be submitted.
        val reqModel = LocationReqModel()
        reqModel.taskNo = mOrderInfoModel?.taskNo
        val latitude = poiItemModel?.poiItem?.latLonPoint?.latitude!!
        val longitude = poiItemModel?.poiItem?.latLonPoint?.longitude!!
        reqModel.latitude = latitude.toString()
        reqModel.longitude = longitude.toString()
        reqModel.province = poiItemModel?.poiItem?.provinceName
        reqModel.city = poiItemModel?.poiItem?.cityName
        reqModel.area = poiItemModel?.poiItem?.adCode
        // The text is province, city and snippet, then a space and the title; for P, C, S and T it
        // becomes "PCS T".
        reqModel.destination = StringBuilder().append(reqModel.province).append(reqModel.city)
            .append(poiItemModel?.poiItem?.snippet).append(' ')
            .append(poiItemModel!!.poiItem.title).toString()
        // On 200 the detail reloads, which redraws the end position, and the order list is told to
        // refresh.
        viewModel.updateDestination(reqModel).observe(this) { response ->
            if (200 == response.code) {
                queryOrderDetail()
                EventBus.getDefault().post(RefreshListEvent())
            } else {
                ToastUtils.show(response.message)
            }
        }
    }

    /**
     * 定位成功后再执行操作
     */
    private fun checkLocation(block: () -> Unit) {
        // Runs the block only from the checker's onSuccess callback; every request that sends
        // coordinates goes through this first.
        LocationChecker.check(requireContext(), object : LocationChecker.Callback {
            override fun onSuccess() {
                block()
            }
        })
    }

    /**
     * 到达现场
     */
    private fun workerArrive() {
        // Arrive request. 200 moves to the H5 index page, 2005 opens GPS guidance, 7003 offers a
        // retry that skips the distance check, 7004 asks the worker to call the customer, and any
        // other code shows the server message.
        showMessage(15000L, "\u8bf7\u6c42\u4e2d...")
        checkLocation {
            viewModel.workerArrive(createReqParaModel()).observe(this) { model ->
                dismissLoading()
                if (model != null) {
                    when (model.code) {
                        200 -> {
                            // Both the tip and the audio prompt run before the page switch, while
                            // this fragment is still attached.
                            daDianTip()
                            audioSwitch()
                            showWebPage(indexUrl)
                        }
                        2005 -> startActivity(Intent(requireActivity(), GpsGuideActivity::class.java))
                        7003 -> showArriveDistanceTip(model.message)
                        7004 -> showCallCustomerTip(model.message)
                        else -> ToastUtils.show(model.message)
                    }
                } else {
                    ToastUtils.show(null)
                }
            }
        }
    }

    /**
     * 现场照片
     */
    private fun showUserUploadPhotos(recyclerView: RecyclerView) {
        // Requests the "scenePhoto" template with source 1. The adapter is attached at once and
        // filled when the reply comes in.
        val datas = ArrayList<PhotoItem>()
        val adapter = UploadPhotoAdapter()
        val model = UserUploadInfoReqModel()
        model.orderNo = mOrderInfoModel?.orderNo
        model.templateType = "scenePhoto"
        model.source = 1
        viewModel.userUploadInfo(model).observe(this) { response ->
            if (200 == response.code) {
                // Flattens the reply's three nested levels (media DTO, then secondary group, then
                // media list) into one list, skipping null entries at each level.
                response.data?.mediaInfoDTOList?.forEach { mediaInfoDTO ->
                    mediaInfoDTO?.secondary?.forEach { secondary ->
                        secondary?.mediaList?.forEach { mediaInfo ->
                            datas.add(mediaInfo)
                        }
                    }
                }
                adapter.setList(datas)
            }
        }
        recyclerView.adapter = adapter
        // Two-column grid.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * 到达距离过远提示
     */
    private fun showArriveDistanceTip(message: String) {
        // Speaks a warning, then shows a non-cancelable dialog; only the positive button retries
        // arrival with the distance check skipped.
        VoicePlayer.getInstance().speak(requireContext(), getString(R.string.distance_voice_cancel_tip))
        CommonDialog.Builder(context)
            .setTitle("\u63d0\u793a")
            .setMessage(message)
            .setPositiveText(getString(R.string.vas_confirm))
            .setNegativeText(getString(R.string.vas_cancel))
            .setOnPositiveListener { workerArriveJumpDistance() }
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * Requests the media template for this order with requestType 1.
     */
    private fun getMediaTemplate() {
        val model = RiskOrderDetailReqModel()
        model.orderNo = mOrderNo
        model.requestType = 1
        viewModel.getMediaTemplate(model).observe(this) {
            it.length
        }
    }

    /**
     * 跳过距离校验到达现场
     */
    private fun workerArriveJumpDistance() {
        // Same request as workerArrive, with skipDistanceCheck set. The coordinates are read from
        // ProfileHolder inside the block, after the location check.
        showLoading()
        checkLocation {
            val model = OrderOperationReqModel()
            model.taskNo = mOrderInfoModel?.taskNo
            val location = ProfileHolder.locationInfo
            model.latitude = location.latitude
            model.longitude = location.longitude
            model.skipDistanceCheck = true
            viewModel.workerArrive(model).observe(this) { response ->
                dismissLoading()
                // On success this follows the same steps as a normal 200 arrival: tip, audio
                // prompt, then the H5 index page.
                if (response != null && response.code == 200) {
                    daDianTip()
                    audioSwitch()
                    showWebPage(indexUrl)
                } else {
                    ToastUtils.show(response.message)
                }
            }
        }
    }

    /**
     * 录音开关
     */
    private fun audioSwitch() {
        // "1" in the local store means recording was turned on before, so it starts without
        // asking. Otherwise the opt-in window is shown, limited by PeriodExeHelper's interval
        // check.
        if (SpUtils.getString("audio_switch", "0") == "1") {
            postStartAudioRecord()
        } else {
            PeriodExeHelper.runIfIntervalElapsed {
                showAudioOpenWindow()
            }
        }
    }

    /**
     * 出发
     */
    private fun workerSetOut() {
        // Set-out request. 200 reloads the detail and starts the background location service, 7004
        // asks for a customer call, and 7005 shows the message and rewrites the action button
        // text.
        showLoading()
        checkLocation {
            viewModel.workerSetOut(createReqParaModel()).observe(this) { model ->
                dismissLoading()
                if (model != null) {
                    when (model.code) {
                        200 -> {
                            queryOrderDetail()
                            EventBus.getDefault().post(RefreshListEvent())
                            LocationService.start(requireContext())
                            daDianTip()
                        }
                        7004 -> showCallCustomerTip(model.message)
                        7005 -> {
                            ToastUtils.show(model.message)
                            viewBinding.btnAction.text = "\u8bf7\u6309\u63a5\u5355\u987a\u5e8f\u6267\u884c"
                        }
                        else -> ToastUtils.show(model.message)
                    }
                } else {
                    ToastUtils.show(null)
                }
            }
        }
    }

    /**
     * Passes the channel company number and model name so ChannelHelper can choose which tip to
     * show after a successful take.
     */
    private fun channelTakeTip() {
        ChannelHelper.showTakeTip(
            requireContext(),
            mOrderInfoModel?.channelCompanyNo,
            mOrderInfoModel?.modelName
        )
    }

    /**
     * 开启录音
     */
    private fun startAudioRecord() {
        // Runs only after audio permission is granted. It stops any running recording, requests
        // the current audio order, shows the float timer from the order's start offset, and starts
        // audio for this order and task.
        PermissionRequester.requestRecordAudioPermission(requireActivity(), object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                AudioRecorderManager.stopRecording()
                AudioRecorderManager.requestCurrentAudioOrder()
                showFloatAudioTime(mOrderInfoModel!!.audioStartSeconds)
                AudioStartReqHelper.startAudio(
                    mOrderInfoModel?.orderNo!!,
                    mOrderInfoModel?.taskNo!!
                )
            }
        })
    }

    /**
     * Confirmation shown before ending the tow for channel-checked orders; it has only the right
     * button, and that calls endWork.
     */
    private fun changanTuocheTip() {
        BaseDialogWindow.create(requireContext())
            .setContent("\u8bf7\u68c0\u67e5\u8d77\u70b9\u548c\u7ec8\u70b9\u662f\u5426\u4e0e\u5b9e\u9645\u4e00\u81f4\uff0c\u5426\u5219\u5f71\u54cd\u7ed3\u7b97")
            .setRightButton("\u786e\u8ba4") { endWork() }
            .hideLeftButton()
            .build()
            .showPopupWindow()
    }

    /**
     * 救援现场图片
     */
    private fun showScenePics(recyclerView: RecyclerView, list: List<String>?) {
        // A null or empty list leaves the adapter empty, so the grid shows nothing.
        val adapter: BaseRecyclerAdapter<String, RecyclerHolder> = ScenePicAdapter()
        if (!list.isNullOrEmpty()) {
            adapter.setList(list)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * The copy label stays hidden until the template text arrives, then CopyHelper fills it from
     * the order and shows it.
     */
    private fun showOrderNoCopy() {
        val includeView = viewBinding.includeOrderDetail
        val tvOrderNoCopy = includeView.findViewById<TextView>(R.id.tv_order_no_copy)
        tvOrderNoCopy.visibility = View.GONE
        CopyHelper.requestTemplateInfoCopy(mOrderInfoModel?.orderNo).observe(this) { text ->
            CopyHelper.fillOrderInfo(requireContext(), mOrderInfoModel, tvOrderNoCopy, text)
            tvOrderNoCopy.visibility = View.VISIBLE
        }
    }

    /**
     * 订单详情展开/收起
     */
    private fun initExpandToggle() {
        // Each call installs a new click listener that replaces the old one; the toggle flips
        // mIsExpanded, which showByStatus and showStartNav read again after reloads.
        val includeView = viewBinding.includeOrderDetail
        val llTopArrow = includeView.findViewById<LinearLayout>(R.id.ll_top_arrow)
        val ivTxtNav = includeView.findViewById<ImageView>(R.id.iv_txt_nav)
        val llBottom = includeView.findViewById<LinearLayout>(R.id.ll_bottom)
        val ivTopArrow = includeView.findViewById<ImageView>(R.id.iv_top_arrow)
        llTopArrow.setOnClickListener {
            mIsExpanded = !mIsExpanded
            // Expanded: the text navigation icon and the lower detail rows appear, and the map
            // navigation icon and location overlay are hidden. Collapsed reverses this and resets
            // the map icon to the start image.
            if (mIsExpanded) {
                ivTxtNav.visibility = View.VISIBLE
                viewBinding.ivMapNav.visibility = View.GONE
                mLlLocation.visibility = View.GONE
                llBottom.visibility = View.VISIBLE
                ivTopArrow.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.float_arrow_down)
            } else {
                ivTxtNav.visibility = View.GONE
                viewBinding.ivMapNav.visibility = View.VISIBLE
                viewBinding.ivMapNav.setImageResource(R.drawable.map_nav_start)
                mLlLocation.visibility = View.VISIBLE
                llBottom.visibility = View.GONE
                ivTopArrow.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.float_arrow_up)
            }
        }
    }

    /**
     * 抢单倒计时
     */
    private fun startTakeCountDown(chronometer: MyChronometer, limitSeconds: Long) {
        // Counts ticks, not wall time. With limitSeconds 30 the first tick shows 29. When the
        // count reaches 0 or less, the tick stops and the host activity finishes.
        var currentTime = 0L
        chronometer.setOnChronometerTickListener { _ ->
            currentTime += 1L
            val remain = limitSeconds - currentTime
            if (remain <= 0L) {
                chronometer.stopTick()
                requireActivity().finish()
            }
            val format = requireContext().getString(R.string.grab_order_count_time)
            chronometer.text = String.format(format, remain)
        }
        // The base is set before startTick so the counting starts from now; the text is cleared
        // until the first tick writes it.
        chronometer.setBase(System.currentTimeMillis())
        chronometer.text = ""
        chronometer.startTick()
    }

    /**
     * Shows the audio opt-in window. Confirm saves the setting and starts recording; cancel does
     * nothing.
     */
    private fun showAudioOpenWindow() {
        val window = AudioOpenCloseWindow(requireContext())
        window.showPopupWindow()
        window.setListener(object : AudioOpenCloseWindow.ConfirmListener {
            override fun onConfirm() {
                reqSaveAudioStatus()
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * Null checks let this run from onDestroy and from take's success path without touching a
     * missing binding.
     */
    private fun stopChronometer() {
        val binding = viewBinding
        if (binding != null && binding.chronometerTakeOrder != null) {
            binding.chronometerTakeOrder.stopTick()
        }
    }

    private fun showAudioTime() {
        // If a recording for this order is active, the floating timer continues from
        // audioStartSeconds plus the recorded duration, so 120.0 and 30 give 150.0.
        AudioRecorderManager.checkRecording(mOrderNo) { recording ->
            if (recording) {
                val duration = AudioRecorderManager.getRecordDuration()
                val seconds = mOrderInfoModel!!.audioStartSeconds + duration.toLong()
                showFloatAudioTime(seconds)
            }
        }
    }

    /**
     * Request body shared by take, set-out, arrive and end-work: task number plus the last
     * location stored in ProfileHolder.
     */
    private fun createReqParaModel(): OrderOperationReqModel {
        val model = OrderOperationReqModel()
        model.taskNo = mOrderInfoModel?.taskNo
        val location = ProfileHolder.locationInfo
        model.latitude = location.latitude
        model.longitude = location.longitude
        LogUtils.d("LocationManager", "createReqParaModel=" + model.latitude + " lng=" + model.longitude)
        return model
    }

    /**
     * Non-cancelable dialog. Confirming clears the loading state and starts the permission-gated
     * call, whose 200 reply moves the task forward again.
     */
    private fun showCallCustomerTip(message: String) {
        CommonDialog.Builder(context)
            .setTitle(getString(R.string.vas_tip))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveText("\u786e\u8ba4")
            .setOnPositiveListener {
                dismissLoading()
                requestCallPhone()
            }
            .build()
            .show()
    }

    /**
     * 增值产品
     */
    private fun showExtraProducts(textView: TextView) {
        // Each item is its name plus "(value)" when value is above 0. Non-last items with a value
        // get a trailing comma, so A(2) and C(1) give "A(2),C(1)". A null or empty list shows "-".
        val sb = StringBuilder()
        val extraProduct = mOrderInfoModel?.extraProduct
        if (extraProduct != null) {
            for (model in extraProduct) {
                // The last item is found by equality with extraProduct.last(), not by index.
                if (model == mOrderInfoModel?.extraProduct!!.last()) {
                    sb.append(model.name)
                    if (model.value > 0) {
                        sb.append("(" + model.value + ")")
                    }
                    continue
                }
                sb.append(model.name)
                if (model.value > 0) {
                    sb.append("(" + model.value + "),")
                }
            }
        }
        if (sb.toString().isEmpty()) {
            textView.text = "-"
        } else {
            textView.text = sb.toString()
        }
    }

    /**
     * Popup for result code 7007. Its confirm button ends the tow again, skipping both the
     * distance and the outlet checks.
     */
    private fun showOutletTip(message: String) {
        val window = GuideWindow(requireContext())
        window.setContent(message, "\u7ec8\u70b9\u65e0\u8bef", "\u7ee7\u7eed\u62d6\u8f66")
        window.showPopupWindow()
        window.setListener(object : GuideWindow.GuideListener {
            override fun onConfirm() {
                endWorkJumpDistance(true)
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * 录入车牌号
     */
    private fun checkCarNo() {
        // Only the "CICP" channel company opens the car-number screen; its result returns through
        // mLauncher.
        if ("CICP" == mOrderInfoModel?.channelCompanyNo) {
            val intent = Intent(requireContext(), CarNoActivity::class.java)
            intent.putExtra(BundleKeys.keyOrderNo(), mOrderInfoModel!!.taskNo)
            intent.putExtra(BundleKeys.keyTaskNo(), mOrderInfoModel!!.providerCompanyId.toString())
            mLauncher.launch(intent)
        }
    }

    /**
     * 结束拖车
     */
    private fun endWork() {
        // End-tow request. 200 opens the distance complaint window, 2001 asks for a destination,
        // 7003 offers a skip-distance retry, and 7007 offers a skip-outlet retry.
        showLoading()
        checkLocation {
            viewModel.endWork(createReqParaModel()).observe(this) { model ->
                dismissLoading()
                mEndWorkRequested = true
                if (model != null) {
                    when (model.code) {
                        200 -> showDistanceComplain()
                        2001 -> {
                            showNoDestinationTip()
                            ToastUtils.show(model.message)
                        }
                        7003 -> showEndDistanceTip(model.message)
                        7007 -> showOutletTip(model.message)
                        else -> ToastUtils.show(model.message)
                    }
                } else {
                    ToastUtils.show(null)
                }
            }
        }
    }

    private fun showDistanceComplain() {
        // A new window is built on every call with this fragment's order and task numbers.
        mDistanceComplainWindow = DistanceComplainWindow(context, mOrderNo, mTaskNo)
        mDistanceComplainWindow!!.showPopupWindow()
        mDistanceComplainWindow!!.setListener(object : DistanceComplainWindow.SuccessListener {
            override fun onSuccess() {
                dismissLoading()
            }
        })
        // Reloads on dismiss so the screen moves on to the state the server now reports.
        mDistanceComplainWindow!!.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                queryOrderDetail()
            }
        })
    }

    /**
     * 结束拖车距离偏差提示
     */
    private fun showEndDistanceTip(message: String) {
        // Speaks a warning before the dialog; only its positive button retries the end with just
        // the distance check skipped.
        VoicePlayer.getInstance().speak(
            requireContext(),
            "\u4e0e\u9884\u8bbe\u7684\u62d6\u8f66\u76ee\u7684\u5730\u504f\u5dee\u8fc7\u5927\uff0c\u8bf7\u8054\u7cfb\u5e73\u53f0\u62a5\u5907"
        )
        CommonDialog.Builder(context)
            .setTitle("\u63d0\u793a")
            .setMessage(message)
            .setPositiveText(getString(R.string.vas_confirm))
            .setNegativeText(getString(R.string.vas_cancel))
            .setOnPositiveListener { endWorkJumpDistance(false) }
            .setCancelable(false)
            .build()
            .show()
    }

    /**
     * 终点导航
     */
    private fun showDestNav() {
        // Switches the shared map navigation icon to the end image. Without a destination a tap
        // opens the add-destination dialog instead of navigation.
        viewBinding.ivMapNav.visibility = View.VISIBLE
        viewBinding.ivMapNav.setImageResource(R.drawable.map_nav_end)
        viewBinding.ivMapNav.setOnClickListener {
            if (mOrderInfoModel?.destination.isNullOrEmpty()) {
                showNoDestinationTip()
            } else {
                NavigationUtils.showNavigationDialog(
                    requireContext(),
                    mOrderInfoModel?.destination,
                    mOrderInfoModel?.destLatitude!!,
                    mOrderInfoModel?.destLongitude!!
                )
            }
        }
    }

    /**
     * 跳过距离校验结束拖车
     */
    private fun endWorkJumpDistance(skipOutletCheck: Boolean) {
        // skipDistanceCheck is always set here. skipCooperativeOutletCheck is added only when
        // called from the 7007 outlet popup.
        showLoading()
        checkLocation {
            val model = OrderOperationReqModel()
            model.taskNo = mOrderInfoModel?.taskNo
            val location = ProfileHolder.locationInfo
            model.latitude = location.latitude
            model.longitude = location.longitude
            model.skipDistanceCheck = true
            if (skipOutletCheck) {
                model.skipCooperativeOutletCheck = true
            }
            viewModel.endWork(model).observe(this) { response ->
                dismissLoading()
                if (response != null && response.code == 200) {
                    showDistanceComplain()
                } else {
                    ToastUtils.show(response.message)
                }
            }
        }
    }

    /**
     * 录音悬浮计时
     */
    private fun showFloatAudioTime(seconds: Double) {
        // Attaches the draggable timer to the group returned by getDecorView2, starting from the
        // given seconds.
        val group = DraggableTimerView.getDecorView2(requireActivity())
        DraggableTimerView.getOrCreate(R.layout.float_audio_time, group, null, seconds)
    }

    /**
     * Any true value posted on the refreshOrderDetail key reloads the detail while this fragment's
     * lifecycle is active.
     */
    private fun observeRefresh() {
        EventLiveBus.get(EventKeys.refreshOrderDetail(), Boolean::class.java)
            .observe(this) { refresh ->
                if (refresh) {
                    queryOrderDetail()
                }
            }
    }

    /**
     * 抢单信息
     */
    private fun showGrabInfo() {
        // Fills the grab card. The service-type label depends on whether appointmentTime parses to
        // a positive time with the pattern "yyyy-MM-dd HH:mm".
        viewBinding.tvGrabProductName.text = mOrderInfoModel?.productSkuName
        OrderOtherTagsBinder.showPolymerizeIcon(requireContext(), mOrderInfoModel?.otherTags, viewBinding.ivJuhe)
        if (DateUtils.parseToMillis(mOrderInfoModel?.appointmentTime, "yyyy-MM-dd HH:mm") > 0L) {
            viewBinding.tvGrabServiceType.text = getString(R.string.yuyue)
        } else {
            viewBinding.tvGrabServiceType.text = getString(R.string.shishi)
        }
        viewBinding.tvGrabPayType.text = mOrderInfoModel?.appOrderPayType
        viewBinding.tvGrabCarNo.text = mOrderInfoModel?.carNo
        // setDefaultText is applied after each assignment so that empty values show "-".
        TextViewUtils.setDefaultText(viewBinding.tvGrabCarNo, "-")
        viewBinding.tvGrabContact.text = mOrderInfoModel?.contactName
        TextViewUtils.setDefaultText(viewBinding.tvGrabContact, "-")
        viewBinding.tvGrabVinNo.text = mOrderInfoModel?.vinNo
        TextViewUtils.setDefaultText(viewBinding.tvGrabVinNo, "-")
        viewBinding.tvGrabRefuse.setOnClickListener {
            showRefuseWindow(mOrderInfoModel!!)
        }
        // In the grab state the countdown view doubles as the take button.
        viewBinding.chronometerTakeOrder.setOnClickListener {
            take()
        }
        // The countdown starts from takeLimitTime, counted in chronometer ticks.
        startTakeCountDown(viewBinding.chronometerTakeOrder, mOrderInfoModel!!.takeLimitTime.toLong())
    }

    /**
     * 报备入口
     */
    private fun showBaobei() {
        // Shown only when orderStatus is PROCESSING and universalRescue is true; otherwise the
        // icon keeps whatever visibility it already had.
        if (OrderStatusType.PROCESSING == mOrderInfoModel?.orderStatus) {
            if (mOrderInfoModel!!.universalRescue) {
                // DragViewHelper receives the icon, the root layout and the action button.
                DragViewHelper(viewBinding.ivBaobeiOrder, viewBinding.clRoot, viewBinding.btnAction)
                viewBinding.ivBaobeiOrder.visibility = View.VISIBLE
                viewBinding.ivBaobeiOrder.setOnClickListener {
                    // Opens the appBaseUrl page with this fragment's order and task numbers and an
                    // empty last argument.
                    WebPageNavigator.open(requireActivity(), appBaseUrl, mOrderNo, mTaskNo, "")
                }
            }
        }
    }

    private fun showOutletGuide() {
        // Shows a GuideWindow with no content set and no listener, only when cooperativeOutlet is
        // 1.
        if (mOrderInfoModel?.cooperativeOutlet == 1) {
            GuideWindow(requireContext()).showPopupWindow()
        }
    }

    private fun initMap(bundle: Bundle?) {
        // The map view goes into flMap before any overlay, so it stays at child index 0.
        val mapHelper = MapHelper(context, bundle)
        mMapHelper = mapHelper
        viewBinding.flMap.addView(mapHelper.getMapView())
    }

    /**
     * 地图位置显示
     */
    private fun showLocationView(isTrailing: Boolean, disableModify: Boolean) {
        // Inflates a fresh overlay for every render.
        val view = View.inflate(requireContext(), R.layout.fragment_take_order_detail_location, null)
        val childCount = viewBinding.flMap.childCount
        // Removes the previous overlay: with the map at index 0, any later child at the last index
        // is the old overlay.
        if (childCount > 1) {
            viewBinding.flMap.removeView(viewBinding.flMap.getChildAt(childCount - 1))
        }
        viewBinding.flMap.addView(view)
        mLlLocation = view.findViewById(R.id.ll_location_root)
        val vStartLocation = view.findViewById<View>(R.id.v_start_location)
        val tvStartLocation = view.findViewById<TextView>(R.id.tv_map_start_location)
        view.findViewById<View>(R.id.v_end_location)
        val tvEndLocation = view.findViewById<TextView>(R.id.tv_map_end_location)
        val ivDistanceLocation = view.findViewById<ImageView>(R.id.iv_distance_location)
        val ivProductType = view.findViewById<ImageView>(R.id.iv_product_type)
        val tvDistanceLocation = view.findViewById<TextView>(R.id.tv_distance_location)
        val tvProductType = view.findViewById<TextView>(R.id.tv_product_type)
        val vHLine = view.findViewById<View>(R.id.v_h_line)
        val vVMiddleLine = view.findViewById<View>(R.id.v_v_middle_line)
        val ivModifyPos = view.findViewById<ImageView>(R.id.iv_modify_pos)
        val rlEndPos = view.findViewById<RelativeLayout>(R.id.rl_end_pos)
        if (mOrderInfoModel != null) {
            // The distance line is written only for a positive scene latitude; otherwise the text
            // keeps its layout default.
            if (mOrderInfoModel?.latitude!! > 0.0) {
                val distance = DistanceUtils.distanceTo(mOrderInfoModel!!.latitude, mOrderInfoModel!!.longitude)
                tvDistanceLocation.text =
                    "\u8ddd\u73b0\u573a\u7ea6\uff1a" + DistanceUtils.formatDistance("", distance)
            }
        }
        OrderLocationBinder.bindTraceLocation(requireContext(), mOrderInfoModel, tvStartLocation, tvEndLocation, rlEndPos)
        showProductType("\u7c7b\u578b\uff1a", tvProductType)
        if (isTrailing) {
            vStartLocation.visibility = View.GONE
            tvStartLocation.visibility = View.GONE
            ivDistanceLocation.visibility = View.GONE
            ivProductType.visibility = View.GONE
            tvDistanceLocation.visibility = View.GONE
            tvProductType.visibility = View.GONE
            vHLine.visibility = View.GONE
            vVMiddleLine.visibility = View.GONE
        }
        // Editable ends get a tap handler that is blocked for restricted channels; read-only ends
        // lose the modify icon.
        if (!disableModify) {
            rlEndPos.setOnClickListener {
                if (cannotModifyEndLocation()) {
                    ToastUtils.showRes(R.string.cannt_modify_end_location)
                    return@setOnClickListener
                }
                showModifyEndPos()
            }
        } else {
            ivModifyPos.visibility = View.GONE
        }
        // 合作网点不可修改终点
        if (mOrderInfoModel?.cooperativeOutlet == 1) {
            ivModifyPos.visibility = View.GONE
            rlEndPos.setOnClickListener { }
        }
    }

    private fun cannotModifyEndLocation(): Boolean {
        // True only when the channel company is "CCQC" and the category is TUO_CHE; both
        // end-position tap handlers check it.
        if ("CCQC" == mOrderInfoModel?.channelCompanyNo) {
            if (CategoryCode.TUO_CHE == mOrderInfoModel?.categoryCode) {
                return true
            }
        }
        return false
    }

    /**
     * 底部按钮显示（抢单/服务中）
     */
    private fun showBottomViews(isGrab: Boolean) {
        // INVISIBLE keeps the service bar's space in grab mode, while the grab panel is fully GONE
        // outside it. The map navigation icon is hidden in both cases.
        if (isGrab) {
            viewBinding.llBottom.visibility = View.INVISIBLE
            viewBinding.btnAction.visibility = View.INVISIBLE
            viewBinding.llCallPhone.visibility = View.INVISIBLE
            viewBinding.llGrab.visibility = View.VISIBLE
        } else {
            viewBinding.llBottom.visibility = View.VISIBLE
            viewBinding.btnAction.visibility = View.VISIBLE
            viewBinding.llCallPhone.visibility = View.VISIBLE
            viewBinding.llGrab.visibility = View.GONE
        }
        viewBinding.ivMapNav.visibility = View.GONE
    }

    /**
     * 未填写目的地提示弹窗
     */
    private fun showNoDestinationTip() {
        // Non-cancelable dialog with one button, which opens the end-position picker.
        CommonDialog.Builder(context)
            .setTitle(getString(R.string.vas_tip))
            .setMessage(getString(R.string.no_destion_content))
            .setCancelable(false)
            .setPositiveText("\u53bb\u6dfb\u52a0")
            .setSingleButton(true)
            .setOnPositiveListener { showModifyEndPos() }
            .build()
            .show()
    }

    /**
     * 拍摄照片页面
     */
    private fun showTakePhotoFragment() {
        // Adds the photo fragment with only the order number; it is added rather than swapped in,
        // unlike showWebPage.
        val fragment: Fragment = TakePhotoFragment()
        val simpleName = TakePhotoFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(BundleKeys.keyOrderNo(), mOrderNo)
        fragment.arguments = bundle
        FragmentSwitcher.addFragment(
            requireActivity().supportFragmentManager.beginTransaction(),
            fragment, R.id.framelayout, simpleName
        )
    }

    /**
     * H5页面
     */
    private fun showWebPage(path: String) {
        // The page URL is the H5 base, then the path, then "/orderNo/taskNo"; for order A1 and
        // task T1 it ends with the path followed by "/A1/T1".
        val url = "${UrlConfig.getH5BaseUrl()}$path/${mOrderInfoModel?.orderNo}/${mOrderInfoModel?.taskNo}"
        val fragment: Fragment = PageWebViewFragment()
        val simpleName = PageWebViewFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(PageWebViewFragment.getUrlKey(), url)
        bundle.putString(BundleKeys.keyOrderNo(), mOrderInfoModel?.orderNo)
        bundle.putString(BundleKeys.keyTaskNo(), mOrderInfoModel?.taskNo)
        // Uses !!, so it needs a loaded order, as every showByStatus caller has.
        bundle.putDouble(BundleKeys.keyExtra(), mOrderInfoModel!!.audioStartSeconds)
        fragment.arguments = bundle
        // Replaces this screen in R.id.framelayout through FragmentSwitcher.switchFragment.
        FragmentSwitcher.switchFragment(
            requireActivity().supportFragmentManager.beginTransaction(),
            fragment, R.id.framelayout, simpleName
        )
    }

    /**
     * 修改终点位置
     */
    private fun showModifyEndPos() {
        // The window is reused, but the POI listener is set again on every show, replacing the
        // previous one.
        if (mModifyEndPosWindow == null) {
            mModifyEndPosWindow = ModifyEndPosWindow(requireContext())
        }
        mModifyEndPosWindow!!.showPopupWindow()
        mModifyEndPosWindow?.setOnPoiSelectedListener(object : ModifyEndPosWindow.OnPoiSelectedListener {
            override fun onPoiSelected(model: PoiItemModel?) {
                updateDestination(model)
            }
        })
    }

    private fun daDianTip() {
        // The tip appears only for the DA_DIAN category when isPaicOrder is 1.
        if (mOrderInfoModel?.categoryCode == CategoryCode.DA_DIAN) {
            if (mOrderInfoModel?.isPaicOrder == 1) {
                WindowTipHelper.showDaDianTip(requireContext())
            }
        }
    }

    /**
     * 渲染高德地图
     */
    private fun drawMap(latitude: Double, longitude: Double, isStart: Boolean) {
        // Clears the old markers; if the helper, view or map is null, the elvis operator returns
        // before any drawing.
        mMapHelper?.getMapView()?.map?.clear() ?: return
        val location = ProfileHolder.locationInfo
        val current = MapPoint(location.latitude, location.longitude)
        mMapHelper?.addMarker(current, R.drawable.amap_current_pos)
        val target = MapPoint(latitude, longitude)
        // isStart=true draws the target as the start and also marks the destination when
        // destLatitude is positive. isStart=false marks the target as the end.
        if (isStart) {
            mMapHelper?.addMarker(target, R.drawable.amap_qidian)
            if (mOrderInfoModel?.destLatitude!! > 0.0) {
                val dest = MapPoint(mOrderInfoModel!!.destLatitude, mOrderInfoModel!!.destLongitude)
                mMapHelper?.addMarker(dest, R.drawable.amap_zhongdian)
            }
        } else {
            mMapHelper?.addMarker(target, R.drawable.amap_zhongdian)
        }
        val mapHelper = mMapHelper
        if (mapHelper != null) {
            // Both coordinates must be positive to zoom to fit current position and target. A
            // target of (0.0, 0.0) only centres on the current position.
            if (!(latitude <= 0.0) && !(longitude <= 0.0)) {
                mapHelper.zoomToSpan(current, target)
            } else {
                mapHelper.moveCamera(current)
            }
        }
    }

    /**
     * 拒单
     */
    private fun showRefuseWindow(model: OrderInfoModel) {
        // A new window per call. Its success listener closes the host activity and stops the voice
        // prompt.
        mRefuseWindow = RefuseWindow(requireContext())
        mRefuseWindow!!.setOrderInfo(model)
        mRefuseWindow!!.showPopupWindow()
        mRefuseWindow?.setResultListener(object : RefuseWindow.ResultListener {
            override fun onSuccess() {
                activity?.finish()
                VoicePlayer.getInstance().stop()
            }
        })
    }

    /**
     * 预约时间选择
     */
    private fun showTimePicker() {
        // The range runs from now to now plus 518400 seconds (six days); Calendar rolls the
        // overflowing seconds field into later days.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        endDate.set(Calendar.SECOND, endDate.get(Calendar.SECOND) + 518400)
        mTimePicker = TimeSelectBuilder(activity) { date, _ ->
            if (DateUtils.toMillis(date) <= DateUtils.currentMillis()) {
                ToastUtils.show("\u9884\u7ea6\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f53\u524d\u65f6\u95f4")
            } else {
                val dateStr = DateUtils.format(date, "yyyy-MM-dd HH:mm")
                updateAppointment(dateStr)
            }
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
                val ivCancel = v.findViewById<View>(R.id.iv_cancel) as TextView
                // returnData fires the time-select callback above before the picker is dismissed.
                tvFinish.setOnClickListener {
                    mTimePicker?.returnData()
                    mTimePicker?.dismiss()
                }
                ivCancel.setOnClickListener {
                    mTimePicker?.dismiss()
                }
            }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setLabel("", "", "", "", "", "")
            .setDividerColor(Color.DKGRAY)
            .setRangDate(startDate, endDate)
            .setOutSideCancelable(false)
            .build()
        mTimePicker?.show()
    }

    /**
     * 催单次数
     */
    private fun showRemainderCount() {
        // Shows the label only for a count above 0; 3 produces the fixed text with 3 in the
        // middle.
        val remainderCount = mOrderInfoModel!!.remainderCount
        if (remainderCount.toLong() > 0L) {
            viewBinding.tvRemainderCount.visibility = View.VISIBLE
            viewBinding.tvRemainderCount.text =
                "\u5df2\u50ac\u5355" + mOrderInfoModel!!.remainderCount.toLong() + "\u6b21"
        } else {
            viewBinding.tvRemainderCount.visibility = View.GONE
        }
    }

    /**
     * 标题栏取消按钮
     */
    private fun showCancelButton() {
        // The cancel screen gets the order number, task number and current status, plus a flag for
        // the RESCUE_ACCIDENT_PAIC service type; RESULT_OK reloads the detail.
        viewBinding.titleBar.setRightText("\u53d6\u6d88")
        viewBinding.titleBar.setRightTextColor(ContextCompat.getColor(requireContext(), R.color.c_4d7399))
        viewBinding.titleBar.setRightClickListener {
            val intent = Intent(requireActivity(), CancelActivity::class.java)
            intent.putExtra(BundleKeys.keyOrderNo(), mOrderInfoModel?.orderNo)
            intent.putExtra(BundleKeys.keyTaskNo(), mOrderInfoModel?.taskNo)
            intent.putExtra(BundleKeys.keyExtra(), mOrderInfoModel?.taskStatus)
            if (mOrderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
                intent.putExtra(BundleKeys.keyFlag(), true)
            }
            mLauncher.launch(intent)
        }
    }

    /**
     * 现场导航
     */
    private fun showStartNav() {
        // Both navigation icons open the same dialog for the scene address and coordinates;
        // mIsExpanded decides which icon is visible.
        val includeView = viewBinding.includeOrderDetail
        val ivTxtNav = includeView.findViewById<ImageView>(R.id.iv_txt_nav)
        ivTxtNav.setImageResource(R.drawable.txt_nav_start)
        ivTxtNav.setOnClickListener {
            NavigationUtils.showNavigationDialog(
                requireContext(),
                mOrderInfoModel?.contactAddress,
                mOrderInfoModel?.latitude!!,
                mOrderInfoModel?.longitude!!
            )
        }
        if (!mIsExpanded) {
            viewBinding.ivMapNav.visibility = View.VISIBLE
            viewBinding.ivMapNav.setImageResource(R.drawable.map_nav_start)
            ivTxtNav.visibility = View.GONE
        } else {
            viewBinding.ivMapNav.visibility = View.GONE
            ivTxtNav.visibility = View.VISIBLE
        }
        viewBinding.ivMapNav.setOnClickListener {
            NavigationUtils.showNavigationDialog(
                requireContext(),
                mOrderInfoModel?.contactAddress,
                mOrderInfoModel?.latitude!!,
                mOrderInfoModel?.longitude!!
            )
        }
    }

    /**
     * 修改预约时间
     */
    private fun modifyAppointmentTime() {
        // Channel-checked orders use AppointmentModifyHelper with "app_type". Orders whose
        // isPaicOrder is 1 pass the server check first. All others open the picker directly.
        if (ChannelHelper.isChangan(mOrderInfoModel?.channelCompanyNo)) {
            AppointmentModifyHelper.modify(
                requireContext(),
                mOrderInfoModel!!,
                "app_type",
                object : AppointmentModifyHelper.Callback {
                    override fun onSuccess() {
                        ToastUtils.show("\u4fee\u6539\u6210\u529f")
                        queryOrderDetail()
                    }
                })
        } else {
            if (mOrderInfoModel?.isPaicOrder == 1) {
                updateAppointmentCheck()
            } else {
                showTimePicker()
            }
        }
    }

    /**
     * 车架号为空时的提示
     */
    private fun noVinNoTip() {
        // For channel-checked orders with no VIN, an information dialog is shown whose single
        // button only closes it.
        if (ChannelHelper.isChangan(mOrderInfoModel?.channelCompanyNo)) {
            if (mOrderInfoModel?.vinNo.isNullOrEmpty()) {
                BaseDialogWindow.create(requireContext())
                    .setContent("\u5230\u573a\u540e\uff0c\u62a5\u5907\u5ba2\u6237\u8f66\u67b6\u53f7\uff0c\u7b49\u901a\u77e5\u518d\u6551\u63f4\u3002")
                    .setRightButton("\u6211\u77e5\u9053\u4e86") { }
                    .hideLeftButton()
                    .build()
                    .showPopupWindow()
            }
        }
    }

    /**
     * 服务结束后拍照提示（每单只提示一次）
     */
    private fun showUserTakePhoto() {
        // Shown at most once per order: the order number is stored under its own key, so a later
        // call reads back mOrderNo and skips.
        val orderInfo = mOrderInfoModel
        if (orderInfo != null) {
            if (OrderTagHelper.needTakePhoto(orderInfo) && SpUtils.getValue(mOrderNo, "1") != mOrderNo) {
                val isPaic = mOrderInfoModel?.isPaicOrder == 1
                // configEmpty is true when the finished-page config is missing, or when its prompt
                // is empty and its image URL is null.
                var configEmpty = false
                if (mOrderInfoModel?.pingAnServiceFinishedPageConfig != null) {
                    val popUpPrompt = mOrderInfoModel?.pingAnServiceFinishedPageConfig!!.popUpPrompt
                    if (popUpPrompt.isEmpty()) {
                        if (mOrderInfoModel?.pingAnServiceFinishedPageConfig!!.popUpImageUrl == null) {
                            configEmpty = true
                        }
                    }
                } else {
                    configEmpty = true
                }
                // Orders without the isPaicOrder flag return here when the config is empty,
                // without the once-only marker being stored.
                if (!isPaic && configEmpty) {
                    return
                }
                if (mUserTakePhotoWindow == null) {
                    mUserTakePhotoWindow = UserTakePhotoWindow(requireContext(), mOrderInfoModel)
                }
                val window = mUserTakePhotoWindow
                if (window != null) {
                    window.showPopupWindow()
                    window.setListener(object : UserTakePhotoWindow.ClickListener {
                        override fun onClick() {
                            showTakePhotoFragment()
                        }
                    })
                }
                // Written after the window is shown, so the prompt is not repeated for this order.
                SpUtils.put(mOrderNo, mOrderNo)
            }
        }
    }

    /**
     * 订单详情赋值
     */
    private fun showOrderDetail() {
        // Fills the collapsible detail include and starts the photo, remark and copy-text
        // requests, which fill their views when replies arrive.
        val includeView = viewBinding.includeOrderDetail
        val llOrderInfo = includeView.findViewById<LinearLayout>(R.id.ll_order_info)
        val tvOrderNo = includeView.findViewById<TextView>(R.id.tv_order_no)
        val ivOrder = includeView.findViewById<ImageView>(R.id.iv_order)
        val tvServerProject = includeView.findViewById<TextView>(R.id.tv_server_project)
        val tvLb1 = includeView.findViewById<TextView>(R.id.tv_lb_1)
        val tvLb2 = includeView.findViewById<TextView>(R.id.tv_lb_2)
        val tvCarNo = includeView.findViewById<TextView>(R.id.tv_car_no)
        val tvCarVin = includeView.findViewById<TextView>(R.id.tv_car_vin)
        val tvCarNoCopy = includeView.findViewById<TextView>(R.id.tv_car_no_copy)
        val tvContact = includeView.findViewById<TextView>(R.id.tv_contact)
        val tvContactLb1 = includeView.findViewById<TextView>(R.id.tv_contact_lb1)
        val ivVip = includeView.findViewById<ImageView>(R.id.iv_vip)
        val tvZhizun = includeView.findViewById<TextView>(R.id.iv_zhizun)
        val tvContactLb2 = includeView.findViewById<TextView>(R.id.tv_contact_lb2)
        val tvContactLb3 = includeView.findViewById<TextView>(R.id.tv_contact_lb3)
        val tvStartLocation = includeView.findViewById<TextView>(R.id.tv_start_location)
        val tvEndLocation = includeView.findViewById<TextView>(R.id.tv_end_location)
        val rlTxtEndPos = includeView.findViewById<RelativeLayout>(R.id.rl_txt_end_pos)
        val tvAddressDistance = includeView.findViewById<TextView>(R.id.tv_address_distance)
        val clType = includeView.findViewById<ConstraintLayout>(R.id.cl_type)
        val clAddProduct = includeView.findViewById<ConstraintLayout>(R.id.cl_addProduct)
        val clDiscount = includeView.findViewById<ConstraintLayout>(R.id.cl_discount)
        val llModifyTime = includeView.findViewById<LinearLayoutCompat>(R.id.ll_modify_time)
        val llCarType = includeView.findViewById<LinearLayout>(R.id.ll_car_type)
        val llAcciContact = includeView.findViewById<LinearLayout>(R.id.ll_acci_contact)
        val llAcciRemark = includeView.findViewById<LinearLayout>(R.id.ll_acci_remark)
        val clRemark = includeView.findViewById<ConstraintLayout>(R.id.cl_remark)
        val tvCarType = includeView.findViewById<TextView>(R.id.tv_car_type)
        val tvAcciRemark = includeView.findViewById<TextView>(R.id.tv_acci_remark)
        val rvScenePic = includeView.findViewById<RecyclerView>(R.id.rv_scene_pic)
        val llOrderPics = includeView.findViewById<LinearLayout>(R.id.ll_order_pics)
        val tvType = includeView.findViewById<TextView>(R.id.tv_type)
        val tvVasProduct = includeView.findViewById<TextView>(R.id.tv_vas_product)
        val tvSurveyTime = includeView.findViewById<TextView>(R.id.tv_survey_time)
        val tvModifyTime = includeView.findViewById<TextView>(R.id.tv_modify_time)
        val tvMark = includeView.findViewById<TextView>(R.id.tv_mark)
        val ivTxtModifyPos = includeView.findViewById<ImageView>(R.id.iv_txt_modify_pos)
        val tvCopyPhone = includeView.findViewById<TextView>(R.id.tv_copy_phone)
        val rvPics = includeView.findViewById<RecyclerView>(R.id.rv_pics)
        showUserUploadPhotos(rvPics)
        getRightRemark()
        // When isPaicOrder is 1, the order number gets a fixed prefix and a red text colour.
        if (mOrderInfoModel?.isPaicOrder == 1) {
            tvOrderNo.text = "\u5e73\u5b89|" + mOrderInfoModel?.orderNo
            tvOrderNo.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
        } else {
            tvOrderNo.text = mOrderInfoModel?.orderNo
        }
        showOrderNoCopy()
        OrderOtherTagsBinder.showPolymerizeIcon(requireContext(), mOrderInfoModel?.otherTags, ivOrder)
        tvServerProject.text = mOrderInfoModel?.productSkuName
        if (DateUtils.parseToMillis(mOrderInfoModel?.appointmentTime, "yyyy-MM-dd HH:mm") > 0L) {
            tvLb1.text = getString(R.string.yuyue)
        } else {
            tvLb1.text = getString(R.string.shishi)
        }
        tvLb2.text = mOrderInfoModel?.appOrderPayType
        tvCarNo.text = mOrderInfoModel?.carNo
        TextViewUtils.setDefaultText(tvCarNo, "-")
        tvCarVin.text = mOrderInfoModel?.vinNo
        TextViewUtils.setDefaultText(tvCarVin, "-")
        CopyHelper.bindTextCopy(requireContext(), tvCarNoCopy, mOrderInfoModel?.carNo)
        tvContact.text = mOrderInfoModel?.contactName
        // The two tag checks share one label and shrink the order-number width to 140 dp; the
        // first check wins when both match.
        if (OrderStatusChecker.isVipZvCustomer(mOrderInfoModel?.orderTags)) {
            tvZhizun.visibility = View.VISIBLE
            tvZhizun.text = "\u81f3\u5c0aVIP"
            tvOrderNo.maxWidth = DensityUtils.dpToPx(140.0F)
        } else if (OrderStatusChecker.isVipBcCustomer(mOrderInfoModel?.orderTags)) {
            tvZhizun.visibility = View.VISIBLE
            tvZhizun.text = "\u9ed1\u94bb\u5ba2\u6237"
            tvOrderNo.maxWidth = DensityUtils.dpToPx(140.0F)
        } else {
            tvZhizun.visibility = View.GONE
        }
        if ("1" == mOrderInfoModel?.vipCompany) {
            ivVip.visibility = View.VISIBLE
        } else {
            ivVip.visibility = View.GONE
        }
        val orderInfo = mOrderInfoModel
        val tagCodes = orderInfo?.tagCodes
        // A null or empty tag list hides both risk labels; otherwise each label shows only when
        // its code is present.
        if (tagCodes == null || tagCodes.isEmpty()) {
            tvContactLb2.visibility = View.GONE
            tvContactLb3.visibility = View.GONE
        } else {
            if (orderInfo!!.tagCodes.contains(OrderRiskLb.RISK_CUSTOMER)) {
                tvContactLb2.visibility = View.VISIBLE
            } else {
                tvContactLb2.visibility = View.GONE
            }
            if (mOrderInfoModel!!.tagCodes.contains(OrderRiskLb.SENSITIVE_CUSTOMER)) {
                tvContactLb3.visibility = View.VISIBLE
            } else {
                tvContactLb3.visibility = View.GONE
            }
        }
        CopyHelper.bindWechatCopy(requireContext(), tvCopyPhone, mOrderInfoModel?.realContactPhone)
        OrderLocationBinder.bindTraceLocation(requireContext(), mOrderInfoModel, tvStartLocation, tvEndLocation, rlTxtEndPos)
        if (mOrderInfoModel != null) {
            // The distance text is written only for a positive scene latitude.
            if (mOrderInfoModel?.latitude!! > 0.0) {
                tvAddressDistance.text = DistanceUtils.formatDistance(
                    "\u8ddd\u60a8\u7ea6",
                    DistanceUtils.distanceTo(mOrderInfoModel!!.latitude, mOrderInfoModel!!.longitude)
                )
            }
        }
        viewBinding.llCallPhone.setOnClickListener {
            requestCallPhone()
        }
        rlTxtEndPos.setOnClickListener {
            if (cannotModifyEndLocation()) {
                ToastUtils.showRes(R.string.cannt_modify_end_location)
                return@setOnClickListener
            }
            showModifyEndPos()
        }
        // The RESCUE_ACCIDENT_PAIC service type uses a separate layout: car type, remark and scene
        // pictures instead of type, extra products, discount and appointment.
        if (mOrderInfoModel?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
            clType.visibility = View.GONE
            clAddProduct.visibility = View.GONE
            clDiscount.visibility = View.GONE
            llModifyTime.visibility = View.GONE
            llCarType.visibility = View.VISIBLE
            llAcciContact.visibility = View.GONE
            llAcciRemark.visibility = View.VISIBLE
            clRemark.visibility = View.GONE
            tvCarType.text = mOrderInfoModel?.carSeries
            tvAcciRemark.text = mOrderInfoModel?.orderProviderRemark
            showScenePics(rvScenePic, mOrderInfoModel?.rescueSceneImgs)
            // Overwrites the car-type text set above from carSeries.
            tvCarType.text = mOrderInfoModel?.modelName
        } else {
            clType.visibility = View.VISIBLE
            clAddProduct.visibility = View.VISIBLE
            clDiscount.visibility = View.VISIBLE
            llModifyTime.visibility = View.VISIBLE
            llCarType.visibility = View.GONE
            llAcciContact.visibility = View.GONE
            llAcciRemark.visibility = View.GONE
            llOrderPics.visibility = View.GONE
            getRightRemark()
            showProductType("", tvType)
            showExtraProducts(tvVasProduct)
            tvSurveyTime.text = mOrderInfoModel?.appointmentTime
            // The time can be changed only when appointmentTime does not parse to a positive time;
            // otherwise a toast refuses.
            tvModifyTime.setOnClickListener {
                if (DateUtils.parseToMillis(mOrderInfoModel?.appointmentTime, "yyyy-MM-dd HH:mm") > 0L) {
                    ToastUtils.show("\u9884\u7ea6\u5355\u4e0d\u80fd\u4fee\u6539\u65f6\u95f4")
                } else {
                    modifyAppointmentTime()
                }
            }
            tvMark.text = mOrderInfoModel?.orderProviderRemark
        }
        // 合作网点不可修改终点
        if (mOrderInfoModel?.cooperativeOutlet == 1) {
            ivTxtModifyPos.visibility = View.GONE
            rlTxtEndPos.setOnClickListener { }
        }
    }

    /**
     * Asks for the call-phone permission first; callPhone runs only when it is granted.
     */
    private fun requestCallPhone() {
        PermissionRequester.requestCallPhonePermission(requireActivity(), object : PermissionRequester.PermissionGrantListener {
            override fun onSuccess() {
                callPhone()
            }
        })
    }

    /**
     * 平安拖车单现场地址为汽车相关门店时显示提示
     */
    private fun checkDealerAddress() {
        // Only for TUO_CHE orders with isPaicOrder equal to 1. The hint turns on when the contact
        // address contains any keyword, ignoring case.
        if (CategoryCode.TUO_CHE == mOrderInfoModel?.categoryCode) {
            if (mOrderInfoModel?.isPaicOrder == 1) {
                val keywords = listOf(
                    "4S\u5e97", "\u6c7d\u8f66\u8d38\u6613", "\u6c7d\u8f66\u9500\u552e",
                    "\u6c7d\u8f66\u670d\u52a1", "\u4e8c\u624b\u8f66", "\u6c7d\u8f66\u7ef4\u4fee",
                    "\u6c7d\u8f66\u57ce", "\u540d\u8f66", "\u5954\u9a70", "\u5b9d\u9a6c", "\u5965\u8fea",
                    "\u673a\u52a8\u8f66", "\u6bd4\u4e9a\u8fea", "\u96f7\u514b\u8428\u65af",
                    "\u6c7d\u8f66\u5e7f\u573a", "\u6c7d\u8f66\u4fee\u7406", "\u4fdd\u65f6\u6377", "\u672c\u7530",
                    "\u4e30\u7530", "\u6c83\u5c14\u6c83"
                )
                if (mOrderInfoModel?.contactAddress != null) {
                    val address = mOrderInfoModel?.contactAddress
                    if (keywords.any { address!!.contains(it, true) }) {
                        // Only made visible here; the START branch hides it again.
                        viewBinding.vDealerTip.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun postStartAudioRecord() {
        // Posting to the root view runs recording after the current UI work. Without a view, the
        // main looper is used, so the popup callback still reaches the main thread.
        val rootView = view
        if (rootView != null) {
            rootView.post { startAudioRecord() }
        } else {
            Handler(Looper.getMainLooper()).post { startAudioRecord() }
        }
    }

    /**
     * 检查预约单是否满足修改条件
     */
    fun updateAppointmentCheck() {
        // Sends the task number; code 7009 shows the short-notice tip, and any other code leads to
        // the confirmation and then the time picker.
        val map = HashMap<String, String>()
        val taskNo = mOrderInfoModel!!.taskNo
        map["taskNo"] = taskNo
        viewModel.updateAppointmentCheck(map).observe(this) { model ->
            if (model.code == 7009) {
                WindowTipHelper.showModifyTimeShortTip(requireContext())
            } else {
                shishiDan2YuyueTipWindow()
            }
        }
    }

    /**
     * Public entry point that forwards straight to drawMap.
     */
    fun refreshMap(latitude: Double, longitude: Double, isStart: Boolean) {
        drawMap(latitude, longitude, isStart)
    }

    /**
     * 实时单改预约单提示
     */
    fun shishiDan2YuyueTipWindow() {
        // Yes opens the time picker; No only closes the window.
        val builder = BaseDialogWindow.create(requireContext())
        val tipText = getString(R.string.modify_yuyue_time_tip)
        builder.setContent(tipText)
            .setContentColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
            .setRightButton("\u662f") { showTimePicker() }
            .setLeftButton("\u5426") { }
            .build()
            .showPopupWindow()
    }

    /**
     * 底部按钮点击，按任务状态处理
     */
    fun onActionClick() {
        // Routes the bottom button by status: TAKE sets out, TAKE_WAIT takes, START arrives.
        // WORK_START checks the destination and channel before ending the tow, and WORK_END and
        // ARRIVE do nothing.
        when (mOrderInfoModel?.taskStatus) {
            "TAKE" -> workerSetOut()
            "TAKE_WAIT" -> take()
            "START" -> workerArrive()
            "WORK_START" -> {
                // A tow cannot end without a destination, so the add-destination dialog comes
                // first.
                if (mOrderInfoModel?.destination.isNullOrEmpty()) {
                    showNoDestinationTip()
                    return
                }
                // Channel-checked orders must confirm in changanTuocheTip, which then calls
                // endWork itself.
                if (ChannelHelper.isChangan(mOrderInfoModel?.channelCompanyNo)) {
                    changanTuocheTip()
                    return
                }
                endWork()
            }
            "WORK_END", "ARRIVE" -> {
            }
        }
    }
}
