/*
 * Binds a list of picture URLs to rounded image items. Tapping an item builds a
 * PhotoPreviewFragment with that URL in its arguments. It then hands the fragment to
 * FragmentSwitcher.addFragment with the host activity's fragment transaction, the R.id.framelayout
 * container and the class-name tag. The preview only opens when the adapter's context is an
 * AppCompatActivity.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment

class UserPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_user_info){
    override fun convert(helper: BaseViewHolder, picUrl: String) {
            val ivUserPic:ImageView = helper.getView(R.id.iv_user_pic)
        ImageLoader2.loadRounded(context,picUrl,ivUserPic,8)
        // Each bind sets a new listener that captures this row's URL, so a reused view holder
        // opens the correct picture.
        ivUserPic.setOnClickListener {
            showPreviewFragment(picUrl)
        }
    }
    private fun showPreviewFragment(picUrl: String) {
        val previewFragment: Fragment = PhotoPreviewFragment()
        // The fragment class's simple name is used as the transaction tag.
        val fragmentTag = PhotoPreviewFragment::class.java.simpleName
        //set data
        val arguments = Bundle()
        // The URL is stored under WorkPhotoFragment.picUrlKey, so the same key has to be used to
        // read it back.
        arguments.putString(
            WorkPhotoFragment.picUrlKey,
            picUrl
        )
        previewFragment.arguments = arguments
        // Any context other than an AppCompatActivity makes the tap do nothing.
        if (context is AppCompatActivity) {
            FragmentSwitcher.addFragment(
                (context as AppCompatActivity).supportFragmentManager.beginTransaction(),
                previewFragment,
                R.id.framelayout,
                fragmentTag
            )
        }
    }
}
