/*
 * Lets a worker photograph order items one category at a time with CameraX, where the category is
 * chosen on a horizontal snapping wheel that is built from the image-type second-level kinds
 * published by the activity-shared WorkPhotoViewModel. Selecting a wheel item makes it
 * currentSelectSecondKind and refreshes the photo count, the example and latest-photo thumbnails,
 * and the tip text. Pressing the shutter checks the category rules, copies the selection into
 * takePhotoSecondKind and captures. The captured bytes then pass a location check and a GPS
 * confirmation before they are written, rotated, compressed, watermarked and queued for upload on
 * an IO thread. The resulting item is added to the category on the main thread, and the selection
 * is written back to the arguments when the view is destroyed.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.camerax.v2.BaseCameraxFragment
import com.telrirex.vas.lib.module.v2.order.helper.GpsTipHelper
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2
import com.telrirex.vas.lib.module.v2.order.model.OrderInfoModel
import com.telrirex.vas.lib.module.v2.order.model.OrderServiceType
import com.telrirex.vas.lib.module.v2.order.view.rvwheel.CenterLayoutManager
import com.telrirex.vas.lib.module.v2.order.viewmodel.WorkPhotoViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.AppConstants
import library.AudioPathConfig
import library.BundleKeys
import library.SnapItemAdapter as CameraWheelAdapter
import library.ClickGuard
import library.DateUtils
import library.DateUtils2
import library.LogUtils as DebugLogger
import library.FileLogger
import library.ChannelHelper as FormatUtils
import library.FragmentSwitcher
import library.ImageLoader2
import library.BitmapRotator
import library.LocationUtils
import library.OrderImageHelper
import library.LocalPhotoCleaner
import library.PhotoPreviewFragment2
import library.SaveUtils
import library.ToastUtils
import library.WheelItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import org.litepal.LitePalApplication
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Locale

/**
 * 工作端相机 自定义
 */
class WorkCameraFragment : BaseCameraxFragment() {

    /**
     * Log tag for the debug messages written on capture and by the preview delay.
     */
    private val tag: String = "CameraxFragment"

    /**
     * Latest template list from the view model, used to rebuild the wheel and to check the
     * system-picture rule.
     */
    private var showPhotoKinds = arrayListOf<ShowPhotoKind>()
    /**
     * Wheel entries in the same order as the adapter data, so a single position indexes both
     * lists.
     */
    private lateinit var cameraWheelDatas: MutableList<PhotoFirstKind.PhotoSecondKind>
    /**
     * Category codes of the wanted selection, read from the arguments; secondType also follows
     * each wheel selection.
     */
    private lateinit var secondType: String
    private lateinit var firstType: String
    private var needWatermark = false //是否额外生成带上传时间水印的照片
    private var orderInfoModel: OrderInfoModel? = null

    /**
     * Passed to DateUtils2 to decide whether a second photo with an upload-time watermark is made
     * and to build its time.
     */
    private var sourceNo: String = ""

    /**
     * Wheel position found by findSelectedWheelIndex for the first build; it stays 0 when no entry
     * matches.
     */
    private var selectedWheelIndex: Int = 0
    private var wheelAdapter: CameraWheelAdapter? = null  //轮播图adapter
    private lateinit var currentSelectSecondKind: PhotoFirstKind.PhotoSecondKind  //当前轮播图选中项
    private lateinit var takePhotoSecondKind: PhotoFirstKind.PhotoSecondKind      //将要拍照的二级大类
    /**
     * Bytes of the last capture, kept until the location and GPS confirmations finish.
     */
    private var pictureData: ByteArray? = null
    /**
     * Lens used for that capture, recorded with the bytes so that switching the camera during the
     * confirmations does not change the rotation.
     */
    private var pictureLensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * True for 1200 ms after a capture is accepted; the preview button refuses to open while it is
     * set.
     */
    private var isDelayLookPhotoTime: Boolean = false
    private lateinit var viewModel: WorkPhotoViewModel

