/*
 * Appends log lines to a per-day text file under the audio folder. uploadLog starts a background
 * coroutine that calls writeConcurrently, which builds the path from AudioPathConfig.BASE_PATH,
 * the sub folder and today's date, then appends the line while holding one shared lock, so
 * parallel callers don't interleave their writes.
 */
package com.telrirex.vas.lib.common.helper

import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import library.AudioPathConfig
import library.DateUtils2

object AdvanceFileUtil {
    private val lock = ReentrantLock()
    val audioDir = "/audio"


    fun uploadLog(content: String) {
        GlobalScope.launchWithCatch({
            writeConcurrently(audioDir, content)

        })
    }

    private suspend fun writeConcurrently(sub: String, content: String) {
        withContext(Dispatchers.Default) {
            val currentDate = DateUtils2.format(DateUtils2.now(), "yyyy-MM-dd")
            // Each day gets its own file, <BASE_PATH>/audio/yyyy-MM-dd.txt, so the first write of
            // a new day creates a new file.
            val filePath = "${AudioPathConfig.BASE_PATH}${sub}/${currentDate}.txt"
            lock.lock() // 对 写日志的动作 加锁，防止多线程的影响
            try {
                val newFile = File(filePath)
                newFile.parentFile?.mkdirs() // 确保父目录存在
                FileWriter(newFile, true).use { writer ->
                    writer.append(content + "\n")
                }
            } catch (e: IOException) {
                // The line is lost on an IO error, but finally still releases the lock.
                e.printStackTrace()
            } finally {
                lock.unlock()
            }
        }
    }

}
