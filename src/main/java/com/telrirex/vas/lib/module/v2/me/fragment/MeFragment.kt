/*
 * Drives the personal "me" screen: it shows task counts, a swipeable strip of company cards, the
 * customer-service phone, the online order-taking switch and the battery-optimization switch, and
 * it opens the related activities and web pages. initView looks up the views, builds the card list
 * and wires click listeners. onResume then re-runs the queries each time the fragment comes back,
 * and MeViewModel results reach the views through LiveData observers owned by the fragment. The
 * isOnline field mirrors the server's work status and decides what a tap on the online switch
 * does. updateWorkStatus is the only place that starts or stops OnlineWorkHelper.
 */
package com.telrirex.vas.lib.module.v2.me.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.login.model.UserRole
import com.telrirex.vas.lib.module.service.FloatViewModel
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import com.telrirex.vas.lib.module.v2.me.activity.AdvActivity
import com.telrirex.vas.lib.module.v2.me.activity.AppBackgroudSettingsActivity
import com.telrirex.vas.lib.module.v2.me.activity.MyEleWordCardActivity
import com.telrirex.vas.lib.module.v2.me.activity.QrCodeCreateOrderActivity
import com.telrirex.vas.lib.module.v2.me.activity.SettingsActivity
import com.telrirex.vas.lib.module.v2.me.model.MeDetailModel
import com.telrirex.vas.lib.module.v2.me.model.TaskCountRespModel
import com.telrirex.vas.lib.module.v2.me.viewmodel.MeViewModel
import com.telrirex.vas.lib.module.v2.order.activity.LookTakeOrderActivity
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity
import com.telrirex.vas.lib.module.v2.order.model.DictReqModel
import com.telrirex.vas.lib.web.CommonWebActivity
import com.telrirex.vas.lib.web.PageWebViewActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.ApiConfig
import library.AppConstants
import library.BaseMvvmFragment
import library.BatteryOptimizationHelper
import library.BundleKeys
import library.FragmentMeBinding
import library.HomeTabs
import library.MeDetailAdapter as MeCompanyCardAdapter
import library.OnlineWorkHelper
import library.PhoneDialer
import library.BatteryOptimizationHelper as PowerSettingsHelper
import library.SettingsNavigator
import library.SpUtils

/**
 * The two type arguments bind this fragment to MeViewModel and the FragmentMeBinding used as
 * `binding` below.
 */
