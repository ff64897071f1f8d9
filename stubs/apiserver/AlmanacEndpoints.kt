// Stands in for the app's backend HTTP API, which can't be had: its calendar answers. Holidays come
// from the announced arrangements (a small table) or, for other years, from the statutory days;
// lunar dates, solar terms and yi/ji come from lunar-java (its stand-in in stubs/com/nlf), as the
// app's own calendar screens compute them, so both agree; today-in-history and dream readings are
// small tables.
package apiserver

import com.jallenia.base.data.bean.HolidayData
import com.jallenia.base.data.bean.JiemengDetailBean
import com.jallenia.base.data.bean.TodayInHistoryBean
import com.jallenia.base.data.bean.YiJiDetailBean
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeParseException

internal object AlmanacEndpoints {

    val all: Map<String, (Call) -> Any?> = mapOf(
        "getHoliday" to ::getHoliday,
        "todayInHistory" to ::todayInHistory,
        "searchYiJi" to ::searchYiJi,
        "jiemengDetail" to ::jiemengDetail
    )

    // ---- holidays ----

    /** A holiday: its festival day, its days off and the weekend days worked in exchange. */
    private class Holiday(val name: String, val festival: LocalDate, val off: List<LocalDate>, val work: List<LocalDate>)

    private fun h(name: String, festival: String, off: String, work: String = ""): Holiday {
        val (from, to) = off.split("~").map { LocalDate.parse(it) }.let { it.first() to it.last() }
        return Holiday(name, LocalDate.parse(festival),
            generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.toList(),
            work.split(",").filter { it.isNotEmpty() }.map { LocalDate.parse(it) })
    }

    /** The arrangements announced for these years. */
    private val announced = listOf(
        h("元旦", "2024-01-01", "2024-01-01"),
        h("春节", "2024-02-10", "2024-02-10~2024-02-17", "2024-02-04,2024-02-18"),
        h("清明节", "2024-04-04", "2024-04-04~2024-04-06", "2024-04-07"),
        h("劳动节", "2024-05-01", "2024-05-01~2024-05-05", "2024-04-28,2024-05-11"),
        h("端午节", "2024-06-10", "2024-06-08~2024-06-10"),
        h("中秋节", "2024-09-17", "2024-09-15~2024-09-17", "2024-09-14"),
        h("国庆节", "2024-10-01", "2024-10-01~2024-10-07", "2024-09-29,2024-10-12"),
        h("元旦", "2025-01-01", "2025-01-01"),
        h("春节", "2025-01-29", "2025-01-28~2025-02-04", "2025-01-26,2025-02-08"),
        h("清明节", "2025-04-04", "2025-04-04~2025-04-06"),
        h("劳动节", "2025-05-01", "2025-05-01~2025-05-05", "2025-04-27"),
        h("端午节", "2025-05-31", "2025-05-31~2025-06-02"),
        h("国庆节", "2025-10-01", "2025-10-01~2025-10-08", "2025-09-28,2025-10-11"),
        h("元旦", "2026-01-01", "2026-01-01~2026-01-03", "2026-01-04"),
        h("春节", "2026-02-17", "2026-02-15~2026-02-23", "2026-02-14,2026-02-28"),
        h("清明节", "2026-04-05", "2026-04-04~2026-04-06"),
        h("劳动节", "2026-05-01", "2026-05-01~2026-05-05", "2026-05-09"),
        h("端午节", "2026-06-19", "2026-06-19~2026-06-21"),
        h("中秋节", "2026-09-25", "2026-09-25~2026-09-27"),
        h("国庆节", "2026-10-01", "2026-10-01~2026-10-07", "2026-09-20,2026-10-10")
    ).groupBy { it.festival.year }

    /** The statutory days off of [year], for a year whose arrangement is not in the table. */
    private fun statutory(year: Int): List<Holiday> {
        fun days(from: LocalDate, count: Int) = (0 until count).map { from.plusDays(it.toLong()) }
        val newYear = lunarToSolar(year, 1, 1)
        val since2025 = year >= 2025
        val qingming = Solar.fromYmd(year, 6, 1).lunar.jieQiTable.getValue("清明").let { LocalDate.of(it.year, it.month, it.day) }
        return listOf(
            Holiday("元旦", LocalDate.of(year, 1, 1), days(LocalDate.of(year, 1, 1), 1), emptyList()),
            Holiday("春节", newYear, if (since2025) days(newYear.minusDays(1), 4) else days(newYear, 3), emptyList()),
            Holiday("清明节", qingming, days(qingming, 1), emptyList()),
            Holiday("劳动节", LocalDate.of(year, 5, 1), days(LocalDate.of(year, 5, 1), if (since2025) 2 else 1), emptyList()),
            lunarToSolar(year, 5, 5).let { Holiday("端午节", it, days(it, 1), emptyList()) },
            lunarToSolar(year, 8, 15).let { Holiday("中秋节", it, days(it, 1), emptyList()) },
            Holiday("国庆节", LocalDate.of(year, 10, 1), days(LocalDate.of(year, 10, 1), 3), emptyList())
        )
    }

