// Stands in for the app's backend HTTP API, which can't be had: the weather endpoints, each built
// from WeatherGenerator's values for the place and time of the request.
package apiserver

import com.jallenia.base.data.bean.AirQualityHourBean
import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.bean.FortyWeatherBean
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.LifeInfoBean
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.TodaySunBean
import com.jallenia.base.data.bean.WeatherAreaBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherHomeBean
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.roundToInt

internal object WeatherEndpoints {

    private val HH_MM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /** The home list's days: yesterday, then 15 days from today. */
    private const val HOME_FIRST_DAY = -1L
    private const val HOME_DAYS = 16

    private val windNames = arrayOf("无持续风向", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风", "北风")

    /** The life indexes, in the order of the app's life grid (Constants.LIFE_UMENG_KEY). */
    private val lifeTitles = linkedMapOf(
        "dressing" to "穿衣", "uv" to "紫外线", "flu" to "感冒", "umbrella" to "带伞",
        "airing" to "晾晒", "morningSport" to "晨练", "travel" to "旅游", "fishing" to "钓鱼"
    )

    val all: Map<String, (Call) -> Any?> = mapOf(
        "getHomeWeatherInfo" to ::getHomeWeatherInfo,
        "getCurrentWeatherDetail" to ::getCurrentWeatherDetail,
        "getTodaySunData" to ::getTodaySunData,
        "lifeIndexDetailV2" to ::lifeIndexDetailV2,
        "getAirQualityHour" to ::getAirQualityHour,
        "getFortyDayTrend" to ::getFortyDayTrend,
        "getFortyWeather" to ::getFortyWeather,
        "getDailyDetail" to ::getDailyDetail,
        "getHearWeather" to ::getHearWeather,
        "getAreaContrast" to ::getAreaContrast,
        "text2audio" to Speech::text2audio
    )

    private fun getHomeWeatherInfo(c: Call): WeatherHomeBean {
        val spot = c.spot()
        val now = c.now.toLocalDateTime()
        val days = (0 until HOME_DAYS).map { WeatherGenerator.day(spot, c.today.plusDays(HOME_FIRST_DAY + it)) }
        val today = days[1]
        val moment = WeatherGenerator.at(spot, now)
        val realtime = WeatherHomeBean.RealTimeBean(
            temperature = moment.temperature.toString(),
            skycon = moment.skycon,
            skyconDescription = keypoint(spot, c),
            aqi = moment.aqi.toString(),
            aqiEnum = WeatherGenerator.aqiLevel(moment.aqi),
            humidity = "${moment.humidity}%",
            windSpeed = moment.windLevel,
            windDirection = today.windDirection.toString(),
            alertShortTitle = alert(today),
            lifeList = lifeTitles.keys.mapTo(ArrayList()) { key ->
                LifeInfoBean(brief = life(key, today, moment).brief, umengKey = key)
            }
        )
        val hours = (0 until 24).map { i ->
            val time = if (i == 0) now else now.truncatedTo(ChronoUnit.HOURS).plusHours(i.toLong())
            val m = WeatherGenerator.at(spot, time)
            WeatherHomeBean.ItemHourBean(
                time = if (i == 0) "现在" else time.format(HH_MM),
                skycon = m.skycon,
                temperature = m.temperature.toString()
            )
        }
        return WeatherHomeBean(
            realtimeData = realtime,
            weatherDailyList = days.mapTo(ArrayList()) {
                WeatherHomeBean.ItemDailyBean(
                    maxTemperature = it.max,
                    minTemperature = it.min,
                    morningSkyconNum = it.dayCode,
                    afternoonSkyconNum = it.nightCode,
                    maxWind = it.windMax,
                    minWind = it.windMin,
                    windDescNum = it.windDirection,
                    aqiEnum = WeatherGenerator.aqiLevel(it.aqi),
                    humidity = it.humidity
                )
            },
            hourlyList = ArrayList(hours),
            maxTop = days.maxOf { it.max },
            minTop = days.minOf { it.max },
            maxBottom = days.maxOf { it.min },
            minBottom = days.minOf { it.min }
        )
    }

    private fun getCurrentWeatherDetail(c: Call): WeatherCurrentDetailBean {
        val spot = c.spot()
        val now = c.now.toLocalDateTime()
        val moment = WeatherGenerator.at(spot, now)
        val today = WeatherGenerator.day(spot, c.today)
        val aqi = moment.aqi
        val pm25 = WeatherGenerator.pm25Of(aqi)
        val summer = c.today.monthValue in 5..9
        // Published on the half hour.
        val published = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(if (now.minute >= 30) 30 else 0)
        return WeatherCurrentDetailBean(
            updateTime = published.format(HH_MM),
            temp = moment.temperature.toString(),
            apparenTemp = moment.apparentTemperature.toString(),
            skycon = moment.code,
            humidity = "${moment.humidity}%",
            visibility = "${today.visibility}km",
            windSpeed = moment.windLevel,
            windDirection = today.windDirection,
            ultraviolet = WeatherGenerator.uvNames[today.uvLevel],
            aqi = aqi.toString(),
            aqiEnum = WeatherGenerator.aqiLevel(aqi),
            aqiSuggestDesc = WeatherGenerator.aqiAdvice(aqi),
            pm25 = pm25.toString(),
            pm10 = (pm25 * 1.6 + 8).roundToInt().toString(),
            so2 = (4 + aqi * 0.06).roundToInt().toString(),
            no2 = (12 + aqi * 0.22).roundToInt().toString(),
            o3 = ((if (summer) 90 else 45) + aqi * 0.1 * (if (summer) 1 else -1)).roundToInt().coerceAtLeast(10).toString(),
            co = "%.1f".format(0.3 + aqi / 250.0)
        )
    }

    private fun getTodaySunData(c: Call): TodaySunBean {
        val today = WeatherGenerator.day(c.spot(), c.today)
        return TodaySunBean(today.sunrise.format(HH_MM), today.sunset.format(HH_MM))
    }

    private fun lifeIndexDetailV2(c: Call): LifeIndexDetailBean {
        val type = c.required("lifeIndexType")
        val title = lifeTitles[type] ?: refuse("生活指数类型不存在", 400)
        val spot = c.spot()
        val yesterday = WeatherGenerator.day(spot, c.today.minusDays(1))
        val today = WeatherGenerator.day(spot, c.today)
        val moment = WeatherGenerator.at(spot, c.now.toLocalDateTime())
        val life = life(type, today, moment)
        val figures = arrayListOf(
            LifeIndexDetailBean.IndexBean("体感温度", "${moment.apparentTemperature}°"),
            LifeIndexDetailBean.IndexBean("温度", "${today.min}~${today.max}°"),
            LifeIndexDetailBean.IndexBean("湿度", "${today.humidity}%"),
            LifeIndexDetailBean.IndexBean("风力", "${windNames[today.windDirection]}${today.windMin}-${today.windMax}级")
        )
        when (type) {
            "uv" -> figures.add(LifeIndexDetailBean.IndexBean("紫外线", WeatherGenerator.uvNames[today.uvLevel]))
            "umbrella" -> figures.add(LifeIndexDetailBean.IndexBean("降水量", "%.1fmm".format(today.precipitation)))
            "morningSport", "travel" -> figures.add(LifeIndexDetailBean.IndexBean("空气质量",
                "${today.aqi} ${airName(today.aqi)}"))
        }
        return LifeIndexDetailBean(
            title = title,
            cityName = CityEndpoints.placeName(c.knownUser, spot.cityId),
            brief = life.brief,
            detail = life.detail,
            tips = life.tips,
            showYtWeather = 1,
            ySkycon = WeatherGenerator.skycon(yesterday.dayCode, false),
            ySkyconDesc = WeatherGenerator.desc(yesterday.dayCode),
            yTemp = "${yesterday.min}~${yesterday.max}°",
            tSkycon = WeatherGenerator.skycon(today.dayCode, false),
            tSkyconDesc = WeatherGenerator.desc(today.dayCode),
            tTemp = "${today.min}~${today.max}°",
            indexList = figures
        )
    }

    private fun getAirQualityHour(c: Call): AirQualityHourBean {
        val spot = c.spot()
        val start = c.now.toLocalDateTime().truncatedTo(ChronoUnit.HOURS)
        val list = (0 until 24).mapTo(ArrayList()) {
            val m = WeatherGenerator.at(spot, start.plusHours(it.toLong()))
            AirQualityHourBean.ListBean(m.time.format(HH_MM), m.aqi.toString(), WeatherGenerator.aqiLevel(m.aqi),
                m.temperature.toString())
        }
        val values = list.map { it.aqi.toInt() }
        return AirQualityHourBean(list, values.max(), values.min())
    }

    private fun fortyDays(c: Call) = c.spot().let { spot -> (0 until 40).map { WeatherGenerator.day(spot, c.today.plusDays(it.toLong())) } }

    private fun getFortyDayTrend(c: Call): FortyDayTrendBean {
        val days = fortyDays(c)
        val changes = days.zipWithNext { a, b -> b.max - a.max }
        return FortyDayTrendBean(
            upTempDay = changes.count { it >= 2 },
            dropTempDay = changes.count { it <= -2 },
            rainDay = days.count { it.rainy || WeatherGenerator.desc(it.nightCode).let { d -> d.contains("雨") || d.contains("雪") } },
            avgTemp = days.map { (it.max + it.min) / 2.0 }.average().roundToInt()
        )
    }

    private fun getFortyWeather(c: Call): FortyWeatherBean = FortyWeatherBean(
        fortyDays(c).map {
            FortyWeatherBean.Item(it.date.toString(), WeatherGenerator.desc(it.dayCode), WeatherGenerator.desc(it.nightCode), it.max)
        }
    )

    /** daily counts the days of getHomeWeatherInfo's list: 1 is its first day (yesterday), 2 today … 16. */
    private fun getDailyDetail(c: Call): WeatherDailyBeanV2.ItemWeatherDailyBeanV2 {
        val index = c.intParam("daily")
        if (index !in 1..HOME_DAYS) refuse("日期超出预报范围", 400)
        val spot = c.spot()
        val day = WeatherGenerator.day(spot, c.today.plusDays(HOME_FIRST_DAY + index - 1))
        val hours = (0 until 24).map {
            val time = day.date.atTime(LocalTime.of(it, 0))
            WeatherDailyBeanV2.ItemFutureWeatherV2(time.format(HH_MM), WeatherGenerator.temperatureAt(spot, time).toString())
        }
        return WeatherDailyBeanV2.ItemWeatherDailyBeanV2().apply {
            maxTemperature = day.max.toString()
            minTemperature = day.min.toString()
            morningSkyconNum = day.dayCode
            maxWind = day.windMax
            minWind = day.windMin
            windDescNum = day.windDirection
            airQuality = WeatherGenerator.aqiLevel(day.aqi)
            airQualityNum = day.aqi.toString()
            humidity = day.humidity.toString()
            pressure = day.pressure.toString()
            visibility = day.visibility.toString()
            ultraviolet = WeatherGenerator.uvNames[day.uvLevel]
            sunRise = day.sunrise.format(HH_MM)
            sunSet = day.sunset.format(HH_MM)
            futureWeatherList = hours
            earlyWarningList = alert(day).takeIf { it.isNotEmpty() }
                ?.let { listOf(WeatherDailyBeanV2.EarlyWarning(it, warningText(it, day))) }.orEmpty()
            maxTop = hours.maxOf { it.temperature.toInt() }
            minTop = hours.minOf { it.temperature.toInt() }
        }
    }

    private fun getHearWeather(c: Call): ListenerWeatherBean {
        val spot = c.spot()
        val today = WeatherGenerator.day(spot, c.today)
        val moment = WeatherGenerator.at(spot, c.now.toLocalDateTime())
        return ListenerWeatherBean(
            f = today.min,
            e = today.max,
            temp = moment.temperature.toString(),
            apparenTemp = moment.apparentTemperature.toString(),
            humidity = "${moment.humidity}%",
            windDirection = today.windDirection,
            windSpeed = moment.windLevel.toString(),
            astroVo = ListenerWeatherBean.AstroVo(today.sunrise.format(HH_MM), today.sunset.format(HH_MM))
        )
    }

    private fun getAreaContrast(c: Call): List<WeatherAreaBean> {
        val ids = listOf(c.intParam("areaId"), c.intParam("areaIdTwo"))
        if (ids[0] == ids[1]) refuse("请选择两个不同的城市", 400)
        return ids.map { id ->
            val user = c.knownUser
            val city = user?.cities?.firstOrNull { it.areaId == id }
            val today = WeatherGenerator.day(WeatherGenerator.spot(id, city?.lon, city?.lat), c.today)
            WeatherAreaBean(
                areaId = id,
                areaName = CityEndpoints.placeName(user, id),
                skyconNum = today.dayCode,
                maxTemperature = today.max.toString(),
                minTemperature = today.min.toString(),
                aqi = today.aqi.toString(),
                aqiEnum = WeatherGenerator.aqiLevel(today.aqi),
                humidity = "${today.humidity}%",
                windDescNum = today.windDirection,
                windSpeed = today.windMax
            )
        }
    }

    // ---- texts composed from the values ----

    /** What the next two hours bring, as the home page's one-line forecast. */
    private fun keypoint(spot: Spot, c: Call): String {
        val now = c.now.toLocalDateTime()
        val next = (1..2).map { WeatherGenerator.at(spot, now.plusHours(it.toLong())) }
        val wet = next.firstOrNull { WeatherGenerator.desc(it.code).let { d -> d.contains("雨") || d.contains("雪") } }
        return if (wet != null) {
            "未来两小时有${WeatherGenerator.desc(wet.code)}，出门记得带伞"
        } else {
            val today = WeatherGenerator.day(spot, c.today)
            "未来两小时不会下雨，今天${WeatherGenerator.desc(today.dayCode)}，${today.min}~${today.max}°"
        }
    }

    private fun alert(day: DayWeather): String = when {
        day.max >= 37 -> "高温橙色预警"
        day.max >= 35 -> "高温黄色预警"
        day.dayCode == 10 -> "暴雨蓝色预警"
        day.dayCode == 17 -> "暴雪蓝色预警"
        day.aqi > 300 -> "重污染天气黄色预警"
        day.windMax >= 6 -> "大风蓝色预警"
        else -> ""
    }

    /** What a warning of [alert] says about [day]. */
    private fun warningText(alert: String, day: DayWeather): String = when {
        alert.startsWith("高温") -> "预计${day.date.monthValue}月${day.date.dayOfMonth}日最高气温将达${day.max}℃，请注意防暑降温，避免午后长时间户外活动。"
        alert.startsWith("暴雨") -> "预计${day.date.monthValue}月${day.date.dayOfMonth}日有暴雨，降水量可达${"%.0f".format(day.precipitation)}毫米，请注意防范城乡积涝和山洪。"
        alert.startsWith("暴雪") -> "预计${day.date.monthValue}月${day.date.dayOfMonth}日有暴雪，请注意道路结冰，减少出行。"
        alert.startsWith("重污染") -> "预计${day.date.monthValue}月${day.date.dayOfMonth}日空气质量指数达${day.aqi}，易感人群应留在室内，外出请佩戴口罩。"
        else -> "预计${day.date.monthValue}月${day.date.dayOfMonth}日风力可达${day.windMax}级，请注意防风，远离广告牌等高空设施。"
    }

    private fun airName(aqi: Int) = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")[WeatherGenerator.aqiLevel(aqi) - 1]

    private class Life(val brief: String, val detail: String, val tips: String)

    private fun life(key: String, day: DayWeather, moment: Moment): Life {
        val mean = (day.max + day.min) / 2
        val range = day.max - day.min
        val rainy = day.rainy
        return when (key) {
            "dressing" -> when {
                mean >= 28 -> Life("炎热", "天气炎热，建议着短衫、短裙、短裤、薄型T恤衫等清凉夏季服装。", "注意防暑降温")
                mean >= 24 -> Life("热", "天气较热，建议着短衫、短裙、短套装、T恤等夏季服装。", "穿着清凉透气")
                mean >= 20 -> Life("舒适", "建议着长袖T恤、衬衫加单裤等服装，年老体弱者宜着针织长袖衬衫、马甲和长裤。", "早晚添件薄外套")
                mean >= 15 -> Life("较舒适", "建议着薄外套、开衫牛仔衫裤等服装，年老体弱者应适当添加衣物。", "注意早晚温差")
                mean >= 10 -> Life("较冷", "建议着厚外套加毛衣等服装，年老体弱者宜着大衣、呢外套加羊毛衫。", "注意保暖")
                mean >= 5 -> Life("冷", "天气冷，建议着棉服、羽绒服、皮夹克加羊毛衫等冬季服装。", "外出注意防寒")
                else -> Life("寒冷", "天气寒冷，建议着厚羽绒服、毛皮大衣加厚毛衣等隆冬服装。", "做好防寒保暖")
            }
            "umbrella" -> when {
                rainy -> Life("带伞", "今天有${WeatherGenerator.desc(day.dayCode)}，外出请带好雨具。", "出门记得带伞")
                day.uvLevel >= 3 -> Life("带伞", "今天无降水，但紫外线${WeatherGenerator.uvNames[day.uvLevel]}，外出可带遮阳伞。", "可带遮阳伞")
                else -> Life("不带伞", "今天无降水，出门无需带伞。", "放心出门")
            }
            "flu" -> when {
                range >= 10 || mean < 5 -> Life("易发", "昼夜温差大或天气寒冷，易发感冒，请注意适当增减衣物，加强自我防护。", "注意防寒保暖")
                range >= 7 || mean < 12 -> Life("较易发", "天气变化较大，较易发感冒，请适当增减衣物。", "适当增减衣物")
                else -> Life("少发", "各项气象条件适宜，无明显降温过程，发生感冒机率较低。", "正常作息即可")
            }
            "uv" -> Life(WeatherGenerator.uvNames[day.uvLevel], when (day.uvLevel) {
                0, 1 -> "紫外线强度较弱，外出时可适当涂擦低倍数防晒护肤品。"
                2 -> "紫外线强度中等，外出时建议涂擦SPF高于15的防晒护肤品，戴帽子、太阳镜。"
                else -> "紫外线辐射强，外出时建议涂擦SPF高于30的防晒护肤品，避免在中午前后长时间暴晒。"
            }, if (day.uvLevel >= 3) "注意防晒" else "适当防护")
            "airing" -> when {
                rainy -> Life("不宜", "今天有降水，不宜晾晒，请在室内晾干衣物。", "室内晾晒")
                day.dayCode == 0 -> Life("适宜", "天气晴好，适宜晾晒，赶紧把被褥拿出来晒晒吧。", "适宜晾晒")
                day.dayCode == 1 -> Life("较适宜", "天气多云，较适宜晾晒，晾晒时间可适当延长。", "较适宜晾晒")
                else -> Life("不太适宜", "天空云层较厚，不太适宜晾晒，可选择通风处晾晒。", "通风处晾晒")
            }
            "morningSport" -> when {
                rainy || day.aqi > 150 -> Life("不宜", "天气或空气条件较差，不宜晨练，可在室内适当运动。", "室内运动")
                day.aqi > 100 || mean < 0 -> Life("较不宜", "空气质量一般或气温较低，晨练时请注意强度。", "减少运动强度")
                day.dayCode == 0 -> Life("适宜", "天气晴好，空气清新，适宜晨练。", "适宜晨练")
                else -> Life("较适宜", "天气条件尚可，较适宜晨练。", "较适宜晨练")
            }
            "travel" -> when {
                rainy && day.precipitation >= 25 -> Life("不宜", "今天降水较大，不宜出游。", "减少出行")
                rainy -> Life("较不宜", "今天有降水，出游请带好雨具。", "带好雨具")
                mean in 15..28 -> Life("适宜", "天气较好，温度适宜，适宜出游。", "适宜出游")
                else -> Life("较适宜", "天气尚可，出游请注意温度变化。", "注意冷暖")
            }
            "fishing" -> when {
                rainy || day.windMax >= 5 -> Life("不宜", "今天有降水或风力较大，不宜垂钓。", "不宜垂钓")
                day.windMax >= 4 || abs(moment.temperature - mean) > 8 -> Life("较不宜", "风力稍大或温度变化较大，垂钓收获可能不佳。", "注意安全")
                mean in 15..28 -> Life("适宜", "天气适宜，风力较小，是垂钓的好日子。", "适宜垂钓")
                else -> Life("较适宜", "天气尚可，较适宜垂钓。", "较适宜垂钓")
            }
            else -> Life("", "", "")
        }
    }
}
