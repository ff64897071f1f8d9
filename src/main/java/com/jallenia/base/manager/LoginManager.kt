package com.jallenia.base.manager

import com.google.gson.Gson
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.TimeUtil

/**
 * The signed-in user and their membership, kept in CacheUtil so they survive restarts. Callers
 * use both the property and the call form of several members (isMember, isBindMobile, …), so each
 * has both; the properties carry other JVM names.
 */
object LoginManager {

    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_MEMBER_INFO = "member_info"
    private const val KEY_MEMBER_EXPERIENCE_TIME = "member_experience_time"

    private val gson = Gson()

    private var loginInfo: LoginInfoBean? = null
    private var loginInfoLoaded = false

    /** The signed-in user, tourist included; null before the first login. */
    @get:JvmName("userInfoProperty")
    val userInfo: LoginInfoBean?
        get() = getUserInfo()

    @Synchronized
    fun getUserInfo(): LoginInfoBean? {
        if (!loginInfoLoaded) {
            loginInfo = read(KEY_LOGIN_INFO, LoginInfoBean::class.java)
            loginInfoLoaded = true
        }
        return loginInfo
    }

    /** Stores the user a login answered with. A different user's membership is dropped. */
    @Synchronized
    fun setLoginInfo(info: LoginInfoBean) {
        val previousId = getUserInfo()?.id
        if (previousId != null && previousId != info.id) {
            memberInfo = null
        }
        loginInfo = info
        loginInfoLoaded = true
        CacheUtil.updateSharedPreferences(KEY_LOGIN_INFO, gson.toJson(info))
    }

    fun getToken(): String = getUserInfo()?.token.orEmpty()

    fun isLogin(): Boolean = getToken().isNotEmpty()

    @get:JvmName("isBindMobileProperty")
    val isBindMobile: Boolean
        get() = isBindMobile()

    fun isBindMobile(): Boolean = !getUserInfo()?.mobile.isNullOrEmpty()

    @get:JvmName("isBindWeChatProperty")
    val isBindWeChat: Boolean
        get() = isBindWeChat()

    fun isBindWeChat(): Boolean = !getUserInfo()?.openid.isNullOrEmpty()

    /** Whether the new-user red packet is still there to be opened. */
    fun isReceiveNewRedpacket(): Boolean = getUserInfo()?.receiveNewRedpacket == 1

    @Synchronized
    fun setReceiveNewRedpacket(receive: Boolean) {
        val info = getUserInfo() ?: return
        info.receiveNewRedpacket = if (receive) 1 else 0
        setLoginInfo(info)
    }

    // ---- membership ----

    private var memberInfoLoaded = false
    private var cachedMemberInfo: VipInfoBean? = null

    /** The membership last reported by getMemberInfo. */
    @get:JvmName("memberInfoProperty")
    @set:JvmName("memberInfoProperty")
    var memberInfo: VipInfoBean?
        @Synchronized get() {
            if (!memberInfoLoaded) {
                cachedMemberInfo = read(KEY_MEMBER_INFO, VipInfoBean::class.java)
                memberInfoLoaded = true
            }
            return cachedMemberInfo
        }
        @Synchronized set(value) {
            cachedMemberInfo = value
            memberInfoLoaded = true
            CacheUtil.updateSharedPreferences(KEY_MEMBER_INFO, if (value == null) "" else gson.toJson(value))
        }

    fun setMemberInfo(info: VipInfoBean) {
        memberInfo = info
    }

    /** End of the paid membership (milliseconds), 0 when there is none. */
    fun getMemberExpireTime(): Long = memberInfo?.memberExceedTime ?: 0L

    /** A paying member whose membership has not ended. */
    @get:JvmName("isPaymentMemberProperty")
    val isPaymentMember: Boolean
        get() = isPaymentMember()

    fun isPaymentMember(): Boolean {
        val info = memberInfo ?: return false
        if (info.isMember != 1) return false
        val expire = info.memberExceedTime ?: return true
        return expire > System.currentTimeMillis()
    }

    /**
     * When the free member trial (earned by watching a video) started; 0 when there is none. The
     * trial lasts until the end of that day.
     */
    var memberExperienceTime: Long
        get() = CacheUtil.getSharedPreferencesLong(KEY_MEMBER_EXPERIENCE_TIME)
        set(value) = CacheUtil.updateSharedPreferencesLong(KEY_MEMBER_EXPERIENCE_TIME, value)

    @get:JvmName("isTemporaryMemberProperty")
    val isTemporaryMember: Boolean
        get() = isTemporaryMember()

    fun isTemporaryMember(): Boolean {
        val start = memberExperienceTime
        return start > 0L && TimeUtil.isToday(start)
    }

    /** A paying member or on a trial. */
    @get:JvmName("isMemberProperty")
    val isMember: Boolean
        get() = isMember()

    fun isMember(): Boolean = isPaymentMember() || isTemporaryMember()

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = CacheUtil.getSharedPreferences(key)
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }
}
