/*
 * Declares LongSerializer as a Continuation2 of Long, with no body of its own.
 */
package library

class LongSerializer : Continuation2<Long>
