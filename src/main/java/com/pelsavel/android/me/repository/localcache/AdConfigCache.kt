package com.pelsavel.android.me.repository.localcache

import com.jallenia.base.util.MMKVUtil

/** The ad module's view of the app's ad configuration. */
object AdConfigCache {
    /** The business id the server gave for this install (stored at start from getReportIp). */
    val businessId: String
        get() = MMKVUtil.get("businessId", "") as String
}
