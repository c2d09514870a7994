/*
 * Shows one dispatch order as a two-tab pager and drives its cancel and submit-for-audit flows
 * from the order detail. The detail arrives through LiveData on a view model shared at activity
 * scope; each emission sets the title bar, the cancel action, the bottom submit button and the
 * optional rescue button. A submit click runs a chain of checks: the company-channel tip, then the
 * category check, then a comparison of the product choices on the first page with the order's
 * saved extra products. A change opens a product window, and its confirm saves the new values
 * before the audit confirm dialog. The audit request finishes the activity on code 200, and on
 * code 7011 it can be retried with a flag set.
 */
package com.telrirex.vas.lib.module.v2.dispatchorder.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.dispatchorder.model.AddProductListDispatchModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchDetailModel
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DispatchOrderListType
import com.telrirex.vas.lib.module.v2.dispatchorder.model.TuocheProductWindow
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.order.activity.CancelActivity
import com.telrirex.vas.lib.module.v2.order.fragment.TakeOrderDetailFragment
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.CategoryCode
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.h5.SpsAuditReqModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import library.BaseMvvmFragment
import library.BundleKeys
import library.ChannelHelper
import library.OrderTabBindingBase
import library.SignNavigator
import library.TabPagerAdapter
import library.ToastUtils
import library.ImageDragHelper as UniversalRescueHelper

/**
 * Reads its keys from the fragment arguments in initView, then fills in dispatchDetail each time
 * the shared view model emits.
 */
class DispatchOrderParent2Fragment : BaseMvvmFragment<OrderDetailViewModel, OrderTabBindingBase>() {

    /**
     * List type from the arguments; updateTitleBar and onCancelResult compare it with the
     * DispatchOrderListType constants.
     */
    private var listType = 0
    /**
     * Stays null until the first LiveData emission, so handlers that run earlier read null fields
     * through the safe calls.
     */
    private var dispatchDetail: DispatchDetailModel? = null

    /**
     * Holds the order number, task number, list type and task status, in that order, for the pager
     * adapter; the visible tab labels come from configureTab instead.
     */
    private val tabTitles = java.util.ArrayList<String>()

    private var orderNo = ""
    private var taskNo = ""
    private var taskStatus = ""

    override fun getLayoutId(): Int =
        R.layout.fragment_dispatch_order_parent_v2

    override fun initView(bundle: Bundle?) {
        //拿到数据，初始化View
        viewModel =
            ViewModelProvider(requireActivity()).get(OrderDetailViewModel::class.java)
        // String?.toString() turns a missing value into the text "null", not an empty string, and
        // the same holds for taskNo and taskStatus.
        orderNo = arguments?.getString(BundleKeys.orderNoKey()).toString()
        taskNo = arguments?.getString(BundleKeys.taskNoKey()).toString()
        // The !! throws if the fragment has no arguments bundle, and Bundle.getInt returns 0 when
        // the key is absent.
        listType = arguments?.getInt(BundleKeys.typeKey())!!
        taskStatus = arguments?.getString(BundleKeys.taskStatusKey()).toString()

        tabTitles.add(orderNo)
        tabTitles.add(taskNo)
        tabTitles.add(listType.toString())
        tabTitles.add(taskStatus)

        // Runs after tabTitles is filled because the adapter receives that list when it is built.
        setupViewPager()
        observeDispatchDetail()
    }

    private fun showProductWindow(
        productCategoryName: String,
        level: String,
        levelCode: Int,
        selLevelCode: Int,
        dikuCode: Int,
        voucherCode: Int,
        extraManager: DispatchOrderDetailFragment
    ) {
        // The content values are set after the window is shown: the category name, the environment
        // name, the saved level and voucher values, then the newly chosen level and diku values.
        val window = TuocheProductWindow(requireContext())
        // Cancel calls an empty handler, so no save happens and no audit dialog follows.
        window.setNegLinstener { onProductWindowCancel() }
        window.setPosLinstener { onProductWindowConfirm(extraManager) }
        window.showPopupWindow()
        window.setContentValue(
            productCategoryName,
            level,
            selLevelCode.toString(),
            voucherCode.toString(),
            levelCode.toString(),
            dikuCode.toString()
        )
    }

