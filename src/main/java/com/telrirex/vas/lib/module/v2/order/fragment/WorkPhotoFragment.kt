package com.telrirex.vas.lib.module.v2.order.fragment

import android.os.Bundle
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.risksurvey.model.RiskOrderDetailReqModel
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.viewmodel.WorkPhotoViewModel
import library.BaseMvvmFragment
import library.BundleKeys
import library.ElectronicReportBinding
import library.FragmentSwitcher
import library.LocalPhotoCleaner
import library.MediaPathResolver
import library.OrderImageHelper
import library.PhotoPreviewFragment2
import library.WorkPhotoAdapter
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The work photos of an order: each photo kind of the order's template with the photos the
 * server has and those taken here and not uploaded yet; a kind's add button opens the camera, an
 * uploaded photo opens its preview and a failed one is sent again.
 */
class WorkPhotoFragment : BaseMvvmFragment<WorkPhotoViewModel, ElectronicReportBinding>() {

    /**
     * Several names lead to the same "photo_url" key, so a preview opened through any of these
     * getters reads the same argument.
     */
    companion object {
        const val TAG = "WorkPhotoFragment"
        const val urlKey = "photo_url"
        const val picUrlKey = urlKey
        const val secondTypeKey = "second_type"
        private const val firstTypeKey = "first_type"
        private const val photoPathKey = "photo_path"

        @JvmStatic fun getPhotoUrlKey() = urlKey
        @JvmStatic fun photoUrlKey() = urlKey
        @JvmStatic fun getArgumentKey() = urlKey
        @JvmStatic fun getPhotoPathKey() = photoPathKey
        @JvmStatic fun secondTypeKey() = secondTypeKey
        @JvmStatic fun firstTypeKey() = firstTypeKey
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced;
     * each change must be followed by notifyDataSetChanged.
     */
    private val kinds = mutableListOf<ShowPhotoKind>()
    private lateinit var adapter: WorkPhotoAdapter
    private var orderNo: String? = null
    private var genElecReport = 0

    override fun getLayoutId() = R.layout.fragment_work_photo

    override fun initView(savedInstanceState: Bundle?) {
        orderNo = arguments?.getString(BundleKeys.ORDER_NO)
        adapter = WorkPhotoAdapter(kinds)
        adapter.setAdapterButtonListener(object : WorkPhotoAdapter.WorkPhotoAdapterListener {
            override fun onAddClick(item: ShowPhotoKind, photoItem: PhotoItem) = openCamera(item)
            override fun onReuploadClick(photoItem: PhotoItem) = openPreview(photoItem)
            override fun onDeleteClick(item: ShowPhotoKind, photoItem: PhotoItem) {
                // The photo leaves its kind's list first. A local shot is only cleaned from the
                // device, while an uploaded one is also deleted on the server.
                item.photoSecondKind?.photoItems?.remove(photoItem)
                if (photoItem.isLocal) LocalPhotoCleaner.clean(photoItem) else viewModel.deleteImage(photoItem)
                adapter.notifyDataSetChanged()
            }
            override fun onUploadClick(item: ShowPhotoKind, photoItem: PhotoItem, position: Int) =
                UploadImageServiceV2.startUploadSingle(requireContext(), photoItem)
        })
        // Upload results arrive as PhotoItem events; onDestroy unregisters this.
        EventBus.getDefault().register(this)
        rootView.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@WorkPhotoFragment.adapter
        }
        loadKinds()
    }

    private fun loadKinds() {
        val req = RiskOrderDetailReqModel()
        req.orderNo = orderNo
        // Each answer replaces the whole list, so shots taken here that the answer does not
        // contain drop off the page.
        viewModel.reqTemplateDatas(req, false).observe(this) {
            kinds.clear()
            kinds.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun openCamera(item: ShowPhotoKind) {
        // A kind without a second kind has no category to shoot for, so no camera opens.
        val kind = item.photoSecondKind ?: return
        val camera = WorkCameraFragment().apply {
            arguments = Bundle().apply {
                putString(secondTypeKey, kind.categoryCode)
                putString(firstTypeKey, kind.parentCode)
                putString(BundleKeys.orderNoKey(), orderNo)
            }
        }
        FragmentSwitcher.addFragment(requireActivity().supportFragmentManager.beginTransaction(), camera, R.id.framelayout, WorkCameraFragment::class.java.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** An upload ended: the shot in its slot becomes the server's photo (3) or is marked failed (2). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadResult(event: PhotoItem) {
        // Photos are matched by url. A local shot's url is its file path until the upload succeeds
        // (3); after that it becomes the access url, so later events carrying the old path match
        // nothing.
        kinds.mapNotNull { it.photoSecondKind?.photoItems }.flatten().filter { it.url == event.url }.forEach {
            if (event.uploadStatus == 3) {
                it.url = event.accessUrl
                it.mId = event.mId
                it.isLocal = false
            }
            it.uploadStatus = event.uploadStatus
        }
        adapter.notifyDataSetChanged()
    }

    private fun openPreview(photoItem: PhotoItem) {
        val preview = PhotoPreviewFragment2().apply {
            arguments = Bundle().apply { putString(photoUrlKey(), photoItem.url) }
        }
        FragmentSwitcher.showFragment(requireActivity().supportFragmentManager.beginTransaction(), preview, R.id.framelayout, PhotoPreviewFragment2::class.java.simpleName)
    }

    /** Adds a new photo to the list of its kind. */
    fun addItemToKindOf(item: PhotoItem) {
        // If no kind has the photo's category code, the photo is not kept, though the list is
        // still redrawn.
        kinds.firstOrNull { it.photoSecondKind?.categoryCode == item.categoryCode }?.photoSecondKind?.photoItems?.add(item)
        adapter.notifyDataSetChanged()
    }

    /** A picked picture, compressed and stamped, as a local photo of the order; [from] is the watermark kind. */
    fun compressMediaFor(media: LocalMedia, from: Int): List<PhotoItem> {
        // The item always leaves categoryCode at PhotoItem's default, so addItemToKindOf only
        // places it once a code is set.
        val path = MediaPathResolver.getPath(requireContext(), media)
        val file = OrderImageHelper.compressImage(requireContext(), File(path))
        val item = PhotoItem()
        item.orderNo = orderNo
        item.url = file.absolutePath
        item.fileName = file.name
        item.isLocal = true
        return listOf(item)
    }

    /** The order the page is for; a reloaded detail hands in the newer one. */
    fun updateOrderInfo(orderInfo: OrderInfoModel?) {
        adapter.setOrderInfoModel(orderInfo)
        adapter.notifyDataSetChanged()
    }

    /** Loads the order's photos again. */
    fun refreshData() = loadKinds()

    /** After a failed submit the photos are shown again as the server has them. */
    fun onSubmitFailed() = loadKinds()

    /**
     * Null before the view exists or after it is destroyed.
     */
    fun getRemarkEditText(): EditText? = view?.findViewById(R.id.et_remark)

    fun getTrackingNoEditText(): EditText? = view?.findViewById(R.id.et_kd)

    /** While photos taken here are still on their way up, the server is told not to count them yet. */
    fun canSkipMediaCheck(): Boolean =
        kinds.any { kind -> kind.photoSecondKind?.photoItems?.any { it.isLocal } == true }

    /** The state of the order's electronic work report (0 closed, 1 open, 2 not available). */
    fun setGenElecReport(operate: Int) {
        genElecReport = operate
    }
}
