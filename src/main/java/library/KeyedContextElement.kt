package library

import kotlin.coroutines.CoroutineContext

/**
 * Base class for a [CoroutineContext.Element] identified by the given [key].
 */
public abstract class KeyedContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
