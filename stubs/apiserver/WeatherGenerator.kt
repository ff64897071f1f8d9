// Stands in for the app's backend HTTP API, which can't be had: its weather. No package can
// compute real weather, so each place's values are derived from the place (city id, longitude,
// latitude) and the date: a climate from latitude, altitude and season, day-to-day changes from
// smooth noise seeded by the place, and sunrise/sunset from the sun's position. The same place and
// time always give the same weather; other places and days give other weather.
package apiserver

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan

/** Where weather is asked for: a city id (national area code, 0 if none) and its coordinates. */
internal class Spot(val cityId: Int, val lat: Double, val lon: Double, val elevationKm: Double) {
    val seed: Long = if (cityId != 0) cityId.toLong() * 7919L
    else ((lat * 10).roundToInt() * 100_003L + (lon * 10).roundToInt())
}

/** One day of a place's weather. Codes are the national weather codes (0 晴, 1 多云, 2 阴, 7 小雨 …). */
internal class DayWeather(
    val date: LocalDate,
    val max: Int,
    val min: Int,
    val dayCode: Int,
    val nightCode: Int,
    /** National wind direction code 1 (东北风) … 8 (北风). */
    val windDirection: Int,
    val windMin: Int,
    val windMax: Int,
    /** Relative humidity in percent. */
    val humidity: Int,
    val aqi: Int,
    /** Sea-level-adjusted station pressure in hPa. */
    val pressure: Int,
    /** Visibility in km. */
    val visibility: Int,
    /** Ultraviolet level 0 (最弱) … 4 (很强). */
    val uvLevel: Int,
    /** Precipitation in mm; 0 on a dry day. */
    val precipitation: Double,
    val sunrise: LocalTime,
    val sunset: LocalTime
) {
    val rainy: Boolean get() = precipitation > 0.0
}

/** The conditions at one moment. */
internal class Moment(
    val time: LocalDateTime,
    val temperature: Int,
    val code: Int,
    val skycon: String,
    val humidity: Int,
    val windLevel: Int,
    val aqi: Int,
    val apparentTemperature: Int
)

internal object WeatherGenerator {

    /** Province (first two digits of an area code): name, latitude, longitude, typical altitude in km. */
    private class Province(val name: String, val lat: Double, val lon: Double, val elevationKm: Double)

    private val provinces = mapOf(
        11 to Province("北京", 39.90, 116.40, 0.05), 12 to Province("天津", 39.08, 117.20, 0.01),
        13 to Province("河北", 38.04, 114.51, 0.1), 14 to Province("山西", 37.87, 112.55, 0.8),
        15 to Province("内蒙古", 40.84, 111.75, 1.0), 21 to Province("辽宁", 41.80, 123.43, 0.05),
        22 to Province("吉林", 43.82, 125.32, 0.2), 23 to Province("黑龙江", 45.80, 126.53, 0.15),
        31 to Province("上海", 31.23, 121.47, 0.0), 32 to Province("江苏", 32.06, 118.80, 0.01),
        33 to Province("浙江", 30.27, 120.16, 0.01), 34 to Province("安徽", 31.82, 117.23, 0.03),
        35 to Province("福建", 26.07, 119.30, 0.01), 36 to Province("江西", 28.68, 115.86, 0.05),
        37 to Province("山东", 36.65, 117.12, 0.05), 41 to Province("河南", 34.75, 113.63, 0.1),
        42 to Province("湖北", 30.59, 114.31, 0.03), 43 to Province("湖南", 28.23, 112.94, 0.05),
        44 to Province("广东", 23.13, 113.26, 0.01), 45 to Province("广西", 22.82, 108.32, 0.08),
        46 to Province("海南", 20.04, 110.20, 0.01), 50 to Province("重庆", 29.56, 106.55, 0.25),
        51 to Province("四川", 30.57, 104.07, 0.5), 52 to Province("贵州", 26.65, 106.63, 1.1),
        53 to Province("云南", 25.04, 102.71, 1.9), 54 to Province("西藏", 29.65, 91.12, 3.65),
        61 to Province("陕西", 34.34, 108.94, 0.4), 62 to Province("甘肃", 36.06, 103.83, 1.5),
        63 to Province("青海", 36.62, 101.78, 2.3), 64 to Province("宁夏", 38.49, 106.23, 1.1),
        65 to Province("新疆", 43.83, 87.62, 0.8), 71 to Province("台湾", 25.03, 121.57, 0.01),
        81 to Province("香港", 22.32, 114.17, 0.01), 82 to Province("澳门", 22.20, 113.54, 0.01)
    )

