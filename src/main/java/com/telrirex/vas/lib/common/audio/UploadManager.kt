/*
 * Uploads locally recorded audio tasks and then registers each upload with the server.
 * uploadPendingAudios reads pending tasks from AudioTaskStore and launches one coroutine per task
 * on AppScope. Each coroutine marks the task uploading, drops it if its file is gone, fills in
 * duration and end time, uploads the file as multipart, then saves the metadata with the returned
 * file id. On a successful save the local file and the task are removed; a failed save or any
 * thrown exception marks the task failed.
 */
package com.telrirex.vas.lib.common.audio

import com.telrirex.vas.lib.base.model.BaseResponseV2Model
import com.telrirex.vas.lib.base.model.BaseResponseV4Model
import com.telrirex.vas.lib.base.v3.ext.launchWithCatch
import com.telrirex.vas.lib.common.helper.AdvanceFileUtil
import com.telrirex.vas.lib.common.model.AudioResModel
import com.telrirex.vas.lib.common.model.AudioSaveReqModel
import com.telrirex.vas.lib.common.model.UploadAudioModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import library.AppScope
import library.AudioFileHelper
import library.AudioTaskStore
import library.DateUtils2
import library.LogUtils as DebugLogger
import library.ApiClient as NetworkManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 未完成音频任务
 */
object UploadManager {

    private val tag = "UploadManager"
    private val apiService = NetworkManager.getInstance().vasApiService

    fun uploadPendingAudios() {
        val audioList =
            AudioTaskStore.loadPending()
        DebugLogger.log(tag, "audioList size= ${audioList.size}")
        AdvanceFileUtil.uploadLog("audioList size= ${audioList.size}")
        // Each task gets its own coroutine, so uploads run concurrently and one task's exception
        // does not stop the others.
        audioList.forEach { task ->
            launchUpload(task)
        }
    }

    /**
     * 开始上传
     */
    private fun launchUpload(task: UploadAudioModel) {
        AppScope.scope.launchWithCatch({
            withContext(Dispatchers.IO) {
                // 上传中
                AudioTaskStore.updateStatus(task.id, "uploading")
                // A task with no path or no file on disk is removed rather than marked failed,
                // since there is nothing left to upload.
                if (task.audioPath == null || !File(task.audioPath).exists()) {
                    AudioTaskStore.remove(task)
                    return@withContext
                }
                // Duration is read from the file only when the stored value is zero or negative.
                if (task.duration <= 0.0) {
                    task.duration = AudioFileHelper.getDurationSeconds(task.audioPath)
                }
                // End time is createTime plus the file's length in milliseconds, e.g. 1_000_000 +
                // 30_000 gives 1_030_000 before formatting.
                val time: Long = AudioFileHelper.getDurationMillis(task.audioPath)
                /**
                 *  保存时间
                 *  任务开始/结束时间
                 */
                task.endTimeDes = DateUtils2.formatTime(task.createTime + time)
                // 上传音频
                val res = async { uploadAudioFile(task) }
                // Awaiting right away means the upload finishes before the save request is built.
                val resModel = res.await()
                // Upload success is code 0; any other code ends this coroutine without saving.
                if (resModel.code != 0) return@withContext
                // 存储音频
                task.audioFileId = resModel.data.fileId
                DebugLogger.log(tag, "fileId: ${resModel.data.fileId}")
                val saveRes = saveAudio(task)
                val log = "task= ${task.audioFileName}  ${task.endTimeDes} saveRes: ${saveRes.code}"
                DebugLogger.log(tag, log)
                AdvanceFileUtil.uploadLog(log)
                // Save success is code 200, unlike the upload response's 0.
                if (saveRes.code == 200) {
                    // 成功后删除本地文件
                    val f = File(task.audioPath)
                    if (f.exists()) f.delete()
                    AudioTaskStore.remove(task)
                } else {
                    AudioTaskStore.updateStatus(task.id, "failed")
                }
            }
        }, { e ->
            val catchLog = "file upload catch ${e.message}"
            DebugLogger.log(tag, catchLog)
            // Any exception from file access or either request lands here.
            AudioTaskStore.updateStatus(task.id, "failed")
        })
    }

    /**
     * 存储录音文件
     */
    private suspend fun saveAudio(task: UploadAudioModel): BaseResponseV4Model {
        // audioFileId must already hold the uploaded file's id.
        val reqBody = AudioSaveReqModel().apply {
            audioFileName = task.audioFileName
            audioFileId = task.audioFileId
            duration = task.duration
            taskNo = task.taskNo
            orderNo = task.orderNo
            startTime = task.startTimeDes
            endTime = task.endTimeDes
            uploadSource = "android"
        }
        return apiService.saveTaskAudio(reqBody)
    }

    /**
     * 上传录音文件
     */
    suspend fun uploadAudioFile(task: UploadAudioModel): BaseResponseV2Model<AudioResModel> {
        // Callers must pass a task whose audioPath is set and exists, as launchUpload checks
        // first.
        val file = File(task.audioPath)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart(
                "file", file.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), file)
            ).build()
        return apiService.uploadAudio(body)
    }
}
