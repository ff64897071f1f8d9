/*
 * Stand-in for the channel SDK's VasDolly provider (in-house SDK, on no public registry), which
 * reads the channel written into the signed APK. The app registers it with Koin as its
 * ChannelProvider; nothing in this build asks it for the channel, so it holds none.
 */
package com.pelsavel.android.channel.vasdolly

import android.content.Context
import unnamed.ChannelProvider

class VasdollyChannelProvider(context: Context) : ChannelProvider
