/*
 * Renders the detail screen for one service order and lets the worker act on it: change the
 * appointment time, change the destination, add extra products, open the order log, call contacts
 * and start navigation. The order comes from the fragment bundle and is replaced whenever
 * setOrderInfo runs, usually after refreshOrderDetail's view-model query returns. setOrderInfo
 * then runs updateViewsByStatus, which picks a binder by service type and adjusts visibility by
 * task status, and then checkAudioLoad, which may fetch recorded audio. Each edit action sends a
 * view-model request and, on success, re-queries the detail so the whole screen is rebuilt from
 * the fresh order. The map view, popup windows and audio player live in fields and are reused
 * across rebuilds, and the map view is given the fragment's pause, resume, save and destroy calls.
 */
package library

import library.AmapMapController as GaodeMapHelper
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Chronometer
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.module.v2.order.helper.CopyHelper
import com.telrirex.vas.lib.module.v2.order.helper.MapScrollContainerView
import com.telrirex.vas.lib.module.v2.order.helper.PhoneConfirmWindowHelper
import com.telrirex.vas.lib.module.v2.order.model.AddProductResModel
import com.telrirex.vas.lib.module.v2.order.model.CategoryCode
import com.telrirex.vas.lib.module.v2.order.model.LocationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderRightResModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.module.v2.order.model.TaskStatus
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshListEvent
import com.telrirex.vas.lib.module.v2.order.view.AddProductWindow
import com.telrirex.vas.lib.module.v2.order.view.ModifyEndPosWindow
import com.telrirex.vas.lib.module.v2.order.view.OrderLogWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.telrirex.vas.lib.widget.button.CommonShapeButton
import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import unnamed.FloatingAudioPlayer

class OrderDetailFragment4 : BaseMvvmFragment<OrderDetailViewModel, OrderDetailBinding2>() {
    /**
     * Current order that every binder reads. Many paths force its fields with !!, so the screen
     * can only be rebuilt once setOrderInfo has received a non-null order with a non-null
     * taskStatus.
     */
    private var orderInfo: OrderInfoModel? = null
    /**
     * Created on first use and then kept for the fragment's life, so later openings reuse the same
     * window instead of building a new one.
     */
    private var addProductWindow: AddProductWindow? = null

    /**
     * Bound to the task number present when it was first opened; a later order change does not
     * rebuild it.
     */
    private var orderLogWindow: OrderLogWindow? = null

    /**
     * Created on the first end-position click and reused after that; its POI callback is set again
     * on every opening.
     */
    private var modifyEndPosWindow: ModifyEndPosWindow? = null

