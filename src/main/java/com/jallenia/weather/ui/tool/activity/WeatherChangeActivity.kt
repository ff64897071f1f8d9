/*
 * Lists day-by-day weather for the current place and the biggest coming drop in the high
 * temperature. initView asks ComfortViewModel for data only when a place with a non-zero areaId is
 * set. initDataObserver collects dataFlow and passes each non-null WeatherHomeBean to show. show
 * turns the daily entries into Day rows for the adapter and a summary line. changeText and summary
 * depend only on those rows.
 */
package com.jallenia.weather.ui.tool.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherChangeBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.comfort.ComfortViewModel
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Weather changes (天气变化) of the current place: day by day from today, the weather and the
 * temperatures with how much warmer or colder each day is than the one before, and the biggest
 * drop ahead.
 */
class WeatherChangeActivity : AdBaseActivity<ComfortViewModel, ActivityWeatherChangeBinding>() {

    /** One day: its label, weather, temperatures and the change of the high from the day before. */
    class Day(val label: String, val weather: String, val max: Int, val min: Int, val change: Int?)

    private val mAdapter = object : BaseQuickAdapter<Day, BaseViewHolder>(R.layout.item_weather_change) {
        override fun convert(holder: BaseViewHolder, item: Day) {
            holder.setText(R.id.tv_day, item.label)
            holder.setText(R.id.tv_weather, item.weather)
            // The temperature is shown low first, for example "12~20℃".
            holder.setText(R.id.tv_temp, "${item.min}~${item.max}℃")
            holder.setText(R.id.tv_change, changeText(item.change))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_weather_change

    override fun initView() {
        mDataBinding.ivBack.clickDelay { finish() }
        mDataBinding.rvList.layoutManager = LinearLayoutManager(this)
        mDataBinding.rvList.adapter = mAdapter
        val place = LocalPlaceManager.currentPlace
        mDataBinding.tvCity.text = place.areaName
        // An areaId of 0 means no place is chosen. No request is made and only a prompt appears.
        if (place.areaId != 0) {
            mViewModel.getRecentWealthData(place.areaId, place.lon, place.lat)
        } else {
            mDataBinding.tvSummary.text = "请先选择城市"
        }
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // Null beans are skipped, so the previous list stays on screen.
            mViewModel.dataFlow.collectLatest { bean -> bean?.let { show(it) } }
        }
    }

    private fun show(bean: WeatherHomeBean) {
        // Entry 0 is yesterday; today is entry 1.
        val list = bean.weatherDailyList
        // The loop starts at 1 so every row has the day before it to compare with. For example,
        // highs 20, 23, 18 for yesterday, today and tomorrow give changes 3 and -5. A list of
        // fewer than two entries gives no rows.
        val days = (1 until list.size).map { i ->
            val d = list[i]
            // When morning and afternoon give the same description, one word is shown; otherwise
            // "A转B".
            val am = WeatherStatusUtil.getWeatherDescByNum(d.morningSkyconNum)
            val pm = WeatherStatusUtil.getWeatherDescByNum(d.afternoonSkyconNum)
            // i - 1 gives today's row offset 0 for the label.
            Day("${TimeUtil.getDelayWeek(i - 1)} ${TimeUtil.getDelayDay(i - 1)}", if (am == pm) am else "${am}转$pm", d.maxTemperature, d.minTemperature,
                d.maxTemperature - list[i - 1].maxTemperature)
        }
        mAdapter.setList(days)
        mDataBinding.tvSummary.text = summary(days)
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WeatherChangeActivity::class.java))
        }

        /**
         * For example, 3 gives "升温3℃", -5 gives "降温5℃", 0 gives "持平" and null gives an empty
         * string.
         */
        fun changeText(change: Int?): String = when {
            change == null -> ""
            change > 0 -> "升温${change}℃"
            change < 0 -> "降温${-change}℃"
            else -> "持平"
        }

        /** The biggest drop of the high ahead, or that the temperature holds steady. */
        fun summary(days: List<Day>): String {
            // drop(1) skips today's row, whose change is against yesterday, so only days ahead
            // count. minByOrNull picks the most negative change, and the earliest day on ties.
            // With changes 3, -5, -2 the result names the -5 day; when none falls, the count in
            // the message includes today.
            val drop = days.drop(1).filter { (it.change ?: 0) < 0 }.minByOrNull { it.change ?: 0 }
            return if (drop == null) "未来${days.size}天气温平稳或回升"
            else "${drop.label}降温${-(drop.change ?: 0)}℃，注意添衣保暖"
        }
    }
}
