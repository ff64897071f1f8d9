/*
 * Stand-ins for the ad SDK's member and ad switches (in-house SDK, on no public registry). Each
 * name is one entry point the app calls; those that the app reads back keep the SDK's own flags
 * (AdSdkStore), the rest keep nothing. The stand-in shows no ad either way.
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

/** The SDK's own reward bookkeeping; the stand-in keeps none. */
object AdRewardState {
    fun markRewarded(rewarded: Boolean) = Unit
}

object AppSettings {
    fun setAdFree(adFree: Boolean) = AdSdkStore.set(AdSdkStore.AD_FREE, adFree)

    /** The stand-in shows no ad either way: nothing to switch. */
    fun setAdEnabled(enabled: Boolean) = Unit

    /** The SDK build's suffix shown after the app version; the stand-in has none. */
    fun getVersionSuffix(): String = ""
}

object UserSettings {
    /** Asks the SDK to fetch the ad switch again, e.g. after a purchase; the stand-in has none to fetch. */
    fun setNeedUpdateAdSwitch(need: Boolean) = Unit
}

class UserConfig private constructor() {
    /** What the app tells the SDK of its login; the stand-in does not use it. */
    var loginState = false

    companion object {
        @JvmStatic
        val instance = UserConfig()
    }
}
