/*
 * Shows each PhotoItem url as a rounded image through ImageLoader2. On tap it opens a
 * PhotoPreviewFragment carrying that url, placed by FragmentSwitcher.showFragment into the
 * activity's framelayout under the fragment's simple class name.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class UserPhotoAdapter: BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_user_info) {

    override fun convert(helper: BaseViewHolder, item: PhotoItem) {
        val ivUserPic = helper.getView<ImageView>(R.id.iv_user_pic)
        ImageLoader2.loadRounded(context, item.url, ivUserPic, 8)
        // A new listener on every bind keeps a recycled view tied to the url of the item it
        // currently shows.
        ivUserPic.setOnClickListener { showPhotoFragment(item.url)}
    }

    private fun showPhotoFragment(url: String) {
        val fragment = PhotoPreviewFragment()
        val tag = PhotoPreviewFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(WorkPhotoFragment.getPhotoUrlKey(), url)
        fragment.arguments = bundle
        // Without an AppCompatActivity context there is no support fragment manager, so the tap is
        // ignored.
        if (context is AppCompatActivity) {
            val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            FragmentSwitcher.showFragment(transaction, fragment, R.id.framelayout, tag)
        }
    }
}
