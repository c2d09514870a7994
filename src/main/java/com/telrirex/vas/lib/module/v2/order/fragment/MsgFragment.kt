package com.telrirex.vas.lib.module.v2.order.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.login.model.UserRole
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity
import com.telrirex.vas.lib.module.v2.order.model.ReadMsgReqModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.MsgViewModel
import library.BaseMvvmFragment
import library.BundleKeys
import library.FragmentWorkHall2Binding
import library.HomeTabs
import library.SpUtils

/**
 * The messages tab: one [MsgListFragment] per kind of message (orders, notices, and the service
 * provider's messages for managers); a tab, and the home screen's messages tab, show a red point
 * while their kind has unread messages.
 */
class MsgFragment : BaseMvvmFragment<MsgViewModel, FragmentWorkHall2Binding>() {

    private val types = mutableListOf<Pair<String, String>>()

    override fun getLayoutId() = R.layout.fragment_work_hall2

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle(getString(R.string.msg))
        binding.titleBar.setBackVisibility(android.view.View.GONE)
        types.add(MsgListFragment.getDefaultMsgType() to "订单消息")
        types.add(MsgListFragment.getNoticeType() to "系统公告")
        val role = SpUtils.getString("role")
        if (role == UserRole.MANAGER || role == UserRole.MANAGER_SERVICE) {
            types.add(MsgListFragment.getProviderType() to "服务商消息")
        }
        binding.viewPager.offscreenPageLimit = types.size
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = types.size
            override fun getPageTitle(position: Int) = types[position].second
            override fun getItem(position: Int): Fragment = MsgListFragment().apply {
                arguments = Bundle().apply { putString(BundleKeys.ORDER_NO, types[position].first) }
            }
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /** Each time the page is shown again, as messages may have been read meanwhile. */
    override fun onResume() {
        super.onResume()
        observeReadStatus()
    }

    /** Asks which kinds have unread messages and marks their tabs and the home tab. */
    fun observeReadStatus() {
        var anyUnread = false
        types.forEachIndexed { index, (type, title) ->
            val req = ReadMsgReqModel().apply { msgType = type }
            val status = if (type == MsgListFragment.getProviderType()) viewModel.getProviderMenuReadStatus(req) else viewModel.getMenuReadStatus(req)
            status.observe(this) { res ->
                val unread = res.code == 200 && res.data != null && !res.data.menuRead
                binding.tabLayout.getTabAt(index)?.text = if (unread) "$title●" else title
                anyUnread = anyUnread || unread
                (activity as? HomeV2Activity)?.setBottomRed(HomeTabs.msgTabIndex(), anyUnread)
            }
        }
    }
}
