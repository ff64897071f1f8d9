/*
 * Shows temperature reminders for one city, passed in through intent extras by startActivity. A
 * ViewPager2 holds an hourly fragment and, unless isPrecisionWeather or isHnszmFrecast is true, a
 * daily fragment. Tab taps and page swipes both go through setView, which keeps the tab colours,
 * the two frames and the current page in step. Current and apparent temperature come from the view
 * model's LiveData. That data is requested in loadData with the city values read in initView.
 */
package com.jallenia.weather.ui.weather.adtivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityTemperatureReminderBinding
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.weather.fragment.ReminderDayFragment
import com.jallenia.weather.ui.weather.fragment.ReminderHFragment
import com.jallenia.weather.ui.weather.viewmodel.TemperatureReminderViewModel
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar

/**
 * 功能描述： 气温提醒页 - 内嵌 逐小时气温提醒和逐日气温提醒
 */
class TemperatureReminderActivity : AdBaseActivity<TemperatureReminderViewModel, ActivityTemperatureReminderBinding>() {

    companion object{
        /** 城市名称=String */
        const val CITY = "city"
        /** 城市code=int */
        const val CITY_CODE = "cityCode"
        const val INDEX = "index"
        /** 经度 */
        const val LON = "lon"
        /** 纬度 */
        const val LAT = "lat"


        /**
         * Writes the five extras that initView reads back under the same keys.
         */
        fun startActivity(context: Context, city: String, cityCode: Int, lon: String, lat: String, index: Int) {
            val intent = Intent(context,TemperatureReminderActivity::class.java)
            intent.putExtra(CITY, city)
            intent.putExtra(CITY_CODE, cityCode)
            intent.putExtra(LON, lon)
            intent.putExtra(LAT, lat)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the intent has no city code extra.
     */
    private var cityCode: Int = 0
    private var index: Int = 0
    private var city = ""
    private var lon = ""
    private var lat = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_temperature_reminder
    }


    override fun initDataObserver() {
        // A null value is ignored, so the last shown temperatures stay. Otherwise temp and
        // apparent temperature are shown, each with a degree sign.
        mViewModel.mListenerWeatherBeanLiveData.observe(this){
            it?.run {
                mDataBinding.tvTemperature.text = "${this.temp}°"
                mDataBinding.tvTemperatureBody.text = "${this.apparenTemp}°"
            }
        }
    }

    /** 设置界面显示逐小时或逐日数据，isH=true显示逐小时，=false显示逐日*/
    private fun setView(isH: Boolean) {
        mDataBinding.apply {
            if (isH){
                // When isPrecisionWeather is true, this branch changes nothing, so the tabs and
                // frames keep their current state.
                if (!isPrecisionWeather()) {
                    tvReminderH.setTextColor(Color.parseColor("#2151E7"))
                    tvReminderDay.setTextColor(Color.parseColor("#5C5C5C"))
                    flReminderH.setVisibility()
                    flReminderDay.setGone()
                    vpView.setCurrentItem(0)
                }
            } else {
                tvReminderH.setTextColor(Color.parseColor("#5C5C5C"))
                tvReminderDay.setTextColor(Color.parseColor("#2151E7"))
                flReminderH.setGone()
                flReminderDay.setVisibility()
                vpView.setCurrentItem(1)
            }
        }
    }

    override fun initView() {
        // The status bar uses light text for the isHnszmFrecast layout. Otherwise it uses dark
        // text and pads the title bar beneath it.
        if (isHnszmFrecast()) {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).titleBar(findViewById<View>(R.id.clTitleBar)).init()
        }
        // The extras are read before the fragments are built and before loadData. Both pass these
        // values on, so a missing extra reaches them as the default.
        city = intent.getStringExtra(CITY).toString()
        cityCode = intent.getIntExtra(CITY_CODE,0)
        lon = intent.getStringExtra(LON).toString()
        lat = intent.getStringExtra(LAT).toString()
        index = intent.getIntExtra(INDEX,0)

        findViewById<TextView>(R.id.tvTitle).text = if (isHnszmFrecast()) "体感温度" else "气温提醒"

        findViewById<View>(R.id.ivBack).clickDelay { onBackPressed() }

        mDataBinding.apply {
            tvLocation.text = city

            //逐小时
            tvReminderH.clickDelay { setView(true) }
            //逐日
            tvReminderDay.clickDelay { setView(false) }

            //region VP
            val subFList = if (!isPrecisionWeather() && !isHnszmFrecast()) {
                // There are two pages only when neither flag is set. Otherwise the only page is
                // hourly, so position 0 is always the hourly fragment.
                listOf(
                    ReminderHFragment.newInstance(city, cityCode,lon,lat,index),
                    ReminderDayFragment.newInstance(cityCode,lon,lat)
                )
            } else {
                listOf(
                    ReminderHFragment.newInstance(city, cityCode,lon,lat,index)
                )
            }

            // The fragments are created once above. The adapter returns those same instances by
            // position, and the item count follows the list size (1 or 2).
            vpView.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = subFList.size

                override fun createFragment(position: Int): Fragment = subFList[position]
            }

            vpView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the tabs in step with swipes: page 0 selects hourly and any other page
                    // selects daily.
                    setView(position == 0)
                }
            })
            //endregion

            setView(true)
        }
    }

    override fun loadData() {
        super.loadData()
        // Asks for the weather with the code, coordinates and index taken from the intent. The
        // result arrives through the LiveData observed in initDataObserver.
        mViewModel.getData(cityCode, lon, lat,index)

    }
}
