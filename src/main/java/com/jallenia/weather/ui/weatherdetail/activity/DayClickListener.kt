/*
 * Forwards a day tapped in the pager adapter to the fragment: the view model selects that date and
 * the pager scrolls to its index.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.ui.weatherdetail.adapter.FortyWeatherViewPageAdapter

internal class DayClickListener(private val fragment: FortyWeatherFragment) :
    FortyWeatherViewPageAdapter.OnItemClickListener {
    override fun onItemClick(i: Int, data: LunarDate) {
        fragment.mViewModel.switchSelectDayByDate(data)
        fragment.mDataBinding.myViewPager.setCurrentItem(i)
    }
}
