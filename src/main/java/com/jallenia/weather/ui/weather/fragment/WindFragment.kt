/*
 * Shows current weather details for one place. initView resolves the place from the
 * activity-scoped args, or else from the current place. It then fills the header, sets up a
 * three-column grid and asks the view model for real-time data. Each value from the view model's
 * data flow, collected in initDataObserver, rebuilds the header and grid through setUI.
 * lazyLoadData only starts a feed ad in the host, which must be an AdBaseActivity or the cast
 * throws.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.WeatherCurrentDetailBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentWindBinding
import com.jallenia.weather.entity.WindEntity
import com.jallenia.weather.extension.format
import com.jallenia.weather.extension.toWeek
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.ui.weather.viewmodel.WindViewModel
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.view.decoration.DividerOrientation
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Calendar

class WindFragment : BaseLazyFragment<WindViewModel, FragmentWindBinding>() {
    /**
     * Scoped to the activity so the host's arguments can be read; initView reads only the value
     * held at that moment.
     */
    private val stubViewModel by activityViewModels<StubViewModel>()

    /**
     * An empty city after reading the args is what triggers the fallback to the current place.
     */
    private var city = ""
    private var cityCode = 0
    private var lon = ""
    private var lat = ""

    /**
     * Created once per fragment instance and reused by every setUI call.
     */
    private val mAdapter: BaseQuickAdapter<WindEntity, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<WindEntity, BaseViewHolder>(R.layout.item_service_wind) {
            override fun convert(holder: BaseViewHolder, item: WindEntity) {
                holder.setImageResource(R.id.iv_icon, item.icon)
                holder.setText(R.id.tv_content, item.content)
                holder.setText(R.id.tv_desc, item.desc)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_wind

    override fun initView() {
        val args = stubViewModel.initArgsFlow.value
        args?.let {
            city = it.getString("city") ?: ""
            cityCode = it.getInt("code")
            lon = it.getString("lon") ?: ""
            lat = it.getString("lat") ?: ""
        }

        // No city passed in: fall back to the current place
        if (city.isEmpty()) {
            // All four fields are replaced together, so a code or coordinates passed without a
            // city are dropped.
            city = LocalPlaceManager.currentPlace.areaName
            cityCode = LocalPlaceManager.currentPlace.areaId
            lon = LocalPlaceManager.currentPlace.lon
            lat = LocalPlaceManager.currentPlace.lat
        }

        // The location icon appears only when the resolved city's name equals the located place's
        // name; ids are not compared.
        mDataBinding.ivLocation.visibility =
            if (city == LocalPlaceManager.getLocationPlaceId().areaName) View.VISIBLE else View.GONE
        mDataBinding.tvCity.text = city
        mDataBinding.tvDateWeek.text =
            "${format(Calendar.getInstance().timeInMillis, "MM月dd日")}-${toWeek(Calendar.getInstance().timeInMillis)}"
        initRV()

        // Runs after initRV, so the adapter is attached before any data can arrive.
        mViewModel.getRealTimeInfo(cityCode, lon, lat)
    }

    private fun initRV() {
        mDataBinding.rvList.run {
            removeAnimator()
            layoutManager = GridLayoutManager(requireContext(), 3)
            divider {
                setDivider(8, true)
                setOrientation(DividerOrientation.GRID)
            }
            adapter = mAdapter
        }
    }


    override fun initDataObserver() {
        lifecycleScope.launch {
            // Each emitted bean redraws the whole panel; setUI does not suspend, so every value is
            // fully applied.
            mViewModel.dataFlow.collectLatest {
                setUI(it)
            }
        }
    }

    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.adContainer)
    }

    fun setUI(bean: WeatherCurrentDetailBean) {
        mDataBinding.tvTemperature.text = bean.temp
        mDataBinding.tvDesc.text = WeatherStatusUtil.getWeatherDescByNum(bean.skycon)
        mDataBinding.ivIcon.setImageResource(WeatherStatusUtil.getImageEntityByNum(bean.skycon).iconImageId)
        // The warning text is fixed and does not come from the bean.
        mDataBinding.tvWarn.text = "暂无预警信息"
        mDataBinding.tvTip.text = bean.aqiSuggestDesc

        // A speed of 0 or below shows the calm-wind label; a speed of 3 shows "3级".
        val windPower = if (bean.windSpeed > 0) "${bean.windSpeed}级" else "微风"
        val windDirection = WeatherStatusUtil.getWindDescByNum(bean.windDirection)
        val airQuality = WeatherStatusUtil.getAirQualityDesc(bean.aqiEnum)

        // setList replaces the whole list, so the five tiles keep this order. In three columns
        // they fill one full row and two cells of the second.
        mAdapter.setList(
            arrayListOf(
            WindEntity(R.drawable.ic_wind_body_temp_icon, "${bean.apparenTemp} ℃", "体感温度"),
            WindEntity(R.drawable.ic_wind_humidity_icon, bean.humidity, "湿度"),
            WindEntity(R.drawable.ic_wind_visibility_icon, bean.visibility, "能见度"),
            WindEntity(
                R.drawable.ic_wind_direction_power_icon,
                "$windPower $windDirection",
                "风力风向"
            ),
            WindEntity(R.drawable.ic_wind_air_quality_icon, "${bean.aqi} $airQuality", "空气质量")
        ))
    }

}
