/*
 * Drives the city screens against ApiServer for a freshly logged-in tourist. Choosing 广东, 广州 and
 * 天河区 level by level must end in MainActivity on the district, with 440106 saved on the phone and
 * on the server. The city page must show two of three cities until expanded, fill in their
 * weather, and delete one in edit mode. setUp clears CacheUtil's preferences before TestApp starts
 * and empties the saved and located places. tearDown unregisters EventBus subscribers before
 * stopping.
 */
package com.jallenia.weather.ui.city.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.R
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.clearCache
import com.jallenia.weather.testing.unregisterSubscribers
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.earn.activity.CityCenterFragment
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.openInStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Picking a place level by level (J-CITY-2) and the city page (J-CITY-4). */
@RunWith(RobolectricTestRunner::class)
class CityScreensTest {

    @Before
    fun setUp() {
        // Cleared before start so nothing cached by an earlier test is read while the app objects
        // start up.
        clearCache()
        TestApp.start()
        TestApp.loginTourist()
        LocalPlaceManager.setAddressList("")
        LocalPlaceManager.setLocationPlaceId(null)
    }

    @After
    fun tearDown() {
        // Done before stopping so screens left open cannot react to the next test's events.
        unregisterSubscribers()
        TestApp.stop()
    }

    /**
     * Builds a place row with areaLevel 2 and the given coordinates, in the form addAddressData is
     * sent.
     */
    private fun city(id: Int, name: String, lon: String, lat: String) = MyAddressBean.ItemAddressBean().apply {
        areaId = id; areaName = name; areaLevel = 2; this.lon = lon; this.lat = lat
    }

    /**
     * Reads the user's city ids as the server holds them; the cast fails the test on an error
     * result.
     */
    private fun serverCities() =
        (runBlocking { execute { api.getMyAddressList(HashMap()) } } as Result.Success).data.list.map { it.areaId }

    /** The rows of [list], laid out whole. */
    private fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out into a 1080 by 20000 px box makes the RecyclerView bind rows
        // beyond one screen; only rows that fit that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /** Taps the row of [list] whose [label] reads [name], or its [view]. */
    private fun tap(list: RecyclerView, name: String, label: Int, view: Int? = null) {
        // The list fills from a request, so the test waits until the named row is bound, then lays
        // out again and taps the first match.
        waitFor { rows(list).any { it.text(label) == name } }
        val row = rows(list).first { it.text(label) == name }
        (if (view == null) row else row.findViewById(view)).performClick()
    }

    @Test
    fun aProvinceThenACityThenADistrictOpensTheTabsOnTheDistrict() {
        // AddCity as the city manager opens it
        val intent = Intent(TestApp.app, AddCityActivity::class.java).putExtra("listBean", ArrayList<MyAddressBean.ItemAddressBean>())
        var screen: Activity = Robolectric.buildActivity(AddCityActivity::class.java, intent).setup().get()
        // Each pick taps a place and advances the looper in 100 ms steps until the screen starts
        // another activity, whose intent is taken and returned.
        fun pick(name: String): Intent {
            tap(screen.findViewById(R.id.recycle_place), name, R.id.tv_place_name)
            waitFor {
                // idleFor moves the clock forward, so work posted with a delay also runs, not only
                // work already due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(screen).peekNextStartedActivity() != null
            }
            return shadowOf(screen).nextStartedActivity
        }
        // 广东 and 广州 each open another SecondaryCityActivity; screen moves to the new level so the
        // next pick taps its list.
        val levels = listOf("广东", "广州").map {
            Robolectric.buildActivity(SecondaryCityActivity::class.java, pick(it)).setup().get().also { level -> screen = level }
        }
        // The district ends the chain: its intent targets MainActivity instead of another level.
        val tabs = pick("天河区")
        assertEquals(MainActivity::class.java.name, tabs.component!!.className)
        // every level closes
        assertTrue(levels.all { it.isFinishing })
        assertEquals(listOf(440106), LocalPlaceManager.getAddressList().map { it.areaId })
        assertEquals(listOf(440106), serverCities())

        // MainActivity is built from that same intent to check that its header reads the district.
        val main = Robolectric.buildActivity(MainActivity::class.java, tabs).setup().get()
        waitFor { main.findViewById<TextView>(R.id.tv_position)?.text?.toString() == "天河区" }
    }

    @Test
    fun theCityPageListsTwoCitiesUntilOpenedAndDeletesOneInEditMode() {
        val cities = listOf(city(440100, "广州", "113.2644", "23.1291"), city(330100, "杭州", "120.1551", "30.2741"), city(510100, "成都", "104.0665", "30.5723"))
        val json = Gson().toJson(cities)
        // The server is seeded with handleType 1 and the same JSON as both dataList and
        // handleData, and the phone's list is set to match it.
        runBlocking { execute { api.addAddressData(hashMapOf("dataList" to json, "handleType" to "1", "handleData" to json)) } }
        LocalPlaceManager.setAddressList(json)
        // 广州 is already the push and the shown city: the page loads the list once
        LocalPlaceManager.setPushPlace(440100)
        LocalPlaceManager.setSelectPlace(440100)
        val page = openInStub(CityCenterFragment::class.java.name)
        val list = page.findViewById<RecyclerView>(R.id.recycle_list)
        val toggle = page.findViewById<TextView>(R.id.tv_desc)
        // the header (the located place) and the first two cities
        waitFor { list.adapter!!.itemCount == 3 && toggle.text.toString() == "展开" }
        page.findViewById<View>(R.id.ll_switch).performClick()
        // Expanding is checked at once, with no wait: the header plus all three cities.
        assertEquals(4, list.adapter!!.itemCount)
        // each with today's weather (the page has stopped loading)
        waitFor { rows(list).count { it.text(R.id.tv_city) in cities.map { c -> c.areaName } && it.text(R.id.tv_status_des) != "--" } == 3 }

        page.findViewById<View>(R.id.tv_edit_city).performClick()
        // The view argument makes tap hit the delete icon of the 杭州 row instead of the row itself.
        tap(list, "杭州", R.id.tv_city, R.id.iv_del_city)
        // Deletion goes through a request, so the test waits for the phone list to reach two
        // before checking the order on both sides.
        waitFor { LocalPlaceManager.getAddressList().size == 2 }
        assertEquals(listOf(440100, 510100), LocalPlaceManager.getAddressList().map { it.areaId })
        assertEquals(listOf(440100, 510100), serverCities())
    }
}
