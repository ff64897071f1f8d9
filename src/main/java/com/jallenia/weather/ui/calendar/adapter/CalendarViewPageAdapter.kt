/*
 * Builds each month page on demand from one list of LunarDate per page: instantiateItem inflates
 * the page, fills a seven-column grid through DayAdapter and passes taps on to the listener with
 * the page's index. setData replaces every list, and because getItemPosition answers
 * POSITION_NONE, notifyDataSetChanged makes the pager rebuild all live pages. The tap guard works
 * only if the host calls setScrollState from its pager's scroll callbacks.
 */
package com.jallenia.weather.ui.calendar.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.R

/**
 * Month pages of the calendar (previous, shown, next month), each a grid of weeks, Sunday first.
 * A day shows its lunar day and whether it is a day off (休) or a working day (班); taps are
 * ignored while the pages are being dragged.
 */
class CalendarViewPageAdapter : PagerAdapter() {

    interface OnItemClickListener {
        /** [position] is the page holding the tapped day. */
        fun onItemClick(position: Int, item: LunarDate)
    }

    /**
     * Each list is laid out row by row in seven columns, so its first entry goes in the first
     * column and the lists carry no padding of their own.
     */
    val data = ArrayList<List<LunarDate>>()
    private var scrolling = false
    private var listener: OnItemClickListener? = null

    fun setData(list: ArrayList<List<LunarDate>>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun setScrollState(scrolling: Boolean) {
        this.scrolling = scrolling
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.item_calendar_page, container, false)
        val days = DayAdapter(data[position])
        // The lambda reads scrolling at tap time, not when the page was built, and reports the
        // page position captured here.
        days.setOnItemClickListener { _, _, index ->
            if (!scrolling) listener?.onItemClick(position, days.data[index])
        }
        page.findViewById<RecyclerView>(R.id.rv_calendar_days).apply {
            layoutManager = GridLayoutManager(container.context, 7)
            adapter = days
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Every page answers POSITION_NONE, so after setData the pager destroys and rebuilds each live
     * page instead of keeping stale grids.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    private class DayAdapter(days: List<LunarDate>) :
        BaseQuickAdapter<LunarDate, BaseViewHolder>(R.layout.item_calendar_day, days.toMutableList()) {

        override fun convert(holder: BaseViewHolder, item: LunarDate) {
            // The order sets the priority: a selected day is white even outside the month, and an
            // unselected weekend from the next month stays grey #CCCCCC instead of red.
            val dayColor = when {
                item.select -> Color.WHITE
                !item.isCurrentMonth -> Color.parseColor("#CCCCCC")
                item.weekend || item.workStatus == 1 -> Color.parseColor("#F04B4B")
                else -> Color.parseColor("#333333")
            }
            // The day is stored zero-padded, so parsing through Int drops the zero ("07" shows as
            // "7"), and a null or non-numeric day shows empty; on the first of a lunar month the
            // month name replaces the day.
            holder.setText(R.id.tv_day, item.day?.toIntOrNull()?.toString().orEmpty())
                .setText(R.id.tv_lunar, if (item.lunarDay == "初一") item.lunarMonth else item.lunarDay)
                .setText(R.id.tv_work, when (item.workStatus) { 1 -> "休"; 2 -> "班"; else -> "" })
                .setTextColor(R.id.tv_day, dayColor)
                .setTextColor(R.id.tv_lunar, if (item.select) Color.WHITE else Color.parseColor("#999999"))
                .setBackgroundResource(R.id.ll_calendar_day, when {
                    // Being selected wins over being today, so today uses bg_day_selected while it
                    // is selected.
                    item.select -> R.drawable.bg_day_selected
                    item.currentDay -> R.drawable.bg_day_today
                    else -> R.drawable.bg_day_normal
                })
        }
    }
}
