package com.jallenia.weather.util

import android.graphics.Color
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.jallenia.weather.R

/**
 * Maps the weather API's codes to Chinese texts, icons and colours.
 *
 * - `skycon` strings are the sky condition codes of the API (CLEAR_DAY, LIGHT_RAIN, …), plus
 *   SHOWER, THUNDER_SHOWER, HAIL, SLEET, FREEZING_RAIN, SNOW_SHOWER and SANDSTORM for the
 *   phenomena that have no code of their own there.
 * - numeric codes (`skyconNum`, `morningSkyconNum`, …) are the national weather phenomenon codes:
 *   0 晴, 1 多云, 2 阴, 3 阵雨, 4 雷阵雨 … 53 霾, 301 雨, 302 雪.
 * - wind codes are the national wind direction codes: 0 无持续风向, 1 东北风 … 8 北风, 9 旋转风.
 * - `aqiEnum` is the air quality level 1 优 … 6 严重污染.
 */
object WeatherStatusUtil {

    class ImageEntity(@DrawableRes val iconImageId: Int)

    private class Sky(val code: String, val desc: String, @DrawableRes val icon: Int)

    private val skies = listOf(
        Sky("CLEAR_DAY", "晴", R.drawable.ic_skycon_qing),
        Sky("CLEAR_NIGHT", "晴", R.drawable.ic_skycon_qing_night),
        Sky("PARTLY_CLOUDY_DAY", "多云", R.drawable.ic_skycon_duoyun),
        Sky("PARTLY_CLOUDY_NIGHT", "多云", R.drawable.ic_skycon_duoyun_night),
        Sky("CLOUDY", "阴", R.drawable.ic_skycon_yin),
        Sky("LIGHT_HAZE", "轻度雾霾", R.drawable.ic_skycon_mai),
        Sky("MODERATE_HAZE", "中度雾霾", R.drawable.ic_skycon_mai),
        Sky("HEAVY_HAZE", "重度雾霾", R.drawable.ic_skycon_mai),
        Sky("SHOWER", "阵雨", R.drawable.ic_skycon_zhenyu),
        Sky("THUNDER_SHOWER", "雷阵雨", R.drawable.ic_skycon_leizhenyu),
        Sky("HAIL", "冰雹", R.drawable.ic_skycon_bingbao),
        Sky("SLEET", "雨夹雪", R.drawable.ic_skycon_yujiaxue),
        Sky("LIGHT_RAIN", "小雨", R.drawable.ic_skycon_xiaoyu),
        Sky("MODERATE_RAIN", "中雨", R.drawable.ic_skycon_zhongyu),
        Sky("HEAVY_RAIN", "大雨", R.drawable.ic_skycon_dayu),
        Sky("STORM_RAIN", "暴雨", R.drawable.ic_skycon_baoyu),
        Sky("FREEZING_RAIN", "冻雨", R.drawable.ic_skycon_dongyu),
        Sky("FOG", "雾", R.drawable.ic_skycon_wu),
        Sky("SNOW_SHOWER", "阵雪", R.drawable.ic_skycon_xiaoxue),
        Sky("LIGHT_SNOW", "小雪", R.drawable.ic_skycon_xiaoxue),
        Sky("MODERATE_SNOW", "中雪", R.drawable.ic_skycon_zhongxue),
        Sky("HEAVY_SNOW", "大雪", R.drawable.ic_skycon_daxue),
        Sky("STORM_SNOW", "暴雪", R.drawable.ic_skycon_baoxue),
        Sky("DUST", "浮尘", R.drawable.ic_skycon_shachen),
        Sky("SAND", "扬沙", R.drawable.ic_skycon_shachen),
        Sky("SANDSTORM", "沙尘暴", R.drawable.ic_skycon_shachen),
        Sky("WIND", "大风", R.drawable.ic_skycon_dafeng)
    ).associateBy { it.code }

