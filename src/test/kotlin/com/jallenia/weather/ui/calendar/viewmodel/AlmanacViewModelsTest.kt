/*
 * Calls the almanac's smaller view models directly against ApiServer, which TestApp starts per
 * test. It polls their LiveData with waitFor because the requests answer on other threads. The
 * dream dictionary is walked from groups to one class, a keyword search and one reading. Each 嫁娶
 * day the yi/ji search returns is checked against the lunar library. A lot is drawn, and the
 * compass's day is read by its date-table id.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.viewModelScope
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.nlf.calendar.Solar
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The almanac's other view models: dream readings, yi/ji search, lots and the compass's day. */
@RunWith(RobolectricTestRunner::class)
class AlmanacViewModelsTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun dreamDictionaryListsSearchesAndReads() {
        val groups = JiemengViewModel()
        groups.jiemengGroupGetAll()
        waitFor { groups.mJiemengGroupList.value != null }
        val list = groups.mJiemengGroupList.value!!
        // "人物" shows the keywords of class 1; a long keyword is cut to 10 characters in "梦的百科".
        assertEquals(listOf("结婚", "老师", "孩子"), list.first { it.name == "人物" }.keywordList.map { it.keyword })
        // The bound is 13, not 10, so a cut keyword may carry up to three characters beyond the
        // ten it keeps.
        assertTrue(list.first { it.name == "梦的百科" }.keywordList.all { it.keyword!!.length <= 13 })

        val classes = JiemengGroupViewModel()
        classes.jiemengClassGetListByGroupId(2)
        waitFor { classes.mJiemengKeywordList.value != null }
        // Once the keyword list has arrived, the first class of group 2 must be selected and only
        // its keywords listed.
        assertTrue(classes.mJiemengClassList.value!![0].select)
        assertEquals(listOf("蛇"), classes.mJiemengKeywordList.value!!.map { it.keyword })

        val search = JiemengSearchViewModel()
        search.jiemengKeywordGetListByKeyword("鱼")
        waitFor { search.mJiemengKeywordList.value != null }
        assertEquals(listOf("鱼", "孕妇梦见鱼"), search.mJiemengKeywordList.value!!.map { it.keyword })

        val detail = JiemengDetailViewModel()
        // The reading is fetched by the id of the first search hit, so this relies on 鱼 being
        // listed first.
        val fish = search.mJiemengKeywordList.value!![0]
        detail.jiemengDetail(fish.id)
        waitFor { detail.mJiemengDetail.value != null }
        assertEquals("鱼", detail.mJiemengDetail.value!!.keyword)
        assertTrue(detail.mJiemengDetail.value!!.content.startsWith("梦见鱼"))
    }

    @Test
    fun yiJiSearchFindsTheDaysTheCalendarShows() {
        val vm = ShouldAvoidViewModel()
        vm.initDefaultData("1", "嫁娶")
        vm.getYiJiDetail()
        waitFor { vm.mYiJiDetail.value != null }
        val days = vm.mYiJiDetail.value!!.list
        assertTrue(days.isNotEmpty())
        // The reported total must equal the number of days returned.
        assertEquals(days.size, vm.mYiJiDetail.value!!.total)
        for (day in days) {
            // Each date comes as year-month-day text; it is split and rebuilt as a Solar date so
            // the lunar library can check the day on its own.
            val (y, m, d) = day.date.split("-").map { it.toInt() }
            val lunar = Solar.fromYmd(y, m, d).lunar
            assertTrue(lunar.dayYi.contains("嫁娶"))
            assertEquals(lunar.monthInChinese + "月" + lunar.dayInChinese, day.lunarDate)
        }
    }

    @Test
    fun drawsLotsAndReadsTheCompassDay() {
        val lots = SmartLotModel()
        lots.getSign(3)
        waitFor { lots.mCurrentSign.value != null }
        assertEquals("第三签 中吉", lots.mCurrentSign.value!!.single().title)
        // A lot that does not exist keeps the one drawn.
        lots.getSign(999)
        // No value changes to wait on, so the test waits until the view model's scope has no
        // running child jobs, meaning the request for lot 999 has ended.
        waitFor { lots.viewModelScope.coroutineContext.job.children.none() }
        assertEquals(3, lots.mCurrentSign.value!!.single().id)

        val compass = CompassViewModel()
        // The compass takes a date-table id, so the id of 2024-02-10 is looked up first; single
        // fails if the table has none or several rows for that day.
        val id = com.jallenia.weather.config.DateHelper.queryDateByDay("2024", "2", "10").single().id
        compass.getLunarById(id)
        waitFor { compass.mSelectLunar.value != null }
        assertEquals("正月初一", compass.mSelectLunar.value!!.let { it.monthInChinese + "月" + it.dayInChinese })
    }
}
