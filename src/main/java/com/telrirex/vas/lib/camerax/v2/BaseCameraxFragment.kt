package com.telrirex.vas.lib.camerax.v2

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.telrirex.vas.lib.R
import library.LoadingDialog
import library.LogUtils

/**
 * The camera page the photo pages build on: a CameraX preview, the shutter ([takePhoto] hands
 * the JPEG to [onPhotoCaptured]), the lens switch, the device orientation at the shutter, and the
 * controls the pages fill in (kinds wheel, counters, guide and album images, single-photo preview).
 */
abstract class BaseCameraxFragment : Fragment(), View.OnClickListener {

    companion object {
        /** Size the captured photos are scaled to. */
        @JvmField val imageWidth = 1080
        @JvmField val imageHeight = 1440

        @JvmStatic fun getImageWidth() = imageWidth
        @JvmStatic fun getImageHeight() = imageHeight
    }

    lateinit var previewView: PreviewView
    lateinit var wheelRecyclerView: RecyclerView
    lateinit var tipTextView: TextView
    lateinit var leastNumTextView: TextView
    lateinit var numTextView: TextView
    lateinit var lookImgTextView: TextView
    lateinit var albumImageView: ImageView
    lateinit var guideImageView: ImageView
    lateinit var singlePhotoLayout: View
    lateinit var singlePicImageView: ImageView
    lateinit var retakeButton: View
    lateinit var okButton: View

    var lensFacing = CameraSelector.LENS_FACING_BACK
    /** Degrees the device was turned at the last orientation change (0, 90, 180, 270). */
    var lastOrientation = 0
    private var imageCapture: ImageCapture? = null
    private var orientationListener: OrientationEventListener? = null
    private var loadingDialog: LoadingDialog? = null

    /** A loading dialog with [message] that closes by itself after [duration] ms at the latest. */
    fun showLoadingDialog(duration: Long, message: String) {
        if (loadingDialog == null) loadingDialog = LoadingDialog(requireContext())
        loadingDialog?.show(message, duration)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camerax, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewView = view.findViewById(R.id.previewView)
        wheelRecyclerView = view.findViewById(R.id.wheelRecyclerView)
        tipTextView = view.findViewById(R.id.tipTextView)
        leastNumTextView = view.findViewById(R.id.leastNumTextView)
        numTextView = view.findViewById(R.id.numTextView)
        lookImgTextView = view.findViewById(R.id.lookImgTextView)
        albumImageView = view.findViewById(R.id.albumImageView)
        guideImageView = view.findViewById(R.id.guideImageView)
        singlePhotoLayout = view.findViewById(R.id.singlePhotoLayout)
        singlePicImageView = view.findViewById(R.id.singlePicImageView)
        retakeButton = view.findViewById(R.id.retakeButton)
        okButton = view.findViewById(R.id.okButton)
        listOf(R.id.back_iv, R.id.takePhoto_iv, R.id.switch_iv).forEach { view.findViewById<View>(it).setOnClickListener(this) }
        orientationListener = object : OrientationEventListener(requireContext()) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation != ORIENTATION_UNKNOWN) lastOrientation = ((orientation + 45) / 90 % 4) * 90
            }
        }.apply { enable() }
        initViews()
        startCamera()
    }

    /** Fills the page's controls, after the views are found. */
    open fun initViews() {}

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                imageCapture = ImageCapture.Builder().setTargetResolution(Size(imageWidth, imageHeight)).build()
                provider.unbindAll()
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, imageCapture)
            } catch (e: Exception) {
                LogUtils.e("BaseCameraxFragment", "camera: $e")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    fun takePhoto() {
        val capture = imageCapture ?: return
        capture.takePicture(ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val buffer = image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
                image.close()
                onPhotoCaptured(lastOrientation, bytes)
            }

            override fun onError(exception: ImageCaptureException) {
                LogUtils.e("BaseCameraxFragment", "capture: $exception")
            }
        })
    }

    /** A photo was taken: [orientation] of the device, [data] the JPEG. */
    open fun onPhotoCaptured(orientation: Int, data: ByteArray) {}

    override fun onClick(v: View) {
        if (v.id == R.id.switch_iv) {
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            startCamera()
        }
    }

    override fun onDestroyView() {
        orientationListener?.disable()
        super.onDestroyView()
    }
}
