package com.jallenia.weather.ui.calendar.viewmodel

import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.nlf.calendar.Lunar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The month grids of the calendar screens, built from the date table (DateHelper). */
@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun buildsThreeMonthGridsAroundTheChosenDay() {
        val vm = CalendarViewModel()
        vm.setCurrentLunarByDay("2025", "10", "06")
        waitFor { vm.mThreeDataList.value != null }

        val (before, month, after) = vm.mThreeDataList.value!!
        // October 2025 begins on a Wednesday: the grid starts on Sunday 28 September and has 5 weeks.
        assertEquals(35, month.size)
        assertEquals(listOf("2025", "09", "28", "日"), month[0].let { listOf(it.year, it.month, it.day, it.week) })
        assertEquals((0 until 35).map { month[0].id + it }, month.map { it.id })
        // 6 October 2025 is the Mid-Autumn festival, 八月十五.
        val selected = month.single { it.select }
        assertEquals("八月" to "十五", selected.lunarMonth to selected.lunarDay)
        assertEquals(Lunar.fromYmd(2025, 8, 15).dayYi.joinToString(" "), selected.yi)
        assertTrue(month.filter { it.isCurrentMonth }.all { it.month == "10" })
        assertEquals("09" to "11", before[15].month to after[15].month)

        // Picking a day outside the month rebuilds the grids around its month.
        vm.switchSelectDayByDate(after[20])
        waitFor { vm.mSelectDate.value?.month == "11" && vm.mThreeDataList.value!![1][15].month == "11" }
        assertTrue(vm.mThreeDataList.value!![1].any { it.select && it.id == after[20].id })
    }

    @Test
    fun marksTheHolidaysOnTheFirstLoad() {
        val vm = CalendarViewModel()
        vm.setCurrentLunarByDay("2025", "10", "06")
        waitFor { vm.mThreeDataList.value != null }
        val month = vm.mThreeDataList.value!![1]
        // 1 to 8 October 2025 are days off, and Saturday 11 October is worked.
        assertEquals(listOf(1, 2), listOf("01", "11").map { d -> month.single { it.month == "10" && it.day == d }.workStatus })
    }

    @Test
    fun movesTheSelectedDayByDays() {
        val vm = CalendarViewModel()
        val date = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 9) }.time
        vm.getLunarByDate(date)
        waitFor { vm.mSelectLunar.value != null }
        vm.nextDay(1)
        assertEquals(listOf("2024", "02", "10", "正月", "初一"),
            vm.mSelectDate.value!!.let { listOf(it.year, it.month, it.day, it.lunarMonth, it.lunarDay) })
    }
}
