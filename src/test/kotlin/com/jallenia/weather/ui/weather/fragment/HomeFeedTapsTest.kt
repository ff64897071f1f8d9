/*
 * Opens HomeContainerFragment in the stub activity with 北京 as the only saved and selected city. It
 * waits for the city page's NewWeatherFragment to load its feed, then taps cards and reads the
 * intents the activity was asked to start. Expected extras come from the same API through execute,
 * so the 15-day intent must carry the daily list the feed loaded. The last test hands a daily task
 * to MainShareViewModel and waits for the server's point total to rise. It then checks the gold
 * dialog, PointInfoHelper, the task's completeNumber, and the doubled payout after the video
 * button.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.R
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.unregisterSubscribers
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.calendar.activity.OldAlmanacActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity
import com.jallenia.weather.ui.weatherdetail.activity.AirQualityActivity
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherActivity
import com.jallenia.weather.ui.weatherdetail.activity.LifeDetailActivity
import com.jallenia.weather.util.TimeUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the taps on the 天气 tab's feed open (J-HOME-2 … 7, 12) and a daily task handed over from
 * 个人中心 (J-HOME-11), in HomeContainerFragment with one city's page, as the app joins them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTapsTest {

    /**
     * The one city used throughout; its areaId is also a cache key cleared in setUp and the code
     * expected on several intents.
     */
    private val beijing = MyAddressBean.ItemAddressBean().apply {
        areaId = 110000
        areaName = "北京"
        lon = "116.4074"
        lat = "39.9042"
    }
    private lateinit var activity: StubActivity
    private lateinit var home: HomeContainerFragment

    @Before
    fun setUp() {
        TestApp.start()
        TestApp.loginTourist()
        // Clears what is cached under 110000 and last_forty_time, so the day checked after the
        // 40-day tap can only have been written by this run.
        listOf("110000", "last_forty_time").forEach { CacheUtil.remove(it) }
        // With no located place, the address list written next holds only 北京, which is then
        // selected.
        LocalPlaceManager.setLocationPlaceId(null)
        LocalPlaceManager.setAddressList(Gson().toJson(listOf(beijing)))
        LocalPlaceManager.setSelectPlace(beijing.areaId)
        activity = openInStub(HomeContainerFragment::class.java.name)
        // openInStub must add the fragment tagged with its class name; under any other tag the
        // lookup returns null and the cast fails.
        home = activity.supportFragmentManager.findFragmentByTag(HomeContainerFragment::class.java.name) as HomeContainerFragment
    }

    @After
    fun tearDown() {
        unregisterSubscribers()
        TestApp.stop()
    }

    /**
     * execute wraps the outcome in a Result; the cast to Result.Success makes a failed request
     * throw here, failing the test at the call.
     */
    private fun <T> call(block: suspend () -> BaseResponse<T>): T = (runBlocking { execute(block) } as Result.Success).data

    /** The city page's feed once loaded, laid out at once so that every card is bound. */
    private fun cards(): List<View> {
        // Any NewWeatherFragment with weatherTotalData set counts as loaded; single() below also
        // fails if more than one city page is attached.
        waitFor { home.childFragmentManager.fragments.any { (it as? NewWeatherFragment)?.weatherAdapter?.weatherTotalData != null } }
        val list = home.childFragmentManager.fragments.filterIsInstance<NewWeatherFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two measure-and-layout passes with exact 1080 by 40000 pixel specs; the tall box keeps
        // every card attached, and the second pass lays out again after the first has bound the
        // rows.
        repeat(2) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 40000)
        }
        // Only attached children are returned, so a card outside the 40000-pixel box would be
        // missing from the taps.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Clicks the view with this id inside the first card that holds it; first throws
     * NoSuchElementException when no card has it.
     */
    private fun List<View>.tap(id: Int) = first { it.findViewById<View>(id) != null }.findViewById<View>(id).performClick()

    /**
     * Each call takes the next intent the activity recorded, so the reads must follow the order of
     * the taps.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun theFifteenDayFortyDayAndListenTapsOpenTheCitysPages() {
        val cards = cards()

        cards.tap(R.id.rl_to_detail)
        val fifteen = started()
        assertEquals(Future15DaysWeatherFragment::class.java.name, fifteen.getStringExtra("clazz"))
        assertEquals("北京", fifteen.getStringExtra("city"))
        val days = call { api.getHomeWeatherInfo(hashMapOf("cityId" to "110000", "lon" to beijing.lon, "lat" to beijing.lat)) }.weatherDailyList
        // Compared as Gson JSON, so the check does not depend on the bean classes defining equals.
        assertEquals(Gson().toJson(days), Gson().toJson((fifteen.getSerializableExtra("data") as WeatherHomeBean).weatherDailyList))

        // the 40-day card: straight to the city's 40 days, the day noted
        cards.first { it.findViewById<View>(R.id.tv_temperature_trend) != null }.performClick()
        val forty = started()
        assertEquals(FortyWeatherActivity::class.java.name, forty.component!!.className)
        assertEquals(110000, forty.getIntExtra("code", 0))
        assertEquals(TimeUtil.getCurrDayString(), CacheUtil.getSharedPreferences("last_forty_time"))

        cards.tap(R.id.ll_home_listen)
        val listen = started()
        assertEquals(ListenWeatherFragment::class.java.name, listen.getStringExtra("clazz"))
        assertEquals(110000, listen.getIntExtra("code", 0))
        assertEquals(beijing.lat, listen.getStringExtra("lat"))
    }

    @Test
    fun theLifeAirAlmanacAndFeedbackTapsOpenTheirScreens() {
        val cards = cards()

        // The life index grid is its own RecyclerView inside a card; its row labelled 紫外线 is
        // clicked.
        val life = cards.firstNotNullOf { it.findViewById<RecyclerView>(R.id.recycle_life) }
        (0 until life.childCount).map { life.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_life_type).text == "紫外线" }.performClick()
        val detail = started()
        assertEquals(LifeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("uv", detail.getStringExtra("lifeIndexType"))
        // This intent carries the city code as a String, while the 40-day and listen intents carry
        // it as an Int.
        assertEquals("110000", detail.getStringExtra("code"))

        cards.tap(R.id.ll_air_quality)
        val air = started()
        assertEquals(AirQualityActivity::class.java.name, air.component!!.className)
        assertEquals("北京", air.getStringExtra("city"))

        // The almanac card is found by its tv_yi view and clicked as a whole.
        cards.first { it.findViewById<View>(R.id.tv_yi) != null }.performClick()
        assertEquals(OldAlmanacActivity::class.java.name, started().component!!.className)
        cards.tap(R.id.iv_feedback)
        assertEquals(NewFeedBackActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun aDailyTaskFromTheTaskCentreIsPaidAndItsVideoDoublesIt() {
        // The task center holds a copy, so the helper's entry and the task passed to doDailyTask
        // are separate objects; completeNumber is checked on the helper's entry.
        val task = TaskCenterData.PointDailyTask(type = 5, total = 1)
        TaskCenterDataHelper.taskCenterData = TaskCenterData(pointDailyTaskList = arrayListOf(task.copy()))
        // Picks the latest showing dialog whose tv_my_gold text starts with the total and ≈, so a
        // closed dialog or one for another amount does not match.
        fun goldDialog(total: Int) = ShadowDialog.getShownDialogs().lastOrNull {
            it.isShowing && it.findViewById<TextView>(R.id.tv_my_gold)?.text?.startsWith("$total≈") == true
        }

        // 个人中心's 查看今日天气 hands the task to the 天气 tab
        ViewModelProvider(activity)[MainShareViewModel::class.java].doDailyTask(task)
        // The reward is not fixed in the test: it is read from the server once points rise above
        // zero, and later checks are stated in terms of it, so a reward of 10 makes the doubled
        // checks expect 20.
        waitFor { call { api.pointInfo(HashMap()) }.point > 0 }
        val reward = call { api.pointInfo(HashMap()) }.point
        waitFor { goldDialog(reward) != null }
        // The app-side point cache must agree with the server total after the first payout.
        assertEquals(reward, PointInfoHelper.pointInfo.point)
        assertEquals(1, TaskCenterDataHelper.taskCenterData!!.pointDailyTaskList[0].completeNumber)

        // 看视频翻倍领取: the video counts as watched, the reward is paid again
        goldDialog(reward)!!.findViewById<View>(R.id.rl_start_double).performClick()
        // After the video, a dialog must show twice the amount and the server total must match it,
        // so the second payout equals the first.
        waitFor { goldDialog(2 * reward) != null }
        assertEquals(2 * reward, call { api.pointInfo(HashMap()) }.point)
    }
}
