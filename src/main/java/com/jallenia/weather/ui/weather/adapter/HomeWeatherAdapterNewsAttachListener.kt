/*
 * Builds a listener that waits until the container is attached to a window, then adds the news
 * widget's fragment into R.id.news.
 */
package com.jallenia.weather.ui.weather.adapter

import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.bytedance.sdk.dp.IDPWidget
import com.jallenia.weather.R

//容器挂载到窗口后再添加资讯页面
private val newsAttachListener = { container:View,frag:FragmentTransaction,news:IDPWidget ->
    val attachListener =
    object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removed first so the fragment is added only once, even if the view attaches again.
            container.removeOnAttachStateChangeListener(this)
            // commitAllowingStateLoss lets the commit go through after state is saved instead of
            // throwing.
            frag.add(
                R.id.news,
                news.fragment
            ).commitAllowingStateLoss()
        }

        override fun onViewDetachedFromWindow(view: View) {
        }
    }
    attachListener
}
