/*
 * Stand-in for the ad SDK's app-identity provider interface (in-house SDK, on no public
 * registry); the app implements it (com.jallenia.weather.ad.AppInfoProviderImpl). The
 * "DataNexus" values come from the SDK's reporting service when the app gives none: the
 * stand-in has no such service, so they are empty. A Kotlin interface, so that the Java
 * implementation can reach the default bodies through DefaultImpls.
 */
package unnamed

interface AppInfoProvider {
    fun getAppClient(): String
    fun getProjectId(): String
    fun getAppName(): String
    fun getVersion(): String

    fun getAppSecretKeyFromDataNexus(): String = ""
    fun getChannelFromDataNexus(): String = ""
    fun getChannelIdFromDataNexus(): String = ""
    fun getUserActionSetIdFromDataNexus(): String = ""
}
