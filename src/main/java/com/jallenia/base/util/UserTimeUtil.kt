package com.jallenia.base.util

/**
 * How long the user has had the app. A first withdrawal is allowed once earnCustomerSeconds (from
 * the app config) have passed since the install time.
 */
object UserTimeUtil {

    private const val KEY_INSTALL_TIME = "user_install_time"
    private const val KEY_EARN_CUSTOMER_SECONDS = "earn_customer_seconds"

    /** Records the first start; later calls keep the first time. */
    fun setInstallTime() {
        if (CacheUtil.getSharedPreferencesLong(KEY_INSTALL_TIME) == 0L) {
            CacheUtil.updateSharedPreferencesLong(KEY_INSTALL_TIME, System.currentTimeMillis())
        }
    }

    fun setEarnCustomerSeconds(seconds: Long) {
        CacheUtil.updateSharedPreferencesLong(KEY_EARN_CUSTOMER_SECONDS, seconds)
    }

    fun canWithDraw(): Boolean = getLeftTime() <= 0L

    /** Milliseconds left before a withdrawal is allowed, 0 when it already is. */
    fun getLeftTime(): Long {
        val now = System.currentTimeMillis()
        val installTime = CacheUtil.getSharedPreferencesLong(KEY_INSTALL_TIME).takeIf { it > 0L } ?: now
        val waitMillis = CacheUtil.getSharedPreferencesLong(KEY_EARN_CUSTOMER_SECONDS) * 1000
        return (installTime + waitMillis - now).coerceAtLeast(0L)
    }
}
