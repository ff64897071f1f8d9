/*
 * Shows one web page. openH5Url starts the activity with the url extra, and initView sets up the
 * WebView and loads that URL. Both the title-bar back button and system back go through
 * onBackPressed, which steps back through the page history before leaving.
 */
package com.jallenia.weather.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWebviewBinding

/**
 * The in-app browser: shows the page of the "url" extra under a title bar that takes the page's
 * title; back goes back in the page's history first.
 */
class WebViewActivity : AdBaseActivity<BaseViewModel<Any>, ActivityWebviewBinding>() {

    companion object {
        fun openH5Url(activity: Activity, url: String) {
            activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", url))
        }
    }

    override fun getLayoutId() = R.layout.activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        mDataBinding.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.webView.settings.javaScriptEnabled = true
        mDataBinding.webView.settings.domStorageEnabled = true
        // Setting a WebViewClient keeps links opening inside this WebView instead of passing them
        // to another app.
        mDataBinding.webView.webViewClient = WebViewClient()
        mDataBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                // A null title clears the text.
                mDataBinding.tvTitle.text = title ?: ""
            }
        }
        mDataBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /**
     * This page observes no view model data.
     */
    override fun initDataObserver() {
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (mDataBinding.webView.canGoBack()) {
            mDataBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is torn down before the activity finishes its own destruction.
        mDataBinding.webView.destroy()
        super.onDestroy()
    }
}
