/*
 * Rebuilds the weather line for one address from cache: it reads the JSON saved under its area id,
 * parses it with Gson and posts the daily list and forty-day trend on EventBus.
 */
package com.jallenia.weather.ui.weather.fragment

import android.text.TextUtils
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.event.SyncWeatherLineEvent
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/** 从缓存读取该地点的天气数据，并发送折线同步事件 */
internal fun syncWeatherLine(address: MyAddressBean.ItemAddressBean) {
    val weatherJson = CacheUtil.getSharedPreferences(address.areaId.toString())
    // A missing or empty cache entry ends here, so no event is posted.
    if (!TextUtils.isEmpty(weatherJson)) {
        val data = Gson().fromJson(
            weatherJson,
            HomeWeatherTotalData::class.java
        )
        // A null parse result is skipped as well, so an event goes out only for data that parsed.
        data?.let {
            EventBus.getDefault().post(
                SyncWeatherLineEvent(
                    it.weatherHomeBean.weatherDailyList,
                    it.fortyDayTrendBean
                )
            )
        }
    }
}
