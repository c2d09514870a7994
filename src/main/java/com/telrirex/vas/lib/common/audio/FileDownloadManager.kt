package com.telrirex.vas.lib.common.audio

import library.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads files one after another into a folder: each (url, file name) pair; [onProgress] hears
 * the count so far, [onComplete] whether all arrived and the addresses that failed.
 */
object FileDownloadManager {
    private val client by lazy { OkHttpClient() }

    suspend fun downloadFiles(
        files: List<Pair<String?, String>>,
        dir: String,
        onProgress: (success: Int, total: Int, remaining: Int) -> Unit,
        onComplete: (all: Boolean, failedUrls: List<String?>) -> Unit
    ) = withContext(Dispatchers.IO) {
        File(dir).mkdirs()
        val failed = mutableListOf<String?>()
        var success = 0
        files.forEachIndexed { i, (url, name) ->
            try {
                client.newCall(Request.Builder().url(url!!).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP " + response.code())
                    File(dir, name).outputStream().use { out -> body.byteStream().copyTo(out) }
                }
                success++
            } catch (e: Exception) {
                LogUtils.e("FileDownloadManager", "$url: $e")
                failed.add(url)
            }
            onProgress(success, files.size, files.size - i - 1)
        }
        onComplete(failed.isEmpty(), failed)
    }
}
