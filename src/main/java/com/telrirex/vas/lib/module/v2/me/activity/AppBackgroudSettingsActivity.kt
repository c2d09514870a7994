/*
 * Shows the background-order settings screen with a title bar, the current phone brand, a brand
 * picker popup and a tabbed pager of permission pages. initView fills tabTitles first and then
 * builds the pager and the tabs from that list, so both read the same count. The TabLayout and
 * ViewPager are not bound to each other. A page listener restyles the tabs and a tab listener
 * moves the pager, which keeps them in step by hand. A brand chosen in the popup updates the label
 * and is passed to the first permission fragment.
 */
package com.telrirex.vas.lib.module.v2.me.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.activity.BaseDataBindVMActivity
import com.telrirex.vas.lib.base.viewmodel.BaseViewModelV2
import com.telrirex.vas.lib.module.v2.dispatchorder.model.DriverStatus
import com.telrirex.vas.lib.module.v2.me.view.PhoneBrandWindow
import com.google.android.material.tabs.TabLayout
import library.ActivityAppBackgroudSettingsBinding
import library.PermissionFragment
import library.SettingsNavigator

class AppBackgroudSettingsActivity : BaseDataBindVMActivity<BaseViewModelV2, ActivityAppBackgroudSettingsBinding>() {
    /**
     * Created lazily by the pager adapter for position 0 and reused afterwards; it also receives
     * the chosen brand status.
     */
    private var firstFragment: PermissionFragment? = null
    private var secondFragment: PermissionFragment? = null
    /**
     * Created on first use and kept, so repeated taps reuse the same popup.
     */
    private var phoneBrandWindow: PhoneBrandWindow? = null
    /**
     * Drives both the page count and the tab count, so it must be filled before setupViewPager and
     * setupTabs run.
     */
    private val tabTitles: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_app_backgroud_settings
    }

    private fun setupViewPager() {
        val viewPager = binding.viewPager

        // 1: only the current fragment is resumed
        viewPager.adapter = object : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager, androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // page count
            override fun getCount(): Int {
                return tabTitles.size
            }

            // -2 (POSITION_NONE): pages are always rebuilt
            override fun getItemPosition(`object`: Any): Int {
                return -2
            }

            // page title
            override fun getPageTitle(position: Int): CharSequence? {
                return tabTitles[position]
            }

            // fragment for the page
            override fun getItem(position: Int): Fragment {
                // Positions 0 and 1 each return one cached fragment; any other position falls back
                // to the first page's fragment.
                when (position) {
                    0 -> {
                        if (firstFragment == null) {
                            firstFragment = PermissionFragment()
                        }
                        return firstFragment!!
                    }
                    1 -> {
                        if (secondFragment == null) {
                            secondFragment = PermissionFragment()
                        }
                        return secondFragment!!
                    }
                    else -> return firstFragment!!
                }
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only the first two tabs are restyled. Selecting page 1 highlights tab 1 and dims tab
            // 0, and page 0 does the reverse.
            override fun onPageSelected(position: Int) {
                val tabLayout = binding.tabLayout
                when (position) {
                    0 -> {
                        val tabAt = tabLayout.getTabAt(0)
                        val tabAt1 = tabLayout.getTabAt(1)
                        updateTabStyle(tabAt, true)
                        updateTabStyle(tabAt1, false)
                    }
                    1 -> {
                        val tabAt = tabLayout.getTabAt(0)
                        val tabAt1 = tabLayout.getTabAt(1)
                        updateTabStyle(tabAt, false)
                        updateTabStyle(tabAt1, true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * 根据[.tabTitles]创建tab布局
     *
     * @param position tab的位置
     */
    private fun createTabView(position: Int): View {

        val view = LayoutInflater.from(this).inflate(R.layout.tab_custom, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val vIndicator = view.findViewById<View>(R.id.v_indicator)
        tvTitle.text = tabTitles[position]
        // A color resource is used as the indicator background; its visibility, not its color,
        // marks the selected tab.
        vIndicator.background = ContextCompat.getDrawable(this, R.color.c_11D59C)
        return view
    }

    private fun selectFirstTab() {
        val tabLayout = binding.tabLayout
        updateTabStyle(tabLayout.getTabAt(0), true)
    }

    /**
     * Shows the popup anchored to the brand label with a vertical offset of 5, and assigns the
     * selection listener on every call.
     */
    private fun showPhoneBrandWindow() {
        val tvBrand = binding.brandName
        if (phoneBrandWindow == null) {
            phoneBrandWindow = PhoneBrandWindow(this)
        }
        phoneBrandWindow!!.setOffsetY(5)
        phoneBrandWindow!!.showPopupWindow(tvBrand)
        phoneBrandWindow!!.setOnBrandSelectedListener(object : PhoneBrandWindow.OnBrandSelectedListener {
            override fun onBrandSelected(status: DriverStatus) {
                tvBrand.text = status?.name + ">>"
                // Only the first permission page is told about the new brand, and nothing happens
                // if it has not been created yet.
                firstFragment?.setBrandStatus(status?.status)
            }
        })
    }

    /**
     * Null tabs and tabs without a custom view are ignored through the safe calls. Both states use
     * 16sp text, so only the color, typeface and indicator visibility change. The selected state
     * leaves the typeface as it was.
     */
    private fun updateTabStyle(curTab: TabLayout.Tab?, isSelected: Boolean) {

        val title = curTab?.customView?.findViewById<TextView>(R.id.tv_title)
        val indicator = curTab?.customView?.findViewById<View>(R.id.v_indicator)
        if (isSelected) {
            title?.setTextColor(ContextCompat.getColor(this, R.color.c_11D59C))
            title?.textSize = 16f
            indicator?.visibility = View.VISIBLE
        } else {
            title?.setTextColor(ContextCompat.getColor(this, R.color.c_787878))
            title?.textSize = 16f
            title?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            indicator?.visibility = View.INVISIBLE
        }
    }

    /**
     * All tabs are added before their custom views are attached, and the first tab is styled only
     * after its view exists. With fewer than two titles the strip is hidden, which is the case for
     * the single title added in initView.
     */
    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        repeat(tabTitles.size) {
            tabLayout.addTab(tabLayout.newTab())
        }
        repeat(tabTitles.size) {
            tabLayout.getTabAt(it)?.customView = createTabView(it)
        }
        selectFirstTab()
        if (tabTitles.size < 2) {
            tabLayout.visibility = View.GONE
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting or reselecting a tab moves the pager to that position; the tab is asserted
            // non-null here.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                binding.viewPager.setCurrentItem(tab!!.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                binding.viewPager.setCurrentItem(tab!!.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }
        })
    }

    /**
     * The brand label shows the stored brand name followed by >>, the same format used after a
     * popup selection.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle("后台接单设置")
        val brandName = SettingsNavigator.getBrandName()
        binding.brandName.text = brandName + ">>"
        tabTitles.add("自启动权限")
        setupViewPager()
        setupTabs()

        binding.brandButton.setOnClickListener {
            showPhoneBrandWindow()
        }
        binding.autoStartButton.setOnClickListener {
            SettingsNavigator.openAppDetailsSettings(this)
        }
    }
}
