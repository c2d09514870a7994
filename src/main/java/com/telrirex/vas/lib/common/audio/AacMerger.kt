/*
 * Concatenates the input files byte for byte, in list order, into one output file on the IO
 * dispatcher. The callback reports progress split evenly across the inputs, and -1 with a message
 * signals failure. The function returns true only when the output ends up non-empty. On any
 * exception it deletes the partial output.
 */
package com.telrirex.vas.lib.common.audio

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.withContext
import library.LogUtils
import kotlinx.coroutines.Dispatchers

object AacMerger {
    val tag = "aac"
    //将多个AAC文件合并到一个文件中
    //@return 是否合并成功
    suspend fun mergeAacFiles(
        listFiles: List<File>,
        outputFile: File,
        cb: (progress: Int, msg: String?) -> Unit
    ) = withContext(Dispatchers.IO) {
        // An empty list fails before the output file is opened, so no file is created.
        if (listFiles.isEmpty()) {
            cb(-1, "待合成文件为空")
            return@withContext false
        }

        return@withContext try {
            // 计算每个文件占总进度的比例
            val progressPerFile = 100.0 / listFiles.size
            // Opening the stream truncates any existing output, so earlier content is replaced.
            FileOutputStream(outputFile).use { outputStream ->
                listFiles.forEachIndexed { index, file ->
                    LogUtils.d(tag, "正在处理文件：${file.name}")
                    // 计算当前文件开始时的进度
                    val startProgress =
                        (index * progressPerFile).toInt().coerceIn(0, 100)
                    cb(startProgress, "正在合成第${index + 1}个文件...")
                    LogUtils.d(
                        tag,
                        "startProgress ${index + 1} ${file.name} $startProgress"
                    )

                    FileInputStream(file).use { inputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int

                        // 循环读取文件内容，直到文件末尾
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            // 将读取到的数据写入输出流
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }

                    // 计算当前文件结束时的进度
                    val endProgress =
                        ((index + 1) * progressPerFile).toInt().coerceIn(0, 100)
                    LogUtils.d(tag, "endProgress $endProgress")
                    cb(endProgress, "第${index + 1}个文件合成完成")
                }
            }

            // 确保输出文件不为空
            if (outputFile.length() == 0L) {
                cb(-1, "合成后的文件为空")
                return@withContext false
            }

            // 最后，确保所有文件合成完成后，进度反馈为100%
            cb(100, "AAC文件合成成功")

            true
        } catch (e: Exception) {
            // Any read or write failure, such as a missing input file, ends up here.
            cb(-1, "合成失败：${e.message}")
            // 出错时清理不完整的输出文件
            if (outputFile.exists()) outputFile.delete()
            return@withContext false
        }
    }

}
