/*
 * Declares an open subclass of RangeChecker with no members.
 */
package library

internal open class RangeCheckerExt : RangeChecker()
