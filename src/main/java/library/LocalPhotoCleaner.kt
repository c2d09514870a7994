package library

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrirex.vas.lib.camerax.model.PhotoItem
import java.io.File

/**
 * The photos taken on this device that are not uploaded yet (kept across restarts, so a failed
 * upload can be retried), and the removal of their local files.
 */
object LocalPhotoCleaner {
    private const val KEY = "local_photo_items"
    /**
     * Upload states: 1 is uploading and 2 is failed.
     */
    private const val UPLOADING = 1
    private const val FAILED = 2
    private val gson = Gson()

    /**
     * Every read-modify-write below holds this object's lock, so concurrent saves don't drop each
     * other's entries.
     */
    @Synchronized
    private fun all(): MutableList<PhotoItem> {
        val raw = SpUtils.getString(KEY, "")
        if (raw.isEmpty()) return mutableListOf()
        // The result is a fresh mutable list; edits reach storage only through store.
        return gson.fromJson(raw, object : TypeToken<MutableList<PhotoItem>>() {}.type)
    }

    @Synchronized
    private fun store(list: List<PhotoItem>) = SpUtils.put(KEY, gson.toJson(list))

    /** Adds [item], or replaces the stored photo with the same address. */
    @JvmStatic
    @Synchronized
    fun save(item: PhotoItem) {
        // isLocal is set on the caller's item too, not only on the stored copy.
        item.isLocal = true
        val list = all()
        // The URL is the identity: saving an existing URL replaces that entry.
        list.removeAll { it.url == item.url }
        list.add(item)
        store(list)
    }

    @JvmStatic fun saveLocalItem(item: PhotoItem) = save(item)
    @JvmStatic fun track(item: PhotoItem) = save(item)

    @JvmStatic
    @Synchronized
    fun remove(item: PhotoItem?) {
        item ?: return
        store(all().filter { it.url != item.url })
    }

    @JvmStatic fun deleteLocalItem(item: PhotoItem?) = remove(item)
    @JvmStatic fun onUploaded(item: PhotoItem?) = remove(item)

    /** Forgets [item] and deletes its files. */
    @JvmStatic
    fun clean(item: PhotoItem?) {
        item ?: return
        remove(item)
        // Both the photo and its frame file are deleted; a null path or a missing file is skipped.
        listOf(item.url, item.framePath).forEach { path -> if (path != null && File(path).isFile) File(path).delete() }
    }

    @JvmStatic
    @Synchronized
    fun onUploadFailed(item: PhotoItem?) {
        item ?: return
        // The item is kept with the failed state so it can be found and uploaded again.
        item.uploadStatus = FAILED
        save(item)
    }

    /** Uploads a stopped app left running count as failed, so they can be tried again. */
    @JvmStatic
    @Synchronized
    fun updateUploadStatus() {
        val list = all()
        list.filter { it.uploadStatus == UPLOADING }.forEach { it.uploadStatus = FAILED }
        store(list)
    }

    @JvmStatic fun refreshUploadStatus() = updateUploadStatus()

    /** The stored photos of an order's category; [withTemple] also gives the template photos. */
    @JvmStatic
    @Synchronized
    fun queryLocalPhotos(orderNo: String?, categoryCode: String?, withTemple: Boolean): MutableList<PhotoItem> =
        all().filter { it.orderNo == orderNo && it.categoryCode == categoryCode && (withTemple || !it.isTemple) }.toMutableList()

    /**
     * Template photos are left out. Null order or category matches only entries with null.
     */
    @JvmStatic
    fun getLocalPhotoItems(orderNo: String?, categoryCode: String?): MutableList<PhotoItem> =
        queryLocalPhotos(orderNo, categoryCode, false)

    /** Like [queryLocalPhotos], without the photo at [url]. */
    @JvmStatic
    fun queryOthers(orderNo: String?, categoryCode: String?, withTemple: Boolean, url: String?): MutableList<PhotoItem> =
        queryLocalPhotos(orderNo, categoryCode, withTemple).filter { it.url != url }.toMutableList()
}
