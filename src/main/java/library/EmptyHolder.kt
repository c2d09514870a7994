/*
 * Declares a class with no members that implements the interface o50 with Any? as its type
 * argument.
 */
package library

class EmptyHolder : o50<Any?>