    class MajorCity(val id: Int, val name: String, val lat: Double, val lon: Double)

    /** Major cities (the rankings' cities, and the names of bare city ids). */
    val majorCities = listOf(
        MajorCity(110000, "北京", 39.90, 116.40), MajorCity(310000, "上海", 31.23, 121.47),
        MajorCity(440100, "广州", 23.13, 113.26), MajorCity(440300, "深圳", 22.54, 114.06),
        MajorCity(330100, "杭州", 30.27, 120.16), MajorCity(510100, "成都", 30.57, 104.07),
        MajorCity(500000, "重庆", 29.56, 106.55), MajorCity(420100, "武汉", 30.59, 114.31),
        MajorCity(610100, "西安", 34.34, 108.94), MajorCity(320100, "南京", 32.06, 118.80),
        MajorCity(120000, "天津", 39.08, 117.20), MajorCity(230100, "哈尔滨", 45.80, 126.53),
        MajorCity(210100, "沈阳", 41.80, 123.43), MajorCity(430100, "长沙", 28.23, 112.94),
        MajorCity(530100, "昆明", 25.04, 102.71), MajorCity(540100, "拉萨", 29.65, 91.12),
        MajorCity(650100, "乌鲁木齐", 43.83, 87.62), MajorCity(460100, "海口", 20.04, 110.20),
        MajorCity(350100, "福州", 26.07, 119.30), MajorCity(370100, "济南", 36.65, 117.12),
        MajorCity(320500, "苏州", 31.30, 120.59)
    )

    /** The name of a city id: a major city's, else its province's. */
    fun cityName(cityId: Int): String? = majorCities.firstOrNull { it.id == cityId }?.name ?: provinces[cityId / 10000]?.name

    private val descs = mapOf(
        0 to "晴", 1 to "多云", 2 to "阴", 3 to "阵雨", 4 to "雷阵雨", 6 to "雨夹雪", 7 to "小雨",
        8 to "中雨", 9 to "大雨", 10 to "暴雨", 14 to "小雪", 15 to "中雪", 16 to "大雪", 17 to "暴雪",
        53 to "霾", 54 to "中度霾"
    )

    /** National code → the weather API's sky code (day form); the night forms are added below. */
    private val skycons = mapOf(
        0 to "CLEAR_DAY", 1 to "PARTLY_CLOUDY_DAY", 2 to "CLOUDY", 3 to "SHOWER", 4 to "THUNDER_SHOWER",
        6 to "SLEET", 7 to "LIGHT_RAIN", 8 to "MODERATE_RAIN", 9 to "HEAVY_RAIN", 10 to "STORM_RAIN",
        14 to "LIGHT_SNOW", 15 to "MODERATE_SNOW", 16 to "HEAVY_SNOW", 17 to "STORM_SNOW",
        53 to "LIGHT_HAZE", 54 to "MODERATE_HAZE"
    )

    fun desc(code: Int): String = descs[code] ?: "--"

    fun skycon(code: Int, night: Boolean): String = when {
        night && code == 0 -> "CLEAR_NIGHT"
        night && code == 1 -> "PARTLY_CLOUDY_NIGHT"
        else -> skycons[code] ?: "CLOUDY"
    }

    fun provinceName(cityId: Int): String? = provinces[cityId / 10000]?.name

