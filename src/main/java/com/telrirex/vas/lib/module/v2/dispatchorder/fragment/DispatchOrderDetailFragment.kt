/*
 * Shows one dispatch task and lets the user dispatch or reassign a worker, review a cancellation
 * request, and change the appointment time, destination, online-dispatch flag and rescue extras.
 * initViews reads the order number, task number, list type and task status from the arguments,
 * then refreshDetail loads the detail through the activity-scoped OrderDetailViewModel. Each
 * emission stores the detail and re-runs bindOrderDetail, which picks the visible sections and
 * button actions by taskStatus. Most helpers dereference detail with !!, so they may only run
 * after the first detail has arrived. Server replies count as success only with code 200, and the
 * dispatch, cancel and refuse actions finish the host activity on success.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.activity.LookMapActivity
import com.telrirex.vas.lib.module.v2.dispatchorder.model.AddProductListDispatchModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchWorkerReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.HjModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerReqModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.WorkerResModel
import com.telrirex.vas.lib.module.v2.dispatchorder.view.DispatchWindow
import com.telrirex.vas.lib.module.v2.dispatchorder.view.NonSystemDispatchWindow
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.helper.CopyHelper
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.AppSaveInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.CancelOrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.CategoryCode
import com.telrirex.vas.lib.module.v2.order.model.LocationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.PoiItemModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoReqModel
import com.telrirex.vas.lib.module.v2.order.model.UserUploadInfoResModel
import com.telrirex.vas.lib.module.v2.order.view.GuideWindow
import com.telrirex.vas.lib.module.v2.order.view.ModifyEndPosWindow
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.noober.background.drawable.DrawableCreator
import library.AppConstants
import library.AppointmentModifyHelper
import library.AudioFileHelper
import library.AudioPathConfig
import library.BindingViewModelFragment
import library.BundleKeys
import library.ChannelCompanyChecker
import library.CommonDialog
import library.DateUtils2
import library.DimenUtils
import library.FragmentDispatchOrderDetailBinding
import library.LevelAdapter
import library.UploadAdapter as MediaDetailAdapter
import library.OrderLocationBinder
import library.OrderOtherTagsBinder
import library.OrderStateHelper
import library.OrderStatusChecker
import library.PermissionRequester
import library.PhoneDialer
import library.RadiusConverter
import library.UserPicAdapter as ScenePicAdapter
import library.TimePickerHelper
import library.ToastUtils
import library.UploadAdapter
import unnamed.FloatingAudioPlayer
import java.io.File

/**
 * 调度订单详情
 */
