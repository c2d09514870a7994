/*
 * Declares an empty class with no members, state or behavior.
 */
package library

class EmptyHolder4
