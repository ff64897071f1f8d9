/*
 * The orientation sensor is registered in onResume and unregistered in onPause. Each reading
 * stores heading, turns the dial and updates the heading text. Today's lunar date comes through
 * mSelectLunar. showGodBearing runs on a new lunar date, on each reading and on each god choice,
 * and does nothing until a lunar date exists. The chosen god is kept in the view model's
 * godStatus.
 */
package com.jallenia.weather.ui.earn.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentAndWeatherBinding
import com.jallenia.weather.ui.calendar.viewmodel.CompassViewModel
import com.jallenia.weather.util.clickDelay
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The compass (指南针) tab: a dial turned by the orientation sensor, the heading, and today's lunar
 * date with the directions of the god of joy (喜神, godStatus 0) and of wealth (财神, godStatus 1);
 * the chosen god's direction is compared with the heading.
 */
class AndWeatherFragment : AdBaseLazyFragment<CompassViewModel, FragmentAndWeatherBinding>(), SensorEventListener {

    /**
     * This is null when the service is unavailable, and then no listener is registered.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Azimuth in degrees from the orientation sensor, where 0 is north. It stays 0 until the first
     * reading.
     */
    private var heading = 0f

    override fun getLayoutId(): Int = R.layout.fragment_and_weather

    override fun initView() {
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        mDataBinding.tvGodXi.clickDelay(300) { selectGod(0) }
        mDataBinding.tvGodCai.clickDelay(300) { selectGod(1) }
        // Restores the god chosen earlier from the view model.
        selectGod(mViewModel.godStatus)
    }

    override fun initDataObserver() {
        mViewModel.mSelectLunar.observe(this) { lunar ->
            mDataBinding.tvLunar.text = "农历${lunar.monthInChinese}月${lunar.dayInChinese} " +
                "${lunar.yearGan}${lunar.yearZhi}年 ${lunar.monthGan}${lunar.monthZhi}月 ${lunar.dayGan}${lunar.dayZhi}日"
            mDataBinding.tvGodXi.text = "喜神 ${lunar.dayPositionXiDesc}"
            mDataBinding.tvGodCai.text = "财神 ${lunar.dayPositionCaiDesc}"
            showGodBearing()
        }
    }

    override fun loadData() {
        mViewModel.getLunarByDate(Date())
    }

    override fun lazyLoadData() {
        adStartFeed(mDataBinding.flAd)
    }

    override fun onResume() {
        super.onResume()
        sensorManager?.let { sm ->
            sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.let { sm.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
        }
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ORIENTATION) return
        heading = event.values[0]
        // The dial turns against the heading, so its north stays on real north.
        mDataBinding.ivCompass.rotation = -heading
        mDataBinding.tvHeading.text = "${directionOf(heading)} ${heading.toInt()}°"
        showGodBearing()
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun selectGod(status: Int) {
        mViewModel.godStatus = status
        mDataBinding.tvGodXi.isSelected = status == 0
        mDataBinding.tvGodCai.isSelected = status == 1
        showGodBearing()
    }

    private fun showGodBearing() {
        // Nothing is shown until the lunar date has loaded.
        val lunar = mViewModel.mSelectLunar.value ?: return
        val (name, desc) = if (mViewModel.godStatus == 1) "财神" to lunar.dayPositionCaiDesc else "喜神" to lunar.dayPositionXiDesc
        // A direction text that is not in BEARINGS leaves the label unchanged.
        val bearing = BEARINGS[desc] ?: return
        // The turn from the heading to the god's direction, -180..180 degrees.
        val turn = ((bearing - heading + 540) % 360 - 180).roundToInt()
        // Adding 540 keeps the dividend positive, because Kotlin's % keeps the sign of the
        // dividend. For example, 正东 (90) with heading 350 gives (90-350+540)%360-180 = 100, so
        // "向右转100°". 正北 (0) with heading 10 gives -10, which is within 10, so "正对方位".
        mDataBinding.tvGodTarget.text = when {
            abs(turn) <= 10 -> "${name}方位：$desc，正对方位"
            turn > 0 -> "${name}方位：$desc，向右转${turn}°"
            else -> "${name}方位：$desc，向左转${-turn}°"
        }
    }

    /**
     * Each direction covers a 45° sector centred on it, and both 338–359 and 0–22 map to 北. toInt
     * truncates, so 22.9 becomes 22 and maps to 北, while 100 maps to 东.
     */
    private fun directionOf(degree: Float): String = when (degree.toInt()) {
        in 23..67 -> "东北"
        in 68..112 -> "东"
        in 113..157 -> "东南"
        in 158..202 -> "南"
        in 203..247 -> "西南"
        in 248..292 -> "西"
        in 293..337 -> "西北"
        else -> "北"
    }

    companion object {
        /**
         * Compass degrees, clockwise from north, for each direction text the lunar data can give.
         */
        private val BEARINGS = mapOf(
            "正北" to 0f, "东北" to 45f, "正东" to 90f, "东南" to 135f,
            "正南" to 180f, "西南" to 225f, "正西" to 270f, "西北" to 315f
        )
    }
}