    /** National code → (description, skycon). */
    private val phenomena = mapOf(
        0 to ("晴" to "CLEAR_DAY"),
        1 to ("多云" to "PARTLY_CLOUDY_DAY"),
        2 to ("阴" to "CLOUDY"),
        3 to ("阵雨" to "SHOWER"),
        4 to ("雷阵雨" to "THUNDER_SHOWER"),
        5 to ("雷阵雨伴有冰雹" to "HAIL"),
        6 to ("雨夹雪" to "SLEET"),
        7 to ("小雨" to "LIGHT_RAIN"),
        8 to ("中雨" to "MODERATE_RAIN"),
        9 to ("大雨" to "HEAVY_RAIN"),
        10 to ("暴雨" to "STORM_RAIN"),
        11 to ("大暴雨" to "STORM_RAIN"),
        12 to ("特大暴雨" to "STORM_RAIN"),
        13 to ("阵雪" to "SNOW_SHOWER"),
        14 to ("小雪" to "LIGHT_SNOW"),
        15 to ("中雪" to "MODERATE_SNOW"),
        16 to ("大雪" to "HEAVY_SNOW"),
        17 to ("暴雪" to "STORM_SNOW"),
        18 to ("雾" to "FOG"),
        19 to ("冻雨" to "FREEZING_RAIN"),
        20 to ("沙尘暴" to "SANDSTORM"),
        21 to ("小到中雨" to "MODERATE_RAIN"),
        22 to ("中到大雨" to "HEAVY_RAIN"),
        23 to ("大到暴雨" to "STORM_RAIN"),
        24 to ("暴雨到大暴雨" to "STORM_RAIN"),
        25 to ("大暴雨到特大暴雨" to "STORM_RAIN"),
        26 to ("小到中雪" to "MODERATE_SNOW"),
        27 to ("中到大雪" to "HEAVY_SNOW"),
        28 to ("大到暴雪" to "STORM_SNOW"),
        29 to ("浮尘" to "DUST"),
        30 to ("扬沙" to "SAND"),
        31 to ("强沙尘暴" to "SANDSTORM"),
        32 to ("浓雾" to "FOG"),
        49 to ("强浓雾" to "FOG"),
        53 to ("霾" to "LIGHT_HAZE"),
        54 to ("中度霾" to "MODERATE_HAZE"),
        55 to ("重度霾" to "HEAVY_HAZE"),
        56 to ("严重霾" to "HEAVY_HAZE"),
        57 to ("大雾" to "FOG"),
        58 to ("特强浓雾" to "FOG"),
        301 to ("雨" to "MODERATE_RAIN"),
        302 to ("雪" to "MODERATE_SNOW")
    )

    /** Keywords of a free description, most specific first, with the skycon they stand for. */
    private val keywords = listOf(
        "冰雹" to "HAIL", "雷" to "THUNDER_SHOWER", "雨夹雪" to "SLEET", "冻雨" to "FREEZING_RAIN",
        "特大暴雨" to "STORM_RAIN", "大暴雨" to "STORM_RAIN", "暴雨" to "STORM_RAIN",
        "大雨" to "HEAVY_RAIN", "中雨" to "MODERATE_RAIN", "阵雨" to "SHOWER", "小雨" to "LIGHT_RAIN",
        "雨" to "MODERATE_RAIN", "暴雪" to "STORM_SNOW", "大雪" to "HEAVY_SNOW", "中雪" to "MODERATE_SNOW",
        "阵雪" to "SNOW_SHOWER", "小雪" to "LIGHT_SNOW", "雪" to "MODERATE_SNOW", "沙尘暴" to "SANDSTORM",
        "扬沙" to "SAND", "浮尘" to "DUST", "沙" to "SAND", "霾" to "LIGHT_HAZE", "雾" to "FOG",
        "阴" to "CLOUDY", "多云" to "PARTLY_CLOUDY_DAY", "晴" to "CLEAR_DAY", "风" to "WIND"
    )

    private val windDescs = arrayOf(
        "无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风", "旋转风"
    )

    private val airDescs = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")

    private val airColors = arrayOf("#00C853", "#FFC400", "#FF8F00", "#F4511E", "#8E24AA", "#7E0023")

