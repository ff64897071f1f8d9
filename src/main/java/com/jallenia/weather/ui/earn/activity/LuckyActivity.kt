/*
 * Sets dark status-bar icons and lets the back button close the screen.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLuckyBinding
import com.gyf.immersionbar.ktx.immersionBar

/**
 * 幸运转盘: hosts [LuckyFragment], which holds the wheel.
 */
class LuckyActivity : AdBaseActivity<BaseViewModel<*>, ActivityLuckyBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_lucky

    override fun initView() {
        immersionBar {
            statusBarDarkFont(true)
        }
        mDataBinding.ivBack.setOnClickListener { finish() }
        // The fragment is added only into an empty container, so when the activity is re-created
        // and the fragment is restored, no second one is stacked.
        if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, LuckyFragment()).commit()
        }
    }

    override fun initDataObserver() {
    }
}
