/*
 * Tracks membership status and a temporary membership that the user earns by watching a reward
 * video. Membership changes are saved to MMKV and to MemberStatusStore. An AdSwitchEvent then
 * tells listeners whether ads should show. A Handler on the main looper carries delayed work:
 * message 2 shows the trial-started toast, and message 1 ends the trial at the next midnight and
 * turns ads back on. showOpenVipDialog is the entry point; its ad button leads to
 * handleVipAdPlayed, which calls handleMemberExperience to schedule the expiry.
 */
package com.jallenia.weather.manager

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.ui.vip.activity.VipInfoActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MobclickAgentUtil
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import unnamed.MemberStatusStore

/**
 * 会员管理工具类
 */
object MemberManager {
    private var openVipDialog: Dialog? = null
    /**
     * Because the handler uses the main looper, its toasts and EventBus posts run on the UI
     * thread, whichever thread queued the message.
     */
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    1 -> {
                        ToastUtil.showLong("您的会员体验已经到期")
                        // The experience time is set to zero before LoginManager.isMember is read,
                        // so the store receives the status without the trial.
                        LoginManager.memberExperienceTime = 0
                        MemberStatusStore.instance.setMember(LoginManager.isMember)
                        EventBus.getDefault().post(AdSwitchEvent(true))
                    }
                    2 -> {
                        ToastUtil.showLong("您的体验会员已经开启")
                    }
                }
            }
        }

    /**
     * The value is kept under "isVip". getVipStatus reads the same key and returns false when
     * nothing has been saved.
     */
    private fun saveVipStatus(isVip: Boolean) {
        MMKVUtil.save("isVip", isVip)
    }


    fun getVipStatus(): Boolean {
        return MMKVUtil.get("isVip", false) as Boolean
    }

    /**
     * 更新会员状态
     * @param isMember 是否是会员
     * @param notifyAdSwitch 是会员时是否发送关闭广告事件
     */
    fun updateVipStatus(isMember: Boolean, notifyAdSwitch: Boolean = true) {
        MemberStatusStore.instance.setMember(isMember)
        saveVipStatus(isMember)
        // This path only switches ads off; a false status never posts AdSwitchEvent(true).
        if (isMember && notifyAdSwitch) {
            EventBus.getDefault().post(AdSwitchEvent(false))
        }
    }

    /**
     * 处理会员体验
     */
    fun handleMemberExperience() {
        if (LoginManager.isTemporaryMember) {
            val c = java.util.Calendar.getInstance()
            // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day. For
            // example, at 22:00 the gap is 2 hours, which is 7,200,000 ms.
            c[java.util.Calendar.HOUR_OF_DAY] = 24
            c[java.util.Calendar.SECOND] = 0
            c[java.util.Calendar.MINUTE] = 0
            c[java.util.Calendar.MILLISECOND] = 0
            val gapTime = c.time.time - System.currentTimeMillis()
            LogUtil.d("zfj", "gapTimes:$gapTime")
            if (gapTime > 0) {
                // Any pending expiry is removed first, so restarting the trial leaves only one
                // expiry message queued.
                handler.removeMessages(1)
                val message = Message()
                message.what = 1
                handler.sendMessageDelayed(message, gapTime)
            }
        }
    }

    /**
     * 处理会员广告播放
     */
    fun handleVipAdPlayed() {
        if (LoginManager.isPaymentMember) {
            return
        }
        // 开通下次广告不在显示
        CacheUtil.updateSharedPreferencesBoolean("ad_free", true)

        val message = Message()
        message.what = 2
        handler.sendMessageDelayed(message, 1500)
        EventBus.getDefault().post(
            AdSwitchEvent(false)
        )
        // handleMemberExperience schedules the expiry only when LoginManager.isTemporaryMember is
        // true.
        LoginManager.memberExperienceTime = System.currentTimeMillis()
        handleMemberExperience()
    }

    /**
     *  显示开通VIP对话框
     */
    fun showOpenVipDialog(activity: AdBaseActivity<*, *>) {
        // The old dialog is dismissed before the field is overwritten, so two open-VIP dialogs are
        // never left showing at once.
        if (openVipDialog != null) {
            if (openVipDialog?.isShowing == true) {
                openVipDialog?.dismiss()
            }
        }

        openVipDialog = DialogHelper.showOpenVipDialog(
            activity!!, {
                // The lambda passed here calls handleVipAdPlayed, which grants the trial.
                activity.startRewardVideoAD(true, null, {
                    handleVipAdPlayed()
                })
            }, {

                MobclickAgentUtil.onEvent("vip_click")
                val intent = Intent(activity, VipInfoActivity::class.java)
                activity.startActivity(intent)
            })
    }
}
