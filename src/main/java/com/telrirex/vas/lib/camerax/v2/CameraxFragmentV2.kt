/*
 * Runs a camera screen with a snapping horizontal wheel of photo categories, built from the
 * template data in the activity-scoped PhotoDetailViewModel. Choosing a category on the wheel sets
 * currentSelectSecondKind and secondType, and updateCountView then refreshes the counter, guide
 * image and thumbnail. On a shutter press the current category is stored, and the captured bytes
 * pass a GPS check and are written to a file. They are then rotated, passed through
 * watermarkAndSave and compressImage on an IO thread, and added back to that category on the main
 * thread. When the view is destroyed, secondType is written back into the arguments.
 */
package com.telrirex.vas.lib.camerax.v2

import android.app.Application
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.camerax.model.PhotoFirstKind
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.telrirex.vas.lib.camerax.model.ShowPhotoKind
import com.telrirex.vas.lib.module.risksurvey.fragment.PhotoDetailFragment
import com.telrirex.vas.lib.module.risksurvey.viewmodel.PhotoDetailViewModel
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment
import com.telrirex.vas.lib.module.v2.order.helper.GpsTipHelper
import com.telrirex.vas.lib.module.v2.order.media.UploadImageServiceV2
import com.telrirex.vas.lib.module.v2.order.view.rvwheel.CenterLayoutManager
import io.reactivex.Observable
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.launch
import library.AppContextProvider
import library.AudioPathConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import library.ClickGuard
import library.CollectionUtils
import library.DateUtils
import library.FragmentSwitcher
import library.BitmapRotator
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import library.ImageLoader2
import androidx.lifecycle.lifecycleScope
import library.LocalPhotoCleaner
import library.LookPhotoFragment
import library.OrderImageHelper
import library.ReactiveObserver
import io.reactivex.ObservableEmitter as RxEmitter
import library.ToastUtils
import io.reactivex.disposables.Disposable
import library.WheelItemDecoration
import library.SnapItemAdapter as CameraWheelAdapter
import library.CoroutineDispatchers as DispatcherProvider
import org.litepal.LitePalApplication
import java.util.Locale


/**
 * Two category references are kept: currentSelectSecondKind follows the wheel, while
 * takePhotoSecondKind is fixed at shutter time, so a photo still lands in its category even if the
 * wheel moves while it is processed.
 */
class CameraxFragmentV2 : BaseCameraxFragment() {

    private val tag = "CameraxFragment"

    /**
     * Filled in onViewCreated and handed to the adapter, so its indices match adapter positions;
     * selectItem relies on that.
     */
    private lateinit var cameraWheelDatas: MutableList<PhotoFirstKind.PhotoSecondKind>
    /**
     * Obtained from the activity's ViewModelStore, so it is the same instance any other fragment
     * of that activity gets for this class.
     */
    private lateinit var viewModel: PhotoDetailViewModel


    /**
     * Unchecked cast of templeData; a value of another type fails here with a ClassCastException.
     */
    private lateinit var showDatas: ArrayList<ShowPhotoKind>

    /**
     * Set by the onViewCreated loop or by selectItem; if the wheel list is empty, neither assigns
     * it, and any later read throws UninitializedPropertyAccessException.
     */
    private lateinit var currentSelectSecondKind: PhotoFirstKind.PhotoSecondKind

    private lateinit var adapter: CameraWheelAdapter

    private lateinit var takePhotoSecondKind: PhotoFirstKind.PhotoSecondKind

    /**
     * Starts from the argument; a missing argument becomes the text "null" through
     * String?.toString(), so no category matches and index 0 is selected.
     */
    private lateinit var secondType: String