    /**
     * The place of a request: its coordinates when given, else its city's or province's; the
     * altitude is the province's. Refused when none can be had.
     */
    fun spot(cityId: Int, lon: String?, lat: String?): Spot {
        val province = provinces[cityId / 10000]
        val city = majorCities.firstOrNull { it.id == cityId }
        val la = lat?.trim()?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 && it != 0.0 } ?: city?.lat ?: province?.lat
        val lo = lon?.trim()?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 && it != 0.0 } ?: city?.lon ?: province?.lon
        if (la == null || lo == null) refuse("城市参数有误", 400)
        return Spot(cityId, la, lo, province?.elevationKm ?: 0.1)
    }

    // ---- days ----

    fun day(spot: Spot, date: LocalDate): DayWeather {
        val ed = date.toEpochDay().toDouble()
        val season = cos(2 * PI * (date.dayOfYear - 15) / 365.25) // 1 in mid-January, -1 in mid-July
        val month = date.monthValue
        val s = spot.seed

        // Climate: mean temperature and its yearly swing, from latitude and altitude.
        val annualMean = 27.5 - 0.75 * (spot.lat - 18) - 3.5 * spot.elevationKm
        val swing = (5 + 0.6 * (spot.lat - 18)).coerceIn(4.0, 24.0)
        val dryWest = spot.lon < 100 && spot.lat > 33
        // Wetter in the monsoon months (longer in the south), drier in winter (more so in the north).
        val south = spot.lat < 30
        var wetness = if (dryWest) 0.15 else 0.40
        if (!dryWest && month in (if (south) 4..9 else 5..8)) wetness += 0.15
        if (!dryWest && month in listOf(11, 12, 1, 2)) wetness -= if (south) 0.05 else 0.12

        // Cloud cover 0..1, moving with the weather systems over a few days.
        val cloud = cloudAt(s, ed, wetness)
        val nightCloud = cloudAt(s, ed + 0.5, wetness)
        val anomaly = 3.5 * smooth(s + 11, ed / 4.0) + 1.5 * smooth(s + 12, ed / 1.5)
        val mean = annualMean - swing * season + anomaly - (cloud - 0.5) * 2

        val range = 4 + 8 * (1 - cloud) + (if (dryWest) 2 else 0) + 2 * spot.elevationKm
        val max = (mean + range / 2).roundToInt()
        val min = (mean - range / 2).roundToInt().coerceAtMost(max - 1)

        // Heavier falls in summer than in winter.
        val summerness = 0.4 + 0.6 * (1 - season) / 2
        val precipitation = precipitationOf(cloud) * summerness
        val nightPrecipitation = precipitationOf(nightCloud) * summerness

        // Air quality: worse in the north in winter, cleaned by rain and wind.
        val windy = 0.5 + 0.5 * smooth(s + 4, ed / 2.0)
        val windMax = (1 + 3 * windy + if (precipitation > 0) 1 else 0).roundToInt().coerceIn(1, 7)
        val windMin = (windMax - 1 - (hash(s + 5, date.toEpochDay()) * 2).toInt()).coerceIn(1, windMax)
        val northWinter = if (spot.lat > 32) 1.0 else 0.4
        var aqi = (45 + 55 * northWinter * (season + 1) / 2) * (1 + 0.7 * smooth(s + 6, ed / 3.0))
        aqi *= 1.3 - 0.12 * windMax
        if (precipitation > 0) aqi *= 0.6
        val aqiValue = aqi.roundToInt().coerceIn(12, 380)

        val dayCode = codeOf(cloud, precipitation, mean, aqiValue, month, s, date.toEpochDay())
        val nightCode = codeOf(nightCloud, nightPrecipitation, min.toDouble(), aqiValue, month, s + 1, date.toEpochDay())

        // Prevailing winds: northerly in winter, southerly in summer.
        val prevailing = if (season > 0) 8 else 4
        val direction = ((prevailing - 1 + (2 * smooth(s + 8, ed / 2.0)).roundToInt()) % 8 + 8) % 8 + 1

        val humidity = (28 + 45 * cloud + (wetness - 0.35) * 30 + if (precipitation > 0) 12 else 0)
            .roundToInt().coerceIn(12, 98)
        val pressure = (1013 * exp(-spot.elevationKm / 8.4) + 7 * season - 10 * (cloud - 0.5)).roundToInt()
        val visibility = when {
            precipitation > 0 -> (8 - precipitation / 6).roundToInt().coerceIn(1, 8)
            dayCode >= 53 -> (5 - (aqiValue - 200) / 50).coerceIn(1, 5)
            else -> (28 - 18 * cloud - aqiValue / 25.0).roundToInt().coerceIn(3, 30)
        }

        val (sunrise, sunset, declination) = sunTimes(spot, date)
        val noonAltitude = 90 - abs(spot.lat - declination)
        val uvIndex = (noonAltitude / 90).pow(2.5) * 12 * (1 - 0.75 * cloud) + spot.elevationKm * 1.5
        val uvLevel = when {
            uvIndex <= 2 -> 0
            uvIndex <= 4 -> 1
            uvIndex <= 6 -> 2
            uvIndex <= 9 -> 3
            else -> 4
        }
        return DayWeather(
            date, max, min, dayCode, nightCode, direction, windMin, windMax, humidity, aqiValue,
            pressure, visibility, uvLevel, precipitation, sunrise, sunset
        )
    }

    private fun cloudAt(seed: Long, ed: Double, wetness: Double): Double =
        (0.5 + 0.42 * smooth(seed + 1, ed / 2.5) + 0.15 * smooth(seed + 2, ed / 0.9) + (wetness - 0.4) * 0.6)
            .coerceIn(0.0, 1.0)

    private fun precipitationOf(cloud: Double): Double =
        if (cloud <= 0.72) 0.0 else ((cloud - 0.72) / 0.28).let { 0.5 + 45 * it * it }

    private fun codeOf(cloud: Double, mm: Double, temperature: Double, aqi: Int, month: Int, seed: Long, day: Long): Int = when {
        mm > 0 && temperature <= 0 -> when {
            mm < 2.5 -> 14
            mm < 5 -> 15
            mm < 10 -> 16
            else -> 17
        }
        mm > 0 && temperature <= 2.5 -> 6
        mm > 0 && month in 5..9 && hash(seed + 3, day) < 0.45 -> if (mm > 10) 4 else 3
        mm > 0 -> when {
            mm < 10 -> 7
            mm < 25 -> 8
            mm < 45 -> 9
            else -> 10
        }
        aqi > 300 && cloud >= 0.3 -> 54
        aqi > 200 && cloud >= 0.3 -> 53
        cloud < 0.3 -> 0
        cloud < 0.55 -> 1
        else -> 2
    }

    // ---- hours ----

    /** The conditions at [time] (China Standard Time). */
    fun at(spot: Spot, time: LocalDateTime): Moment {
        val today = day(spot, time.toLocalDate())
        val hour = time.hour + time.minute / 60.0
        val temperature = temperatureAt(spot, time)
        val night = time.toLocalTime() < today.sunrise || time.toLocalTime() >= today.sunset
        val code = if (night) today.nightCode else today.dayCode
        // Damper at night, drier in the afternoon.
        val humidity = (today.humidity + 10 * cos(2 * PI * (hour - 4) / 24)).roundToInt().coerceIn(10, 100)
        val windLevel = (today.windMin + (today.windMax - today.windMin) *
            (0.5 - 0.5 * cos(2 * PI * (hour - 3) / 24))).roundToInt()
        val aqi = (today.aqi * (1 + 0.15 * cos(2 * PI * (hour - 8) / 24))).roundToInt().coerceIn(5, 500)
        return Moment(time, temperature, code, skycon(code, night), humidity, windLevel, aqi,
            apparentTemperature(temperature, humidity, windLevel))
    }

    /** Temperature at [time]: lowest at sunrise, highest two hours after solar noon. */
    fun temperatureAt(spot: Spot, time: LocalDateTime): Int {
        val date = time.toLocalDate()
        val today = day(spot, date)
        val h = time.hour + time.minute / 60.0
        val rise = today.sunrise.toSecondOfDay() / 3600.0
        val peak = (today.sunrise.toSecondOfDay() + today.sunset.toSecondOfDay()) / 7200.0 + 2
        val t = when {
            h < rise -> {
                // From yesterday's peak down to this morning's low.
                val yesterday = day(spot, date.minusDays(1))
                val from = (yesterday.sunrise.toSecondOfDay() + yesterday.sunset.toSecondOfDay()) / 7200.0 + 2 - 24
                ease(yesterday.max.toDouble(), today.min.toDouble(), (h - from) / (rise - from))
            }
            h < peak -> ease(today.min.toDouble(), today.max.toDouble(), (h - rise) / (peak - rise))
            else -> {
                val tomorrow = day(spot, date.plusDays(1))
                val to = tomorrow.sunrise.toSecondOfDay() / 3600.0 + 24
                ease(today.max.toDouble(), tomorrow.min.toDouble(), (h - peak) / (to - peak))
            }
        }
        return t.roundToInt()
    }

    /** Steadman's apparent temperature, with the wind level's typical speed. */
    private fun apparentTemperature(t: Int, humidity: Int, windLevel: Int): Int {
        val vapour = humidity / 100.0 * 6.105 * exp(17.27 * t / (237.7 + t))
        val speed = 0.836 * windLevel.toDouble().pow(1.5)
        return (t + 0.33 * vapour - 0.70 * speed - 4.0).roundToInt()
    }

    private fun ease(from: Double, to: Double, f: Double): Double =
        from + (to - from) * (1 - cos(PI * f.coerceIn(0.0, 1.0))) / 2

    // ---- sun ----

    /** Sunrise and sunset (China Standard Time) and the sun's declination in degrees, at noon of [date]. */
    fun sunTimes(spot: Spot, date: LocalDate): Triple<LocalTime, LocalTime, Double> {
        val g = 2 * PI / 365 * (date.dayOfYear - 1)
        val eqTime = 229.18 * (0.000075 + 0.001868 * cos(g) - 0.032077 * sin(g) -
            0.014615 * cos(2 * g) - 0.040849 * sin(2 * g))
        val decl = 0.006918 - 0.399912 * cos(g) + 0.070257 * sin(g) - 0.006758 * cos(2 * g) +
            0.000907 * sin(2 * g) - 0.002697 * cos(3 * g) + 0.00148 * sin(3 * g)
        val lat = Math.toRadians(spot.lat)
        val cosHa = (cos(Math.toRadians(90.833)) / (cos(lat) * cos(decl)) - tan(lat) * tan(decl)).coerceIn(-1.0, 1.0)
        val ha = Math.toDegrees(acos(cosHa))
        val rise = 720 - 4 * (spot.lon + ha) - eqTime + 480
        val set = 720 - 4 * (spot.lon - ha) - eqTime + 480
        return Triple(minuteTime(rise), minuteTime(set), Math.toDegrees(decl))
    }

    private fun minuteTime(minutes: Double): LocalTime =
        LocalTime.ofSecondOfDay(((minutes.roundToInt() % 1440 + 1440) % 1440) * 60L)

    // ---- noise ----

    /** A value in [0, 1) fixed by (seed, n). */
    fun hash(seed: Long, n: Long): Double {
        var z = seed * -0x61c8864680b583ebL + n * 0x5851F42D4C957F2DL
        z = (z xor (z ushr 30)) * -0x40a7b892e31b1a47L
        z = (z xor (z ushr 27)) * -0x6b2fb644ecceee15L
        z = z xor (z ushr 31)
        return (z ushr 11) * (1.0 / (1L shl 53))
    }

    /** Smooth noise in [-1, 1]: random knots at whole x, eased in between. */
    private fun smooth(seed: Long, x: Double): Double {
        val i = floor(x).toLong()
        val a = hash(seed, i) * 2 - 1
        val b = hash(seed, i + 1) * 2 - 1
        return ease(a, b, x - i)
    }

    // ---- air quality ----

    fun aqiLevel(aqi: Int): Int = when {
        aqi <= 50 -> 1
        aqi <= 100 -> 2
        aqi <= 150 -> 3
        aqi <= 200 -> 4
        aqi <= 300 -> 5
        else -> 6
    }

    private val aqiAdvice = arrayOf(
        "空气质量令人满意，基本无空气污染，各类人群可正常活动",
        "空气质量可接受，极少数异常敏感人群应减少户外活动",
        "易感人群症状有轻度加剧，儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼",
        "易感人群症状进一步加剧，儿童、老年人及心脏病、呼吸系统疾病患者应避免长时间、高强度的户外锻炼，一般人群适量减少户外运动",
        "心脏病和肺病患者症状显著加剧，儿童、老年人及心脏病、肺病患者应停留在室内，一般人群减少户外运动",
        "健康人群运动耐受力降低，儿童、老年人和病人应当留在室内，一般人群应避免户外活动"
    )

    fun aqiAdvice(aqi: Int): String = aqiAdvice[aqiLevel(aqi) - 1]

    /** PM2.5 (μg/m³) whose index is [aqi], from the national breakpoints. */
    fun pm25Of(aqi: Int): Int {
        val index = intArrayOf(0, 50, 100, 150, 200, 300, 400, 500)
        val conc = intArrayOf(0, 35, 75, 115, 150, 250, 350, 500)
        val i = (1 until index.size).first { aqi <= index[it] || it == index.size - 1 }
        val f = (aqi - index[i - 1]).toDouble() / (index[i] - index[i - 1])
        return (conc[i - 1] + f * (conc[i] - conc[i - 1])).roundToInt()
    }

    val uvNames = arrayOf("最弱", "弱", "中等", "强", "很强")
}
