/*
 * Lists today's warnings for one city. loadData asks TemperatureReminderViewModel for day 1's
 * detail, using the code, lon and lat extras. The mDayDetail observer puts that detail's
 * earlyWarningList into the adapter and shows the no-warning text only when the list is empty.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherWarningBinding
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.weather.viewmodel.TemperatureReminderViewModel
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar

/** Today's weather warnings in a city (extras city, code, lat, lon), or a line saying there are none. */
class WeatherWarningActivity : AdBaseActivity<TemperatureReminderViewModel, ActivityWeatherWarningBinding>() {

    /**
     * Shows one row per warning, with its title and its description.
     */
    private val mAdapter = object : BaseQuickAdapter<WeatherDailyBeanV2.EarlyWarning, BaseViewHolder>(R.layout.item_weather_warning) {
        override fun convert(holder: BaseViewHolder, item: WeatherDailyBeanV2.EarlyWarning) {
            holder.setText(R.id.tv_warning_title, item.title).setText(R.id.tv_warning_desc, item.desc)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_weather_warning

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mDataBinding.clTitleBar).init()
        // Without a city extra, the title reads only 天气预警.
        mDataBinding.tvTitle.text = "${intent.getStringExtra("city").orEmpty()}天气预警"
        mDataBinding.ivBack.clickDelay { finish() }
        mDataBinding.rvWarning.layoutManager = LinearLayoutManager(this)
        mDataBinding.rvWarning.adapter = mAdapter
    }

    override fun initDataObserver() {
        mViewModel.mDayDetail.observe(this) {
            mAdapter.setList(it.earlyWarningList)
            // Visibility is set one way or the other on every update, so a later non-empty list
            // hides a no-warning line that was shown earlier.
            if (it.earlyWarningList.isEmpty()) mDataBinding.tvNoWarning.setVisibility() else mDataBinding.tvNoWarning.setGone()
        }
    }

    /**
     * Missing extras become code 0 and empty lon and lat.
     */
    override fun loadData() {
        // Day 1 of the forecast list is today.
        mViewModel.getDayDetail(intent.getIntExtra("code", 0), intent.getStringExtra("lon").orEmpty(),
            intent.getStringExtra("lat").orEmpty(), 1)
    }
}
