/*
 * Shows a 15-day forecast for one city, and switches a single RecyclerView between a horizontal
 * trend adapter and a vertical form adapter. City details come first from the fragment arguments
 * and later from the shared view model's current-city flow. Each city update calls getData, whose
 * result is observed, stored in mData and pushed to whichever adapter is active. The mIsFormList
 * LiveData drives the switch: each change swaps the layout manager and adapter, then re-renders
 * the held data.
 */
package com.jallenia.weather.ui.weather.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentFuture15DaysWeatherBinding
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.adapter.Future15DaysWeatherAdapter
import com.jallenia.weather.ui.weather.adapter.Future15DaysWeatherFormAdapter
import com.jallenia.weather.ui.weather.viewmodel.Future15DaysWeatherViewModel
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.decoration.removeAnimator
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class Future15DaysWeatherFragment : BaseLazyFragment<Future15DaysWeatherViewModel, FragmentFuture15DaysWeatherBinding>() {

    private val stubViewModel: StubViewModel by activityViewModels()
    private val mainShareVM: MainShareViewModel by activityViewModels()
    private var mData: WeatherHomeBean? = null
    // true: horizontal trend list, false: vertical form list
    val mIsFormList = MutableLiveData<Boolean>()

    private val mAdapter by lazy { Future15DaysWeatherAdapter(arrayListOf()) }
    private val mFormAdapter by lazy { Future15DaysWeatherFormAdapter(arrayListOf()) }

    var cityName = ""
    var cityCode = 0
    var lon= ""
    var lat= ""
    /**
     * Sends a request only for the three app variants checked here; in any other variant, the list
     * keeps whatever bean came from the arguments.
     */
    fun getData() {
        if (isWhymweather() || isWhctweather() || isWhhzmWeatherCalendar()) {
            mViewModel.getHomeWeatherInfo(cityCode, lon.toString(), lat.toString())
        }
    }

    override fun initDataObserver() {
        // Runs on the fragment's lifecycleScope, not the view's. collectLatest drops the handling
        // of an older city as soon as a newer one is emitted.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collectLatest { item ->
                cityName = item.city
                cityCode = item.cityCode
                lon = item.lon
                lat = item.lat
                getData()
            }
        }

        // Uses the fragment itself as the lifecycle owner, so results are delivered while the
        // fragment is started, even when its view is not.
        mViewModel.totalWeatherData.observe(
            this
        ) {
            mData = it.weatherHomeBean
            setData()
        }


    }

    override fun initVar() {
        arguments?.let {
            cityName = it.getString("city", cityName)
            // Falls back to 0 when the "code" key is absent.
            cityCode = it.getInt("code")
            lon = it.getString("lon", "")
            lat = it.getString("lat", "")
        }
    }

    private fun initRV() {
        with(mDataBinding.rvList) {
            removeAnimator(this)
        }
        // Bound to the view's lifecycle, so it is removed when the view is destroyed.
        mIsFormList.observe(viewLifecycleOwner) {
            if (it) {
                mDataBinding.rvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false).apply {
                    initialPrefetchItemCount = 7
                }
                mDataBinding.rvList.adapter = mAdapter
            } else {
                mDataBinding.rvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                    initialPrefetchItemCount = 7
                }
                mDataBinding.rvList.adapter = mFormAdapter
            }
            // Re-renders the current mData into the newly attached adapter, so a switch shows data
            // without a new fetch.
            setData()
        }

        mDataBinding.root.findViewById<View>(R.id.tv_switch)?.clickDelay {
            // Flips the current value; a null value is treated as false, so the first flip from
            // null gives true.
            mIsFormList.value = mIsFormList.value != true
        }
        // Sets the initial mode to the trend list. The observer above receives it once the view
        // lifecycle is started.
        mIsFormList.value = true
    }

    private fun setData() {
        // The trend adapter is only filled when mData is non-null, and it gets the four extremes
        // from the bean along with the daily list.
        if (mIsFormList.value == true) {
            mData?.let {
                mAdapter.maxTop = it.maxTop
                mAdapter.minTop = it.minTop
                mAdapter.maxBottom = it.maxBottom
                mAdapter.minBottom = it.minBottom
                mAdapter.setNewInstance(it.weatherDailyList)
                mAdapter.notifyItemInserted(0)
            }
        } else {
            // The form adapter gets the daily list, or null if no bean is held yet.
            mFormAdapter.setNewInstance(mData?.weatherDailyList)
            mFormAdapter.notifyItemInserted(0)
        }
    }

    override fun initView() {
        ImmersionBar.with(this, false).apply {
            titleBar(R.id.clTitleBar)
            init()
        }
        mDataBinding.ivBack.clickDelay { stubViewModel.close() }
        val city = arguments?.getString("city") ?: ""
        // Data passed in through the arguments is shown before any fetch; as? gives null when the
        // key is missing or holds another type.
        mData = arguments?.getSerializable("data") as? WeatherHomeBean
        mDataBinding.tvTitle.text = city+"未来15日天气"
        initRV()
        if (isWhhzmWeatherCalendar()) {
            val llModel = mDataBinding.root.findViewById<View>(R.id.ll_model)
            val tvModel = mDataBinding.root.findViewById<TextView>(R.id.tv_model)
            val ivModel = mDataBinding.root.findViewById<ImageView>(R.id.iv_model)
            llModel?.clickDelay {
                // The label text itself holds the state. While it reads "趋势图", a click sets form
                // mode (false) and changes the label; otherwise a click goes back to trend mode.
                if (tvModel?.text.toString() == "趋势图") {
                    mIsFormList.value = false
                    tvModel?.text = "列表图"
                    ivModel?.isSelected = true
                } else {
                    mIsFormList.value = true
                    tvModel?.text = "趋势图"
                    ivModel?.isSelected = false
                }
            }
        }

    }

    /**
     * The host activity must be an AdBaseActivity, or this cast throws.
     */
    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.adContainer)
    }

    override fun getLayoutId(): Int = R.layout.fragment_future_15_days_weather

    /**
     * Refetches on every resume, as well as on each city emission.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }
}
