package library

import java.io.File
import java.io.FileWriter

/**
 * Writes diagnostic text to a file on the device, appending or replacing it.
 */
object FileLogger {
    @JvmStatic
    fun write(path: String, content: String, append: Boolean) {
        // Any failure is logged and dropped, so callers never get an exception.
        try {
            val file = File(path)
            file.parentFile?.mkdirs()
            FileWriter(file, append).use { it.write(content) }
        } catch (e: Exception) {
            LogUtils.e("FileLogger", e.toString())
        }
    }
}
