/*
 * Internal open subclass of ChannelCore that adds no members of its own.
 */
package library

internal open class ChannelBase : ChannelCore() {

}
