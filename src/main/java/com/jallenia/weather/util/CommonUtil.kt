package com.jallenia.weather.util

import com.jallenia.base.config.AppInfo
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CommonUtil {

    /** The channel the app was installed from, sent with logins. */
    fun getRealChannel(): String = AppInfo.channel

    val realChannel: String
        @JvmName("realChannel") get() = getRealChannel()

    /**
     * Whether refusing the strict-mode agreement closes the app at once. No store of this build
     * asks for that, so refusing opens the confirmation dialog, as the normal dialog does.
     */
    fun isAgreementStrictMode(): Boolean = false

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun format(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(date)

    // Today's parts, unpadded ("2025", "3", "7") as the date queries take them.
    fun getCurrentYearStr(): String = Calendar.getInstance().get(Calendar.YEAR).toString()

    fun getCurrentMonthStr(): String = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()

    fun getCurrentDayStr(): String = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()

    fun getDateStr(date: Date): String = format("yyyy年MM月dd日", date)

    fun getDateStr2(date: Date): String = format("yyyy-MM-dd", date)

    fun getDateStr3(date: Date): String = format("yyyy年MM月", date)

    /** The date `offsetDays` days after `date` (before it when negative). */
    fun getOldDate(date: Date, offsetDays: Int): Date =
        calendarOf(date).apply { add(Calendar.DAY_OF_YEAR, offsetDays) }.time

    /** Every day from `start` to `end`, both included; empty when `end` is before `start`. */
    fun getDatesBetween(start: Date, end: Date): List<Date> {
        val dates = ArrayList<Date>()
        val day = calendarOf(start)
        val last = calendarOf(end)
        while (!day.after(last)) {
            dates.add(day.time)
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return dates
    }

    /** The `n` days before `date`, `date` and the `n` days after it. */
    fun getDatesBetweenWithDay(date: Date, n: Int): List<Date> =
        getDatesBetween(getOldDate(date, -n), getOldDate(date, n))

    /** The ISO week of the year (weeks start on Monday). */
    fun getWeekOfYear(date: Date): Int = Calendar.getInstance().apply {
        firstDayOfWeek = Calendar.MONDAY
        minimalDaysInFirstWeek = 4
        time = date
    }.get(Calendar.WEEK_OF_YEAR)

    fun getMonthByDate(date: Date): Int = calendarOf(date).get(Calendar.MONTH) + 1

    fun getDayByDate(date: Date): Int = calendarOf(date).get(Calendar.DAY_OF_MONTH)

    /** "2025-03-07" (or "2025-03") to (2025, 3, 7); missing parts are 1. */
    fun extractYearMonthDay(date: String): Triple<Int, Int, Int> {
        val parts = date.split(Regex("\\D+")).filter { it.isNotEmpty() }.map { it.toInt() }
        return Triple(parts.getOrElse(0) { 1 }, parts.getOrElse(1) { 1 }, parts.getOrElse(2) { 1 })
    }

    fun dateExtractYearMonthDay(date: Date): Triple<Int, Int, Int> = calendarOf(date).let {
        Triple(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

    fun getFormatYearMonth(year: Int, month: Int): String =
        String.format(Locale.CHINA, "%04d-%02d", year, month)

    fun getFormatYearMonthDay(year: Int, month: Int, day: Int): String =
        String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day)

    /**
     * Seven life-index verdicts for a weather description, as the life rows show them: umbrella,
     * cold risk, a third index, then four outdoor indices.
     */
    fun getLife2String(weatherStatus: String): ArrayList<String> {
        val sunny = weatherStatus.contains("晴")
        val cloudy = weatherStatus.contains("多云")
        val overcast = weatherStatus.contains("阴")
        val outdoor = when {
            sunny -> "适宜"
            cloudy -> "较适宜"
            overcast -> "不太适宜"
            else -> "不宜"
        }
        return arrayListOf(
            if (weatherStatus.contains("雨")) "带伞" else "不带伞",
            if (sunny) "少发" else if (cloudy) "较易发" else "易发",
            if (sunny) "适宜" else if (cloudy || overcast) "较适宜" else "不宜",
            outdoor, outdoor, outdoor, outdoor
        )
    }

    /** Almanac terms in today's words; other terms are kept. */
    private val luckWords = mapOf(
        "嫁娶" to "结婚", "纳采" to "订婚", "订盟" to "订婚", "问名" to "提亲", "冠笄" to "成人礼",
        "入宅" to "搬新家", "移徙" to "搬家", "修造" to "装修", "动土" to "动工", "起基" to "打地基",
        "竖柱" to "立柱", "上梁" to "封顶", "开市" to "开业", "立券" to "签合同", "交易" to "买卖",
        "纳财" to "收款", "出行" to "出门远行", "会亲友" to "聚会", "祭祀" to "祭拜",
        "求嗣" to "求子", "安床" to "安放床铺", "裁衣" to "做衣服", "栽种" to "种植", "纳畜" to "买宠物",
        "剃头" to "理发", "扫舍" to "大扫除", "求医" to "看病", "治病" to "治疗", "词讼" to "打官司",
        "安葬" to "下葬", "破土" to "修坟", "入学" to "上学", "赴任" to "入职"
    )

    fun getNewLuck(text: String): CharSequence = luckWords[text.trim()] ?: text

    /** At most one decimal, cut not rounded: 12.3456 gives "12.3", 10.0 gives "10". */
    fun getNoMoreThanOneDigits(value: Double): String =
        DecimalFormat("0.#").apply { roundingMode = RoundingMode.DOWN }.format(value)
}