    /**
     * 选中轮播项 位置
     */
    private fun selectWheelPosition(position: Int) {
        // With no entries, currentSelectSecondKind is left unchanged, and it may still be
        // uninitialized.
        if (wheelAdapter!!.data.size <= 0) {
            return
        }
        //重置wheel列表
        wheelAdapter!!.data.forEach { data ->
            data.isSelected = false
        }
        // Exactly one entry is flagged as selected, and the same position is read from
        // cameraWheelDatas, which relies on both lists having the same order.
        wheelAdapter!!.data[position].isSelected = true
        currentSelectSecondKind = cameraWheelDatas[position]
        this.secondType = currentSelectSecondKind.categoryCode
        updateCountViews()
        wheelAdapter!!.notifyDataSetChanged()
        updateTipText(currentSelectSecondKind.categoryCode)
    }

    /**
     * Counts gallery-save failures; it is not reset anywhere, so at most two failures are logged
     * and shown to the user for each fragment instance.
     */
    private var retryCount: Int = 0

    /**
     * 轮播View
     */
    private fun initWheelView(position: Int) {
        // Builds the adapter and layout once; later template updates only call setNewData, so the
        // decoration and listeners are added a single time.
        wheelAdapter = CameraWheelAdapter()
        val centerLayoutManager = CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        wheelRecyclerView.layoutManager = centerLayoutManager
        wheelRecyclerView.adapter = wheelAdapter
        wheelAdapter!!.setNewData(cameraWheelDatas)
        wheelRecyclerView.addItemDecoration(WheelItemDecoration())

        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(wheelRecyclerView)
        // Selects before scrolling so the counters and tip match the first item shown.
        selectWheelPosition(position)
        wheelRecyclerView.scrollToPosition(position)
        //item 点击事件 轮播View
        wheelAdapter!!.setOnItemClickListener { _, _, position: Int ->
            val first: Int = centerLayoutManager.findFirstVisibleItemPosition()
            val last: Int = centerLayoutManager.findLastVisibleItemPosition()
            // Halves the difference between the left edges of two visible children and scrolls by
            // that amount, then selects the clicked position directly instead of waiting for the
            // snap.
            val fLeft = wheelRecyclerView.getChildAt(position - first).left
            val lLeft = wheelRecyclerView.getChildAt(last - position).left
            val offset = (fLeft - lLeft) / 2
            wheelRecyclerView.scrollBy(offset, 0)
            selectWheelPosition(position)
            wheelAdapter!!.notifyDataSetChanged()
        }
        wheelRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the settled state is handled, so a fling selects just the item the snap
                // helper centres at the end, not every item it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val centerView: View? = snapHelper.findSnapView(wheelRecyclerView.layoutManager)
                    if (centerView == null) {
                        return
                    }
                    val centerPos: Int = wheelRecyclerView.layoutManager?.getPosition(centerView) ?: 0
                    selectWheelPosition(centerPos)
                }
            }
        })
    }

    /**
     * 检查定位开关
     */
    private fun requestPermissionThenLocate() {
        val context:Context=requireContext()
        // Loading dialog shown with a 10000 ms argument and dismissed by the location callback on
        // either outcome.
        showLoadingDialog(10000L, "请求中...")
        LocationUtils.start(context, object : LocationUtils.LocationCallback {
            override fun onResult(isSuccess: Boolean) {
                dismissLoadingDialog()
                if (isSuccess) {
                    // A successful location start moves on to the GPS confirmation; a failure
                    // stops the capture flow here and keeps pictureData for nothing.
                    onGpsEnabled()
                } else {
                    ToastUtils.show("请打开位置信息开关和网络良好环境下操作")
                }
            }
        }, true
        )

    }

    /*
    拍照成功后回调
     */
    override fun onPhotoCaptured(orientation: Int, data: ByteArray) {
        super.onPhotoCaptured(orientation, data)
        // Stores the capture instead of processing it now, because processing waits for the
        // location and GPS confirmations.
        pictureData = data
        pictureLensFacing = lensFacing
        // The location request shows UI, so it is run on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                requestPermissionThenLocate()
            }
        }
    }


    /**
     * 保存图像
     */
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // The success callback is empty; on failure the message is appended to log2.txt and a
        // toast asks the user to enable storage permission, up to two times.
        lifecycleScope.launchAndLogErrors {
            //保存
            SaveUtils.saveToGallery(requireContext(), bitmap, { },
                { e: Exception ->
                    if (retryCount < 2) {
                        retryCount++
                        FileLogger.write(AudioPathConfig.logDir + "/log2.txt", "\n Exception= " + e.message, false)
                        lifecycleScope.launchAndLogErrors {
                            withContext(Dispatchers.Main) {
                                ToastUtils.show("图片保存到相册失败，请去个人中心》app权限设置、开启存储权限")
                            }
                        }
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the selected category so that a recreated view reselects it in
        // findSelectedWheelIndex.
        saveSelectionToArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(WorkPhotoViewModel::class.java)
        val arguments = arguments
        // A missing argument becomes the text "null" through toString, which then only matches a
        // category whose code is that text.
        secondType = arguments?.getString(WorkPhotoFragment.secondTypeKey()).toString()
        firstType = arguments?.getString(WorkPhotoFragment.firstTypeKey()).toString()
        needWatermark = arguments?.getBoolean(BundleKeys.needWatermarkKey()) == true
        sourceNo = arguments?.getString(BundleKeys.sourceNoKey()).toString()
        orderInfoModel = arguments?.getParcelable(BundleKeys.orderInfoKey())
        cameraWheelDatas = mutableListOf()
        // 监听图片数据
        viewModel.mShowTempleLiveData.observe(viewLifecycleOwner) { pl ->
            showPhotoKinds = pl as ArrayList<ShowPhotoKind>
            // 集中这段为保存当前是第几个需要拍摄的图片
            var selectIndex = 0
            if (wheelAdapter?.data != null) {
                wheelAdapter?.data?.forEach {
                    if (it.isSelected) {
                        selectIndex = wheelAdapter!!.data.indexOf(it)
                    }
                }
            }
            cameraWheelDatas.clear()
            showPhotoKinds.run { this.fillWheelDatas() }
            // 第一次初始化轮播图
            if (wheelRecyclerView.adapter == null) {
                findSelectedWheelIndex()
                initWheelView(selectedWheelIndex)
            } else {
                // 刷新轮播图
                cameraWheelDatas[selectIndex].isSelected = true
                wheelAdapter!!.setNewData(cameraWheelDatas)
            }
        }
    }


    //从所有拍照类型中，找出可用二级目录
    private fun ArrayList<ShowPhotoKind>.fillWheelDatas() {
        // Keeps only type 2 entries whose second kind has fileType "image"; a null second kind
        // fails the equals test, so the null check below never skips anything, and the wheel
        // follows the template order.
        this.filter { it.type == 2 }
            .filter { it.photoSecondKind?.fileType.equals("image") }
            .forEach {
                if (it.photoSecondKind != null) {
                    val secondKind: PhotoFirstKind.PhotoSecondKind = it.photoSecondKind
                    cameraWheelDatas.add(secondKind)
                }
            }
    }

    //找出选中的二级分类 并记录位置
    private fun findSelectedWheelIndex() {
        // On duplicate matches, the last matching entry wins.
        cameraWheelDatas.forEach {
            if (it.categoryCode.equals(secondType) && it.parentCode.equals(firstType)) {
                selectedWheelIndex = cameraWheelDatas.indexOf(it)
                currentSelectSecondKind = it
            }
        }
    }

    //当前选中二级分类的预览照片地址
    private fun findPreviewPhotoUrl(): String? {
        // Looks the category up by code in the current wheel list and returns the URL of its most
        // recently added photo, or null when there is none.
        val secondKind = cameraWheelDatas.firstOrNull { it.categoryCode == currentSelectSecondKind.categoryCode }
        val photoItems = secondKind?.photoItems ?: return null
        return (photoItems.lastOrNull() as PhotoItem?)?.url
    }

    private fun updateCountViews() {
        val photos = currentSelectSecondKind.photoItems
        var count = 0

        // The count equals the number of photos in the list.
        for (photoItem in photos) {
            count++
        }

        val previewPhoto = currentSelectSecondKind.photoItems.lastOrNull() as PhotoItem?

        numTextView.text = count.toString()
        // The album button shows the category's example image, and is hidden when the category has
        // none.
        if (!TextUtils.isEmpty(currentSelectSecondKind.exampleUrl)) {
            albumImageView.visibility = View.VISIBLE
            Glide.with(LitePalApplication.getContext()).load(currentSelectSecondKind.exampleUrl).into(albumImageView)
        } else {
            albumImageView.visibility = View.GONE
        }

        // The guide view shows the newest photo taken for this category, with a null URL when none
        // exists.
        ImageLoader2.loadCentered(LitePalApplication.getContext(), previewPhoto?.url, guideImageView)

        // 设置拍了多少张，还有多少张要拍
        if (currentSelectSecondKind.requiredNum > 0) {
            leastNumTextView.text = String.format(Locale.CHINA, " 已拍%d张/至少拍%d张 ", count, currentSelectSecondKind.requiredNum)
        } else {
            leastNumTextView.text = String.format(Locale.CHINA, " 已拍%d张 ", count)
        }

        // 设置拍的照片的进度显示颜色
        if (currentSelectSecondKind.requiredNum == 0) {
            leastNumTextView.setTextColor(Color.parseColor(if (count <= currentSelectSecondKind.requiredNum) "#FF0000" else "#00FF53"))
        } else if (currentSelectSecondKind.requiredNum > 0) {
            leastNumTextView.setTextColor(Color.parseColor(if (count < currentSelectSecondKind.requiredNum) "#FF0000" else "#00FF53"))
        }
    }

    /**
     * 定位可用后 提示GPS，确认后处理照片
     */
    private fun onGpsEnabled() {
        // Order info from the view model is preferred, and AppConstants.currentOrder supplies the
        // service type when it is absent.
        val orderInfo = viewModel.mOrderInfoModelLiveData.value as OrderInfoModel?
        val context: Context = requireContext()
        val callback = object : GpsTipHelper.LocationCallback {
            override fun onResult(confirmed: Boolean) {
                // Only a confirmed tip writes and processes the stored capture; a declined one
                // drops it.
                if (confirmed) {
                    saveAndProcessPicture()
                }
            }
        }
        val appServiceType = orderInfo?.appServiceType ?: AppConstants.currentOrder.appServiceType
        // Security-check orders are checked against the store location, which is synced first when
        // no order info is available; other orders are checked against the address.
        if (appServiceType == OrderServiceType.SECURITY_CHECK) {
            if (orderInfo != null) {
                GpsTipHelper.checkStoreLocation(orderInfo, context, callback)
            } else {
                GpsTipHelper.syncStoreLocation(context, callback)
            }
        } else {
            GpsTipHelper.checkAddressLocation(context, callback)
        }
    }

    /**
     * 是否到达自定义pic最大数量
     */
    private fun isPhotoLimitReached(): Boolean {
        // For example, with maxNum 5 and 5 photos the shutter is refused with the limit message.
        return currentSelectSecondKind.photoItems.size >= currentSelectSecondKind.maxNum
    }

    /**
     * 打开图片预览页面
     */
    private fun openPhotoPreview() {
        val fragment: Fragment = PhotoPreviewFragment2()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val fragmentTag = PhotoPreviewFragment2::class.java.simpleName
        val bundle = Bundle()
        // The preview gets the newest photo of the selected category, found by
        // findPreviewPhotoUrl.
        bundle.putString(WorkPhotoFragment.photoUrlKey(), findPreviewPhotoUrl())
        fragment.arguments = bundle
        FragmentSwitcher.showFragment(transaction, fragment, R.id.framelayout, fragmentTag)
    }

    /**
     * 保存当前选中的二级分类到arguments
     */
    private fun saveSelectionToArguments() {
        // Skipped after the state is saved, and also before any category has been selected,
        // because currentSelectSecondKind is lateinit.
        if (!isStateSaved && ::currentSelectSecondKind.isInitialized) {
            arguments!!.apply {
                putString(WorkPhotoFragment.secondTypeKey(), currentSelectSecondKind.categoryCode)
                putString(WorkPhotoFragment.firstTypeKey(), currentSelectSecondKind.parentCode)
            }
        }
    }

    /**
     * Runs on an IO thread through processImageAsync. It returns the lens-watermarked item first,
     * which is the item later added to the category.
     */
    private fun processCapturedImage(picture: File, lensFacing: Int): List<PhotoItem> {
        val photoItems = mutableListOf<PhotoItem>()
        val exifDegree = BitmapRotator.readDegree(picture.absolutePath)
        val mBitmap: Bitmap = BitmapFactory.decodeFile(picture.absolutePath)
        // The back lens adds the recorded orientation to the EXIF angle. The front lens adds
        // another 180 at 90 and 270, so a front capture with EXIF 90 at orientation 90 rotates
        // 360. Any orientation other than 0, 90, 180 or 270 means no rotation.
        val degree = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            exifDegree + lastOrientation
        } else {
            when (lastOrientation) {
                0 -> exifDegree + lastOrientation
                90 -> exifDegree + lastOrientation + 180
                180 -> exifDegree + lastOrientation
                270 -> exifDegree + lastOrientation + 180
                else -> 0
            }
        }

        val compressBitmap = BitmapRotator.rotateBitmap(mBitmap, BaseCameraxFragment.imageHeight, BaseCameraxFragment.imageWidth, degree)

        val compressBitmapName = DateUtils.timeStamp() + ".jpeg"

        val compressFile = AudioPathConfig.saveBitmapToFile(
            compressBitmap,
            AudioPathConfig.photoDir,
           compressBitmapName
        )

        // The rotated bitmap is written to a file, compressed by OrderImageHelper and decoded
        // again; that compressed image is the base for every watermarked output.
        val reFile = OrderImageHelper.compressImage(requireContext(), compressFile)

        val compressImage: Bitmap = BitmapFactory.decodeFile(reFile.absolutePath)

        val currentOrderInfo = viewModel.mOrderInfoModelLiveData.value ?: AppConstants.currentOrder

        val file = OrderImageHelper.buildWatermarkedFile(currentOrderInfo, compressImage, lensFacing)

        // buildPhotoItem files this under takePhotoSecondKind, the category chosen when the
        // shutter was pressed.
        val fPhotoItem = buildPhotoItem(file, null, null)
        photoItems.add(fPhotoItem)

        val domain = DateUtils2.needVirtualMarkTime(sourceNo)
        // Both the argument flag and the sourceNo check must hold. The second item records its
        // mark time and points nextFileUrl at the first item's path, and both are uploaded
        // together; otherwise only the first is uploaded.
        if (needWatermark && domain) {
            val sOrderId = viewModel.mOrderNoLiveData.value.toString()
            val photoAddTimeStamp = DateUtils2.buildVirtualMarkTime(sOrderId, sourceNo)
            val sFile = OrderImageHelper.watermarkWithUploadTime(compressImage, sOrderId, lensFacing, photoAddTimeStamp)
            val sPhotoItem = buildPhotoItem(sFile, photoAddTimeStamp, fPhotoItem.url)
            photoItems.add(sPhotoItem)
            UploadImageServiceV2.startUploadMulti(LitePalApplication.getContext(), ArrayList(photoItems))
        } else {
            UploadImageServiceV2.startUploadSingle(LitePalApplication.getContext(), fPhotoItem)
        }
        // The original capture and the two intermediate files are removed; only the watermarked
        // files remain as photo URLs.
        if (picture.exists()) {
            picture.delete()
        }
        compressFile.delete()
        reFile.delete()
        lifecycleScope.launchAndLogErrors {
            withContext(Dispatchers.Main) {
                // The gallery gets the rotated bitmap from before compression and watermarking.
                saveBitmapToGallery(compressBitmap)
            }
        }
        return photoItems
    }


    private fun buildPhotoItem(
        file: File,
        virtualMarkTime: String?,
        nextFileUrl: String?
    ): PhotoItem {
        // Fields come from takePhotoSecondKind rather than the current selection, so moving the
        // wheel after the shutter does not move the photo to another category.
        val photoItem = PhotoItem()
        photoItem.url = file.absolutePath
        photoItem.isLocal = true
        photoItem.orderNo = viewModel.mOrderNoLiveData.value as String?
        photoItem.categoryCode = takePhotoSecondKind.categoryCode
        photoItem.typeName = takePhotoSecondKind.typeName
        photoItem.fileType = takePhotoSecondKind.fileType
        photoItem.pictureType = takePhotoSecondKind.pictureType
        photoItem.virtualMarkTime = virtualMarkTime
        photoItem.nextFileUrl = nextFileUrl
        photoItem.parentPrimaryCode = takePhotoSecondKind.parentCode
        photoItem.uploadFrom = "APP相机上传"
        // Each built item, including the upload-time copy, is passed to LocalPhotoCleaner.save
        // before it is returned.
        LocalPhotoCleaner.save(photoItem)
        return photoItem
    }

    private fun processImageAsync(picture: File, lensFacing: Int) {
        // Emits one list and never calls onComplete; only onNext acts.
        val imageObservable = Observable.create<List<PhotoItem>> { emitter ->
            // This is done in the background thread
            val photoItems = processCapturedImage(picture, lensFacing)
            emitter.onNext(photoItems)
        }
        imageObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<PhotoItem>> {
                override fun onSubscribe(d: Disposable) {
                }
                // observeOn delivers this on the main thread, which updateCountViews needs because
                // it touches views.
                override fun onNext(photoItems: List<PhotoItem>) {
                    addPhotoToCurrentKind(photoItems[0]) // first watermark photoItem
                }
                override fun onError(e: Throwable) {
                }
                override fun onComplete() {
                }
            })
    }

    private fun addPhotoToCurrentKind(photoItem: PhotoItem) {
        // Creates the list when the category has none, then adds the item.
        if (takePhotoSecondKind.photoItems != null) {
            takePhotoSecondKind.photoItems.add(photoItem)
        } else {
            takePhotoSecondKind.photoItems = mutableListOf()
            takePhotoSecondKind.photoItems.add(photoItem)
        }
        // Refreshes for currentSelectSecondKind, which can be a different category than the one
        // that got the photo.
        updateCountViews()
    }

    /**
     * pictureData is set in onPhotoCaptured before this path can run, since it is reached only
     * after the GPS tip is confirmed. The lens facing passed on is the one recorded with the
     * captured data.
     */
    private fun saveAndProcessPicture() {
        // Writes the stored bytes to the photo directory as "vas" plus a timestamp plus ".jpg"
        // before the background processing starts.
        val directory = AudioPathConfig.photoDir
        val picture: File = AudioPathConfig.saveStreamToFile(
            ByteArrayInputStream(pictureData!!), directory,
            "vas" + DateUtils.timeStamp() + ".jpg"
        )
        processImageAsync(picture, pictureLensFacing)
        // The flag is set as soon as processing starts, not when it ends, and is cleared by a
        // timer.
        isDelayLookPhotoTime = true
        scheduleDelayLookReset()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        val vid = v.id
        if (vid == R.id.back_iv) {
            // Pops this fragment when other back-stack entries exist; otherwise closes the
            // activity.
            if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }

        //拍照
        if (vid == R.id.takePhoto_iv) {
            // Checks run in order: the system-picture rule for category 006017, then the maximum
            // count, then the fast-click guard. A refused shutter therefore still shows its
            // message even on a rapid tap.
            if (currentSelectSecondKind.categoryCode == "006017" && hasSystemPicture()) {
                ToastUtils.show(requireContext().getString(R.string.system_pic_add_tip))
                return
            }
            if (isPhotoLimitReached()) {
                val tipTemplateStr = getString(R.string.pic_limit_num_tip)
                val tipStr = String.format(tipTemplateStr, currentSelectSecondKind.maxNum)
                ToastUtils.show(tipStr)
                return
            }
            if (ClickGuard.isFastClick()) {
                return
            }
            // Records the category at the shutter press for buildPhotoItem and
            // addPhotoToCurrentKind.
            takePhotoSecondKind = currentSelectSecondKind
            DebugLogger.d(tag, "mTakePhotoSecondKind=" + takePhotoSecondKind.typeName)
            takePhoto()
        }
        //预览图片
        if (vid == R.id.abulm_iv) {
            // Preview needs at least one photo in the selected category and is refused during the
            // post-capture delay.
            if (currentSelectSecondKind.photoItems.size == 0) {
                ToastUtils.show("还未拍摄照")
                return
            }
            if (isDelayLookPhotoTime) {
                ToastUtils.show("图片上传中,稍后查看")
                return
            }
            openPhotoPreview()
        }
    }

    //延迟1200ms后允许查看照片
    private fun scheduleDelayLookReset() {
        DebugLogger.d(tag, "delayLookPhoto")
        // Runs in lifecycleScope, so the flag is only cleared if the lifecycle is still alive
        // after 1200 ms.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(1200L)
            isDelayLookPhotoTime = false
            DebugLogger.d(tag, "isDelayLookPhotoTime=$isDelayLookPhotoTime")
        }
    }

    //符合系统图片 已拍摄
    private fun hasSystemPicture(): Boolean {
        // True as soon as any type 2 entry with category code 006017 reports hasSysPic.
        showPhotoKinds
            .filter { itemm -> itemm.type == 2 }
            .forEachIndexed { index, showPhotoKind ->
                // 是否是系统图片控件并且是否添加过
                if (showPhotoKind.photoSecondKind?.categoryCode == "006017" &&
                    showPhotoKind.photoSecondKind.hasSysPic
                ) {
                    return true
                }
            }
        return false
    }

    /**
     * 根据拍照类型和订单更新提示文本
     */
    private fun updateTipText(secondryCode: String) {
        // Rules are tried in this order and the first match sets the tip and returns. Code 004025
        // is checked twice, and the dashboard-company rule applies only when the order is not one
        // with isPaicOrder equal to 1.
        if (secondryCode == "004025") {
            if (1 == orderInfoModel?.isPaicOrder) {
                tipTextView.visibility = View.VISIBLE
                if (orderInfoModel?.isPaicXiaMen == true){
                    tipTextView.text=requireContext().getString(R.string.xiamen_yibiaopan_tip)
                }else{
                    tipTextView.text=requireContext().getString(R.string.yibiaopan_tip)
                }
                return
            }
        }
        if (secondryCode == "004011" || secondryCode == "006011") {
            if (FormatUtils.isCarNoCompany(orderInfoModel?.channelCompanyNo)) {
                tipTextView.visibility = View.VISIBLE
                tipTextView.text=requireContext().getString(R.string.photo_carno_tip)
                return
            }
        }
        if (secondryCode == "004033") {
            if (1 == orderInfoModel?.isPaicOrder) {
                tipTextView.visibility = View.VISIBLE
                tipTextView.text=requireContext().getString(R.string.jianceyi_tip)
                return
            }
        }
        if (secondryCode == "004025") {
            if (FormatUtils.isDashboardTipCompany(orderInfoModel?.channelCompanyNo)) {
                if (orderInfoModel?.blackScreen==1){
                    tipTextView.visibility = View.VISIBLE
                    tipTextView.text=requireContext().getString(R.string.huaan_yibiao_tip)
                    return
                }
            }
        }
        if (secondryCode == "003012") {
            if (1 == orderInfoModel?.isPaicOrder) {
                tipTextView.visibility = View.VISIBLE
                tipTextView.text=requireContext().getString(R.string.shifu_kefu_tip)
                return
            }
        }
        // No rule matched, so the tip is hidden.
        tipTextView.visibility = View.GONE
    }

}