    /**
     * Assigned in initMap. Visibility and labels come from updateNavButtons, and the end button's
     * visibility is also set by drawRoute, so whichever of the two runs last decides it.
     */
    private lateinit var navStartButton: CommonShapeButton
    private lateinit var navEndButton: CommonShapeButton
    /**
     * Wraps the map view. It is lateinit, so the lifecycle overrides below assume initView has
     * already run initMap.
     */
    private lateinit var mapHelper: GaodeMapHelper
    /**
     * Its text is checked before end navigation starts, to detect an order whose destination has
     * not been filled in.
     */
    private var endLocationView: TextView? = null
    /**
     * Replaced on every showTimePicker call and kept only so the custom confirm and cancel buttons
     * can reach the current picker.
     */
    private var timePicker: TimePickerView? = null
    /**
     * Created from the first non-empty audio list only; later audio responses do not replace it.
     */
    private var audioPlayer: FloatingAudioPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_survery_detail
    }

    /**
     * Destroys the map view, drops the cached root view, and resets the audio player if one was
     * ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapHelper.getMapView().onDestroy()
        if (mRootView != null) {
            mRootView = null
        }
        val floatingAudioPlayer = this.audioPlayer
        if (floatingAudioPlayer != null) {
            floatingAudioPlayer.reset()
        }
    }

    /**
     * The map view has no lifecycle owner here, so the fragment passes pause, resume and
     * save-state on to it, and onDestroy does the same for destroy.
     */
    override fun onPause() {
        super.onPause()
        mapHelper.getMapView().onPause()
    }

    override fun onResume() {
        super.onResume()
        mapHelper.getMapView().onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapHelper.getMapView().onSaveInstanceState(outState)
    }

    /**
     * Reads the order from the bundle but does not bind it to the views. Content appears only when
     * setOrderInfo runs, for example from a detail query result.
     */
    override fun initView(bundle: Bundle?) {
        orderInfo = bundle?.getParcelable(BundleKeys.getOrderInfoKey())
        findEndLocationView()
        initMap(bundle)
        binding.tvAddProduct.setOnClickListener { view -> onAddProductClick(view) }
        binding.tvOrderLog.setOnClickListener { view -> onLogClick(view) }
        binding.tvModifyEndPos.setOnClickListener { view -> onModifyEndClick(view) }
        observeViewModel()
    }

    // 订单详情更新后，查询订单号的复制内容
    private fun observeViewModel() {
        // The copy row stays hidden until onCopyResult fills it. Each order detail emitted by the
        // view model starts a fresh copy-content query for that order number.
        binding.tvOrderNoCopy.visibility = View.GONE
        viewModel.orderDetailLiveData.observe(this) { orderInfoModel ->
            queryCopyContent(orderInfoModel)
        }
    }

    /**
     * Each call adds a new observer to the LiveData returned by CopyHelper; its result goes to
     * onCopyResult.
     */
    private fun queryCopyContent(orderInfoModel: OrderInfoModel?) {
        CopyHelper.requestTemplateInfoCopy(orderInfoModel?.orderNo).observe(this) { content ->
            onCopyResult(content)
        }
    }

    /**
     * Looked up once from the root view; onNavEndClick reads its text to decide whether a
     * destination exists.
     */
    private fun findEndLocationView() {
        endLocationView = mRootView.findViewById(R.id.tv_end_location)
    }

    /**
     * Builds the map helper from the context and bundle, then adds its map view to the
     * scroll-aware container so the map is in the layout before any marker or route is drawn.
     */
    private fun initMap(bundle: Bundle?) {
        mapHelper =
            GaodeMapHelper(context, bundle)
        val mapContainer =
            mRootView.findViewById<MapScrollContainerView>(R.id.map_container)
        mapContainer.addView(mapHelper.getMapView())
        // Navigation buttons are found on the root view, not through the binding, and their
        // listeners are attached later by bindNavButtons.
        navStartButton = mRootView.findViewById(R.id.csb_navi_start)
        navEndButton = mRootView.findViewById(R.id.csb_navi_end)
    }

    /**
     * Builds a separate order model that carries only the order number, the task number and a
     * start offset, and hands it to the player.
     */
    private fun initAudioPlayer(list: List<AudioSaveModel>) {
        val orderInfoModel = OrderInfoModel()
        orderInfoModel.orderNo = orderInfo?.orderNo
        orderInfoModel.taskNo = orderInfo?.taskNo
        // Example: taskNo T1 and audioStartSeconds 30 give the file T1_30.aac inside
        // AudioPathConfig.audioDir. A null stored order throws at the !!.
        val audioFileName = "${orderInfoModel.taskNo}_${orderInfo!!.audioStartSeconds}"
        val audioFullPath = "${AudioPathConfig.audioDir}$audioFileName.aac"
        val audioFile = File(audioFullPath)
        // A local recording that exists and is non-empty overrides the stored offset with its
        // measured duration; otherwise the order's own offset is kept.
        if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
            orderInfoModel.audioStartSeconds =
                AudioFileHelper.getDurationSeconds(audioFile.absolutePath)
        } else {
            orderInfoModel.audioStartSeconds = orderInfo!!.audioStartSeconds
        }
        // Guarded so that only the first audio response builds the player and attaches it to the
        // audio row.
        if (this.audioPlayer == null) {
            val floatingAudioPlayer =
                FloatingAudioPlayer(
                    requireContext(),
                    binding.llAudio,
                    list
                )
            this.audioPlayer = floatingAudioPlayer
            floatingAudioPlayer.setOrderInfo(
                orderInfoModel
            )
            // Registers a listener object that overrides nothing.
            this.audioPlayer!!.setPlaybackListener(object : FloatingAudioPlayer.PlaybackListener {})
        }
    }

    /**
     * Opens the extra-product window, creating it once with the current task number; a null task
     * number throws.
     */
    private fun onAddProductClick(view: View) {
        if (addProductWindow == null) {
            addProductWindow =
                AddProductWindow(requireContext(), orderInfo?.taskNo!!)
        }
        // Loads the order's current extra products into the window before it is shown, so it
        // starts from what the order already holds.
        syncAddProductWindow()
        addProductWindow!!.showPopupWindow()
        // The save listener is replaced on each opening. Saving triggers refreshOrderDetail, which
        // rebuilds the whole screen from the server's copy.
        addProductWindow?.setListener(object : AddProductWindow.OnSavedListener {
            override fun onSaved() {
                refreshOrderDetail()
            }
        })
    }

    private fun onLogClick(view: View) {
        showOrderLog()
    }

    /**
     * Opens the destination picker; the chosen POI goes to updateEndLocation, which sends it to
     * the server.
     */
    private fun onModifyEndClick(view: View) {
        if (modifyEndPosWindow == null) {
            modifyEndPosWindow =
                ModifyEndPosWindow(requireContext())
        }
        modifyEndPosWindow!!.showPopupWindow()
        modifyEndPosWindow?.setOnPoiSelectedListener(object : ModifyEndPosWindow.OnPoiSelectedListener {
            override fun onPoiSelected(poiItem: PoiItemModel?) {
                updateEndLocation(poiItem)
            }
        })
    }

    /**
     * The log window keeps the task number it was created with.
     */
    private fun showOrderLog() {
        if (orderLogWindow == null) {
            orderLogWindow =
                OrderLogWindow(requireContext(), orderInfo?.taskNo)
        }
        orderLogWindow!!.showPopupWindow()
    }

    /**
     * The first flag controls the modify-appointment entry and its divider; the second flag
     * controls the modify-end-position entry and its divider.
     */
    private fun setCallViewsVisible(showPickup: Boolean, showDeliver: Boolean) {
        if (showPickup) {
            binding.lineModifyAppointment.visibility = View.VISIBLE
            binding.tvModifyAppointment.visibility = View.VISIBLE
        } else {
            binding.lineModifyAppointment.visibility = View.GONE
            binding.tvModifyAppointment.visibility = View.GONE
        }
        if (showDeliver) {
            binding.lineModifyEndPos.visibility = View.VISIBLE
            binding.tvModifyEndPos.visibility = View.VISIBLE
        } else {
            binding.lineModifyEndPos.visibility = View.GONE
            binding.tvModifyEndPos.visibility = View.GONE
        }
    }

    /**
     * Always shows the bottom action bar. The first flag controls the add-product entry and the
     * second the order-log entry, so (false, false) leaves the bar visible with both entries
     * hidden.
     */
    private fun setLocationViewsVisible(showEnd: Boolean, showStart: Boolean) {
        binding.layoutBottomActions.visibility = View.VISIBLE
        binding.tvAddProduct.visibility = if (showEnd) View.VISIBLE else View.GONE
        binding.tvOrderLog.visibility = if (showStart) View.VISIBLE else View.GONE
    }

    private fun setMapVisible(visible: Boolean) {
        binding.layoutMap.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows or hides each navigation button and sets its label by service type. A type not matched
     * below keeps the label the button already had. For the end button, a drawRoute call made
     * afterwards can change visibility again.
     */
    private fun updateNavButtons(showStartBtn: Boolean, showEndBtn: Boolean) {
        if (showStartBtn) {
            navStartButton.visibility = View.VISIBLE
            val orderType = orderInfo?.appServiceType
            if ((orderType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION ||
                        orderType == OrderServiceType.SUBSTITUTE_DRIVING)
            ) {
                navStartButton.text = "导航到起点"
            } else if ((orderType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION)) {
                navStartButton.text = "导航到救援位置"
            } else if ((orderType == OrderServiceType.CAR_INSPECTION_ONLINE)) {
                navStartButton.text = "导航到取车点"
            }
        } else {
            navStartButton.visibility = View.GONE
        }
        if (showEndBtn) {
            navEndButton.visibility = View.VISIBLE
            val orderType = orderInfo?.appServiceType
            if ((orderType == OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION
                        || (orderType == OrderServiceType.SUBSTITUTE_DRIVING))
            ) {
                navEndButton.text = "导航到终点"
            } else if ((orderType == OrderServiceType.CAR_INSPECTION_ONLINE)) {
                navEndButton.text = "导航到送车点"
            }
        } else {
            navEndButton.visibility = View.GONE
        }
    }

    /**
     * Hides the pickup and return call icons that the driving-car binder wires.
     */
    private fun hideSecondaryViews() {
        binding.ivCallReturn.visibility = View.GONE
        binding.ivCallPickup.visibility = View.GONE
    }

    private fun setContactVisible(visible: Boolean) {
        binding.ivCallContact.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Clears every overlay on the map, then places a start marker on the order's own coordinates
     * and centres the camera there. Both coordinates are forced non-null.
     */
    private fun resetMapMarker() {
        mapHelper.getMapView().map.clear()
        val targetLocation =
            LocationInfo(orderInfo?.latitude!!, orderInfo?.longitude!!)
        mapHelper.addMarker(targetLocation, R.drawable.amap_start)
        mapHelper.moveCamera(targetLocation)
    }

    /**
     * The route starts from the last device location held in AppConstants, not from the order's
     * start address.
     */
    private fun drawRoute(latitude: Double, longitude: Double) {
        val currentLocation = AppConstants.currentLocation
        val start = LocationInfo(currentLocation.latitude, currentLocation.longitude)
        val end = LocationInfo(latitude, longitude)

        // Coordinates at or below zero count as absent. Example: 31.2 and 121.4 draw a route and
        // show the end navigation button, while 0.0 for either one only marks the device location
        // and hides the button.
        if (!(latitude <= 0.0) && !(longitude <= 0.0)) {
            navEndButton.visibility = View.VISIBLE
            mapHelper.showRoute(start, end)
        } else {
            mapHelper.addMarker(start, R.drawable.amap_start)
            mapHelper.moveCamera(start)
            navEndButton.visibility = View.GONE
        }
    }

    /**
     * Audio is fetched only for orders whose category passes isDaolujiuyuan, and then only when
     * the order is in a return status or its task status is in FINISH_TASK_STATUSES. Both branches
     * make the same request. A null order or category code throws.
     */
    private fun checkAudioLoad() {
        val shouldLoad =
            CategoryCode.isDaolujiuyuan(orderInfo!!.categoryCode)
        val statusMatched =
            TaskStatus.FINISH_TASK_STATUSES.contains(orderInfo?.taskStatus)
        if (shouldLoad) {
            if (OrderStatusChecker.isReturnStatus(orderInfo?.orderStatus)) {
                requestTaskAudio()
            } else if (statusMatched) {
                requestTaskAudio()
            }
        }
    }

    /**
     * Only the success callback of the permission request is handled here; dialing happens inside
     * it.
     */
    private fun callContactPhone() {
        PermissionRequester.requestCallPhonePermission(
            requireActivity(),
            object : PermissionRequester.PermissionGrantListener {
                override fun onSuccess() {
                    PhoneDialer.call(requireContext(), orderInfo?.contactPhone)
                }
            })
    }

    /**
     * Entry point for rebuilding the screen. It replaces the order, reapplies all status-driven
     * views and then checks whether audio should load. A null order or null taskStatus throws at
     * the !!.
     */
    fun setOrderInfo(orderInfo: OrderInfoModel?) {
        this.orderInfo = orderInfo
        updateViewsByStatus(orderInfo?.taskStatus!!)
        checkAudioLoad()
    }

    /**
     * Receives refreshOrderDetail's result and rebuilds the screen with it.
     */
    private fun onOrderDetailResult(orderInfo: OrderInfoModel?) {
        setOrderInfo(orderInfo)
    }

    /**
     * The argument is the copy content from CopyHelper. fillOrderInfo writes it, together with the
     * order, into the copy row, which becomes visible only at this point.
     */
    private fun onCopyResult(orderNo: String?) {
        CopyHelper.fillOrderInfo(
            requireContext(), orderInfo, binding.tvOrderNoCopy, orderNo
        )
        binding.tvOrderNoCopy.visibility = View.VISIBLE
    }

    /**
     * Flattens the three-level response (mediaInfoDTOList, then secondary, then mediaList) into
     * datas, skipping null levels, and hands the list to the adapter. A non-200 response leaves
     * the adapter untouched; a 200 response with null data still sets the list as it is.
     */
    private fun onUploadInfoLoaded(
        adapter: UploadAdapter,
        datas: MutableList<PhotoItem>,
        model: BaseResponseV2Model<*>
    ) {
        if (200 == model.code) {
            val responseData =
                model.data as UserUploadInfoResModel?
            if (responseData != null) {
                val mediaInfoDTOList = responseData.mediaInfoDTOList
                if (mediaInfoDTOList != null) {
                    for (mediaInfoItem in mediaInfoDTOList) {
                        if (mediaInfoItem != null) {
                            val secondary = mediaInfoItem.secondary
                            if (secondary != null) {
                                for (secondaryItem in secondary) {
                                    if (secondaryItem != null) {
                                        val mediaList = secondaryItem.mediaList
                                        if (mediaList != null) {
                                            for (mediaInfo in mediaList) {
                                                datas.add(mediaInfo)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            adapter.setList(datas)
        }
    }

    /**
     * A 200 response with data is cast to OrderRightResModel and its resultValue is shown; any
     * other response leaves the remark text unchanged.
     */
    private fun onRightRemarkLoaded(model: BaseResponseV2Model<*>) {
        if (model.code == 200) {
            val data = model.data
            if (data != null) {
                val desc = (data as OrderRightResModel)
                binding.tvRightRemark.text = desc.resultValue
            }
        }
    }

    /**
     * Shows the loading indicator, which onTaskAudioLoaded hides for any response code. The task
     * and order numbers are forced non-null.
     */
    private fun requestTaskAudio() {
        showLoading()
        val params: HashMap<String, String> =
            HashMap()
        params["taskNo"] = orderInfo!!.taskNo
        params["orderNo"] = orderInfo!!.orderNo
        viewModel.queryTaskAudio(params).observe(this) { audioList ->
            onTaskAudioLoaded(audioList)
        }
    }

    /**
     * The audio row and player appear only for a 200 response with at least one entry; otherwise
     * the row keeps its current visibility.
     */
    private fun onTaskAudioLoaded(model: BaseResponseV3Model<AudioSaveModel>) {
        hideLoading()
        if (model.code == 200) {
            var audioList: List<AudioSaveModel>? = null
            audioList = model.data
            if (audioList != null) {
                if (audioList.size > 0) {
                    binding.llAudio.visibility = View.VISIBLE
                    initAudioPlayer(audioList)
                }
            }
        }
    }

    /**
     * Re-queries the order by order number and task number. The result flows through
     * onOrderDetailResult into setOrderInfo. Each call registers another observer on the LiveData
     * it gets back.
     */
    private fun refreshOrderDetail() {
        val requestModel =
            OrderDetailReqModel()
        requestModel.orderNo = orderInfo?.orderNo
        requestModel.taskNo = orderInfo?.taskNo
        viewModel.queryOrderDetail(requestModel).observe(this) { response ->
            onOrderDetailResult(response)
        }
    }

    /**
     * Builds a fresh adapter and list on every call. The response for the userUpload template
     * fills them in onUploadInfoLoaded, and they are shown in a two-column grid.
     */
    private fun initUploadList() {
        val datas: MutableList<PhotoItem> = ArrayList()
        val adapter = UploadAdapter()
        val requestModel = UserUploadInfoReqModel()
        requestModel.orderNo = orderInfo?.orderNo
        requestModel.templateType = "userUpload"
        viewModel.userUploadInfo(requestModel)
            .observe(
                this
            ) { baseResponseV2Model: BaseResponseV2Model<*> ->
                onUploadInfoLoaded(
                    adapter,
                    datas,
                    baseResponseV2Model
                )
            }
        binding.rvUserUpload.adapter = adapter
        binding.rvUserUpload.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Asks for confirmation in a dialog before calling the order's contact phone.
     */
    private fun onPhoneConfirmClick(view: View) {
        PhoneConfirmWindowHelper.showPhoneDialog(
            requireContext(), orderInfo?.contactPhone
        )
    }

    /**
     * Skips the confirmation dialog and goes straight to the permission request and dialing.
     */
    private fun onCallClick(view: View) {
        callContactPhone()
    }

    /**
     * Fills the header fields that every service type shares. The VIP checks run in order, so an
     * order that matches both checks gets the label from isVipZvCustomer.
     */
    private fun bindTagsAndCompany() {
        binding.tvCategoryName.text = orderInfo?.categoryCodeName
        if (OrderStatusChecker.isVipZvCustomer(orderInfo?.orderTags)) {
            binding.tvVipTag.visibility = View.VISIBLE
            binding.tvVipTag.text = "至尊VIP"
        } else if (OrderStatusChecker.isVipBcCustomer(orderInfo?.orderTags)) {
            binding.tvVipTag.visibility = View.VISIBLE
            binding.tvVipTag.text = "黑钻客户"
        } else {
            binding.tvVipTag.visibility = View.GONE
        }
        // The company icon shows only when the value is exactly 1; null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(orderInfo?.vipCompany)) {
            if ("1" == orderInfo?.vipCompany) {
                binding.ivVipCompany.visibility = View.VISIBLE
            } else {
                binding.ivVipCompany.visibility = View.GONE
            }
        } else {
            binding.ivVipCompany.visibility = View.GONE
        }
        binding.tvProviderName.text = orderInfo?.providerCompanyShortName
        binding.tvOrderNo.text = orderInfo?.orderNo
        binding.ivCallContact.setOnClickListener { view -> onPhoneConfirmClick(view) }
    }

    /**
     * Shows the cancel row with a fixed prefix followed by the order's reason.
     */
    private fun showCancelReason() {
        binding.llCancelReason.visibility = View.VISIBLE
        binding.tvCancelReason.text = "取消原因:" + orderInfo?.cancelReason
    }

    /**
     * Example: plate type A and 5 seats give A, two spaces, 5 and the seat suffix. An empty part
     * is skipped, so two empty parts give an empty text.
     */
    private fun bindPlateTypeAndSeats() {
        val buffer = StringBuffer()
        if (!TextUtils.isEmpty(orderInfo?.numberPlateType)) {
            buffer.append(orderInfo?.numberPlateType)
            buffer.append("  ")
        }
        if (!TextUtils.isEmpty(orderInfo?.numberOfSeats)) {
            buffer.append(orderInfo?.numberOfSeats)
            buffer.append("座")
        }
        binding.tvPlateTypeSeats.text = buffer.toString()
    }

    /**
     * Hands the start and end icons and address views to OrderLocationBinder.
     */
    private fun bindLocationIcons() {
        OrderLocationBinder.bindLocationIcons(
            requireContext(),
            orderInfo,
            binding.ivStartLocation,
            binding.ivEndLocation,
            binding.tvStartLocation,
            binding.tvEndLocation
        )
    }

    /**
     * Binder for DRIVING_CAR. It shows the pickup, return and car-brand rows instead of the
     * extra-product row, wires the two contact call icons, starts a location fix for the distance
     * text, and binds the appointment picker and navigation buttons.
     */
    private fun bindDrivingCarViews() {
        binding.layoutExtraProduct.visibility = View.GONE
        binding.layoutProductName.visibility = View.VISIBLE
        binding.layoutAppointmentTime.visibility = View.VISIBLE
        binding.layoutPickupContact.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutReturnContact.visibility = View.VISIBLE
        binding.layoutCarBrand.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.tvProductName.text = orderInfo?.productSkuName
        binding.tvAppointmentTime.text = orderInfo?.appointmentTime
        bindCarBrandSeries()
        binding.tvCarNo.text = orderInfo?.carNo
        binding.tvPickupContactName.text = orderInfo?.pickupContactName
        binding.tvReturnContactName.text = orderInfo?.returnContactName
        loadRightRemark()
        binding.tvStartLocation.text = orderInfo?.contactAddress
        binding.tvEndLocation.text = orderInfo?.destination
        binding.ivCallPickup.setOnClickListener { view -> onPickupPhoneClick(view) }
        binding.ivCallReturn.setOnClickListener { view -> onReturnPhoneClick(view) }
        // When the location result arrives, updateDistance runs, and it needs the order's start
        // coordinates.
        checkLocationPermission()
        binding.tvModifyAppointment.setOnClickListener { view -> onTimeClick(view) }
        bindNavButtons()
    }

    /**
     * Several binders install their own wrapper like this one; all of them open the same picker.
     */
    private fun onTimeClick(view: View) {
        showTimePicker()
    }

    private fun onPickupPhoneClick(view: View) {
        PhoneConfirmWindowHelper.showPhoneDialog(
            requireContext(), orderInfo?.pickupContactPhone
        )
    }

    private fun onReturnPhoneClick(view: View) {
        PhoneConfirmWindowHelper.showPhoneDialog(
            requireContext(), orderInfo?.returnContactPhone
        )
    }

    /**
     * Fetches the rights remark for the order, and the reply goes to onRightRemarkLoaded. Every
     * binder calls this, so each rebuild sends one more request.
     */
    private fun loadRightRemark() {
        val requestModel =
            OrderReqModel()
        requestModel.orderNo = orderInfo?.orderNo
        requestModel.taskNo = orderInfo?.taskNo
        viewModel.getRightRemark(requestModel)
            .observe(this) { baseResponseV2Model: BaseResponseV2Model<*> ->
                onRightRemarkLoaded(baseResponseV2Model)
            }
    }

    /**
     * Binder for offline inspection: the service-address layout, vehicle details and the
     * user-upload group. It binds no navigation buttons and starts no location fix.
     */
    private fun bindOfflineInspection() {
        showBasicViews()
        binding.tvServiceAddress.text = orderInfo?.contactAddress
        // Shows the contact name and the real phone number separated by a space.
        binding.tvContactNamePhone.text =
            orderInfo?.contactName + " " + orderInfo?.realContactPhone
        binding.tvCarNo.text = orderInfo?.carNo
        binding.tvContactName.text = orderInfo?.contactName
        bindVehicleInfo()
        bindPlateTypeAndSeats()
        binding.tvRegistrationDate.text = orderInfo?.registrationDate
        loadRightRemark()
    }

    /**
     * Binder for online inspection. It is like the offline one but adds the appointment time, map,
     * start and end addresses, a location fix and navigation buttons.
     */
    private fun bindOnlineInspection() {
        binding.layoutAppointmentTime.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutContactName.visibility = View.VISIBLE
        binding.layoutVehicleInfo.visibility = View.VISIBLE
        binding.layoutPlateTypeSeats.visibility = View.VISIBLE
        binding.layoutRegistrationDate.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.layoutMap.visibility = View.VISIBLE
        binding.tvAppointmentTime.text = orderInfo?.appointmentTime
        binding.tvCarNo.text = orderInfo?.carNo
        binding.tvContactName.text = orderInfo?.contactName
        bindVehicleInfo()
        bindPlateTypeAndSeats()
        binding.tvRegistrationDate.text = orderInfo?.registrationDate
        loadRightRemark()
        binding.tvStartLocation.text = orderInfo?.contactAddress
        binding.tvEndLocation.text = orderInfo?.destination
        checkLocationPermission()
        binding.tvModifyAppointment.setOnClickListener { view -> onTimeClickAgain(view) }
        bindNavButtons()
    }

    private fun onTimeClickAgain(view: View) {
        showTimePicker()
    }

    private fun hideCountdown() {
        binding.llCountdown.visibility = View.GONE
    }

    /**
     * Hides the end-address row and the end-position entry; used for rescue orders that have no
     * destination.
     */
    private fun hideExtraViews() {
        binding.ivEndLocation.visibility = View.GONE
        binding.tvEndLocation.visibility = View.GONE
        binding.lineModifyEndPos.visibility = View.GONE
        binding.tvModifyEndPos.visibility = View.GONE
    }

    /**
     * This group and the two after it only reveal rows and never hide any. Views keep their
     * visibility between rebuilds, so a row hidden by an earlier status stays hidden unless one of
     * these groups or a status branch shows it again.
     */
    private fun showBasicViews() {
        binding.layoutServiceAddress.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutContactName.visibility = View.VISIBLE
        binding.layoutVehicleInfo.visibility = View.VISIBLE
        binding.layoutPlateTypeSeats.visibility = View.VISIBLE
        binding.layoutRegistrationDate.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.layoutUserUpload.visibility = View.VISIBLE
    }

    private fun showInspectionViews() {
        binding.layoutAppointmentTime.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutContactName.visibility = View.VISIBLE
        binding.layoutVehicleInfo.visibility = View.VISIBLE
        binding.layoutPlateTypeSeats.visibility = View.VISIBLE
        binding.layoutRegistrationDate.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.layoutStore.visibility = View.VISIBLE
    }

    private fun showVisibleViews() {
        binding.layoutExtraProduct.visibility = View.VISIBLE
        binding.layoutAppointmentTime.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutVinNo.visibility = View.VISIBLE
        binding.layoutContactName.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.layoutStore.visibility = View.VISIBLE
    }

    /**
     * Example: brand B and series S give B S; a brand with no series leaves a trailing space.
     */
    private fun bindCarBrandSeries() {
        val text = StringBuilder()
        if (!TextUtils.isEmpty(orderInfo?.licensePlateBrand)) {
            text.append(orderInfo?.licensePlateBrand).append(' ')
        }
        if (!TextUtils.isEmpty(orderInfo?.carSeries)) {
            text.append(orderInfo?.carSeries)
        }
        binding.tvCarBrandSeries.text = text.toString()
    }

    /**
     * Same pattern as bindCarBrandSeries, with vehicleType in place of series, written to the
     * vehicle-type row.
     */
    private fun bindVehicleInfo() {
        val text = StringBuilder()
        if (!TextUtils.isEmpty(orderInfo?.licensePlateBrand)) {
            text.append(orderInfo?.licensePlateBrand).append(' ')
        }
        if (!TextUtils.isEmpty(orderInfo?.vehicleType)) {
            text.append(orderInfo?.vehicleType)
        }
        binding.tvVehicleType.text = text.toString()
    }

    /**
     * formatDuration treats operationTimeSlot as seconds; a null value throws.
     */
    private fun showOperationDuration() {
        binding.tvOperationDuration.visibility = View.VISIBLE
        val timeMillis = orderInfo?.operationTimeSlot!!
        val durationText = formatDuration(timeMillis)
        binding.tvOperationDuration.text = "作业时长:$durationText"
    }

    // 作业里程，不足1000米按米显示，否则按公里显示
    private fun showOperationDistance() {
        // Example: 456.78 shows 456.8m, while 2560.0 becomes 2.56 and then 2.6km after rounding
        // half up to one decimal. A null distance throws.
        binding.tvOperationDistance.visibility = View.VISIBLE
        val mileage = orderInfo?.actualOperationOrderDistance!!
        if (mileage < 1000.0) {
            val formatted = String.format("%.1f", mileage)
            binding.tvOperationDistance.text = "作业里程:${formatted}m"
        } else {
            var mileage = orderInfo?.actualOperationOrderDistance!!
            mileage = mileage / 1000
            val decimal = BigDecimal(mileage).setScale(1, BigDecimal.ROUND_HALF_UP)
            binding.tvOperationDistance.text = "作业里程:${decimal}km"
        }
    }

    /**
     * Binder for security check: the store-visit layout with extra products, VIN and store card.
     * The appointment row is relabelled for the arrival time at the store, and no map is bound.
     */
    private fun bindSecurityCheck() {
        showVisibleViews()
        updateExtraProducts()
        binding.tvAppointmentTime.text = orderInfo?.appointmentTime
        binding.tvAppointmentTimeLabel.text = "到店时间"
        binding.tvCarNo.text = orderInfo?.carNo
        binding.tvVinNo.text = orderInfo?.vinNo
        binding.tvContactName.text = orderInfo?.contactName
        loadRightRemark()
        bindStoreInfo()
        binding.tvModifyAppointment.setOnClickListener { view -> onTimeClickThird(view) }
    }

    /**
     * Binder for self-drive inspection. It fills the text first and then reveals the inspection
     * group; it sets up no map, navigation or location fix.
     */
    private fun bindSelfDriveInspection() {
        binding.tvAppointmentTime.text = orderInfo?.appointmentTime
        binding.tvContactName.text = orderInfo?.contactName
        binding.tvCarNo.text = orderInfo?.carNo
        bindVehicleInfo()
        bindPlateTypeAndSeats()
        binding.tvRegistrationDate.text = orderInfo?.registrationDate
        loadRightRemark()
        bindStoreInfo()
        showInspectionViews()
    }

    private fun onTimeClickThird(view: View) {
        showTimePicker()
    }

    /**
     * Without a store code only the picture is hidden, as INVISIBLE so it keeps its space, and the
     * name and address are not written. Otherwise the picture loads with rounded corners and a
     * default placeholder.
     */
    private fun bindStoreInfo() {
        if (TextUtils.isEmpty(orderInfo?.storeCode)) {
            binding.ivStore.visibility = View.INVISIBLE
        } else {
            binding.ivStore.visibility = View.VISIBLE
            ImageLoader2.loadRoundedWithPlaceholder(
                context, orderInfo?.storePicUrl, binding.ivStore, 5, R.drawable.icon_store_default
            )
            binding.tvStoreName.text = orderInfo?.storeName
            binding.tvStoreAddress.text = orderInfo?.storeAddress
        }
    }

    /**
     * Reveals the rescue group and relabels the appointment row as the rescue time.
     */
    private fun showRescueViews() {
        binding.layoutProductName.visibility = View.VISIBLE
        binding.layoutExtraProduct.visibility = View.VISIBLE
        binding.layoutAppointmentTime.visibility = View.VISIBLE
        binding.layoutOrderInfo.visibility = View.VISIBLE
        binding.layoutVinNo.visibility = View.VISIBLE
        binding.layoutContactName.visibility = View.VISIBLE
        binding.layoutRightRemark.visibility = View.VISIBLE
        binding.layoutMap.visibility = View.VISIBLE
        binding.tvAppointmentTimeLabel.text = "救援时间"
    }

    /**
     * Binder for rescue and substitute driving. In the return path DRIVING_CAR also calls it
     * before bindDrivingCarViews, so both row sets are shown there.
     */
    private fun bindOrderInfo() {
        showRescueViews()
        binding.tvProductName.text = orderInfo?.productSkuName
        updateExtraProducts()
        binding.tvAppointmentTime.text = orderInfo?.appointmentTime
        binding.tvCarNo.text = orderInfo?.carNo
        binding.tvVinNo.text = orderInfo?.vinNo
        binding.tvContactName.text = orderInfo?.contactName
        loadRightRemark()
        binding.tvStartLocation.text = orderInfo?.contactAddress
        binding.tvEndLocation.text = orderInfo?.destination
        checkLocationPermission()
        binding.tvModifyAppointment.setOnClickListener { view -> onAppointmentClick(view) }
        bindNavButtons()
    }

    private fun onAppointmentClick(view: View) {
        showTimePicker()
    }

    /**
     * remainingTime is shared with the tick listener, which changes it on every tick. In overdue
     * mode the listener counts up from the given value. Otherwise it counts down and, on reaching
     * zero, calls this method again with zero and the overdue flag, which swaps the labels and the
     * listener.
     */
    private fun startCountdown(timeout: Long, isTimedOut: Boolean) {
        val remainingTime = Ref.LongRef()
        remainingTime.element = timeout
        if (isTimedOut) {
            binding.tvCountdownPrefix.text = "超时"
            binding.tvCountdownSuffix.text = "未到达服务地点"
            binding.timerView.onChronometerTickListener =
                TickListenerOnTimeout(remainingTime, this)
        } else {
            binding.tvCountdownPrefix.text = "请在"
            binding.tvCountdownSuffix.text = "内到达服务地点"
            val elapsedTime = Ref.LongRef()
            binding.timerView.onChronometerTickListener =
                TickListenerWithinWindow(
                    remainingTime,
                    this,
                    elapsedTime
                )
        }
        // The text is cleared so nothing old shows before the first tick writes the formatted
        // time.
        binding.timerView.base = System.currentTimeMillis()
        binding.timerView.text = ""
        binding.timerView.start()
    }

    /**
     * Example: an appointment 1800 seconds ahead starts a countdown from 1800, and one 120 seconds
     * past starts the overdue count at 120. More than 3600 seconds ahead hides the row, and a
     * parsed value of zero or less also hides it.
     */
    private fun updateCountdown() {
        val appointment =
            DateUtils2.parse(orderInfo?.appointmentTime, "yyyy-MM-dd HH:mm")
        val now = DateUtils2.currentTimeMillis()
        // Long division truncates toward zero, so 1500 ms ahead gives 1 second, and 500 ms past
        // gives 0, which takes the overdue branch.
        val countdownSeconds = (appointment - now) / 1000
        if (appointment > 0L) {
            binding.llCountdown.visibility = View.VISIBLE
            if (countdownSeconds > 3600L) {
                hideCountdown()
            } else if (countdownSeconds in 1..3599) {
                startCountdown(countdownSeconds, false)
            } else {
                startCountdown(Math.abs(countdownSeconds), true)
            }
        } else {
            hideCountdown()
        }
    }

    /**
     * Rebuilds content and visibility for the current order. Orders in audit or settlement return
     * take a shorter path that binds by service type only and returns early. All other orders bind
     * by service type, adjust by task status, and then go through hideIfNeedPay. Unlisted types
     * and statuses fall through with nothing more done.
     */
    private fun updateViewsByStatus(status: String) {
        // 拒绝/驳回 订单基本信息
        if (orderInfo?.orderStatus.equals(OrderStatusType.AUDIT_RETURN) || orderInfo?.orderStatus.equals(
                OrderStatusType.SETTLEMENT_RETURN)
        ) {
            // Return path: the contact icon is hidden and only the order-log entry is shown. There
            // is no countdown and no status branch, and hideIfNeedPay is not reached.
            bindTagsAndCompany()
            setContactVisible(false)
            bindLocationIcons()
            setLocationViewsVisible(false, true)
            when (orderInfo?.appServiceType) {
                OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION, OrderServiceType.SUBSTITUTE_DRIVING -> {
                    bindOrderInfo()
                    setCallViewsVisible(false, false)
                    setLocationViewsVisible(false, true)
                    showOperationDuration()
                    showOperationDistance()
                    updateNavButtons(false, false)
                    // Runs after updateNavButtons(false, false), so a destination with positive
                    // coordinates makes the end navigation button visible again through drawRoute.
                    drawRouteToEnd()
                }

                OrderServiceType.DRIVING_CAR -> {
                    bindOrderInfo()
                    bindDrivingCarViews()
                    updateNavButtons(false, false)
                    drawRouteToEnd()
                    hideSecondaryViews()
                }

                OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION -> {
                    bindOrderInfo()
                    setCallViewsVisible(false, false)
                    setLocationViewsVisible(false, true)
                    showOperationDuration()
                    updateNavButtons(false, false)
                    resetMapMarker()
                }

                OrderServiceType.SECURITY_CHECK -> {
                    bindSecurityCheck()
                    setLocationViewsVisible(false, true)
                }

                // Self-drive binds the header a second time here; no map is set up.
                OrderServiceType.CAR_INSPECTION_SELF_DRIVE -> {
                    bindTagsAndCompany()
                    bindSelfDriveInspection()
                }

                OrderServiceType.CAR_INSPECTION_OFFLINE -> {
                    bindOfflineInspection()
                    initUploadList()
                }

                OrderServiceType.CAR_INSPECTION_ONLINE -> {
                    bindOnlineInspection()
                    drawRouteToEnd()
                }
            }
            return
        }
        //正常状态
        bindLocationIcons()
        // Normal path starts with the order-log entry shown and add-product hidden, until a status
        // branch changes them.
        setLocationViewsVisible(false, true)
        when (orderInfo?.appServiceType) {
            OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION, OrderServiceType.SUBSTITUTE_DRIVING -> {
                bindTagsAndCompany()
                bindOrderInfo()
                hideCountdown()
                setMapVisible(true)
                // The status string selects the adjustments made on top of the binder output; any
                // other status keeps only what the binders set.
                when (status) {
                    "CANCEL_FEE", "CANCEL_ORDER" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        drawRouteToEnd()
                        setContactVisible(false)
                        showOperationDistance()
                        showOperationDuration()
                        showCancelReason()
                    }

                    "CANCELING" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                    }

                    "TAKE" -> {
                        // TAKE: countdown to the appointment, both modify entries, contact icon,
                        // tip row, a route to the start, and only the start navigation button.
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        setContactVisible(true)
                        binding.layoutTakeTip.visibility = View.VISIBLE
                        drawRouteToStart()
                        updateNavButtons(true, false)
                        setLocationViewsVisible(false, true)
                    }

                    "TAKE_WAIT" -> {
                        // TAKE_WAIT hides the detail rows and both bottom entries. The bar itself
                        // stays visible because setLocationViewsVisible always shows it.
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutVinNo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        setContactVisible(false)
                        binding.layoutTakeTip.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                    }

                    "START" -> {
                        //出发
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                    }

                    "CANCELING_FEE" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                    }

                    "WORK_END" -> {
                        //结束作业
                        setCallViewsVisible(false, false)
                        // For this type, the add-product entry is offered only in WORK_END and
                        // WORK_START.
                        setLocationViewsVisible(true, true)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                        showOperationDistance()
                        showOperationDuration()
                    }

                    "WORK_START" -> {
                        //开始作业
                        setCallViewsVisible(false, true)
                        setLocationViewsVisible(true, true)
                        drawRouteToEnd()
                        updateNavButtons(false, true)
                    }

                    "ARRIVE" -> {
                        //到达
                        setCallViewsVisible(false, true)
                        // updateNavButtons runs after the route is drawn, so the end button ends
                        // up hidden even when drawRoute showed it.
                        drawRouteToEnd()
                        updateNavButtons(true, false)
                    }

                    "CANCEL" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        drawRouteToEnd()
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "FINISH" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                        showOperationDistance()
                        showOperationDuration()
                    }

                    else -> {}
                }
            }

            // DRIVING_CAR hides the contact icon once here, and no status branch shows it again.
            // Pickup and return contacts have their own call icons, which the cancel and finish
            // statuses hide.
            OrderServiceType.DRIVING_CAR -> {
                bindTagsAndCompany()
                bindDrivingCarViews()
                hideCountdown()
                setMapVisible(true)
                setContactVisible(false)
                when (status) {
                    "CANCEL_FEE", "CANCEL_ORDER" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        drawRouteToEnd()
                        showOperationDistance()
                        showOperationDuration()
                        showCancelReason()
                        hideSecondaryViews()
                    }

                    "CANCELING", "CANCELING_FEE" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                        hideSecondaryViews()
                    }

                    "TAKE" -> {
                        // TAKE shows again the rows that TAKE_WAIT may have hidden on an earlier
                        // rebuild, since views keep their visibility between rebuilds.
                        binding.layoutOrderInfo.visibility = View.VISIBLE
                        binding.layoutPickupContact.visibility = View.VISIBLE
                        binding.layoutReturnContact.visibility = View.VISIBLE
                        binding.layoutCarBrand.visibility = View.VISIBLE
                        binding.layoutRightRemark.visibility = View.VISIBLE
                        binding.layoutTakeTip.visibility = View.VISIBLE
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                        setLocationViewsVisible(false, true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutPickupContact.visibility = View.GONE
                        binding.layoutReturnContact.visibility = View.GONE
                        binding.layoutCarBrand.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        binding.layoutTakeTip.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                    }

                    "START" -> {
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                    }

                    "WORK_END" -> {
                        setCallViewsVisible(false, false)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                        showOperationDistance()
                        showOperationDuration()
                    }

                    "WORK_START" -> {
                        setCallViewsVisible(false, true)
                        drawRouteToEnd()
                        updateNavButtons(false, true)
                    }

                    "ARRIVE" -> {
                        setCallViewsVisible(false, true)
                        drawRouteToEnd()
                        updateNavButtons(true, false)
                    }

                    "CANCEL" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        drawRouteToEnd()
                        showCancelReason()
                        hideSecondaryViews()
                    }

                    "FINISH" -> {
                        setCallViewsVisible(false, false)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                        showOperationDistance()
                        showOperationDuration()
                        hideSecondaryViews()
                    }

                    else -> {}
                }
            }

            // Rescue without a destination: the map only marks the start, the end row is hidden,
            // and no status offers the end-position entry.
            OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION -> {
                bindTagsAndCompany()
                bindOrderInfo()
                resetMapMarker()
                hideCountdown()
                setMapVisible(true)
                hideExtraViews()
                when (status) {
                    "CANCEL_FEE", "CANCEL_ORDER" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                        showOperationDuration()
                        showCancelReason()
                    }

                    "CANCELING" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                    }

                    "TAKE" -> {
                        updateCountdown()
                        setCallViewsVisible(true, false)
                        setContactVisible(true)
                        binding.layoutTakeTip.visibility = View.VISIBLE
                        drawRouteToStart()
                        updateNavButtons(true, false)
                        setLocationViewsVisible(false, true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutVinNo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        setContactVisible(false)
                        binding.layoutTakeTip.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                    }

                    "START" -> {
                        updateCountdown()
                        setCallViewsVisible(true, false)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                    }

                    "CANCELING_FEE" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                    }

                    "WORK_END" -> {
                        setCallViewsVisible(false, false)
                        setLocationViewsVisible(true, true)
                        updateNavButtons(false, false)
                        showOperationDuration()
                    }

                    "WORK_START" -> {
                        // Marks the start again; no route is drawn because the order has no
                        // destination.
                        setCallViewsVisible(false, false)
                        setLocationViewsVisible(true, true)
                        resetMapMarker()
                        updateNavButtons(false, false)
                    }

                    "ARRIVE" -> {
                        // Routes to the rescue point, since there is no destination to route to.
                        setCallViewsVisible(false, false)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                    }

                    "CANCEL" -> {
                        setCallViewsVisible(false, false)
                        updateNavButtons(false, false)
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "FINISH" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        updateNavButtons(false, false)
                        showOperationDuration()
                    }

                    else -> {}
                }
            }

            // Security check has no map, countdown or navigation; its status branches change only
            // rows, the contact icon and the bottom entries.
            OrderServiceType.SECURITY_CHECK -> {
                bindTagsAndCompany()
                bindSecurityCheck()
                when (status) {
                    "CANCEL_FEE" -> {
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "CANCELING" -> setContactVisible(false)
                    "TAKE" -> {
                        binding.layoutOrderInfo.visibility = View.VISIBLE
                        binding.layoutVinNo.visibility = View.VISIBLE
                        binding.layoutContactName.visibility = View.VISIBLE
                        binding.layoutRightRemark.visibility = View.VISIBLE
                        binding.layoutVehicleInfo.visibility = View.VISIBLE
                        bindVehicleInfo()
                        setLocationViewsVisible(false, true)
                        setContactVisible(true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutVinNo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        // For a store order, TAKE_WAIT still shows the order row with the contact
                        // phone, and its call button dials right after the permission check,
                        // without a confirm dialog.
                        val shouldShow =
                            OrderOtherTagsBinder.isStoreOrder(orderInfo)
                        if (shouldShow) {
                            binding.layoutOrderInfo.visibility =
                                View.VISIBLE
                            binding.layoutContactPhone.visibility =
                                View.VISIBLE
                            binding.tvContactPhone.text = orderInfo!!.contactPhone
                            binding.tvCallPhone.setOnClickListener { view -> onCallClick(view) }
                        }
                        setLocationViewsVisible(false, false)
                        setContactVisible(false)
                    }

                    "CANCELING_FEE" -> setContactVisible(false)
                    "WORK_END" -> setLocationViewsVisible(true, true)
                    "WORK_START" -> setLocationViewsVisible(true, true)
                    "CANCEL_ORDER" -> {
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "CANCEL" -> {
                        setContactVisible(false)
                        showCancelReason()
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutVinNo.visibility = View.GONE
                    }

                    "FINISH" -> {
                        setLocationViewsVisible(false, true)
                        setContactVisible(false)
                    }

                    else -> {}
                }
            }

            // Self-drive inspection follows the security-check pattern, and WORK_END and
            // WORK_START change nothing.
            OrderServiceType.CAR_INSPECTION_SELF_DRIVE -> {
                bindTagsAndCompany()
                bindSelfDriveInspection()
                when (status) {
                    "CANCEL_FEE" -> {
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "CANCELING" -> setContactVisible(false)
                    "TAKE" -> {
                        binding.layoutOrderInfo.visibility = View.VISIBLE
                        binding.layoutContactName.visibility = View.VISIBLE
                        binding.layoutRightRemark.visibility = View.VISIBLE
                        setLocationViewsVisible(false, true)
                        setContactVisible(true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                        setContactVisible(false)
                    }

                    "CANCELING_FEE" -> setContactVisible(false)
                    "WORK_END" -> {}
                    "WORK_START" -> {}
                    "CANCEL_ORDER" -> {
                        setContactVisible(false)
                        showCancelReason()
                    }

                    "CANCEL" -> {
                        setContactVisible(false)
                        showCancelReason()
                        binding.layoutOrderInfo.visibility = View.GONE
                    }

                    "FINISH" -> setContactVisible(false)
                    else -> {}
                }
            }

            OrderServiceType.CAR_INSPECTION_OFFLINE -> {
                bindTagsAndCompany()
                bindOfflineInspection()
                // Runs on every rebuild, so each status change sends a new upload-list request
                // with a fresh adapter.
                initUploadList()
                when (status) {
                    "CANCEL_FEE" -> {
                        showCancelReason()
                        setContactVisible(false)
                    }

                    "CANCELING" -> setContactVisible(false)
                    "TAKE" -> {
                        binding.layoutServiceAddress.visibility = View.VISIBLE
                        binding.layoutOrderInfo.visibility = View.VISIBLE
                        binding.layoutContactName.visibility = View.VISIBLE
                        binding.layoutRightRemark.visibility = View.VISIBLE
                        binding.layoutUserUpload.visibility = View.VISIBLE
                        setLocationViewsVisible(false, true)
                        setContactVisible(true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutServiceAddress.visibility = View.GONE
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        binding.layoutUserUpload.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                        setContactVisible(false)
                    }

                    "CANCELING_FEE" -> setContactVisible(false)
                    "WORK_END" -> {}
                    "WORK_START" -> {}
                    "CANCEL_ORDER" -> {
                        showCancelReason()
                        setContactVisible(false)
                    }

                    "CANCEL" -> {
                        showCancelReason()
                        setContactVisible(false)
                        binding.layoutOrderInfo.visibility = View.GONE
                    }

                    "FINISH" -> setContactVisible(false)
                    else -> {}
                }
            }

            // Online inspection follows the rescue-with-destination pattern, with navigation
            // labels for car pickup and delivery from updateNavButtons.
            OrderServiceType.CAR_INSPECTION_ONLINE -> {
                bindTagsAndCompany()
                bindOnlineInspection()
                hideCountdown()
                setMapVisible(true)
                when (status) {
                    "CANCEL_FEE", "CANCEL_ORDER" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        updateNavButtons(false, false)
                        drawRouteToEnd()
                        showOperationDistance()
                        showOperationDuration()
                        showCancelReason()
                    }

                    "CANCELING" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        updateNavButtons(false, false)
                    }

                    "TAKE" -> {
                        binding.layoutOrderInfo.visibility = View.VISIBLE
                        binding.layoutContactName.visibility = View.VISIBLE
                        binding.layoutRightRemark.visibility = View.VISIBLE
                        setContactVisible(true)
                        binding.layoutTakeTip.visibility = View.VISIBLE
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                        setLocationViewsVisible(false, true)
                    }

                    "TAKE_WAIT" -> {
                        binding.layoutOrderInfo.visibility = View.GONE
                        binding.layoutContactName.visibility = View.GONE
                        binding.layoutRightRemark.visibility = View.GONE
                        setContactVisible(false)
                        binding.layoutTakeTip.visibility = View.GONE
                        setLocationViewsVisible(false, false)
                        setCallViewsVisible(false, false)
                    }

                    "START" -> {
                        updateCountdown()
                        setCallViewsVisible(true, true)
                        drawRouteToStart()
                        updateNavButtons(true, false)
                    }

                    "CANCELING_FEE" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        updateNavButtons(false, false)
                    }

                    "WORK_END" -> {
                        setCallViewsVisible(false, false)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                    }

                    "WORK_START" -> {
                        setCallViewsVisible(false, true)
                        drawRouteToEnd()
                        updateNavButtons(false, true)
                    }

                    "ARRIVE" -> {
                        setCallViewsVisible(false, true)
                        drawRouteToEnd()
                        updateNavButtons(true, false)
                    }

                    "CANCEL" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        updateNavButtons(false, false)
                        showCancelReason()
                        binding.layoutOrderInfo.visibility = View.GONE
                    }

                    "FINISH" -> {
                        setCallViewsVisible(false, false)
                        setContactVisible(false)
                        drawRouteToEnd()
                        updateNavButtons(false, false)
                        showOperationDistance()
                        showOperationDuration()
                    }

                    else -> {}
                }
            }
        }
        // Runs last, so an order waiting for payment loses whatever actions the branches above
        // turned on.
        hideIfNeedPay()
    }

    // 待支付订单只保留订单日志入口
    private fun hideIfNeedPay() {
        if (OrderStatusType.ORDER_NEED_PAY == orderInfo?.hasNeedPay) {
            setCallViewsVisible(false, false)
            setLocationViewsVisible(false, true)
            updateNavButtons(false, false)
            setContactVisible(false)
        }
    }

    /**
     * The start button navigates to the order's own coordinates and the end button to its
     * destination coordinates.
     */
    private fun bindNavButtons() {
        navStartButton.setOnClickListener { view -> onNavStartClick(view) }
        navEndButton.setOnClickListener { view -> onNavEndClick(view) }
    }

    /**
     * Uses the contact address as the place label; null coordinates throw.
     */
    private fun onNavStartClick(view: View) {
        NavigationUtils.showNavigationDialog(
            requireContext(), orderInfo?.contactAddress, orderInfo?.latitude!!, orderInfo?.longitude!!
        )
    }

    private fun onNavEndClick(view: View) {
        // An empty end-address view means no destination is set, so a toast asks for one instead
        // of navigating. If the view was not found, the check is skipped.
        if (endLocationView?.text?.isEmpty() == true) {
            ToastUtils.show("请先补充终点地址")
            return
        }
        NavigationUtils.showNavigationDialog(
            requireContext(), orderInfo?.destination, orderInfo?.destLatitude!!, orderInfo?.destLongitude!!
        )
    }

    /**
     * The callback updates the distance whether or not the fix succeeded, using whatever
     * AppConstants.currentLocation holds at that moment.
     */
    private fun checkLocationPermission() {
        LocationUtils.start(
            requireContext(),
            object : LocationUtils.LocationCallback {
                override fun onResult(success: Boolean) {
                    updateDistance()
                }
            }
        )
    }

    /**
     * Straight-line distance in metres from the device to the order's start, formatted by
     * DistanceFormatter.
     */
    private fun updateDistance() {
        val target = LatLng(orderInfo?.latitude!!, orderInfo?.longitude!!)
        val currentLocation = AppConstants.currentLocation
        val current = LatLng(currentLocation.latitude, currentLocation.longitude)
        val distance = AMapUtils.calculateLineDistance(target, current)
        val text = DistanceFormatter.format(distance)
        binding.tvDistance.text = text
    }

    /**
     * Start coordinates are forced non-null before drawRoute's positive-coordinate test.
     */
    private fun drawRouteToStart() {
        val lat = orderInfo?.latitude!!
        val lng = orderInfo?.longitude!!
        drawRoute(lat, lng)
    }

    /**
     * Uses destLatitude and destLongitude, also forced non-null; an order without them throws here
     * rather than in drawRoute.
     */
    private fun drawRouteToEnd() {
        val lat = orderInfo?.destLatitude!!
        val lng = orderInfo?.destLongitude!!
        drawRoute(lat, lng)
    }

    /**
     * Builds a new picker on each call, limited to the range from now to six days ahead. Year to
     * minute can be picked and seconds are hidden, using the custom layout whose buttons
     * onPickerViewCreated wires.
     */
    private fun showTimePicker() {
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // Calendar is lenient by default, so 518400 extra seconds (86400 × 6) roll over into the
        // date and give now plus six days.
        endDate[Calendar.SECOND] =
            endDate[Calendar.SECOND] + 86400 * 6
        timePicker =
            TimePickerBuilder(
                activity
            ) { date: Date, view: View ->
                onTimePicked(
                    date,
                    view
                )
            }
                .setLayoutRes(
                    R.layout.pickerview_custom_time
                ) { view: View -> onPickerViewCreated(view) }
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel(
                    "", "", "", "", "", ""
                )
                .setDividerColor(-0xbbbbbc)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .build()
        timePicker?.show()
    }

    /**
     * Rejects any time at or before now with a toast. An accepted time is formatted with the same
     * yyyy-MM-dd HH:mm pattern that updateCountdown parses.
     */
    private fun onTimePicked(date: Date, view: View) {
        if (DateUtils2.toMillis(date) <= DateUtils2.currentTimeMillis()) {
            ToastUtils.show("预约时间必须大于当前时间")
            return
        }
        val selectedTime =
            DateUtils2.format(date, "yyyy-MM-dd HH:mm")
        updateAppointmentTime(selectedTime)
    }

    /**
     * Sends only the task number and the new time; the reply decides whether the screen refreshes.
     */
    private fun updateAppointmentTime(time: String) {
        val request =
            OrderDetailReqModel()
        request.taskNo = orderInfo?.taskNo
        request.appointmentTime = time
        viewModel.updateAppointment(request).observe(this) { response ->
            onUpdateAppointmentResult(
                response
            )
        }
    }

    /**
     * Success shows a toast and re-queries the detail, so the countdown and appointment text
     * reflect the new time; otherwise the server's message is shown. A null response throws in the
     * else branch.
     */
    private fun onUpdateAppointmentResult(res: BaseResponseV4Model?) {
        if (res != null && res.code == 200) {
            ToastUtils.show("修改成功")
            refreshOrderDetail()
        } else {
            ToastUtils.show(res!!.message)
        }
    }

    /**
     * The custom layout replaces the library's own buttons, so confirm and cancel are wired here.
     */
    private fun onPickerViewCreated(view: View) {
        val tvFinish = view.findViewById<TextView>(R.id.tv_finish)
        val ivCancel = view.findViewById<TextView>(R.id.iv_cancel)
        tvFinish.setOnClickListener { v -> onPickerConfirm(v) }
        ivCancel.setOnClickListener { v -> onPickerCancel(v) }
    }

    /**
     * returnData makes the picker deliver its current selection to onTimePicked before the dialog
     * closes.
     */
    private fun onPickerConfirm(v: View) {
        timePicker?.returnData()
        timePicker?.dismiss()
    }

    private fun onPickerCancel(v: View) {
        timePicker?.dismiss()
    }

    /**
     * Builds the destination update from the chosen POI. Latitude and longitude are forced
     * non-null and sent as strings, and the POI's adCode goes into the area field.
     */
    private fun updateEndLocation(poiItem: PoiItemModel?) {
        val requestModel =
            LocationReqModel()
        requestModel.taskNo = orderInfo?.taskNo
        val latitude = poiItem?.poiItem?.latLonPoint?.latitude!!
        val longitude = poiItem?.poiItem?.latLonPoint?.longitude!!
        requestModel.latitude = latitude.toString()
        requestModel.longitude = longitude.toString()
        requestModel.province = poiItem?.poiItem?.provinceName
        requestModel.city = poiItem?.poiItem?.cityName
        requestModel.area = poiItem?.poiItem?.adCode
        // Example: province P, city C, snippet S and title T give PCS T.
        requestModel.destination =
            "${requestModel.province}${requestModel.city}${poiItem?.poiItem?.snippet} ${poiItem!!.poiItem.title}"
        viewModel.updateDestination(requestModel).observe(this) { response ->
            onUpdateDestinationResult(
                response
            )
        }
    }

    /**
     * On success the detail is re-queried and a RefreshListEvent is posted on the default EventBus
     * so that subscribers elsewhere can reload.
     */
    private fun onUpdateDestinationResult(model: BaseResponseV4Model) {
        if (200 == model.code) {
            refreshOrderDetail()
            EventBus.getDefault().post(RefreshListEvent())
        } else {
            ToastUtils.show(model.message)
        }
    }

    /**
     * Joins the extra product names. A positive value is added in parentheses, and a comma follows
     * only a non-last item that has a positive value. Example: A with 2 and B with 3 give
     * A(2),B(3). With no extras the text is empty.
     */
    private fun updateExtraProducts() {
        val builder = StringBuilder()
        if (orderInfo != null && orderInfo!!.extraProduct != null) {
            for (extra in orderInfo!!.extraProduct!!) {
                if (extra == orderInfo?.extraProduct!!.last()) {
                    builder.append(extra.name)
                    if (extra.value > 0) {
                        builder.append("(" + extra.value + ")")
                    }
                } else {
                    builder.append(extra.name)
                    if (extra.value > 0) {
                        builder.append("(" + extra.value + "),")
                    }
                }
            }
        }
        binding.tvExtraProducts.text = builder.toString()
    }

    /**
     * Copies the order's extras into AddProductResModel entries, with the value turned into a
     * string, so the add-product window starts from the order's current products. The list is
     * empty when there are none.
     */
    private fun syncAddProductWindow() {
        val currentProducts: MutableList<AddProductResModel> =
            ArrayList()
        if (orderInfo != null && orderInfo!!.extraProduct != null) {
            for (product in orderInfo!!.extraProduct!!) {
                val model =
                    AddProductResModel()
                model.value = product.value.toString()
                model.code = product.code
                model.name = product.name
                currentProducts.add(model)
            }
        }
        addProductWindow?.setProducts(currentProducts)
    }

    // 秒数格式化为 HH:mm:ss
    fun formatDuration(timeSeconds: Long): String {
        // Example: 3725 seconds give 01:02:05. Hours are not wrapped, so 90000 gives 25:00:00. The
        // method is not private because the tick listeners call it.
        val seconds = timeSeconds % 60
        val minutes = timeSeconds / 60 % 60
        val hours = timeSeconds / 3600
        return Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }


    /** Counts the seconds past the appointment up. */
    private class TickListenerOnTimeout(private val overdue: Ref.LongRef, private val fragment: OrderDetailFragment4) :
        Chronometer.OnChronometerTickListener {
        override fun onChronometerTick(chronometer: Chronometer) {
            // Adds one second to the shared overdue count before showing it.
            overdue.element++
            chronometer.text = fragment.formatDuration(overdue.element)
        }
    }

    /** Counts the seconds left to the appointment down; at zero the overdue count takes over. */
    private class TickListenerWithinWindow(
        private val remaining: Ref.LongRef,
        private val fragment: OrderDetailFragment4,
        private val elapsed: Ref.LongRef
    ) : Chronometer.OnChronometerTickListener {
        /**
         * Example: starting at 3, the ticks show 00:00:02 and 00:00:01, then the third tick
         * reaches zero and restarts the timer in overdue mode from zero.
         */
        override fun onChronometerTick(chronometer: Chronometer) {
            elapsed.element++
            remaining.element--
            if (remaining.element > 0) {
                chronometer.text = fragment.formatDuration(remaining.element)
            } else {
                // Installs a new listener, so this object stops receiving ticks.
                fragment.startCountdown(0, true)
            }
        }
    }
}
