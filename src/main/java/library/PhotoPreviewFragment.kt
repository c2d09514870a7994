/*
 * Shows one photo full-screen. The path comes from the fragment arguments, and Glide fetches the
 * bitmap on an I/O thread and hands it to the main thread. A rotate button then redraws the photo
 * at 90, 180 or 270 degrees. The loaded bitmap is a local variable shared by the loader, the
 * observer and the click listener, so taps on rotate are ignored until loading finishes. Each
 * rotation is drawn from the original bitmap, so turns never compound.
 */
package library

import io.reactivex.disposables.Disposable
import io.reactivex.ObservableOnSubscribe as RxOnSubscribe
import io.reactivex.ObservableEmitter as RxEmitter
import io.reactivex.android.schedulers.AndroidSchedulers as ThreadSchedulers
import io.reactivex.schedulers.Schedulers as IoSchedulers
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.telrirex.vas.lib.module.v2.order.fragment.WorkPhotoFragment
import com.telrirex.vas.lib.widget.titlebar.TitleBar
import com.luck.picture.lib.photoview.PhotoView
import io.reactivex.Observable

class PhotoPreviewFragment : BaseFragment() {
    /**
     * Current angle in degrees, cycling 0, 90, 180, 270 and back to 0.
     */
    private var rotation = 0
    private lateinit var mPhotoView: PhotoView

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_operation
    }

    override fun initView(bundle: Bundle?) {
        val rotateView = rootView.findViewById<ImageView>(R.id.rotateView)
        mPhotoView = rootView.findViewById(R.id.photoView)
        val tTitleBar = rootView.findViewById<TitleBar>(R.id.titleBar)

        tTitleBar.setTitle("大图查看")

        // Throws if the fragment was created without arguments.
        val path = arguments!!.getString(WorkPhotoFragment.getPhotoPathKey())

        var bitmap: Bitmap? = null

        Observable.create(object : RxOnSubscribe<String> {
            override fun subscribe(emitter: RxEmitter<String>) {
                // Blocks this I/O thread until Glide delivers the bitmap; a failure thrown here
                // reaches onError instead of onNext.
                bitmap = Glide.with(context!!).asBitmap().load(path).submit().get()
                // The emitted value is only a signal; the bitmap itself travels through the
                // captured variable.
                emitter.onNext("1")
            }

        })
            .subscribeOn(IoSchedulers.io())
            .observeOn(ThreadSchedulers.mainThread())
            .subscribe(object : ReactiveObserver<String>() {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {
                    ToastUtils.showToastMessage("图片加载失败或者图片失效")
                    // Hides the rotate button, since there is no bitmap to turn.
                    rotateView.visibility = View.GONE
                }

                override fun onNext(t: String) {
                    if (bitmap != null) {
                        mPhotoView.setImageBitmap(bitmap)
                    }
                }

                override fun onComplete() {
                }

            })
        rotateView.setOnClickListener {

            // the image may not have finished loading yet
            if (bitmap == null) {
                return@setOnClickListener
            }

            rotation += 90

            if (rotation == 360) {
                rotation = 0
            }

            // At 0 degrees rotateBitmap returns the original, which restores the unrotated image.
            rotateBitmap(bitmap!!, rotation).run {
                mPhotoView.setImageBitmap(this)
            }
        }
    }

    /**
     * Returns a new bitmap of origin turned clockwise by alpha. A negative angle gets 360 added
     * once, and any angle other than 90, 180 or 270 returns origin itself.
     */
    private fun rotateBitmap(origin: Bitmap, alpha: Int): Bitmap {
        var newAlpha = alpha
        if (newAlpha < 0) {
            newAlpha += 360
        }
        var width = origin.width
        var height = origin.height
        val matrix = Matrix()
        matrix.setRotate(newAlpha.toFloat(), width / 2f, height / 2f)
        var x = 0F
        var y = 0F
        // Picks where the rotated image's corner must land so the image fills a canvas whose sides
        // are swapped for quarter turns: a 400x300 image at 90 degrees goes on a 300x400 canvas,
        // shifted right by 300.
        when (newAlpha) {
            90 -> {
                x = height.toFloat()
                val temp = height
                height = width
                width = temp
            }
            180 -> {
                x = width.toFloat()
                y = height.toFloat()
            }
            270 -> {
                y = width.toFloat()
                val temp = height
                height = width
                width = temp
            }
            else -> {
                return origin
            }
        }
        val f = FloatArray(9)
        matrix.getValues(f)
        // f[2] and f[5] are the translation that the rotation about the center already holds;
        // adding the difference makes the final offset exactly (x, y).
        val dx = (x - f[2])
        val dy = (y - f[5])
        matrix.postTranslate(dx, dy)
        val rotate = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rotate)
        val paint = Paint()
        canvas.drawBitmap(origin, matrix, paint)
        return rotate
    }
}
