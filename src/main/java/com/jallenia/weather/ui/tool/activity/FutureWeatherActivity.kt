/*
 * Hosts a 15-day page and a 40-day forecast page in a ViewPager2 under a TabLayout. initView
 * copies the city, code, lon and lat intent extras into both fragments' arguments. It then builds
 * the adapter and tabs and adds two listeners that keep tab and page in step. The share button
 * appears only on the 40-day page.
 */
package com.jallenia.weather.ui.tool.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFutureWeatherBinding
import com.jallenia.weather.ui.weather.fragment.Future15DaysWeatherFragment
import com.jallenia.weather.ui.weatherdetail.activity.FortyWeatherFragment
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.vp.ViewPagerFragmentAdapter
import com.google.android.material.tabs.TabLayout

/**
 *   未来天气
 */
class FutureWeatherActivity :
    AdBaseActivity<BaseViewModel<*>, ActivityFutureWeatherBinding>() {
    /**
     * Both lists are filled in initView and share indices: index 0 is the 15-day page and tab, and
     * index 1 is the 40-day page and tab.
     */
    private var fragments: List<Fragment> = emptyList()
    private var tabs: List<String> = emptyList()

    override fun getLayoutId() = R.layout.activity_future_weather

    override fun initDataObserver() = Unit

    /**
     * 创建带自定义视图的tab
     * @param position Int
     * @return TabLayout.Tab
     */
    private fun getTabView(position: Int): TabLayout.Tab {
        val tab = mDataBinding.tabLayout.newTab()
        val view: View = layoutInflater.inflate(R.layout.view_tabhost_future_weather, null)
        val text = view.findViewById<TextView>(R.id.tv_des)
        text.text = tabs[position]
        tab.customView = view
        // TabLayout selects the first added tab by itself, but the selection listener is attached
        // only after every tab is added. onTabSelected therefore does not run for it, so its text
        // is marked selected here by hand.
        text.isSelected = position == 0
        return tab
    }

    /**
     *  初始化数据
     */
    override fun initView() {
        // getOrNull and the safe cast make the tap do nothing unless page 1 holds a
        // FortyWeatherFragment.
        mDataBinding.btnShare.clickDelay {
            (fragments.getOrNull(1) as? FortyWeatherFragment)?.share()
        }
        val city = intent.getStringExtra("city")
        // A missing code defaults to 0, and city, lon and lat may be null. Both bundles receive
        // the same values.
        val code = intent.getIntExtra("code", 0)
        val lon = intent.getStringExtra("lon")
        val lat = intent.getStringExtra("lat")

        mDataBinding.ivBack.clickDelay {
            finish()
        }

        mDataBinding.viewPager.apply {
            // Swiping is off, so the page changes only through a tab tap.
            isUserInputEnabled = false
            val fragment1 = Future15DaysWeatherFragment().apply {
                val bundle = Bundle()
                bundle.putString("city", city)
                bundle.putInt("code", code)
                bundle.putString("lon", lon)
                bundle.putString("lat", lat)
                arguments = bundle
            }
            val fragment2 = FortyWeatherFragment().apply {
                val bundle = Bundle()
                bundle.putString("city", city)
                bundle.putInt("code", code)
                bundle.putString("lon", lon)
                bundle.putString("lat", lat)
                arguments = bundle
            }
            fragments = listOf(
                fragment1,
                fragment2
            )
            tabs = listOf(
                "15日天气",
                "40日天气"
            )
            // With two pages, this keeps the hidden page alive alongside the current one.
            offscreenPageLimit = fragments.size
            //初始化适配器
            adapter = ViewPagerFragmentAdapter(this@FutureWeatherActivity, fragments)
            //viewpager页面切换监听
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    //跟随页面，选中对应tab
                    mDataBinding.tabLayout.getTabAt(position)?.select()
                    // The share button is shown only on page 1, the same page the share click acts
                    // on.
                    mDataBinding.btnShare.visibility = if (position == 1) View.VISIBLE else View.GONE
                }


            })
        }

        //初始化tab
        for (i in tabs.indices) {
            mDataBinding.tabLayout.addTab(getTabView(i))
        }
        //tab切换监听
        mDataBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = true
                // Changing the page fires onPageSelected, which selects this same tab again.
                // TabLayout treats that as a reselect, which goes to the empty onTabReselected, so
                // the two listeners do not loop.
                mDataBinding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.findViewById<TextView>(R.id.tv_des)?.isSelected = false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


    }
}
