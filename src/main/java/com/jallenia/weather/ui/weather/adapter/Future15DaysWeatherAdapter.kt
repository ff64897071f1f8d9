/*
 * Binds each day as one column of a trend chart. It hands the whole list, the row's position and
 * the four scale bounds to bindDailyLine.
 */
package com.jallenia.weather.ui.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.R
import com.jallenia.weather.ui.weatherdetail.adapter.bindDailyLine

/** The future 15 days as a trend chart, one day a column (item_line_weather); 0 is yesterday. */
class Future15DaysWeatherAdapter(data: MutableList<WeatherHomeBean.ItemDailyBean>) :
    BaseQuickAdapter<WeatherHomeBean.ItemDailyBean, BaseViewHolder>(R.layout.item_line_weather, data) {

    /**
     * The owner sets these bounds; they are read each time a column binds, so a change reaches
     * only columns bound afterward.
     */
    var maxTop = 1
    var minTop = 0
    var maxBottom = 1
    var minBottom = 0

    override fun convert(holder: BaseViewHolder, item: WeatherHomeBean.ItemDailyBean) {
        bindDailyLine(holder, data, holder.layoutPosition, maxTop, minTop, maxBottom, minBottom)
    }
}
