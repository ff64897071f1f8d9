/*
 * Opens the lucky wheel as a new tourist and checks that one draw lowers the shown remaining
 * chances from 3 to 2, and that the server reports the same.
 */
package com.jallenia.weather.ui.earn.activity

import android.view.View
import android.widget.TextView
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.EarnTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 幸运转盘 (J-EARN-16): a draw spends one of the day's chances. */
@RunWith(RobolectricTestRunner::class)
class LuckyActivityTest : EarnTestBase() {

    @Test
    fun aDrawSpendsAChance() {
        val activity = Robolectric.buildActivity(LuckyActivity::class.java).setup().get()
        val wheel = activity.findViewById<View>(R.id.view_lottery)
        val chances = wheel.findViewById<TextView>(R.id.tv_des_item8)
        waitFor { chances.text.toString() == "剩余3次" }

        // The draw is started from rl_item8, the cell whose label tv_des_item8 shows the chances.
        wheel.findViewById<View>(R.id.rl_item8).performClick()
        waitFor { chances.text.toString() == "剩余2次" }
        val info = call { api.turntableInfo(HashMap()) }
        // todayLeftNumber and remainNumber are separate counts; after one draw the server reports
        // 9 and 2.
        assertEquals(9, info.todayLeftNumber)
        assertEquals(2, info.remainNumber)
    }
}
