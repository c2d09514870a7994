/*
 * Loads the image at the given path through Glide as a bitmap and blocks until it is ready. It
 * stores the bitmap in the shared reference, then emits one string so the subscriber knows it can
 * read the reference.
 */
package library

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import io.reactivex.ObservableOnSubscribe as EmitterSource
import io.reactivex.ObservableEmitter as RxEmitter

/**
 *
 * @description 加载待旋转的照片
 */
class BitmapLoader(
    private val objectRef: Ref.ObjectRef<Bitmap>,
    private val fragment: PhotoRotateFragment,
    private val it: String
) : EmitterSource<String> {
    override fun subscribe(emitter: RxEmitter<String>) {
        // submit().get() blocks the calling thread, so this must run off the main thread. The
        // fragment's context must be non-null or the !! throws.
        objectRef.element = Glide.with(
            fragment.context!!
        )
            .asBitmap()
            .load(it).submit().get()
        emitter.onNext("1")
    }


}
