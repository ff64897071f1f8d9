package com.jallenia.weather.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.AppConfig
import com.jallenia.weather.databinding.DialogYinsiNewBinding
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.ui.earn.activity.RemoveRedActivity
import java.util.Timer
import java.util.TimerTask

object DialogHelper {
    private var permissionTipDialog: Dialog? = null

    private fun onAgreementConfirmAllow(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        AppConfig.INSTANCE.initDPSdk(activity.application)
        onAllowClick.invoke()
        dialog.dismiss()
    }

    private fun onAgreementConfirmBack(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        // The agreement dialog is reopened, with false, before this confirmation dialog is
        // dismissed.
        showNewAgreementDialog(activity, false, onAllowClick)
        dialog.dismiss()
    }

    private fun onAgreementConfirmShow(dialog: Dialog) {
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.window?.setLayout(-1, -1)
    }

    private fun onCloseAdDismissClick(dialog: Dialog, onDismiss: () -> Unit) {
        dialog.dismiss()
        onDismiss.invoke()
    }

    private fun onCloseAdWatchVideoClick(dialog: Dialog, onWatchVideoClick: () -> Unit) {
        dialog.dismiss()
        onWatchVideoClick.invoke()
    }

    private fun onCloseAdVipClick(dialog: Dialog, onVipClick: () -> Unit) {
        dialog.dismiss()
        onVipClick.invoke()
    }

    private fun onCloseRemoveRedRewardClick(onRewardClick: () -> Unit, dialog: Dialog) {
        onRewardClick.invoke()
        dialog.dismiss()
    }

    private fun onCloseRemoveRedOpenClick(activity: Activity, dialog: Dialog) {
        activity.startActivity(Intent(activity, RemoveRedActivity::class.java))
        dialog.dismiss()
    }

    private fun onCloseRemoveRedCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onCommonDialogCancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    /**
     * The dialog is handed to the callback and not dismissed here, so closing it is up to the
     * caller.
     */
    private fun onCommonDialogOkClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
    }

    private fun onCommonDialogConfirmClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
    }

    private fun onCommonDialogShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun onCommonDialog2CancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    /**
     * Unlike the first common dialog, this one always dismisses after the callback returns.
     */
    private fun onCommonDialog2OkClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
        dialog.dismiss()
    }

    private fun onCommonDialog2Show(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun onDeleteDialogCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onDeleteDialogRewardClick(onRewardClick: () -> Unit, dialog: Dialog) {
        onRewardClick.invoke()
        dialog.dismiss()
    }

    private fun onDoubleCompleteCloseClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    private fun onDoubleCompleteConfirmClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    private fun onDoubleCompleteShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun showDoubleCompleteIfAlive(activity: Activity, dialog: Dialog) {
        // A dialog must not be shown once its activity is destroyed, because the window token is
        // gone.
        if (!activity.isDestroyed) {
            dialog.show()
        }
    }

    private fun onDoubleRedPacketCancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    private fun onDoubleRedPacketConfirmClick(
        dialog: Dialog,
        goldBean: ReceiveGoldData,
        onDouble: (Dialog) -> Unit,
        onCancel: () -> Unit,
    ) {
        dialog.dismiss()
        // Only accessDoublePoint == 1 allows doubling. Any other value turns confirm into a plain
        // cancel.
        if (goldBean.accessDoublePoint == 1) {
            onDouble.invoke(dialog)
        } else {
            onCancel.invoke()
        }
    }

    private fun onDoubleRedPacketDoubleClick(goldBean: ReceiveGoldData, dialog: Dialog, onDouble: (Dialog) -> Unit) {
        // Without doubling access the click is ignored and the dialog stays open.
        if (goldBean.accessDoublePoint == 1) {
            dialog.dismiss()
            onDouble.invoke(dialog)
        }
    }

    private fun onDoubleRedPacketShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun onExitDialogCancelClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onExitDialogExitClick(activity: AdBaseActivity<*, *>, dialog: Dialog) {
        // The activity is finished before the dialog is dismissed.
        activity.finish()
        dialog.dismiss()
    }

    /**
     * Both the task and the timer are cancelled, so no tick runs after dismissal and the timer's
     * thread ends.
     */
    private fun onExitDialogDismiss(dialogTimerTask: TimerTask, dialogTimer: Timer) {
        dialogTimerTask.cancel()
        dialogTimer.cancel()
    }

    private fun onGuidedWithdrawalCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onGuidedWithdrawalClick(dialog: Dialog, withdrawal: () -> Unit) {
        dialog.dismiss()
        withdrawal.invoke()
    }

    private fun onIncomeWithdrawalCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onIncomeWithdrawalCancelClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * The dialog is left open, so the login flow runs on top of it.
     */
    private fun onIncomeWithdrawalLoginClick(onLoginClick: () -> Unit) {
        onLoginClick.invoke()
    }

    private fun onLoginDialogCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun onLotteryCloseClick(dialog: Dialog, onClose: () -> Unit) {
        dialog.dismiss()
        onClose.invoke()
    }

    /**
     * Dismissal is left to the callback, which receives the dialog.
     */
    private fun onLotteryDoubleClick(onDouble: (Dialog) -> Unit, dialog: Dialog) {
        onDouble.invoke(dialog)
    }

    private fun onLotteryCancelClick(dialog: Dialog, onClose: () -> Unit) {
        dialog.dismiss()
        onClose.invoke()
    }

    private fun onLotteryShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun onLuckySuccessCloseClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    private fun onLuckySuccessConfirmClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    private fun onLuckySuccessDismiss(dialogTimerTask: TimerTask, dialogTimer: Timer) {
        dialogTimerTask.cancel()
        dialogTimer.cancel()
    }

    private fun onNewAgreementAllowClick(
        dataBinding: DialogYinsiNewBinding,
        activity: FragmentActivity,
        onAllowClick: () -> Unit,
        dialog: Dialog,
        binding: DialogYinsiNewBinding,
    ) {
        // Three paths by app variant: two variants wait for the Lottie animation to end, one
        // proceeds at once, and the rest tick the check box and continue after a 700 ms delay.
        if (!isCsszdweather() && !isCsctjyweather()) {
            if (isWhhzmWeatherCalendar()) {
                AppConfig.INSTANCE.initDPSdk(activity.application)
                onAllowClick.invoke()
                dialog.dismiss()
            } else {
                binding.checkBox.setChecked(true, true)
                // let the check animation play before continuing
                binding.checkBox.postDelayed({
                    finishNewAgreementAllow(activity, onAllowClick, dialog)
                }, 700L)
            }
        } else {
            val lottieView = dataBinding.root.findViewById<LottieAnimationView>(R.id.lottie)
            // In this path the SDK init, the callback and the dismissal run only from
            // onAnimationEnd, so nothing proceeds until that callback fires.
            lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishNewAgreementAllow(activity, onAllowClick, dialog)
                }
            })
            lottieView.playAnimation()
        }
    }

    /**
     * The SDK is initialised before the caller's callback runs, and the dialog is dismissed last.
     * onAgreementConfirmAllow keeps the same order.
     */
    private fun finishNewAgreementAllow(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        AppConfig.INSTANCE.initDPSdk(activity.application)
        onAllowClick.invoke()
        dialog.dismiss()
    }

    private fun onNewAgreementCheckClick(binding: DialogYinsiNewBinding) {
        // Tapping the check box goes through llAllow's click handler, so both share one allow
        // path.
        binding.llAllow.performClick()
    }
}
