/*
 * Loads and caches the home feed of one city, and serves the single requests that other pages
 * make. loadWeather stores the city and starts six requests at once, and the home weather alone
 * decides the outcome. On success, showFeed builds, caches, timestamps and posts the feed;
 * otherwise loadFailed gets a message. cachedWeather reads that cache back, and shouldAutoRefresh
 * compares lastLoadTime with the chosen gap.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.FortyWeatherBean
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TodaySunBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.google.gson.JsonParseException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 单个城市天气页 viewModel：首页信息流（实况、24小时、15天、空气、生活指数、日出日落、40天趋势、今日详情）
 * 以及各页面单独使用的请求。The city last asked for is kept in [cityName], [cityCode], [lon], [lat].
 */
class NewWeatherViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * cityName changes only in loadWeather. The other three change through setCity, which
     * loadWeather, getHomeWeatherInfo and getHearWeather call.
     */
    var cityName = ""
    var cityCode = 0
    var lon = ""
    var lat = ""

    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean?>()
    val mCurrentWeatherData = MutableLiveData<WeatherCurrentDetailBean>()
    val lifeDetailData = MutableLiveData<LifeIndexDetailBean>()
    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean?>()
    val mDailyDetailData = MutableLiveData<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>()
    val mFortyWeatherData = MutableLiveData<FortyWeatherBean>()

    /** The feed of the city; [weatherDetailData] is today's detail that goes with it. */
    val totalWeatherData = MutableLiveData<HomeWeatherTotalData>()
    val weatherDetailData = MutableLiveData<WeatherDailyBeanV2.ItemWeatherDailyBeanV2?>()

    /** Why the feed could not be loaded (the home weather request failed). */
    val loadFailed = MutableLiveData<String>()

    /** When the feed was last loaded (ms), 0 before the first success. */
    var lastLoadTime = 0L
        private set

    private fun setCity(cityCode: Int, lon: String, lat: String) {
        this.cityCode = cityCode
        this.lon = lon
        this.lat = lat
    }

    /**
     * Builds a new map from the fields on each call, so it carries whichever city setCity stored
     * last.
     */
    private fun cityParams() = hashMapOf(
        "cityId" to cityCode.toString(),
        "lon" to lon,
        "lat" to lat
    )

    /**
     * 加载城市首页信息流。The home weather is required; the other parts are left empty when their
     * request fails. A success is cached as JSON under the city's areaId.
     */
    fun loadWeather(place: MyAddressBean.ItemAddressBean) {
        cityName = place.areaName
        setCity(place.areaId, place.lon, place.lat)
        launch({
            // All six requests start before any await, so the wait lasts about as long as the
            // slowest one. An exception in any of them cancels the rest and leaves this scope.
            coroutineScope {
                val home = async { loadHomeWeatherInfo(cityParams()) }
                val detail = async { fetchRealTimeInfo(cityCode.toString(), lon, lat) }
                val sun = async { loadTodaySun(cityParams()) }
                val life = async { fetchLifeIndexDetail(cityCode.toString(), lon, lat, "dressing") }
                val forty = async { execute { fortyDayTrendRequest(cityParams()) } }
                // index 1 of the home list is today
                val today = async { requestDailyWeatherDetail(cityCode.toString(), lon, lat, 1) }
                Feed(home.await(), detail.await(), sun.await(), life.await(), forty.await(), today.await())
            }
        }, { feed ->
            val home = feed.home
            // Example: if home fails while every other request succeeds, nothing is shown or
            // cached and only loadFailed changes.
            if (home is Result.Success) {
                showFeed(place, home.data, feed)
            } else {
                // A Failure with an empty message, or any other non-success result, gives
                // NETWORK_ERROR.
                loadFailed.value = home.errorText()
            }
        }, {
            loadFailed.value = NETWORK_ERROR
        })
    }

    private fun showFeed(place: MyAddressBean.ItemAddressBean, home: WeatherHomeBean, feed: Feed) {
        // airQuality falls back to an empty bean rather than null, unlike the other optional
        // parts.
        val total = HomeWeatherTotalData(
            selectPlace = place,
            weatherHomeBean = home,
            airQuality = feed.detail.dataOrNull() ?: WeatherCurrentDetailBean(),
            sunnyBean = feed.sun.dataOrNull(),
            lifeIndexDetail = feed.life.dataOrNull(),
            fortyDayTrendBean = feed.forty.dataOrNull()
        )
        // Keyed by the area id as text (for example, 101 becomes "101"), which is the key
        // cachedWeather reads. The cache is written before anything is posted.
        CacheUtil.updateSharedPreferences(place.areaId.toString(), gson.toJson(total))
        // Only a success sets the time, so if every load so far has failed, shouldAutoRefresh
        // keeps returning true.
        lastLoadTime = System.currentTimeMillis()
        // This is set before totalWeatherData, and setValue delivers at once, so an observer of
        // the feed already sees the matching day here, or null if that request failed.
        weatherDetailData.value = feed.today.dataOrNull()
        totalWeatherData.value = total
    }

    private class Feed(
        val home: Result<WeatherHomeBean>,
        val detail: Result<WeatherCurrentDetailBean>,
        val sun: Result<TodaySunBean>,
        val life: Result<LifeIndexDetailBean>,
        val forty: Result<FortyDayTrendBean>,
        val today: Result<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>
    )

    /** The feed cached for a city, or null when there is none (or it can't be read). */
    fun cachedWeather(areaId: Int): HomeWeatherTotalData? {
        /**
         * No cached value, whether null or empty, gives null without parsing.
         */
        val json = CacheUtil.getSharedPreferences(areaId.toString())
        if (json.isNullOrEmpty()) return null
        /**
         * Malformed JSON throws JsonParseException or a subclass such as JsonSyntaxException,
         * which gives null.
         */
        return try {
            gson.fromJson(json, HomeWeatherTotalData::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    /**
     * Whether the feed is due again: never loaded, or older than the refresh interval the user
     * chose ("x_refresh_gap", ms; none chosen means no automatic refresh).
     */
    fun shouldAutoRefresh(now: Long = System.currentTimeMillis()): Boolean {
        // Zero means no success yet, so the first call always asks for a load.
        if (lastLoadTime == 0L) return true
        val gap = CacheUtil.getSharedPreferencesLong("x_refresh_gap")
        // Example: with a gap of 600000 (ten minutes), a last load at 1000000 and now at 1600000,
        // 600000 >= 600000, so the result is true. A gap of 0 or less always gives false.
        return gap > 0 && now - lastLoadTime >= gap
    }

    fun getHomeWeatherInfo(cityCode: Int, lon: String, lat: String) {
        // Also moves the stored city, so later cityParams calls use these values.
        setCity(cityCode, lon, lat)
        launch({ loadHomeWeatherInfo(cityParams()) }, {
            if (it is Result.Success) mHomeWeatherLiveData.value = it.data
        })
    }

    fun getRealTimeInfo(cityId: String, lon: String, lat: String) {
        launch({ fetchRealTimeInfo(cityId, lon, lat) }, {
            if (it is Result.Success) mCurrentWeatherData.value = it.data
        })
    }

    fun lifeIndexDetail(cityId: String, lon: String, lat: String, lifeIndexType: String) {
        launch({ fetchLifeIndexDetail(cityId, lon, lat, lifeIndexType) }, {
            if (it is Result.Success) lifeDetailData.value = it.data
        })
    }

    fun getHearWeather(cityCode: Int, lon: String, lat: String) {
        setCity(cityCode, lon, lat)
        // Qualified to reach the top-level function; the bare name would mean this member, which
        // has the same parameters.
        launch({ execute { com.jallenia.weather.ui.weather.viewmodel.getHearWeather(cityCode, lon, lat) } }, {
            if (it is Result.Success) mListenerWeatherBeanLiveData.value = it.data
        })
    }

    /** index counts the home list's days: 0 is yesterday, 1 today. */
    fun getDailyWeatherDetail(cityId: String, lon: String, lat: String, index: Int) {
        launch({ requestDailyWeatherDetail(cityId, lon, lat, index) }, {
            if (it is Result.Success) mDailyDetailData.value = it.data
        })
    }

    fun getFortyWeather(cityId: String, lon: String, lat: String) {
        val params = hashMapOf("cityId" to cityId, "lon" to lon, "lat" to lat)
        launch({ execute { requestFortyWeather(params) } }, {
            if (it is Result.Success) mFortyWeatherData.value = it.data
        })
    }

    //翻倍领取金币
    fun doublePoint(secret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        // onSuccess runs only on a success; a failure is dropped without any callback.
        launch({ requestDoublePoint(secret) }, {
            if (it is Result.Success) onSuccess(it.data)
        })
    }

    companion object {
        const val NETWORK_ERROR = "网络异常，请稍后重试"

        private fun <T> Result<T>.dataOrNull(): T? = (this as? Result.Success)?.data

        /**
         * Example: a Failure with errorMsg "" gives NETWORK_ERROR, while one with a message gives
         * that message.
         */
        private fun Result<*>.errorText(): String = when (this) {
            is Result.Failure -> errorMsg.ifEmpty { NETWORK_ERROR }
            else -> NETWORK_ERROR
        }
    }
}
