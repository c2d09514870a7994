/*
 * A two-page ViewPager2 adapter for an order: page 0 builds a dispatch order detail fragment and
 * page 1 a work photo fragment, both filled from the same positional paras list through
 * BundleKeys. paras must hold at least four entries: order number, task number, task status as an
 * integer string, and a fourth value. Page 0 uses the fourth value as extra info, and page 1 uses
 * it as the picture type.
 */
package library

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.telrirex.vas.lib.module.v2.dispatchorder.fragment.DispatchOrderDetailFragment
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class OrderPagerAdapter2(
    fragmentActivity: FragmentActivity,
    private val paras: List<String>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> DispatchOrderDetailFragment().apply {
            arguments = Bundle().apply {
                putString(BundleKeys.orderNoKey(), paras[0])
                putString(BundleKeys.taskNoKey(), paras[1])
                // paras[2] must be numeric, or parseInt throws NumberFormatException when this
                // page is created.
                putInt(BundleKeys.taskStatusKey(), Integer.parseInt(paras[2]))
                putString(BundleKeys.secondExtraInfoKey(), paras[3])
            }
        }

        1 -> WorkPhotoFragment().apply {
            arguments = Bundle().apply {
                putString(BundleKeys.orderNoKey(), paras[0])
                putString(BundleKeys.taskNoKey(), paras[1])
                // The photo page always opens in camera-only mode.
                putBoolean(BundleKeys.isCameraOnlyKey(), true)
                putString(BundleKeys.pictureTypeKey(), paras[3])
            }
        }

        else -> throw IllegalArgumentException("Invalid position")
    }

    /**
     * This must match the when branches above, because any other position throws.
     */
    override fun getItemCount() = 2
}
