/*
 * Chooses the main coroutine dispatcher once, when the object is first initialised, from the
 * MainDispatcherFactory implementations found. The system property
 * kotlinx.coroutines.fast.service.loader, true by default, picks FastServiceLoader over
 * java.util.ServiceLoader.
 */
package library

import java.util.ServiceLoader

internal object MainDispatcherLoader {
    private val fastServiceLoaderEnabled: Boolean = systemProp("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (fastServiceLoaderEnabled) {
                FastServiceLoader.loadMainDispatcherFactory()
            } else {
                ServiceLoader.load(
                    MainDispatcherFactory::class.java,
                    MainDispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }
            // The highest loadPriority wins and receives the full list; with no factories, a null
            // result, or any throwable, createMissingDispatcher supplies the dispatcher instead.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
