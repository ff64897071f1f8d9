/*
 * Runs a guided withdrawal flow built from reward videos and keeps its state in shared
 * preferences. VIDEO_TIME stores the day that VIDEO_COUNT belongs to, so the count starts again
 * each new day. SHOWED_GUIDE makes the guide dialog appear only once. After each video,
 * showReminderDialog raises the count and offers another video until three have been watched.
 */
package com.jallenia.weather.manager

import android.app.Dialog
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LogUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.wxapi.WXWrapper

/**
 * 提现管理工具类
 */
object WithdrawalManager {
    private var reminderDialog: Dialog? = null
    private var incomeWithdrawalDialog: Dialog? = null
    const val VIDEO_TIME = "video_time"
    const val VIDEO_COUNT = "video_count"
    const val SHOWED_GUIDE = "showed_guide"

    /**
     * 增加看视频次数
     */
    private fun increaseVideoCount() {
        // This reads the stored count, adds one and writes it back; its only caller runs it inside
        // runOnUiThread.
        var videoCount = CacheUtil.getSharedPreferencesInt(VIDEO_COUNT, 0)
        videoCount++
        CacheUtil.updateSharedPreferencesInt(VIDEO_COUNT, videoCount)
    }

    /**
     * 隐藏收入提现对话框
     */
    fun hideIncomeWithdrawalDialog() {
        if (incomeWithdrawalDialog != null) {
            incomeWithdrawalDialog?.dismiss()
            // Clearing the field makes a second call do nothing until showWithdrawal sets a new
            // dialog.
            incomeWithdrawalDialog = null
        }
    }

    /**
     * 显示引导提现对话框
     */
    fun showGuideWithdrawal(activity: AdBaseActivity<*, *>, taskCallBack: () -> Unit) {
        var count = 0
        val videoTime = CacheUtil.getSharedPreferences(VIDEO_TIME)
        // On a new day the stored date is replaced and the count is written back as 0, so
        // yesterday's count is never shown.
        if (TimeUtil.curDate == videoTime) {
            count = CacheUtil.getSharedPreferencesInt(VIDEO_COUNT, 0)
        } else {
            CacheUtil.updateSharedPreferences(VIDEO_TIME, TimeUtil.curDate)
            CacheUtil.updateSharedPreferencesInt(VIDEO_COUNT, count)
        }
        val showedGuide = CacheUtil.getSharedPreferencesBoolean(SHOWED_GUIDE, false)
        if (!showedGuide) {
            DialogHelper.showGuidedWithdrawalDialog(activity, count, {
                activity.startRewardVideoAD(true, null, {
                    showReminderDialog(activity, taskCallBack)
                })
            })
            // The flag is set as soon as the dialog opens, so closing it without watching a video
            // still hides the guide for good.
            CacheUtil.updateSharedPreferencesBoolean(SHOWED_GUIDE, true)
        }
    }

    /**
     * 显示提醒对话框
     */
    fun showReminderDialog(activity: AdBaseActivity<*, *>, taskCallBack: () -> Unit) {
        activity.runOnUiThread {
            increaseVideoCount() //看一次视频，次数加1
            var videoCount = CacheUtil.getSharedPreferencesInt(VIDEO_COUNT, 0) //视频次数
            //弹窗回调
            taskCallBack()
            LogUtil.d("zfj","videoCount:$videoCount")
            // Each finished video comes back here. Videos 1 and 2 give counts 1 and 2 and open a
            // new reminder; video 3 gives a count of 3 and closes the last reminder.
            if (videoCount < 3) {
                reminderDialog = DialogHelper.showReminderDialog(videoCount, activity, {
                    activity.startRewardVideoAD(true, null, {
                        showReminderDialog(activity, taskCallBack)
                    })
                })
            } else {
                reminderDialog?.dismiss()
                LogUtil.d("zfj","看完3个视频之后")
            }
        }
    }

    /**
     * 显示提现对话框
     */
    fun showWithdrawal(money: String, activity: AdBaseActivity<*, *>,weChartLogin: () -> Unit) {
        incomeWithdrawalDialog = DialogHelper.showIncomeWithdrawalDialog(money, activity, {
            //直接微信登录
            weChartLogin()
            // The caller's callback runs before the WeChat login starts.
            WXWrapper(activity).login("login")
        })
    }
}
