/*
 * Declares an open subclass of AbstractBase that adds no members.
 */
package library

private open class EmptyBase : AbstractBase()
