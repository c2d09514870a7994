package library

import org.json.JSONObject

/**
 * Values the H5 pages keep on the device (their local cache), each with the time it was saved and
 * how long it must be kept (milliseconds; 0 keeps it until removed).
 */
object LocalCache {
    private const val PREFIX = "h5_cache_"

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }

    @JvmStatic
    fun put(key: String, value: String, minSaveTime: Long, callback: Callback?) {
        // An empty key is refused with onFailure and nothing is written.
        if (key.isEmpty()) {
            callback?.onFailure()
            return
        }
        // A keep of 0 or less never expires.
        val entry = JSONObject().put("value", value).put("savedAt", System.currentTimeMillis()).put("keep", minSaveTime)
        SpUtils.put(PREFIX + key, entry.toString())
        callback?.onSuccess()
    }

    /** The value of [key], or "" when there is none or its time is up. */
    @JvmStatic
    fun get(key: String): String {
        val raw = SpUtils.getString(PREFIX + key, "")
        if (raw.isEmpty()) return ""
        val entry = JSONObject(raw)
        val keep = entry.optLong("keep")
        // For example, with keep 60000 saved at t, a read at t + 60001 finds the value expired.
        if (keep > 0 && System.currentTimeMillis() - entry.optLong("savedAt") > keep) {
            // An expired entry is removed on the read that finds it.
            SpUtils.put(PREFIX + key, null)
            return ""
        }
        return entry.optString("value")
    }

    @JvmStatic
    fun remove(key: String, callback: Callback?) {
        // Success is reported even when nothing was stored.
        SpUtils.put(PREFIX + key, null)
        callback?.onSuccess()
    }
}
