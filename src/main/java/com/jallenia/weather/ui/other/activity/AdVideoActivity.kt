/*
 * Hosts a video widget fragment from DPSdkHelper full screen under a transparent status bar, with
 * a back button that closes the screen.
 */
package com.jallenia.weather.ui.other.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.DPSdkHelper
import com.jallenia.weather.databinding.ActivityWrapperVideoBinding
import com.gyf.immersionbar.ImmersionBar

class AdVideoActivity  : AdBaseActivity<BaseViewModel<*>, ActivityWrapperVideoBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wrapper_video
    }

    override fun initView() {
        // titleBar shifts the back button below the status bar, which is needed because the bar is
        // made transparent and content draws under it.
        ImmersionBar.with(this)
            .titleBar(mDataBinding.ivBack)
            .transparentStatusBar()
            .init()
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        val spotFragment = DPSdkHelper.getVideoWidget().fragment
        // commitAllowingStateLoss does not throw if the state is already saved, but the replace
        // may then be lost on recreation.
        supportFragmentManager.beginTransaction().replace(R.id.frag_ad, spotFragment)
            .commitAllowingStateLoss()
    }

    override fun initDataObserver() {

    }
}
