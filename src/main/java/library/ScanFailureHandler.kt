package library

import com.king.zxing.CaptureActivity

/**
 * A picture with no readable code: the scanner keeps looking at the next frames.
 */
object ScanFailureHandler {
    @JvmStatic
    fun handle(activity: CaptureActivity) {
        // Does nothing while the activity has no camera scan.
        activity.cameraScan?.setAnalyzeImage(true)
    }
}
