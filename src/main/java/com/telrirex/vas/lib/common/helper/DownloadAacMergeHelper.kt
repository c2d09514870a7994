/*
 * Downloads a task's AAC segments into the audio directory, merges them into one file and reports
 * the result through a callback. startDownload returns an existing non-empty merged file at once.
 * It shows a dialog instead of starting a second download for the same taskNo_keyPart key, and
 * otherwise downloads every URL as a numbered segment. Once all downloads succeed,
 * mergeDownloadedFiles orders the segments by number, merges them on a coroutine and deletes them
 * after a successful merge. pendingTasks is the shared state; a key leaves it as soon as
 * downloading ends, before the merge completes.
 */
package com.telrirex.vas.lib.common.helper

import android.content.Context
import com.telrirex.vas.lib.base.v3.ext.launchWithCatchDefaults
import com.telrirex.vas.lib.common.audio.AacMerger
import com.telrirex.vas.lib.common.audio.FileDownloadManager
import com.telrirex.vas.lib.common.model.AudioSaveModel
import com.telrirex.vas.lib.module.v2.home.view.BaseDialogWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.AudioPathConfig
import kotlinx.coroutines.GlobalScope
import library.LogUtils
import library.ToastUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object DownloadAacMergeHelper {
    val TAG = "aac"

    // Keys of downloads that are still running
    private val pendingTasks = ConcurrentHashMap<String, Boolean>()

    fun interface Callback {
        fun onFinished(mergedFile: File?)
    }

    private fun sampleTaskNoTipWindow(context: Context) {
        BaseDialogWindow.create(context)
            .setContent("录音文件后台下载中，请耐心等待...")
            .setRightButton("好的") {}
            .hideLeftButton().build().showPopupWindow()
    }

    /**
     * The extension check ignores case, but the label may appear anywhere in the name. With the
     * prefix "T_1.0_", the merged "T_1.0.aac" is not matched because it lacks the trailing
     * underscore.
     */
    private fun isMatchingAacFile(label: String, file: File): Boolean {
        return file.extension.equals("aac", true) && file.name.contains(label)
    }

    private fun mergeDownloadedFiles(taskNo: String, keyPart: Double, callback: Callback) {
        // The Double is formatted by the string template, so taskNo "T" with keyPart 1.0 gives
        // "T_1.0".
        val label = "${taskNo}_${keyPart}"
        val filePrefix = "${label}_"
        GlobalScope.launchWithCatchDefaults({
            val downloadDir = File(AudioPathConfig.audioDir)
            val filesToMerge = if (downloadDir.exists() && downloadDir.isDirectory) {
                // A null from listFiles becomes an empty list. Numeric sorting puts _2 before _10,
                // where name order would not.
                downloadDir.listFiles { file -> isMatchingAacFile(filePrefix, file) }?.sortedWith(FileIndexComparator(filePrefix))?.map { File(it.absolutePath) } ?: listOf()
            } else {
                listOf()
            }

            if (filesToMerge.isEmpty()) {
                LogUtils.d(TAG, "未找到下载的AAC文件")
                // Every result of the merge path is delivered on the main dispatcher.
                withContext(Dispatchers.Main, { callback.onFinished(null) })
                return@launchWithCatchDefaults
            }

            // The directory string is concatenated without a separator, so it has to end with one;
            // startDownload builds the same path.
            val outputFile = File(AudioPathConfig.audioDir + label + ".aac")
            AudioPathConfig.createDir(AudioPathConfig.audioDir)

            // The listener only logs: msg when progress is -1, otherwise the progress value.
            val mergeSuccess = AacMerger.mergeAacFiles(filesToMerge, outputFile) { progress, msg ->
                if (progress == -1) {
                    LogUtils.d(TAG, "msg:$msg")
                } else {
                    LogUtils.d(TAG, "progress:$progress")
                }
            }

            // Success needs both the merger's result and a non-empty output file.
            if (mergeSuccess && outputFile.exists() && outputFile.length() > 0) {
                LogUtils.d(TAG, "文件合成成功")
                withContext(Dispatchers.Main, { callback.onFinished(outputFile) })
            } else {
                LogUtils.d(TAG, "文件合成失败")
                withContext(Dispatchers.Main, { callback.onFinished(null) })
                return@launchWithCatchDefaults
            }

            // Segments are deleted only after a successful merge; on failure they stay on disk.
            filesToMerge.forEach { file ->
                if (file.exists()) {
                    file.delete()
                    LogUtils.d(TAG, "删除临时文件: ${file.name}")
                }
            }
        }, { e ->
            LogUtils.d(TAG, "合成异常：${e.message}")
            withContext(Dispatchers.Main, { callback.onFinished(null) })
        })
    }

    fun startDownload(
        context: Context,
        taskNo: String,
        keyPart: Double,
        audioModelList: List<AudioSaveModel>,
        callback: Callback
    ) {
        val unique = "${taskNo}_${keyPart}"
        LogUtils.d(TAG, "start $unique")

        // This early result is delivered synchronously on the caller's thread, not through the
        // main dispatcher.
        val targetFile = File("${AudioPathConfig.audioDir}$unique.aac")
        if (targetFile.exists() && targetFile.isFile && targetFile.length() > 0) {
            LogUtils.d(TAG, "目标文件已存在，直接返回：${targetFile.absolutePath}")
            callback.onFinished(targetFile)
            return
        }

        // A duplicate request only shows the dialog; its callback is never invoked.
        if (pendingTasks.containsKey(unique)) {
            sampleTaskNoTipWindow(context)
            return
        }

        pendingTasks[unique] = true
        ToastUtils.show("录音文件后台下载中，请耐心等待...")

        // Segment names are 1-based, so three models give T_1.0_1.aac to T_1.0_3.aac, matching the
        // prefix the merge searches for.
        val pairs = audioModelList.mapIndexed { i, audioSaveModel ->
            audioSaveModel.audioFileUrl to "${taskNo}_${keyPart}_${i + 1}.aac"
        }

        GlobalScope.launchWithCatchDefaults {
            FileDownloadManager.downloadFiles(
                pairs,
                AudioPathConfig.audioDir,
                { success, total, remaining -> },
                { all, failedUrls ->
                    if (all) {
                        LogUtils.d(TAG, "文件下载完成")
                        mergeDownloadedFiles(taskNo, keyPart, callback)
                        pendingTasks.remove(unique)
                    } else if (failedUrls.isNotEmpty()) {
                        LogUtils.d(TAG, "部分文件下载失败 $failedUrls")
                        pendingTasks.remove(unique)
                        callback.onFinished(null)
                    }
                }
            )
        }
    }

    /**
     * The prefix and ".aac" are stripped and the rest is parsed, so "T_1.0_12.aac" sorts as 12.
     * Names that do not parse count as 0 and sort first.
     */
    private class FileIndexComparator(private val prefix: String) : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            val a = o1.name.replace(prefix, "").replace(".aac", "").toIntOrNull() ?: 0
            val b = o2.name.replace(prefix, "").replace(".aac", "").toIntOrNull() ?: 0
            return a.compareTo(b)
        }
    }
}
