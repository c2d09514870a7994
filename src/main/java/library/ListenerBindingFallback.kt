/*
 * Open internal subclass of ListenerBindingFallbackBase that adds no members.
 */
package library

internal open class ListenerBindingFallback : ListenerBindingFallbackBase()
