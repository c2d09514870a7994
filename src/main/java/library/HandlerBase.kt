/*
 * Declared open so it can be subclassed; it adds nothing to AbstractHandler.
 */
package library

internal open class HandlerBase : AbstractHandler()
