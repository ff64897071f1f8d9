package com.pelsavel.android.me.core.reward

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reward page's count-down (J-AD-12): a second per tick, held while stopped. */
@RunWith(RobolectricTestRunner::class)
class CountDownViewModelTest {

    @Test
    fun aCountSetAfterAWhileStillFallsToTheEndAndHoldsWhileStopped() {
        val model = CountDownViewModel()
        // the page sets its count some time after the model is made
        Thread.sleep(3000)
        model.setCount(2)
        assertFalse(model.isFinished)
        val end = System.currentTimeMillis() + 5000
        while (!model.isFinished && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(model.isFinished)

        model.stopTicking()
        model.setCount(5)
        model.stopTicking()
        Thread.sleep(2500)
        // a tick already waiting may still land, no more
        assertTrue(model.count >= 4)
        assertEquals(true, model.count <= 5)
    }
}
