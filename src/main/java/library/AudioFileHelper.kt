/*
 * Reads a media file's duration through Android's MediaMetadataRetriever, either in seconds or in
 * milliseconds. Both methods open the file, read the duration key, release the retriever and parse
 * the result, and return -1 when there is no duration or any exception is thrown.
 */
package library

import android.media.MediaMetadataRetriever

object AudioFileHelper {
    /**
     * 获取媒体文件的时长（秒）
     *
     * @param filePath 文件路径
     * @return 时长（秒）
     */
    fun getDurationSeconds(filePath: String): Double {
        // -1.0 remains the result when the metadata has no duration or any step throws.
        var durationSeconds = -1.0
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            retriever.release()
            if (duration != null) {
                // 转换为秒
                val seconds = duration.toLong() / 1000.0
                durationSeconds = seconds
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return durationSeconds
    }

    /**
     * 获取媒体文件的时长（毫秒）
     *
     * @param filePath 文件路径
     * @return 时长（毫秒）
     */
    fun getDurationMillis(filePath: String): Long {
        // Uses the same -1 result as getDurationSeconds, but returns the raw millisecond value
        // without converting it.
        var durationMillis: Long = -1
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            retriever.release()
            if (duration != null) {
                durationMillis = duration.toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return durationMillis
    }
}
