package library

/**
 * Bodiless Collector of Any, relying entirely on the interface's default members.
 */
internal class NoOpObjectSubscriber : Collector<Any>
