package library

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * Turns photos upright: reads the rotation a camera wrote into a file and rotates bitmaps, scaled
 * to the size the camera pages use.
 */
object BitmapRotator {
    @JvmStatic
    fun readDegree(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    @JvmStatic
    fun getExifRotation(path: String): Int = readDegree(path)

    /** [bitmap] scaled to [width] x [height] (when both are positive) and turned by [degree]. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, width: Int, height: Int, degree: Int): Bitmap {
        val matrix = Matrix()
        // Scaled first, then turned: 1000x500 scaled to 500x250 and turned 90 gives 250x500.
        if (width > 0 && height > 0) matrix.postScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        matrix.postRotate(degree.toFloat())
        // filter=true smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun rotate(bitmap: Bitmap, width: Int, height: Int, degree: Int): Bitmap = rotateBitmap(bitmap, width, height, degree)
}
