/*
 * Builds, wires and shows the app's modal dialogs. Each public show function inflates a layout or
 * view binding, fills its texts, attaches click listeners, sets the back and outside-tap rules and
 * calls show; many return the Dialog so the caller can close it later. Clicks mostly follow one of
 * two patterns: dismiss and then run the caller's callback, or pass the still-open Dialog to a
 * callback so the caller decides when it closes. Texts, colours, sizes and branches depend on
 * flavour checks such as isSafe and the is...weather functions, tested in a fixed order where the
 * first match wins. The only shared state is permissionTipDialog, which the storage-permission
 * save handlers write and their permission results dismiss. Countdown dialogs pair a
 * java.util.Timer with a Ref.IntRef counter handed to the timer task.
 */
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
import com.jallenia.weather.ui.web.WebViewActivity
import java.util.Timer
import java.util.TimerTask
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.calendar.util.DrawableImageSaver
import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhymweather
import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.jallenia.weather.databinding.DialogBuyVipAgreementBinding
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.base.AdBannerHelper
import unnamed.SpanScope
import unnamed.SpanTextBuilder
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.weather.databinding.DialogLoginAgreementBinding
import com.jallenia.weather.databinding.DialogLoginExitBinding
import com.jallenia.weather.databinding.DialogLoginOutBinding
import kotlin.jvm.internal.Ref
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.StringExtKt.makeSpan
import com.jallenia.weather.util.adapter.AgreementAdapter
import com.jallenia.weather.util.adapter.AgreementModel
import com.jallenia.weather.view.decoration.GridDividerItemDecoration
import com.pelsavel.android.me.repository.localcache.AdConfigCache
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.allen.library.shape.ShapeTextView
import com.jallenia.weather.manager.AppConfigManager
import androidx.core.text.buildSpannedString
import com.jallenia.base.util.getPolicyUrl
import com.jallenia.base.util.getServiceUrl
import unnamed.text
import com.jallenia.weather.databinding.DialogSupportBinding

/**
 * Singleton, so the stored permission-tip dialog reference is shared by every caller of the save
 * handlers.
 */
// Builds and shows the app's dialogs (new user, notice, notification, VIP, permission,
// private policy, QQ and reminder).
/**
 * 弹窗封装
 */
object DialogHelper {
    /**
     * Acceptance path of the second-chance dialog. initDPSdk is called with the application before
     * onAllowClick, so anything the callback does happens after that call has returned. The dialog
     * is dismissed last, so the callback runs while it is still on screen.
     */
    private fun onAgreementConfirmAllow(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        AppConfig.INSTANCE.initDPSdk(activity.application)
        onAllowClick.invoke()
        dialog.dismiss()
    }

    /**
     * Going back from the confirm dialog reopens the agreement dialog with showUnAllow = false.
     * Its decline button then reads 退出, and a second decline finishes the activity instead of
     * offering this dialog again. The new dialog is shown before this one is dismissed, so the
     * screen never goes without a dialog.
     */
    private fun onAgreementConfirmBack(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        showNewAgreementDialog(activity, false, onAllowClick)
        dialog.dismiss()
    }

    /**
     * Runs from the show listener. -1 is the MATCH_PARENT constant for both width and height,
     * which stretches the window over the screen; otherwise the window size would come from the
     * dialog theme, because the view was inflated without a parent.
     */
    private fun onAgreementConfirmShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Close icon of the close-ad dialog. The dialog goes first, then onDismiss runs, so the
     * callback always sees it closed.
     */
    private fun onCloseAdDismissClick(dialog: Dialog, onDismiss: () -> Unit) {
        dialog.dismiss()
        onDismiss.invoke()
    }

    /**
     * Same order as the close icon: dismiss first, then the watch-video callback, which can open
     * its own screen with no dialog in the way.
     */
    private fun onCloseAdWatchVideoClick(dialog: Dialog, onWatchVideoClick: () -> Unit) {
        dialog.dismiss()
        onWatchVideoClick.invoke()
    }

    /**
     * VIP tap: the dialog is dismissed first, then onVipClick runs.
     */
    private fun onCloseAdVipClick(dialog: Dialog, onVipClick: () -> Unit) {
        dialog.dismiss()
        onVipClick.invoke()
    }

    /**
     * Reward tap runs the callback before the dismissal, the reverse of the close-ad helpers. A
     * callback that opens another dialog therefore does so while this one is still showing.
     */
    private fun onCloseRemoveRedRewardClick(onRewardClick: () -> Unit, dialog: Dialog) {
        onRewardClick.invoke()
        dialog.dismiss()
    }

    /**
     * Opens RemoveRedActivity from the given activity and then closes the dialog. No callback is
     * told about this path.
     */
    private fun onCloseRemoveRedOpenClick(activity: Activity, dialog: Dialog) {
        activity.startActivity(Intent(activity, RemoveRedActivity::class.java))
        dialog.dismiss()
    }

