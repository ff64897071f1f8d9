/*
 * Runs the idiom quiz against the app's server as a new tourist. The config's daily limit and
 * extra-reward parameters are copied into AppConfigManager before the activity is built. A right
 * character pays 50 points, raises both daily counters and shows the gold line in its dialog. A
 * wrong one raises only the answered count and hides that line. The second test trims the config
 * to two tiers and checks that the extra-reward dialog still lists three rows.
 */
package com.jallenia.weather.ui.earn.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jallenia.base.data.net.api
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.R
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.earn.EarnTestBase
import com.jallenia.weather.util.IdiomUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** 成语闯关 (J-EARN-17): the picked character is checked, a right one pays and counts. */
@RunWith(RobolectricTestRunner::class)
class IdiomActivityTest : EarnTestBase() {

    @Test
    fun theQuizChecksTheAnswer() {
        val config = call { api.getAppConfig(HashMap()) }
        AppConfigManager.INSTANCE.idiomDailyLimit = config.idiomDailyLimit
        AppConfigManager.INSTANCE.idiomExtraRewardParams = config.idiomExtraRewardParams
        val activity = Robolectric.buildActivity(IdiomActivity::class.java).setup().get()
        val screen = activity.getMDataBinding()
        val options = listOf(screen.tvWord1, screen.tvWord2, screen.tvWord3, screen.tvWord4)
        waitFor { screen.tvWord1.text.isNotEmpty() }
        assertEquals("20", screen.tvTodayNum.text.toString())

        // The missing character is where the two idioms cross.
        val puzzle = activity.getMViewModel().idiomGuessDetailData.value!!
        // idiomOneAnswerPosition indexes into idiomOne; e.g. position 2 of a four-character idiom
        // gives its third character.
        val answer = puzzle.idiomOne[puzzle.idiomOneAnswerPosition].toString()
        options.first { it.text.toString() == answer }.performClick()
        // The counters are checked only once the result dialog is showing, since it appears after
        // a delay.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val userId = LoginManager.getUserInfo()!!.id
        assertEquals(1, IdiomUtil.getTodayCorrectNum(userId))
        // Points are read from the server, not from the screen, so the payout itself is checked.
        assertEquals(50, call { api.pointInfo(HashMap()) }.point)
        val right = ShadowDialog.getLatestDialog()
        assertEquals("+50金币", right.findViewById<TextView>(R.id.tv_get_gold).text.toString())
        right.dismiss()

        // The next puzzle comes; a wrong character counts as answered but not right, and pays nothing.
        waitFor { activity.getMViewModel().idiomGuessDetailData.value!!.id != puzzle.id }
        val next = activity.getMViewModel().idiomGuessDetailData.value!!
        val nextAnswer = next.idiomOne[next.idiomOneAnswerPosition].toString()
        options.first { it.text.toString() != nextAnswer }.performClick()
        // Comparing against right makes sure this is the new result dialog, not the first one
        // still referenced.
        waitFor { ShadowDialog.getLatestDialog() !== right && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, IdiomUtil.getTodayCorrectNum(userId))
        assertEquals(2, IdiomUtil.getTodayCompleteNum(userId))
        assertEquals(50, call { api.pointInfo(HashMap()) }.point)
        // The wrong-answer dialog shows that nothing was paid by hiding the gold line.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_get_gold).visibility)
    }

    @Test
    fun theExtraRewardsShowEveryTierWhenTheConfigListsFewer() {
        // The server's status has a character for each of its three tiers; the config lists two.
        AppConfigManager.INSTANCE.idiomExtraRewardParams = ArrayList(call { api.getAppConfig(HashMap()) }.idiomExtraRewardParams.take(2))
        val activity = Robolectric.buildActivity(IdiomActivity::class.java).setup().get()
        activity.getMDataBinding().ivGold.performClick()
        // The three rows follow the server's status, one per tier, even though the config lists
        // only two.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<ViewGroup>(R.id.ll_content)?.childCount == 3 }
    }
}
