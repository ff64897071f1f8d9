/*
 * Hosts FeedbackWeatherFragment in a plain AppCompatActivity with a city argument and checks its
 * submit rule. Submitting with nothing chosen toasts and does not close. Submitting after an icon
 * is chosen toasts success and closes once. Closes are observed by collecting
 * StubViewModel.closeFlow from the host's ViewModelProvider, so the fragment must reach that same
 * activity-scoped view model.
 */
package com.jallenia.weather.ui.feedback

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentFeedbackWeatherBinding
import com.jallenia.weather.ui.StubViewModel
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J-FB-2: telling what the weather really is. */
@RunWith(RobolectricTestRunner::class)
class FeedbackWeatherFragmentTest {

    @Before
    fun setUp() = AccountTestApp.start()

    @After
    fun tearDown() = AccountTestApp.stop()

    @Test
    fun aWeatherMustBeChosenBeforeSubmitting() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val closes = mutableListOf<String>()
        // Collection starts before the fragment is added, so it is already running when the
        // fragment could emit.
        host.lifecycleScope.launch {
            ViewModelProvider(host)[StubViewModel::class.java].closeFlow.collect { closes += it }
        }
        val fragment = FeedbackWeatherFragment().apply { arguments = bundleOf("city" to "广州") }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs pending main-thread work before the binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        val page = DataBindingUtil.getBinding<FragmentFeedbackWeatherBinding>(fragment.requireView())!!
        assertEquals("广州", page.tvLocation.text.toString())
        // The choice list holds twelve weather icons.
        assertEquals(12, page.rvList.adapter!!.itemCount)

        page.btnSubmit.performClick()
        assertEquals("请选择一项", ShadowToast.getTextOfLatestToast())
        assertTrue(closes.isEmpty())

        // The list has no size until it is measured and laid out by hand. Without that,
        // findViewHolderForAdapterPosition has no holder to return.
        page.rvList.measure(0, 0)
        page.rvList.layout(0, 0, 1080, 1200)
        page.rvList.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The adapter's select follows the tapped position.
        assertEquals(3, (page.rvList.adapter as WeatherIconAdapter).select)
        // The submit button ignores a second tap within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.btnSubmit.performClick()
        // Lets the submit's work and its close emission run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast())
        assertEquals(1, closes.size)
    }
}
