/*
 * Shows one city's forecast days in a list. newInstance packs the city code and coordinates into
 * the arguments, initVar copies them into fields, loadData asks the shared
 * TemperatureReminderViewModel for the daily list, and the observer passes each list posted to
 * mDailyList on to the adapter. initVar has to have run before loadData, because the request uses
 * only those fields.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.base.BaseFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentReminderDayBinding
import com.jallenia.weather.ui.weather.adapter.TemperatureReminder15DayAdapter
import com.jallenia.weather.ui.weather.viewmodel.TemperatureReminderViewModel

/** The temperature reminder's daily page: low and high of each forecast day, yesterday first. */
class ReminderDayFragment : BaseFragment<TemperatureReminderViewModel, FragmentReminderDayBinding>() {

    /**
     * These defaults stay when the fragment has no arguments: code 0 and empty coordinates.
     */
    private var cityCode = 0
    private var lon = ""
    private var lat = ""
    private val mAdapter by lazy { TemperatureReminder15DayAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_reminder_day

    override fun initVar() {
        arguments?.let {
            cityCode = it.getInt(KEY_CODE)
            lon = it.getString(KEY_LON, "")
            lat = it.getString(KEY_LAT, "")
        }
    }

    override fun initView() {
        mDataBinding.rvReminderDay.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvReminderDay.adapter = mAdapter
    }

    override fun initDataObserver() {
        // Tied to the view's lifecycle, so a recreated view observes again and receives the last
        // list posted.
        mViewModel.mDailyList.observe(viewLifecycleOwner) { mAdapter.setList(it) }
    }

    override fun loadData() {
        mViewModel.getDailyList(cityCode, lon, lat)
    }

    companion object {
        private const val KEY_CODE = "cityCode"
        private const val KEY_LON = "lon"
        private const val KEY_LAT = "lat"

        fun newInstance(cityCode: Int, lon: String, lat: String) = ReminderDayFragment().apply {
            arguments = bundleOf(KEY_CODE to cityCode, KEY_LON to lon, KEY_LAT to lat)
        }
    }
}
