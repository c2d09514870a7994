/*
 * Declares SingletonHolder, a Kotlin object with no members of its own.
 */
package library

object SingletonHolder
