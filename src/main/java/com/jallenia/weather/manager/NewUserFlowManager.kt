/*
 * Drives the new-user sequence of dialogs and ads: a privacy agreement gate, a red packet offer
 * unlocked by a rewarded video, an optional doubled reward, a withdrawal prompt and a VIP offer.
 * The singleton keeps open dialogs in fields so the host activity can dismiss them through the two
 * destroy methods. Network calls run in the passed activity's lifecycleScope, and each success
 * feeds the next step: receiveRedPacketPoint leads to showDoubleRedPacketDialog, whose video leads
 * to receiveDoublePoint. Closing either reward dialog opens WithdrawalManager with the points
 * divided by 10000.
 */
package com.jallenia.weather.manager

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.EventBusManager
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.Logger
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.event.AgreementCompleteEvent
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MobclickAgentUtil
import com.google.gson.Gson
import kotlinx.coroutines.launch

object NewUserFlowManager {
    private var redPacketDialog: Dialog? = null
    private var agreementDialog: Dialog? = null
    private var doubleRedPacketDialog: Dialog? = null
    /**
     * Set when the double red packet offer is first shown and not cleared anywhere in this object,
     * so showDoubleRedPacketDialog displays its dialog at most once per process.
     */
    private var dialogShow = false
    var isWithdrawalLogin = false
    /**
     * Sends the secret from the base reward to claim the doubled amount, then shows the double red
     * packet dialog again with the returned data; its confirm action does nothing, and closing it
     * opens the withdrawal prompt.
     */
    private fun receiveDoublePoint(
        secret: String,
        activity: AdBaseActivity<*, *>,
        first_into_add_city: Boolean,
        weChartLogin: () -> Unit
    ) {
                        activity.lifecycleScope.launch {
                    val params = HashMap<String, String>()
                    params["doublePointSecret"] = secret
                    val result = execute { api.receiveDoublePoint(params) }
                    if (result is Result.Success) {
                        LogUtil.d("zfj", "获取双倍红包成功")
                        result.data.accessDoublePoint = 0   // 把accessDoublePoint重置为0
                        doubleRedPacketDialog =
                            DialogHelper.showDoubleRedPacketDialog(activity, result.data, {
                                LogUtil.d("zfj", "关闭领取的双倍红包")
                                // 打开提现对话框
                                val d = result.data.receivePoint.toDouble()*2 / 10000
                                // d doubles receivePoint and divides by 10000, so 5000 points
                                // gives 1.0, passed as the string 1.00; String.format uses the
                                // default locale, so the decimal separator may differ.
                                WithdrawalManager.showWithdrawal(String.format("%.2f", d),activity,weChartLogin)
                            }) {
                            }
                    } else {
                        // 处理异常
                        LogUtil.d("zfj", "获取双倍红包失败:" + Gson().toJson(result))
                    }
                }
    }

    /**
     * Claims the base red packet reward with an empty parameter map and moves on to the double
     * offer only on success; failures are only logged as JSON.
     */
    private fun receiveRedPacketPoint(
        activity: AdBaseActivity<*, *>,
        first_into_add_city: Boolean,
        weChartLogin: () -> Unit
    ) {
        activity.lifecycleScope.launch {
            val params = HashMap<String, String>()
            val result = execute { api.receiveRedPacketPoint(params) }
            if (result is Result.Success) {
                LogUtil.d("zfj", "获得红包奖励，显示双倍红包")
                showDoubleRedPacketDialog(result.data, activity, first_into_add_city, weChartLogin)
            } else {
                LogUtil.d("zfj", "获取红包奖励失败：" + Gson().toJson(result))
            }
        }
    }

    /**
     * Closing the dialog converts the base amount, for example 3000 points to 0.30, and opens the
     * withdrawal prompt; confirming logs an analytics event, plays a rewarded video and, once it
     * closes, claims the double with date.doublePointSecret.
     */
    private fun showDoubleRedPacketDialog(
        date: ReceiveGoldData,
        activity: AdBaseActivity<*, *>,
        first_into_add_city: Boolean,
        weChartLogin: () -> Unit
    ) {
        if (!dialogShow) {
            dialogShow = true
            LogUtil.d("zfj", "显示双倍红包")
            doubleRedPacketDialog =
                DialogHelper.showDoubleRedPacketDialog(activity, date, {
                    LogUtil.d("zfj", "关闭双倍红包")
                    // 打开提现对话框
                    val d = date.receivePoint.toDouble()/ 10000
                    WithdrawalManager.showWithdrawal(String.format("%.2f", d),activity,weChartLogin)
                }) {
                    // 可以打开双倍拆红包弹窗
                    MobclickAgentUtil.onEvent( "redpacket_second_click")
                    activity.startRewardVideoAD(true, onAdClosed = {
                        LogUtil.d("zfj", "看完双倍红包视频")
                        receiveDoublePoint(date.doublePointSecret, activity, first_into_add_city, weChartLogin)
                    })
                }
        }
    }