    /**
     * Close only; no caller callback runs for this button.
     */
    private fun onCloseRemoveRedCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Cancel always dismisses and then runs onCancel. The OK helpers below leave the dialog open
     * and pass it on, so closing after OK is up to the caller.
     */
    private fun onCommonDialogCancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    /**
     * Passes the dialog to onOK without dismissing it. If onOK never calls dismiss, the dialog
     * stays, because showCommonDialog makes it neither cancelable nor closable by an outside tap.
     */
    private fun onCommonDialogOkClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
    }

    /**
     * Same as onCommonDialogOkClick, used for the optional ll_allow container, so both controls
     * lead to one onOK.
     */
    private fun onCommonDialogConfirmClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
    }

    /**
     * Same full-window sizing as onAgreementConfirmShow, applied each time the dialog is shown.
     */
    private fun onCommonDialogShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Cancel for the second common dialog: dismiss first, then onCancel.
     */
    private fun onCommonDialog2CancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    /**
     * Unlike onCommonDialogOkClick, this OK path dismisses after onOK returns. onOK still gets a
     * dialog that is showing, and the caller does not need to close it.
     */
    private fun onCommonDialog2OkClick(onOK: (Dialog) -> Unit, dialog: Dialog) {
        onOK.invoke(dialog)
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the second common dialog.
     */
    private fun onCommonDialog2Show(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Cancel of the delete dialog only closes it; no callback runs.
     */
    private fun onDeleteDialogCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Confirm of the delete dialog runs onRewardClick first and dismisses afterwards.
     */
    private fun onDeleteDialogRewardClick(onRewardClick: () -> Unit, dialog: Dialog) {
        onRewardClick.invoke()
        dialog.dismiss()
    }

    /**
     * Close and confirm of the double-complete dialog behave the same: dismiss, then
     * onDialogClose. The caller cannot tell which one was tapped.
     */
    private fun onDoubleCompleteCloseClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    /**
     * Identical to onDoubleCompleteCloseClick; kept separate per button.
     */
    private fun onDoubleCompleteConfirmClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    /**
     * Full-window sizing for the double-complete dialog.
     */
    private fun onDoubleCompleteShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * The show is posted with a delay, so the activity may already be destroyed when this runs.
     * Showing a dialog on a destroyed activity's window fails, so the show is skipped in that
     * case.
     */
    private fun showDoubleCompleteIfAlive(activity: Activity, dialog: Dialog) {
        if (!activity.isDestroyed) {
            dialog.show()
        }
    }

    /**
     * Cancel of the double red packet dialog: dismiss, then onCancel.
     */
    private fun onDoubleRedPacketCancelClick(dialog: Dialog, onCancel: () -> Unit) {
        dialog.dismiss()
        onCancel.invoke()
    }

    /**
     * accessDoublePoint == 1 marks a doubling offer. Then the tap goes to onDouble with the
     * already dismissed dialog; any other value ends in onCancel. Example: accessDoublePoint 0 or
     * 2 calls onCancel, and 1 calls onDouble.
     */
    private fun onDoubleRedPacketConfirmClick(
        dialog: Dialog,
        goldBean: ReceiveGoldData,
        onDouble: (Dialog) -> Unit,
        onCancel: () -> Unit,
    ) {
        dialog.dismiss()
        if (goldBean.accessDoublePoint == 1) {
            onDouble.invoke(dialog)
        } else {
            onCancel.invoke()
        }
    }

    /**
     * Acts only when doubling is offered. With any other accessDoublePoint the tap is ignored and
     * the dialog stays open.
     */
    private fun onDoubleRedPacketDoubleClick(goldBean: ReceiveGoldData, dialog: Dialog, onDouble: (Dialog) -> Unit) {
        if (goldBean.accessDoublePoint == 1) {
            dialog.dismiss()
            onDouble.invoke(dialog)
        }
    }

    /**
     * Full-window sizing for the red packet dialog.
     */
    private fun onDoubleRedPacketShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Cancel of the exit dialog only closes it.
     */
    private fun onExitDialogCancelClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Finishes the activity first and then dismisses the dialog, so both go away in the same
     * click.
     */
    private fun onExitDialogExitClick(activity: AdBaseActivity<*, *>, dialog: Dialog) {
        activity.finish()
        dialog.dismiss()
    }

    /**
     * Cancels the task and then the Timer. Timer.cancel discards any scheduled runs and lets the
     * timer thread end, so the once-per-second ticks stop once the dialog is gone.
     */
    private fun onExitDialogDismiss(dialogTimerTask: TimerTask, dialogTimer: Timer) {
        dialogTimerTask.cancel()
        dialogTimer.cancel()
    }

    /**
     * Close of the guided withdrawal dialog only dismisses it.
     */
    private fun onGuidedWithdrawalCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Withdrawal tap: the dialog is closed before the withdrawal callback runs.
     */
    private fun onGuidedWithdrawalClick(dialog: Dialog, withdrawal: () -> Unit) {
        dialog.dismiss()
        withdrawal.invoke()
    }

    /**
     * Close icon of the income dialog; no callback.
     */
    private fun onIncomeWithdrawalCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Cancel text of the income dialog; same as the close icon.
     */
    private fun onIncomeWithdrawalCancelClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Login tap runs the callback only. The dialog stays open, so the caller has to dismiss it if
     * the login flow should hide it.
     */
    private fun onIncomeWithdrawalLoginClick(onLoginClick: () -> Unit) {
        onLoginClick.invoke()
    }

    /**
     * Close of the login dialog; no callback.
     */
    private fun onLoginDialogCloseClick(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Close of the lottery dialog: dismiss, then onClose.
     */
    private fun onLotteryCloseClick(dialog: Dialog, onClose: () -> Unit) {
        dialog.dismiss()
        onClose.invoke()
    }

    /**
     * Passes the dialog to onDouble without closing it, so the caller keeps it on screen until its
     * doubling flow ends.
     */
    private fun onLotteryDoubleClick(onDouble: (Dialog) -> Unit, dialog: Dialog) {
        onDouble.invoke(dialog)
    }

    /**
     * Same behaviour as onLotteryCloseClick for the acknowledge button.
     */
    private fun onLotteryCancelClick(dialog: Dialog, onClose: () -> Unit) {
        dialog.dismiss()
        onClose.invoke()
    }

    /**
     * Full-window sizing for the lottery dialog.
     */
    private fun onLotteryShow(dialog: Dialog) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Close of the lucky dialog: dismiss, then onDialogClose.
     */
    private fun onLuckySuccessCloseClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    /**
     * The confirm button matches the close icon, so onDialogClose cannot tell them apart.
     */
    private fun onLuckySuccessConfirmClick(dialog: Dialog, onDialogClose: () -> Unit) {
        dialog.dismiss()
        onDialogClose.invoke()
    }

    /**
     * Stops the lucky countdown: the task first, then the Timer and its thread.
     */
    private fun onLuckySuccessDismiss(dialogTimerTask: TimerTask, dialogTimer: Timer) {
        dialogTimerTask.cancel()
        dialogTimer.cancel()
    }

    /**
     * Accepts the agreement dialog along one of three paths. The two flavours that have a Lottie
     * view wait for its animation to end. The calendar flavour (isWhhzmWeatherCalendar) accepts at
     * once. Every other flavour ticks the check box and accepts 700 ms later.
     * showNewAgreementDialog passes the same binding as both dataBinding and binding.
     */
    private fun onNewAgreementAllowClick(
        dataBinding: DialogYinsiNewBinding,
        activity: FragmentActivity,
        onAllowClick: () -> Unit,
        dialog: Dialog,
        binding: DialogYinsiNewBinding,
    ) {
        // The allow listener is cleared before anything else, so a second tap during the animation
        // or the delay cannot start acceptance twice. It also turns onNewAgreementCheckClick into
        // a no-op from here on.
        binding.llAllow.setOnClickListener(null)
        // The negated pair sends the isCsszdweather and isCsctjyweather flavours to the animation
        // branch in the else part.
        if (!isCsszdweather() && !isCsctjyweather()) {
            if (isWhhzmWeatherCalendar()) {
                AppConfig.INSTANCE.initDPSdk(activity.application)
                onAllowClick.invoke()
                dialog.dismiss()
            } else {
                // The two-argument setChecked on this check box asks for the animated change,
                // which is what the posted delay waits for.
                binding.checkBox.setChecked(true, true)
                // let the check animation play before continuing
                binding.checkBox.postDelayed({
                    finishNewAgreementAllow(activity, onAllowClick, dialog)
                }, 700L)
            }
        } else {
            val lottieView = dataBinding.root.findViewById<LottieAnimationView>(R.id.lottie)
            // The listener is added before playAnimation, so the end event cannot fire before
            // anyone is listening.
            lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishNewAgreementAllow(activity, onAllowClick, dialog)
                }
            })
            lottieView.playAnimation()
        }
    }

    /**
     * Same order as onAgreementConfirmAllow: initDPSdk, then onAllowClick, then dismiss.
     */
    private fun finishNewAgreementAllow(activity: FragmentActivity, onAllowClick: () -> Unit, dialog: Dialog) {
        AppConfig.INSTANCE.initDPSdk(activity.application)
        onAllowClick.invoke()
        dialog.dismiss()
    }

    /**
     * Tapping the check box acts as tapping the allow row, so ticking the box alone accepts the
     * agreement. After the first acceptance the row has no listener, and performClick then does
     * nothing.
     */
    private fun onNewAgreementCheckClick(binding: DialogYinsiNewBinding) {
        binding.llAllow.performClick()
    }

    /**
     * Latest tip dialog opened by qqNewSaveClick or qqNewSafeSaveClick. Each save tap overwrites
     * it, and the permission result dismisses whichever dialog is stored at that moment. It holds
     * an activity-bound Dialog from the tap until the result.
     */
    private var permissionTipDialog: Dialog? = null

    /**
     * Button callbacks for the permission dialogs. Both methods have empty default bodies, so an
     * implementation overrides only the side it needs. In every show function here the allow
     * control calls onLeftClick and the decline control calls onRightClick.
     */
    interface PermissionDialogListener {
        fun onLeftClick() {}

        fun onRightClick() {}
    }

    // 协议弹窗 (newAgreementDialog)
    private fun newAgreementDialogClick(
        activity: FragmentActivity,
        showDoubleConfirm: Boolean,
        dialog: Dialog,
        onAllowClick: () -> Unit,
        view: android.view.View
    ) {
        // The listed flavours always finish the activity on decline. Every other flavour also
        // finishes unless showDoubleConfirm is true; then the agreement dialog is swapped for
        // showAgreementConfirmDialog. Example: the first showing uses the default showUnAllow =
        // true, so decline opens the confirm dialog. Its back button reopens this dialog with
        // false, and the next decline finishes.
        when {
            // 这些应用直接关闭页面
            isMelancholicWeather()||isWeatherforecastking()||isTheForecaster()||isCloud()||isCsszdweather()||isHnszmWeather()||isCsctjyweather()||isWhhmcWeather()||isWhxmjsweather()||isWhszmweather()||isHnszmFrecast()||isWhymweather() ||isWhqtqsWeather() || isWhkmtjzweather()|| isWhctweather() ||isWhhzmWeatherCalendar() -> {
                activity.finish()
            }
            else -> {
                // showDoubleConfirm comes from showUnAllow of the dialog that owns this button.
                if (showDoubleConfirm) {
                    dialog.dismiss()
                    showAgreementConfirmDialog(activity, onAllowClick)
                } else {
                    // 取消操作
                    activity.finish()
                }
            }
        }
        // Covers the finish branches, which do not dismiss by themselves. In the confirm branch
        // the dialog is already gone, and dismissing a dialog that is not showing does nothing.
        dialog.dismiss()
    }

    /**
     * Full-window sizing, using the named MATCH_PARENT constants instead of -1.
     */
    private fun newAgreementDialogShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 新用户弹窗 (newUserDialog)
    private fun newUserDialogShowImage(view: ImageView?) {
        // Precondition: view must not be null, since !! throws before ViewUtil.show runs.
        ViewUtil.show(view!!)
    }

    /**
     * OK of the new user dialog: dismiss first, then onOK.
     */
    private fun newUserDialogOk(dialog: Dialog, onOK: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onOK()
    }

    /**
     * Cancel mirrors OK: dismiss first, then onCancel.
     */
    private fun newUserDialogCancel(dialog: Dialog, onCancel: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onCancel()
    }

    /**
     * Full-window sizing for the new user dialog.
     */
    private fun newUserDialogShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 通用隐私弹窗 (privateCommonDialog)
    private fun privateCommonOkClick(onOK: (dialog: Dialog) -> Unit, dialog: Dialog, view: android.view.View) {
        // Hands the open dialog to onOK; the caller decides when it closes.
        onOK(dialog)
    }

    /**
     * Cancel closes the private dialog and then reports onCancel.
     */
    private fun privateCommonCancelClick(dialog: Dialog, onCancel: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onCancel()
    }

    /**
     * Full-window sizing for the private dialog.
     */
    private fun privateCommonShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 任务提示弹窗 (noticeTaskDialog)
    private fun noticeTaskCloseClick(onClose: () -> Unit, dialog: Dialog, view: android.view.View) {
        // onClose runs while the notice dialog is still showing; the dismissal follows.
        onClose()
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the notice dialog.
     */
    private fun noticeTaskShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // VIP 开通弹窗 (openVipDialog)
    private fun openVipExperienceClick(onExperience: () -> Unit, dialog: Dialog, view: android.view.View) {
        // The experience callback runs before the dialog closes.
        onExperience()
        dialog.dismiss()
    }

    /**
     * The open-VIP callback also runs before the dismissal.
     */
    private fun openVipOpenClick(onOpenVip: () -> Unit, dialog: Dialog, view: android.view.View) {
        onOpenVip()
        dialog.dismiss()
    }

    /**
     * Close of the VIP dialog; no callback.
     */
    private fun openVipCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the VIP dialog.
     */
    private fun openVipShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 开启通知提示 (openNotificationDialog)
    private fun openNotificationAllowClick(onAllowClick: () -> Unit, dialog: Dialog, view: android.view.View) {
        // onAllowClick runs first, then the notification dialog closes.
        onAllowClick()
        dialog.dismiss()
    }

    /**
     * Declining notifications only closes the dialog; the caller is not told.
     */
    private fun openNotificationCancelClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    /**
     * The dismiss icon behaves like decline: close only.
     */
    private fun openNotificationDismissClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 权限弹窗 (permissionDialog)
    private fun permissionRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        // Right side: listener first, dialog second.
        listener.onRightClick()
        dialog.dismiss()
    }

    /**
     * Left side, in the same order as the right side.
     */
    private fun permissionLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the permission dialog.
     */
    private fun permissionShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 定位权限弹窗 (permissionLocationDialog)
    private fun permissionLocationShowViews(textView: TextView, imageView: ImageView) {
        // Turns both views visible together, whatever visibility the layout gave them.
        textView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
    }

    /**
     * Right tap of the location dialog: listener, then dismiss.
     */
    private fun permissionLocationRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    /**
     * The close path reports onRightClick like decline, so the listener cannot tell closing from
     * declining.
     */
    private fun permissionLocationRightCloseClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    /**
     * Left tap of the location dialog: listener, then dismiss.
     */
    private fun permissionLocationLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    // 权限设置弹窗 (permissionSettingDialog)
    private fun permissionSettingRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        // Right tap of the settings dialog: listener, then dismiss.
        listener.onRightClick()
        dialog.dismiss()
    }

    /**
     * Left tap of the settings dialog: listener, then dismiss.
     */
    private fun permissionSettingLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the settings dialog.
     */
    private fun permissionSettingShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 权限说明弹窗 (permissionTipDialog)
    private fun permissionTipCloseClick(dialog: Dialog, view: android.view.View) {
        // Closes the permission tip when tapped.
        dialog.dismiss()
    }

    // QQ 弹窗 (qqDialog)
    private fun qqCopyClick(dialog: Dialog, view: android.view.View) {
        // Copies a fixed digit string to the clipboard, shows a short toast and then closes the
        // dialog.
        ClipboardUtils.copyText("123456789")
        ToastUtil.showShort("\u590d\u5236\u6210\u529f")
        dialog.dismiss()
    }

    /**
     * Close only; nothing is copied.
     */
    private fun qqCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 新 QQ 弹窗 (qqNewDialog)：申请存储权限后保存二维码图片
    private fun qqNewSaveClick(activity: AdBaseActivity<*, *>, dialog: Dialog, view: android.view.View) {
        // The tip dialog is shown before the system request and kept in permissionTipDialog, so
        // the result callback can close it. isWhkmtjzweather picks a different title and body
        // pair.
        permissionTipDialog = showPermissionTipDialog(
            if (isWhkmtjzweather()) "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e" else "\u5b58\u50a8\u6743\u9650\uff1a",
            if (isWhkmtjzweather()) "\u4e3a\u60a8\u63d0\u4f9b\u6587\u4ef6\u4fdd\u5b58\u529f\u80fd" else "\u7528\u4e8e\u56fe\u7247\u4e0b\u8f7d\u5230\u672c\u5730",
            activity
        )
        // The request goes through PermissionX for WRITE_EXTERNAL_STORAGE. onExplainRequestReason
        // lets the library show a reason dialog for the denied list, with its own positive and
        // negative buttons, before the final result arrives.
        PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "\u5b58\u50a8\u6743\u9650\u5df2\u88ab\u62d2\u7edd\uff0c\u5982\u9700\u4fdd\u5b58\u5ba2\u670d\u4e8c\u7ef4\u7801\u529f\u80fd\u8bf7\u53bb\u5f00\u542f\u8be5\u6743\u9650 ",
                    "\u53bb\u5f00\u542f",
                    "\u4e0d\u5f00\u542f"
                )
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                permissionTipDialog?.dismiss()
                // On grant, the drawable resource is saved through DrawableImageSaver and the host
                // dialog closes. On denial the host stays open, so the user can tap save again.
                if (allGranted) {
                    DrawableImageSaver(activity).saveDrawable(R.drawable.icon_qq_ma)
                    dialog.dismiss()
                }
                // After a denial, shouldShowRequestPermissionRationale returns false when the
                // system will no longer show the prompt. So the toast appears only in that case,
                // and an ordinary denial ends silently.
                if (!allGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    ToastUtil.showShort("\u672a\u5f00\u542f\u8be5\u5e94\u7528\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247")
                }
            }
    }

    /**
     * Close of the new customer dialog; no permission work.
     */
    private fun qqNewCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 新 QQ 安全弹窗 (qqNewSafeDialog)
    private fun qqNewSafeCloseClick(dialog: Dialog, view: android.view.View) {
        // Close of the safe variant; no callback.
        dialog.dismiss()
    }

    /**
     * Same flow as qqNewSaveClick, but with one fixed tip text, a different drawable and no
     * explain-reason step. A denial goes straight to the result callback.
     */
    private fun qqNewSafeSaveClick(activity: AdBaseActivity<*, *>, dialog: Dialog, view: android.view.View) {
        permissionTipDialog = showPermissionTipDialog(
            "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a",
            "\u4e3a\u60a8\u63d0\u4f9b\u5ba2\u670d\u529f\u80fd\u670d\u52a1",
            activity
        )
        PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    DrawableImageSaver(activity).saveDrawable(R.drawable.iv_qw_qr)
                    dialog.dismiss()
                }
                if (!allGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    ToastUtil.showShort("\u672a\u5f00\u542f\u8be5\u5e94\u7528\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247")
                }
            }
    }

    // 注册后重启应用弹窗 (registerRestartAppDialgo)
    private fun registerRestartAppOkClick(onOK: () -> Unit, di: DialogInterface, which: Int) {
        // onOK runs before the dismissal of the DialogInterface it was given.
        onOK()
        di.dismiss()
    }

    // 提醒弹窗 (reminderDialog)
    private fun reminderCloseClick(dialog: Dialog, view: android.view.View) {
        // Close of the reminder dialog; no callback.
        dialog.dismiss()
    }

    /**
     * Completion closes the dialog first, then runs onCompleteClick.
     */
    private fun reminderCompleteClick(dialog: Dialog, onCompleteClick: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onCompleteClick()
    }

    // 严格模式协议弹窗 (strictModeAgreementDialog)
    private fun strictModeAgreementAllowClick(
        activity: FragmentActivity,
        onAllowClick: () -> Unit,
        dialog: Dialog,
        binding: DialogAgreementStrictModeBinding,
        view: android.view.View
    ) {
        // The calendar flavour accepts without checking the box. Every other flavour needs
        // binding.checkBox ticked; otherwise only a short toast is shown and the dialog stays.
        // Acceptance runs initDPSdk, onAllowClick and dismiss, in that order.
        if (isWhhzmWeatherCalendar()) {
            AppConfig.INSTANCE.initDPSdk(activity.application)
            onAllowClick()
            dialog.dismiss()
        } else if (binding.checkBox.isChecked) {
            AppConfig.INSTANCE.initDPSdk(activity.application)
            onAllowClick()
            dialog.dismiss()
        } else {
            ToastUtil.showShort("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u534f\u8bae")
        }
    }

    // Declining the strict-mode agreement: these app flavours and strict mode close the app,
    // otherwise a second confirmation dialog may be shown.
    private fun showStrictModeAgreementDialogLambda16Lambda15(
        activity: FragmentActivity,
        needConfirm: Boolean,
        dialog: Dialog,
        onAllowClick: () -> Unit,
        view: View
    ) {
        // The negated list holds the flavours that always finish in newAgreementDialogClick,
        // except isCsctjyweather. That flavour is absent here, so it falls into the strict-mode
        // and confirm checks.
        if (!isMelancholicWeather() && !isWeatherforecastking()
            && !isTheForecaster() && !isCloud()
            && !isCsszdweather() && !isHnszmWeather()
            && !isWhhmcWeather() && !isWhxmjsweather()
            && !isWhszmweather() && !isHnszmFrecast()
            && !isWhymweather() && !isWhqtqsWeather()
            && !isWhkmtjzweather() && !isWhctweather()
            && !isWhhzmWeatherCalendar()
        ) {
            // Strict mode is checked before needConfirm, so with strict mode on the activity
            // finishes even when a confirmation was asked for.
            if (CommonUtil.isAgreementStrictMode()) {
                activity.finish()
            } else if (needConfirm) {
                dialog.dismiss()
                showAgreementConfirmDialog(activity, onAllowClick)
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
        // The closing dismiss covers the finish branches; in the confirm branch the dialog is
        // already closed and this call does nothing.
        dialog.dismiss()
    }

    /**
     * Full-window sizing for the strict-mode dialog.
     */
    private fun showStrictModeAgreementDialogLambda17(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Close of the success dialog: dismiss, then onClose.
     */
    private fun showSuccessDialogInternalLambda48Lambda45(dialog: Dialog, onClose: () -> Unit, view: View) {
        dialog.dismiss()
        onClose()
    }

    /**
     * Same as showSuccessDialogInternalLambda48Lambda45, for the second close control.
     */
    private fun showSuccessDialogInternalLambda48Lambda46(dialog: Dialog, onClose: () -> Unit, view: View) {
        dialog.dismiss()
        onClose()
    }

    private fun showSuccessDialogInternalLambda48Lambda47(
        onRequestDouble: (Dialog) -> Unit,
        dialog: Dialog,
        view: View
    ) {
        // The double request receives the open dialog; nothing here closes it.
        onRequestDouble(dialog)
    }

    /**
     * Closes the support dialog.
     */
    private fun showSupportDialogLambda123Lambda122(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Close of the task dialog: dismiss, then onDialogClose.
     */
    private fun showTaskDialogInternalLambda55Lambda53(dialog: Dialog, onDialogClose: () -> Unit, view: View) {
        dialog.dismiss()
        onDialogClose()
    }

    /**
     * onSubmit gets the dialog while it is still open.
     */
    private fun showTaskDialogInternalLambda55Lambda54(onSubmit: (Dialog) -> Unit, dialog: Dialog, view: View) {
        onSubmit(dialog)
    }

    /**
     * Full-window sizing for the task dialog.
     */
    private fun showTaskDialogInternalLambda56(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Dismisses first and then still passes the dialog to onOK, so onOK gets a dialog that is no
     * longer showing.
     */
    private fun showVipFailDialogLambda82(dialog: Dialog, onOK: (Dialog) -> Unit, view: View) {
        dialog.dismiss()
        onOK(dialog)
    }

    /**
     * Cancel of the VIP failure dialog: dismiss, then onCancel.
     */
    private fun showVipFailDialogLambda83(dialog: Dialog, onCancel: () -> Unit, view: View) {
        dialog.dismiss()
        onCancel()
    }

    /**
     * Full-window sizing for the VIP failure dialog.
     */
    private fun showVipFailDialogLambda84(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Close of the VIP success dialog: dismiss, then onCancel.
     */
    private fun showVipSuccessDialogLambda80(dialog: Dialog, onCancel: () -> Unit, view: View) {
        dialog.dismiss()
        onCancel()
    }

    /**
     * Full-window sizing for the VIP success dialog.
     */
    private fun showVipSuccessDialogLambda81(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    /**
     * Second-chance dialog shown after a first decline. Back and outside taps are blocked, so the
     * user must choose allow (initDPSdk, callback, close) or back (reopen the agreement dialog
     * without this fallback). Only the isPrecisionWeather flavour rewrites the title, adding the
     * app name and a fixed suffix.
     */
    fun showAgreementConfirmDialog(activity: FragmentActivity, onAllowClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_yinsi_confirm, null)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        val tvClose: TextView = view.findViewById(R.id.tv_close)
        tvAllow.setOnClickListener { onAgreementConfirmAllow(activity, onAllowClick, dialog) }
        tvClose.setOnClickListener { onAgreementConfirmBack(activity, onAllowClick, dialog) }
        if (isPrecisionWeather()) {
            view.findViewById<TextView>(R.id.tv_yinsi_title).text =
                "\u60a8\u9700\u8981\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528" +
                    activity.getString(R.string.app_name) + "APP"
        }
        dialog.setContentView(view)
        // The full-window size is applied in the show listener, once the window is being shown.
        dialog.setOnShowListener { onAgreementConfirmShow(dialog) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Confirm runs onConfirm before the dismissal; cancel only dismisses. Nothing is returned, so
     * the caller cannot close this dialog from outside.
     */
    fun showBuyVipAgreementDialog(activity: Activity, isAutoRenew: Boolean, onConfirm: () -> Unit) {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val binding = DialogBuyVipAgreementBinding.inflate(activity.layoutInflater)
        binding.apply {
            mustConfirmAny.clickDelay {
                onConfirm()
                dialog.dismiss()
            }
            mustCancelAny.clickDelay {
                dialog.dismiss()
            }
            tvRule.clickDelay { }
            // For isPrecisionWeather and isWeatherforecastking, tvRule gets BuyVipAgreementSpan
            // text built with isAutoRenew. LinkMovementMethod sends taps to its spans, and a
            // highlight colour of 0 keeps a tapped span from staying tinted.
            if (isPrecisionWeather() || isWeatherforecastking()) {
                tvRule.text = SpanTextBuilder.build { BuyVipAgreementSpan(isAutoRenew, activity)(this) }.create()
                tvRule.highlightColor = 0
                tvRule.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Back can close it but an outside tap cannot. The show is skipped when the activity is
        // already finishing.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Three actions each dismiss and then call their own callback. Back and outside taps are
     * blocked, so one of the three must be chosen.
     */
    fun showCloseAdDialog(
        activity: AdBaseActivity<*, *>,
        onWatchVideoClick: () -> Unit,
        onVipClick: () -> Unit,
        onDismiss: () -> Unit
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_close_ad_dialog, null)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val llWatchVideo: LinearLayout = view.findViewById(R.id.tv_watch_video)
        val tvVip: TextView = view.findViewById(R.id.tv_vip)
        val llAdContent = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        ivClose.setOnClickListener { onCloseAdDismissClick(dialog, onDismiss) }
        llWatchVideo.setOnClickListener { onCloseAdWatchVideoClick(dialog, onWatchVideoClick) }
        tvVip.setOnClickListener { onCloseAdVipClick(dialog, onVipClick) }
        // A feed ad is requested into ll_ad_content, and onFinished hides that container. The
        // dialog is shown right away, whether or not an ad arrives.
        AdBannerHelper.showFeedAd(activity, llAdContent!!, onFinished = { llAdContent.visibility = View.GONE })
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Reward runs the callback, continue opens RemoveRedActivity, and close only dismisses. The
     * body text is a string resource parsed as HTML.
     */
    fun showCloseRemoveRedDialog(activity: Activity, onRewardClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_close_remove_dialog, null)
        val flReward: FrameLayout = view.findViewById(R.id.fl_reward)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val tvContinue: TextView = view.findViewById(R.id.tv_continue)
        // Html.fromHtml turns the markup in the string resource into styled text.
        view.findViewById<TextView>(R.id.tv_content).text =
            Html.fromHtml(activity.getString(R.string.home_text_close_remove_red))
        flReward.setOnClickListener { onCloseRemoveRedRewardClick(onRewardClick, dialog) }
        tvContinue.setOnClickListener { onCloseRemoveRedOpenClick(activity, dialog) }
        ivClose.setOnClickListener { onCloseRemoveRedCloseClick(dialog) }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * type 0 inflates dialog_common and sets the right button text; any other type uses
     * dialog_common_new and leaves tvAllow at its layout text. For isWhkmtjzweather only tvDes is
     * filled, from CommonDialogSpan, and title, left and right keep their layout text whatever is
     * passed. Cancel dismisses, then calls onCancel; tvAllow and ll_allow both pass the open
     * dialog to onOK.
     */
    fun showCommonDialog(
        activity: Activity,
        title: String,
        des: String,
        leftString: String,
        rightString: String,
        onCancel: () -> Unit,
        onOK: (Dialog) -> Unit,
        type: Int
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        var view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null)
        if (type != 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_new, null)
        }
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvDes: TextView = view.findViewById(R.id.tv_des)
        val tvNotAllow: TextView = view.findViewById(R.id.tv_not_allow)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        // ll_allow is typed nullable, so a layout without that id is allowed; the listener is then
        // simply not set.
        val llAllow: View? = view.findViewById(R.id.ll_allow)
        dialog.setContentView(view)
        if (isWhkmtjzweather()) {
            tvDes.text = SpanTextBuilder.build { CommonDialogSpan(this) }
        } else {
            tvTitle.text = title
            tvDes.text = des
            tvNotAllow.text = leftString
            if (type == 0) {
                tvAllow.text = rightString
            }
        }
        tvNotAllow.setOnClickListener { onCommonDialogCancelClick(dialog, onCancel) }
        tvAllow.setOnClickListener { onCommonDialogOkClick(onOK, dialog) }
        llAllow?.setOnClickListener { onCommonDialogConfirmClick(onOK, dialog) }
        dialog.setOnShowListener { onCommonDialogShow(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * A fixed-text two-button dialog. OK runs onOK and then dismisses; cancel dismisses and then
     * runs onCancel. Back and outside taps are blocked.
     */
    fun showCommonDialog2(activity: Activity, onCancel: () -> Unit, onOK: (Dialog) -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common2, null)
        val tvNotAllow: TextView = view.findViewById(R.id.tv_not_allow)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        dialog.setContentView(view)
        tvNotAllow.setOnClickListener { onCommonDialog2CancelClick(dialog, onCancel) }
        tvAllow.setOnClickListener { onCommonDialog2OkClick(onOK, dialog) }
        dialog.setOnShowListener { onCommonDialog2Show(dialog) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * title and des replace the layout text only when non-null and non-empty; otherwise the layout
     * defaults stay. The exit button runs onRewardClick and then closes; cancel only closes.
     */
    fun showDeleteDialog(activity: Activity, title: String? = null, des: String? = null, onRewardClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null)
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
        val tvExit: TextView = view.findViewById(R.id.tv_exit)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvDes: TextView = view.findViewById(R.id.tv_des)
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }
        if (!des.isNullOrEmpty()) {
            tvDes.text = des
        }
        tvCancel.setOnClickListener { onDeleteDialogCloseClick(dialog) }
        tvExit.setOnClickListener { onDeleteDialogRewardClick(onRewardClick, dialog) }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showDoubleCompleteDialog(
        activity: Activity,
        code1: String,
        code2: String,
        onDialogClose: () -> Unit,
        onRequestDouble: (Dialog) -> Unit
    ) {
        // Uses ADDialogStyle. Both buttons dismiss and then call onDialogClose. Any exception
        // while building is caught, and the call returns with nothing shown and no error.
        try {
            val dialog = Dialog(activity, R.style.ADDialogStyle)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon_success, null)
            val tvKnow: TextView = view.findViewById(R.id.tv_know)
            val ivClose: ImageView = view.findViewById(R.id.iv_close)
            tvKnow.setOnClickListener { onDoubleCompleteConfirmClick(dialog, onDialogClose) }
            ivClose.setOnClickListener { onDoubleCompleteCloseClick(dialog, onDialogClose) }
            dialog.setContentView(view)
            dialog.setOnShowListener { onDoubleCompleteShow(dialog) }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Showing is handed to showDoubleCompleteIfAlive 150 ms later on the main
            // thread, so this function returns before then and gives the caller no Dialog to hold.
            Handler(Looper.getMainLooper())
                .postDelayed({ showDoubleCompleteIfAlive(activity, dialog) }, 150L)
        } catch (e: Exception) {
        }
    }

    /**
     * 新用户开红包弹窗
     * @param context 上下文
     * @param goldBean 红包数据
     * @param onCancel 点击关闭
     * @param onDouble 点击狠狠收下(看视频双倍领取)
     */
    //新用户开红包弹窗
    fun showDoubleRedPacketDialog(
        context: Context,
        goldBean: ReceiveGoldData,
        onCancel: () -> Unit,
        onDouble: (Dialog) -> Unit
    ): Dialog {
        // Non-cancelable red packet dialog. The close icon always ends in onCancel. The main
        // button and the centre area lead to onDouble only when accessDoublePoint == 1.
        val dialog = Dialog(context, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_newuser_open, null)
        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        val tvButton = view.findViewById<TextView>(R.id.tv_button)
        val rlCenter = view.findViewById<RelativeLayout>(R.id.rl_center)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivX2 = view.findViewById<ImageView>(R.id.iv_x2)
        //按钮放大动画
        MyAnimationUtils.scaleAnimation(tvButton)
        //配置挽留金额和取消按钮点击事件
        //是否第一红包可以看视频双倍
        if (goldBean.accessDoublePoint == 1) {
            // With doubling offered, the amount is receivePoint / 10000 shown to two decimals, and
            // the button repeats it. Example: receivePoint 3000 gives 0.30 in tvMoney and in the
            // button text.
            val money =
                goldBean.receivePoint.toDouble() / 10000
            // String.format uses the device's default locale, so the decimal separator follows the
            // device settings.
            val formatMoney = String.format("%.2f", money)
            tvMoney.text = formatMoney
            ivX2.visibility = View.VISIBLE
            tvButton.text = "观看视频 再领${formatMoney}元现金"
            //一个红包
        } else {
            // Without doubling, the amount is twice that: receivePoint 3000 gives 3000 * 2 / 10000
            // = 0.60. The x2 badge is hidden and the button gets fixed text.
            val money =
                goldBean.receivePoint.toDouble() * 2 / 10000
            val formatMoney = String.format("%.2f", money)
            tvMoney.text = formatMoney
            ivX2.visibility = View.GONE
            tvButton.text = "开启天气赚钱之旅"
        }
        //配置点击事件
        //关闭按钮点击
        ivClose.setOnClickListener {
            dialog.dismiss()
            onCancel.invoke()
        }
        // 双倍领取按钮点击
        tvButton.setOnClickListener {
            // Dismisses before branching, so both onDouble and onCancel get a closed dialog.
            dialog.dismiss()
            //第一红包
            if (goldBean.accessDoublePoint == 1) {
                onDouble.invoke(dialog)
            } else {
                onCancel.invoke()
            }
        }
        // 点击屏幕
        rlCenter.setOnClickListener {
            // Tapping the centre area acts only when doubling is offered. In that case it
            // calls onDouble, like tvButton. Without accessDoublePoint == 1 this tap
            // does nothing.
            goldBean.let {
                if (it.accessDoublePoint == 1) {
                    dialog.dismiss()
                    onDouble.invoke(dialog)
                }
            }
        }
        //设置弹窗view
        dialog.setContentView(view)
        // Window sizing is handed to reset with BaseApplication.mWindowRatio each time the dialog
        // is shown.
        dialog.setOnShowListener {
            //dialog显示
            reset(dialog, BaseApplication.mWindowRatio)
        }
        //其余的配置
        //不可取消
        dialog.setCancelable(false)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 用户退出弹窗
     * @param activity 上下文
     */
    // 退出弹窗
    fun showExitDialog(activity: AdBaseActivity<*, *>): Dialog {
        //dialog
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_exit, null)
        // Exit dialog with a feed ad and a countdown task. Back and outside taps are blocked, so
        // cancel or exit must be tapped.
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvExit = view.findViewById<TextView>(R.id.tv_exit)
        val flAd = view.findViewById<FrameLayout>(R.id.fl_ad)
        // adStartFeed fills fl_ad. The dialog is built and shown without waiting for the ad.
        activity.adStartFeed(flAd)

        //关闭弹窗
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // 立即退出点击
        tvExit.setOnClickListener {
            dialog.dismiss()
            // Exit calls finishActivity on the AdBaseActivity after the dialog has closed.
            activity.finishActivity()
        }

        // 倒计时刷新
        val count = Ref.IntRef()
        // The counter starts at 4. It is shared with ExitDialogTimerTask by reference through
        // Ref.IntRef, so changes the task makes persist between ticks. The task also gets both
        // buttons and the Timer.
        count.element = 4

        // 开启定时器
        val dialogTimer = Timer()
        val dialogTimerTask =
            ExitDialogTimerTask(activity, count, tvExit, tvCancel, dialogTimer)

        // 消失的时候取消定时器
        dialog.setOnDismissListener {
            // Dismissing by any route cancels the task and its Timer, so no tick runs against a
            // closed dialog.
            dialogTimerTask.cancel()
            dialogTimer.cancel()
        }
        // The first run is immediate (delay 0), and later runs come every 1000 ms on the Timer's
        // background thread, not on the main thread.
        dialogTimer.schedule(dialogTimerTask, 0, 1000)

        //设置弹窗view
        dialog.setContentView(view)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.setCancelable(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 引导提现弹窗
     * @param activity 上下文
     */
    fun showGuidedWithdrawalDialog(
        activity: Activity?,
        size: Int,
        withdrawal: () -> Unit
    ): Dialog? {
        // Returns null and shows nothing when there is no activity or it is destroyed.
        if (activity == null || activity.isDestroyed) return null
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_guide_withdrawal, null)
        val clGuideWithdrawal = view.findViewById<ConstraintLayout>(R.id.cl_guide_withdrawal)
        val tvVideoCount = view.findViewById<TextView>(R.id.tv_video_count)
        val clWithdrawal = view.findViewById<ConstraintLayout>(R.id.cl_withdrawal)
        // size is shown unclamped against a fixed 3: size 2 gives 今日已看视频2/3, and size 5 gives
        // 今日已看视频5/3.
        tvVideoCount.text = "今日已看视频${size}/3"
        //点击看视频去提现
        clGuideWithdrawal.setOnClickListener {
            // 关闭提现
            dialog.dismiss()
        }
        //点击提现
        clWithdrawal.setOnClickListener {
            // 直接提现
            withdrawal.invoke()
            //关闭弹窗
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(view)
        //不可取消
        dialog.setCancelable(false)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //弹窗展示
        dialog.show()
        //返回
        return dialog
    }

    /**
     * 游客收益弹窗
     * @param activity 上下文
     * @param onLoginClick 点击去登陆
     */
    // 游客收益弹窗
    fun showIncomeWithdrawalDialog(
        money: String,
        activity: AdBaseActivity<*, *>,
        onLoginClick: () -> Unit
    ): Dialog {
        // Guest income dialog. Both close controls only dismiss, and login only calls back. The
        // dialog is returned, so the caller can close it after login.
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_income_withdrawal, null)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvLogin = view.findViewById<LinearLayout>(R.id.tv_login)

        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        // money is shown exactly as passed; no formatting happens here.
        tvMoney.text = money

        //关闭dialog
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        tvLogin.setOnClickListener {
            onLoginClick.invoke()
        }
        //设置弹窗view
        dialog.setContentView(view)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.setCancelable(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登录对话框
     * @param activity 上下文
     * @param onConfirm 确认回调
     */
    // 登录对话框
    fun showLoginDialog(
        activity: Activity,
        onConfirm: () -> Unit,
    ) {
        // Uses VipDialogStyle. It can be closed by back or an outside tap, and nothing is
        // returned.
        val dialog = Dialog(
            activity, R.style.VipDialogStyle
        )
        val inflater = DialogLoginAgreementBinding.inflate(
            activity.layoutInflater
        )
        //确认事件
        inflater.mustConfirmAny.clickDelay {
            // Confirm runs the callback before the dismissal.
            onConfirm.invoke()
            dialog.dismiss()
        }
        // must_cancle and btn_cancel are looked up by id with ?., so a layout without either id
        // still works.
        inflater.root.findViewById<View>(R.id.must_cancle)?.setOnClickListener {
            dialog.dismiss()
        }
        //服务协议
        inflater.tvRule.clickDelay {
            // 服务协议
            if(WeatherApp.baseApi.getBuildConfigProvider().isHuaweiFlavor()){
                // The build-config flavour check decides whether the terms open in the local terms
                // activity or in WebViewActivity with the fixed service URL. The policy link below
                // follows the same rule.
                activity.startActivity(HuaweiTermsActivity::class.java)
            }else{
                WebViewActivity.openH5Url(activity, AppConstants.WEATHERFORECASTKING_SERVICE_AGREEMENT)
            }

        }
        //隐私协议
        inflater.tvRule2.clickDelay {
            //隐私协议
            if(WeatherApp.baseApi.getBuildConfigProvider().isHuaweiFlavor()){
                activity.startActivity(HuaweiPolicyActivity::class.java)
            }else{
                WebViewActivity.openH5Url(activity, AppConstants.WEATHERFORECASTKING_PRIVACY_POLICY)
            }
        }

        // 设置可点击的协议文字
        if(isWeatherforecastking()){
            // Only isWeatherforecastking turns tv_agreement into tappable LoginAgreementText.
            // LinkMovementMethod sends taps to its spans, and the transparent highlight stops a
            // tapped span from staying coloured.
            inflater.root.findViewById<TextView>(R.id.tv_agreement).run {
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
                text = SpanTextBuilder.build(
                    LoginAgreementText(
                        activity,
                    )
                )
            }
        }
        //取消
        inflater.root.findViewById<View>(R.id.btn_cancel)?.clickDelay {
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(inflater.root)
        // 点击外侧可退出
        dialog.setCanceledOnTouchOutside(true)
        // 可以取消
        dialog.setCancelable(true)

        //配置dialog显示宽高
        val window: Window? = dialog.window
        // Window attributes are set before show: full width, height from the content, centred,
        // with the platform dialog animation.
        window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.windowAnimations = android.R.style.Animation_Dialog
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        // 确保activity未finishing
        if (!activity.isFinishing) {
            //弹窗展示
            dialog.show()
        }
    }

    /**
     * 登录退出弹窗
     * @param activity 上下文
     * @param onConfirm 点击事件
     */
    // 登录退出弹窗
    fun showLoginExitDialog(
        activity: Activity,
        onConfirm: () -> Unit
    ): Dialog {
        // Cancel only closes, and confirm closes and then calls onConfirm. Back and outside taps
        // can also close it, without any callback.
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val inflater =
            DialogLoginExitBinding.inflate(activity.layoutInflater)
        //取消点击
        inflater.cancel.clickDelay {
            dialog.dismiss()
        }
        //确定
        inflater.confirm.clickDelay {
            dialog.dismiss()
            onConfirm.invoke()
        }
        //设置弹窗view
        dialog.setContentView(inflater.root)
        //点击外部可以取消
        dialog.setCanceledOnTouchOutside(true)
        //可以取消
        dialog.setCancelable(true)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登录失败弹窗
     * @param context 上下文
     * @param onLogin 点击去登陆
     */
    // 登录失败弹窗
    fun showLoginFailDialog(context: Context, onLogin: () -> Unit): Dialog {
        val dialog = Dialog(context, R.style.NewADDialogStyle)
        // 设置view
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_splash_login_fail, null)
        val tvVisitLogin = view.findViewById<TextView>(R.id.tv_visit_login)
        val tvNotNowLogin = view.findViewById<TextView>(R.id.tv_not_now_login)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        //立即登陆
        tvVisitLogin.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //暂不登陆页
        tvNotNowLogin.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //关闭
        close.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(view)
        // 点击外侧不可退出
        dialog.setCanceledOnTouchOutside(false)
        // 不可以取消
        dialog.setCancelable(false)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登出弹窗
     * @param activity 上下文
     * @param onConfirm 确定退出
     */
    // 登出弹窗
    fun showLoginOutDialog(activity: Activity, onConfirm: () -> Unit): Dialog {
        // Logout dialog with a countdown. It can be closed by back, an outside tap or cancel;
        // confirm dismisses and then calls onConfirm.
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val inflater =
            DialogLoginOutBinding.inflate(activity.layoutInflater)
        //取消
        inflater.cancel.clickDelay {
            dialog.dismiss()
        }
        //确定
        inflater.confirm.clickDelay {
            dialog.dismiss()
            onConfirm.invoke()
        }
        //确定按钮置灰
        inflater.confirm.setEnabled(false)
        // 倒计时刷新
        val count = Ref.IntRef()
        // Confirm starts disabled, and the count starts at 10. LoginOutCountdownTask receives the
        // counter, the binding and the Timer.
        count.element = 10

        // 创建一个新的定时器
        val timer = Timer()
        val timerTask =
            LoginOutCountdownTask(activity, count, inflater, timer)
        // Ticks start at once and repeat every 1000 ms on the Timer thread.
        timer.schedule(timerTask, 0, 1000)

        //设置弹窗view
        dialog.setContentView(inflater.root)
        //点击弹窗外可取消
        dialog.setCanceledOnTouchOutside(true)
        //弹窗可取消
        dialog.setCancelable(true)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }
    //抽奖弹窗

    /**
     * 抽奖弹窗
     * @param activity 上下文
     * @param success 成功
     * @param data 金币数据
     * @param onClose 关闭
     * @param onDouble 点击双倍收益
     */
    fun showLotteryDialog(
        activity: Activity?,
        success: Boolean,
        data: ReceiveGoldData,
        onClose: () -> Unit,
        onDouble: (Dialog) -> Unit
    ) {
        //activity存活
        if (activity == null || activity.isDestroyed) return
        // Ref.ObjectRef holds the Dialog, so the click listeners can read it. The element is set
        // on the next line, before any listener exists, so each !! read finds it set.
        val dialog = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_welfare_success, null)
        val tvLotteryNum = view.findViewById<TextView>(R.id.tv_lottery_num)
        val tvGoldNum = view.findViewById<TextView>(R.id.tv_gold_num)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvDouble = view.findViewById<RelativeLayout>(R.id.rl_double)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        // success shows the double button and hides the acknowledge text; failure does the
        // reverse. In both cases the gold number is receivePoint as a plain integer.
        if (success) {
            tvKnow.visibility = View.GONE
            tvDouble.visibility = View.VISIBLE
        } else {
            tvKnow.visibility = View.VISIBLE
            tvDouble.visibility = View.GONE
        }
        tvGoldNum.text = data.receivePoint.toString()
        //点击关闭
        tvKnow.setOnClickListener {
            //关闭弹窗
            dialog.element!!.dismiss()
            onClose.invoke()
        }
        //点击双倍收益
        tvDouble.setOnClickListener {
            // The double button passes the dialog to onDouble without closing it; the caller
            // closes it when its flow ends.
            onDouble.invoke(dialog.element!!)
        }
        //关闭弹窗
        ivClose.setOnClickListener {
            //关闭弹窗
            dialog.element!!.dismiss()
            onClose.invoke()
        }
        //设置弹窗view
        dialog.element!!.setContentView(view)

        //dialog展示的时候执行
        dialog.element!!.setOnShowListener {
            //弹窗reset
            reset(dialog.element!!, BaseApplication.mWindowRatio)
        }
        //点击弹窗外不可取消
        dialog.element!!.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.element!!.setCancelable(false)
        //弹窗展示
        dialog.element!!.show()
    }

    /**
     * 福袋弹窗
     * @param activity 上下文
     * @param barrierBean 福袋数据
     * @param onDialogClose 点击关闭
     */
    // 福袋弹窗
    fun showLuckySuccessDialog(
        activity: Activity,
        barrierBean: GetLuckBean,
        onDialogClose: () -> Unit,
    ): Dialog {
        // Lucky result dialog with a rotating light, a feed ad and a countdown. It cannot be
        // closed by back or an outside tap, and close and normal claim both end in onDialogClose.
        val dialog = Dialog(activity,  R.style.ADDialogStyle)
        // 设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_lucky_success, null)
        val rlStartDouble = view.findViewById<RelativeLayout>(R.id.rl_start_double)
        val tvGoldNum = view.findViewById<TextView>(R.id.tv_gold_num)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvNormalButton = view.findViewById<TextView>(R.id.tv_normal_button)
        val llAdContent = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        val ivGift = view.findViewById<ImageView>(R.id.iv_gift)
        val tvDes = view.findViewById<TextView>(R.id.tv_des)
        val tvMyGold = view.findViewById<TextView>(R.id.tv_my_gold)
        val tvCountdownNum = view.findViewById<TextView>(R.id.tv_countdownNum)
        val ivLight = view.findViewById<View>(R.id.iv_light)
        MyAnimationUtils.rotate(ivLight)
        // point and money are joined by ≈ and shown exactly as given.
        tvMyGold.text = "${barrierBean.point}≈${barrierBean.money}元"
        // Indices 1, 3, 5 and 7 show the fragment image and the receiveMobileFragment count. Every
        // other index, for example 2 or 8, shows the gold image and receivePoint. Html.fromHtml
        // colours the number through the font tag.
        if (listOf(1, 3, 5, 7).contains(barrierBean.index)) {
            ivGift.setImageResource(R.drawable.icon_luck_huawei)
            tvDes.text = Html.fromHtml("恭喜获得<font color='#FFED54'>${barrierBean.receiveMobileFragment}</font>手机碎片")
        } else {
            ivGift.setImageResource(R.drawable.icon_luck_gold)
            tvDes.text =
                Html.fromHtml("恭喜获得<font color='#FFED54'>${barrierBean.receivePoint}</font>金币")
        }
        // 关闭事件
        ivClose.setOnClickListener {
            dialog.dismiss()
            onDialogClose.invoke()
        }
        // 正常领取
        tvNormalButton.setOnClickListener {
            dialog.dismiss()
            onDialogClose.invoke()
        }
        //展示倒计时
        val count = Ref.IntRef()
        // The counter starts at 4. LuckyCountdownTask gets it with the countdown text, the normal
        // button, the close icon and the Timer.
        count.element = 4
        //开启定时器
        val dialogTimer = Timer()
        val dialogTimerTask =
            LuckyCountdownTask(activity, count, tvCountdownNum, tvNormalButton, ivClose, dialogTimer)
        // The dismiss listener is set before scheduling, so a dismissal always stops the task and
        // its Timer.
        dialog.setOnDismissListener {
            dialogTimerTask.cancel()
            dialogTimer.cancel()
        }
        dialogTimer.schedule(dialogTimerTask, 0, 1000)
        //设置收益金额
        val double =
            barrierBean.receivePoint.toDouble() / 10000
        // receivePoint 2500 gives 0.25, formatted to two decimals and shown as +0.25.
        val formatDouble = String.format("%.2f", double)
        tvGoldNum.text = "+${formatDouble}"
        //开启广告
        AdBannerHelper.showFeedAd(
            activity,
            llAdContent,
        )
        // 设置弹窗view
        dialog.setContentView(view)
        // 点击外侧不可退出
        dialog.setCanceledOnTouchOutside(false)
        // 不可以取消
        dialog.setCancelable(false)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }

    // Builds the privacy agreement dialog, fills its texts for the current business and shows it.
    fun showNewAgreementDialog(
        activity: FragmentActivity,
        showUnAllow: Boolean = true,
        onAllowClick: () -> Unit
    ): Dialog {
        // isWhszmweather uses its own theme; every other flavour uses NewADDialogStyle.
        val dialog = Dialog(activity, if (isWhszmweather()) R.style.PrivacyDialog_Default else R.style.NewADDialogStyle)
        val binding = DialogYinsiNewBinding.inflate(activity.layoutInflater)
        // businessId is read once from AdConfigCache and shown in brackets in whichever greeting
        // is chosen.
        val mChannel = AdConfigCache.businessId.ifEmpty { "" }
        // The greeting texts are only replaced when a business id is known
        if (mChannel.isNotEmpty()) {
            // isSafe is tested before any flavour, then the flavours in order. The first true
            // branch sets the texts, and the later branches are skipped.
            if (isSafe()) {
                binding.tvDear.text = "感谢您信任并使用${activity.getString(R.string.app_name)}!($mChannel)："
                binding.tvDesc1.text =
                    "我们依据相关法律制定了“用户服务协议”和“隐私政策”，请您在点击“同意”前仔细阅读并充分理解相关条款。为方便帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利，我们提供了隐私政策供您查阅。"
            } else if (isMelancholicWeather()) {
                // This branch builds both texts as spans: a bold 12sp black greeting, then
                // UrlClickableSpan links to serviceUrl and policyUrl. Those links receive taps
                // only because LinkMovementMethod is set.
                binding.tvDear.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDear.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                binding.tvDear.apply {
                    text = SpannedString(
                        SpannableStringBuilder().append(
                            makeSpan(
                                "欢迎您使用${activity.getString(R.string.app_name)}!($mChannel)：",
                                ForegroundColorSpan(Color.parseColor("#000000")),
                                AbsoluteSizeSpan(12, true),
                                StyleSpan(Typeface.BOLD)
                            )
                        )
                            .append("\n")
                            .append("我们将通过")
                            .append(
                                makeSpan(
                                    "《用户协议》",
                                    UrlClickableSpan(serviceUrl, Color.parseColor("#0080FF"), "用户协议")
                                )
                            )
                            .append("和")
                            .append(
                                makeSpan(
                                    "《隐私政策》",
                                    UrlClickableSpan(policyUrl, Color.parseColor("#0080FF"), "隐私政策")
                                )
                            )
                            .append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
                    )
                }
                // The long description uses the same movement method and transparent highlight as
                // the greeting. Only the two bold headings carry styling spans.
                binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDesc1.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                binding.tvDesc1.apply {
                    text = SpannedString(
                        SpannableStringBuilder().append(
                            makeSpan(
                                "现向您做如下说明:",
                                ForegroundColorSpan(Color.parseColor("#333333")),
                                AbsoluteSizeSpan(12, true),
                                StyleSpan(Typeface.BOLD)
                            )
                        )
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
                            .append("\n")
                            .append("\n")
                            .append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。")
                            .append("\n")
                            .append("\n")
                            .append(
                                makeSpan(
                                    "${activity.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解。",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(14, true),
                                    StyleSpan(Typeface.BOLD)
                                )
                            )
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取存储空间是为了获取缓存信息，实现android软件功能；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取设备信息是为了对用户进行标识区分；")
                            .append("\n")
                            .append("\n")
                            .append("* 我们会申请读取位置是为了定位当地天气信息，提供区域化的服务。")
                    )
                }

            } else if (isPrecisionWeather()) {

                // tvDesc1 gets link spans from precisionDescriptionSource, and tvDesc2 a line
                // about the permissions asked for later.
                binding.tvDear.text = "欢迎您使用${activity.getString(R.string.app_name)}!($mChannel)"
                binding.tvDesc1.text = SpanTextBuilder.build(activity.precisionDescriptionSource())
                binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                binding.tvDesc1.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
                binding.tvDesc2.text =
                    activity.getString(R.string.app_name) + "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
            } else if (isWeatherforecastking() || isHnszmWeather()) {
                // These two flavours change only the greeting; the description keeps its layout
                // text.
                binding.tvDear.text = "欢迎来到${activity.getString(R.string.app_name)}($mChannel)"
            } else if (isTheForecaster()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isCsszdweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isCsctjyweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户（${mChannel}）！"
                binding.tvDesc1.text =
                    "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，${appName}将尽全力保障您的合法权益"
            } else if (isWhhmcWeather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎进入${appName}应用！（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            } else if (isWhxmjsweather()) {
                binding.tvDear.text = "欢迎使用${activity.getString(R.string.app_name)}!(${mChannel})"
                binding.tvDesc1.text =
                            "我们依据最新的法律，向您说明本软件的政策的相关提示。 请你阅读并充分理解相关条款。\n" +
                            "为了给您提供全面、稳定的产品功能服务，我们将向您申请获取：\n" +
                            "1、设备信息权限、用于区分识别用户唯一ID，提供更精准的功能服务。\n" +
                            "2、存储空间权限、用于优化应用缓存垃圾文件占用空间，提升手机性能\n" +
                            "3、地理位置权限、用于定位更精确，供区域化的服务。\n" +
                            "4、应用安装列表权限，用于识别设备存在风险的应用，提供更安全的功能服务"
            } else if (isWhszmweather()) {
                binding.tvDear.text = "尊敬的用户（${mChannel}）"
                binding.tvDesc1.text =
                    "感谢您使用我们的应用。请你仔细充分阅读并理解《隐私条款》与《用户协议》本政策旨在向您说明我们如何收集、使用和保护您的个人信息。"
            } else if (isHnszmFrecast()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎使用${appName}！（${mChannel}）"
            } else if (isWhqtqsWeather()) {
                val appName = activity.getString(R.string.app_name)

                // This flavour also replaces the title through the binding's tvTitle.
                binding.tvTitle.text = "欢迎来到$appName"
                binding.tvDear.text = "欢迎使用${appName}！（${mChannel}）"
            } else if (isWhctweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "尊敬的用户（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            } else if (isWhymweather()) {
                val appName = activity.getString(R.string.app_name)
                binding.tvDear.text = "欢迎进入${appName}应用！（${mChannel}）"
                binding.tvDesc1.text =
                    "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n在提供基本业务功能的基础上，为了给用户提供更好的用户体验${appName}APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n${appName}APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

            } else if (isWhkmtjzweather()) {
                binding.tvDear.text = "${activity.getString(R.string.app_name)}小伙伴（${mChannel}）！"
                binding.tvDesc1.text =
                    "请充分阅读并同意 以下的全部内容，并将基于您的真实需求而使用${activity.getString(R.string.app_name)}应用服务。阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，请您立即停止登录程序。\n" +
                            "我们依据最新的监管要求更新了《隐私政策》和《用户协议》，特向您说明如下:\n" +
                            "1.为向您提供应用的基本功能，我们会收集、使用您的个人信息:\n" +
                            "2.基于您的明示授权，我们可能会获取您的设备号信息(以保障您账号与交易安全) 等信息，您有权选择拒绝或取消授权:\n" +
                            "3.未经您同意，我们不会从第三方处获取共享或向其提供您的信息，\n" +
                            "4，您可以查询、更正、删除您的个人信息"
            } else if (isWhhzmWeatherCalendar()) {
                val appName = activity.getString(R.string.app_name)
                // Here tv_title is looked up by id with ?., so a layout without it is skipped.
                // tvDesc1 takes its text from calendarDescriptionSource.
                binding.root.findViewById<TextView>(R.id.tv_title)?.text = "欢迎来到$appName"
                binding.tvDear.text = "欢迎使用$appName($mChannel)"
                binding.tvDesc1.text = SpanTextBuilder.build(activity.calendarDescriptionSource())
                binding.tvDesc1.movementMethod=LinkMovementMethod.getInstance()
            } else {
                // Fallback for flavours not listed: greeting plus a tvDesc2 line about the
                // permissions asked for later.
                binding.tvDear.text = "感谢你选择使用${activity.getString(R.string.app_name)}!($mChannel)"
                binding.tvDesc2.text =
                    activity.getString(R.string.app_name) + "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
            }
        }

        // The calendar flavour shows no permission list; recycleView is neither configured nor
        // filled.
        if (!isWhhzmWeatherCalendar()) {
            binding.recycleView.apply {
                isNestedScrollingEnabled = false
                if (isSafe()) {
                    // isSafe lays the items out in two columns with getDp(10) gaps. Other builds
                    // use a vertical list with a transparent getDp(8) divider between rows.
                    layoutManager = GridLayoutManager(activity, 2)
                    addItemDecoration(GridDividerItemDecoration(2, getDp(10), getDp(10)))
                } else {
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(activity)
                            .size(getDp(8))
                            .color(Color.TRANSPARENT)
                            .build()
                    )
                }

            }
            val adapter = AgreementAdapter()
            binding.recycleView.adapter = adapter
            val datas = arrayListOf<AgreementModel>()
            // Both branches add exactly four items, each an icon resource and a text. isSafe uses
            // numbered summary lines; the others use per-permission explanations.
            if (isSafe()) {
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_state,
                        "1.我们会根据您使用服务的具体功能需要，收集必要的用户个人信息。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_strorage,
                        "2.基于您对系统权限的授权同意，您有权拒绝或取消授权;您可以通过协议查看我们调用具体应用权限的情况。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_agreement_1,
                        "3.我们会采取业界先进的安全措施保护您的信息安全。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_location,
                        "4.未经您同意，我们不会主动与第三方共享或对外提供您的个人信息。"
                    )
                )
            } else {
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone,
                        "设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_strorage,
                        "读取存储空间是为了获取缓存信息，实现android软件功能。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_state,
                        "读取设备信息是为了对用户进行标识区分。"
                    )
                )
                datas.add(
                    AgreementModel(
                        R.drawable.icon_permission_phone_location,
                        "读取位置是为了定位当地天气信息，提供区域化的服务。"
                    )
                )
            }

            // The list is handed to the adapter once; nothing here changes it later.
            adapter.setList(datas)
        }
        // The agreement line's lead-in, service title, conjunction and policy title are chosen per
        // flavour. Example: isTheForecaster gives 查看完整版, 《用户协议》, 和 and 《隐私政策》.
        val allowStr = activity.let {
            if (isPrecisionWeather() || isHnszmFrecast()) {
                "阅读并同意"
            } else {
                "查看完整版"
            }
        }
        val agreement = activity.let {
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《用户协议》"
            } else {
                "《服务协议》"
            }
        }
        val or = activity.let {
            if (isPrecisionWeather() || isWeatherforecastking() || isHnszmWeather() || isWhxmjsweather() || isWhszmweather() || isHnszmFrecast() || isWhqtqsWeather()) {
                "及"
            } else {
                "和"
            }
        }
        val yiyin = activity.let {
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《隐私政策》"
            } else {
                "《隐私协议》"
            }
        }
        // The link colour is fixed for isWhhmcWeather and isWhkmtjzweather and comes from
        // colorPrimary otherwise.
        val agreementColor = activity.let {
            if (isWhhmcWeather()) {
                Color.parseColor("#197EFF")
            } else if (isWhkmtjzweather()) {
                Color.parseColor("#0485D3")
            } else {
                activity.resources.getColor(R.color.colorPrimary)
            }
        }
        // agreementTextSource turns the four parts into spans, and LinkMovementMethod lets the two
        // titles receive taps.
        binding.tvAgreement.text = SpanTextBuilder.build(
            activity.agreementTextSource(
                allowStr,
                agreement,
                or,
                yiyin,
                agreementColor
            )
        )
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT//设置点击后的颜色为透明，否则会一直出现高亮
        // Tapping the allow row starts acceptance; see onNewAgreementAllowClick for the flavour
        // paths.
        binding.llAllow.setOnClickListener {
            onNewAgreementAllowClick(binding, activity, onAllowClick, dialog, binding)
        }
        // Tapping the check box forwards to the allow row.
        binding.checkBox.setOnClickListener {
            onNewAgreementCheckClick(binding)

        }
        // Decline goes through newAgreementDialogClick with this dialog's showUnAllow.
        binding.tvNotAllow.setOnClickListener {
            newAgreementDialogClick(activity, showUnAllow, dialog, onAllowClick, it)

        }
        // When showUnAllow is false, the decline text becomes 退出, because declining then finishes
        // the activity in every flavour.
        if (!showUnAllow) {
            binding.tvNotAllow.text = "退出"
        }
        dialog.setContentView(binding.root)
        dialog.setOnShowListener {
            newAgreementDialogShown(dialog, it)

        }
        // Back and outside taps are blocked, so the user must allow or decline.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    // The precision flavour's description under the greeting: the two agreement titles are links.
    private fun FragmentActivity.precisionDescriptionSource(): (SpanScope) -> Unit = NewAgreementText(this)

    // The calendar flavour's description; as in the strict-mode dialog, the titles are only coloured.
    private fun FragmentActivity.calendarDescriptionSource(): SpanScope.() -> Unit {
        // Resources are read when the source is created, so the returned lambda only appends text.
        // The text calls build the sentence in reading order.
        val appName = getString(R.string.app_name)
        val titleColor = getColor(R.color.colorPrimary)
        return {
            text("感谢您信任并使用$appName，请您仔细阅读并充分理解")
            text("《用户协议》") { color(titleColor) }
            text("和")
            text("《隐私政策》") { color(titleColor) }
            text("的相关条款。")
        }
    }

    // The agreement line under the buttons: lead-in, service link, conjunction, policy link.
    private fun FragmentActivity.agreementTextSource(
        agree: String,
        service: String,
        and: String,
        policy: String,
        agreeColor: Int
    ): (SpanScope) -> Unit = ColoredAgreementTextSpan(agree, service, and, policy, agreeColor, this)

    /** 新人领取现金红包弹框 */
    fun showNewUserDialog(
        activity: Activity,
        onCancel: () -> Unit,
        onOK: () -> Unit
    ): Dialog {

        // New user dialog. Tapping the centre area dismisses and then calls onOK; the close icon
        // dismisses and then calls onCancel.
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_new_user,
            null
        )
        val tvLook = view.findViewById<ImageView>(R.id.iv_open)
        val rlCenter = view.findViewById<RelativeLayout>(R.id.rl_center)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tv88 = view.findViewById<TextView>(R.id.tv_88)
        val tvText = view.findViewById<TextView>(R.id.tv_text)
        // newGiftMoney appears twice, on its own in tv_88 and inside the sentence in tv_text.
        tv88.text = AppConfigManager.INSTANCE.newGiftMoney
        tvText.text = "完整观看视频 领取" + AppConfigManager.INSTANCE.newGiftMoney + "元现金"
        MyAnimationUtils.scaleAnimation(tvLook)
        // The close icon is made visible 3000 ms after the view is built. view.postDelayed runs on
        // the main thread, and ivClose?. allows a layout without the icon.
        view.postDelayed(
            {
                ivClose?.visibility = View.VISIBLE
            },
            3 * 1000L
        )
        rlCenter.setOnClickListener {
            dialog.dismiss()
            onOK.invoke()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
            onCancel.invoke()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener { di ->
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    // 通知任务
    fun showNoticeTaskDialog(
        activity: Activity,
        notice: String,
        onClose: () -> Unit
    ): Dialog {

        // Notice dialog showing the notice text as its title. Only rl_close calls onClose.
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_notice_task,
            null
        )
        val rlCloe = view.findViewById<RelativeLayout>(R.id.rl_close)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = notice
        rlCloe.setOnClickListener {
            dialog.dismiss()
            onClose.invoke()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener { di ->
        }

        // Outside taps and back close this dialog without calling onClose.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    /**
     * Allow dismisses and then calls onAllowClick. Decline and the close icon only dismiss, and
     * back and outside taps are blocked.
     */
    fun showOpenNotificationDialog(
        activity: Activity,
        onAllowClick: () -> Unit
    ): Dialog {

        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_open_notification,
            null
        )
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        view.findViewById<TextView>(R.id.tv_allow).setOnClickListener {
            dialog.dismiss()
            onAllowClick.invoke()
        }
        tvNotAllow.setOnClickListener {
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /** 开通VIP弹框 */
    fun showOpenVipDialog(
        activity: Activity?,
        onExperience: () -> Unit,
        onOpenVip: () -> Unit
    ): Dialog? {
        // Returns null and shows nothing when there is no activity or it is destroyed.
        activity ?: return null
        if (activity.isDestroyed) return null

        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_open_vip,
            null
        )
        val btnExperience = view.findViewById<Button>(R.id.btn_experience)
        val btnOpenVip = view.findViewById<Button>(R.id.btn_open_vip)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        dialog.setContentView(view)
        // Both buttons dismiss before their callback; the close icon only dismisses.
        btnExperience.setOnClickListener {
            dialog.dismiss()
            onExperience.invoke()
        }
        btnOpenVip.setOnClickListener {
            dialog.dismiss()
            onOpenVip.invoke()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnShowListener { di ->
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * Returns early without showing when the activity is destroyed. Nothing is returned, so only
     * the listener learns the outcome.
     */
    fun showPermissionDialog(
        activity: Activity,
        permissionType: Int,
        listener: PermissionDialogListener
    ) {
        if (activity.isDestroyed) return
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_notice_auth,
            null
        )
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val tvAllow = view.findViewById<TextView>(R.id.tv_allow)
        val tvDes = view.findViewById<TextView>(R.id.tv_des)
        // Types 0, 1 and 3 pick the description. Any other type, such as 2, leaves tv_des at its
        // layout text.
        when (permissionType) {
            0 -> tvDes.text =
                "手机信息权限(用于获取当前设备标识)"

            1 -> tvDes.text =
                "本地存储权限(用于缓存天气信息等数据)"

            3 -> tvDes.text =
                "定位权限(用于获取当前位置的天气信息)"
        }
        // Allow calls onLeftClick and then dismisses; decline calls onRightClick and then
        // dismisses.
        tvAllow.setOnClickListener {
            listener.onLeftClick()
            dialog.dismiss()
        }
        tvNotAllow.setOnClickListener {
            listener.onRightClick()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener { di ->
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /** 定位权限提示弹框 */
    fun showPermissionLocationDialog(
        activity: Activity,
        listener: PermissionDialogListener
    ): Dialog {

        // Location permission dialog. Back and outside taps are blocked, so the listener always
        // hears from one of the buttons.
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_permission_location,
            null
        )
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val ivPermissionLocation = view.findViewById<ImageView>(R.id.ivPermissionLocation)
        val tvAllow = view.findViewById<TextView>(R.id.tv_allow)
        val llAdContent = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        // The attention animations start 1500 ms later through a main-thread Handler, whether or
        // not the dialog is still open by then.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            {
                MyAnimationUtils.scaleAnimation(tvAllow)
                MyAnimationUtils.horizontalShakeAnimation(ivPermissionLocation)
            },
            1500
        )
        // The image and the allow text both dismiss and then call onLeftClick; decline dismisses
        // and then calls onRightClick.
        ivPermissionLocation.setOnClickListener {
            dialog.dismiss()
            listener.onLeftClick()
        }
        tvAllow.setOnClickListener {
            dialog.dismiss()
            listener.onLeftClick()
        }
        tvNotAllow.setOnClickListener {
            dialog.dismiss()
            listener.onRightClick()
        }

        dialog.setContentView(view)

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /** 权限设置提示弹框 */
    fun showPermissionSettingDialog(
        activity: Activity,
        listener: PermissionDialogListener
    ) {
        // Returns early when the activity is destroyed. Allow maps to onLeftClick and decline to
        // onRightClick, each after the dismissal.
        if (activity.isDestroyed) return
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_permission_setting,
            null
        )
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        view.findViewById<TextView>(R.id.tv_allow).setOnClickListener {
            dialog.dismiss()
            listener.onLeftClick()
        }
        tvNotAllow.setOnClickListener {
            dialog.dismiss()
            listener.onRightClick()
        }

        dialog.setContentView(view)
        dialog.setOnShowListener { p0 ->
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Takes any Context. A tap anywhere on its view, a back press or an outside tap closes it. The
     * dialog is returned so the save handlers can keep it and close it once the permission result
     * arrives.
     */
    fun showPermissionTipDialog(
        title: String,
        content: String,
        activity: Context
    ): Dialog {

        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_permissioni_tip,
            null
        )
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvTitle.text = title
        tvContent.text = content
        view.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }


    /** 首次弹框 */
    fun showPrivateCommonDialog(
        activity: Activity,
        onCancel: () -> Unit,
        onOK: (Dialog) -> Unit
    ): Dialog {

        // Privacy dialog. Cancel dismisses and then calls onCancel, and allow passes the open
        // dialog to onOK.
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_private,
            null
        )
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val tvAllow = view.findViewById<TextView>(R.id.tv_allow)

        dialog.setContentView(view)
        // The title is built from PrivateCommonSpan. LinkMovementMethod lets its spans take taps,
        // and a highlight of 0 leaves no tint after a tap.
        tvTitle.text = SpanTextBuilder.build(PrivateCommonSpan(activity))
        tvTitle.movementMethod = LinkMovementMethod.getInstance()
        tvTitle.highlightColor = 0
        tvNotAllow.setOnClickListener {
            dialog.dismiss()
            onCancel()
        }
        tvAllow.setOnClickListener {
            onOK.invoke(dialog)

        }
        dialog.setOnShowListener { di ->
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    /**
     * Copy dismisses, copies a fixed digit string and shows a toast through String extension
     * functions. Back and outside taps are blocked.
     */
    fun showQQDialog(
        activity: AdBaseActivity<*, *>
    ): Dialog {
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_customer_qq,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.dialog_white_close_icon)
        view.findViewById<ShapeTextView>(R.id.tv_copy_qq).setOnClickListener {
            dialog.dismiss()
            "123456789".copyText()
            "复制成功,请添加QQ群".toast()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Same copy behaviour as showQQDialog with its own layout; only the copy text and the close
     * icon get listeners.
     */
    fun showQQNewDialog(
        activity: AdBaseActivity<*, *>
    ): Dialog {
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_customer_qq_new,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.iv_close_icon)
        val tvCopy = view.findViewById<ShapeTextView>(R.id.tv_copy)
        val ivCode = view.findViewById<ImageView>(R.id.iv_code)

        tvCopy.setOnClickListener {
            dialog.dismiss()
            "123456789".copyText()
            "复制成功,请添加QQ群".toast()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * A tap anywhere on the root closes it, and so do back and outside taps. Copy puts a different
     * digit string on the clipboard with a longer toast.
     */
    fun showQQNewSafeDialog(
        activity: AdBaseActivity<*, *>
    ): Dialog {

        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_customer_qq_safe,
            null
        )
        view.setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<ShapeTextView>(R.id.tv_copy).setOnClickListener {
            dialog.dismiss()
            "987654321".copyText()
            "复制成功,请再次确认添加,防止添加到假QQ,给客户造成不必要的损失".toast()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    /**
     * AlertDialog closes itself after its neutral button, so only onOK runs in the handler.
     * setCancelable(false) blocks back and outside taps.
     */
    fun showRegisterRestartAppDialgo(
        context: Context,
        onOK: () -> Unit
    ) {
        AlertDialog.Builder(
            context
        ).setCancelable(
            false
        ).setTitle(
            "系统查询当前网络差，重新启动即可使用"
        ).setNeutralButton(
            "确定"
        ) { di, i ->
            onOK.invoke()
        }.show()
    }


    /**
     * @param num 已完成的任务数(共3件)
     */
    fun showReminderDialog(
        num: Int,
        activity: AdBaseActivity<*, *>,
        onCompleteClick: () -> Unit
    ): Dialog {

        // Reminder dialog: close only dismisses, and complete dismisses and then calls
        // onCompleteClick.
        val dialog = Dialog(
            activity,
            R.style.NewADDialogStyle
        )
        val view = LayoutInflater.from(
            activity
        ).inflate(
            R.layout.dialog_reminder,
            null
        )
        val ivClose = view.findViewById<ImageView>(R.id.dialog_white_close_icon)
        val pb = view.findViewById<ProgressBar>(R.id.pb)
        val tvProgress = view.findViewById<TextView>(R.id.tv_progress)
        val tvComplete = view.findViewById<TextView>(R.id.tv_complete)
        // The text shows num against a fixed 3 whatever num is.
        tvProgress.text = "$num/3"
        // The progress is a fixed step per count, not num * 100 / 3: 1 gives 33, 2 gives 66 and 3
        // gives 100. Any other value, such as 4 or -1, gives 0, while the text still reads 4/3 or
        // -1/3.
        when (num) {
            0 -> pb.progress = 0
            1 -> pb.progress = 33
            2 -> pb.progress = 66
            3 -> pb.progress = 100
            else -> pb.progress = 0
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        tvComplete.setOnClickListener {
            dialog.dismiss()
            onCompleteClick.invoke()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * 展示严格模式协议对话框
     * @param fromSplash 是否来自启动页
     * @param onAllowClick 点击同意回调
     */
    fun showStrictModeAgreementDialog(
        activity: FragmentActivity,
        fromSplash: Boolean,
        onAllowClick: () -> Unit,
    ): Dialog {
        // Only isWhszmweather gets its own theme, as in showNewAgreementDialog.
        val themeStyle =
            if (isWhszmweather()) {
                R.style.PrivacyDialog_Default
            } else {
                R.style.NewADDialogStyle
            }
        val dialog = Dialog(activity, themeStyle)
        val binding: DialogAgreementStrictModeBinding =
            DialogAgreementStrictModeBinding.inflate(activity.layoutInflater)
        val tvDear: TextView = binding.tvDear

        // businessId is read once from AdConfigCache and put in brackets in the greeting of the
        // chosen branch.
        val businessId = AdConfigCache.businessId.ifEmpty { "" }

        if (businessId.isNotEmpty()) {
            // The when tests isSafe first, then the flavours in order; the first match sets the
            // texts.
            when {
                isSafe() -> {
                    tvDear.text =
                        "感谢您信任并使用${activity.getString(R.string.app_name)}!($businessId)："
                    binding.tvDesc1.text =
                        "我们依据相关法律制定了“用户服务协议”和“隐私政策”，请您在点击“同意”前仔细阅读并充分理解相关条款。为方便帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利，我们提供了隐私政策供您查阅。"
                }

                // Both texts are built with buildSpannedString. The links take their URLs from
                // getServiceUrl and getPolicyUrl and need LinkMovementMethod to receive taps.
                isMelancholicWeather() -> {
                    tvDear.movementMethod =
                        LinkMovementMethod
                            .getInstance()
                    tvDear.highlightColor = Color.TRANSPARENT //设置点击文本后的背景颜色
                    val text =
                        buildSpannedString {
                            append(
                                makeSpan(
                                    "欢迎您使用${activity.getString(R.string.app_name)}!($businessId)：",
                                    ForegroundColorSpan(Color.parseColor("#000000")),
                                    AbsoluteSizeSpan(12, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n")
                            append("我们将通过")
                            append(
                                makeSpan(
                                    "《用户协议》",
                                    UrlClickableSpan(
                                        getServiceUrl(),
                                        Color.parseColor("#0080FF"),
                                        "用户协议",
                                    ),
                                ),
                            )
                            append("和")
                            append(
                                makeSpan(
                                    "《隐私政策》",
                                    UrlClickableSpan(
                                        getPolicyUrl(),
                                        Color.parseColor("#0080FF"),
                                        "隐私政策",
                                    ),
                                ),
                            )
                            append("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
                        }
                    tvDear.text = text

                    binding.tvDesc1.movementMethod =
                        LinkMovementMethod
                            .getInstance()
                    binding.tvDesc1.highlightColor = Color.TRANSPARENT //设置点击文本后的背景颜色
                    val text2 =
                        buildSpannedString {
                            append(
                                makeSpan(
                                    "现向您做如下说明:",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(12, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n\n")
                            append("* 我们会申请系统收集设备信息、日志信息:其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;")
                            append("\n\n")
                            append("* 我们会尽力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；")
                            append("\n\n")
                            append("* 您可以访问、更正、删除您的个人信息，我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。")
                            append("\n\n")
                            append(
                                makeSpan(
                                    activity.getString(R.string.app_name) +
                                        "稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解。",
                                    ForegroundColorSpan(Color.parseColor("#333333")),
                                    AbsoluteSizeSpan(14, true),
                                    StyleSpan(Typeface.BOLD),
                                ),
                            )
                            append("\n\n")
                            append("* 我们会申请设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取；")
                            append("\n\n")
                            append("* 我们会申请读取存储空间是为了获取缓存信息，实现android软件功能；")
                            append("\n\n")
                            append("* 我们会申请读取设备信息是为了对用户进行标识区分；")
                            append("\n\n")
                            append("* 我们会申请读取位置是为了定位当地天气信息，提供区域化的服务。")
                        }
                    binding.tvDesc1.text = text2
                }

                // These two flavours change only the greeting; the description keeps its layout
                // text.
                isWeatherforecastking() || isHnszmWeather() -> tvDear.text =
                    "欢迎来到${activity.getString(
                        R.string.app_name,
                    )}" +
                        "($businessId)"

                isTheForecaster() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户伙伴（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isCsszdweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户伙伴（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isCsctjyweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户（$businessId）！"
                    binding.tvDesc1.text =
                        "感谢您信任并使用${appName}客户端产品和服务。为了更好地维护用户的利益，请仔细阅读并充分理解相关条款，特别是“隐私政策”条款。您点击“同意”，即表示您已阅读并同意更新后的隐私政策，" +
                        "${appName}将尽全力保障您的合法权益"
                }

                isWhhmcWeather() -> {
                    val appName = activity.getString(R.string.app_name)
                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
                    binding.tvDear.text =
                        "欢迎进入${appName}应用！（$businessId）"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhxmjsweather() -> {
                    binding.tvDear.text =
                        "欢迎使用${activity.getString(R.string.app_name)}!($businessId)"
                    // 权限声明
                    val permissionsAllowedText = """
我们依据最新的法律，向您说明本软件的政策的相关提示。 请你阅读并充分理解相关条款。
为了给您提供全面、稳定的产品功能服务，我们将向您申请获取：
1、设备信息权限、用于区分识别用户唯一ID，提供更精准的功能服务。
2、存储空间权限、用于优化应用缓存垃圾文件占用空间，提升手机性能
3、地理位置权限、用于定位更精确，供区域化的服务。
4、应用安装列表权限，用于识别设备存在风险的应用，提供更安全的功能服务
                """.trimIndent()
                    // The raw string goes through trimIndent, which drops its blank first and last
                    // lines. The body lines already start at column zero, so each line is kept as
                    // written.
                    binding.tvDesc1.text = permissionsAllowedText
                }

                isWhszmweather() -> {
                    binding.tvDear.text = "尊敬的用户（$businessId）"
                    val agreementSDKS =
                        "感谢您使用我们的应用。请你仔细充分阅读并理解《隐私条款》与《用户协议》本政策旨在向您说明我们如何收集、使用和保护您的个人信息。"
                    binding.tvDesc1.text = agreementSDKS
                }

                isHnszmFrecast() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "欢迎使用${appName}！（$businessId）"
                }

                isWhqtqsWeather() -> {
                    val appName = activity.getString(R.string.app_name)

                    binding.tvTitle.text = "欢迎来到$appName"

                    binding.tvDear.text =
                        "欢迎使用${appName}！（$businessId）"
                }

                isWhctweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text = "尊敬的用户（$businessId）"

                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

                    binding.tvDesc1.text = agreementSDKS
                }

                isWhymweather() -> {
                    val appName = activity.getString(R.string.app_name)
                    binding.tvDear.text =
                        "欢迎进入${appName}应用！（$businessId）"
                    val agreementSDKS =
                        "为了${appName}APP的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商" +
                            "\n" +
                            "在提供基本业务功能的基础上，为了给用户提供更好的用户体验$appName" +
                            "APP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。" +
                            "\n" +
                            "$appName" +
                            "APP在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhkmtjzweather() -> {
                    binding.tvDear.text = "${activity.getString(R.string.app_name)}小伙伴（$businessId）！"
                    val agreementSDKS =
                        "请充分阅读并同意 以下的全部内容，并将基于您的真实需求而使用${activity.getString(R.string.app_name)}" +
                            "应用服务。阅读协议的过程中，如果您不同意相关协议或其中任何条款约定，请您立即停止登录程序。\n我们依据最新的监管要求更新了《隐私政策》和《用户协议》，特向您说明如下:\n" +
                            "1.为向您提供应用的基本功能，我们会收集、使用您的个人信息:\n" +
                            "2.基于您的明示授权，我们可能会获取您的设备号信息(以保障您账号与交易安全) 等信息，您有权选择拒绝或取消授权:\n" +
                            "3.未经您同意，我们不会从第三方处获取共享或向其提供您的信息，\n" +
                            "4，您可以查询、更正、删除您的个人信息"
                    binding.tvDesc1.text = agreementSDKS
                }

                isWhhzmWeatherCalendar() -> {
                    val appName = activity.getString(R.string.app_name)
                    // tv_title is looked up by id, and ?.apply skips it when the layout has none.
                    binding.root.findViewById<TextView>(R.id.tv_title)?.apply {
                        text = "欢迎来到$appName"
                    }

                    binding.tvDear.text = "欢迎使用${appName}($businessId)"

                    binding.tvDesc1.text =
                        SpanTextBuilder.build {
                            text("感谢您信任并使用${activity.getString(R.string.app_name)}，请您仔细阅读并充分理解")
                            text("《用户协议》") {
                                color(activity.getColor(R.color.colorPrimary))
                            }
                            text("和")
                            text("《隐私政策》") {
                                color(activity.getColor(R.color.colorPrimary))
                            }
                            text("的相关条款。")
                        }
                    binding.tvDesc1.movementMethod = LinkMovementMethod.getInstance()
                }

                else -> {
                    // Fallback greeting plus a tvDesc2 line; tvDesc1 keeps its layout text.
                    binding.tvDear.text = "亲爱的用户($businessId)："
                    val agreementSDKS =
                        activity.getString(R.string.app_name) +
                            "软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
                    binding.tvDesc2.text = agreementSDKS
                }
            }
        }

        // As in showNewAgreementDialog, the calendar flavour gets no permission list.
        if (!isWhhzmWeatherCalendar()) {
            with(binding.recycleView) {
                isNestedScrollingEnabled = false
                // isSafe lays the items out in two columns with getDp(10) gaps; other builds get a
                // vertical list with a transparent getDp(8) divider.
                if (isSafe()) {
                    layoutManager = GridLayoutManager(activity, 2)
                    addItemDecoration(
                        GridDividerItemDecoration(
                            2,
                            getDp(10),
                            getDp(10),
                        ),
                    )
                } else {
                    layoutManager = LinearLayoutManager(activity)
                    addItemDecoration(
                        HorizontalDividerItemDecoration
                            .Builder(activity)
                            .size(getDp(8))
                            .color(0)
                            .build(),
                    )
                }
                val agreementAdapter = AgreementAdapter()
                adapter = agreementAdapter
                val agreementToAD = mutableListOf<AgreementModel>()
                // Four items in both branches, the same set as in showNewAgreementDialog.
                if (isSafe()) {
                    agreementToAD.add(// 1
                        AgreementModel(
                            R.drawable.icon_permission_phone_state,
                            "1.我们会根据您使用服务的具体功能需要，收集必要的用户个人信息。",
                        ),
                    )
                    agreementToAD.add(// 2
                        AgreementModel(
                            R.drawable.icon_permission_strorage,
                            "2.基于您对系统权限的授权同意，您有权拒绝或取消授权;您可以通过协议查看我们调用具体应用权限的情况。",
                        ),
                    )
                    agreementToAD.add(// 3
                        AgreementModel(
                            R.drawable.icon_agreement_1,
                            "3.我们会采取业界先进的安全措施保护您的信息安全。",
                        ),
                    )
                    agreementToAD.add(// 4
                        AgreementModel(
                            R.drawable.icon_permission_phone_location,
                            "4.未经您同意，我们不会主动与第三方共享或对外提供您的个人信息。",
                        ),
                    )
                } else {
                    agreementToAD.add(// 1
                        AgreementModel(
                            R.drawable.icon_permission_phone,
                            "设备信息：我们会收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件安装版本、日志信息，并根据不同使用场景所获取",
                        ),
                    )
                    agreementToAD.add(// 2
                        AgreementModel(
                            R.drawable.icon_permission_strorage,
                            "读取存储空间是为了获取缓存信息，实现android软件功能。",
                        ),
                    )
                    agreementToAD.add(// 3
                        AgreementModel(
                            R.drawable.icon_permission_phone_state,
                            "读取设备信息是为了对用户进行标识区分。",
                        ),
                    )
                    agreementToAD.add(// 4
                        AgreementModel(
                            R.drawable.icon_permission_phone_location,
                            "读取位置是为了定位当地天气信息，提供区域化的服务。",
                        ),
                    )
                }
                agreementAdapter.setList(agreementToAD)
            }
        }

        // These pieces differ from showNewAgreementDialog. Example: isWhqtqsWeather gives 已阅读并同意,
        // 《服务协议》, 及 and 《隐私协议》, and the fallback lead-in is 阅读并同意 instead of 查看完整版.
        val tvAllow =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "我已阅读并同意"
            } else if (isMelancholicWeather() || isHnszmWeather()) {
                "查看完整版"
            } else if (isWhqtqsWeather()) {
                "已阅读并同意"
            } else {
                "阅读并同意"
            }

        val tvServer =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《用户协议》"
            } else {
                "《服务协议》"
            }

        val tvAnd =
            if (isMelancholicWeather() ||
                isWeatherforecastking() ||
                isHnszmWeather() ||
                isWhxmjsweather() ||
                isWhszmweather() ||
                isHnszmFrecast() ||
                isWhqtqsWeather()
            ) {
                "及"
            } else {
                "和"
            }

        val tvPrivacy =
            if (isTheForecaster() || isWhkmtjzweather()) {
                "《隐私政策》"
            } else {
                "《隐私协议》"
            }

        // 设置协议文本
        val agreementcolor =
            when {
                // Same colour choice as the agreement dialog: two fixed colours, colorPrimary
                // otherwise.
                isWhhmcWeather() -> Color.parseColor("#197EFF")
                isWhkmtjzweather() -> Color.parseColor("#0485D3")
                else -> activity.resources.getColor(R.color.colorPrimary)
            }
        // Each title gets the flavour colour and an onClick. That click builds a UrlClickableSpan
        // for the service or policy URL and calls its onClick with tvAgreement, reusing that
        // span's click behaviour.
        binding.tvAgreement.text =
            SpanTextBuilder.build {
                text(tvAllow)
                text(tvServer) {
                    color(agreementcolor)
                    onClick {
                        UrlClickableSpan(getServiceUrl(), agreementcolor, "用户协议").onClick(binding.tvAgreement)
                    }
                }
                text(tvAnd)
                text(tvPrivacy) {
                    color(agreementcolor)
                    onClick {
                        UrlClickableSpan(getPolicyUrl(), agreementcolor, "隐私政策").onClick(binding.tvAgreement)
                    }
                }
            }
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT

        // 设置按钮点击事件
        binding.tvAllow.setOnClickListener {
            // Accepted only with the check box ticked, except in the variant that skips it. The
            // callback runs while the dialog is still showing, and the dialog is dismissed only
            // after it returns.
            strictModeAgreementAllowClick(activity, onAllowClick, dialog, binding, it)
        }

        binding.tvNotAllow.setOnClickListener {
            // Started from the splash screen, decline finishes the activity. Elsewhere it only
            // closes the dialog, and onAllowClick is never called.
            if (fromSplash) {
                activity.finish()
            } else {
                dialog.dismiss()
            }
        }
        // Outside the splash flow the decline text becomes 退出.
        if (!fromSplash) {
            binding.tvNotAllow.text = "退出"
        }

        // A banner goes into adContent for every flavour except the ten listed.
        if (!isCloud() &&
            !isHnszmWeather() &&
            !isWhxmjsweather() &&
            !isWhszmweather() &&
            !isHnszmFrecast() &&
            !isWhymweather() &&
            !isWhqtqsWeather() &&
            !isWhkmtjzweather() &&
            !isWhctweather() &&
            !isWhhzmWeatherCalendar()
        ) {
            binding
                .adContent
                .let {
                    AdBannerHelper.showBanner(activity, it)
                }
        }

        dialog.setContentView(binding.root)
        dialog.setOnShowListener {
            // Applied on show: isSafe lightens the dim to 0.15. The width goes through getDp: 350
            // for isWhqtqsWeather, 335 for isWhkmtjzweather, 280 for isWhymweather and 300
            // otherwise, isWhctweather included.
            dialog.window?.let {
                if (isSafe()) {
                    it.setDimAmount(0.15f)
                }

                val wlp = it.attributes
                wlp.width =
                    getDp(
                        if (isWhqtqsWeather()) {
                            350
                        } else if (isWhctweather()) {
                            300
                        } else if (isWhymweather()) {
                            280
                        } else if (isWhkmtjzweather()) {
                            335
                        } else {
                            300
                        },
                    )

                it.attributes = wlp
            }
        }

        // Back and outside taps are blocked, so only the two buttons can end the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()

        return dialog
    }

    /**
     * 恭喜获得金币的弹窗
     */
    fun showSuccessDialogInternal(
        activity: AdBaseActivity<*, *>,
        barrierBean: ReceiveGoldData,
        name: String,
        onRequestDouble: (dialog: Dialog) -> Unit,
        onClose: () -> Unit
    ): Dialog? {
        // Gold success dialog with a rotating light, a feed ad and a countdown. Declared nullable,
        // but this path always returns the created dialog.
        val successDialog = Dialog(activity, R.style.ADDialogStyle)
        val successView = LayoutInflater.from(activity).inflate(R.layout.dialog_getgold, null)
        val rlStartDouble: RelativeLayout = successView.findViewById(R.id.rl_start_double)
        val tvGoldNum: TextView = successView.findViewById(R.id.tv_gold_num)
        val ivClose: ImageView = successView.findViewById(R.id.iv_close)
        val tvNormalButton: TextView = successView.findViewById(R.id.tv_normal_button)
        val llContainer: LinearLayout = successView.findViewById(R.id.ll_ad_content)
        val tvDes: TextView = successView.findViewById(R.id.tv_des)
        val tvMyGold = successView.findViewById<TextView>(R.id.tv_my_gold)
        val tvCountdownNum: TextView = successView.findViewById(R.id.tv_countdownNum)
        val mRotateImg: View = successView.findViewById(R.id.iv_light)
        MyAnimationUtils.rotate(mRotateImg)
        tvMyGold.text = barrierBean.point.toString() + "≈" + barrierBean.money + "元"
        // A name longer than 8 characters is shown as it is. A shorter one is wrapped in the
        // congratulation sentence, for example 签到 becomes 恭喜您，完成签到任务.
        if (name.length > 8) {
            tvDes.text = name
        } else {
            tvDes.text = "恭喜您，完成$name" + "任务"
        }
        // adStartFeed fills ll_ad_content; the dialog does not wait for it.
        activity.adStartFeed(llContainer)
        ivClose?.setOnClickListener {
            // takeIf isShowing skips the dismissal when the dialog is already closed, and onClose
            // runs in either case.
            successDialog?.takeIf { it.isShowing }?.dismiss()
            onClose.invoke()
        }
        tvNormalButton.setOnClickListener {
            successDialog?.takeIf { it.isShowing }?.dismiss()
            onClose.invoke()
        }
        rlStartDouble.setOnClickListener {
            // The double request gets the open dialog; the caller closes it.
            onRequestDouble.invoke(successDialog)
        }
        val countdownState = Ref.IntRef()
        // The countdown starts at 4. SuccessCountdownTask receives the counter, the countdown
        // text, the normal button, the close icon and the Timer.
        countdownState.element = 4
        val countdownTimer = Timer()
        val countdownTimerTask = SuccessCountdownTask(
            activity = activity,
            num = countdownState,
            tvCountdownNum = tvCountdownNum,
            tvNormalButton = tvNormalButton,
            ivClose = ivClose,
            dialogTimer = countdownTimer
        )
        countdownTimer.schedule(countdownTimerTask, 0, 1000)

        // Float division: receivePoint 2500 gives 0.25f, which is passed to
        // DoubleFormatUtil.formatMoney and shown after a plus sign.
        tvGoldNum.text = "+" + DoubleFormatUtil.formatMoney(barrierBean.receivePoint / 10000f)
        // When doubling is offered, the animated double button replaces the normal button;
        // otherwise only the normal button shows.
        if (barrierBean.accessDoublePoint == 1) {
            MyAnimationUtils.scaleAnimationMain(rlStartDouble)
            rlStartDouble.visibility = View.VISIBLE
            tvNormalButton.visibility = View.GONE
        } else {
            rlStartDouble.visibility = View.GONE
            tvNormalButton.visibility = View.VISIBLE
        }
        successDialog.setContentView(successView!!)
        successDialog.setCanceledOnTouchOutside(false)
        successDialog.setCancelable(false)
        successDialog.show()
        return successDialog
    }

    /**
     * 支持弹窗，3秒后自动关闭
     */
    fun showSupportDialog(activity: Activity): Dialog? {
        // Closes itself after 3000 ms. Back and outside taps can close it sooner, and takeIf
        // isShowing then skips the delayed dismissal.
        val supportDialog = Dialog(activity, R.style.NewADDialogStyle)
        val binding = DialogSupportBinding.inflate(activity.layoutInflater)
        // The runnable is posted on the root view, so it runs on the main thread.
        binding.root?.postDelayed({
            supportDialog?.takeIf { it.isShowing }?.dismiss()
        }, 3 * 1000)
        supportDialog.setContentView(binding.root!!)
        supportDialog.setCanceledOnTouchOutside(true)
        supportDialog.setCancelable(true)
        supportDialog.show()
        return supportDialog
    }

    fun showTaskDialogInternal(
        activity: Activity,
        min: Int,
        max: Int,
        onDialogClose: () -> Unit,
        onSubmit: (dialog: Dialog) -> Unit
    ) {
        // Any exception while building or showing is caught, so the caller gets neither an error
        // nor a dialog.
        try {
            val taskDialog = Dialog(activity, R.style.NewADDialogStyle)
            val successView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_task, null)
            val tvMin: TextView = successView.findViewById(R.id.tv_min)
            val tvMax: TextView = successView.findViewById(R.id.tv_max)
            val ivClose: ImageView = successView.findViewById(R.id.iv_close)
            val tvGo: TextView = successView.findViewById(R.id.tv_go)

            // min and max are shown as plain integers.
            tvMin.text = min.toString()
            tvMax.text = max.toString()

            ivClose?.setOnClickListener {
                taskDialog?.takeIf { it.isShowing }?.dismiss()
                onDialogClose.invoke()
            }
            // Go closes the dialog if it is showing and then passes it to onSubmit, which gets a
            // closed dialog.
            tvGo?.setOnClickListener {
                taskDialog?.takeIf { it.isShowing }?.dismiss()
                onSubmit.invoke(taskDialog)
            }

            taskDialog.setContentView(successView!!)
            // On show, the window loses its decor padding, spans the full width and sits at the
            // bottom of the screen.
            taskDialog.setOnShowListener {
                val widow = taskDialog.window
                val params = widow?.attributes
                widow?.decorView?.setPadding(0, 0, 0, 0)
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                widow?.setGravity(Gravity.BOTTOM)
                taskDialog.window?.attributes = params
            }
            taskDialog.setCanceledOnTouchOutside(true)
            taskDialog.setCancelable(true)
            // The show is skipped when the activity is destroyed. Back and outside taps can still
            // close the dialog without any callback.
            if (!activity.isDestroyed) {
                taskDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * onConfirm receives a function that dismisses the dialog, so the caller closes it only when
     * its own work decides to. Cancel calls onCancel and then dismisses.
     */
    fun showVipDialog(activity: Activity, onConfirm:((() -> Unit) -> Unit), onCancel: () -> Unit) {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val displayView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null)
        val mustConfirmBtn = displayView.findViewById<View>(R.id.must_confirm_any)
        val mustCancelBtn = displayView.findViewById<View>(R.id.must_cancel_any)
        mustConfirmBtn?.clickDelay { onConfirm { dialog.dismiss() } }
        mustCancelBtn?.clickDelay { onCancel(); dialog.dismiss() }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(displayView)
        // Shown only while the activity is not finishing; nothing is returned.
        if (!activity.isFinishing) dialog.show()
    }

    /**
     * Built only for a live activity. Try again passes the open dialog to onOK, and close calls
     * onCancel and then dismisses. On show the window spans the full width with no decor padding.
     */
    fun showVipFailDialog(activity: Activity?, onCancel: () -> Unit, onOK: (dialog: Dialog) -> Unit) {
        if (activity != null && !activity.isDestroyed) {
            val dialog = Dialog(activity, R.style.NewADDialogStyle)
            val displayView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_fail, null)
            val tryAgainBtn = displayView.findViewById<RelativeLayout>(R.id.rl_again)
            val closeBtn = displayView.findViewById<ImageView>(R.id.iv_close)
            dialog.setContentView(displayView)
            tryAgainBtn?.setOnClickListener { onOK.invoke(dialog) }
            closeBtn?.setOnClickListener { onCancel(); dialog.dismiss() }
            dialog.setOnShowListener {
                val window = dialog.window
                val params = window?.attributes
                window?.decorView?.setPadding(0, 0, 0, 0)
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                window?.attributes = params
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Built only for a live activity. The description embeds typeDesc between fixed words, and the
     * close icon calls onCancel and then dismisses. On show the window spans the full width with
     * no decor padding.
     */
    fun showVipSuccessDialog(activity: Activity?, typeDesc: String, onCancel: () -> Unit, onOK: (dialog: Dialog) -> Unit) {
        if (activity != null && !activity.isDestroyed) {
            val dialog = Dialog(activity, R.style.NewADDialogStyle)
            val displayView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_success, null)
            val tvDesc = displayView.findViewById<TextView>(R.id.tv_desc)
            val closeBtn = displayView.findViewById<ImageView>(R.id.iv_close)
            tvDesc.text = "可享$typeDesc" + "试用权益"
            dialog.setContentView(displayView)
            closeBtn?.setOnClickListener {
                onCancel();
                dialog.dismiss()
            }
            dialog.setOnShowListener {
                val window = dialog.window
                val params = window?.attributes
                window?.decorView?.setPadding(0, 0, 0, 0)
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                window?.attributes = params
            }
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    enum class DialogDesType {
        SIGN, NORMAL, LOGINPHONE, LOGINWECHAT
    }
}
