/*
 * Opens two tabs in a stub activity with LocalPlaceManager set to one fixed place: the air quality
 * page and the compass page. The air quality test fetches the same real-time detail the page uses
 * and compares the shown values with it. The compass test adds an orientation sensor to the shadow
 * SensorManager before opening, sends one heading, and checks the dial, the heading text and the
 * god directions, which come from the Lunar calendar for today.
 */
package com.jallenia.weather.ui.earn.activity

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.R
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.weather.viewmodel.getRealTimeInfo
import com.jallenia.weather.util.WeatherStatusUtil
import com.nlf.calendar.Lunar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.util.Date

/** Tabs of other variants, opened on their own: air quality and the compass. */
@RunWith(RobolectricTestRunner::class)
class VariantTabsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestApp.start()
        // Set before each test so the pages read this place; its id and coordinates match those
        // passed to getRealTimeInfo.
        LocalPlaceManager.currentPlace = MyAddressBean.ItemAddressBean().apply {
            areaId = 110000; areaName = "北京"; lon = "116.4074"; lat = "39.9042"
        }
    }

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun airQualityTabShowsTheCurrentPlacesAir() {
        // The expected detail comes from the same request with the same arguments, so the screen
        // is compared with the server rather than with fixed values.
        val detail = runBlocking { getRealTimeInfo("110000", "116.4074", "39.9042") }
            .let { (it as Result.Success<WeatherCurrentDetailBean>).data }
        val activity = openInStub(AirQulityFragment::class.java.name)
        val aqi = activity.findViewById<TextView>(R.id.tv_aqi)
        waitFor { aqi.text.isNotEmpty() }
        assertEquals("北京", activity.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals(detail.aqi, aqi.text.toString())
        // The expected description comes from the same WeatherStatusUtil mapping of aqiEnum.
        assertEquals(WeatherStatusUtil.getAirQualityDesc(detail.aqiEnum), activity.findViewById<TextView>(R.id.tv_aqi_desc).text.toString())
        assertEquals(detail.pm25, activity.findViewById<TextView>(R.id.tv_pm25).text.toString())
    }

    @Test
    fun compassTabTurnsWithTheSensorAndPointsToTheGods() {
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Added before the page opens, so an orientation sensor exists when the page looks for
        // one.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        val activity = openInStub(AndWeatherFragment::class.java.name)
        val lunar = Lunar.fromDate(Date())
        assertEquals("喜神 ${lunar.dayPositionXiDesc}", activity.findViewById<TextView>(R.id.tv_god_xi).text.toString())

        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // The first value, 90, is the heading. The dial is rotated by its negative, -90, and the
        // text names the direction, 东 90°.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(90f, 0f, 0f)).build())
        // Idling the main looper lets the listener's view updates run before they are read.
        idleMain()
        assertEquals(-90f, activity.findViewById<ImageView>(R.id.iv_compass).rotation)
        assertEquals("东 90°", activity.findViewById<TextView>(R.id.tv_heading).text.toString())

        // Tapping 财神 sets the target line, whose text starts with the day's 财神 direction from
        // Lunar.
        activity.findViewById<TextView>(R.id.tv_god_cai).performClick()
        idleMain()
        assertTrue(activity.findViewById<TextView>(R.id.tv_god_target).text.startsWith("财神方位：${lunar.dayPositionCaiDesc}"))
    }
}
