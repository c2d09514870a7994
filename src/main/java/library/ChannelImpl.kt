/*
 * Internal open subclass of ChannelBase that adds nothing beyond its parent.
 */
package library

internal open class ChannelImpl : ChannelBase() {

}
