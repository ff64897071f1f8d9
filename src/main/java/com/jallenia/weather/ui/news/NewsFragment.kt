/*
 * Hosts a news feed widget from DPSdkHelper inside this lazily loaded tab. The widget and its
 * fragment are fetched in initVar. The fragment is added to the news container on the lazy load.
 * Pause, stop, hidden and visibility changes are forwarded to the child by hand, and destroy also
 * destroys the widget.
 */
package com.jallenia.weather.ui.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.IDPWidget
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.config.DPSdkHelper
import com.jallenia.weather.databinding.ItemWeatherNewsBinding
import com.gyf.immersionbar.ImmersionBar

class NewsFragment : AdBaseLazyFragment<BaseViewModel<Any>, ItemWeatherNewsBinding>() {

    override fun getLayoutId() = R.layout.item_weather_news

    private var newsFragment: Fragment? = null

    private var newsWidget: IDPWidget? = null

    companion object {
        /**
         * The arguments bundle is empty, so the fragment gets non-null arguments.
         */
        fun newInstance(): NewsFragment {
            val args = Bundle()
            val fragment = NewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initVar() {
        newsWidget = DPSdkHelper.getNewsWidget()
        // Stays null when the helper returns no widget, and every later step then does nothing.
        newsFragment = newsWidget?.fragment
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(getMDataBinding().news).init()

    }

    override fun lazyLoadData() {
        newsFragment?.let {
            val fragmentManager = this.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Allows state loss so the add still goes through if the lazy load runs after state
            // was saved.
            transaction.add(R.id.news, it).commitAllowingStateLoss()
        }
    }

    override fun initDataObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
        newsFragment?.onDestroy()
        newsWidget?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        newsFragment?.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        newsFragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        newsFragment?.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        newsFragment?.setUserVisibleHint(isVisibleToUser)
    }

}
