/*
 * Class that only implements Continuation2 with type argument Long and adds no members.
 */
package library

public class LongValueHolder() : Continuation2<Long>
