/*
 * Drives WithDrawActivity against the test API to check three withdrawal rules. Without a WeChat
 * bind, the tap goes to LoginActivity. With too few points, the tap only toasts. With enough
 * points, the notice dialog, the certification form and its submit record a withdrawal and shrink
 * the amount list. Points are raised through the API before the activity is opened, so the screen
 * loads the raised balance.
 */
package com.jallenia.weather.ui.earn.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.ui.earn.EarnTestBase
import com.jallenia.weather.ui.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** 提现 (J-EARN-14): a withdrawal needs WeChat, enough points and the real-name form. */
@RunWith(RobolectricTestRunner::class)
class WithDrawActivityTest : EarnTestBase() {

    private fun open(): WithDrawActivity {
        val activity = Robolectric.buildActivity(WithDrawActivity::class.java).setup().get()
        // The amount list and the point balance arrive as separate LiveData values, and the tests
        // read both with !!, so both must be set before open() returns.
        waitFor { activity.getMViewModel().withDrawItemData.value != null && activity.getMViewModel().pointInfo.value != null }
        return activity
    }

    /** The withdraw button: shown after today's videos, here by its own tap, then tapped. */
    private fun tapWithdraw(activity: WithDrawActivity) {
        activity.getMDataBinding().clVideo.performClick()
        activity.getMDataBinding().clCountDown.performClick()
    }

    @Test
    fun aWithdrawalIsRefusedWithoutWechatOrEnoughPoints() {
        val activity = open()
        // A fresh account sees these three amounts in this order. The 0.3 entry is the one that
        // drops out after a withdrawal in the second test.
        assertEquals(listOf("0.3", "1", "5"), activity.getMViewModel().withDrawItemData.value!!.map { it.money })

        tapWithdraw(activity)
        // With no WeChat bound, the tap starts LoginActivity instead of withdrawing.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        bindWechat()
        tapWithdraw(activity)
        // Once bound, the balance alone still blocks the withdrawal, and the tap ends in this
        // toast.
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWithdrawalIsRecordedWithTheRealNameForm() {
        // These calls run before open(), so the screen reads the raised balance of 4000 checked
        // just below.
        bindWechat()
        call { api.receiveBindWechatPoint(HashMap()) }
        call { api.barrier(HashMap()) }
        val activity = open()
        assertEquals("4000金币", activity.getMDataBinding().tvTodayIncome.text.toString())

        // The notice first, then the video, then the certification form.
        tapWithdraw(activity)
        // tv_allow accepts the notice. The certification dialog only appears after that, so the
        // test waits for its fragment's view before touching the form.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_allow).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentByTag("certification") as? DialogFragment)?.view != null }
        val formView = (activity.supportFragmentManager.findFragmentByTag("certification") as DialogFragment).requireView()
        formView.findViewById<EditText>(R.id.edit_certification_name).setText("张三")
        formView.findViewById<EditText>(R.id.edit_certification_mobile).setText("13800001234")
        formView.findViewById<EditText>(R.id.edit_certification_card).setText("110105194912310021")
        formView.findViewById<View>(R.id.but_submit_certification).performClick()
        val error = formView.findViewById<TextView>(R.id.tv_certification_error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("请输入正确的身份证号", error.text.toString())
        // The refused card number deducts nothing: the balance is still 4000.
        assertEquals(4000, call { api.pointInfo(HashMap()) }.point)

        formView.findViewById<EditText>(R.id.edit_certification_card).setText("11010519491231002X")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        formView.findViewById<View>(R.id.but_submit_certification).performClick()
        // 4000 falling to 1000 means this 0.3 withdrawal cost 3000 points. The first amount
        // becoming 1 shows that the list was reloaded without the new user's entry.
        waitFor {
            activity.getMDataBinding().tvTodayIncome.text.toString() == "1000金币" &&
                activity.getMViewModel().withDrawItemData.value!!.first().money == "1"
        }
        val withdrawal = call { api.withdrawQueryResult(HashMap()) }
        assertEquals("0.3", withdrawal.withdrawMoney)
        assertEquals(0, withdrawal.withdrawStatus)
        assertEquals("张三", withdrawal.realName)
        // The new user's amount is gone from the list.
        assertEquals(listOf("1", "5", "10"), activity.getMViewModel().withDrawItemData.value!!.map { it.money })
    }
}
