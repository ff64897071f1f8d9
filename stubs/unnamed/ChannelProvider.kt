/*
 * Stand-in for the channel SDK's provider interface (in-house SDK, on no public registry): the
 * type under which the app registers its channel provider with Koin. Nothing in this build asks
 * a provider for the channel, so the stand-in declares no member.
 */
package unnamed

interface ChannelProvider
