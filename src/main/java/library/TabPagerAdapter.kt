package library

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrirex.vas.lib.module.v2.dispatchorder.fragment.DispatchOrderDetailFragment
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

/**
 * The two pages of a dispatch order, its information and its work photos. [values] are the
 * order number, task number, list type and task status the pages are opened with.
 */
class TabPagerAdapter(activity: FragmentActivity, private val values: List<String>) :
    FragmentStateAdapter(activity) {

    /**
     * Always two pages: position 0 is the detail page and any other position is the photos page.
     */
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = if (position == 0) DispatchOrderDetailFragment() else WorkPhotoFragment()
        // Both pages get the same four arguments. values needs at least four entries, or indexing
        // throws.
        fragment.arguments = Bundle().apply {
            putString(BundleKeys.firstKey, values[0])
            putString(BundleKeys.secondKey, values[1])
            // A list type that is not numeric becomes 0.
            putInt(BundleKeys.thirdKey, values[2].toIntOrNull() ?: 0)
            putString(BundleKeys.fourthKey, values[3])
        }
        return fragment
    }
}