class MeFragment : BaseMvvmFragment<MeViewModel, FragmentMeBinding>() {
    /**
     * Created in initRecyclerView. Callers use `?.`, so a list that arrives before then is kept in
     * meDetails but never shown.
     */
    private var adapter: MeCompanyCardAdapter? = null
    /**
     * Index of the snapped card, starting at 0. A list reload does not reset it, so after a reload
     * the indicator keeps the old index even if the new list is shorter.
     */
    private var scrollPosition = 0
    /**
     * Local copy of the work status. When true, a tap on the switch goes offline at once; when
     * false, it asks for confirmation before going online.
     */
    private var isOnline = false
    /**
     * Stays empty until the dictionary lookup finds a phone value; the dial dialog uses whatever
     * value it holds at tap time.
     */
    private var servicePhone: String = ""
    /**
     * The same list instance is handed to the adapter, and the item click handler indexes into it
     * by adapter position, so it must match what the adapter shows.
     */
    private val meDetails: MutableList<MeDetailModel> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    /**
     * All of these lateinit views are assigned in initView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clStudy: ConstraintLayout
    private lateinit var clMyAccount: ConstraintLayout
    private lateinit var clOnline: ConstraintLayout
    private lateinit var clMyOrder: ConstraintLayout
    private lateinit var clCodeOrder: ConstraintLayout
    private lateinit var clAppSave: ConstraintLayout
    private lateinit var ivSwitchOnlineTakeOrder: ImageView
    private lateinit var clSetting: ConstraintLayout
    private lateinit var clBackgroudRunSetting: ConstraintLayout
    private lateinit var clAppPermissions: ConstraintLayout
    private lateinit var tvAppSaveTip: TextView
    private lateinit var ivSwitchAppSave: ImageView

    private lateinit var ivBanner: ImageView
    private lateinit var tvCloseAdv: TextView
    private lateinit var clAdv: ConstraintLayout
    private lateinit var tvIpcSearch: TextView

    /**
     * Each resume registers fresh observers for counts, cards, work status and the study dot, so
     * returning from a child activity reloads them.
     */
    override fun onResume() {
        super.onResume()
        observeTaskCount()
        observeMeList()
        // Refresh the battery optimization switch after a short delay
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine if the fragment's lifecycle is destroyed
            // before the 1000 ms pass.
            delay(1000)
            refreshAppSaveStatus()
        }
        observeWorkStatus()
        observeStudyRed()
    }

    /**
     * The findViewById lookups come first because the init helpers below read these lateinit
     * fields.
     */
    override fun initView(savedInstanceState: Bundle?) {
        clStudy = mRootView.findViewById(R.id.cl_study)
        clMyAccount = mRootView.findViewById(R.id.cl_my_account)
        clOnline = mRootView.findViewById(R.id.cl_online)
        clMyOrder = mRootView.findViewById(R.id.cl_my_order)
        clCodeOrder = mRootView.findViewById(R.id.cl_code_order)
        clAppSave = mRootView.findViewById(R.id.cl_app_save)
        ivSwitchOnlineTakeOrder = mRootView.findViewById(R.id.iv_switch_online_take_order)
        clSetting = mRootView.findViewById(R.id.cl_setting)
        clBackgroudRunSetting = mRootView.findViewById(R.id.cl_backgroud_run_setting)
        clAppPermissions = mRootView.findViewById(R.id.cl_app_permissions)
        tvAppSaveTip = mRootView.findViewById(R.id.tv_app_save_tip)
        ivSwitchAppSave = mRootView.findViewById(R.id.iv_switch_app_save)

        ivBanner = mRootView.findViewById(R.id.iv_banner)
        tvCloseAdv = mRootView.findViewById(R.id.tv_close_adv)
        clAdv = mRootView.findViewById(R.id.cl_adv)
        tvIpcSearch = mRootView.findViewById(R.id.tv_ipc_search)
        // Must run before initRoleViews, which may call observeMeList and needs the adapter
        // already created.
        initRecyclerView()
        loadServicePhone()
        initClickListeners()
        initRoleViews()
        initBannerListeners()
        // onResume calls this again, so on first display the study dot is observed twice.
        observeStudyRed()
    }

    /**
     * A single boolean drives both the red dot inside menuContainer and the badge on the home
     * activity's "me" tab, through updateBottomRed.
     */
    private fun observeStudyRed() {
        val view = binding.menuContainer.findViewById<View>(R.id.view_study_red)
        viewModel.existNoReadArticle().observe(this) {
            updateBottomRed(it)
            if (it) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * This is called from onResume for every role, so managers also load the card list even though
     * initRoleViews hid the card strip.
     */
    private fun observeMeList() {
        viewModel.queryMeList().observe(this) { listModel ->
            meDetails.clear()
            meDetails.addAll(listModel)
            adapter?.setNewData(meDetails)
            // The indicator count follows the list size; for example, 3 cards set the count to 3,
            // and the current index is then reapplied from scrollPosition.
            binding.pageIndicator.setCount(meDetails.size)
            scrollToPosition()

            if (meDetails.size > 0) {
                // Only the first company's detail is fetched, whichever card is currently shown.
                loadMeDetail(meDetails[0].providerCompanyId)
            }
        }
    }

    /**
     * Only the mobile number from the response is used, written to the shared
     * AppConstants.userInfo. Null data leaves the stored phone unchanged.
     */
    private fun loadMeDetail(providerCompanyId: Long) {
        viewModel.queryMeDetail(
            providerCompanyId,
        ).observe(this) { baseResponseModel ->
            baseResponseModel.data?.let {
                AppConstants.userInfo.userPhone = it.mobile
            }
        }
    }

    /**
     * Requests one dictionary code and scans every returned entry for that code. A non-200 code or
     * no matching entry leaves servicePhone empty.
     */
    private fun loadServicePhone() {
        val dictReqModel =
            DictReqModel()
        dictReqModel.codes =
            java.util.ArrayList<String>().apply { add("APP_CUSTOMER_SERVICE_PHONE") }
        viewModel.queryPhone(dictReqModel).observe(this) { listModel ->
            if (listModel.code == 200) {
                listModel.data?.let {
                    for (cancelReason in listModel.data!!) {
                        if (cancelReason.code.equals("APP_CUSTOMER_SERVICE_PHONE")) {
                            // Only the first key/value of a matching entry is used; a later
                            // matching entry would overwrite an earlier one.
                            if(cancelReason.kvs.size > 0){
                                servicePhone = cancelReason.kvs[0].value
                                binding.tvServicePhone.text = servicePhone
                                // postValue hands the number to FloatViewModel's observers on the
                                // main thread.
                                FloatViewModel.customPhoneNumber.postValue(servicePhone)
                            }
                        }

                    }
                }
            }
        }
    }

    private fun observeTaskCount() {
        viewModel.queryTaskCount().observe(this) { model ->
            showTaskCount(model)
        }
    }

    /**
     * isIgnoringBatteryOptimizations exists only from API 23 (M). Below that the whole row is
     * hidden instead of showing a state.
     */
    private fun refreshAppSaveStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            val isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(requireContext().getPackageName())
            if (isIgnoringBatteryOptimizations) {
                // 已忽略电池优化
                tvAppSaveTip.text = "已开启"
                ivSwitchAppSave.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.switch_on)
            } else {
                // 未忽略
                tvAppSaveTip.text = "未开启"
                ivSwitchAppSave.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.switch_off)
            }
        } else {
            clAppSave.visibility = View.GONE
        }
    }

    /**
     * Only swaps the drawable; callers keep isOnline in step themselves.
     */
    private fun updateOnlineSwitch(online: Boolean) {
        if (online) {
            ivSwitchOnlineTakeOrder.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.switch_on)
        } else {
            ivSwitchOnlineTakeOrder.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.switch_off)
        }
    }

    /**
     * Declared inner so it can write the fragment's scrollPosition and read binding.
     */
    private inner class SnapScrollListener(private val snapHelper: PagerSnapHelper) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Acting only at SCROLL_STATE_IDLE means the index is read once the PagerSnapHelper
            // has settled on a card, not during a drag.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centerView = snapHelper.findSnapView(binding.rvCompanyCards.layoutManager)
                if (centerView != null) {
                    // Falls back to 0 if the layout manager is missing.
                    val newPosition = binding.rvCompanyCards.layoutManager?.getPosition(centerView) ?: 0
                    scrollPosition = newPosition
                    scrollToPosition()
                }
            }
        }
    }

    /**
     * Despite its name, this only moves the page indicator; the RecyclerView itself is not
     * scrolled.
     */
    private fun scrollToPosition() {
        binding.pageIndicator.setCurrentIndex(scrollPosition)
    }

    private fun showTaskCount(model: TaskCountRespModel) {
        binding.tvUnfinishedCount.text = model.unfinishedCount
        binding.tvTodayTakenCount.text = model.currentDayTakedCount
        binding.tvTodayFinishedCount.text = model.currentDayFinshedCount
        binding.tvMonthFinishedCount.text = model.currentMonthFinshedCount
    }

    /**
     * Status 0 means offline and any other value online. The loading indicator is hidden whatever
     * the reply, but a non-200 code leaves the switch, isOnline and OnlineWorkHelper unchanged.
     */
    private fun updateWorkStatus(status: Int) {
        showLoading()
        viewModel.updateUserWorkStatus(status).observe(this) { model ->
            hideLoading()
            if (model.code == 200) {
                FloatViewModel.workStatus.postValue(status)
                updateOnlineSwitch(status == 1)
                if (status == 0) {
                    OnlineWorkHelper.stop(requireContext())
                    isOnline = false
                } else {
                    OnlineWorkHelper.start(requireContext())
                    isOnline = true
                }
            }
        }
    }

    private fun initBannerListeners() {
        ivBanner.setOnClickListener {
            hideAdv()
            val intent = Intent(requireContext(), AdvActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK launches AdvActivity as the start of a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
        // Closing only hides the banner for this view; nothing is stored, so a recreated view
        // shows it again.
        tvCloseAdv.setOnClickListener {
            hideAdv()
        }
    }

    /**
     * A non-200 reply changes nothing, so the switch keeps its last state.
     */
    private fun observeWorkStatus() {
        viewModel.getUserWorkStatus().observe(this) { model ->
            if (model.code == 200) {
                // The floating view model is told the status before the switch is redrawn; without
                // data it is told 1, online, as the switch below shows.
                FloatViewModel.workStatus.postValue(model.data?.workStatus ?: 1)
                model.data?.let {
                    // Only 0 counts as offline; for example, workStatus 2 turns the switch on.
                    if (it.workStatus == 0) {
                        updateOnlineSwitch(false)
                        isOnline = false
                    } else {
                        updateOnlineSwitch(true)
                        isOnline = true
                    }
                } ?: kotlin.run {
                    updateOnlineSwitch(true)
                    isOnline = true
                }
            }
        }
    }

    private fun hideAdv() {
        clAdv.visibility = View.GONE
    }

    /**
     * Reads the stored "role" string. Managers lose the card strip and the order-related rows;
     * cardSpaceView becomes INVISIBLE rather than GONE, so it still takes up layout space.
     */
    private fun initRoleViews() {
        val role = SpUtils.getString("role")
        if (role == UserRole.MANAGER) {
            binding.rvCompanyCards.visibility = View.GONE
            binding.cardSpaceView.visibility = View.INVISIBLE
            clOnline.visibility = View.GONE
            clMyOrder.visibility = View.GONE
            clCodeOrder.visibility = View.GONE
            clAppSave.visibility = View.GONE
        } else {
            observeMeList()
        }
    }

    private fun initClickListeners() {
        clStudy.setOnClickListener {
            openH5Page(ApiConfig.getBaseUrl()+"h5/#/learnCenter","学习中心")
        }
        clMyAccount.setOnClickListener {
            openH5Page(ApiConfig.getBaseUrl()+"h5/#/myAccount","我的账户")
        }
        binding.tvUserAgreement.setOnClickListener {
            CommonWebActivity.go2CommonWebActivity(
                context,
                "https://static.provider.example/wxapp/vas/agreement/vas-agreement.html",
            )
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            openH5Page("https://www.provider.example/h5/#/privacy","")
        }
        // The dial dialog uses the current servicePhone; while it is still empty, the prompt shows
        // no number.
        binding.tvServicePhone.setOnClickListener {
            BaseDialogWindow.create(requireContext())
                .setRightButton(
                    "",
                ) { PhoneDialer.dial(requireContext(), servicePhone) }
                .setContent(
                    "确定要拨打电话:" + servicePhone + "吗?",
                )
                .build().showPopupWindow()
        }
        // Going offline needs no confirmation, but going online goes through showTakeOrderDialog
        // first.
        ivSwitchOnlineTakeOrder.setOnClickListener {
            if (isOnline) {
                updateWorkStatus(0)
            } else {
                showTakeOrderDialog()
            }
        }
        clMyOrder.setOnClickListener {
            startActivity(Intent(activity, MyOrderActivity::class.java))
        }

        clSetting.setOnClickListener {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }
        clBackgroudRunSetting.setOnClickListener {
            startActivity(Intent(activity, AppBackgroudSettingsActivity::class.java))
        }
        // PowerSettingsHelper is an import alias of BatteryOptimizationHelper, so both branches
        // call the same object.
        clAppSave.setOnClickListener {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(requireActivity())
            }else{
                PowerSettingsHelper.openSettings(requireContext())
            }
        }

        clCodeOrder.setOnClickListener {
            startActivity(Intent(activity, QrCodeCreateOrderActivity::class.java))
        }
        clAppPermissions.setOnClickListener {
            SettingsNavigator.openAppDetailsSettings(requireContext())
        }
        // The look-order row lives inside menuContainer, so it is found there instead of through a
        // lateinit field.
        binding.menuContainer.findViewById<ConstraintLayout>(R.id.cl_look_order)
            .setOnClickListener { openLookTakeOrder() }

        // Linkify with WEB_URLS turns the URL in this text into a clickable link, tinted with the
        // c_4398ff colour.
        tvIpcSearch.setText("查询链接：https://beian.miit.gov.cn/")
        tvIpcSearch.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.c_4398ff))
        android.text.util.Linkify.addLinks(tvIpcSearch,
            android.text.util.Linkify.WEB_URLS)
    }

    private fun openLookTakeOrder() {
        startActivity(Intent(requireActivity(), LookTakeOrderActivity::class.java))
    }

    /**
     * Only the confirm button sends status 1; dismissing the dialog leaves the work status
     * untouched.
     */
    private fun showTakeOrderDialog() {
        BaseDialogWindow.create(requireContext())
            .setRightButton(
                "确认开启",
            ) { updateWorkStatus(1) }
            .setContent(
                "开启接单后可能会聚合到订单，请谨慎开启",
            )
            .build().showPopupWindow()
    }

    /**
     * A horizontal LinearLayoutManager plus PagerSnapHelper makes the strip page one card at a
     * time, and SnapScrollListener feeds the settled index to the indicator.
     */
    private fun initRecyclerView() {
        adapter = MeCompanyCardAdapter()
        binding.rvCompanyCards.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvCompanyCards.adapter = adapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvCompanyCards)
        binding.rvCompanyCards.addOnScrollListener(SnapScrollListener(snapHelper))
        adapter?.setOnItemClickListener { _, _, position ->
            val model: MeDetailModel = meDetails[position]
            val intent = Intent(activity, MyEleWordCardActivity::class.java)
            // The card's providerCompanyId is passed under the shared company-id bundle key for
            // MyEleWordCardActivity to read.
            intent.putExtra(BundleKeys.Keys.companyIdKey(), model.providerCompanyId)
            startActivity(intent)
        }
    }

    /**
     * Has an effect only when the host is HomeV2Activity; requireActivity throws if the fragment
     * is detached.
     */
    fun updateBottomRed(red: Boolean) {
        if (requireActivity() is HomeV2Activity) {
            (requireActivity() as HomeV2Activity).setBottomRed(HomeTabs.meTabIndex(), red)
        }
    }

    /**
     * PageWebViewActivity receives the URL and title under the "url_key" and "title_key" extras;
     * an empty title is passed as is.
     */
    fun openH5Page(h5url: String, title: String) {
        val intent = Intent(requireActivity(), PageWebViewActivity::class.java)
        intent.putExtra("url_key", h5url)
        intent.putExtra("title_key", title)
        startActivity(intent)
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
