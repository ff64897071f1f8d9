/*
 * Stand-in for the ad SDK's ad-unit provider interface (in-house SDK, on no public registry); the
 * app implements it (com.jallenia.weather.ad.AdParamsProviderImpl). A Kotlin interface, so that
 * the Java implementation can reach the default bodies through DefaultImpls.
 */
package unnamed

interface AdParamsProvider {
    fun getPangolinId(): String
    fun getInterstitialAdId(): String
    fun getSplashAdId(): String
    fun getFeedAdId(): String
    fun getRewardAdId(): String
    fun getFullAdId(): String

    /** Minimum time between two splash ads, in ms. */
    fun getReSplashTimeLimit(): Long

    /** No separate draw-feed unit unless the app gives one. */
    fun getDrawFeedAdId(): String = ""
}
