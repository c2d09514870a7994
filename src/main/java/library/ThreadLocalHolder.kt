/*
 * Keeps one UseCountDispatcher per thread. get creates and stores one on first use, set replaces
 * it, and clear drops it so the next get creates a new one.
 */
package library

internal object ThreadLocalHolder {
    private val threadLocal = ThreadLocal<UseCountDispatcher?>()

    fun get(): UseCountDispatcher {
        var dispatcher = threadLocal.get()
        if (dispatcher == null) {
            dispatcher = createUseCountDispatcher()
            threadLocal.set(dispatcher)
        }
        return dispatcher
    }

    fun clear() {
        threadLocal.set(null)
    }

    fun set(dispatcher: UseCountDispatcher) {
        threadLocal.set(dispatcher)
    }
}
