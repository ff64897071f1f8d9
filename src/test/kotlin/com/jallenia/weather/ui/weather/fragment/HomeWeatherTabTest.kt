/*
 * Exercises the home weather tab under Robolectric. Each test hosts NewWeatherFragment or
 * HomeContainerFragment in StubActivity and compares what it renders with answers fetched straight
 * from the API. setUp gives every test the same saved places: Beijing then Guangzhou, with Beijing
 * selected, no located place and no cached feed for either city, so the container starts with two
 * pages. Tests move the pages on through EventBus refresh events, LocalPlaceManager and
 * EditCityViewModel. They then pump the main looper with settle until the awaited state appears,
 * and only then assert.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.weather.testing.TestApp
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.google.gson.Gson
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.R
import com.jallenia.weather.dialog.RefreshGapSettingDialog
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.city.viewmodel.EditCityViewModel
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.ui.weather.viewmodel.NewWeatherViewModel
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The 天气 tab (J-HOME-1, 10): a city's feed from the API stand-in, the city pages of the home
 * container and its "more" menu. Pages are hosted in StubActivity.
 */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherTabTest {

    /**
     * Both cities are built once per test instance and reused in setUp, in intents and in the
     * direct API calls. The page and the expected values therefore ask for the same id and
     * coordinates.
     */
    private val beijing = place(110000, "北京", "116.4074", "39.9042")
    private val guangzhou = place(440100, "广州", "113.2644", "23.1291")

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.loginTourist()
        // Removes the cached feeds keyed by each area id and the "x_refresh_gap" entry, so no test
        // sees data an earlier one stored. The failure test depends on starting empty and filling
        // the cache itself.
        listOf("110000", "440100", "x_refresh_gap").forEach { CacheUtil.remove(it) }
        // With no located place id, the container holds only the two saved cities. That is why a
        // later location raises the page count from 2 to 3.
        LocalPlaceManager.setLocationPlaceId(null)
        LocalPlaceManager.setAddressList(Gson().toJson(listOf(beijing, guangzhou)))
        // Runs after setAddressList, so the selected id is one of the listed places.
        LocalPlaceManager.setSelectPlace(beijing.areaId)
    }

    @After
    fun tearDown() = TestApp.stop()

    /**
     * lon and lat need this. because the parameters of the same names shadow the properties.
     */
    private fun place(id: Int, name: String, lon: String, lat: String) = MyAddressBean.ItemAddressBean().apply {
        areaId = id
        areaName = name
        this.lon = lon
        this.lat = lat
    }

    /**
     * The "clazz" extra carries the fragment's class name, and the tests find the fragment by that
     * name as its tag. extras runs on the intent after that, so callers can add a "place". setup()
     * drives the activity through create, start and resume before it is returned.
     */
    private fun host(fragment: Class<*>, extras: Intent.() -> Unit = {}): StubActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), StubActivity::class.java)
            .putExtra("clazz", fragment.name).apply(extras)
        return Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
    }

    /**
     * Idles the main looper up to 200 times with 10 ms sleeps between, giving background work
     * about 2 seconds of real time to post results. It returns early once until() is true; with
     * the default it runs all 200 rounds. It never fails by itself, so a state that never arrives
     * shows up only in the assertions that follow.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** Lays the whole feed out at once, so every card is bound. */
    private fun cards(list: RecyclerView): List<View> {
        // Exact specs of 1080 by 40000 pixels make the RecyclerView tall enough that one layout
        // pass creates every item. childCount then equals the item count, and child i is adapter
        // position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Calls the same endpoint with the same cityId, lon and lat as the page, which gives the
     * values the page should show. The cast throws if the call did not return Result.Success.
     */
    private fun home(city: MyAddressBean.ItemAddressBean): WeatherHomeBean = (runBlocking {
        execute { api.getHomeWeatherInfo(hashMapOf("cityId" to city.areaId.toString(), "lon" to city.lon, "lat" to city.lat)) }
    } as Result.Success).data

    @Test
    fun aCityFeedShowsItsWeatherHoursDaysAirAndLife() {
        val activity = host(NewWeatherFragment::class.java) { putExtra("place", beijing) }
        val page = activity.supportFragmentManager.findFragmentByTag(NewWeatherFragment::class.java.name) as NewWeatherFragment
        // Waits until the adapter holds the combined data, which is set only after the feed has
        // loaded.
        settle { page.weatherAdapter?.weatherTotalData != null }
        val cards = cards(activity.findViewById(R.id.recyclerView))
        val expected = home(beijing)

        assertEquals(expected.realtimeData.temperature, cards[0].text(R.id.tv_temperature))
        // The UV card is the first card containing tv_ul. Its text must equal the brief of the
        // lifeList entry whose umengKey is "uv".
        assertEquals(expected.realtimeData.lifeList.first { it.umengKey == "uv" }.brief, cards.first { it.findViewById<View>(R.id.tv_ul) != null }.text(R.id.tv_ul))
        // 24 hourly entries and 16 daily entries are the counts the page builds from this feed.
        assertEquals(24, cards.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycle_time_weather) }.adapter!!.itemCount)
        assertEquals(16, cards.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycle_day_line) }.adapter!!.itemCount)
        // The AQI comes from the adapter's own data rather than from expected, so this line checks
        // binding, not the request.
        val air = page.weatherAdapter!!.weatherTotalData!!.airQuality
        assertEquals(air.aqi, cards.first { it.findViewById<View>(R.id.tv_air_number) != null }.text(R.id.tv_air_number))
        // the server's eight indexes and the four ranking pages
        assertEquals(12, cards.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycle_life) }.adapter!!.itemCount)
        // The pull-to-refresh indicator must be stopped once the data is in.
        assertFalse(activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }

    @Test
    fun aFailedRequestTellsWhyAndKeepsTheCachedFeed() {
        // The first page loads Beijing while the server runs, which fills the cache entry for
        // "110000" that setUp had cleared.
        val cached = host(NewWeatherFragment::class.java) { putExtra("place", beijing) }
        settle { (cached.supportFragmentManager.findFragmentByTag(NewWeatherFragment::class.java.name) as NewWeatherFragment).weatherAdapter?.weatherTotalData != null }
        // From here on every request fails, so the second page can only show what the first one
        // left behind.
        ApiServer.stop()

        val activity = host(NewWeatherFragment::class.java) { putExtra("place", beijing) }
        val page = activity.supportFragmentManager.findFragmentByTag(NewWeatherFragment::class.java.name) as NewWeatherFragment
        // Waits for a toast rather than for data, because on failure the page reports the error
        // while keeping the earlier feed.
        settle { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(NewWeatherViewModel.NETWORK_ERROR, ShadowToast.getTextOfLatestToast())
        // The feed the page holds belongs to area id 110000, even though its own request failed.
        assertEquals(110000, page.weatherAdapter!!.weatherTotalData!!.selectPlace.areaId)
        assertFalse(activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }

    @Test
    fun choosingAnotherCityShowsAndReloadsIt() {
        val activity = host(HomeContainerFragment::class.java)
        val home = activity.supportFragmentManager.findFragmentByTag(HomeContainerFragment::class.java.name) as HomeContainerFragment
        // The default settle runs all 200 rounds, so the first load of both pages is over before
        // the title is read.
        settle()
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_position).text.toString())

        LocalPlaceManager.setSelectPlace(guangzhou.areaId)
        // A null location with REFRESH makes the container read the selected place again from
        // LocalPlaceManager.
        EventBus.getDefault().post(WeatherDataRefreshEvent(null, status = AddressStatus.REFRESH))
        // Waits for a child page whose cityCode is 440100 and whose data has loaded.
        settle { home.childFragmentManager.fragments.any { (it as? NewWeatherFragment)?.let { p -> p.cityCode == 440100 && p.weatherAdapter?.weatherTotalData != null } == true } }

        assertEquals("广州", activity.findViewById<TextView>(R.id.tv_position).text.toString())
        assertEquals("广州", home.currentSelectCityName)
        // Guangzhou is the second saved place, so its page is index 1.
        assertEquals(1, activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.home_container_vp).currentItem)
        assertEquals(440100, LocalPlaceManager.currentPlace.areaId)
        // Loading the newly chosen city stores its feed under its area id.
        assertTrue(CacheUtil.getSharedPreferences("440100").orEmpty().isNotEmpty())
    }

    @Test
    fun aFixFromTheCityManagerShowsTheLocatedCityAndDeletingItDropsItsPage() {
        val activity = host(HomeContainerFragment::class.java)
        settle()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.home_container_vp)
        val position = activity.findViewById<TextView>(R.id.tv_position)

        // 城市管理 → 定位, as EditCityActivity hands a fix on
        LocalPlaceManager.setSelectPlace(0)
        // The location carries only coordinates and a city name. The container builds a page for
        // it ahead of the saved cities.
        val fix = com.amap.api.location.AMapLocation("").apply {
            longitude = 121.4737
            latitude = 31.2304
            city = "上海市"
        }
        EventBus.getDefault().post(WeatherDataRefreshEvent(fix, status = AddressStatus.REFRESH))
        // The located page goes first, so the pager grows from 2 to 3 items and shows item 0. That
        // page is titled with the location's city and marked by the location icon.
        settle { pager.adapter!!.itemCount == 3 }
        assertEquals(0, pager.currentItem)
        assertEquals("上海市", position.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_position).visibility)

        // Deleting the current place drops the located page, leaving the two saved cities, and the
        // title returns to 北京.
        EditCityViewModel().delCurrentPlace()
        settle()
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals("北京", position.text.toString())
    }

    @Test
    fun theMoreMenuOpensCitiesRefreshIntervalAndFeedback() {
        val activity = host(HomeContainerFragment::class.java)
        val home = activity.supportFragmentManager.findFragmentByTag(HomeContainerFragment::class.java.name) as HomeContainerFragment
        settle()
        val more = activity.findViewById<View>(R.id.iv_add)
        // Opens the more menu and taps one row of its popup. Each call first waits out the guard,
        // so three calls in a row each register.
        fun choose(row: Int) {
            // past the button's double-tap guard
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            more.performClick()
            // The popup is read from the application's shadow as the latest PopupWindow, and the
            // row is looked up in its content view.
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView.findViewById<View>(row).performClick()
            settle()
        }

        choose(R.id.ll_city)
        // City management leaves the page by starting EditCityActivity.
        assertEquals(EditCityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        choose(R.id.ll_refresh_gap)
        // The refresh-interval dialog is added to the container's child fragment manager, not to
        // the activity's.
        assertTrue(home.childFragmentManager.fragments.any { it is RefreshGapSettingDialog })
        choose(R.id.ll_feedback)
        val feedback = shadowOf(activity).nextStartedActivity
        // The feedback screen receives the current city name in its "city" extra.
        assertEquals("北京", feedback.getStringExtra("city"))
    }
}