    private fun onProductWindowCancel() {
    }

    private fun onProductWindowConfirm(extraManager: DispatchOrderDetailFragment) {
        saveRescueExtraInfo(extraManager)
    }

    private fun updateTitleBar() {
        // Both of these list types take the title from the loaded detail and get the cancel
        // action.
        if (listType == DispatchOrderListType.UN_DISPATCH_ORDER
            || listType == DispatchOrderListType.EXE_ORDER
        ) {
            binding.titleBar.setTitle(dispatchDetail?.taskStatusName)
            setCancelButton()
        } else if (listType == DispatchOrderListType.CANCEL_ING_ORDER) {
            binding.titleBar.setTitleRes(R.string.cancel_aduit_order)
        } else if (listType == DispatchOrderListType.ALL_ORDER) {
            // For the all-orders list the status comes from the fragment arguments, not from the
            // detail, and a status not listed here leaves the title unchanged.
            when (taskStatus) {
                "DISPATCH_WAIT" -> {
                    binding.titleBar.setTitleRes(R.string.waiting_dispatch_order)
                    setCancelButton()
                }

                "TAKE", "TAKE_WAIT", "ARRIVE", "START", "WORK_START", "WORK_END" -> {
                    binding.titleBar.setTitle(dispatchDetail?.taskStatusName)
                    setCancelButton()
                }

                "CANCELING", "CANCELING_FEE" -> binding.titleBar.setTitleRes(R.string.cancel_aduit_order)
                "CANCEL_FEE", "CANCEL" -> binding.titleBar.setTitle("已取消")
                "FINISH" -> binding.titleBar.setTitle("已完成")
            }
        }
    }

