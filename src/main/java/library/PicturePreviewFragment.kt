/*
 * Shows one image full screen in a zoomable PhotoView, loaded with Glide from the argument stored
 * under the key that getPicTypeKey returns. A single tap fades the image out over 100 ms and then
 * presses back. Drag callbacks from the OnPhotoDragListener move the image and shrink it as it is
 * pulled down.
 */
package library

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.luck.picture.lib.photoview.PhotoView
import kotlin.math.abs

class PicturePreviewFragment : BaseFragment(), OnPhotoDragListener {
    private lateinit var photoView: PhotoView

    override fun getLayoutId(): Int {
        return R.layout.fragment_picture_preview
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The !! throws if the root view or the PhotoView is missing, so this must run after the
        // layout is inflated.
        photoView = rootView?.findViewById<PhotoView>(R.id.photoView)!!
        val picType = arguments?.getString(PIC_TYPE)
        Glide.with(this)
            .load(picType)
            .into(photoView)

        photoView.setOnDoubleTapListener(
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    fadeOut()
                    return super.onSingleTapConfirmed(e)
                }
            })
    }

    override fun onDrag(x: Float, y: Float) {
        photoView.translationX = x
        photoView.translationY = y
        // Only downward drags scale, around the screen centre. For example, y = 500 on a 2000 px
        // screen gives progress 0.25 and scale 0.75. Upward drags only move the image.
        if (y > 0) {
            photoView.pivotX = 1.0f * RadiusConverter.screenWidth / 2
            photoView.pivotY = 1.0f * RadiusConverter.screenHeight / 2
            val dismissProgress = abs(y) * 1.0f / (RadiusConverter.screenHeight * 1.0f)
            if (dismissProgress < 1.0f && dismissProgress > 0.0f) {
                val scale = 1 - dismissProgress
                photoView.scaleX = scale
                photoView.scaleY = scale
                photoView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun popBack() {
        try {
            // Back is pressed only while the fragment is attached, and any exception it throws is
            // swallowed.
            if (activity != null) {
                requireActivity().onBackPressed()
            }
        } catch (e: Exception) {
        }
    }

    private fun fadeOut() {
        val objectAnimator = ObjectAnimator.ofFloat(photoView, View.ALPHA, 1.0f, 0.0f)
        objectAnimator.duration = 100L
        objectAnimator.start()
        // The listener is added before the first frame, so it still sees the final value of 0.0
        // and pops back once the fade ends.
        objectAnimator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            if (animatedValue == 0.0f) {
                popBack()
            }
        }
    }

    companion object {
        private val PIC_TYPE: String = "pic_type"

        fun getPicTypeKey(): String {
            return PIC_TYPE
        }
    }
}
