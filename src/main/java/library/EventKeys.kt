package library

/**
 * Keys of the events pages post to each other on LiveEventBus.
 */
object EventKeys {
    /** A Boolean true asks an open order detail to reload. */
    @JvmStatic
    fun refreshOrderDetail() = "refresh_order_detail"
}
