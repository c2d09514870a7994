/*
 * Specializes LockFreeQueue for DelayedTask elements and always passes false to its constructor.
 */
package library

public class BooleanFlagTask() : LockFreeQueue<DelayedTask>(false)
