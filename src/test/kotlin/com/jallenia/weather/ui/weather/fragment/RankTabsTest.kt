/*
 * Tests WeatherRankFragment and RankFragment hosted through openInStub. Each click is checked by
 * the intent it starts or by the URL its WebView loaded last. setUp sets LocalPlaceManager's
 * current place to Beijing, which the weather-change page then shows. Before each click the system
 * clock moves 2 seconds, so the views' repeat-click guards let it through.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.BannerModel
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.R
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.ui.tool.activity.RankActivity
import com.jallenia.weather.ui.tool.activity.WeatherChangeActivity
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.adtivity.TemperatureReminderActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The ranking tabs of other variants: the weather list with its banner, and the ranking pages. */
@RunWith(RobolectricTestRunner::class)
class RankTabsTest {

    @Before
    fun setUp() {
        TestApp.start()
        // WeatherChangeActivity later shows this place's name and days.
        LocalPlaceManager.currentPlace = MyAddressBean.ItemAddressBean().apply {
            areaId = 110000; areaName = "北京"; lon = "116.4074"; lat = "39.9042"
        }
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun weatherRankOpensRankingsReminderAndChanges() {
        val activity = openInStub(WeatherRankFragment::class.java.name)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // The second ranking row opens the web page at LIFE_WEB_URL[1].
        activity.findViewById<View>(R.id.ll_weather_rank2).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(Constants.LIFE_WEB_URL[1], web.getStringExtra("url"))

        // The banner's listener is read from the private field mOnBannerListener of its adapter,
        // so calling OnBannerClick clicks a chosen position directly.
        val adapter = activity.findViewById<Banner<BannerModel, *>>(R.id.banner).adapter as BannerAdapter<*, *>
        @Suppress("UNCHECKED_CAST")
        val listener = BannerAdapter::class.java.getDeclaredField("mOnBannerListener").apply { isAccessible = true }
            .get(adapter) as OnBannerListener<BannerModel>
        // The position picks the page: 0 opens TemperatureReminderActivity and 1 opens
        // WeatherChangeActivity. An empty BannerModel is enough for either.
        listener.OnBannerClick(BannerModel(), 0)
        assertEquals(TemperatureReminderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        listener.OnBannerClick(BannerModel(), 1)
        val changes = shadowOf(activity).nextStartedActivity
        assertEquals(WeatherChangeActivity::class.java.name, changes.component!!.className)

        // The weather-change page lists the current place's days with how the high changes.
        val page = Robolectric.buildActivity(WeatherChangeActivity::class.java, changes).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        // Waits for the list's data to arrive; the page lists 15 days.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("北京", page.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals(15, list.adapter!!.itemCount)
        assertTrue(page.findViewById<TextView>(R.id.tv_summary).text.isNotEmpty())
    }

    @Test
    fun rankPagesSwitchAndOpenFullScreen() {
        val activity = openInStub(RankFragment::class.java.name)
        val web = activity.findViewById<WebView>(R.id.web)
        // The page first loads LIFE_WEB_URL[0].
        assertEquals(Constants.LIFE_WEB_URL[0], shadowOf(web).lastLoadedUrl)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // ll_kq switches the same WebView to LIFE_WEB_URL[1] and shows the view_bg2 marker.
        activity.findViewById<View>(R.id.ll_kq).performClick()
        idleMain()
        assertEquals(Constants.LIFE_WEB_URL[1], shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_bg2).visibility)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // fl_bottom_temp opens RankActivity. Built from that intent, it shows the title "气温排行榜"
        // and loads LIFE_WEB_URL[0].
        activity.findViewById<View>(R.id.fl_bottom_temp).performClick()
        val full = shadowOf(activity).nextStartedActivity
        assertEquals(RankActivity::class.java.name, full.component!!.className)
        val page = Robolectric.buildActivity(RankActivity::class.java, full).setup().get()
        assertEquals("气温排行榜", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(Constants.LIFE_WEB_URL[0], shadowOf(page.findViewById<WebView>(R.id.web)).lastLoadedUrl)
    }
}
