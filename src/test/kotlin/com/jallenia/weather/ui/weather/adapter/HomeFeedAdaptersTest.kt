/*
 * Lays out each home-feed card adapter in a RecyclerView inside a bare Activity and reads the text
 * of the row views. rows() makes the list 4000 by 4000 px, so every item of these short lists gets
 * a view. The days fixture supplies three ItemDailyBean entries whose sky, wind and air codes the
 * adapters turn into labels. Utils.init is given the application in setUp, before any adapter is
 * bound.
 */
package com.jallenia.weather.ui.weather.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.data.bean.LifeInfoBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.util.Utils
import com.jallenia.weather.R
import com.jallenia.weather.entity.HomeAirQualityDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rows of the home feed's cards: 24 hours, 15 days (trend and list), life grid, pollutants. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedAdaptersTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Utils.init(activity.application)
    }

    /** Lays the adapter's rows out in a list and returns the row views. */
    private fun rows(adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false): List<View> {
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Exact 4000-pixel specs are large enough that every item of these short lists is laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 4000)
        // Children are read in layout order, which for this non-reversed LinearLayoutManager is
        // adapter order.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds one day. The wind direction code is fixed at 4 and the air quality code at 2 for
     * every day.
     */
    private fun day(max: Int, min: Int, morning: Int, afternoon: Int, minWind: Int, maxWind: Int) =
        WeatherHomeBean.ItemDailyBean(maxTemperature = max, minTemperature = min, morningSkyconNum = morning,
            afternoonSkyconNum = afternoon, minWind = minWind, maxWind = maxWind, windDescNum = 4, aqiEnum = 2)

    /**
     * The first day has sky code 0 all day and no wind. The second has sky 0 then 1 and wind 3 to
     * 5. The third has sky 7 all day and wind 0 to 4.
     */
    private val days = arrayListOf(day(20, 10, 0, 0, 0, 0), day(25, 18, 0, 1, 3, 5), day(22, 15, 7, 7, 0, 4))

    @Test
    fun hourRowsShowTimeWeatherAndTemperature() {
        val hours = arrayListOf(WeatherHomeBean.ItemHourBean("现在", "CLEAR_DAY", "20"), WeatherHomeBean.ItemHourBean("15:00", "LIGHT_RAIN", "18"))
        val rows = rows(HourWeatherAdapter(hours), horizontal = true)

        // The first hour's label is shown as given, the sky code becomes a word, and the
        // temperature gains a degree sign.
        assertEquals(listOf("现在", "晴", "20°"), listOf(rows[0].text(R.id.tv_time), rows[0].text(R.id.tv_weather_status), rows[0].text(R.id.tv_temperature)))
        assertEquals("小雨", rows[1].text(R.id.tv_weather_status))
    }

    @Test
    fun trendColumnsStartYesterdayAndTellTheWind() {
        val rows = rows(RecentWeatherLineAdapterV2(days), horizontal = true)

        // The first entry is dated yesterday, so index 1 is today.
        assertEquals(listOf("昨天", "今天", "明天"), rows.map { it.text(R.id.tv_date_str) })
        // Both wind bounds at 0 read as a breeze, a range such as 3 to 5 reads as 3~5级, and 0 to 4
        // shows only the upper level, 4级.
        assertEquals(listOf("微风", "3~5级", "4级"), rows.map { it.text(R.id.tv_wind_level) })
        assertEquals(listOf("25°", "18°"), listOf(rows[1].text(R.id.tv_temperature_max), rows[1].text(R.id.tv_temperature_min)))
        // windDescNum 4 gives the direction text 南风, and aqiEnum 2 gives 良.
        assertEquals("南风", rows[1].text(R.id.tv_wind))
        assertEquals("良", rows[1].text(R.id.tv_quality))
    }

    @Test
    fun listRowsJoinMorningAndAfternoonWeather() {
        val rows = rows(RecentWeatherFormAdapterV2(days))

        // A day whose morning and afternoon sky codes differ joins the two words with 转. Equal
        // codes give one word.
        assertEquals(listOf("晴", "晴转多云", "小雨"), rows.map { it.text(R.id.tv_desc) })
        // The range runs from minimum to maximum, so 18 and 25 give 18°~25°.
        assertEquals("18°~25°", rows[1].text(R.id.tv_temperature))
    }

    @Test
    fun lifeCellsAreNamedByPositionAndHideAnEmptyVerdict() {
        val rows = rows(LifeStatusAdapter(arrayListOf(LifeInfoBean(brief = "舒适"), LifeInfoBean(brief = ""))))

        // Cell names come from the row position, not the bean: first 穿衣, then 紫外线.
        assertEquals(listOf("穿衣", "紫外线"), rows.map { it.text(R.id.tv_life_type) })
        assertEquals("舒适", rows[0].text(R.id.tv_life_fit))
        // An empty brief hides the verdict with INVISIBLE, so its space in the cell stays.
        assertEquals(View.INVISIBLE, rows[1].findViewById<View>(R.id.tv_life_fit).visibility)
    }

    @Test
    fun aPollutantWithoutReadingShowsDashes() {
        val adapter = HomeAirQualityDetailAdapter()
        adapter.setList(listOf(HomeAirQualityDetailEntity("PM2.5", "35"), HomeAirQualityDetailEntity("CO", "")))
        val rows = rows(adapter)

        // An empty reading is shown as two dashes.
        assertEquals(listOf("35", "--"), rows.map { it.text(R.id.tv_value) })
        assertEquals("PM2.5", rows[0].text(R.id.tv_name))
    }
}
