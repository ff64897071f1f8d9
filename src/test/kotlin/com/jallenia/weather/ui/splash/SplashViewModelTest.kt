/*
 * Checks that SplashViewModel.getReportIp resolves a reported OAID into a business id held in
 * AdConfigCache, and that reporting a different OAID replaces it. Both calls finish later, so each
 * result is awaited with waitFor.
 */
package com.jallenia.weather.ui.splash

import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import com.pelsavel.android.me.repository.localcache.AdConfigCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The install's business id from its OAID (J-BG-3), which the splash and the agreement show. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun theReportedOaidGivesTheBusinessIdThatIsKept() {
        MMKVUtil.save("businessId", "")
        SplashViewModel().getReportIp("oaid-1")
        waitFor { AdConfigCache.businessId.isNotEmpty() }
        val first = AdConfigCache.businessId
        assertEquals(10, first.length)

        SplashViewModel().getReportIp("oaid-2")
        // The test waits for a change rather than for a non-empty value, because the first id is
        // still present and would pass at once.
        waitFor { AdConfigCache.businessId != first }
        assertNotEquals(first, AdConfigCache.businessId)
    }
}
