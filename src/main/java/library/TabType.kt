package library

/**
 * The kind of each tab of the home screen's bottom bar.
 */
object TabType {
    /**
     * Each tab has its own number, from 0 to 4.
     */
    @JvmStatic fun takeOrder() = 0
    @JvmStatic fun work() = 1
    @JvmStatic fun dispatch() = 2
    @JvmStatic fun msg() = 3
    @JvmStatic fun mine() = 4
}
