/*
 * Shows a comfort summary for one of three days, picked by tapping today, tomorrow or the day
 * after. The location comes from a Bundle in the activity-shared StubViewModel; if that gives no
 * city, the current place from LocalPlaceManager is used instead. initView requests data through
 * ComfortViewModel, and results arrive on dataFlow. Both the dataFlow collector and selectPosition
 * read weatherDailyList at index mSelect + 1 and pass that entry to setUI. setUI fills the star
 * row and the three-cell grid.
 */
package com.jallenia.weather.ui.comfort

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentComfortBinding
import com.jallenia.weather.entity.ComfortEntity
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.view.decoration.DividerOrientation
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ComfortFragment : BaseLazyFragment<ComfortViewModel,FragmentComfortBinding>() {

    /**共享viewModel*/
    private val stubViewModel: StubViewModel by activityViewModels()

    private var cityCode = 0
    private var city = ""
    private var lon = ""
    private var lat = ""
    /**
     * Holds 0, 1 or 2 for the selected day; the daily list is always read one index higher.
     */
    var mSelect: Int = 0 //当前量选天

    override fun getLayoutId(): Int {
        return R.layout.fragment_comfort
    }

    override fun initView() {
        (stubViewModel.initArgsFlow.value as Bundle?)?.let {
            city = it.getString("city") ?: ""
            cityCode = it.getInt("code")
            lon = it.getString("lon") ?: ""
            lat = it.getString("lat") ?: ""
        }
        // Only an empty city triggers the fallback, so a Bundle that has a city but no coordinates
        // keeps empty lon and lat.
        if (city.isEmpty()) {
            city = LocalPlaceManager.currentPlace.areaName
            cityCode = LocalPlaceManager.currentPlace.areaId
            lon = LocalPlaceManager.currentPlace.lon
            lat = LocalPlaceManager.currentPlace.lat
        }
        // The guard skips re-selecting the day already shown, which would otherwise re-render the
        // same entry.
        mDataBinding.llToday.clickDelay {
            if (mSelect != 0) {
                selectPosition(0)
            }
        }
        mDataBinding.llTomorrow.clickDelay {
            if (mSelect != 1) {
                selectPosition(1)
            }
        }
        mDataBinding.llAfterTomorrow.clickDelay {
            if (mSelect != 2) {
                selectPosition(2)
            }
        }
        // Both lists are set up before selectPosition(0), which renders at once if dataFlow
        // already has a value; otherwise the collector renders once data arrives.
        initStarRV()
        initRV()
        selectPosition(0)
        mDataBinding.tvToday.text = "（${TimeUtil.getDelayDay(0)}）"
        mDataBinding.tvTomorrow.text = "（${TimeUtil.getDelayDay(1)}）"
        mDataBinding.tvAfterTomorrow.text = "（${TimeUtil.getDelayDay(2)}）"
        // The result is not returned here; it reaches the screen through dataFlow.
        mViewModel.getRecentWealthData(cityCode, lon, lat)
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // The current mSelect is read on every emission. A null bean, a null list or a list
            // too short for the index renders nothing.
            mViewModel.dataFlow.collectLatest { weatherBean ->
                weatherBean?.weatherDailyList?.getOrNull(mSelect + 1)?.let {
                    setUI(it)
                }
            }
        }
    }

    /**
     * The cast throws if the host activity is not an AdBaseActivity.
     */
    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.adContainer)
    }

    private fun initRV() {
        mDataBinding.rvList.apply {
            /**去除动画*/
            removeAnimator()
            // Two columns hold the three entries from setUI, so the wind cell sits alone on the
            // second row.
            layoutManager = GridLayoutManager(requireContext(), 2)
            divider {
                setDivider(5, true)
                setOrientation(DividerOrientation.GRID)
            }
            adapter = mAdapter
        }
    }

    private val mAdapter: ComfortAdapter by lazy {
        ComfortAdapter()
    }

    private fun initStarRV() {
        mDataBinding.rvStar.apply {
            /**去除动画*/
            removeAnimator()
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            divider {
                setDivider(10, true)
            }
            adapter = mStarAdapter
        }
    }

    private val mStarAdapter by lazy {
        object :
            BaseQuickAdapter<Boolean, BaseViewHolder>(
                R.layout.item_comfort_star
            ) {
            /**
             * A true item shows a filled star, and a false item shows an empty one.
             */
            override fun convert(holder: BaseViewHolder, item: Boolean) {
                holder.setImageResource(
                    R.id.iv_icon,
                    if (item) R.drawable.ic_star_select
                    else R.drawable.ic_star_normal
                )
            }
        }
    }

    /**
     * The parameter shadows the field; the field is assigned only after all nine views are
     * toggled, and the lookup below uses the new value.
     */
    private fun selectPosition(mSelect: Int) {
        mDataBinding.llToday.isSelected = mSelect == 0
        mDataBinding.tvToday.isSelected = mSelect == 0
        mDataBinding.tvTitleToday.isSelected = mSelect == 0

        mDataBinding.llTomorrow.isSelected = mSelect == 1
        mDataBinding.tvTomorrow.isSelected = mSelect == 1
        mDataBinding.tvTitleTomorrow.isSelected = mSelect == 1

        mDataBinding.llAfterTomorrow.isSelected = mSelect == 2
        mDataBinding.tvAfterTomorrow.isSelected = mSelect == 2
        mDataBinding.tvTitleAfterTomorrow.isSelected = mSelect == 2
        this.mSelect = mSelect
        mViewModel.dataFlow.value?.weatherDailyList?.getOrNull(this.mSelect + 1)?.let {
            setUI(it)
        }
    }

    fun setUI(itemDailyBean: WeatherHomeBean.ItemDailyBean){
        val levelEntity = mViewModel.getLevelEntity(itemDailyBean.humidity)
        mDataBinding.tvComfortIndex.text = levelEntity.desc
        mDataBinding.tvTip.text = levelEntity.tip
        // There are always four stars, filled up to the level. Level 2 gives true, true, false,
        // false; a level of 4 or more fills all four, and 0 or less fills none.
        mStarAdapter.setList((1..4).map { it <= levelEntity.level })
        // Both winds 0 gives "微风". Only one nonzero gives that value with "级". Equal values give
        // one number, and min 3, max 5 gives "3~5级".
        val windLevel = if (itemDailyBean.maxWind == 0 && itemDailyBean.minWind == 0)
            "微风" else if (itemDailyBean.maxWind == 0 && itemDailyBean.minWind != 0)
            itemDailyBean.minWind.toString() + "级" else if (itemDailyBean.maxWind != 0 && itemDailyBean.minWind == 0)
            itemDailyBean.maxWind.toString() + "级" else if (itemDailyBean.maxWind == itemDailyBean.minWind)
            itemDailyBean.maxWind.toString() + "级" else itemDailyBean.minWind.toString() + "~" + itemDailyBean.maxWind.toString() + "级"
        val windDesc = WeatherStatusUtil.getWindDescByNum(itemDailyBean.windDescNum)
        // The grid order is fixed: temperature (max/min), humidity, then wind direction followed
        // by wind level.
        mAdapter.setList(
            listOf(
                ComfortEntity(
                    R.drawable.ic_temperature_icon,
                    "${itemDailyBean.maxTemperature} ℃/${itemDailyBean.minTemperature} ℃",
                    "温度"
                ),
                ComfortEntity(
                    R.drawable.ic_humidity_icon,
                    "${itemDailyBean.humidity}%",
                    "湿度"
                ),
                ComfortEntity(
                    R.drawable.ic_wind_power_icon,
                    "$windDesc$windLevel",
                    "风力风向"
                )
            )
        )
    }

}
