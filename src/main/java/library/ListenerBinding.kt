/*
 * Open internal subclass of ListenerBindingBase that adds no members.
 */
package library

internal open class ListenerBinding : ListenerBindingBase()
