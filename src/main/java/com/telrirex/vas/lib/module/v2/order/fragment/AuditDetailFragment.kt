/*
 * Shows the audit-hall task detail for one order. initView reads the order and task numbers from
 * the arguments and requests the detail. When the detail arrives, onOrderDetailLoaded stores it,
 * shows the re-submit button only for returned statuses, then rebuilds the three tabs and the
 * ViewPager whose pages receive the loaded order. Two listeners keep tab styling and the pager
 * position in step, and both go through updateTabView. A re-submission sends the current location
 * and the skip flag; on success it posts a refresh event and reloads the detail, which rebuilds
 * the button, tabs and pager again.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.module.v2.order.helper.WindowTipHelper
import com.telrirex.vas.lib.module.v2.order.model.OrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderOperationReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderStatusType
import com.telrirex.vas.lib.module.v2.order.model.event.RefreshDealingListEvent
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderDetailViewModel
import com.google.android.material.tabs.TabLayout
import library.AppConstants
import library.AuditDetailBinding
import library.AuditMarkFragment
import library.BaseMvvmFragment
import library.BundleKeys
import library.CaseInfoFragment
import library.ClickGuard
import library.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * File: AuditDetailFragment.kt
 * Description: 审核大厅任务明细
 */
class AuditDetailFragment : BaseMvvmFragment<OrderDetailViewModel, AuditDetailBinding>() {

    /**
     * Set only in onOrderDetailLoaded and null until the first detail response arrives; it can
     * also be null afterwards, so every read uses safe calls.
     */
    private var orderInfo: OrderInfoModel? = null

    // Fragment
    private var caseInfoFragment: CaseInfoFragment? = null
    /**
     * Child pages are created lazily in getItem and kept here, so later reloads reuse the same
     * instances and the order is passed only when each page is first created.
     */
    private var markFragment: AuditMarkFragment? = null
    private var workPhotoFragment: WorkPhotoFragment? = null

    /**
     * Copied into every re-submit request. It starts at 0, the 7011 result branch sets it to 1,
     * and nothing in this class sets it back to 0.
     */
    private var skipCcqcDistanceCheck: Int = 0//是否跳过距离验证
    private var orderNo = ""
    private var taskNo = ""

    // Tab标题列表
    private var tabTitles: MutableList<String> = ArrayList()