    /** The solar day of a (non-leap) lunar date. */
    private fun lunarToSolar(year: Int, month: Int, day: Int): LocalDate =
        Lunar.fromYmd(year, month, day).solar.let { LocalDate.of(it.year, it.month, it.day) }

    /**
     * A year outside the announced table gets only the statutory days, each with an empty work
     * list. For such years no weekend shows as a working day.
     */
    private fun holidaysOf(year: Int): List<Holiday> = announced[year] ?: statutory(year)

    /**
     * The holidays touching [year]-[month]. festival is the festival day as "y-M-d" (the calendar
     * keys its days so); each day listed has status 1 (day off) or 2 (working day).
     */
    private fun getHoliday(c: Call): List<HolidayData> {
        val year = c.intParam("year").takeIf { it in 1901..2099 } ?: refuse("年份超出范围", 400)
        val month = c.intParam("month").takeIf { it in 1..12 } ?: refuse("月份有误", 400)
        return (holidaysOf(year - 1) + holidaysOf(year) + holidaysOf(year + 1))
            .filter { hol -> (hol.off + hol.work + hol.festival).any { it.year == year && it.monthValue == month } }
            .map { hol ->
                HolidayData(key(hol.festival),
                    hol.off.map { HolidayData.Day(key(it), 1) } + hol.work.map { HolidayData.Day(key(it), 2) })
            }
    }

    private fun key(date: LocalDate) = "${date.year}-${date.monthValue}-${date.dayOfMonth}"

    // ---- today in history ----

    private val history = mapOf(
        "1-1" to listOf("1912" to "中华民国临时政府在南京成立", "1999" to "欧元在欧盟11国正式启用"),
        "1-27" to listOf("1945" to "苏联红军解放奥斯维辛集中营"),
        "2-19" to listOf("1997" to "邓小平在北京逝世"),
        "3-5" to listOf("1898" to "周恩来诞辰"),
        "3-12" to listOf("1925" to "孙中山在北京逝世"),
        "3-14" to listOf("1879" to "物理学家爱因斯坦诞辰"),
        "4-12" to listOf("1961" to "加加林乘东方一号飞船完成人类首次载人航天飞行"),
        "4-15" to listOf("1912" to "泰坦尼克号在首航途中沉没"),
        "4-24" to listOf("1970" to "中国第一颗人造地球卫星东方红一号发射成功"),
        "5-4" to listOf("1919" to "五四运动爆发"),
        "5-12" to listOf("2008" to "四川汶川发生8.0级特大地震"),
        "6-6" to listOf("1944" to "盟军在诺曼底登陆"),
        "6-17" to listOf("1967" to "中国第一颗氢弹爆炸成功"),
        "7-1" to listOf("1921" to "中国共产党成立", "1997" to "香港回归祖国"),
        "7-7" to listOf("1937" to "卢沟桥事变爆发，全面抗战开始"),
        "7-20" to listOf("1969" to "阿波罗11号登月，人类首次踏上月球"),
        "8-1" to listOf("1927" to "南昌起义爆发"),
        "8-6" to listOf("1945" to "美国在日本广岛投下原子弹"),
        "8-8" to listOf("2008" to "第29届夏季奥运会在北京开幕"),
        "8-15" to listOf("1945" to "日本宣布无条件投降"),
        "8-22" to listOf("1904" to "邓小平诞辰"),
        "9-3" to listOf("1945" to "中国人民抗日战争胜利"),
        "9-9" to listOf("1976" to "毛泽东在北京逝世"),
        "9-18" to listOf("1931" to "九一八事变爆发"),
        "10-1" to listOf("1949" to "中华人民共和国成立"),
        "10-10" to listOf("1911" to "武昌起义爆发"),
        "10-15" to listOf("2003" to "神舟五号发射成功，杨利伟成为中国首位进入太空的航天员"),
        "10-16" to listOf("1964" to "中国第一颗原子弹爆炸成功"),
        "10-24" to listOf("1945" to "联合国正式成立"),
        "11-9" to listOf("1989" to "柏林墙倒塌"),
        "11-11" to listOf("1918" to "第一次世界大战结束"),
        "11-12" to listOf("1866" to "孙中山诞辰"),
        "12-13" to listOf("1937" to "南京大屠杀开始"),
        "12-17" to listOf("1903" to "莱特兄弟首次成功试飞动力飞机"),
        "12-20" to listOf("1999" to "澳门回归祖国"),
        "12-26" to listOf("1893" to "毛泽东诞辰")
    )

