/*
 * Compresses each picked media item in list order and adds only its first resulting photo to the
 * fragment, switching to the main thread for that add.
 */
package com.telrirex.vas.lib.module.v2.order.fragment

import android.text.TextUtils
import com.telrirex.vas.lib.camerax.model.PhotoItem
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun imageDeal(
    mMedia: List<LocalMedia>,
    fragment: WorkPhotoFragment,
    from: Int,
) {
    for (localMedia in mMedia) {

        // Null or empty paths are skipped, so those items add nothing.
        if (!TextUtils.isEmpty(localMedia.path)) {
            //压缩
            val images: List<PhotoItem> = fragment.compressMediaFor(localMedia, from)
            // Any compressed photos after index 0 are dropped.
            if (images.isNotEmpty()) {
                //切到主线程添加第一张
                withContext(Dispatchers.Main) {
                    fragment.addItemToKindOf(images[0])
                }
            }
        }

    }
}
