/*
 * Declares a channel's sending side: suspending send and close with an optional cause.
 */
package library

public interface ChannelSender<in E> {
    public suspend fun send(element: E)
    public fun close(cause: Throwable? = null): Boolean
}
