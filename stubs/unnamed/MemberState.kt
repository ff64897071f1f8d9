/*
 * Stand-ins for the ad SDK's member and ad switches (in-house SDK, on no public registry). Each
 * name is one entry point the app calls; all write the SDK's own flags (AdSdkStore), which the
 * SDK would read before showing an ad. The stand-in shows none either way.
 */
package unnamed

/** Analytics side: tags the user as member or not. */
object Tracker {
    fun setMember(isMember: Boolean) = AdSdkStore.set(AdSdkStore.MEMBER, isMember)
}

class MemberStatusStore private constructor() {
    fun setMember(isMember: Boolean) = AdSdkStore.set(AdSdkStore.MEMBER, isMember)

    companion object {
        @JvmStatic
        val instance = MemberStatusStore()
    }
}

object VipStatusUpdater {
    fun update(isVip: Boolean) = AdSdkStore.set(AdSdkStore.MEMBER, isVip)
}

class VipState private constructor() {
    var isVip: Boolean
        get() = AdSdkStore.get(AdSdkStore.MEMBER)
        set(value) = AdSdkStore.set(AdSdkStore.MEMBER, value)

    companion object {
        @JvmStatic
        val instance = VipState()
    }
}

/** Members and users who earned an ad-free period see no ads. */
class AdState private constructor() {
    fun isAdFree(): Boolean = AdSdkStore.get(AdSdkStore.MEMBER) || AdSdkStore.get(AdSdkStore.AD_FREE)

    companion object {
        @JvmStatic
        val instance = AdState()
    }
}

object AdRewardState {
    fun markRewarded(rewarded: Boolean) = AdSdkStore.set(AdSdkStore.REWARDED, rewarded)
}

object AppSettings {
    fun setAdFree(adFree: Boolean) = AdSdkStore.set(AdSdkStore.AD_FREE, adFree)

    fun setAdEnabled(enabled: Boolean) = AdSdkStore.set(AdSdkStore.AD_ENABLED_OFF, !enabled)

    /** The SDK build's suffix shown after the app version; the stand-in has none. */
    fun getVersionSuffix(): String = ""
}

object UserSettings {
    /** Asks the SDK to fetch the ad switch again, e.g. after a purchase. */
    fun setNeedUpdateAdSwitch(need: Boolean) = AdSdkStore.set(AdSdkStore.NEED_UPDATE_AD_SWITCH, need)
}

class UserConfig private constructor() {
    var loginState: Boolean
        get() = AdSdkStore.get(AdSdkStore.LOGIN)
        set(value) = AdSdkStore.set(AdSdkStore.LOGIN, value)

    companion object {
        @JvmStatic
        val instance = UserConfig()
    }
}
