/*
 * Builds one calendar page for each list given to setData. instantiateItem inflates the page, puts
 * its days into a new FortyWeatherAdapter laid out as a seven-column grid, and sends a tap on a
 * day to the stored listener with the page's index. getItemPosition returns POSITION_NONE, so each
 * setData makes the ViewPager drop and rebuild every page.
 */
package com.jallenia.weather.ui.weatherdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.R

/** The pages of the 40-day calendar, each a seven-column grid of its days. */
class FortyWeatherViewPageAdapter : PagerAdapter() {

    interface OnItemClickListener {
        /** [pos] is the page of the tapped day. */
        fun onItemClick(pos: Int, item: LunarDate)
    }

    private val pages = ArrayList<List<LunarDate>>()
    /**
     * Both setters store into this one lambda, so the latest call replaces any earlier one; while
     * it is null, taps are ignored.
     */
    private var listener: ((Int, LunarDate) -> Unit)? = null

    fun setData(list: ArrayList<List<LunarDate>>) {
        pages.clear()
        pages.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = { pos, item -> listener.onItemClick(pos, item) }
    }

    fun setOnItemClickListener(block: (LunarDate) -> Unit) {
        listener = { _, item -> block(item) }
    }

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the page view itself, and that view is the key the pager compares
     * here.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.item_forty_weather_page, container, false)
        val adapter = FortyWeatherAdapter(pages[position])
        // The listener is read at tap time, so a listener set after the pages are built still
        // receives taps.
        adapter.setOnItemClickListener { _, _, index -> listener?.invoke(position, adapter.data[index]) }
        page.findViewById<RecyclerView>(R.id.rv_forty_days).apply {
            layoutManager = GridLayoutManager(container.context, 7)
            this.adapter = adapter
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // Pages are rebuilt when the data changes.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
