/*
 * Grid adapter for captured photos and videos that shows each item's thumbnail, upload state and
 * action buttons, and forwards clicks to one listener. convert sets visibility from the item's
 * flags and upload status. It also starts or stops a spinning progress animation, loads a rounded
 * thumbnail and binds click handlers that carry the item's position. A placeholder item whose url
 * is NEW_ADD_PIC is shown as an add button instead of a photo.
 */
package library

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem

class PhotoGridAdapter(datas: MutableList<PhotoItem>) :
    BaseQuickAdapter<PhotoItem, BaseViewHolder>(R.layout.photo_item_adapter_v2, datas) {

    // 事件监听器
    private var actionListener: OnPhotoActionListener? = null

    /**
     * 点击图片
     */
    private fun onPicClick(item: PhotoItem, view: ImageView, position: Int, clickView: View) {
        actionListener?.let {
            // Template photos of a finished task cannot be opened; other photos are forwarded even
            // when the task is finished.
            if (item.isTaskFinish && item.isTemple) return
            it.onItemAction(this, view, item, position)
        }
    }

    private fun onAddClick(item: PhotoItem, view: ImageView, position: Int, clickView: View) {
        actionListener?.let {
            // Adding is blocked once the task is finished.
            if (item.isTaskFinish) return
            it.onItemAction(this, view, item, position)
        }
    }

    private fun onDeleteClick(view: ImageView, item: PhotoItem, position: Int, clickView: View) {
        actionListener?.let { it.onItemAction(this, view, item, position) }
    }

    override fun convert(helper: BaseViewHolder, item: PhotoItem) {
        // The position is taken when the row is bound and is captured by the click lambdas below;
        // indexOf returns the first equal item.
        val position = data.indexOf(item)
        val ll = helper.getView<ConstraintLayout>(R.id.cl_left) as ConstraintLayout
        val newAddIv = helper.getView<ImageView>(R.id.iv_new_add) as ImageView
        val picIv = helper.getView<ImageView>(R.id.pic_iv) as ImageView
        val addIv = helper.getView<ImageView>(R.id.add_iv) as ImageView
        val deleteIv = helper.getView<ImageView>(R.id.delete_iv) as ImageView
        val bottom = helper.getView<LinearLayout>(R.id.bottom) as LinearLayout
        val tipTv = helper.getView<TextView>(R.id.tip_tv) as TextView
        val progressIv = helper.getView<ImageView>(R.id.progress) as ImageView
        val failIv = helper.getView<ImageView>(R.id.fail_iv) as ImageView
        if ("NEW_ADD_PIC".equals(item.url)) {
            ll.visibility = View.GONE
            newAddIv.visibility = View.VISIBLE
        } else {
            ll.visibility = View.VISIBLE
            newAddIv.visibility = View.GONE
        }
        (progressIv.getTag(R.id.progress) as? ObjectAnimator)?.cancel()
        progressIv.rotation = 0f
        val animator = ObjectAnimator.ofFloat(progressIv, "rotation", 0f, 360f)
        progressIv.setTag(R.id.progress, animator)
        animator.interpolator = LinearInterpolator()
        animator.duration = 1000
        // A repeat count of -1 spins the indicator without end, at one full turn per 1000 ms.
        animator.repeatCount = -1
        // Template and finished-task items are read-only, so the delete button and the bottom
        // status bar are hidden.
        if (item.isTemple || item.isTaskFinish) {
            deleteIv.visibility = View.GONE
            bottom.visibility = View.GONE

        } else {
            deleteIv.visibility = View.VISIBLE
            bottom.visibility = View.VISIBLE
        }

        val upLoadstatus = item.uploadStatus
        // 1 means uploading, with a spinning indicator. 3 means uploaded, with a success icon and
        // a message chosen by file type. Any other value is shown in red as a failed upload.
        when (upLoadstatus) {

            1 -> {
                failIv.visibility = View.INVISIBLE
                progressIv.visibility = View.VISIBLE
                tipTv.setTextColor(
                    ContextCompat.getColor(
                        context, com.telrirex.vas.lib.R.color.white
                    )
                )
                tipTv.text = "正在上传..."
                animator.start()
            }

            3 -> {

                failIv.visibility = View.INVISIBLE
                progressIv.visibility = View.VISIBLE
                progressIv.setImageResource(
                    R.drawable.over_pic_success
                )
                tipTv.setTextColor(
                    ContextCompat.getColor(
                        context, com.telrirex.vas.lib.R.color.white
                    )
                )
                if ("image".equals(item.fileType)) {
                    tipTv.text = "图片上传成功"
                } else {
                    tipTv.text = "视频上传成功"
                }

                progressIv.clearAnimation()
            }

            else -> {
                failIv.visibility = View.VISIBLE
                progressIv.visibility = View.GONE
                tipTv.text = "上传失败,点击重新上传"
                tipTv.setTextColor(ContextCompat.getColor(context, R.color.c_f11a1a))
                progressIv.clearAnimation()
            }
        }
        // Images load their own url and other file types load frameUrl, each with a corner value
        // of 5 and its own error drawable.
        if ("image".equals(item.fileType)) {
            ImageLoader2.loadRoundedWithPlaceholder(context, item.url, picIv, 5, R.drawable.icon_glide_error)
        } else {
            ImageLoader2.loadRoundedWithPlaceholder(
                context, item.frameUrl, picIv, 5, R.drawable.icon_glide_video_err
            )
        }
        picIv.setOnClickListener { v ->
            onPicClick(item, picIv, position, v)
        }
        newAddIv.setOnClickListener { v ->
            onAddClick(item, addIv, position, v)
        }
        deleteIv.setOnClickListener { v ->
            onDeleteClick(deleteIv, item, position, v)
        }
    }

    /**
     * Passing null stops all click forwarding, since every handler checks the listener first.
     */
    fun setActionListener(listener: OnPhotoActionListener?) {
        this.actionListener = listener
    }

    /**
     * 点击事件回调接口
     */
    interface OnPhotoActionListener {
        /**
         * 项目操作事件回调
         */
        fun onItemAction(
            adapter: PhotoGridAdapter,
            view: View,
            item: PhotoItem,
            position: Int,
        )
    }
}