class DispatchOrderDetailFragment : BindingViewModelFragment<OrderDetailViewModel, FragmentDispatchOrderDetailBinding>(
    R.layout.fragment_dispatch_order_detail
) {

    /**
     * Process-wide copy of the last local-diku check state. It is written only by
     * setLocalDikuChecked. As a companion field it outlives this fragment and is shared by every
     * instance.
     */
    companion object {
        private var localDikuChecked = false

        /**
         * Lets other code read the last value passed to setLocalDikuChecked without a fragment
         * reference. It is false until the first call.
         */
        fun isLocalDikuSelected() = localDikuChecked
    }

    /**
     * Latest detail received from dispatchOrderDetailLiveData. It is null until the first emission
     * and replaced on every later one; bindOrderDetail then rebuilds the page from it.
     */
    var detail: DispatchDetailModel? = null
        private set
    /**
     * Created anew on every showWorkerPicker call; the field keeps only the latest window.
     */
    private var dispatchWindow: DispatchWindow? = null
    /**
     * Created lazily and reused by showEndPosWindow across openings.
     */
    private var modifyEndPosWindow: ModifyEndPosWindow? = null
    /**
     * Created once by setupAudioPlayer; later calls keep the first player and its list. onDestroy
     * resets it.
     */
    private var audioPlayer: FloatingAudioPlayer? = null
    /**
     * Set true by loadExtraProducts when the extra-product list has an entry with desc "00001". It
     * is never reset, and it decides whether llExtraProduct may be hidden.
     */
    private var hasFirstExtra = false
    /**
     * Index into envList of the selected rescue environment, 0 by default. Index 1 is the BASEMENT
     * entry, the only one that shows and checks llLocalDiku.
     */
    private var selectedEnvIndex = 0
    /**
     * Set true when the extra-product list has an entry with desc "00002". setupEnvOptions shows
     * llLocalDiku for index 1 only when this is already true.
     */
    private var hasSecondExtra = false
    /**
     * Index into levelList of the selected level. Index 4 is the last entry, used when no level
     * from 1 to 4 is found.
     */
    private var selectedLevelIndex = 0
    private var nonSystemWindow: NonSystemDispatchWindow? = null
    /**
     * Copied into detail.listType on every detail emission.
     */
    private var listType = DispatchOrderListType.UN_DISPATCH_ORDER
    /**
     * orderNo, taskNo and taskStatus are filled from the arguments in initViews. Because toString
     * on a null String? gives the text "null", a missing argument is sent to the server as that
     * text.
     */
    private var orderNo = ""
    private var taskNo = ""
    private var taskStatus = ""
    /**
     * Guards initOrderStatusCheck so the environment and level grids are built at most once per
     * fragment, even though bindOrderDetail runs on every detail emission.
     */
    private var initialCheckPending = true

    /**
     * Six rescue-environment options rebuilt by setupEnvOptions. Their order must match the six
     * TextViews styled there, because both lists are indexed by the same i.
     */
    var envList = mutableListOf<HjModel>()
        private set

    /**
     * Name, code and desc copied by loadExtraProducts from the first extra product with desc
     * "00001"; the fields stay empty otherwise.
     */
    var firstExtraInfo = AddProductListDispatchModel.ExtraInfo()
        private set
    /**
     * Name, code and desc copied from the first extra product with desc "00002", filled the same
     * way.
     */
    var secondExtraInfo = AddProductListDispatchModel.ExtraInfo()
        private set
    /**
     * Five level choices, rebuilt by setupWorkerGrid and shown in rvLevel: labels 1 to 4 followed
     * by one final entry with a fixed label.
     */
    val levelList = mutableListOf<HjModel>()
    /**
     * Set true by initOrderStatusCheck for a TUO_CHE category in PROCESSING status, and never
     * cleared.
     */
    var processing = false
        private set

    /**
     * Requests the extra products, then builds the five-entry level grid and wires the local-diku
     * toggle. The preselected level comes from the value of the first extra product in detail with
     * desc "00001". A value of 3 selects index 2, while 0, a missing entry or any value outside
     * 1..4 selects index 4. Must run after setupEnvOptions, because the local-diku state here
     * depends on selectedEnvIndex.
     */
    private fun setupWorkerGrid() {
        // The list request is asynchronous, so hasFirstExtra and hasSecondExtra are not yet
        // updated when the code below runs.
        loadExtraProducts()
        levelList.clear()
        // Turning the option on is blocked for channels flagged by ChannelCompanyChecker, and a
        // tip window is shown instead. Turning it off is never blocked.
        binding.llLocalDiku.setOnClickListener {
            if (!detail!!.localDikuSelect) {
                if (ChannelCompanyChecker.isAddProductRestricted(detail?.channelCompanyNo)) {
                    clickAddProductShowWindow(getString(R.string.fude_add_product))
                    return@setOnClickListener
                }
                if (ChannelCompanyChecker.isRestrictedChannel(detail?.channelCompanyNo)) {
                    clickAddProductShowWindow(getString(R.string.changcheng_diku_tip))
                    return@setOnClickListener
                }
            }
            // Flips the flag and lets setLocalDikuChecked redraw the icon and update the companion
            // copy.
            detail!!.localDikuSelect = !detail!!.localDikuSelect
            setLocalDikuChecked(detail!!.localDikuSelect)
        }
        // Indexes 0..3 get labels 1..4 and index 4 gets the fixed label, so a level value v maps
        // to index v - 1.
        for (i in 1 until 6) {
            val levelModel = HjModel()
            levelModel.name = i.toString() + ""
            if (i == 5) {
                levelModel.name = "无"
            }
            levelList.add(levelModel)
        }
        val extraList1 = detail?.extraProduct
        if (extraList1 != null) {
            val filtlevelList = extraList1.filter { it.desc == "00001" }
            // Only the first match is used. With no match levelInt is 0, which falls into the
            // default branch below.
            val levelInt = if (!filtlevelList.isNullOrEmpty()) {
                filtlevelList[0].value
            } else {
                0
            }
            if (levelInt in 1..4) {
                levelList[levelInt - 1].isSelected = true
                selectedLevelIndex = levelInt - 1
            } else {
                levelList[4].isSelected = true
                selectedLevelIndex = 4
            }
            // The option ends up checked only when an entry with desc "00002" exists and index 1
            // is the selected environment; every other case leaves it unchecked.
            val filtHjList = detail!!.extraProduct.filter { it.desc == "00002" }
            if (!filtHjList.isNullOrEmpty()) {
                if (selectedEnvIndex == 1) {
                    setLocalDikuChecked(true)
                } else {
                    setLocalDikuChecked(false)
                }
            } else {
                setLocalDikuChecked(false)
            }
        } else {
            // With no extra products in detail, the last entry is the default.
            levelList[4].isSelected = true
            selectedLevelIndex = 4
        }
        val cb1 = LevelAdapter()
        cb1.setNewData(levelList)
        binding.rvLevel.adapter = cb1
        // Five columns keep every level in one row.
        binding.rvLevel.layoutManager = GridLayoutManager(context, 5)
        binding.rvLevel.clipToPadding = false

        // Every entry except the last one is blocked for channels that ChannelCompanyChecker
        // restricts from adding products.
        cb1.setOnItemClickListener { adapter, view, position ->
            if (position != adapter.data.size - 1) {
                if (ChannelCompanyChecker.isAddProductRestricted(detail?.channelCompanyNo)) {
                    clickAddProductShowWindow(getString(R.string.fude_add_product))
                    return@setOnItemClickListener
                }
            }
            // Single selection: select the tapped entry and clear the previous one by its index.
            // Tapping the already selected entry changes nothing but still redraws.
            val current = levelList[position]
            if (!current.isSelected) {
                current.isSelected = true
                levelList[selectedLevelIndex].isSelected = false
                selectedLevelIndex = position
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Creates the floating player for the task recordings the first time recordings are returned.
     * The local file name is built from taskNo and detail.audioStartSeconds; for example, task T1
     * with 30 gives T1_30.aac under AudioPathConfig.audioDir. If that file exists and is not
     * empty, its measured duration replaces the stored seconds in the order info handed to the
     * player.
     */
    private fun setupAudioPlayer(list: List<AudioSaveModel>) {
        val model = OrderInfoModel()
        model.orderNo = detail?.orderNo
        model.taskNo = detail?.taskNo
        val audioPath = model.taskNo + "_" + detail!!.audioStartSeconds
        val filepath = AudioPathConfig.audioDir + audioPath + ".aac"
        val file = File(filepath)
        if (file.exists() && file.isFile && file.length() > 0) {
            model.audioStartSeconds = AudioFileHelper.getDurationSeconds(file.absolutePath)
        } else {
            model.audioStartSeconds = detail!!.audioStartSeconds
        }
        // Later calls, such as after a refresh, keep the existing player and its original list.
        if (audioPlayer == null) {
            audioPlayer = FloatingAudioPlayer(requireContext(), binding.llAudio, list)
            audioPlayer?.setOrderInfo(model)
            audioPlayer?.setPlaybackListener(object : FloatingAudioPlayer.PlaybackListener {
            })
        }
    }

    /**
     * Reuses one ModifyEndPosWindow. The listener is set again on every opening, replacing the
     * previous one, and a chosen point goes to updateDestination.
     */
    private fun showEndPosWindow() {
        if (modifyEndPosWindow == null) {
            modifyEndPosWindow = ModifyEndPosWindow(requireContext())
        }
        modifyEndPosWindow!!.showPopupWindow()
        modifyEndPosWindow?.setOnPoiSelectedListener(object : ModifyEndPosWindow.OnPoiSelectedListener {
            override fun onPoiSelected(poiItemModel: PoiItemModel?) {
                updateDestination(poiItemModel)
            }
        })
    }

    /**
     * Opens a fresh window for dispatching outside the system, built from the current detail. The
     * submitted request goes to nonSystemDispatchWorker. The window closes after any reply, and on
     * code 200 the host activity finishes.
     */
    private fun showNonSystemDispatch() {
        val b = NonSystemDispatchWindow(requireContext(), detail)
        nonSystemWindow = b

        b.showPopupWindow()

        b.setOnSubmitListener(object : NonSystemDispatchWindow.OnSubmitListener {
            override fun onSubmit(request: DispatchWorkerReqModel) {
                showLoading()
                // Observed with the activity as lifecycle owner rather than this fragment.
                viewModel.nonSystemDispatchWorker(request).observe(requireActivity()) {
                    dismissLoading()
                    b.dismiss()
                    if (it != null && it.code == 200) {
                        ToastUtils.show("处理成功")
                        requireActivity().finish()
                    } else {
                        ToastUtils.show(it?.message)
                    }
                }
            }
        })
    }

    /**
     * Only the positive button of this dialog triggers refuseCancel2.
     */
    private fun confirmCancelOrder() {
        CommonDialog.CommonDialogBuilder(context).setTitle(getString(R.string.vas_tip)).setMessage("是否拒绝撤销订单?")
            .setCancelable(false).setNegativeText("取消").setPositiveText("确定").setOnPositiveListener {
                refuseCancel2()
            }.create().show()
    }

    /**
     * The initial radio state comes from detail.onlineOrder being the fixed text. The icon and the
     * label on each side send the same value.
     */
    private fun setupOnlineToggle() {
        if ("是" == detail?.onlineOrder) {
            setOnlineState(true)
        } else {
            setOnlineState(false)
        }
        binding.ivOnline.setOnClickListener { setOnlineDispatch("1", true) }
        binding.tvOnline.setOnClickListener { setOnlineDispatch("1", true) }
        binding.ivOffline.setOnClickListener { setOnlineDispatch("0", false) }
        binding.tvOffline.setOnClickListener { setOnlineDispatch("0", false) }
    }

    /**
     * Fills the header fields from detail, then shows sections by taskStatus. Working states and
     * DISPATCH_WAIT show the dispatch buttons wired by bindOrderActions. The two cancelling states
     * swap in the cancel review section. Ended states only hide the appointment action. This runs
     * on every detail emission, so listeners are replaced, while initialCheckPending keeps the
     * grid setup to one run.
     */
    private fun bindOrderDetail() {
        binding.tvOrderNo.text = detail?.orderNo
        copyInfoSetup(detail)
        // VIP company orders narrow the order number to 90dp to make room for the icon. A VIP
        // customer tag below narrows it further to 80dp.
        if ("1" == detail?.vipCompany) {
            binding.tvOrderNo.maxWidth = RadiusConverter.dp2px(90f)
            binding.ivVipCompany.visibility = View.VISIBLE
            binding.tvOrderNo.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
        } else {
            binding.ivVipCompany.visibility = View.GONE
            binding.tvOrderNo.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_38))
        }
        OrderOtherTagsBinder.showPolymerizeIcon(requireContext(), detail?.otherTags, binding.ivJuhe)
        if (OrderStatusChecker.isVipZvCustomer(detail?.orderTags)) {
            binding.tvVipTag.visibility = View.VISIBLE
            binding.tvVipTag.text = "至尊VIP"
            binding.tvOrderNo.maxWidth = RadiusConverter.dp2px(80f)
        } else if (OrderStatusChecker.isVipBcCustomer(detail?.orderTags)) {
            binding.tvVipTag.visibility = View.VISIBLE
            binding.tvVipTag.text = "黑钻客户"
            binding.tvOrderNo.maxWidth = RadiusConverter.dp2px(80f)
        } else {
            binding.tvVipTag.visibility = View.GONE
        }
        binding.tvChannelCompany.text = detail?.channelCompanyShortName
        val sb = StringBuilder()
        sb.append(detail?.productCategoryName)
        // Accident types 1 and 2 each append their own suffix to the category. Any other value
        // leaves only the category name.
        when (OrderStateHelper.getAccidentType(detail)) {
            1 -> {
                sb.append(" 非事故")
            }
            2 -> {
                sb.append(" 事故")
            }
        }

        binding.tvProductCategory.text = sb.toString()
        binding.tvProductSku.text = detail?.productSkuName
        binding.tvOrderCreateTime.text = detail?.orderCreateTime
        binding.tvAppointmentTime.text = detail?.appointmentTime
        binding.tvCarNo.text = detail?.carNo
        binding.tvVinNo.text = detail?.vinNo
        binding.tvCarModel.text = detail?.carModel
        binding.tvContactName.text = detail?.contactName
        // Only for RESCUE_ACCIDENT_PAIC, the rescue scene images from detail and the uploaded
        // scene photos are shown. For some states loadScenePhotos runs again below and replaces
        // the adapter.
        if (detail?.appServiceType == OrderServiceType.RESCUE_ACCIDENT_PAIC) {
            binding.llRescueScenePic.visibility = View.VISIBLE
            binding.llScenePhoto.visibility = View.VISIBLE
            setupPicList(binding.rvDispatchScenePic, detail?.rescueSceneImgs)
            loadScenePhotos()
        }
        // Status values not listed here cause no section changes.
        when (detail?.taskStatus) {
            "TAKE", "TAKE_WAIT", "START", "ARRIVE", "WORK_END", "WORK_START" -> {
                binding.tvLeftButton.text = "线下改派"
                binding.tvRightButton.text = "线上改派"

                binding.llBottomButtons.visibility = View.VISIBLE
                binding.llScenePhoto.visibility = View.VISIBLE
                binding.llOnlineDispatch.visibility = View.VISIBLE
                binding.llServiceTip.visibility = View.GONE
                binding.tvWorkerName.text = detail?.workerName
                bindOrderActions()

                showFeeButtonIfNeeded()
                loadScenePhotos()
                initOrderStatusCheck()

                // Recordings are loaded in these states only once the work has ended.
                if (detail?.taskStatus == "WORK_END") {
                    loadOptionalData()
                }
            }
            "CANCELING", "CANCELING_FEE" -> {
                binding.tvLeftButton.text = "拒绝撤销"
                binding.tvRightButton.text = "同意撤销"

                binding.llDispatchHeader.visibility = View.GONE
                binding.llWorkerInfo.visibility = View.GONE
                binding.llDispatchContent.visibility = View.GONE

                binding.llCancelContent.visibility = View.VISIBLE
                binding.llOnlineDispatch.visibility = View.GONE
                binding.llServiceTip.visibility = View.GONE
                loadMediaDetail()
                binding.llPayType.visibility = View.GONE
                binding.llSensitiveLabel.visibility = View.GONE
                binding.llProviderRemark.visibility = View.GONE
                binding.llRiskLabel.visibility = View.GONE

                binding.llCancelApplyName.visibility = View.VISIBLE
                binding.llApplyCancelTime.visibility = View.VISIBLE
                binding.llRescueResult.visibility = View.VISIBLE
                binding.llCancelReason.visibility = View.VISIBLE
                binding.tvCancelApplyName.text = detail?.cancelApplyName
                binding.tvApplyCancelTime.text = detail?.applyCancelTime
                binding.tvCancelReason.text = detail?.cancelReason
                binding.tvRescueResult.text = detail?.rescueResultDesc
                // The bottom buttons appear only when OrderStateHelper allows auditing the cancel
                // for this order status and isCancelAudit. A null isCancelAudit throws through the
                // !!.
                if (OrderStateHelper.canAuditCancel(detail?.orderStatus, detail?.isCancelAudit!!)) {
                    binding.llBottomButtons.visibility = View.VISIBLE
                } else {
                    binding.llBottomButtons.visibility = View.GONE
                }
                // In this state the left and right buttons mean refuse and agree. In the dispatch
                // states bindOrderActions wires the same buttons to the worker picker instead.
                binding.tvLeftButton.setOnClickListener { confirmCancelOrder() }
                binding.tvRightButton.setOnClickListener { showCancelConfirm() }
                loadOptionalData()
            }
            "DISPATCH_WAIT" -> {
                binding.tvLeftButton.text = "线下派单"
                binding.tvRightButton.text = "线上派单"

                binding.llBottomButtons.visibility = View.VISIBLE
                binding.llWorkerInfo.visibility = View.GONE
                binding.llScenePhoto.visibility = View.VISIBLE
                binding.llOnlineDispatch.visibility = View.VISIBLE
                // The service tip shows only for accident-rescue service types.
                if (OrderOtherTagsBinder.isAccidentRescueType(detail!!.appServiceType)) {
                    binding.llServiceTip.visibility = View.VISIBLE
                }
                bindOrderActions()
                showFeeButtonIfNeeded()
                loadScenePhotos()
                initOrderStatusCheck()
            }
            "CANCEL_FEE", "CANCEL", "FINISH" -> {
                // Ended orders keep the layout defaults apart from this, and load recordings only
                // for road-rescue categories.
                binding.tvModifyAppointment.visibility = View.GONE

                loadOptionalData()
            }
        }

        // Wired in every state, while showFeeButtonIfNeeded controls whether the button is
        // visible.
        binding.tvNonSystemDispatch.setOnClickListener { showNonSystemDispatch() }
    }

    /**
     * Builds the copyable order summary from the given model and fills tvOrderNoCopy once the copy
     * template for the order arrives.
     */
    private fun copyInfoSetup(model: DispatchDetailModel?) {
        val infoModel = OrderInfoModel()
        infoModel.orderNo = model?.orderNo
        infoModel.carNo = model?.carNo
        infoModel.contactPhone = model?.contactPhone
        infoModel.productName = model?.productName
        infoModel.contactAddress = model?.contactAddress
        infoModel.orderCreateTime = model?.orderCreateTime
        CopyHelper.requestTemplateInfoCopy(detail?.orderNo).observe(this) {
            CopyHelper.fillOrderInfo(
                    requireContext(), infoModel, binding.tvOrderNoCopy, it
            )
        }
    }


    /**
     * Opens the picker at the current appointment time. A chosen time goes to updateAppointment,
     * and cancelling does nothing.
     */
    private fun showTimePicker() {
        TimePickerHelper.show(requireContext(), object : TimePickerHelper.DateSelectListener {
            override fun onTimeSelected(time: String) {
                updateAppointment(time)
            }

            override fun onCancel() {
            }
        }, detail!!.appointmentTime)
    }

    /**
     * Styles one option as selected (blue fill, white text) or unselected (grey fill, darker
     * text), with 4dp rounded corners. It is used for the environment TextViews.
     */
    private fun styleLevelView(model: HjModel, view: TextView) {
        val lf4 = DimenUtils.dp2px(4)

        view.text = model.name
        if (model.isSelected) {
            view.background =
                DrawableCreator.Builder()
                    .setCornersRadius(lf4.toFloat())
                    .setSolidColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.c_3399ff
                        )
                    )
                    .build()
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            view.background =
                DrawableCreator.Builder()
                    .setCornersRadius(lf4.toFloat())
                    .setSolidColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.c_E1E7ED
                        )
                    )
                    .build()
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_646464))
        }
    }

    /**
     * Chooses how the appointment is changed. Channels restricted by ChannelCompanyChecker go
     * through AppointmentModifyHelper, whose callback shows the tip window. Orders with
     * isPaicOrder 1 are first checked with the server. All others open the time picker directly.
     * Returns early when no detail is loaded.
     */
    private fun handleAppointmentChange() {
        val j = detail ?: return
        if (ChannelCompanyChecker.isRestrictedChannel(j.channelCompanyNo)) {
            val model = OrderInfoModel()
            model.orderNo = j.orderNo
            model.taskNo = j.taskNo
            model.appointmentTime = j.appointmentTime
            AppointmentModifyHelper.modify(
                requireContext(), model,"dispatch_type"
            ) { shishiDan2YuyueTipWindow() }
        } else {
            if (detail?.isPaicOrder == 1) {
                checkAppointment()
            } else {
                showTimePicker()
            }
        }
    }

    /**
     * Sends the new time for this task. On code 200 it shows the time at once and reloads the
     * detail so the rest of the page matches.
     */
    private fun updateAppointment(string: String) {
        val request = OrderDetailReqModel()
        request.taskNo = detail?.taskNo
        request.appointmentTime = string
        viewModel.updateProviderAppointment(request).observe(this) {
            if (it != null && it.code == 200) {
                ToastUtils.show("修改成功")
                binding.tvAppointmentTime.text = string
                refreshDetail()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Shows the non-system dispatch button only for the four rescue service types, with or without
     * destination. For other types its visibility is left as the layout sets it.
     */
    private fun showFeeButtonIfNeeded() {
        val type = detail?.appServiceType
        when (type) {
            OrderServiceType.RESCUE_ACCIDENT_HAS_DESTINATION, OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION, OrderServiceType.RESCUE_HAS_DESTINATION, OrderServiceType.RESCUE_NO_DESTINATION -> {
                binding.tvNonSystemDispatch.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the task recordings behind a loading indicator. The audio area is shown and the player
     * set up only when the reply is 200 and the list is not empty. Other replies just dismiss the
     * loading, with no message.
     */
    private fun loadTaskAudio() {
        showLoading()
        val map = HashMap<String, String>()
        map["taskNo"] = detail!!.taskNo
        map["orderNo"] = detail!!.orderNo
        viewModel.queryTaskAudio(map).observe(this) {
            dismissLoading()
            if (it.code == 200) {
                val list = it.data
                if (list != null && list.size > 0) {
                    binding.llAudio.visibility = View.VISIBLE
                    setupAudioPlayer(list)
                }
            }
        }
    }

    /**
     * Turns the chosen point into a LocationReqModel for this task; it needs a point with
     * coordinates. The destination text joins province, city and snippet, then a space and the
     * title. On 200 the detail is reloaded to show the new end point.
     */
    private fun updateDestination(poiItemModel: PoiItemModel?) {
        val req = LocationReqModel()
        req.taskNo = detail?.taskNo
        req.latitude = poiItemModel?.poiItem?.latLonPoint?.latitude!!.toString()
        req.longitude = poiItemModel?.poiItem?.latLonPoint?.longitude!!.toString()
        req.province = poiItemModel.poiItem.provinceName
        req.city = poiItemModel.poiItem.cityName
        // The area field receives the point's adCode, not a name.
        req.area = poiItemModel.poiItem.adCode
        req.destination =
            req.province + req.city + poiItemModel.poiItem.snippet + " " + poiItemModel.poiItem.title
        viewModel.updateProviderDestination(req).observe(this) {
            if (200 == it.code) {
                refreshDetail()
            } else {
                ToastUtils.show(it.message)
            }
        }

    }

    /**
     * Sends only the taskNo to the call-phone request; the reply is not observed here.
     */
    private fun callPhone2() {
        val request: MutableMap<String, String> = HashMap()
        request["taskNo"] = detail!!.taskNo
        viewModel.callPhone(request)
    }

    /**
     * Requests the extra products for the task and records which of the two desc codes are
     * offered. llExtraProduct is shown first, and hidden again when the reply is not 200 or
     * carries no data. When "00002" is offered but the selected environment is not index 1, the
     * section is hidden unless a "00001" entry was found.
     */
    fun loadExtraProducts() {
        binding.llExtraProduct.visibility = View.VISIBLE
        val map = HashMap<String, String>()
        map["orderNo"] = orderNo
        map["taskNo"] = taskNo
        viewModel.extraProductList(map).observe(this) {
            if (it.code == 200 && it.data != null) {
                val filtlevelList = it.data.filter { it.desc == "00001" }
                if (!filtlevelList.isNullOrEmpty()) {
                    hasFirstExtra = true
                    binding.llLevel.visibility = View.VISIBLE
                    // Only the first matching entry is copied.
                    firstExtraInfo.name = filtlevelList[0].name
                    firstExtraInfo.code = filtlevelList[0].code
                    firstExtraInfo.desc = filtlevelList[0].desc
                } else {
                    binding.llLevel.visibility = View.GONE
                }
                val filtHjList = it.data.filter { it.desc == "00002" }
                if (!filtHjList.isNullOrEmpty()) {
                    hasSecondExtra = true
                    if (selectedEnvIndex == 1) {
                        binding.llLocalDiku.visibility = View.VISIBLE
                        setLocalDikuChecked(true)
                    } else {
                        if (!hasFirstExtra) {
                            binding.llExtraProduct.visibility = View.GONE
                        }
                    }
                    secondExtraInfo.name = filtHjList[0].name
                    secondExtraInfo.code = filtHjList[0].code
                    secondExtraInfo.desc = filtHjList[0].desc
                }
            } else {
                binding.llExtraProduct.visibility = View.GONE
            }
        }
    }

    /**
     * Asks the server whether the appointment may be changed; code 7009 only shows a short tip.
     * Otherwise diffFromNow on the current appointment, in the yyyy-MM-dd HH:mm format, decides
     * the next step. Zero or less shows shishiDan2YuyueTipWindow, which asks before opening the
     * picker. A positive value opens the picker directly.
     */
    fun checkAppointment() {
        val map = HashMap<String, String>()
        map["taskNo"] = detail!!.taskNo
        viewModel.spsUpdateAppointmentCheck(map).observe(this) {
            if (it.code == 7009) {
                WindowTipHelper.showModifyTimeShortTip(requireContext())
            } else {
                val devend = DateUtils2.diffFromNow(
                    detail?.appointmentTime,
                    "yyyy-MM-dd HH:mm"
                )

                if (devend <= 0) {
                    shishiDan2YuyueTipWindow()
                } else {
                    showTimePicker()
                }
            }
        }
    }

    /**
     * Sends the detail request for the stored taskNo and taskStatus, then binds each detail the
     * shared LiveData emits.
     */
    fun refreshDetail() {
        val request = DispatchDetailReqModel()
        request.taskStatus = taskStatus
        request.taskNo = taskNo
        showLoading()
        viewModel.queryDispatchOrderDetail(request)
        viewModel.dispatchOrderDetailLiveData.observe(this) {
            detail = it
            // The worker name is also written to the global AppConstants.userInfo.
            AppConstants.userInfo.userName = it?.workerName

            if (detail != null) {
                // listType is copied into each new detail so code that receives the detail can
                // read it.
                detail!!.listType = listType
            }
            bindOrderDetail()
            dismissLoading()

            saveOrderInfoLocal(it)
        }
    }

    /**
     * Sends onlineDispatch as "1" or "0" for this task. The radio pair is redrawn only after a 200
     * reply, so the display follows the server.
     */
    private fun setOnlineDispatch(online: String, status: Boolean) {
        val map = HashMap<String, String>()
        map["taskNo"] = taskNo
        map["onlineDispatch"] = online
        showLoading()
        viewModel.updateOnlineDispatch(map).observe(this) {
            dismissLoading()
            if (it.code == 200) {
                setOnlineState(status)
                ToastUtils.show("修改成功")
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Agrees to the cancellation with submitType 1, and closes the host activity on 200.
     */
    private fun submitCancelOrder() {
        val req = CancelOrderReqModel()
        req.taskNo = taskNo
        req.orderNo = orderNo
        req.submitType = 1
        viewModel.cancelSubmit(req).observe(this) {
            if (it.code == 200) {
                requireActivity().finish()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Dispatches or reassigns the task to the given worker id. type is sent as the online value,
     * either WorkerReqModel.OFFLINE or ONLINE from the buttons. Success closes the host activity.
     */
    private fun dispatchWorker3(id: Int?, type: Int) {
        val request = DispatchWorkerReqModel()
        request.taskNo = taskNo
        request.providerWorkerId = id
        request.online = type
        viewModel.dispatchWorker(request).observe(this) {
            if (200 == it.code) {
                ToastUtils.show("处理成功")
                requireActivity().finish()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Loads the text shown in tvRightRemark, independent of the detail request started just before
     * it. A failure shows the server message.
     */
    private fun loadRightRemark() {
        val request = OrderReqModel()
        request.orderNo = orderNo
        request.taskNo = taskNo
        viewModel.dispatchGetRightRemark(request).observe(this) {
            if (it.code == 200 && it.data != null) {
                binding.tvRightRemark.text = it.data?.resultValue
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Collects every media item of the scenePhoto template, across all groups and their secondary
     * groups, into one two-column list. The adapter is attached at once and filled when the reply
     * arrives; a non-200 reply leaves it empty.
     */
    private fun loadScenePhotos() {
        val photos = mutableListOf<PhotoItem>()
        val adapter = UploadAdapter()
        val req = UserUploadInfoReqModel()
        req.orderNo = detail?.orderNo
        req.templateType = "scenePhoto"
        req.source = 1
        viewModel.userUploadInfo(req).observe(this) {
            if (200 == it.code) {
                val res = it.data as UserUploadInfoResModel?
                res?.mediaInfoDTOList?.forEach { mediaGroup ->
                    mediaGroup?.secondary?.forEach { secondaryGroup ->
                        secondaryGroup?.mediaList?.forEach { mediaItem ->
                            photos.add(mediaItem)
                        }
                    }
                }
                adapter.setNewData(photos)
            }
        }
        binding.rvScenePhoto.adapter = adapter
        binding.rvScenePhoto.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Loads media with picture type "010" and request type 2 into the cancel section, two columns.
     * An empty list leaves the adapter empty.
     */
    private fun loadMediaDetail() {
        val adapter = MediaDetailAdapter()
        binding.rvCancelMedia.adapter = adapter
        binding.rvCancelMedia.layoutManager = GridLayoutManager(context, 2)
        val req = RiskOrderDetailReqModel()
        req.orderNo = orderNo
        req.requestType = 2
        req.pictureTypes = arrayOf("010")
        viewModel.getMediaDetail(req).observe(this) { resp ->
            if (resp.code == 200) {
                if (resp.data.size > 0) adapter.setNewData(resp.data)
            } else {
                ToastUtils.show(resp.message)
            }
        }
    }


    /**
     * Refuses the cancellation for this order and task; on 200 the activity finishes.
     */
    private fun refuseCancel2() {
        val req = AppSaveInfoReqModel()
        req.orderNo = orderNo
        req.taskNo = taskNo
        viewModel.refuseCancel(req).observe(this) {
            if (it.code == 200) {
                requireActivity().finish()
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    /**
     * Attaches a two-column picture adapter. With null or empty pics the adapter stays empty.
     */
    private fun setupPicList(view: RecyclerView, pics: List<String>?) {
        val cb1 = ScenePicAdapter()
        if (!pics.isNullOrEmpty()) {
            cb1.setNewData(pics.toMutableList())
        }
        view.adapter = cb1
        view.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Exactly one of the pair shows radio_sel at a time.
     */
    private fun setOnlineState(isOnline: Boolean) {
        if (isOnline) {
            binding.ivOnline.background = ContextCompat.getDrawable(requireContext(), R.drawable.radio_sel)
            binding.ivOffline.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_unsel)
        } else {
            binding.ivOnline.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.radio_unsel)
            binding.ivOffline.background = ContextCompat.getDrawable(requireContext(), R.drawable.radio_sel)
        }
    }

    /**
     * Runs only the first time bindOrderDetail reaches it. For a TUO_CHE category in PROCESSING
     * status it sets processing and builds the environment options before the level grid. That
     * order matters because setupWorkerGrid reads the selectedEnvIndex set by setupEnvOptions. If
     * the first detail does not match, the grids are never built for later details.
     */
    private fun initOrderStatusCheck() {
        if (!initialCheckPending) return
        initialCheckPending = false
        if (arrayListOf<String?>(CategoryCode.TUO_CHE).contains(detail?.categoryCode)
            && detail?.orderStatus == OrderStatusType.PROCESSING
        ) {
            processing = true
            setupEnvOptions()
            setupWorkerGrid()
        }
    }

    /**
     * Dials contactPhone only after the permission is granted.
     */
    private fun requestCallPermission() {
        PermissionRequester.requestCallPhonePermission(requireActivity(),
            object : PermissionRequester.PermissionGrantListener {
                override fun onSuccess() {
                    PhoneDialer.call(requireContext(), detail?.contactPhone)
                }
            })
    }

    /**
     * Asks for confirmation before submitCancelOrder.
     */
    private fun showCancelConfirm() {
        CommonDialog.CommonDialogBuilder(context).setTitle(getString(R.string.vas_tip))
            .setMessage("确认是否同意撤销订单?").setCancelable(false)
            .setNegativeText("取消撤销").setPositiveText("同意撤销").setOnPositiveListener {
                submitCancelOrder()
            }.create().show()
    }

    /**
     * Single-button notice shown when a restricted channel tries to choose an extra option; the
     * button only closes it.
     */
    private fun clickAddProductShowWindow(message: String) {
        BaseDialogWindow.create(requireContext())
            .setContent(message)
            .hideLeftButton()
            .setRightButton("确定") { }.build().showPopupWindow()
    }

    /**
     * 道路救援工单加载录音
     */
    private fun loadOptionalData() {
        // For any other category nothing is loaded.
        if (CategoryCode.isDaolujiuyuan(detail!!.categoryCode)) {
            loadTaskAudio()
        }
    }

    /**
     * Rebuilds the six environment options in a fixed order that matches the six TextViews. It
     * preselects the option whose code equals detail.rescueCurrentEnv, or else the first one, and
     * wires single selection. Choosing index 1 (BASEMENT) shows and checks the local-diku option;
     * any other choice hides and unchecks it.
     */
    private fun setupEnvOptions() {
        envList.clear()
        binding.llRescueEnv.visibility = View.VISIBLE

        val model1 = HjModel()
        model1.name = "一般地面"
        model1.code = "COMMON_GROUND"

        val model2 = HjModel()
        model2.name = "地库"
        model2.code = "BASEMENT"

        val model3 = HjModel()
        model3.name = "高层"
        model3.code = "HIGH_FLOOR"

        val model4 = HjModel()
        model4.name = "高速"
        model4.code = "HIGH_SPEED"

        val model5 = HjModel()
        model5.name = "高架"
        model5.code = "OVERPASS"

        val model6 = HjModel()
        model6.name = "涉水"
        model6.code = "WADING"

        envList.add(model1)
        envList.add(model2)
        envList.add(model3)
        envList.add(model4)
        envList.add(model5)
        envList.add(model6)

        // Example: rescueCurrentEnv HIGH_FLOOR gives index 2, while null or an unknown code falls
        // back to index 0.
        if (detail?.rescueCurrentEnv != null && envList.any { it.code == detail!!.rescueCurrentEnv }) {
            val selectedModel = envList.find { it.code == detail!!.rescueCurrentEnv }
            val selectedIndex = envList.indexOfFirst { it.code == detail!!.rescueCurrentEnv }

            selectedModel?.isSelected = true
            selectedEnvIndex = selectedIndex
        } else {
            envList[0].isSelected = true
            selectedEnvIndex = 0
        }
        // On the first build, hasSecondExtra is still false here, because loadExtraProducts only
        // runs afterwards in setupWorkerGrid. loadExtraProducts itself shows the option when its
        // reply arrives.
        if (selectedEnvIndex == 1) {
            if (hasSecondExtra) {
                binding.llLocalDiku.visibility = View.VISIBLE
                setLocalDikuChecked(true)
            }
        } else {
            setLocalDikuChecked(false)
            binding.llLocalDiku.visibility = View.GONE
        }
        val tvs = listOf(
            binding.tvEnvCommonGround,
            binding.tvEnvBasement,
            binding.tvEnvHighFloor,
            binding.tvEnvHighSpeed,
            binding.tvEnvOverpass,
            binding.tvEnvWading
        )
        // envList and tvs share the index i, so each listener captures its own position.
        for (i in 0 until tvs.size) {
            styleLevelView(envList[i], tvs[i])
            tvs[i].setOnClickListener(View.OnClickListener { view ->
                if (i == 1) {
                    if (ChannelCompanyChecker.isAddProductRestricted(detail?.channelCompanyNo)) {
                        clickAddProductShowWindow(getString(R.string.fude_add_product))
                        return@OnClickListener
                    }
                    if (ChannelCompanyChecker.isRestrictedChannel(detail?.channelCompanyNo)) {
                        clickAddProductShowWindow(getString(R.string.changcheng_diku_tip))
                        return@OnClickListener
                    }
                }
                val current = envList[i]
                if (!current.isSelected) {
                    current.isSelected = true
                    // Clears and restyles the previously selected option before styling the new
                    // one, then records the new index.
                    envList[selectedEnvIndex].isSelected = false
                    styleLevelView(envList[selectedEnvIndex], tvs[selectedEnvIndex])
                    styleLevelView(current, tvs[i])
                    selectedEnvIndex = i
                    if (i == 1) {
                        // Choosing index 1 shows both the extra-product section and the local-diku
                        // row, and checks the option.
                        binding.llExtraProduct.visibility = View.VISIBLE
                        binding.llLocalDiku.visibility = View.VISIBLE
                        setLocalDikuChecked(true)
                    } else {
                        binding.llLocalDiku.visibility = View.GONE
                        setLocalDikuChecked(false)
                        // Leaving index 1 hides the section unless a "00001" extra was found.
                        if (!hasFirstExtra) {
                            binding.llExtraProduct.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * The single place that updates the companion flag, detail.localDikuSelect and the check icon
     * together. detail must already be loaded.
     */
    private fun setLocalDikuChecked(status: Boolean) {
        localDikuChecked = status
        if (status) {
            detail!!.localDikuSelect = true
            binding.ivLocalDiku.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.check_box
                )
            )
        } else {
            detail!!.localDikuSelect = false
            binding.ivLocalDiku.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.checkbox_unchecked
                )
            )
        }
    }

    /**
     * Publishes the service type and the store name, address and coordinates as the global
     * AppConstants.currentOrder, replacing any earlier value.
     */
    private fun saveOrderInfoLocal(m: DispatchDetailModel) {
        val model = OrderInfoModel()
        model.appServiceType = m.appServiceType
        model.storeName = m.storeName
        model.storeAddress = m.storeAddress
        model.longitude = m.storeLng
        model.latitude = m.storeLat

        AppConstants.currentOrder = model
    }

    /**
     * Binds the dispatch section for the working and waiting states. It fills the labels and wires
     * the online toggle, the map and the end-location views. The bottom buttons open the worker
     * picker: left for offline, right for online.
     */
    private fun bindOrderActions() {
        binding.llDispatchContent.visibility = View.VISIBLE
        binding.llCancelContent.visibility = View.GONE

        when (detail?.taskStatus) {
            "TAKE", "TAKE_WAIT", "START", "DISPATCH_WAIT" -> {
                binding.ivModifyAppointment.visibility = View.VISIBLE
                binding.tvModifyAppointment.visibility = View.VISIBLE
            }
            else -> {
                binding.ivModifyAppointment.visibility = View.GONE
                binding.tvModifyAppointment.visibility = View.GONE
            }
        }
        setupOnlineToggle()
        binding.tvPayType.text = detail?.appOrderPayType
        binding.tvRiskLabel.text = detail?.riskCustomerLabel
        binding.tvSensitiveLabel.text = detail?.sensitiveCustomerLabel
        binding.tvProviderRemark.text = detail?.orderProviderRemark
        // With no area name, the label keeps its prefix with nothing after it.
        if (!TextUtils.isEmpty(detail?.areaName)) {
            binding.tvServiceArea.text = "服务区域:" + detail?.areaName
        } else {
            binding.tvServiceArea.text = "服务区域:"
        }
        // The map link is wired only for road-rescue categories.
        if (CategoryCode.isDaolujiuyuan(detail!!.categoryCode)) {
            binding.llLookMap.setOnClickListener {
                val intent = Intent(requireContext(), LookMapActivity::class.java)
                intent.putExtra("lng", detail?.longitude)
                intent.putExtra("lat", detail?.latitude)
                intent.putExtra("address", detail?.contactAddress)
                startActivity(intent)
            }
        }
        OrderLocationBinder.bindDispatchDetail(
            requireContext(),
            detail,
            binding.tvStartLocation,
            binding.ivEndLocation,
            binding.tvEndLocation,
            binding.llModifyEndLocation
        )
        binding.tvLeftButton.setOnClickListener { showWorkerPicker(WorkerReqModel.OFFLINE) }
        binding.tvRightButton.setOnClickListener { showWorkerPicker(WorkerReqModel.ONLINE) }
    }

    /**
     * Opens a new worker picker for the given online type. If the task already has a worker phone
     * and the chosen worker's mobile differs, the user must confirm the reassignment. The same
     * phone, or no current worker, dispatches at once.
     */
    private fun showWorkerPicker(onlineType: Int) {
        dispatchWindow = DispatchWindow(requireContext(), detail, onlineType)
        dispatchWindow?.showPopupWindow()


        dispatchWindow?.setListener(object : DispatchWindow.WorkerSelectListener {
            override fun onWorkerSelected(worker: WorkerResModel.Worker) {
                if (detail?.workerPhone != null) {
                    if (!detail?.workerPhone.equals(worker!!.mobile)) {
                        showReassignConfirm(worker, onlineType)
                    } else {
                        dispatchWorker3(worker.id, onlineType)
                    }
                } else {
                    dispatchWorker3(worker?.id, onlineType)
                }

            }
        })
    }

    /**
     * The message names the current worker by name followed by phone, leaving out either one when
     * it is null.
     */
    private fun showReassignConfirm(item: WorkerResModel.Worker?, onlineType: Int) {
        val sbPhone = StringBuilder()
        if (detail?.workerName != null) {
            sbPhone.append(detail?.workerName)
        }
        if (detail?.workerPhone != null) {
            sbPhone.append(detail?.workerPhone)
        }
        CommonDialog.CommonDialogBuilder(context).setTitle("提示")
            .setMessage("当前订单已派工给${sbPhone}确认要改派？").setPositiveText("确认").setNegativeText("取消")
            .setOnPositiveListener {
                dispatchWorker3(item?.id, onlineType)
            }.create().show()
    }

    /**
     * Shows the appointment tip. Yes opens the time picker; no only closes the tip.
     */
    fun shishiDan2YuyueTipWindow() {
        val msg = getString(R.string.modify_yuyue_time_tip)
        BaseDialogWindow.create(requireContext()).setContent(msg)
            .setContentColor(ContextCompat.getColor(requireContext(), R.color.c_f32222))
            .setRightButton("是") { showTimePicker() }
            .setLeftButton("否") { }.build().showPopupWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a player created by setupAudioPlayer is reset; without recordings this does
        // nothing.
        audioPlayer?.reset()
    }

    /**
     * Takes the view model from the activity, so this fragment shares it with the activity, then
     * reads the keys from the arguments and starts the detail and right-remark loads. Arguments
     * must be present, because the list type is read through !!.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(requireActivity())[OrderDetailViewModel::class.java]
        orderNo = arguments?.getString(BundleKeys.getOrderNoKey()).toString()
        taskNo = arguments?.getString(BundleKeys.getTaskNoKey()).toString()
        listType = arguments!!.getInt(BundleKeys.getListTypeKey())
        taskStatus = arguments?.getString(BundleKeys.getTaskStatusKey()).toString()
        refreshDetail()
        loadRightRemark()
        // The same click starts the permission request and sends the call-phone request, without
        // waiting for the permission result.
        binding.ivCallPhone.setOnClickListener {
            requestCallPermission()
            callPhone2()
        }

        binding.tvModifyAppointment.setOnClickListener { handleAppointmentChange() }
        // Cooperative-outlet orders (value 1) get a guide window, and the CCQC channel with a
        // TUO_CHE category gets a toast. Only other orders can pick a new end point.
        binding.llModifyEndLocation.setOnClickListener {
            if (detail?.cooperativeOutlet == 1) {
                GuideWindow(requireContext()).showPopupWindow()
            } else {
                if ("CCQC" == detail?.channelCompanyNo && CategoryCode.TUO_CHE == detail?.categoryCode) {
                    ToastUtils.showRes(R.string.cannt_modify_end_location)
                } else {
                    showEndPosWindow()
                }
            }
        }
    }
}
