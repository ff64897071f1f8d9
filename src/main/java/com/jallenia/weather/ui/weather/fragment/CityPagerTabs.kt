package com.jallenia.weather.ui.weather.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.jallenia.weather.R

/**
 * Adds a text tab (view_tabhost_future_weather) for each title, as FutureWeatherActivity does, and
 * keeps the tabs and [pager] in step both ways.
 */
internal fun TabLayout.addTextTabs(titles: List<String>, pager: ViewPager2, inflater: LayoutInflater) {
    for (i in titles.indices) {
        val view: View = inflater.inflate(R.layout.view_tabhost_future_weather, null)
        view.findViewById<TextView>(R.id.tv_des).text = titles[i]
        view.findViewById<TextView>(R.id.tv_des).isSelected = i == 0
        addTab(newTab().setCustomView(view))
    }
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = true
            pager.currentItem = tab.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = false
        }

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            getTabAt(position)?.select()
        }
    })
}

/**
 * Shows [count] pages of the city [code], made by [create], on the page that was showing. Pages
 * are keyed by the city, so a new city builds new pages.
 */
internal fun ViewPager2.showCityPages(host: Fragment, code: Int, count: Int, create: (Int) -> Fragment) {
    val page = currentItem
    adapter = object : FragmentStateAdapter(host) {
        override fun getItemCount(): Int = count

        override fun getItemId(position: Int): Long = code * 10L + position

        override fun containsItem(itemId: Long): Boolean = itemId / 10 == code.toLong()

        override fun createFragment(position: Int): Fragment = create(position)
    }
    setCurrentItem(page, false)
}
