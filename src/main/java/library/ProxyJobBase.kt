/*
 * Declares ProxyJobBase, an open internal subclass of HandlerBase adding no members.
 */
package library

internal open class ProxyJobBase : HandlerBase()
