/*
 * Camera capture screen built on BaseCameraxFragment. Captured bytes are written to a jpg file,
 * decoded, rotated by orientation plus EXIF angle, and shown in a preview layer on the UI thread.
 * Retake hides that layer. Confirm shows a success toast and then leaves, by popping the back
 * stack or finishing the activity. initViews hides several controls that come from the base camera
 * layout.
 */
package library

import library.ApiClient as RetrofitManager
import androidx.lifecycle.MutableLiveData as PhotoLiveData
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.camera.core.CameraSelector
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.base.model.BaseResponseV3Model
import com.telrirex.vas.lib.camerax.v2.BaseCameraxFragment
import com.telrirex.vas.lib.module.risksurvey.model.RiskSaveMediaReqModel
import java.io.ByteArrayInputStream

class PhotoCaptureFragment: BaseCameraxFragment() {

    private var photoPath: String? = null
    private val viewModel = RetrofitManager.getInstance().createService()
    private val saveResult = PhotoLiveData<BaseResponseV3Model<RiskSaveMediaReqModel>>()

    private var imageData: ByteArray? = null

    private fun onSaveSuccess(view: View) {
        ToastUtils.showToastMessage("操作成功")
        popOrFinish()
    }

    override fun initViews() {
        super.initViews()
        // If no arguments were set or the EXTRA_URL key is absent, photoPath stays null.
        photoPath = arguments?.getString(AppConstants.EXTRA_URL)
        // Hides the wheel, count, album and image-viewing controls supplied by the base camera
        // layout.
        wheelRecyclerView.visibility = View.GONE
        leastNumTextView.visibility = View.GONE
        albumImageView.visibility = View.GONE
        numTextView.visibility = View.GONE
        lookImgTextView.visibility = View.GONE

        // Retake only hides the preview layer, and the jpg already written stays on disk.
        retakeButton.setOnClickListener {
            hidePreview(it)
        }

        // Confirm skips any further processing and goes straight to the toast and exit path.
        okButton.setOnClickListener {
            onSaveSuccess(it)
        }
    }

    override fun onPhotoCaptured(orientation: Int, data: ByteArray) {
        super.onPhotoCaptured(orientation, data)
        // The bytes are saved to a file first because the EXIF rotation below is read from a file
        // path.
        val file = AudioPathConfig.saveStream(
            ByteArrayInputStream(data),
            AudioPathConfig.directory,
            "vas" + DateUtils.getTimestamp() + ".jpg"
        )
        val beforeBitmap = BitmapFactory.decodeFile(file.absolutePath)
        val bitmapDegree = BitmapRotator.getExifRotation(file.absolutePath)
        var rotateDegree = 0
        // Back lens: rotation is lastOrientation plus the EXIF angle, so 90 plus 90 gives 180.
        // Front lens adds a further 180 at 90 and 270, so 90 plus 0 gives 270. Any orientation
        // other than 0, 90, 180 or 270 gives no rotation.
        rotateDegree = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            lastOrientation + bitmapDegree
        } else {
            when (lastOrientation) {
                0 -> {
                    (lastOrientation + bitmapDegree);
                }

                90 -> {
                    (lastOrientation + bitmapDegree + 180);
                }

                180 -> {
                    (lastOrientation + bitmapDegree);
                }

                270 -> {
                    (lastOrientation + bitmapDegree + 180);
                }

                else -> {
                    0
                }
            }
        }
        val bitmap = BitmapRotator.rotateBitmap(beforeBitmap, imageHeight, imageWidth, rotateDegree)

        // View changes are posted to the UI thread, so the preview works whichever thread delivers
        // the capture.
        requireActivity().runOnUiThread {
            showPreview(bitmap)
        }
        // Holds the raw bytes of the most recent capture, replacing any earlier shot.
        imageData = data

    }

    private fun showPreview(bitmap: Bitmap?) {
        singlePhotoLayout.visibility = View.VISIBLE
        singlePicImageView.setImageBitmap(bitmap)
    }

    private fun hidePreview(view: View) {
        singlePhotoLayout.visibility = View.GONE
    }

    /**
     * With two or more back-stack entries only this fragment is popped. With one entry or none,
     * the whole activity finishes.
     */
    private fun popOrFinish() {
        if (requireActivity().supportFragmentManager.backStackEntryCount > 1) {
            requireActivity().supportFragmentManager.popBackStack()
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Base click handling runs first. Back then leaves the screen, and shutter taps that
     * ClickGuard.isFastClick judges too quick are dropped before takePhoto.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        if (id == R.id.back_iv) {
            popOrFinish()
        }

        if (id == R.id.takePhoto_iv) {
            if (ClickGuard.isFastClick()) return
            takePhoto()
        }
    }
}