    /**
     * Finds the sky of a skycon code, a numeric code given as text or a Chinese description
     * (first matching keyword, so "小雨转多云" gives 小雨).
     */
    private fun findSky(value: String?): Sky? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return null
        skies[text.uppercase()]?.let { return it }
        text.toIntOrNull()?.let { num -> return phenomena[num]?.let { skies[it.second] } }
        return keywords.firstOrNull { text.contains(it.first) }?.let { skies[it.second] }
    }

    // —— by skycon string ——

    /** The description of a skycon, e.g. "晴"; an unknown value is returned as given. */
    fun getWeatherByStatus(skycon: String?): String = findSky(skycon)?.desc ?: skycon.orEmpty()

    fun getImageEntity(skycon: String?): ImageEntity = ImageEntity(iconOf(findSky(skycon)))

    fun setIconImageByStatus(iv: ImageView?, skycon: String?) {
        iv?.setImageResource(iconOf(findSky(skycon)))
    }

    // —— by numeric code ——

    /** The national description of a code, e.g. 21 gives "小到中雨"; unknown codes give "--". */
    fun getWeatherDescByNum(num: Int): String = phenomena[num]?.first ?: "--"

    /** The skycon string of a numeric code, as stored in a city's `skycon`. */
    fun getWeatherStatusByNum(num: Int): String = phenomena[num]?.second ?: ""

    fun getImageEntityByNum(num: Int): ImageEntity = ImageEntity(getWeatherIconByNum(num))

    @DrawableRes
    fun getWeatherIconByNum(num: Int): Int = iconOf(skies[getWeatherStatusByNum(num)])

    /** Icon of the 15- and 40-day lists: the same icon set. */
    @DrawableRes
    fun getFortyImageByNum(num: Int): Int = getWeatherIconByNum(num)

    fun setIconImageByNum(iv: ImageView?, num: Int) {
        iv?.setImageResource(getWeatherIconByNum(num))
    }

    // —— by description ——

    /**
     * The short description of a day's weather text (a skycon, a code or a Chinese text), as the
     * 40-day chart labels it; an unknown text is returned as given.
     */
    fun getStringEntityByDesc(desc: String?): String = findSky(desc)?.desc ?: desc.orEmpty()

    /** The description shown under a city's icon; "--" when the city has no weather yet. */
    fun getStringEntityByDescNew(skycon: String?): String = findSky(skycon)?.desc ?: "--"

    // —— wind ——

    /** The wind direction of a national code; an unknown code gives an empty text. */
    fun getWindDescByNum(num: Int): String = windDescs.getOrNull(num) ?: ""

    // —— air quality ——

    fun getAirQualityDesc(aqiEnum: Int): String = airDescs.getOrNull(aqiEnum - 1) ?: "--"

    @DrawableRes
    fun getAirQualityCircleId(aqiEnum: Int): Int = when (aqiEnum) {
        1 -> R.drawable.ic_aqi_circle_1
        2 -> R.drawable.ic_aqi_circle_2
        3 -> R.drawable.ic_aqi_circle_3
        4 -> R.drawable.ic_aqi_circle_4
        5 -> R.drawable.ic_aqi_circle_5
        6 -> R.drawable.ic_aqi_circle_6
        else -> R.drawable.ic_aqi_circle_0
    }

    @DrawableRes
    fun getAirMiniCircleId(aqiEnum: Int): Int = when (aqiEnum) {
        1 -> R.drawable.ic_aqi_mini_circle_1
        2 -> R.drawable.ic_aqi_mini_circle_2
        3 -> R.drawable.ic_aqi_mini_circle_3
        4 -> R.drawable.ic_aqi_mini_circle_4
        5 -> R.drawable.ic_aqi_mini_circle_5
        6 -> R.drawable.ic_aqi_mini_circle_6
        else -> R.drawable.ic_aqi_mini_circle_0
    }

    /** Background of a short air quality label. */
    @DrawableRes
    fun getAirQualityMiniCircleId(aqiEnum: Int): Int = when (aqiEnum) {
        1 -> R.drawable.bg_aqi_level_1
        2 -> R.drawable.bg_aqi_level_2
        3 -> R.drawable.bg_aqi_level_3
        4 -> R.drawable.bg_aqi_level_4
        5 -> R.drawable.bg_aqi_level_5
        6 -> R.drawable.bg_aqi_level_6
        else -> R.drawable.bg_aqi_level_0
    }

    /** Colour resource behind an air quality text, for `setBackgroundResource`. */
    fun getDescBgColorId(aqiEnum: Int): Int = when (aqiEnum) {
        1 -> R.color.aqi_level_1_bg
        2 -> R.color.aqi_level_2_bg
        3 -> R.color.aqi_level_3_bg
        4 -> R.color.aqi_level_4_bg
        5 -> R.color.aqi_level_5_bg
        6 -> R.color.aqi_level_6_bg
        else -> R.color.aqi_level_0_bg
    }

    /** Text colour (a colour value, for `setTextColor`) of an air quality level. */
    @ColorInt
    fun getDescTextColorId(aqiEnum: Int): Int =
        Color.parseColor(airColors.getOrNull(aqiEnum - 1) ?: "#9E9E9E")

    @DrawableRes
    private fun iconOf(sky: Sky?): Int = sky?.icon ?: R.drawable.ic_skycon_unknown
}
