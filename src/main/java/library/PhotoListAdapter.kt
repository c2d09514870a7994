/*
 * Shows photo thumbnails loaded by Glide from each PhotoItem url. Tapping a thumbnail builds a
 * PhotoPreviewFragment with the url under WorkPhotoFragment's photo path key and shows it in
 * R.id.framelayout through FragmentSwitcher.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class PhotoListAdapter(list: MutableList<PhotoItem>) : BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.look_photo_item, list) {


    override fun convert(helper: BaseViewHolder, data: PhotoItem) {
        val imageView = helper.getView<ImageView>(R.id.look_pic_iv)
        Glide.with(context).load(data.url).into(imageView)
        // Set on every bind, so a recycled view always opens the photo it currently shows.
        imageView.setOnClickListener { onPhotoClick(this, data, it) }
    }

    private fun onPhotoClick(adapter: PhotoListAdapter, photoItem: PhotoItem, view: View) {
        adapter.showPhotoFragment(photoItem.url)
    }

    private fun showPhotoFragment(url: String) {
        val photoFragment = PhotoPreviewFragment()
        // The simple class name is the tag handed to FragmentSwitcher with the fragment.
        val name = PhotoPreviewFragment::class.java.simpleName
        val bundle = Bundle()
        // The key is the one PhotoPreviewFragment reads.
        bundle.putString(WorkPhotoFragment.getPhotoPathKey(), url)
        photoFragment.arguments = bundle
        // Only an AppCompatActivity context has the fragment manager used here; with any other
        // context the tap does nothing.
        if (context is AppCompatActivity) {
            val m = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
            FragmentSwitcher.showFragment(m, photoFragment, R.id.framelayout, name)
        }
    }
}