    /**
     * Saving here lets a recreated view preselect the last category the user chose.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        saveSelectedType()
    }

    /**
     * Processing runs on the IO scheduler and the single PhotoItem arrives on the main thread,
     * where addTakenPhoto may touch views; kind travels with it so the photo is filed under the
     * category active at capture.
     */
    private fun savePhoto(photoFile: File, orientation: Int, kind: PhotoFirstKind.PhotoSecondKind) {
        val self = this
        Observable.create<PhotoItem> { emitter ->
            processCapturedFile(photoFile, self, orientation, kind, emitter)
        }
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<PhotoItem>() {
                override fun onNext(photoItem: PhotoItem) {
                    dispatchPhotoItem(self, photoItem, kind)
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
     * The adapter must hold its data before selectItem runs, because selectItem reads adapter.data
     * and returns early when it is empty.
     */
    private fun setupWheel(selectIndex: Int) {
        adapter = CameraWheelAdapter()
        val layoutManager = CenterLayoutManager(requireContext(), OrientationHelper.HORIZONTAL, false)
        wheelRecyclerView.layoutManager = layoutManager
        wheelRecyclerView.adapter = adapter
        adapter.setNewData(cameraWheelDatas)
        wheelRecyclerView.addItemDecoration(WheelItemDecoration())
        val snap = LinearSnapHelper()
        snap.attachToRecyclerView(wheelRecyclerView)
        selectItem(selectIndex)
        // The wheel is scrolled to the chosen index, so a preselected category starts in view.
        wheelRecyclerView.scrollToPosition(selectIndex)
        adapter.setOnItemClickListener{
            cb, view, position -> onWheelItemClick(layoutManager, this, cb, view, position)
        }
        // Together with the click listener, this makes both taps and flings change the selection.
        wheelRecyclerView.addOnScrollListener(CenterSnapScrollListener(snap, this))
    }

    /**
     * The scroll distance is half the difference between the left edges of the children at offsets
     * position-first and last-position. For example, with first=0, last=4 and position=3, children
     * 3 and 1 with lefts 300 and 100 give a scroll of 100 px; then the tapped item is selected.
     */
    private fun onWheelItemClick(
        layoutManager: CenterLayoutManager,
        self: CameraxFragmentV2,
        cb: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val left = self.wheelRecyclerView.getChildAt(position - first).left
        val right = self.wheelRecyclerView.getChildAt(last - position).left
        self.wheelRecyclerView.scrollBy((left - right) / 2, 0)
        self.selectItem(position)
        adapter.notifyDataSetChanged()
    }

    /**
     * Waits until scrolling stops, asks the snap helper which view sits at the snap point,
     * converts it to an adapter position and selects it.
     */
    private class CenterSnapScrollListener(
        private val snapHelper: LinearSnapHelper,
        private val fragment: CameraxFragmentV2
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val snapView = snapHelper.findSnapView(fragment.wheelRecyclerView.layoutManager)
                if (snapView != null) {
                    // Falls back to position 0 when the RecyclerView has no layout manager.
                    val position = fragment.wheelRecyclerView.layoutManager?.getPosition(snapView) ?: 0
                    dispatchSelectPosition(fragment, position)
                }
            }
        }
    }


    /**
     * Called on the IO thread from processCapturedFile; the new item is registered with
     * LocalPhotoCleaner and queued for upload before it reaches any category list.
     */
    private fun createPhotoItem(photoFile: File, kind: PhotoFirstKind.PhotoSecondKind): PhotoItem {
        val photo = PhotoItem()
        photo.url = photoFile.absolutePath
        photo.isLocal = true
        photo.orderNo = viewModel.orderNo.value as String?
        photo.categoryCode = kind.categoryCode
        photo.typeName = kind.typeName
        photo.fileType = kind.fileType
        // A fixed label recording where the photo came from.
        photo.uploadFrom = "APP相机上传"
        LocalPhotoCleaner.track(photo)
        UploadImageServiceV2.startUploadSingle(LitePalApplication.getContext(), photo)
        return photo
    }

    /**
     * True once the count reaches maxNum; with maxNum 3, the third photo blocks the next press,
     * and a maxNum of 0 blocks every press.
     */
    private fun isPhotoLimitReached(): Boolean {
        return currentSelectSecondKind.photoItems.size >= currentSelectSecondKind.maxNum
    }

    /**
     * Opens LookPhotoFragment in R.id.framelayout with the first photo's URL of the current
     * category, passed under PIC_TYPE_KEY.
     */
    private fun showPhotoDetail() {
        val lookPhotoFragment = LookPhotoFragment()
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        val tag = lookPhotoFragment.javaClass.simpleName
        val bundle = Bundle()
        bundle.putString(
            PhotoDetailFragment.PIC_TYPE_KEY,
            (CollectionUtils.first(currentSelectSecondKind.photoItems) as PhotoItem?)?.url
        )
        lookPhotoFragment.arguments = bundle
        FragmentSwitcher.show(ft, lookPhotoFragment, R.id.framelayout, tag)
    }

    /**
     * Appends to the category captured at shutter time, creating its list when null; the refresh
     * that follows always shows the current selection.
     */
    private fun addTakenPhoto(photoItem: PhotoItem, kind: PhotoFirstKind.PhotoSecondKind) {
        if (kind.photoItems != null) {
            kind.photoItems.add(photoItem)
        } else {
            kind.photoItems = ArrayList()
            kind.photoItems.add(photoItem)
        }
        updateCountView()
    }

    /**
     * The loop counts the current category's photos, which is the same as the list size.
     */
    private fun updateCountView() {
        var currentNumber = 0
        for (item in currentSelectSecondKind.photoItems) {
            currentNumber++
        }
        val photoItem = CollectionUtils.first(currentSelectSecondKind.photoItems) as PhotoItem?
        numTextView.text = currentNumber.toString()
        // The guide image appears only when the category has an example URL.
        if (!TextUtils.isEmpty(currentSelectSecondKind.exampleUrl)) {
            guideImageView.visibility = View.VISIBLE
            Glide.with(LitePalApplication.getContext()).load(currentSelectSecondKind.exampleUrl).into(guideImageView)
        } else {
            guideImageView.visibility = View.GONE
        }
        // The first photo of the category is shown as a circular thumbnail; with no photos a null
        // URL is passed.
        ImageLoader2.loadCircle(LitePalApplication.getContext(), photoItem?.url, albumImageView)
        // With a positive requiredNum the text shows taken and required counts; otherwise it shows
        // only the taken count.
        if (currentSelectSecondKind.requiredNum > 0) {
            leastNumTextView.text = String.format(
                Locale.CHINA,
                " 已拍%d张/至少拍%d张 ",
                currentNumber,
                currentSelectSecondKind.requiredNum
            )
        } else {
            leastNumTextView.text = String.format(Locale.CHINA,
                " 已拍%d张 ",
                currentNumber)
        }
        // With requiredNum 0 the text is red until one photo exists, then green. With requiredNum
        // 2 it is red at 1 and green at 2. A negative requiredNum leaves the color unchanged.
        if (currentSelectSecondKind.requiredNum == 0) {
            leastNumTextView.setTextColor(Color.parseColor(if (currentNumber > currentSelectSecondKind.requiredNum) {
                "#00FF53"
            } else {
                "#FF0000"
            }
            ))
        } else if (currentSelectSecondKind.requiredNum > 0) {
            leastNumTextView.setTextColor(Color.parseColor(if (currentNumber < currentSelectSecondKind.requiredNum) {
                "#FF0000"
            } else {
                "#00FF53"
            }))
        }
    }

    /**
     * Builds the wheel from type-2 entries whose second kind has fileType "image", then looks for
     * the category whose code equals the secondType argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory is built from the application context returned by AppContextProvider.
        val applicationName = AppContextProvider.appContext() as Application
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(applicationName)
        viewModel = ViewModelProvider(requireActivity().viewModelStore, factory).get(PhotoDetailViewModel::class.java)
        val bundle = arguments
        showDatas = viewModel.templeData.value as (ArrayList<ShowPhotoKind>)
        secondType = bundle?.getString(PhotoDetailFragment.SECOND_TYPE_KEY).toString()
        cameraWheelDatas = ArrayList()
        val secondDatas1 = showDatas.filter { item -> item.type == 2 }
        val secondDatas0 = secondDatas1.filter { item -> item.photoSecondKind.fileType.equals("image") }
        secondDatas0.forEach { secondKind ->
            secondKind.photoSecondKind?.let { cameraWheelDatas.add(it) }
        }
        var selectIndex = 0
        // The loop does not stop at a match, so the last matching category wins; indexOf returns
        // the first equal element's position.
        for (secondKind in cameraWheelDatas) {
            if (secondKind.categoryCode.equals(secondType)) {
                selectIndex = cameraWheelDatas.indexOf(secondKind)
                currentSelectSecondKind = secondKind
            }
        }
        setupWheel(selectIndex)
    }


    /**
     * For the shutter, the photo limit is checked before the fast-click guard, and the category is
     * stored before the base class's takePhoto runs.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.back_iv) {
            requireActivity().supportFragmentManager.popBackStack()
        }
        if (v.id == R.id.takePhoto_iv) {
            if (isPhotoLimitReached()) {
                ToastUtils.show(String.format(getString(R.string.pic_limit_num_tip), currentSelectSecondKind.maxNum))
                return
            }
            if (ClickGuard.isFastClick()) {
                return
            }
            takePhotoSecondKind = currentSelectSecondKind
            takePhoto()
        }
        if (v.id == R.id.abulm_iv) {
            // The album button only opens the viewer when the current category has at least one
            // photo; otherwise a toast is shown.
            if (currentSelectSecondKind.photoItems.size == 0) {
                ToastUtils.show("还未拍摄照")
                return
            }
            showPhotoDetail()
        }
    }

    /**
     * Static helpers that receive the fragment explicitly and forward to its private members.
     */
    companion object {
        private fun dispatchSelectPosition(fragment: CameraxFragmentV2, position: Int) {
            fragment.selectItem(position)
        }

        private fun dispatchPhotoItem(fragment: CameraxFragmentV2, photoItem: PhotoItem, kind: PhotoFirstKind.PhotoSecondKind) {
            fragment.addTakenPhoto(photoItem, kind)
        }

        /**
         * Runs on the IO thread. The EXIF rotation is added to lastOrientation; for example, with
         * lensFacing 0, lastOrientation 90 and EXIF 90, the rotation is 360. Any orientation other
         * than 0, 90, 180 or 270 gives 0.
         */
        private fun processCapturedFile(
            photoFile: File,
            fragment: CameraxFragmentV2,
            orientation: Int,
            kind: PhotoFirstKind.PhotoSecondKind,
            emitter: RxEmitter<PhotoItem>
        ) {
            val exifRotation = BitmapRotator.getExifRotation(photoFile.absolutePath)
            val originalBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
            val lastOrientation = fragment.lastOrientation
            // Lens facing 1 adds the orientation as is; otherwise landscape needs an extra 180 degrees
            val rotation: Int =
                if (fragment.lensFacing == 1) {
                lastOrientation + exifRotation
            } else {
                when (lastOrientation) {
                    0, 180 -> lastOrientation + exifRotation
                    90, 270 -> lastOrientation + exifRotation + 180
                    else -> 0
                }
            }
            val rotateBitmap = BitmapRotator.rotateBitmap(
                originalBitmap,
                imageWidth,
                imageHeight,
                rotation
            )
            // The order number is passed as text, so an unset value becomes "null".
            val watermarkedFile = OrderImageHelper.watermarkAndSave(rotateBitmap, fragment.viewModel.orderNo.value.toString(), orientation)
            val compressedFile = OrderImageHelper.compressImage(fragment.requireContext(), watermarkedFile)
            // The raw capture file is deleted once its bitmap has been passed on.
            if (photoFile.exists()) {
                photoFile.delete()
            }
            // The compressed file is kept, and the watermarked one deleted, only when compression
            // returned a file; otherwise the watermarked file is used.
            val finalFile = if (compressedFile != null && watermarkedFile.exists()) {
                watermarkedFile.delete()
                compressedFile
            } else {
                watermarkedFile
            }
            emitter.onNext(fragment.createPhotoItem(finalFile, kind))
        }

        /**
         * Entry point from the GPS callback in onPhotoCaptured.
         */
        private fun runSavePhoto(fragment: CameraxFragmentV2, photoFile: File, orientation: Int, kind: PhotoFirstKind.PhotoSecondKind) {
            fragment.savePhoto(photoFile, orientation, kind)
        }
    }

    /**
     * Nothing is written once the instance state has been saved; the !! throws if the fragment has
     * no arguments.
     */
    private fun saveSelectedType() {
        if (isStateSaved) {
            return
        }
        val arguments = arguments!!
        val key = WorkPhotoFragment.secondTypeKey
        arguments.putString(key, secondType)
    }

    /**
     * Clears every item's isSelected flag before setting the chosen one, so only one item is ever
     * marked. position must be a valid index; with an empty list nothing changes.
     */
    private fun selectItem(position: Int) {
        if (adapter.data.isNotEmpty()) {
            adapter.data.forEach {
                (it as PhotoFirstKind.PhotoSecondKind).isSelected = false
            }
            (adapter.data[position] as PhotoFirstKind.PhotoSecondKind).isSelected = true
            currentSelectSecondKind = cameraWheelDatas[position]
            secondType = currentSelectSecondKind.categoryCode
            updateCountView()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onPhotoCaptured(currentOrientation: Int, data: ByteArray) {
        super.onPhotoCaptured(currentOrientation, data)
        // Read before launching, so a later shutter press cannot change the category of this
        // photo.
        val kind = takePhotoSecondKind
        lifecycleScope.launch {
            kotlinx.coroutines.withContext(DispatcherProvider.dispatcher()) {
                GpsTipHelper.checkAddressLocation(requireContext(), object: GpsTipHelper.LocationCallback{
                    override fun onResult(hasGps: Boolean) {
                        // Without a GPS fix the captured bytes are dropped and no file is written.
                        if (!hasGps) {
                            return
                        }
                        val outputStream = ByteArrayInputStream(data)
                        val photoFile =
                            AudioPathConfig.writeStreamToFile(
                                outputStream,
                                AudioPathConfig.saveDir,
                                "vas" + DateUtils.timestamp() + ".jpg")
                        // The orientation argument is always 2 from this path.
                        runSavePhoto(
                            this@CameraxFragmentV2,
                            photoFile,
                            2,
                            kind
                        )
                    }
                })

            }
        }
    }

}
