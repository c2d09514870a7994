/*
 * Takes each emitted photo, deletes the source file at path when it sits in the uncompressed
 * folder, then adds the photo to the fragment.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import com.telrirex.vas.lib.camerax.model.PhotoItem
import library.AudioPathConfig
import io.reactivex.disposables.Disposable
import library.ReactiveObserver

class PhotoItemObserver(
    private val path: String,
    private val fragment: WorkPhotoFragment
) : ReactiveObserver<PhotoItem>() {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: PhotoItem) {
        // The check uses the captured path, not the emitted item.
        if (path.contains(AudioPathConfig.CIAS_UN_COMPRESS)) {
            //路径位于未压缩目录时，删除该文件
            AudioPathConfig.deleteFile(path)
        }
        fragment.addItemToKindOf(t)
    }

    /**
     * Errors are swallowed, so an error before onNext adds and deletes nothing.
     */
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
