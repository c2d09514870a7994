/*
 * Shows a photo checklist as a two-level list. Type 1 rows show a category title and its
 * description. Type 2 rows show a sub-category title above a two-column grid driven by a nested
 * PhotoGridAdapter. Before the grid is built, the sub-category's photos are copied: an empty
 * sub-category gets a template placeholder, otherwise a leading template is dropped and isLast is
 * set, and an add-button item is always appended. Grid clicks are routed to the
 * OnItemActionListener given to setOnItemActionListener; without one, clicks do nothing.
 */
package library

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter as BaseMultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind

/**
 * Describe:图片展示
 */
class PhotoDetailAdapter(datas: MutableList<ShowPhotoKind>) :
    BaseMultiItemAdapter<ShowPhotoKind, BaseViewHolder>(datas) {
    /**
     * Null until setOnItemActionListener runs. Every click branch checks it before calling.
     */
    private var adapterListener: OnItemActionListener? = null

    /**
     * 设置Item类型
     */
    init {
        // 1 and 2 are the view types convert switches on. Rows of any other type are bound to
        // nothing.
        addItemType(1, R.layout.photo_detail_adapter_parent)
        addItemType(2, R.layout.photo_detail_adapter_child)
    }

    /**
     * 填充图片信息
     */
    override fun convert(helper: BaseViewHolder, item: ShowPhotoKind) {
        when (helper.itemViewType) {
            1 -> {
                val title = helper.getView<TextView>(R.id.title_tv)
                title.setText(item.photoFirstKind.primaryName)
                val tip = helper.getView<TextView>(R.id.tip_tv)
                tip.setText(item.photoFirstKind.photographDesc)
            }
            2 -> {
                val recyclerView: RecyclerView = helper.getView(R.id.rv)
                val secondTitle = helper.getView<TextView>(R.id.second_title_tv)
                secondTitle.setText(item.photoSecondKind.typeName)
                // The list is copied, so the template and add-button items stay out of
                // photoSecondKind.photoItems. isLast is still written onto the shared PhotoItem
                // objects.
                val photos: MutableList<PhotoItem> = ArrayList()
                photos.addAll(item.photoSecondKind.photoItems)
                fillPhotoItems(item, photos)
                // A new child adapter and layout manager are made on every bind, so the grid is
                // rebuilt each time the row is rebound.
                val childAdapter = PhotoGridAdapter(photos)
                recyclerView.setLayoutManager(GridLayoutManager(context, 2))
                recyclerView.setAdapter(childAdapter)
                childAdapter.setActionListener(object : PhotoGridAdapter.OnPhotoActionListener {
                    override fun onItemAction(
                        photoItemAdapter: PhotoGridAdapter,
                        view: View,
                        photoItem: PhotoItem,
                        position: Int
                    ) {
                        when (view.getId()) {
                            R.id.pic_iv -> if (adapterListener != null) {
                                // A template click opens the add flow. For other photos, status 3 (on the server) opens it,
                                // status 2 is set to 1 and redrawn before the re-upload callback,
                                // and any other status is ignored.
                                if (photoItem.isTemple) {
                                    adapterListener!!.onAddClick(item, photoItem)
                                } else {
                                    if (photoItem.uploadStatus == 3) {
                                        adapterListener!!.onItemClick(photoItem)
                                    } else if (photoItem.uploadStatus == 2) {
                                        photoItem.uploadStatus = 1
                                        childAdapter.notifyItemChanged(position)
                                        adapterListener!!.onReUploadClick(item, photoItem, position)
                                    }
                                }
                            }
                            R.id.add_iv -> if (adapterListener != null) {
                                adapterListener!!.onAddClick(item, photoItem)
                            }
                            R.id.delete_iv -> if (adapterListener != null) {
                                adapterListener!!.onDeleteClick(item, photoItem)
                            }
                        }
                    }
                })
            }
            else -> {}
        }
    }

    /**
     * 初始化上传数据
     */
    private fun fillPhotoItems(item: ShowPhotoKind, items: MutableList<PhotoItem>) {
        // Example: with no photos, the grid shows the template and then the add button. With
        // [template, a, b], the template is removed when its url equals backgroundUrl, a gets
        // isLast false and b true, and the add button follows.
        if (item.photoSecondKind.photoItems.size == 0) {
            addTemplateItem(item, items)
            addAddButtonItem(item, items)
        } else {
            // 若首个元素为模板图片，则将其删除。
            if (items.isNotEmpty()) {
                val temple = items[0]
                // Only the first element is compared, by url against backgroundUrl. A matching
                // item further down the list is kept.
                if (item.photoSecondKind.backgroundUrl.equals(temple.url)) {
                    PhotoListUtils.removeItem(items, temple)
                }
                for (i in items.indices) {
                    items[i].isLast = i == items.size - 1
                }
            }
            addAddButtonItem(item, items)
        }
    }

    /**
     * 添加模版数据
     */
    private fun addTemplateItem(item: ShowPhotoKind, items: MutableList<PhotoItem>) {
        val photoItem = PhotoItem()
        photoItem.categoryCode = item.photoSecondKind.categoryCode
        photoItem.url = item.photoSecondKind.backgroundUrl
        photoItem.isTemple = true
        // As the only photo before the add button, the template is flagged isLast. It also copies
        // the task-finished flag and the file type from its sub-category.
        photoItem.isLast = true
        photoItem.isTaskFinish = item.isFinishTask
        photoItem.fileType = item.photoSecondKind.fileType
        items.add(photoItem)
    }

    /**
     * 添加添加按钮
     */
    private fun addAddButtonItem(item: ShowPhotoKind, items: MutableList<PhotoItem>) {
        val photoItem = PhotoItem()
        // The add button is marked only by this fixed url. isTemple and isLast are not set here.
        photoItem.url = "NEW_ADD_PIC"
        photoItem.categoryCode = item.photoSecondKind.categoryCode
        photoItem.isTaskFinish = item.isFinishTask
        photoItem.fileType = item.photoSecondKind.fileType
        items.add(photoItem)
    }

    /**
     * 设置监听回调
     *
     */
    fun setOnItemActionListener(adapterListener: OnItemActionListener) {
        this.adapterListener = adapterListener
    }

    interface OnItemActionListener {
        /**
         * 待上传图片添加拍照按钮
         *
         */
        fun onAddClick(item: ShowPhotoKind, photoItem: PhotoItem)

        /**
         * 点击重新上传按钮
         *
         */
        fun onItemClick(photoItem: PhotoItem)

        /**
         * 删除图片回调
         *
         */
        fun onDeleteClick(item: ShowPhotoKind, photoItem: PhotoItem)

        /**
         * 图片上传回调
         *
         */
        fun onReUploadClick(photoKind: ShowPhotoKind, photoItem: PhotoItem, position: Int)
    }
}
