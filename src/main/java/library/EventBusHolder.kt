package library

/**
 * Keys of the app's live events (see [ServiceResolver]).
 */
object EventBusHolder {
    /** An order list or detail should load again (posted when a push or an upload changes an order). */
    const val refreshKey = "refresh_order"

    /**
     * Both getters return the same key, for Java callers.
     */
    @JvmStatic fun getRefreshKey() = refreshKey
    @JvmStatic fun eventKey() = refreshKey
}
