/*
 * Builds a callback that rebinds the fifteen-day section of a home weather item whenever its mode
 * flag changes. True shows the line adapter in a horizontal list, fed with the bean's top and
 * bottom bounds; false shows the form adapter in a vertical list. Both branches reuse one
 * RecyclerView, replacing its layout manager and adapter each time. How many daily entries are
 * shown, and whether the detail link is visible, depends on the boolean checks called here.
 */
package com.jallenia.weather.ui.weather.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.view.decoration.divider

//绑定adapter
private val fifteenDayModeObserver = { holder: BaseViewHolder, bean: WeatherHomeBean, homeAdapter:HomeWeatherAdapter ->
    val callback:(Boolean)->Unit={
        if (it) {
            // Trend mode uses a horizontal list that prefetches 7 items when nested in another
            // scrolling list.
            holder.getView<RecyclerView>(R.id.recycle_line_weather).layoutManager =
                 LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false).apply {
                    initialPrefetchItemCount = 7
                }
            holder.getView<RecyclerView>(R.id.recycle_line_weather)
                .adapter = homeAdapter.mDayWeatherLineAdapter
            // The bean's four bounds are set on the line adapter before its list is replaced.
            homeAdapter.mDayWeatherLineAdapter?.setMaxTop(bean.maxTop)
            homeAdapter.mDayWeatherLineAdapter?.setMinTop(bean.minTop)
            homeAdapter.mDayWeatherLineAdapter?.setMaxBottom(bean.maxBottom)
            homeAdapter.mDayWeatherLineAdapter?.setMinBottom(bean.minBottom)
            // With isWhqtqsWeather only the first 7 days are set, e.g. 15 days give 7 and a
            // shorter list stays whole; otherwise the whole list is set.
            if (isWhqtqsWeather()) {
                homeAdapter.mDayWeatherLineAdapter?.setList(
                    bean.weatherDailyList.take(7)
                )
            } else {
                homeAdapter.mDayWeatherLineAdapter?.setNewInstance(bean.weatherDailyList)
            }
            homeAdapter.mDayWeatherLineAdapter?.notifyItemInserted(0)
            // The detail link is hidden in trend mode unless isWhszmweather or isWhctweather
            // holds.
            if (!isWhszmweather() && !isWhctweather()) {
                holder.getView<View>(R.id.rl_to_detail).setGone()
            }
        } else {
            // List mode uses a vertical list with the same prefetch count.
            holder.getView<RecyclerView>(R.id.recycle_line_weather).layoutManager =
                LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
                    .apply {
                        initialPrefetchItemCount = 7
                    }
            // Only with isMelancholicWeather does the list get fifteenDayListDivider.
            if (isMelancholicWeather()) {
                holder.getView<RecyclerView>(R.id.recycle_line_weather)
                    .divider(fifteenDayListDivider)
            }
            holder.getView<RecyclerView>(R.id.recycle_line_weather).adapter =  homeAdapter.mDayWeatherFormAdapter
            // The detail link is shown first; the isPrecisionWeather branch hides it again.
            holder.getView<View>(R.id.rl_to_detail).setVisibility()

            // Day count per check: 6 for isMelancholicWeather, 10 for isHnszmWeather, the full
            // list otherwise; e.g. 15 days with isHnszmWeather show 10.
            if (isMelancholicWeather()) {
                homeAdapter.mDayWeatherFormAdapter?.setList(
                    bean.weatherDailyList.take(6)
                )
            } else if (isPrecisionWeather()) {
                holder.setGone(R.id.rl_to_detail,true)
                homeAdapter.mDayWeatherFormAdapter?.setNewInstance(bean.weatherDailyList)
            } else if (isHnszmWeather()) {
                homeAdapter.mDayWeatherFormAdapter?.setList(
                    bean.weatherDailyList.take(10)
                )
            } else {
                homeAdapter.mDayWeatherFormAdapter?.setNewInstance(bean.weatherDailyList)
            }
            homeAdapter.mDayWeatherFormAdapter?.notifyItemInserted(0)
        }
    }
    callback
}
