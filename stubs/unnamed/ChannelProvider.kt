/*
 * Stand-in for the channel SDK's provider interface (in-house SDK, on no public registry): tells
 * the ad SDK which distribution channel this install came from.
 */
package unnamed

interface ChannelProvider {
    fun getChannel(): String
}
