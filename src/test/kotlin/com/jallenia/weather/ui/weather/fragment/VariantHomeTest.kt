/*
 * Robolectric tests for two screens: WhxHomeFragment, shown in the stub host with a city bean
 * under the "place" argument, and PromptDetailsActivity, started from a bare activity with a
 * weather word. The home test waits until the fragment's adapter holds its total data. It then
 * fetches the same city through getHomeWeatherInfo and compares the first card's temperature and
 * the daily list's length with that fetch. The tips test reads back the intent that startActivity
 * launched, builds the screen from it and checks the word and three tip texts.
 */
package com.jallenia.weather.ui.weather.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.tool.activity.PromptDetailsActivity
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Instant

/** Other variants' home pages: the city page of its own (J-HOME-17) and the weather tip's page (J-HOME-18). */
@RunWith(RobolectricTestRunner::class)
class VariantHomeTest {

    @Before
    fun setUp() {
        TestApp.start()
        // One moment for the page's requests and the test's.
        ApiServer.clock = Clock.fixed(Instant.now(), ApiServer.ZONE)
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun whxHomePageShowsTheCitysWeatherAndDays() {
        val guangzhou = MyAddressBean.ItemAddressBean().apply { areaId = 440100; areaName = "广州"; lon = "113.26"; lat = "23.13" }
        val activity = openInStub(WhxHomeFragment::class.java.name) { putSerializable("place", guangzhou) }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WhxHomeFragment>().single()
        // The adapter is null until the fragment creates it. Polling until its data is set means
        // the page's own load has finished before the list is read.
        waitFor { page.weatherAdapter?.weatherTotalData != null }
        val expected = runBlocking { getHomeWeatherInfo(440100, "113.26", "23.13") }.data

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // An exact 1080 by 40000 size makes the RecyclerView lay out children without a window. It
        // only creates the cards that fit, so the height must reach the card holding the daily
        // list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        val cards = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(expected.realtimeData.temperature, cards[0].findViewById<TextView>(R.id.tv_temperature).text.toString())
        // firstNotNullOf throws NoSuchElementException if no laid-out card holds the nested daily
        // list.
        val days = cards.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycle_day_line) }
        assertEquals(expected.weatherDailyList.size, days.adapter!!.itemCount)
    }

    @Test
    fun promptDetailsGiveTheTipsOfTheFirstWeatherWordFound() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Thunder showers are thunder before rain.
        PromptDetailsActivity.startActivity(from, "雷阵雨")
        // nextStartedActivity pops the intent the bare activity was asked to start, so the screen
        // is built from exactly what startActivity put in it.
        val page = Robolectric.buildActivity(PromptDetailsActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val text = { id: Int -> page.findViewById<TextView>(id).text.toString() }
        assertEquals("雷阵雨", text(R.id.tv_weather))
        // These tips are compared word for word, so a change to the tip text for this weather word
        // must be made here too.
        assertEquals("雷电天气尽量减少外出，避免在空旷处或大树下停留。", text(R.id.tv_travel))
        assertEquals("穿防水外套，备好雨具。", text(R.id.tv_dressing))
        assertEquals("雷雨时远离电器与金属物体，注意用电安全。", text(R.id.tv_health))
    }
}
