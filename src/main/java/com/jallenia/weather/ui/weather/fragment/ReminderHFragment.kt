/*
 * Shows the hours of one forecast day of a city in a list. newInstance packs the city and the day
 * index into the arguments, initVar copies them into fields, loadData asks
 * TemperatureReminderViewModel for those hours, and each list posted to mHours goes to the
 * adapter. The day index is used twice: once by the request and once by the adapter, which is told
 * whether the day is today.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.base.BaseFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentReminderHBinding
import com.jallenia.weather.ui.weather.adapter.TemperatureReminderAdapter
import com.jallenia.weather.ui.weather.viewmodel.TemperatureReminderViewModel

/** The temperature reminder's hourly page: the hours of forecast day [index]; for today (1) the next 24. */
class ReminderHFragment : BaseFragment<TemperatureReminderViewModel, FragmentReminderHBinding>() {

    private var cityCode = 0
    private var lon = ""
    private var lat = ""
    /**
     * A missing argument leaves 1, which is today in the home list's counting.
     */
    private var index = 1
    /**
     * Lazy, so index is read when the adapter is first touched. initVar has to have set index
     * before initView touches mAdapter, or the adapter is built for today.
     */
    private val mAdapter by lazy { TemperatureReminderAdapter(index == 1) }

    override fun getLayoutId(): Int = R.layout.fragment_reminder_h

    override fun initVar() {
        arguments?.let {
            cityCode = it.getInt(KEY_CODE)
            lon = it.getString(KEY_LON, "")
            lat = it.getString(KEY_LAT, "")
            index = it.getInt(KEY_INDEX, 1)
        }
    }

    override fun initView() {
        mDataBinding.rvReminderH.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvReminderH.adapter = mAdapter
    }

    override fun initDataObserver() {
        mViewModel.mHours.observe(viewLifecycleOwner) { mAdapter.setList(it) }
    }

    override fun loadData() {
        mViewModel.getHours(cityCode, lon, lat, index)
    }

    companion object {
        private const val KEY_CITY = "city"
        private const val KEY_CODE = "cityCode"
        private const val KEY_LON = "lon"
        private const val KEY_LAT = "lat"
        private const val KEY_INDEX = "index"

        fun newInstance(city: String, cityCode: Int, lon: String, lat: String, index: Int) = ReminderHFragment().apply {
            arguments = bundleOf(KEY_CITY to city, KEY_CODE to cityCode, KEY_LON to lon, KEY_LAT to lat, KEY_INDEX to index)
        }
    }
}
