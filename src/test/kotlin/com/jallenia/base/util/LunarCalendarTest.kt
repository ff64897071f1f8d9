package com.jallenia.base.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class LunarCalendarTest {
    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { set(y, m - 1, d, 12, 0, 0) }.time

    @Test
    fun convertsSolarDatesToTheChineseCalendar() {
        // Spring Festival 2024: 甲辰年 正月初一, a Saturday, the day 甲辰.
        val newYear = LunarCalendar.of(date(2024, 2, 10))
        assertEquals(listOf("正", "初一", "甲", "辰", "龙", "六"),
            listOf(newYear.lunarMonth, newYear.lunarDay, newYear.yearGan, newYear.yearZhi, newYear.zodiac, newYear.weekDay))
        assertEquals("甲辰", newYear.dayGan + newYear.dayZhi)

        // The day before still belongs to 癸卯, the year of the rabbit: 腊月三十.
        val eve = LunarCalendar.of(date(2024, 2, 9))
        assertEquals(listOf("腊", "三十", "癸", "卯"), listOf(eve.lunarMonth, eve.lunarDay, eve.yearGan, eve.yearZhi))

        // A leap month: 2023-03-22 is 闰二月初一.
        assertEquals("闰二", LunarCalendar.of(date(2023, 3, 22)).lunarMonth)
    }
}
