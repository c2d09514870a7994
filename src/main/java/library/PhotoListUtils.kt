package library

import com.telrirex.vas.lib.camerax.model.PhotoItem

/**
 * Removes a photo from a list by its address, so a copy of the same photo is removed too.
 */
object PhotoListUtils {
    @JvmStatic
    fun remove(list: MutableList<PhotoItem>?, item: PhotoItem?) {
        if (list == null || item == null) return
        // Matches the same object, or an equal non-null url. Two items without a url match only if
        // they are the same object.
        list.removeAll { it === item || (it.url != null && it.url == item.url) }
    }

    @JvmStatic
    fun removeItem(list: MutableList<PhotoItem>?, item: PhotoItem?) = remove(list, item)
}