    private fun todayInHistory(c: Call): List<TodayInHistoryBean> {
        val month = c.intParam("month")
        val day = c.intParam("day")
        runCatching { LocalDate.of(2000, month, day) }.getOrElse { refuse("日期有误", 400) }
        return history["$month-$day"].orEmpty().map { TodayInHistoryBean(it.first, it.second) }
    }

    // ---- yi / ji ----

    private fun lunarOf(date: LocalDate): Lunar = Solar.fromYmd(date.year, date.monthValue, date.dayOfMonth).lunar

    private fun searchYiJi(c: Call): YiJiDetailBean {
        val matter = c.required("searchValue")
        val wantYi = when (c.param("searchType")) {
            "", "1", "yi", "宜" -> true
            "2", "ji", "忌" -> false
            else -> refuse("查询类型有误", 400)
        }
        val start = date(c.required("startDate"))
        val end = date(c.required("endDate"))
        if (end.isBefore(start)) refuse("结束日期不能早于开始日期", 400)
        if (end.isAfter(start.plusYears(1))) refuse("查询范围不能超过一年", 400)
        val weekendOnly = c.param("justLookWeekend") == "1"
        val days = generateSequence(start) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }
            .filter { !weekendOnly || it.dayOfWeek == DayOfWeek.SATURDAY || it.dayOfWeek == DayOfWeek.SUNDAY }
            .map { it to lunarOf(it) }
            .filter { (_, lunar) -> (if (wantYi) lunar.dayYi else lunar.dayJi).contains(matter) }
            .map { (d, lunar) ->
                YiJiDetailBean.Day(d.toString(), lunar.monthInChinese + "月" + lunar.dayInChinese, "周" + lunar.weekInChinese)
            }
            .toList()
        return YiJiDetailBean(days.size, days)
    }

    private fun date(text: String): LocalDate =
        try { LocalDate.parse(text) } catch (e: DateTimeParseException) { refuse("日期格式有误", 400) }

    // ---- dreams ----

    /** Dream keywords by id: the keyword and its reading. */
    private val dreams = mapOf(
        1 to ("蛇" to "梦见蛇，民间多认为与财运有关。蛇缠身，预示近期可能得到意外之财；被蛇追赶，则提示近来压力较大，宜放松心情。"),
        2 to ("水" to "梦见清澈的流水，象征生活顺遂、心境平和；梦见浑浊的大水，提示近期要留意情绪波动，凡事不宜冲动。"),
        3 to ("掉牙" to "梦见掉牙，多与对家人健康的牵挂有关，也反映对自身形象或能力的担忧，宜多关心家人，保持良好作息。"),
        4 to ("考试" to "梦见考试，常见于面临重要任务或评估之时，反映内心的紧张与期待，做好准备即可坦然面对。"),
        5 to ("飞" to "梦见自己在空中飞翔，象征摆脱束缚、志向高远，预示近期有施展才华的机会。"),
        6 to ("下雨" to "梦见下雨，象征滋润与新生。细雨绵绵预示好运将至；暴雨倾盆则提示近期事务繁杂，宜从容应对。"),
        7 to ("鱼" to "梦见鱼，寓意年年有余，多为吉兆。捉到大鱼，预示财运亨通；鱼儿游走，则提示不要错失良机。"),
        8 to ("猫" to "梦见猫，提示身边可能有人表里不一，与人交往宜多加留心；梦见温顺的小猫，则象征生活安逸。"),
        9 to ("房子" to "梦见新房子，象征生活将有新的开始；梦见房屋破旧，则提示应关注家庭关系或自身健康。"),
        10 to ("结婚" to "梦见结婚，多表示对稳定感情和美好生活的向往，也预示近期人际关系融洽、喜事临门。"),
        11 to ("老师" to "梦见老师，多与近来的学习、工作压力有关，也提示遇事可多向有经验的人请教。"),
        12 to ("孩子" to "梦见天真可爱的孩子，象征新的希望与开始；梦见孩子哭闹，则提示有事情需要耐心处理。"),
        13 to ("孕妇梦见蛇" to "孕妇梦见蛇，民间常视为胎儿健康的吉兆，也反映准妈妈对生产的期待与紧张，宜放松心情。"),
        14 to ("孕妇梦见鱼" to "孕妇梦见鱼，寓意富足与顺遂，预示母子平安；梦见鱼儿活泼游动，象征宝宝健康活泼。"),
        15 to ("人为什么会做梦" to "睡眠中的快速眼动期大脑依然活跃，会整理白天的记忆与情绪，做梦是正常的生理现象。"),
        16 to ("反复做同一个梦" to "反复出现的梦往往与尚未解决的心事或压力有关，找到并面对这件事，梦也就渐渐不再出现。")
    )

    private fun jiemengDetail(c: Call): JiemengDetailBean {
        val id = c.intParam("id")
        val (keyword, content) = dreams[id] ?: refuse("未找到该梦境的解析", 404)
        return JiemengDetailBean(id, keyword, content)
    }
}