    /**
     * 更新Tab视图样式
     */
    private fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Both views are looked up inside the custom view built by createTabView; a null tab or a
        // tab without that view makes every change here do nothing.
        val indicator: View? = tab?.customView?.findViewById(R.id.v_indicator)
        if (isSelected) {
            // 选中态：蓝色文字 + 16sp + 显示下划线
            val tvTitle: TextView? = tab?.customView?.findViewById(R.id.tv_title)
            // Only the unselected branch forces a NORMAL typeface; the selected branch changes
            // colour, size and indicator and leaves the typeface as it was.
            tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_3399ff))
            tvTitle?.setTextSize(16f)
            indicator?.visibility = View.VISIBLE
        } else {
            // 未选中态：灰色文字 + 16sp + 正常字重 + 隐藏下划线
            val tvTitle: TextView? = tab?.customView?.findViewById(R.id.tv_title)
            tvTitle?.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_787878))
            tvTitle?.setTextSize(16f)
            tvTitle?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            indicator?.visibility = View.INVISIBLE
        }
    }

    /**
     * 设置Tab布局
     */
    private fun setupTabs() {
        // Clearing both the list and the tabs is needed because this runs on every detail load,
        // including the reload after a successful re-submission.
        tabTitles.clear()
        val tabLayout = binding.tabLayout
        tabLayout.removeAllTabs()

        // 添加Tab标题
        tabTitles.add(getString(R.string.case_info))
        tabTitles.add(getString(R.string.mark))
        tabTitles.add("照片")

        // 创建Tab
        for (i in tabTitles.indices) {
            // Tabs are added first and given views in a second pass; both the tab count and the
            // adapter's getCount come from tabTitles, so tab positions 0–2 match pages 0–2.
            tabLayout.addTab(tabLayout.newTab())
        }

        // 设置Tab自定义视图
        for (i in tabTitles.indices) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = createTabView(i)
        }
        // 默认选中第一个
        selectFirstTab()

        // Tab标题切换监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab-to-pager direction: moving the pager fires onPageSelected, which restyles all
            // three tabs again.
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)// 选中态
                binding.viewPager.currentItem = tab.position//设置当前Fragment
            }
            // Reselecting a tab gets the same styling and pager move as a first selection.
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateTabView(tab, true)// 重新选中同样处理
                binding.viewPager.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab,false)// 未选中态
            }
        })
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        // A limit of 3 keeps all three pages attached; the adapter behaviour lets only the current
        // page reach RESUMED.
        viewPager.offscreenPageLimit = 3
        val adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int {
                return tabTitles.size
            }
            override fun getItemPosition(`object`: Any): Int {
                // Returning POSITION_NONE makes the pager treat existing pages as removed whenever
                // the adapter's data set changes, so they are requested again.
                return PagerAdapter.POSITION_NONE// 允许刷新
            }
            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }
            override fun getItem(position: Int): Fragment {
                when (position) {
                    0 -> {
                        // A page is built only on the first request; later calls return the cached
                        // page without calling setOrderInfo again.
                        if (caseInfoFragment == null) {
                            caseInfoFragment = CaseInfoFragment()
                            caseInfoFragment!!.setOrderInfo(orderInfo)
                        }
                        return caseInfoFragment!!
                    }

                    1 -> {
                        if (markFragment == null) {
                            markFragment = AuditMarkFragment()
                            markFragment!!.setOrderInfo(orderInfo)
                        }
                        return markFragment!!
                    }

                    2 -> {
                        if (workPhotoFragment == null) {
                            workPhotoFragment = WorkPhotoFragment()
                            val bundle = Bundle()
                            // The photo page receives the order and task numbers from the loaded
                            // order as arguments, under the same keys this fragment reads in
                            // initView.
                            bundle.putString(BundleKeys.getFirstKey(), orderInfo?.orderNo)
                            bundle.putString(BundleKeys.getSecondKey(), orderInfo?.taskNo)
                            workPhotoFragment!!.arguments = bundle
                        }
                        return workPhotoFragment!!
                    }
                }
                // This fallback covers positions other than 0–2; with three titles the pager asks
                // only for 0–2.
                return caseInfoFragment!!
            }
        }

        // Each detail load installs a new adapter, replacing the previous one.
        viewPager.adapter = adapter

        // 监听ViewPager页面变化
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Pager-to-tab direction: this restyles all three tabs for the new position but does
            // not change which tab the TabLayout has selected.
            override fun onPageSelected(position: Int) {
                val tab1: TabLayout.Tab? = tabLayout.getTabAt(0)
                val tab2: TabLayout.Tab? = tabLayout.getTabAt(1)
                val tab3: TabLayout.Tab? = tabLayout.getTabAt(2)

                // 根据页面位置更新Tab选中状态
                when (position) {
                    0 -> {
                        updateTabView(tab1,true)// 选中态
                        updateTabView(tab2,false)// 未选中态
                        updateTabView(tab3,false)// 未选中态
                    }
                    1 -> {
                        updateTabView(tab1,false)// 未选中态
                        updateTabView(tab2,true)// 选中态
                        updateTabView(tab3,false)// 未选中态
                    }
                    2 -> {
                        updateTabView(tab1,false)// 未选中态
                        updateTabView(tab2,false)// 未选中态
                        updateTabView(tab3,true)// 选中态
                    }
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 创建Tab的自定义视图
     */
    private fun createTabView(position: Int): View {
        // The title text comes from tabTitles at the same index, so setupTabs must fill the list
        // before calling this.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = tabTitles[position]
        return view
    }

    /**
     * The value is read only when reAudit2 builds its next request.
     */
    fun setSkipCcqcDistanceCheck(skipCcqcDistanceCheck: Int) {
        this.skipCcqcDistanceCheck = skipCcqcDistanceCheck
    }

    // 重新提审
    private fun reAudit2() {
        // The request takes taskNo from the loaded order and the location stored in AppConstants
        // at the time of the call.
        val request = OrderOperationReqModel()
        request.taskNo = orderInfo?.taskNo
        request.latitude = AppConstants.currentLocation.latitude
        request.longitude = AppConstants.currentLocation.longitude
        request.skipCcqcDistanceCheck = skipCcqcDistanceCheck
        // Each call observes a fresh LiveData from reAudit, tied to this fragment's lifecycle.
        viewModel.reAudit(request).observe(this) {
            onReAuditResult(it)
        }
    }

    /**
     * 处理重新提审结果
     */
    private fun onReAuditResult(result: BaseResponseV4Model?) {
        // The result is asserted non-null. 200 posts RefreshDealingListEvent and reloads the
        // detail. 7014 shows a tip with the server message. 7011 asks for confirmation. Any other
        // code toasts the message.
        when (result!!.code) {
            200 -> {
                EventBus.getDefault().post(RefreshDealingListEvent())
                loadOrderDetail()
            }

            7014 -> {
                WindowTipHelper.changchengPosReditTip(requireContext(), result.message)
            }

            7011 -> {
                WindowTipHelper.changchengReauitTip(requireContext()) {
                    // 确认后跳过距离验证并重新提审
                    setSkipCcqcDistanceCheck(1)
                    // On confirmation the flag is set first, so the repeated request carries
                    // skipCcqcDistanceCheck = 1, and its result comes back through this same
                    // method.
                    reAudit2()
                }
            }

            else -> ToastUtils.showToast(result.message)
        }
    }

    /**
     * 加载订单详情
     */
    private fun loadOrderDetail() {
        // Uses the numbers from the arguments, not from orderInfo, so the reload after a
        // re-submission queries the same order.
        val request = OrderDetailReqModel()
        request.orderNo = orderNo
        request.taskNo = taskNo
        viewModel.queryOrderDetail(request).observe(this, Observer {
            onOrderDetailLoaded(it)
        })
    }

    /**
     * 处理订单详情加载成功
     */
    private fun onOrderDetailLoaded(orderInfo: OrderInfoModel?) {
        // orderInfo must be stored before setupViewPager, because getItem reads it when it creates
        // pages.
        this.orderInfo = orderInfo
        updateActionButton()
        setupTabs()
        setupViewPager()
    }

    /**
     * 选中第一个Tab
     */
    private fun selectFirstTab() {
        updateTabView(binding.tabLayout.getTabAt(0),true)// 选中态
    }

    /**
     * 更新操作按钮
     */
    private fun updateActionButton() {
        // A null order or any other status hides the button.
        when (orderInfo?.orderStatus) {
            OrderStatusType.AUDIT_RETURN, OrderStatusType.SETTLEMENT_RETURN -> {
                binding.reAuditButton.visibility = View.VISIBLE
                binding.reAuditButton.text = "点击重新提审"
                // setOnClickListener replaces any earlier listener, so repeated loads leave one
                // handler.
                binding.reAuditButton.setOnClickListener {
                    onReAuditClick(it)
                }
            }

            else -> binding.reAuditButton.visibility = View.GONE
        }
    }

    /**
     * 重新提审按钮点击处理
     */
    private fun onReAuditClick(view: View) {
        // When ClickGuard reports a fast click, the tap is dropped and no request is sent.
        if (ClickGuard.isFastClick()) {
            return
        }
        reAudit2()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_audit_hall
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle(getString(R.string.task_detail))
        // The first key holds the order number and the second the task number.
        orderNo = arguments?.getString(BundleKeys.getFirstKey()).toString()
        taskNo = arguments?.getString(BundleKeys.getSecondKey()).toString()
        // 加载订单详情
        loadOrderDetail()
    }
}