    /**
     * 设置选中的tab
     */
    private fun updateTabSelection(position: Int) {
        // Restyles every tab so that exactly the tab at position looks selected.
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            if (i == position) {
                setTabSelected(binding.tabLayout.getTabAt(position), true)
            } else {
                setTabSelected(binding.tabLayout.getTabAt(i), false)
            }
        }
    }

    /**
     * 选中tab的颜色变化
     */
    private fun setTabSelected(tab: TabLayout.Tab?, isSelected: Boolean) {
        val tvTitle = tab?.customView?.findViewById<TextView>(R.id.tv_title)
        val vIndicator = tab?.customView?.findViewById<View>(R.id.v_indicator)
        if (isSelected) {
            // Both states use the same 16sp size, and only the unselected branch resets the
            // typeface to normal.
            tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
            tvTitle?.textSize = 16f
            vIndicator?.visibility = View.VISIBLE
        } else {
            tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_787878))
            tvTitle?.textSize = 16f
            tvTitle?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            vIndicator?.visibility = View.INVISIBLE
        }
    }

    /**
     * 观察调度单详情数据
     */
    private fun observeDispatchDetail() {
        // Uses the fragment as lifecycle owner, so updates arrive only while it is active, and
        // every emission reruns onDispatchDetailLoaded.
        viewModel.dispatchOrderDetailLiveData.observe(this) { detailModel ->
            onDispatchDetailLoaded(detailModel)
        }
    }

    /**
     * 处理调度单详情加载成功的逻辑
     */
    private fun onDispatchDetailLoaded(detailModel: DispatchDetailModel?) {
        // Each emission reruns the title, the cancel action and the button setup, replacing the
        // click listeners set before.
        initViewModel(requireActivity())
        dispatchDetail = detailModel
        updateTitleBar()
        updateActionButtons()

        // The rescue button appears only for a processing order whose detail has universalRescue
        // set.
        if (OrderStatusType.PROCESSING == dispatchDetail?.orderStatus) {
            if (dispatchDetail!!.universalRescue) {
                showUniversalRescueButton()
            }
        }
    }

    /**
     * 构建 VAS 产品信息
     */
    private fun buildVasProductInfo(extraManager: DispatchOrderDetailFragment): List<AddProductListDispatchModel.ExtraInfo> {
        val list = ArrayList<AddProductListDispatchModel.ExtraInfo>()
        // Only the first selected level is used. For example, a selected name "3" sets
        // firstExtraInfo.value to 3; with localDikuSelect true, the list returned holds two
        // entries.
        val level = extraManager.levelList.filter { it.isSelected }

        if (level.isNotEmpty()) {
            val levelStr = level[0].name
            // The level name "无" means no level entry. Any other name must be numeric, or toInt
            // throws NumberFormatException.
            if ("无" != levelStr) {
                // Writes into the extra-info objects owned by the detail fragment, so they keep
                // the value after this call.
                extraManager.firstExtraInfo.value = levelStr.toInt()
                list.add(extraManager.firstExtraInfo)
            }
        }

        if (extraManager.detail!!.localDikuSelect) {
            extraManager.secondExtraInfo.value = 1
            list.add(extraManager.secondExtraInfo)
        }

        return list
    }

    /**
     * 显示万能救援按钮
     */
    private fun showUniversalRescueButton() {
        // The helper is built with the button, the root layout and the bottom bar, and it is not
        // kept in a field.
        UniversalRescueHelper(binding.ivBaobeiOrder, binding.rlRoot, binding.llBottom)
        binding.ivBaobeiOrder.visibility = View.VISIBLE
        binding.ivBaobeiOrder.setOnClickListener { view -> onUniversalRescueClick(view) }
    }

    /**
     * 处理万能救援按钮点击事件
     */
    private fun onUniversalRescueClick(view: View) {
        // Passes the fragment's orderNo and taskNo from the arguments, not the values from the
        // loaded detail.
        SignNavigator.navigate(
            requireActivity(),
            TakeOrderDetailFragment.appBaseUrl,
            orderNo,
            taskNo,
            "",
        )
    }

    /**
     * 设置 ViewPager
     */
    private fun setupViewPager() {
        val adapter = TabPagerAdapter(requireActivity(), tabTitles)
        binding.viewPager.adapter = adapter
        // With saving disabled, ViewPager2 does not save or restore its own state, such as the
        // current page.
        binding.viewPager.isSaveEnabled = false

        // The mediator makes one tab per adapter item and calls configureTab for each position
        // once attach runs.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the custom tab colours and indicator in step with swipes as well as taps.
                updateTabSelection(position)
            }
        })
    }

    /**
     * 配置各 Tab 标题与样式
     */
    private fun configureTab(tab: TabLayout.Tab, i: Int) {
        val customView =
            LayoutInflater.from(context).inflate(R.layout.tab_custom, null)
        val tvTitle = customView.findViewById<TextView>(R.id.tv_title)
        val vIndicator = customView.findViewById<View>(R.id.v_indicator)

        // Only positions 0 and 1 get a label. Position 0 starts with the indicator showing to
        // match the page that opens first.
        if (i == 0) {
            tvTitle.text = "订单信息"
            vIndicator?.visibility = View.VISIBLE
        } else if (i == 1) {
            tvTitle.text = "作业凭证"
            vIndicator?.visibility = View.INVISIBLE
        }

        tab.setCustomView(customView)
    }

    /**
     * 比较选中的产品信息与订单原有信息，有变化时弹出确认修改窗口
     */
    private fun checkProductChanged(extraManager: DispatchOrderDetailFragment) {
        val level = extraManager.levelList.filter { it.isSelected }
        // Needs at least one selected level, and later one selected environment, or indexing the
        // empty list throws IndexOutOfBoundsException.
        val levelStr = level[0].name
        var levelCode = 0
        if ("无" != levelStr) {
            levelCode = levelStr.toInt()
        }

        val localDiMian = extraManager.detail!!.localDikuSelect
        val localDiCode = if (localDiMian) 1 else 0

        val extraProducts = extraManager.detail?.extraProduct

        var selLevelCode = 0
        var voucherCode = 0
        if (extraProducts != null && extraProducts.isNotEmpty()) {

            // The saved values come from the first entry with desc "00001" and the first with desc
            // "00002"; if either is missing, its value stays 0.
            val selected = extraProducts.filter { it.desc == "00001" }
            if (selected.isNotEmpty()) {
                selLevelCode = selected[0].value
            }

            val selected2 = extraProducts.filter { it.desc == "00002" }
            if (selected2.isNotEmpty()) {
                voucherCode = selected2[0].value
            }
        }

        val selCateName = extraManager.detail!!.productCategoryName

        val envList = extraManager.envList.filter { it.isSelected }
        val envName = envList[0].name
        val envCode = envList[0].code
        val envRemark = extraManager.detail?.rescueCurrentEnv
        // Example: level "2" against a saved value of 2, diku chosen (1) against a saved voucher
        // value of 1, and an equal environment code go straight to the audit dialog. Choosing "无"
        // instead gives 0 against 2 and opens the product window.
        if (levelCode == selLevelCode && localDiCode == voucherCode && envCode == envRemark) {
            showAuditConfirmDialog()
        } else {
            showProductWindow(
                selCateName,
                envName,
                levelCode,
                selLevelCode,
                localDiCode,
                voucherCode,
                extraManager
            )
        }
    }

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val cancelLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCancelResult(result) }

    /**
     * 处理取消操作的结果
     */
    private fun onCancelResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_CANCELED) {
            if (listType == DispatchOrderListType.CANCEL_ING_ORDER) {
            }
        }
        // An OK result from CancelActivity finishes the host activity.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
        }
    }

    /**
     * 更新操作按钮状态
     */
    private fun updateActionButtons() {
        val orderStatus = dispatchDetail?.orderStatus
        // 处理中且不在取消流程，或审核/结算退回时显示底部按钮
        if (OrderStatusType.PROCESSING == orderStatus) {
            val currentTaskStatus = dispatchDetail?.taskStatus
            if ("CANCELING" != currentTaskStatus && "CANCELING_FEE" != currentTaskStatus) {
                binding.llBottom.visibility = View.VISIBLE
            }
        } else if (OrderStatusType.AUDIT_RETURN == orderStatus
            || OrderStatusType.SETTLEMENT_RETURN == orderStatus
        ) {
            binding.llBottom.visibility = View.VISIBLE
        }

        // The listener is attached whether or not the bar is visible.
        binding.btnSubmit.setOnClickListener { view -> onActionClick(view) }
    }

    private fun onActionClick(view: View) {
        // Company-channel orders first see the start/end point tip, and its confirm button calls
        // checkCategoryAndProceed.
        if (ChannelHelper.isCompanyChannel(dispatchDetail?.channelCompanyNo)) {
            showSpsAuditTip(requireContext())
        } else {
            checkCategoryAndProceed()
        }
    }

    private fun saveRescueExtraInfo(extraManager: DispatchOrderDetailFragment) {
        val envList = extraManager.envList.filter { it.isSelected }
        val extraRequestModel = AddProductListDispatchModel()
        extraRequestModel.taskNo = taskNo
        extraRequestModel.orderNo = orderNo
        extraRequestModel.vasProductInfo = buildVasProductInfo(extraManager)
        // Needs a selected environment, or the index throws.
        extraRequestModel.rescueCurrentEnv = envList[0].code

        // Each call observes a new LiveData from the view model and adds a new observer to it.
        viewModel.appSaveRescueExtraInfo(extraRequestModel).observe(
            this
        ) { responseModel ->
            onSaveRescueResult(extraManager, responseModel)
        }
    }

    private fun onSaveRescueResult(
        extraManager: DispatchOrderDetailFragment,
        baseResponseV4Model: BaseResponseV4Model
    ) {
        // On success the detail fragment reloads its detail and extra products.
        if (baseResponseV4Model.code == 200) {
            ToastUtils.show("修改成功")
            extraManager.refreshDetail()
            extraManager.loadExtraProducts()
        }

        // The audit confirm dialog opens whatever the response code is.
        showAuditConfirmDialog()
    }

    /**
     * 设置取消按钮
     */
    private fun setCancelButton() {
        binding.titleBar.setRightText("取消")
        binding.titleBar.setRightTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.c_4d7399
            )
        )
        // The extras for the cancel screen come from dispatchDetail, so a click before the detail
        // loads sends nulls.
        binding.titleBar.setRightClickListener { view -> onCancelButtonClick(view) }
    }

    /**
     * 处理取消按钮点击事件
     */
    private fun onCancelButtonClick(view: View) {
        val intent = Intent(requireActivity(), CancelActivity::class.java)
        intent.putExtra(BundleKeys.orderNoKey(), dispatchDetail?.orderNo)
        intent.putExtra(BundleKeys.taskNoKey(), dispatchDetail?.taskNo)
        intent.putExtra(BundleKeys.statusKey(), dispatchDetail?.taskStatus)

        val appServiceType = dispatchDetail?.appServiceType

        // The three rescue service types count as fee-showing. For every other type the task
        // status key is put as the boolean true.
        val isShowFee = (appServiceType == OrderServiceType.RESCUE_HAS_DESTINATION
                || appServiceType == OrderServiceType.RESCUE_NO_DESTINATION
                || appServiceType == OrderServiceType.RESCUE_ACCIDENT_NO_DESTINATION)

        if (!isShowFee) {
            intent.putExtra(BundleKeys.taskStatusKey(), true)
        }
        intent.putExtra(BundleKeys.flagKey(), true)
        cancelLauncher.launch(intent)
    }

    /**
     * 提交审核请求
     */
    private fun requestSpsAudit() {
        val auditModel = SpsAuditReqModel()
        // Only the order number is set, so the first attempt leaves skipCcqcDistanceCheck at its
        // default.
        auditModel.orderNo = orderNo
        viewModel.spsAudit(auditModel).observe(
            this
        ) { responseModel -> onSpsAuditResult(auditModel, responseModel) }
    }

    /**
     * 处理提审结果
     */
    private fun onSpsAuditResult(
        auditModel: SpsAuditReqModel,
        responseModel: BaseResponseV4Model
    ) {
        // The server message is shown for every code. Codes other than 200, 7011 and 7014 do
        // nothing further.
        ToastUtils.show(responseModel.message)
        when (responseModel.code) {
            200 -> requireActivity().finish()
            // 7011 sets skipCcqcDistanceCheck on the request object and submits it again once the
            // tip is confirmed.
            7011 -> WindowTipHelper.changchengReauitTip(
                requireContext()
            ) {
                auditModel.skipCcqcDistanceCheck = 1
                // The retry reuses the same request object and this same handler, so a 200 still
                // finishes the activity and another 7011 shows the tip again.
                viewModel.spsAudit(auditModel).observe(
                    this
                ) { retryResponse -> onSpsAuditResult(auditModel, retryResponse) }
            }

            7014 -> WindowTipHelper.changchengPosReditTip(
                requireContext(),
                responseModel.message
            )
        }
    }

    /**
     * 订单信息页处于处理中时检查产品信息是否变更，否则直接弹出提审确认
     */
    private fun handleProductChange() {
        // If the fragment with tag "f0" is missing or is not a DispatchOrderDetailFragment, the
        // cast gives null and the audit dialog opens directly.
        val fragment = parentFragmentManager.findFragmentByTag("f0")
        val extraManager = fragment as? DispatchOrderDetailFragment
        if (extraManager != null && OrderStatusType.PROCESSING == extraManager.detail?.orderStatus) {
            checkProductChanged(extraManager)
        } else {
            showAuditConfirmDialog()
        }
    }

    /**
     * 提审确认弹框
     */
    private fun showAuditConfirmDialog() {

        // The confirm button sends the audit request.
        BaseDialogWindow.create(requireContext())
            .setRightButton("确定") { requestSpsAudit() }
            .setContent("是否提审该订单?")
            .build()
            .showPopupWindow()
    }

    /**
     * 根据订单类型进行提审处理
     */
    private fun checkCategoryAndProceed() {
        // Only the TUO_CHE category goes through the product comparison; all other categories go
        // straight to the audit dialog.
        val categoryCodes = arrayListOf(CategoryCode.TUO_CHE)
        val haveCode = categoryCodes.contains(dispatchDetail?.categoryCode)
        if (haveCode) {
            handleProductChange()
        } else {
            showAuditConfirmDialog()
        }
    }

    /**
     * 显示提审前确认起终点的弹窗
     */
    fun showSpsAuditTip(context: Context) {
        // The left button is hidden, so confirm is the only button on this tip.
        val windowTipView = BaseDialogWindow.create(context)
            .setContent("请检查起点和终点是否与实际一致，否则影响结算")
            .setRightButton("确认") { checkCategoryAndProceed() }
            .hideLeftButton()
            .build()
        windowTipView.showPopupWindow()
    }
}
