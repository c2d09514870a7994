package library

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.WorkListFragment
import com.telrirex.vas.lib.module.v2.order.model.GrabStatus
import com.telrirex.vas.lib.module.v2.order.viewmodel.OrderListViewModel

/**
 * The work tab: the worker's orders in service and those waiting for audit, each a
 * [WorkListFragment].
 */
class WorkFragment : BaseMvvmFragment<OrderListViewModel, FragmentWorkHallBinding>() {

    /**
     * Each status is paired with its tab title. The status goes to the page under orderNoKey.
     */
    private val tabs = listOf(GrabStatus.DOING to "进行中", GrabStatus.AUDIT to "待审核")

    override fun getLayoutId() = R.layout.fragment_work_hall

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleBar.setTitle(getString(R.string.work))
        binding.titleBar.setBackVisibility(View.GONE)
        // Only the visible page is resumed. Pages live in the child manager, so they go with this
        // fragment.
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getPageTitle(position: Int) = tabs[position].second
            // Called only when the page does not exist yet, so its arguments are set once.
            override fun getItem(position: Int): Fragment = WorkListFragment().apply {
                arguments = Bundle().apply { putString(BundleKeys.orderNoKey(), tabs[position].first) }
            }
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }
}
