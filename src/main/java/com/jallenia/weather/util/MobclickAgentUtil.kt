package com.jallenia.weather.util

import com.jallenia.base.config.AppInfo
import com.jallenia.base.util.Utils
import com.umeng.analytics.MobclickAgent

object MobclickAgentUtil {

    /** Counts an analytics event, labelled with the install channel as the app's other events are. */
    fun onEvent(eventId: String) {
        MobclickAgent.onEvent(Utils.getApp(), eventId, AppInfo.channel)
    }
}
