/*
 * Shows a grid of twelve fixed weather choices, a location label and a submit button, and closes
 * itself through a view model shared with the host activity. initView picks the label text from
 * the "city" argument, or from the stored location's areaName when that is missing or empty, then
 * wires the back, submit and location taps and builds the grid. initDataObserver fills the adapter
 * with the fixed list. The chosen item lives only in the adapter's select field: the tap handler
 * writes it, and submit reads it. Submit checks that an item and a city are set, then only shows a
 * toast and closes.
 */
package com.jallenia.weather.ui.feedback

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentFeedbackWeatherBinding
import com.jallenia.weather.entity.FeedbackWeatherEntity
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.StubViewModel
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.decoration.DividerOrientation
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator
import com.gyf.immersionbar.ktx.immersionBar

class FeedbackWeatherFragment  : BaseLazyFragment<BaseViewModel<*>, FragmentFeedbackWeatherBinding>() {

    /**
     * This is scoped to the activity, so close() reaches the same StubViewModel instance that the
     * host activity holds.
     */
    private val stubViewModel by activityViewModels<StubViewModel>()

    private val mAdapter by lazy {
        WeatherIconAdapter(R.layout.item_feedback_weather).apply {
            // Only the old and new rows are redrawn, so convert repaints just those two. For
            // example, if select is 2 and the user taps 5, row 2 goes back to grey and row 5 turns
            // blue.
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                val lastSelect = select
                select = position
                // On the first tap lastSelect is still -1, so this range check stops a notify for
                // a position that does not exist.
                if (lastSelect in 0 until (data.size)) {
                    notifyItemChanged(lastSelect)
                }
                notifyItemChanged(position)
            }
        }
    }

    private fun addCity(){
        val intent = Intent(requireContext(), AddCityActivity::class.java)
        startActivity(intent)
    }

    override fun initDataObserver() {
        // The ids 0 to 11 match the list positions, so the selected position equals the entry's
        // id.
        mAdapter.setList(
            arrayListOf(
                FeedbackWeatherEntity(0, R.drawable.ic_feedback_weather_icon_qing, "晴"),
                FeedbackWeatherEntity(1, R.drawable.ic_feedback_weather_icon_duoyun, "多云"),
                FeedbackWeatherEntity(2, R.drawable.ic_feedback_weather_icon_yin, "阴"),
                FeedbackWeatherEntity(3, R.drawable.ic_feedback_weather_icon_lzy, "雷阵雨"),
                FeedbackWeatherEntity(4, R.drawable.ic_feedback_weather_icon_xiaoyu, "小雨"),
                FeedbackWeatherEntity(5, R.drawable.ic_feedback_weather_icon_baoyu, "暴雨"),
                FeedbackWeatherEntity(6, R.drawable.ic_feedback_weather_icon_yjx, "雨夹雪"),
                FeedbackWeatherEntity(7, R.drawable.ic_feedback_weather_icon_xue, "雪"),
                FeedbackWeatherEntity(8, R.drawable.ic_feedback_weather_icon_mai, "霾"),
                FeedbackWeatherEntity(9, R.drawable.ic_feedback_weather_icon_yangsha, "扬沙"),
                FeedbackWeatherEntity(10, R.drawable.ic_feedback_weather_icon_wu, "雾"),
                FeedbackWeatherEntity(11, R.drawable.ic_feedback_weather_icon_bingbao, "冰雹"),
            )
        )
    }

    override fun initView() {
        //状态栏字体和间距处理
        immersionBar {
            statusBarDarkFont(false)
            titleBarMarginTop(mDataBinding.rlTop)
        }

        val city = LocalPlaceManager.getLocationPlaceId()
        var showCity = arguments?.getString("city")
        showCity = if (showCity.isNullOrEmpty()) {
            city.areaName
        } else {
            showCity
        }
        // The icon shows whenever the label equals the located area name, so a "city" argument
        // naming that same area also shows it.
        mDataBinding.ivLocationIcon.visibility = if (showCity == city.areaName) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mDataBinding.tvLocation.text = showCity

        mDataBinding.ivBack.clickDelay {
            stubViewModel.close()
        }

        initRV()

        mDataBinding.btnSubmit.clickDelay {
            submit()
        }

        mDataBinding.tvLocation.clickDelay {
            addCity()
        }
    }

    private fun initRV() {
        mDataBinding.rvList.apply {
            removeAnimator()
            // With 4 columns, the twelve entries form three rows.
            layoutManager = GridLayoutManager(requireContext(), 4)
            divider {
                orientation = DividerOrientation.GRID
                setDivider(8, true)
            }
            adapter = mAdapter
        }
    }

    private fun submit() {
        // A select of -1 means no tap has happened yet.
        if (mAdapter.select == -1) {
            ToastUtil.showShort("请选择一项")
            return
        }

        // The label is empty only when both the argument and the stored areaName were empty.
        if (mDataBinding.tvLocation.text.toString().isEmpty()) {
            ToastUtil.showShort("请选择城市")
            return
        }

        ToastUtil.showShort("提交成功！")
        stubViewModel.close()
    }

    override fun lazyLoadData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_feedback_weather

}