    /**
     * Paying and temporary members skip the whole flow. On first entry to adding a city the VIP
     * offer appears at once; otherwise an interstitial is started with two callbacks, one opening
     * the recharge dialog and the other showing the VIP offer.
     */
    fun executionFlow(activity: AdBaseActivity<*, *>, first_into_add_city: Boolean) {
        val manager = LoginManager
        val noBgSetting = (manager.isPaymentMember() || manager.isTemporaryMember())
        if (noBgSetting) {
            return
        }
        if (first_into_add_city){
            showVip(activity)
        }else{
            activity.adStartInterstitial ({
                activity.showRechargeVipDialog()
            },{
                showVip(activity)
            })
        }
    }
    /**
     * The new-user red packet dialog is not touched here; onDestroyRedPacketDialog releases it
     * separately.
     */
    fun onDestroyDialog() {
        agreementDialog?.dismiss()
        doubleRedPacketDialog?.dismiss()
        agreementDialog = null
        doubleRedPacketDialog = null
    }
    fun onDestroyRedPacketDialog() {
        redPacketDialog?.dismiss()
        redPacketDialog = null
    }
    fun showAgreementDialog(activity: AdBaseActivity<*, *>) {
            // A stored flag means the user agreed earlier, so the completion event is posted at
            // once and listeners continue as if they had just agreed.
            if (CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false)) {
                EventBusManager.instance.post(AgreementCompleteEvent())
                return
            }
            // Only the allow action saves the flag and posts the event, so without it the dialog
            // is shown again on the next call.
            agreementDialog =DialogHelper. showNewAgreementDialog(activity, showUnAllow = true,
                onAllowClick =  {
                    CacheUtil.updateSharedPreferencesBoolean("has_show_agreement", true)
                    agreementDialog?.dismiss()
                    LogUtil.d("zfj", "通知开启隐私政策")
                    // 开始后续运行逻辑
                    EventBusManager.instance.post(AgreementCompleteEvent())
                    MobclickAgentUtil.onEvent( "policy_agree")
                })
    }

    /**
     * Both branches show the new-user dialog whose confirm action plays a rewarded video, clears
     * the new red packet flag in LoginManager and then claims the reward. On first entry the
     * dialog appears at once and cancelling starts an interstitial; otherwise the interstitial
     * comes first, the dialog opens from its second callback, and cancel does nothing.
     */
    fun showNewUserRedPacket(
        activity: AdBaseActivity<*, *>,
        first_into_add_city: Boolean,
        weChartLogin: () -> Unit
    ) {
        if (first_into_add_city) {
            redPacketDialog = DialogHelper.showNewUserDialog(activity, onCancel = {
                activity.adStartInterstitial ({
                    activity.showRechargeVipDialog()
                })
            },{
                // 可以打开双倍拆红包弹窗
                MobclickAgentUtil.onEvent( "redpacket_first_click")
                activity.startRewardVideoAD(true, onAdClosed = {
                    LogUtil.d("zfj", "看完红包视频")
                    LoginManager.setReceiveNewRedpacket(false)
                    receiveRedPacketPoint(activity, first_into_add_city,weChartLogin)
                })
            })
        }else{
            activity.adStartInterstitial({
                activity.showRechargeVipDialog()
            }){
                redPacketDialog = DialogHelper.showNewUserDialog(activity, onCancel = {
                },{
                    // 可以打开双倍拆红包弹窗
                    MobclickAgentUtil.onEvent( "redpacket_first_click")
                    // Unlike the first-entry branch, this call omits the leading true argument.
                    activity.startRewardVideoAD(onAdClosed = {
                        LogUtil.d("zfj", "看完红包视频")
                        LoginManager.setReceiveNewRedpacket(false)
                        receiveRedPacketPoint(activity, first_into_add_city,weChartLogin)
                    })
                 })
            }
        }
    }
    /**
     * needShowVip defaults to true and is saved as false only after the rewarded video from the
     * VIP dialog closes, so watching it once stops the offer on later calls while dismissing it
     * does not.
     */
    fun showVip(activity: AdBaseActivity<*, *>) {
        val needShowVip = MMKVUtil.get("needShowVip",true) as Boolean
        // 是否弹vip弹窗
        if (needShowVip) {
            // The confirm callback receives a function it, which is invoked first when the video
            // closes, before the interstitial is started and the flag is saved.
            DialogHelper.showVipDialog(activity,
                onConfirm = {
                    activity.startRewardVideoAD(true, onAdClosed = {
                        it()
                        Logger.log("领取成功！")
                        activity.adStartInterstitial({
                            activity.showRechargeVipDialog()
                        })
                        MMKVUtil.save("needShowVip",false)
                    })

                },{
                    activity.adStartInterstitial({activity.showRechargeVipDialog()})
                })

        }
    }
}
