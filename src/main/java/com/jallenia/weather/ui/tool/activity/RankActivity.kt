/*
 * Shows a web page on its own screen. The "title" extra names it ("排行榜" when absent), and the
 * "url" extra is loaded only when present and non-empty. Back goes through the page history before
 * the screen closes.
 */
package com.jallenia.weather.ui.tool.activity

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityRankBinding
import com.jallenia.weather.util.clickDelay

/** A ranking page (气温 / 空气质量排行榜) on its own screen: extras "url" and "title". */
class RankActivity : AdBaseActivity<BaseViewModel<*>, ActivityRankBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_rank

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        mDataBinding.ivBack.clickDelay { finish() }
        mDataBinding.tvTitle.text = intent.getStringExtra("title") ?: "排行榜"
        mDataBinding.web.settings.javaScriptEnabled = true
        mDataBinding.web.settings.domStorageEnabled = true
        // A plain WebViewClient keeps navigation to links inside this WebView instead of handing
        // it to a browser app.
        mDataBinding.web.webViewClient = WebViewClient()
        intent.getStringExtra("url")?.takeIf { it.isNotEmpty() }?.let { mDataBinding.web.loadUrl(it) }
    }

    override fun initDataObserver() {
    }

    override fun onBackPressed() {
        if (mDataBinding.web.canGoBack()) mDataBinding.web.goBack() else super.onBackPressed()
    }
}
