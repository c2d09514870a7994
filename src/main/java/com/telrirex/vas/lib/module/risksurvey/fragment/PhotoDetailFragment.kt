/*
 * Shows the photo and video template of one order as a list of kinds, and lets the user add, view,
 * delete and re-upload media for each kind. The templates come from PhotoDetailViewModel and are
 * copied into mDatas, the list the adapter draws. An add click stores the chosen kind in
 * mSelectShowPhotoKind. Media is then captured or picked, rotated, watermarked and compressed on
 * the io scheduler, saved locally, handed to UploadImageServiceV2 and appended to the matching
 * kind on the main thread. PhotoItem events arriving over EventBus update or remove items, matched
 * by url.
 */
package com.telrirex.vas.lib.module.risksurvey.fragment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.v3.ext.launchAndLogErrors
import com.telrirex.vas.lib.camerax.model.LoadFailStatus
import com.telrirex.vas.lib.camerax.model.LoadStatusModel
import com.telrirex.vas.lib.camerax.model.LoadSuccessStatus
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.camerax.v2.BaseCameraxFragment
import com.telrirex.vas.lib.camerax.v2.CameraxFragmentV2
import com.telrirex.vas.lib.module.common.activity.VidoeActivity
import com.telrirex.vas.lib.module.risksurvey.viewmodel.PhotoDetailViewModel
import com.telrirex.vas.lib.module.v2.order.helper.GpsTipHelper
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import io.reactivex.Observable

import java.io.File

import kotlinx.coroutines.delay

import library.AppContextProvider
import library.AudioPathConfig
import library.BaseFragment
import library.BitmapRotator
import library.BundleKeys
import library.CommonDialog
import io.reactivex.disposables.Disposable
import library.FragmentSwitcher
import id.zelory.compressor.Compressor as ImageCompressor
import library.ImageLoaderEngine
import library.ImageWatermarker
import io.reactivex.schedulers.Schedulers as IoSchedulers
import library.LocalPhotoCleaner
import library.LocationUtils
import library.LookPhotoFragment
import library.MediaPathResolver
import library.NavigationBar
import library.OnResultCallback
import library.OrderImageHelper
import library.OssUploader
import library.PermissionRequester
import library.PhotoDetailAdapter
import library.PhotoListUtils
import com.luck.picture.lib.config.SelectMimeType as PictureMimeTypes
import library.ReactiveObserver
import library.SelectModeDialog
import library.SingletonManager
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ToastUtils
import androidx.lifecycle.Observer as ValueObserver
import library.VideoCompressor
import library.DateUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 照片详情页
 */
