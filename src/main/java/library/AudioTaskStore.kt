package library

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrirex.vas.lib.common.model.UploadAudioModel

/**
 * The recordings that still have to be uploaded, kept on the device until the upload succeeds.
 */
object AudioTaskStore {
    private const val KEY = "audio_upload_tasks"
    private val gson = Gson()
    /** The files handed out for upload in this run whose upload has not ended yet. */
    private val handedOut = mutableSetOf<String?>()

    @Synchronized
    private fun all(): MutableList<UploadAudioModel> {
        val raw = SpUtils.getString(KEY, "")
        if (raw.isEmpty()) return mutableListOf()
        // The whole list is one JSON string; every change reads, edits and rewrites all of it.
        return gson.fromJson(raw, object : TypeToken<MutableList<UploadAudioModel>>() {}.type)
    }

    @Synchronized
    private fun save(list: List<UploadAudioModel>) = SpUtils.put(KEY, gson.toJson(list))

    @Synchronized
    fun add(task: UploadAudioModel) {
        val list = all()
        // A new id is one above the highest stored, 1 for an empty list: ids 3 and 7 give 8.
        if (task.id == null) task.id = (list.maxOfOrNull { it.id ?: 0L } ?: 0L) + 1
        list.add(task)
        save(list)
    }

    /**
     * Tasks not uploaded yet, also those a stopped app left uploading or failed; a task is handed
     * out once, until its upload ends.
     */
    @Synchronized
    fun loadPending(): List<UploadAudioModel> =
        all().filter { it.uploadStatus != UploadAudioModel.UploadStatus.SUCCESS && handedOut.add(it.audioPath) }

    @Synchronized
    fun updateStatus(id: Long?, status: String) {
        val list = all()
        list.filter { it.id == id }.forEach {
            it.uploadStatus = status
            // UPLOADING keeps the file handed out; any other status frees it for the next
            // loadPending.
            if (status != UploadAudioModel.UploadStatus.UPLOADING) handedOut.remove(it.audioPath)
        }
        save(list)
    }

    @Synchronized
    fun remove(task: UploadAudioModel) {
        // Removes every stored task with that id.
        save(all().filter { it.id != task.id })
        handedOut.remove(task.audioPath)
    }
}
