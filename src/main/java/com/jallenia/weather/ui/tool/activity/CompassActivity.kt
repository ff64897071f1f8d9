/*
 * Shows a compass screen: orientation sensor events turn a dial image and write the heading in
 * degrees and as one of eight direction labels, while a location request fills in the city name.
 * initView registers this activity as the sensor listener, and location starts only after the
 * permission callback. onDestroy unregisters the listener. Each sensor event passes from
 * onSensorChanged into showLocationWithSensor.
 */
package com.jallenia.weather.ui.tool.activity

import android.annotation.SuppressLint
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityCompass2Binding
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.manager.LocationPermissionManager
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.util.LocationUtil2
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.weather.base.AdBannerHelper

/**
 *   罗盘
 */
class CompassActivity : AdBaseActivity<AboutViewModel, ActivityCompass2Binding>(),
    SensorEventListener, LocationUtil2.LocationCallback {

    /**
     * Assigned in initView and used again in onDestroy, so onDestroy relies on initView having
     * run.
     */
    private lateinit var sensorManager: SensorManager

    override fun initDataObserver() = Unit

    override fun getLayoutId() = R.layout.activity_compass2

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     *  初始化View
     */
    override fun initView() {
        setContentView(mDataBinding.root)
        // The two branches differ only in status bar font colour: dark when
        // isWhhzmWeatherCalendar() is true, light otherwise.
        if (isWhhzmWeatherCalendar()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }
        AdBannerHelper.showBanner(this)
        mDataBinding.btnBack.clickDelay {
            finish()
        }
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        // When location succeeds, cityName is written to tvLocal. onLocationFailure leaves the
        // screen unchanged.
        LocationPermissionManager.requestLocationPermission(false, this) {
            LocationUtil2.getInstance().initLocation(this@CompassActivity, this@CompassActivity, true)
            LocationUtil2.getInstance().startLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager.unregisterListener(this)
    }


    override fun onLocationSuccess(
        latitude: Double,
        longitude: Double,
        address: String,
        poiName: String,
        cityCode: String,
        cityName: String
    ) {
        mDataBinding.tvLocal.text = cityName
    }

    override fun onLocationFailure(code: Int, errorInfo: String) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event!!.values // 获取对应type的被监听数据
        // 监听方向变化, 并将方向数据在指南针view上展示
        when (event.sensor.type) {
            Sensor.TYPE_ORIENTATION -> {
                // values[0] is the azimuth in degrees. Negating it turns the dial against the
                // heading, so a heading of 90 rotates the image by -90.
                mDataBinding.ivCompass.rotation = -values[0] // 绕z轴旋转
                showLocationWithSensor(values[0])
            }
        }
    }

    /**
     * The heading is cut to a whole number before bucketing. So 22.9 becomes 22 and reads 北, while
     * 23.0 reads 东北. 337 reads 西北, and 338 through 360 read 北 again.
     */
    @SuppressLint("SetTextI18n")
    private fun showLocationWithSensor(currentDegree: Float) {
        mDataBinding.tvAngle.text = "${currentDegree.toInt()}°"
        // 要注意各个方向的区间边界, 不要有遗漏
        mDataBinding.tvDirection.text = when (currentDegree.toInt().toDouble()) {
            in 0.0..22.0, in 338.0..360.0 -> "北"
            in 23.0..67.0 -> "东北"
            in 68.0..112.0 -> "东"
            in 113.0..157.0 -> "东南"
            in 158.0..202.0 -> "南"
            in 203.0..247.0 -> "西南"
            in 248.0..292.0 -> "西"
            in 293.0..337.0 -> "西北"
            else -> "北"
        }
    }
}
