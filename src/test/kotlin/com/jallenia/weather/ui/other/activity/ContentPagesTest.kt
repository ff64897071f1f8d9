/*
 * Checks that the content SDK's two pages attach their feeds. AdVideoActivity holds a fragment in
 * frag_ad, and NewsFragment, opened in the stub activity, adds a child in R.id.news. Both tests
 * call initProjectConfig first. The news page also needs DPSdk.init before it opens, and idleMain
 * lets its pending main-thread work run before the lookup.
 */
package com.jallenia.weather.ui.other.activity

import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.dp.DPSdk
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.news.NewsFragment
import com.jallenia.weather.ui.openInStub
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The content SDK's pages: short videos and news. */
@RunWith(RobolectricTestRunner::class)
class ContentPagesTest {

    @Test
    fun videoPageHostsTheVideoFeed() {
        initProjectConfig()
        val activity = Robolectric.buildActivity(AdVideoActivity::class.java).setup().get()
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.frag_ad))
    }

    @Test
    fun newsPageShowsTheNewsFeedOnceTheSdkStarted() {
        initProjectConfig()
        DPSdk.init(ApplicationProvider.getApplicationContext())
        val activity = openInStub(NewsFragment::class.java.name)
        idleMain()
        val news = activity.supportFragmentManager.findFragmentByTag(NewsFragment::class.java.name)!!
        assertNotNull(news.childFragmentManager.findFragmentById(R.id.news))
    }
}
