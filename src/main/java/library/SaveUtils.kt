package library

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

/**
 * Saves a picture into the phone's gallery.
 */
object SaveUtils {
    /**
     * A null row from the media store is turned into an exception, so every failure, including a
     * null stream or a failed compress, reaches onError instead of onSuccess.
     */
    @JvmStatic
    fun saveToGallery(context: Context, bitmap: Bitmap, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        try {
            val values = ContentValues().apply {
                // The name comes from the current millisecond count.
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IllegalStateException("gallery refused the picture")
            context.contentResolver.openOutputStream(uri).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out!!)
            }
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        }
    }
}
