/*
 * Abstract Runnable holding a mutable delay time and scheduler; the no-argument constructor uses
 * zero and SystemScheduler.
 */
package library

abstract class DelayedTask(
    @JvmField var delayTime: Long,
    @JvmField var scheduler: Schedulable
) : Runnable {

    constructor() : this(0,
        SystemScheduler
    ) {

    }
}
