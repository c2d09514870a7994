/*
 * Deletes stale files from audio-related folders. cleanAllDirOldFiles runs cleanDir in a
 * background coroutine, keeping 7 days in the audio folder and 180 in the cache folder.
 */
package com.telrirex.vas.lib.common.helper

import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.GlobalScope
import library.AudioPathConfig

object FileCleaner {
    fun cleanAllDirOldFiles(){
        GlobalScope.launchWithCatch({
            cleanDir(AudioPathConfig.AUDIO)
            cleanDir(AudioPathConfig.CIAS_CACHE,180)
        })
    }
    fun cleanDir(directoryPath:String,days:Int=7){
        val directory = File(directoryPath)
        // 检查目录是否存在
        if (!directory.exists() || !directory.isDirectory) {
            return
        }
        val calendar = Calendar.getInstance()
        // With days=7 the cutoff is seven days before now. Only plain files last modified before
        // it are removed, and a failed delete is ignored.
        calendar.add(Calendar.DAY_OF_YEAR, -days)
        val cutoffTime = calendar.timeInMillis
        val files = directory.listFiles() ?: return
        files.forEach { file ->
            // 仅删除文件，忽略子目录
            if (file.isFile && file.lastModified() < cutoffTime) {
                file.delete()
            }
        }
    }
}
