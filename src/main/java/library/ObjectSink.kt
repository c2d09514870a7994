/*
 * Declares ObjectSink, which implements o50 with Any as its type argument.
 */
package library

class ObjectSink : o50<Any>