class PhotoDetailFragment : BaseFragment(),
        PhotoDetailAdapter.OnItemActionListener {
    /**
     * Argument keys: PIC_TYPE_KEY carries the photo url to LookPhotoFragment, and SECOND_TYPE_KEY
     * carries the category code to CameraxFragmentV2.
     */
    companion object {
        val PIC_TYPE_KEY = "pic_type"
        val SECOND_TYPE_KEY = "second_type"
    }

    /**
     * Taken from the activity's ViewModelStore, so every fragment of the same activity that asks
     * for PhotoDetailViewModel gets this one instance.
     */
    private lateinit var mViewModel: PhotoDetailViewModel
    private lateinit var photoDetailAdapter: PhotoDetailAdapter
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled in place,
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter drawing the
     * old one.
     */
    private lateinit var mDatas: MutableList<ShowPhotoKind>
    private lateinit var recyclerView: RecyclerView
    /**
     * When true, type 2 kinds and their items are marked finished as templates arrive, and the
     * flag is forwarded to the photo preview.
     */
    private var isTaskMode = false
    /**
     * Set by captureVideo just before the capture intent starts and read back for request code
     * 188; while it is null, that result does nothing.
     */
    private var videoPath: String? = null
    /**
     * Used as the capture intent's EXTRA_DURATION_LIMIT, which MediaStore reads in seconds, and
     * times 1000 as the loading timeout: 120 * 1000 = 120000 ms.
     */
    private val maxRecordDuration = 120
    /**
     * Assigned in processSelectedVideo before compressVideoAndEmit reads it, so the compression
     * must never start first.
     */
    private lateinit var mVideoCompressPath: String
    /**
     * Set by onAddClick and read by buildPhotoItem, addPhotoItemToKind and openImagePicker;
     * reading it before any add click throws UninitializedPropertyAccessException.
     */
    private lateinit var mSelectShowPhotoKind: ShowPhotoKind
    override fun getLayoutId(): Int = R.layout.fragment_photo_detail

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; while registered, onListenerService receives
        // every PhotoItem event posted on the default bus.
        EventBus.getDefault().register(this)
        NavigationBar.Builder(activity, rootView as ViewGroup)
                .setTitle(getString(R.string.pic_get))
                .setBackClickListener {
                    (context as? Activity)?.finish()
                }.create()
        val viewModelStore = requireActivity().viewModelStore
        // The AndroidViewModelFactory is built from the application context, so the view model
        // does not keep this fragment's context.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextProvider.getContext() as Application)
        mViewModel = ViewModelProvider(viewModelStore, factory).get(PhotoDetailViewModel::class.java)
        val orderNo = arguments?.getString("INTENT_KEY_1")
        // Throws if the fragment has no arguments; getBoolean gives false when the key is absent.
        isTaskMode = arguments?.getBoolean("INTENT_KEY_2")!!
        // Created before the adapter so the adapter is handed this exact list.
        mDatas = ArrayList()
        photoDetailAdapter = PhotoDetailAdapter(mDatas)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.adapter = photoDetailAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The view model also serves the order number to buildPhotoItem and to both watermark
        // calls.
        mViewModel.orderNo.value = orderNo
        //获取照片模板
        showLoading()
        OssUploader.fetchSts()
        mViewModel.reqTemplateDatas()

        // Each template emission replaces the whole list. In task mode, every type 2 kind and
        // every item in its second kind is flagged finished before the list is shown.
        mViewModel.templeData.observe(this, object : ValueObserver<List<ShowPhotoKind>> {
            override fun onChanged(t: List<ShowPhotoKind>) {
                hideLoading()
                mDatas.clear()
                if (isTaskMode) {
                    t.filter {
                        it.type == 2
                    }.forEach { pk ->
                        pk.isFinishTask = true
                        pk.photoSecondKind.photoItems.forEach {
                            it.isTaskFinish = true
                        }
                    }
                }
                mDatas.addAll(t)
                photoDetailAdapter.notifyDataSetChanged()
            }
        })
        // Only a failure is shown to the user, as a toast with its message; success and any other
        // status are ignored.
        mViewModel.loadStatusLiveData.observe(this, object : ValueObserver<LoadStatusModel> {
            override fun onChanged(t: LoadStatusModel) {
                when (t) {
                    LoadSuccessStatus -> {
                    }
                    is LoadFailStatus -> {
                        //加载页面失败，toast提示
                        ToastUtils.show(t.errMsg)
                    }
                    else -> {}
                }
            }
        })
        // Routes the adapter's add, item, delete and re-upload callbacks to the overrides below.
        photoDetailAdapter.setOnItemActionListener(this)
        delayToLocalPhotoItemUploadStatus()
        //检查是否有权限
        checkPermission()
    }

    /**
     * 延迟一秒后刷新本地照片的上传状态
     */
    private fun delayToLocalPhotoItemUploadStatus() {
        // Runs in lifecycleScope, so the one-second wait and the refresh are cancelled once the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launchAndLogErrors {
            delay(1000)
            LocalPhotoCleaner.refreshUploadStatus()
        }
    }

    /**
     * 从列表中移除照片
     */
    private fun removePhotoItem(itemE: PhotoItem) {
        // Starts as a fresh empty list, so if no item in a type 2 kind has the event's url, the
        // remove call below works on an empty list and nothing on screen changes.
        var photoItems: MutableList<PhotoItem> = ArrayList()
        mDatas.filter {
            it.type == 2
        }.forEach { pkkk ->
            if (null != pkkk.photoSecondKind) {
                // When several kinds hold the url, the last kind scanned wins.
                pkkk.photoSecondKind.photoItems?.forEach { item ->
                    if (item.url == itemE.url) {
                        photoItems = pkkk.photoSecondKind.photoItems
                    }
                }
            }
        }
        PhotoListUtils.remove(photoItems, itemE)
    }

    /**
     * Items are matched by url. Status 3 copies the server fields in, so an item whose local url
     * is matched by a status 3 event takes the event's accessUrl as its new url, and later events
     * must carry that new url to match it. Any other status only copies uploadStatus.
     */
    private fun updateUploadedItem(event: PhotoItem) {
        mDatas.filter { it.type == 2 }.forEach { pkkk ->
            pkkk.photoSecondKind.photoItems.forEach { item ->
                if (event.url.equals(item.url)) {
                    if (event.uploadStatus == 3) {
                        item.url = event.accessUrl
                        item.frameUrl = event.frameUrl
                        item.ossPath = event.ossPath
                        item.mId = event.mId
                    }
                    item.uploadStatus = event.uploadStatus
                }
            }
        }
    }

    /**
     * 压缩上传图片操作
     */
    private fun compressLocalMedia(list: MutableList<LocalMedia>, watermarkType: Int) {
        // Processes every selected media in one Observable on the io scheduler: resolve the path,
        // read the rotation degree, decode, rotate to the camera image size, watermark, then
        // compress. One PhotoItem is emitted per media, and each is added to the list on the main
        // thread. buildPhotoItem, and with it the local save and the upload start, runs on the io
        // thread.
        Observable.create<PhotoItem> { emitter ->
            list.forEach { media ->
                if (!TextUtils.isEmpty(media.path)) {
                    val selectPath = MediaPathResolver.getPath(requireContext(), media)
                    val degree = BitmapRotator.readDegree(selectPath)
                    val createImage = BitmapFactory.decodeFile(selectPath)
                    //需要旋转
                    val createImageNew = BitmapRotator.rotate(
                            createImage, BaseCameraxFragment.getImageHeight(), BaseCameraxFragment.getImageWidth(),
                            degree
                    )
                    var watermarkFile: File =
                            OrderImageHelper.watermarkAndSave(createImageNew, mViewModel.orderNo.value.toString(), watermarkType)
                    // 压缩地址
                    val compressFile = OrderImageHelper.compressImage(requireContext(), watermarkFile)
                    // When compression returns null, the uncompressed watermarked file becomes the
                    // item. Otherwise the watermarked file is deleted and replaced by the
                    // compressed one.
                    if (null != compressFile) {
                        if (watermarkFile.exists()) {
                            watermarkFile.delete()
                        }
                        watermarkFile = compressFile
                    }
                    //压缩后，得到本地预览地址
                    val filePath = watermarkFile.absolutePath
                    // Photos carry no frame image, so frameUrl stays null.
                    val item = buildPhotoItem(filePath, null)
                    emitter.onNext(item)
                }
            }
        }.subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<PhotoItem>() {
                    override fun onNext(t: PhotoItem) {
                        addPhotoItemToKind(t)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * 选取本地视频进行处理
     */
    private fun processSelectedVideo(selectPath: String, watermarkType: Int) {
        // Returns silently if the file is missing. Otherwise it extracts a frame from the video,
        // watermarks it, saves it under CIAS_UN_COMPRESS and compresses it to JPEG quality 90. It
        // then hands the retriever on to compressVideoAndEmit, which compresses the video itself.
        val f = File(selectPath)
        if (!f.exists()) {
            return
        }
        ToastUtils.show("压缩上传中请稍候...")
        // Shows loading for at most 120000 ms; onListenerService also hides it when an upload
        // event arrives.
        showTimeoutLoading(maxRecordDuration * 1000L, "")
        // The timestamp file name gives every run its own output path inside COMPRESS_DIR.
        mVideoCompressPath =
                AudioPathConfig.COMPRESS_DIR + File.separator + System.currentTimeMillis() + ".mp4"
        //获取原视频的第一帧图片
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(f.absolutePath)
        val frameBitmap = mmr.frameAtTime// 获取视频第一帧
        val fileName = DateUtils.nowTime().toString() + ".jpeg"
        //格式化水印时间成字符串
        val dateString = DateUtils.formatTime(DateUtils.nowTime())
        val compressFile =
                AudioPathConfig.saveBitmap(
                        ImageWatermarker.addWatermark(frameBitmap, dateString, mViewModel.orderNo.value, watermarkType),
                        AudioPathConfig.CIAS_UN_COMPRESS, fileName
                )
        // requireContext below throws once the fragment is detached, so the work stops here in
        // that case.
        if (!isAdded) {
            return
        }
        ImageCompressor(requireContext())
                .setQuality(90)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(AudioPathConfig.COMPRESS_DIR)
                .compressToFileAsFlowable(compressFile)
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(
                        { compressedImageFile ->
                            if (compressFile.exists()) {
                                compressFile.delete()
                            }
                            // On success the uncompressed frame is deleted and the compressed
                            // frame is used. On error the code falls back to the uncompressed
                            // frame, so a video item is still produced either way.
                            compressVideoAndEmit(mmr, f, compressedImageFile, selectPath)
                        },
                        { _ ->
                            //报错直接压缩视频
                            compressVideoAndEmit(mmr, f, compressFile, selectPath)
                        })
    }

    /**
     * Reads the video's width and height from the retriever and then releases it, so the retriever
     * must not be used after this. It compresses the video at the same size with bitrate 1382400
     * into mVideoCompressPath, then emits one item whose url is the compressed video and whose
     * frameUrl is the frame image.
     */
    private fun compressVideoAndEmit(
        mmr: MediaMetadataRetriever,
        f: File,
        compressedImageFile: File,
        selectPath: String
    ) {
        Observable.create<PhotoItem> { emitter ->
            val widthString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // A missing width or height makes the !! throw inside the emitter, which routes to
            // onError.
            val width = Integer.parseInt(widthString!!)
            val heightString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val height = Integer.parseInt(heightString!!)
            mmr.release()
            val builder = VideoCompressor.with(context).setInputPath(f.absolutePath)
            builder.setOutputPath(mVideoCompressPath)
                    .setWidth(width)
                    .setHeight(height)
                    .setBitrate(1382400)
                    .compress()
            emitter.onNext(buildPhotoItem(mVideoCompressPath, compressedImageFile.absolutePath))
        }
                .subscribeOn(IoSchedulers.io())
                .observeOn(ThreadSchedulers.mainThread())
                .subscribe(object : ReactiveObserver<PhotoItem>() {
                    override fun onNext(t: PhotoItem) {
                        //删除原始文件
                        if (selectPath.contains(AudioPathConfig.CIAS_UN_COMPRESS)) {
                            AudioPathConfig.deleteFile(selectPath)
                        }
                        addPhotoItemToKind(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 构建照片数据对象并开始上传
     */
    private fun buildPhotoItem(url: String, frameUrl: String?): PhotoItem {
        // Fills the item from the currently selected kind and marks it local. It saves the item
        // with LocalPhotoCleaner before starting its upload. Upload events that later reach
        // onListenerService find the item by this url.
        val item = PhotoItem()
        item.url = url
        item.isLocal = true
        item.orderNo = mViewModel.orderNo.value
        item.categoryCode = mSelectShowPhotoKind.photoSecondKind.categoryCode
        item.typeName = mSelectShowPhotoKind.photoSecondKind.typeName
        item.fileType = mSelectShowPhotoKind.photoSecondKind.fileType
        item.frameUrl = frameUrl
        item.uploadFrom = "APP相册上传"
        LocalPhotoCleaner.saveLocalItem(item)
        UploadImageServiceV2.startUploadSingle(requireActivity(), item)
        return item
    }

    /**
     * 打开图片查看界面
     */
    private fun openPhotoPreview(item: PhotoItem) {
        // Adds the preview in R.id.framelayout of the host activity, passing the item's url under
        // PIC_TYPE_KEY and the task mode flag under INTENT_KEY_2.
        val fragment = LookPhotoFragment()
        val fm = requireActivity().supportFragmentManager.beginTransaction()
        val tag = LookPhotoFragment::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(PIC_TYPE_KEY, item.url)
        bundle.putBoolean("INTENT_KEY_2", isTaskMode)
        fragment.arguments = bundle
        FragmentSwitcher.show(fm, fragment, R.id.framelayout, tag)
    }

    /**
     * 打开视频播放界面
     */
    private fun openVideoPlayer(url: String) {
        // The url may be a local file path or an uploaded address, since updateUploadedItem
        // replaces it after a successful upload.
        val intent = Intent(requireActivity(), VidoeActivity::class.java)
        intent.putExtra(BundleKeys.Keys.getVideoUrlKey(), url)
        startActivity(intent)
    }

    private fun getFileUri(file: File): Uri {
        val uri: Uri = if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(
                    requireContext(), "${requireActivity().packageName}.fileprovider",
                    file
            )
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    private fun addPhotoItemToKind(t: PhotoItem) {
        // If no type 2 kind has the selected category code, the item goes into this throwaway
        // PhotoSecondKind and never appears in the list. The selected kind is read at the moment
        // each item is emitted.
        var photoSecondKind: PhotoFirstKind.PhotoSecondKind = PhotoFirstKind.PhotoSecondKind()
        mDatas.filter { it.type==2 }.forEach { pkk ->
            if (pkk.photoSecondKind.categoryCode.equals(
                    mSelectShowPhotoKind.photoSecondKind.categoryCode)
            ) {
                photoSecondKind = pkk.photoSecondKind
            }
        }
        photoSecondKind.photoItems.add(t)
        photoDetailAdapter.notifyDataSetChanged()
    }

    /**
     * 判断是否有相机权限
     * @param secondType 区分不同的图
     * @param isCameraFlag true 相机，false 相册
     * @param isPhoto true 拍照，false 录视频
     */
    private fun requestCaptureOrAlbum(
        secondType: String,
        isCameraFlag: Boolean,
        isPhoto: Boolean,
        action: Int
    ) {
        // The action code picks the flow: 1 opens the camera fragment, 2 checks GPS and then opens
        // the gallery, 3 picks a video and 4 records one. Codes 1 and 2 only act when isPhoto is
        // true, and 3 and 4 only when it is false. Denied permission does nothing.
        PermissionRequester.requestMediaPermission(requireActivity(), isCameraFlag,
                object : PermissionRequester.PermissionResultCallback {
                    override fun onResult(hasPermission: Boolean) {
                        if (hasPermission) {
                            SingletonManager.getInstance().getManager().prepare(requireContext())
                            if (isPhoto) {
                                when {
                                    action == 1 -> openCameraFragment(secondType)
                                    action == 2 -> checkGpsAndPick()
                                }
                            } else if (!isPhoto) {
                                when {
                                    action == 3 -> pickVideo()
                                    action == 4 -> captureVideo()
                                }

                            }
                        }
                    }
                })
    }

    /**
     * 请求权限
     */
    private fun checkPermission() {
        (LocationUtils.LocationCallback {
        }).apply {
            // Starts location with a no-op callback, so the fragment itself ignores the location
            // result.
            LocationUtils.start(requireContext(), this, true)
        }
    }

    private fun checkGpsAndPick() {
        // The gallery opens only when the location check reports success; otherwise nothing
        // happens.
        GpsTipHelper.checkAddressLocation(requireContext(), object : GpsTipHelper.LocationCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    openImagePicker()
                }
            }
        })
    }

    /**
     * 打开系统相册
     */
    private fun openImagePicker() {
        // A maxNum of zero or less means no limit. Otherwise the remaining count is used, e.g.
        // maxNum 5 with 3 items gives 2. That count is passed to the picker as its selection limit.
        var canChoose = Integer.MAX_VALUE
        if (mSelectShowPhotoKind.photoSecondKind.maxNum > 0) {
            //剩余可选的数量
            canChoose = mSelectShowPhotoKind.photoSecondKind.maxNum -
                    mSelectShowPhotoKind.photoSecondKind.photoItems.size
        }
        // The output directory for compressed images is created before the picker opens.
        AudioPathConfig.createDir(AudioPathConfig.COMPRESS_DIR)
        PictureSelector.create(this)
                .openGallery(PictureMimeTypes.ofImage())
                .setImageEngine(ImageLoaderEngine.create())
                .setMaxSelectNum(canChoose)
                .forResult(object : OnResultCallback<LocalMedia> {
                    // An empty selection is ignored; otherwise photos are processed with watermark
                    // type 1.
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        //执行耗时等操作
                        if (result.size > 0) {
                            compressLocalMedia(result, 1)
                        }
                    }

                    override fun onCancel() {

                    }
                })
    }

    /**
     * 删除照片
     */
    private fun confirmDeletePhoto(item: PhotoItem) {
        // Uploaded items, with status 3, are deleted through the view model. Any other item is set
        // to status 4, which refreshAfterUpload treats as removal from the list, and its local
        // record is dropped.
        CommonDialog.CommonDialogBuilder(context)
                .setTitle("删除影像")
                .setMessage("是否确认删除?")
                .setConfirmText("确认")
                .setConfirmListener {
                    // Status 3 is the state in which updateUploadedItem copied the server url and
                    // ids, so only those items have a server copy to delete.
                    if (item.uploadStatus == 3) {
                        mViewModel.deleteImage(item)
                    } else {
                        item.uploadStatus = 4
                        refreshAfterUpload(item)
                        LocalPhotoCleaner.deleteLocalItem(item)
                    }
                }
                .build().show()
    }

    /**
     * 打开Camera fragment
     */
    private fun openCameraFragment(secondType: String) {
        // Passes the category code under SECOND_TYPE_KEY and shows the camera in the same
        // R.id.framelayout container as the preview.
        val fragment = CameraxFragmentV2()
        val tag = CameraxFragmentV2::class.java.simpleName
        val bundle = Bundle()
        bundle.putString(SECOND_TYPE_KEY, secondType)
        fragment.arguments = bundle
        val fm = requireActivity().supportFragmentManager.beginTransaction()
        FragmentSwitcher.show(fm, fragment, R.id.framelayout, tag)
    }

    private fun captureVideo() {
        val captureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // When no app can handle video capture, nothing happens and videoPath keeps its old value.
        if (captureIntent.resolveActivity(requireActivity().packageManager) != null) {
            val fileName: String = "${System.currentTimeMillis()}.mp4"
            // The recording goes into CIAS_UN_COMPRESS, which onAddPhotoClicked creates for video
            // kinds before permission is requested; after compression the recording is deleted
            // there.
            videoPath = "${AudioPathConfig.CIAS_UN_COMPRESS}${File.separator}$fileName"
            val videoFile = File(videoPath)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(videoFile))
            captureIntent.putExtra(
                    MediaStore.EXTRA_DURATION_LIMIT,
                    maxRecordDuration
            )
            // MediaStore defines quality 1 as high and 0 as low.
            captureIntent.putExtra(
                    MediaStore.EXTRA_VIDEO_QUALITY,
                    1
            )
            startActivityForResult(captureIntent, 188)
        }
    }

    private fun pickVideo() {
        AudioPathConfig.createDir(
                AudioPathConfig.COMPRESS_DIR
        )
        // A single video is selected, and the result comes back through onActivityResult with
        // request code 909, not through a callback.
        PictureSelector.create(this)
                .openGallery(PictureMimeTypes.ofVideo())
                .setImageEngine(
                        ImageLoaderEngine.create()
                )
                .setMaxSelectNum(1)
                .forResult(909)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 909) {
                // The picker was limited to one selection, so only the first entry is read.
                val przMedia = PictureSelector.obtainSelectorList(data)[0]
                val path = MediaPathResolver.getPath(requireContext(), przMedia)
                if (!TextUtils.isEmpty(path)) {
                    // Gallery videos use watermark type 2; recordings below use type 1.
                    processSelectedVideo(path!!, 2)
                }
            }
            //录制之后的视频
            if (requestCode == 188) {
                videoPath?.let { processSelectedVideo(it, 1) }
            }
        }
    }

    override fun onAddClick(
        data: ShowPhotoKind,
        item: PhotoItem
    ) {
        // The selection must be stored before anything else, because every later step of the add
        // flow reads it.
        mSelectShowPhotoKind = data
        onAddPhotoClicked(data, item)
    }

    override fun onItemClick(itemE: PhotoItem) {
        // Only the exact fileType "video" opens the player; any other value opens the photo
        // preview.
        if (itemE.fileType == "video") {
            openVideoPlayer(itemE.url)
        } else {
            openPhotoPreview(itemE)
        }
    }

    override fun onDeleteClick(
        data: ShowPhotoKind,
        item: PhotoItem
    ) {
        // The kind is not needed, since deletion works only with the item and its url.
        confirmDeletePhoto(item)
    }

    override fun onReUploadClick(
        data: ShowPhotoKind,
        item: PhotoItem,
        position: Int
    ) {
        //点击列表的item重新提交
        UploadImageServiceV2.startUploadSingle(requireActivity(), item)
    }

    /**
     * 点击相机选择文件
     *
     * @param kind 模板
     */
    private fun onAddPhotoClicked(kind: ShowPhotoKind, item: PhotoItem) {
        // A maxNum of zero or less means no limit; otherwise adding is refused once the limit is
        // reached, before any capture mode is looked at.
        if (kind.photoSecondKind.maxNum > 0 && kind.photoSecondKind.photoItems.size >= kind.photoSecondKind.maxNum) {
            // For example, maxNum 3 with 3 items shows the limit toast with 3 and returns; image
            // kinds use the photo message and every other file type the video message.
            if ("image" == kind.photoSecondKind.fileType) {
                ToastUtils.show(
                        String.format(
                                getString(R.string.pic_limit_num_tip),
                                kind.photoSecondKind.maxNum
                        )
                )
            } else {
                ToastUtils.show(
                        String.format(
                                getString(R.string.video_limit_num_tip),
                                kind.photoSecondKind.maxNum
                        )
                )
            }
            return
        }
        // For image kinds, "both" asks through a dialog, "album" opens the gallery and any other
        // value opens the camera. For other kinds, "both" and "album" pick a video, and anything
        // else records one.
        val captureMode = kind.photoSecondKind.captureMode
        val cgCode = kind.photoSecondKind.categoryCode
        if (kind.photoSecondKind.fileType.equals("image")) {
            if (captureMode == "both") {
                val dialog = SelectModeDialog(requireActivity())
                dialog.setOnSelectListener(object : SelectModeDialog.OnSelectListener {
                    override fun onCamera() {
                        requestCaptureOrAlbum(cgCode, true, true, 1)
                    }

                    override fun onAlbum() {
                        requestCaptureOrAlbum(cgCode, false, true, 2)
                    }
                })
                dialog.show()
            } else if (captureMode == "album") {
                //打开系统相册
                requestCaptureOrAlbum(cgCode, false, true, 2)
            } else {
                requestCaptureOrAlbum(cgCode, true, true, 1)
            }
        } else {
            // Created before permission is requested, because captureVideo writes its recording
            // into this directory.
            AudioPathConfig.createDir(
                    AudioPathConfig.CIAS_UN_COMPRESS
            )
            if (captureMode == "both" || captureMode == "album") {
                requestCaptureOrAlbum(cgCode, true, false, 3)
            } else {
                requestCaptureOrAlbum(cgCode, true, false, 4)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the bus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the list and the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerService(event: PhotoItem) {
        // Any upload event ends the video loading shown by processSelectedVideo as well as the
        // template loading.
        hideLoading()
        refreshAfterUpload(event)
    }

    /**
     * 刷新列表
     */
    private fun refreshAfterUpload(event: PhotoItem) {
        // Status 4 removes the item, either from a delete in confirmDeletePhoto or from an event.
        // Every other status updates it in place, and the whole list is redrawn afterwards.
        if (event.uploadStatus == 4) {
            removePhotoItem(
                    event
            )
        } else {
            updateUploadedItem(
                    event
            )
        }
        photoDetailAdapter.notifyDataSetChanged()
    }


}
