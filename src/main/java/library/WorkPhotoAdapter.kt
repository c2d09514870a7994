/*
 * Renders a multi-type list of ShowPhotoKind rows for work photos. Type 1 shows a first-level
 * title. Type 2 shows a second-level category with a tip, a required label and a two-column
 * PhotoGridAdapter grid. Type 3 toggles a divider line, and type 4 only has a layout. For each
 * type 2 row, a fresh photo list is built and given template or add entries, and grid taps are
 * routed to the listener from setAdapterButtonListener. The order data from setOrderInfoModel
 * decides which tip appears. Both values are read at bind time, so set them before rows are bound.
 */
package library

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter as BaseMultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel

class WorkPhotoAdapter(datas: MutableList<ShowPhotoKind>) :
    BaseMultiItemAdapter<ShowPhotoKind, BaseViewHolder>(datas) {
    /**
     * Receives grid actions. While it is null, taps on pictures, add and delete icons do nothing.
     */
    private var adapterButtonListener: WorkPhotoAdapterListener? = null

    /**
     * Order data read by showTipText. When it is null, the plate-photo and dashboard-light rules
     * still call ChannelHelper, with a null company number.
     */
    private var orderInfoModel: OrderInfoModel? = null

    init {

        // Each item's type picks one of these four layouts.
        addItemType(1, R.layout.item_work_photo_first)
        addItemType(2, R.layout.item_work_photo_second)
        addItemType(3, R.layout.item_work_photo_thrid)
        addItemType(4, R.layout.item_work_photo_four)
    }

    private fun addAddPhotoItem(item: ShowPhotoKind, newPhotoList: MutableList<PhotoItem>) {
        // Add placeholder marked by the "NEW_ADD_PIC" url. It copies category, file type and the
        // task-finished flag from the row.
        val newPhotoItem = PhotoItem()
        newPhotoItem.url = "NEW_ADD_PIC"
        newPhotoItem.categoryCode = item.photoSecondKind.categoryCode
        newPhotoItem.isTaskFinish = item.isFinishTask
        newPhotoItem.fileType = item.photoSecondKind.fileType
        newPhotoList.add(newPhotoItem)
    }

    private fun addTemplatePhotoItem(item: ShowPhotoKind, newPhotoList: MutableList<PhotoItem>) {
        // Template entry that uses the category's background URL as its picture. It is flagged
        // isTemple and isLast.
        val newPhotoItem = PhotoItem()
        newPhotoItem.categoryCode = item.photoSecondKind.categoryCode
        newPhotoItem.url = item.photoSecondKind.backgroundUrl
        newPhotoItem.isTemple = true
        newPhotoItem.isLast = true
        newPhotoItem.isTaskFinish = item.isFinishTask
        newPhotoItem.fileType = item.photoSecondKind.fileType
        newPhotoList.add(newPhotoItem)
    }

    /**
     * 填充多张图片
     */
    private fun fillPhotoItems(item: ShowPhotoKind, newPhotoList: MutableList<PhotoItem>) {
        // With no photos the list becomes [template, add].
        if (item.photoSecondKind.photoItems.size == 0) {
            addTemplatePhotoItem(item, newPhotoList)
            addAddPhotoItem(item, newPhotoList)
        } else {
            if (newPhotoList.size > 0) {
                val firstItem = newPhotoList[0]
                // A null background URL skips this check, so the first entry is never treated as a
                // template.
                if (item.photoSecondKind.backgroundUrl != null
                    && item.photoSecondKind.backgroundUrl == firstItem.url
                ) {
                    //是模版图片
                    PhotoListUtils.removeItem(newPhotoList, firstItem)
                }
                // Size is read after any removal so that isLast falls on the real final photo. For
                // example, photos [p1, p2] give [p1, p2, add] with only p2.isLast true.
                val size = newPhotoList.size
                for (i in 0 until size) {
                    newPhotoList[i].isLast = (i == size - 1)
                }
            }
            addAddPhotoItem(item, newPhotoList)
        }
    }

    /**
     * 提示文本显示
     */
    private fun showTipText(categoryCode: String, tv_second_tip: TextView) {

        // The rules run in order and the first match returns. So a 004025 row with isPaicOrder 1
        // takes this tip even when the dashboard-light rule below would also match.
        if (categoryCode == "004025" && orderInfoModel != null && orderInfoModel!!.isPaicOrder == 1) {
            //仪表盘正常
            //派单订单显示
            tv_second_tip.visibility = View.VISIBLE
            // isPaicXiaMen chooses between two string resources for the same category.
            if (orderInfoModel!!.isPaicXiaMen) {
                tv_second_tip.text = "(" + context.getString(R.string.xiamen_yibiaopan_tip) + ")"

            } else {
                tv_second_tip.text = "(" + context.getString(R.string.yibiaopan_tip) + ")"
            }
            return
        } else if ((categoryCode == "004011" || categoryCode == "006011")
            && ChannelHelper.isCarNoCompany(orderInfoModel?.channelCompanyNo)
        ) {
            //车牌相片
            tv_second_tip.visibility = View.VISIBLE
            tv_second_tip.text = "(" + context.getString(R.string.photo_carno_tip) + ")"
            return
        } else if (categoryCode == "004033" && orderInfoModel!= null && orderInfoModel!!.isPaicOrder == 1) {
            //检测仪拍照
            tv_second_tip.visibility = View.VISIBLE
            tv_second_tip.text = "(" + context.getString(R.string.jianceyi_tip) + ")"
            return
        } else if (categoryCode =="004025"
            && ChannelHelper.isDashboardTipCompany(orderInfoModel?.channelCompanyNo)
            && orderInfoModel?.blackScreen ==1 ){
            //仪表盘亮灯
            tv_second_tip.visibility = View.VISIBLE
            tv_second_tip.text = "(" + context.getString(R.string.huaan_yibiao_tip) + ")"
            return
        } else if (categoryCode =="003012"
            && orderInfoModel != null
            && orderInfoModel!!.isPaicOrder == 1 ){
            //师傅客服电话
            tv_second_tip.visibility = View.VISIBLE
            tv_second_tip.text = "(" + context.getString(R.string.shifu_kefu_tip) + ")"
            return
        }
        // Reached only when no rule matched. Hiding is needed because a reused view holder may
        // still show an earlier row's tip.
        tv_second_tip.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ShowPhotoKind) {
        // Type 4 has no branch here, so its layout is left as inflated.
        when (helper.itemViewType) {
            1 -> {
                val titleTv = helper.getView<TextView>(R.id.title_tv)
                titleTv.text = item.photoFirstKind.primaryName
            }
            2 -> {
                val rootView = helper.getView<LinearLayout>(R.id.rootView)
                val rv = helper.getView<RecyclerView>(R.id.rv)
                val tv_second_title = helper.getView<TextView>(R.id.tv_second_title)
                val tv_second_required =
                    helper.getView<TextView>(R.id.tv_second_required)

                val tv_second_tip = helper.getView<TextView>(R.id.tv_second_tip)

                tv_second_title.text = item.photoSecondKind.typeName

                showTipText(item.photoSecondKind.categoryCode, tv_second_tip)

                // A requiredNum above zero marks the category required in c_ff8a59. Zero or less
                // shows the optional label in c_787878.
                if (item.photoSecondKind.requiredNum > 0) {
                    //必传
                    tv_second_required.text = "(" + "必传" + ")"
                    tv_second_required.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.c_ff8a59
                        )
                    )
                } else {
                    //非必传
                    tv_second_required.text = "(" + "非必传" + ")"
                    tv_second_required.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.c_787878
                        )
                    )
                }

                // Copies into a new list so that adding or removing template and add entries never
                // changes photoSecondKind.photoItems itself.
                val newPhotoList: MutableList<PhotoItem> =
                    ArrayList()
                newPhotoList.addAll(item.photoSecondKind.photoItems)
                //增加操作按钮
                fillPhotoItems(item, newPhotoList)

                // A new grid adapter and layout manager are created on every bind.
                val adapter = PhotoGridAdapter(newPhotoList)
                rv.layoutManager = GridLayoutManager(context, 2)
                rv.adapter = adapter

                adapter.setActionListener(object : PhotoGridAdapter.OnPhotoActionListener {
                    override fun onItemAction(
                        photoItemAdapter: PhotoGridAdapter,
                        view: View,
                        photoItem: PhotoItem,
                        position: Int
                    ) {
                        // The listener is read at tap time, so one set after binding still gets
                        // later taps.
                        val listener = adapterButtonListener

                        when (view.id) {
                            R.id.pic_iv -> {
                                //图片
                                listener?.let {
                                    // A template tap starts an add unless the category already has
                                    // a system picture. In that case it only shows a toast.
                                    if (photoItem.isTemple) {
                                        //模版图片
                                        if (item.photoSecondKind.hasSysPic) {
                                            //在有系统照片后不允许直接添加
                                            ToastUtils.showToastMessage(context.getString(R.string.system_pic_add_tip))
                                        } else {
                                            //回调添加
                                            listener.onAddClick(item, photoItem)
                                        }
                                    } else {
                                        // uploadStatus 3 requests a reupload. Status 2 is set to 1
                                        // and the cell redrawn before onUploadClick, so tapping it
                                        // again does nothing. Any other status is ignored.
                                        if (photoItem.uploadStatus == 3) {
                                            listener.onReuploadClick(photoItem)
                                        } else if (photoItem.uploadStatus == 2) {
                                            photoItem.uploadStatus = 1
                                            adapter.notifyItemChanged(position)
                                            listener.onUploadClick(item, photoItem, position)
                                        }
                                    }
                                }
                            }
                            // Add and delete icons pass the tapped entry straight to the listener,
                            // without the system-picture check.
                            R.id.add_iv -> {
                                //添加
                                listener?.onAddClick(item, photoItem)
                            }
                            R.id.delete_iv -> {
                                //删除
                                listener?.onDeleteClick(item, photoItem)
                            }
                        }
                    }
                })

            }

            3 -> {
                val view = helper.getView<View>(R.id.line2)
                // lastIndexOf compares with equals, so the divider shows only when the last row
                // equal to this item sits at the final index of data.
                if (data.lastIndexOf(item) == data.size - 1) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE

                }
            }

        }
    }

    /**
     * Grid callbacks. item is the category row, photoItem the tapped entry, and position its index
     * in that row's grid list.
     */
    interface WorkPhotoAdapterListener {
        fun onAddClick(item: ShowPhotoKind, photoItem: PhotoItem)

        fun onReuploadClick(photoItem: PhotoItem)

        fun onDeleteClick(item: ShowPhotoKind, photoItem: PhotoItem)

        fun onUploadClick(item: ShowPhotoKind, photoItem: PhotoItem, position: Int)
    }

    fun setAdapterButtonListener(adapterButtonListener: WorkPhotoAdapterListener) {
        this.adapterButtonListener = adapterButtonListener
    }

    /**
     * May be null. A new value only affects rows bound after the call.
     */
    fun setOrderInfoModel(orderInfoModel: OrderInfoModel?) {
        this.orderInfoModel = orderInfoModel
    }
}
