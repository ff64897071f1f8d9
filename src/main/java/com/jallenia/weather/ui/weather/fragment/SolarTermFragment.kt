package com.jallenia.weather.ui.weather.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentFestivalSolarTermBinding
import com.jallenia.weather.ui.weather.adapter.SolarTermAdapter
import com.jallenia.weather.ui.weather.adapter.SolarTermModel
import com.jallenia.weather.util.clickDelay
import com.nlf.calendar.Solar
import java.util.Calendar

/**
 * The 24 solar terms of a year with their days, opened from the calendar tab through StubActivity.
 * The term in force today is marked selected; the arrows turn the year.
 */
class SolarTermFragment : BaseLazyFragment<BaseViewModel<*>, FragmentFestivalSolarTermBinding>() {

    private val mAdapter by lazy { SolarTermAdapter() }
    private var year = Calendar.getInstance().get(Calendar.YEAR)

    override fun getLayoutId(): Int = R.layout.fragment_festival_solar_term

    override fun initView() {
        mDataBinding.ivBack.clickDelay { activity?.finish() }
        mDataBinding.tvLastYear.clickDelay(300) { showYear(year - 1) }
        mDataBinding.tvNextYear.clickDelay(300) { showYear(year + 1) }
        mDataBinding.rvSolarTerm.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvSolarTerm.adapter = mAdapter
        showYear(year)
    }

    override fun initDataObserver() {
    }

    private fun showYear(newYear: Int) {
        // lunar-java's table reaches 2100.
        if (newYear !in 1901..2100) return
        year = newYear
        mDataBinding.tvYear.text = "${year}年二十四节气"
        val now = Calendar.getInstance()
        val today = Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        val terms = Solar.fromYmd(year, 6, 1).lunar.jieQiTable.entries.filter { it.value.year == year }
        // Today's term is the last one that began on or before today.
        val current = terms.indexOfLast { it.value.toYmd() <= today.toYmd() }
            .takeIf { year == today.year } ?: -1
        mAdapter.setList(terms.mapIndexed { i, (name, solar) ->
            val termName = solar.lunar.jieQi.ifEmpty { name }
            SolarTermModel(termName, "$termName  ${solar.month}月${solar.day}日 周${solar.lunar.weekInChinese}", i == current)
        })
    }
}
