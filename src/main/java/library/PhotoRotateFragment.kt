/*
 * Shows a photo whose path comes from the fragment arguments and rotates it by 90 degrees on each
 * tap. BitmapLoader runs on the io scheduler and fills a shared Ref.ObjectRef; the bitmap is shown
 * on the main thread, and the click handler reads the same reference. Each tap renders again from
 * the loaded original with the accumulated angle, so rotations are never stacked on an already
 * rotated bitmap.
 */
package library

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers

/**
 *
 * @description 照片旋转
 */
class PhotoRotateFragment: BaseFragment() {
    override fun getLayoutId(): Int {
        return com.telrirex.vas.lib.R.layout.rotate_fragment
    }

    /**
     * Accumulated rotation applied to the original bitmap; onRotateClick keeps it at 0, 90, 180 or
     * 270.
     */
    private var rotationDegrees = 0

    override fun initView(savedInstanceState: Bundle?) {
        val rotateView = findViewById<ImageView>(com.telrirex.vas.lib.R.id.rotateView)
        val photoView = findViewById<ImageView>(com.telrirex.vas.lib.R.id.photoView)
        // The arguments and the string under this key must both be present, or the !! throws.
        val picType= arguments!!.getString(PicturePreviewFragment.getPicTypeKey())!!
        setSource(picType)
        // Its element stays null until loading finishes.
        val objectRef= Ref.ObjectRef<Bitmap>()
        io.reactivex.Observable.create(
            BitmapLoader(
            objectRef,
            this,
            picType
        )
        )
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe {
                setBitmapOnView(photoView,objectRef,it)
            }

        // Taps before loading finishes do nothing, because onRotateClick returns early while the
        // element is null.
        rotateView.setOnClickListener {
                onRotateClick(objectRef,photoView,it)
            }

    }



    /**
     * Only the bitmap reference is used; the emitted string is ignored.
     */
    private fun setBitmapOnView(photoView:ImageView,bitmap:Ref.ObjectRef<Bitmap>,it:String){
        photoView.setImageBitmap(bitmap.element)
    }

    private fun onRotateClick(objectRef: Ref.ObjectRef<Bitmap>, photoView: ImageView, it: View) {
        val source = objectRef.element ?: return
        // Going from 270 back to 0 makes rotateBitmap return the original bitmap unchanged.
        rotationDegrees += 90
        if (rotationDegrees == 360) {
            rotationDegrees = 0
        }
        val rotateBitmap = rotateBitmap(source, rotationDegrees)
        photoView.setImageBitmap(rotateBitmap)
    }

    private fun setSource(s: String) {

    }


    /**
     * Rotates about the centre, then shifts the result so the rotated image fills a new bitmap
     * whose width and height are swapped for 90 and 270.
     */
    private fun rotateBitmap(source: Bitmap, rotationDegrees: Int): Bitmap {
        var rotationDegrees = rotationDegrees
        // Negative angles are normalised; for example, -90 becomes 270.
        if (rotationDegrees < 0) rotationDegrees += 360
        var outWidth = source.width
        var outHeight = source.height
        val m = Matrix()
        var px = outWidth / 2f
        var py = outHeight / 2f
        var tx = 0f
        var ty = 0f
        m.setRotate(rotationDegrees.toFloat(), px, py)
        // (tx, ty) is where the source's top-left corner must land. For a 400x300 source at 90,
        // the output is 300x400 and that corner lands at (300, 0). Any angle other than 90, 180 or
        // 270, including 0, returns source unchanged.
        when (rotationDegrees) {
            90 -> {
                tx = outHeight.toFloat()
                ty = 0f
                val temp = outHeight
                outHeight = outWidth
                outWidth = temp
            }
            180 -> {
                tx = outWidth.toFloat()
                ty = outHeight.toFloat()
            }
            270 -> {
                tx = 0f
                ty = outWidth.toFloat()
                val temp = outHeight
                outHeight = outWidth
                outWidth = temp
            }
            else -> return source
        }

        // MTRANS_X/Y hold where the centre rotation sends (0,0); in the 400x300, 90-degree example
        // that is (350, -50).
        val values = FloatArray(9)
        m.getValues(values)

        val x1 = values[Matrix.MTRANS_X]
        val y1 = values[Matrix.MTRANS_Y]

        // Moves that corner onto (tx, ty); in the example the shift is (-50, 50).
        m.postTranslate(tx - x1, ty - y1)

        // Each call allocates a new ARGB_8888 bitmap, whatever the source's config.
        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)

        val paint = Paint()
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(source, m, paint)

        return bitmap
    }




}
