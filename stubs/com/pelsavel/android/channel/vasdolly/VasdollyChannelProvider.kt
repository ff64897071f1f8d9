/*
 * Stand-in for the channel SDK's VasDolly provider (in-house SDK, on no public registry), which
 * reads the channel written into the signed APK. The stand-in has no such APK; its channel comes
 * from a setting:
 *   1. the Java system property "vasdolly.channel", if set;
 *   2. else the app's own channel, the Koin property "channel" (assets/project.properties);
 *   3. else "" (no channel).
 */
package com.pelsavel.android.channel.vasdolly

import android.content.Context
import org.koin.core.context.GlobalContext
import unnamed.ChannelProvider

class VasdollyChannelProvider(private val context: Context) : ChannelProvider {
    override fun getChannel(): String =
        System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: GlobalContext.getOrNull()?.getProperty<String>("channel")
            ?: ""

    companion object {
        const val PROPERTY = "vasdolly.channel"
    }
}
