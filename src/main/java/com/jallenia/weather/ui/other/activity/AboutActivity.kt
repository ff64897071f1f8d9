/*
 * Puts AboutFragment into fl_container, built from the "titleName" extra. When that extra is
 * absent, the fragment gets an empty string.
 */
package com.jallenia.weather.ui.other.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAboutBinding
import com.jallenia.weather.ui.tool.activity.AboutFragment

/** 关于我们 / 账号设置: hosts AboutFragment, passing on the optional "titleName" extra. */
class AboutActivity : AdBaseActivity<BaseViewModel<Any>, ActivityAboutBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initView() {
        // The fragment is added only when the container is empty. After a recreation, the fragment
        // manager's restored fragment and its state are kept instead of being replaced by a fresh
        // one.
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, AboutFragment.newInstance(intent.getStringExtra("titleName").orEmpty()))
                .commit()
        }
    }

    override fun initDataObserver() {
    }
}
