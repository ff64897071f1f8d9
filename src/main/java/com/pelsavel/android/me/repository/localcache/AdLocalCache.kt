package com.pelsavel.android.me.repository.localcache

import com.jallenia.base.util.MMKVUtil

/** What the ad module remembers on the device between runs. */
object AdLocalCache {
    fun setVipDialogShowed(showed: Boolean) {
        MMKVUtil.save("ad_vip_dialog_showed", showed)
    }

    fun isVipDialogShowed(): Boolean = MMKVUtil.get("ad_vip_dialog_showed", false) == true

    fun setSplashAdShowTime(timeMillis: Long) {
        MMKVUtil.save("ad_splash_show_time", timeMillis)
    }
}
