/*
 * Shows each PhotoItem as a rounded thumbnail and, when it is tapped, opens a preview fragment in
 * the hosting activity. convert loads the image and sets the click listener. showPhotoFragment
 * puts the url into the fragment's arguments under the key WorkPhotoFragment supplies and passes a
 * new transaction to FragmentSwitcher for the R.id.framelayout container.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class UploadAdapter : BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.item_user_info) {

    override fun convert(helper: BaseViewHolder, item: PhotoItem) {

        val ivUserPic = helper.getView<ImageView>(R.id.iv_user_pic)
        // A corner radius of 8 is passed to ImageLoader2.loadRounded as given.
        ImageLoader2.loadRounded(context, item.url, ivUserPic, 8)

        ivUserPic.setOnClickListener {
            // The url is read when the tap happens, and a null url makes the tap do nothing.
            val url = item.url?:return@setOnClickListener
            showPhotoFragment(url)
        }
    }

    private fun showPhotoFragment(url:String){
        val workPhotoFragment: Fragment = PhotoPreviewFragment()
        // The class's simple name serves as the fragment tag passed to FragmentSwitcher.
        val tag = PhotoPreviewFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(WorkPhotoFragment.getPhotoUrlKey(), url)
        workPhotoFragment.arguments = bundle

        // The preview is shown only when context is an AppCompatActivity. Any other context
        // ignores the click.
        if (context is AppCompatActivity){
            val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
            supportFragmentManager.beginTransaction().run {
                FragmentSwitcher.show(this, workPhotoFragment,R.id.framelayout, tag)
            }
        }

    }
}
