/*
 * Loads each PhotoItem url into an ImageView with Glide, and on tap opens a PhotoPreviewFragment
 * that carries the url in its arguments. The fragment is added through
 * FragmentSwitcher.addFragment into framelayout of the hosting activity and tagged with its simple
 * class name.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class LookPhotoAdapter(list: MutableList<PhotoItem>): BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.look_photo_item, list) {

    override fun convert(baseViewHolder: BaseViewHolder, photoItem: PhotoItem) {
        val imageView = baseViewHolder.getView<ImageView>(R.id.look_pic_iv)
        // Glide ties the load to context and replaces any earlier request on this recycled view.
        Glide.with(context).load(photoItem.url).into(imageView)
        // The listener is replaced on every bind, so a recycled view always opens the url of the
        // item it currently shows.
        imageView.setOnClickListener { showPhotoFragment(photoItem.url) }
    }

    private fun showPhotoFragment(url: String) {
        val fragment = PhotoPreviewFragment()
        val tag = PhotoPreviewFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(WorkPhotoFragment.getPhotoUrlKey(), url)
        fragment.arguments = bundle
        // When the adapter context is not an AppCompatActivity, no support fragment manager is
        // reachable and the tap does nothing.
        if (context is AppCompatActivity) {
            val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            FragmentSwitcher.addFragment(transaction, fragment, R.id.framelayout, tag)
        }
    }
}
