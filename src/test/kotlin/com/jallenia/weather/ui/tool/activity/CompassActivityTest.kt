/*
 * Feeds orientation readings through Robolectric's shadow SensorManager into CompassActivity.
 * After each reading it checks the dial's rotation, the compass-point label and the degree label.
 * A TYPE_ORIENTATION sensor is added before the activity is set up, so getDefaultSensor can return
 * it both to the activity and to the test.
 */
package com.jallenia.weather.ui.tool.activity

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.util.Utils
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The compass turns its dial against the heading and names the direction. */
@RunWith(RobolectricTestRunner::class)
class CompassActivityTest {

    @Test
    fun turnsWithTheSensor() {
        initProjectConfig()
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()

        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // Each pair is a heading in degrees and its expected label. 350° must read as north, which
        // checks that headings just under 360 wrap back to north.
        for ((degree, direction) in listOf(200f to "南", 30f to "东北", 350f to "北")) {
            // The heading goes in values[0]; the other two axes stay zero.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(degree, 0f, 0f)).build())
            idleMain()
            // The dial turns by the negated heading, so 200° gives a rotation of -200f.
            assertEquals(-degree, activity.findViewById<ImageView>(R.id.iv_compass).rotation)
            assertEquals(direction, activity.findViewById<TextView>(R.id.tv_direction).text.toString())
            // The angle label is the heading truncated to an Int plus a degree sign, so 30f shows
            // 30°.
            assertEquals("${degree.toInt()}°", activity.findViewById<TextView>(R.id.tv_angle).text.toString())
        }
    }
}
