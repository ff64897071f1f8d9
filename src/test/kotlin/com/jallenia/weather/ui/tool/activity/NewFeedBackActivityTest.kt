/*
 * Walks through NewFeedBackActivity's form while AccountTestApp runs. There are six feedback type
 * views with exactly one selected, and a description that enables submit and drives a counter out
 * of 500. Submitting shows a success toast and finishes the page. The first three type views come
 * from the data binding and the last three are found by id.
 */
package com.jallenia.weather.ui.tool.activity

import com.jallenia.weather.testing.waitFor
import android.view.View
import com.jallenia.weather.AccountTestApp
import com.jallenia.weather.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** J-FB-1: the feedback form. */
@RunWith(RobolectricTestRunner::class)
class NewFeedBackActivityTest {

    @Before
    fun setUp() = AccountTestApp.start()

    @After
    fun tearDown() = AccountTestApp.stop()

    @Test
    fun feedbackNeedsATypeAndTextThenSubmits() {
        val activity = Robolectric.buildActivity(NewFeedBackActivity::class.java).setup().get()
        val form = activity.getMDataBinding()
        val types = listOf(form.tvFeedback1, form.tvFeedback2, form.tvFeedback3) +
            listOf(R.id.tv_feedback_4, R.id.tv_feedback_5, R.id.tv_feedback_6).map { activity.findViewById<View>(it) }

        // One type is always chosen; picking another moves the choice.
        assertEquals(listOf(true, false, false, false, false, false), types.map { it.isSelected })
        // Clicking the fifth type clears the first, so the types behave as a single choice.
        types[4].performClick()
        assertEquals(listOf(false, false, false, false, true, false), types.map { it.isSelected })

        // Nothing to send until there is a description.
        assertFalse(form.tvSubmit.isEnabled)
        form.etDesc.setText("定位的城市不对")
        // The description is seven characters long, so the counter reads 7 of a 500-character
        // limit.
        assertEquals("7/500", form.tvCount.text.toString())
        assertTrue(form.tvSubmit.isEnabled)
        // Clearing the text disables submit again, so the button follows every text change.
        form.etDesc.setText("")
        assertFalse(form.tvSubmit.isEnabled)

        form.etDesc.setText("定位的城市不对")
        form.etPhone.setText("13800001234")
        form.tvSubmit.performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // The page finishes some time after the toast, so isFinishing is polled.
        waitFor { activity.isFinishing }
    }
}
