package com.jallenia.weather.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogBuyVipAgreementBinding
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhymweather
import unnamed.AdBannerHelper
import unnamed.SpanTextBuilder

object DialogHelper {

    // Declining the strict-mode agreement: these app flavours and strict mode close the app,
    // otherwise a second confirmation dialog may be shown.
    private fun showStrictModeAgreementDialogLambda16Lambda15(
        activity: FragmentActivity,
        needConfirm: Boolean,
        dialog: Dialog,
        onAllowClick: () -> Unit,
        view: View
    ) {
        // Any of these flavours always closes the activity. Other flavours finish in strict mode,
        // and otherwise either finish or, when needConfirm is set, hand over to the confirmation
        // dialog.
        if (!isMelancholicWeather() && !isWeatherforecastking()
            && !isTheForecaster() && !isCloud()
            && !isCsszdweather() && !isHnszmWeather()
            && !isWhhmcWeather() && !isWhxmjsweather()
            && !isWhszmweather() && !isHnszmFrecast()
            && !isWhymweather() && !isWhqtqsWeather()
            && !isWhkmtjzweather() && !isWhctweather()
            && !isWhhzmWeatherCalendar()
        ) {
            if (CommonUtil.isAgreementStrictMode()) {
                activity.finish()
            } else if (needConfirm) {
                // Closed before the confirmation opens, so the two agreement dialogs are never on
                // screen together; onAllowClick is passed on unchanged.
                dialog.dismiss()
                showAgreementConfirmDialog(activity, onAllowClick)
            } else {
                activity.finish()
            }
        } else {
            activity.finish()
        }
        // Runs on every branch, so the agreement dialog never outlives the choice.
        dialog.dismiss()
    }

    private fun showStrictModeAgreementDialogLambda17(dialog: Dialog, di: DialogInterface) {
        // Runs from the show listener, so the window fills the screen in both directions (-1 is
        // MATCH_PARENT) once it is actually displayed.
        dialog.window?.setLayout(-1, -1)
    }

    private fun showSuccessDialogInternalLambda48Lambda45(dialog: Dialog, onClose: () -> Unit, view: View) {
        dialog.dismiss()
        onClose()
    }

    private fun showSuccessDialogInternalLambda48Lambda46(dialog: Dialog, onClose: () -> Unit, view: View) {
        dialog.dismiss()
        onClose()
    }

    private fun showSuccessDialogInternalLambda48Lambda47(
        onRequestDouble: (Dialog) -> Unit,
        dialog: Dialog,
        view: View
    ) {
        // The dialog is not dismissed here; the callback receives it and decides when to close it,
        // so it can stay open while the request runs.
        onRequestDouble(dialog)
    }

    private fun showSupportDialogLambda123Lambda122(dialog: Dialog) {
        dialog.dismiss()
    }

    private fun showTaskDialogInternalLambda55Lambda53(dialog: Dialog, onDialogClose: () -> Unit, view: View) {
        dialog.dismiss()
        onDialogClose()
    }

    private fun showTaskDialogInternalLambda55Lambda54(onSubmit: (Dialog) -> Unit, dialog: Dialog, view: View) {
        // As with the double request, closing is left to onSubmit, which receives the open dialog.
        onSubmit(dialog)
    }

    private fun showTaskDialogInternalLambda56(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun showVipFailDialogLambda82(dialog: Dialog, onOK: (Dialog) -> Unit, view: View) {
        dialog.dismiss()
        // Dismissed first, so onOK receives a dialog that is already closed.
        onOK(dialog)
    }

    private fun showVipFailDialogLambda83(dialog: Dialog, onCancel: () -> Unit, view: View) {
        dialog.dismiss()
        onCancel()
    }

    private fun showVipFailDialogLambda84(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    private fun showVipSuccessDialogLambda80(dialog: Dialog, onCancel: () -> Unit, view: View) {
        dialog.dismiss()
        onCancel()
    }

    private fun showVipSuccessDialogLambda81(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(-1, -1)
    }

    fun showAgreementConfirmDialog(activity: FragmentActivity, onAllowClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_yinsi_confirm, null)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        val tvClose: TextView = view.findViewById(R.id.tv_close)
        tvAllow.setOnClickListener { showAgreementConfirmDialogLambda18(activity, onAllowClick, dialog, it) }
        tvClose.setOnClickListener { showAgreementConfirmDialogLambda19(activity, onAllowClick, dialog, it) }
        // Only this flavour replaces the title, adding the app name and "APP"; other flavours keep
        // the layout's text.
        if (isPrecisionWeather()) {
            view.findViewById<TextView>(R.id.tv_yinsi_title).text =
                "\u60a8\u9700\u8981\u540c\u610f\u672c\u9690\u79c1\u653f\u7b56\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528" +
                    activity.getString(R.string.app_name) + "APP"
        }
        dialog.setContentView(view)
        dialog.setOnShowListener { showAgreementConfirmDialogLambda21(dialog, it) }
        // Neither an outside touch nor Back can close it, so the user must press one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showBuyVipAgreementDialog(activity: Activity, isAutoRenew: Boolean, onConfirm: () -> Unit) {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val binding = DialogBuyVipAgreementBinding.inflate(activity.layoutInflater)
        binding.apply {
            // onConfirm runs before the dialog closes.
            mustConfirmAny.clickDelay {
                onConfirm()
                dialog.dismiss()
            }
            mustCancelAny.clickDelay {
                dialog.dismiss()
            }
            tvRule.clickDelay { }
            if (isPrecisionWeather() || isWeatherforecastking()) {
                tvRule.text = SpanTextBuilder.build { }.create()
                // A transparent highlight keeps tapped spans from flashing, and LinkMovementMethod
                // is what makes clickable spans respond at all.
                tvRule.highlightColor = 0
                tvRule.movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Back may cancel this dialog, but a touch outside it does not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(binding.root)
        // Showing a dialog on a finishing activity can fail with a bad window token, so it is
        // simply not shown then.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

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
        ivClose.setOnClickListener { showCloseAdDialogLambda96(dialog, onDismiss, it) }
        llWatchVideo.setOnClickListener { showCloseAdDialogLambda97(dialog, onWatchVideoClick, it) }
        tvVip.setOnClickListener { showCloseAdDialogLambda98(dialog, onVipClick, it) }
        // The feed ad renders inside llAdContent; when the helper invokes the lambda, the
        // container is hidden so no empty block remains.
        AdBannerHelper.loadFeedAd(activity, llAdContent!!, { llAdContent.visibility = View.GONE })
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    fun showCloseRemoveRedDialog(activity: Activity, onRewardClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_close_remove_dialog, null)
        val flReward: FrameLayout = view.findViewById(R.id.fl_reward)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val tvContinue: TextView = view.findViewById(R.id.tv_continue)
        // Parsed as HTML so the string resource can carry markup such as emphasis or colour.
        view.findViewById<TextView>(R.id.tv_content).text =
            Html.fromHtml(activity.getString(R.string.home_text_close_remove_red))
        flReward.setOnClickListener { showCloseRemoveRedDialogLambda33(onRewardClick, dialog, it) }
        tvContinue.setOnClickListener { showCloseRemoveRedDialogLambda34(activity, dialog, it) }
        ivClose.setOnClickListener { showCloseRemoveRedDialogLambda35(dialog, it) }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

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
        // Type 0 uses dialog_common; any other value uses dialog_common_new.
        if (type != 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_new, null)
        }
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvDes: TextView = view.findViewById(R.id.tv_des)
        val tvNotAllow: TextView = view.findViewById(R.id.tv_not_allow)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        // Nullable because ll_allow exists only in some of the two layouts; when present it
        // behaves like tvAllow.
        val llAllow: View? = view.findViewById(R.id.ll_allow)
        dialog.setContentView(view)
        // This flavour ignores title, des and both labels and only replaces the description.
        if (isWhkmtjzweather()) {
            tvDes.text = SpanTextBuilder.build { }
        } else {
            tvTitle.text = title
            tvDes.text = des
            tvNotAllow.text = leftString
            // rightString is applied only for type 0; the new layout keeps its own allow label.
            if (type == 0) {
                tvAllow.text = rightString
            }
        }
        tvNotAllow.setOnClickListener { showCommonDialogLambda70(dialog, onCancel, it) }
        tvAllow.setOnClickListener { showCommonDialogLambda71(onOK, dialog, it) }
        llAllow?.setOnClickListener { showCommonDialogLambda72(onOK, dialog, it) }
        dialog.setOnShowListener { showCommonDialogLambda73(dialog, it) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    fun showCommonDialog2(activity: Activity, onCancel: () -> Unit, onOK: (Dialog) -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common2, null)
        val tvNotAllow: TextView = view.findViewById(R.id.tv_not_allow)
        val tvAllow: TextView = view.findViewById(R.id.tv_allow)
        dialog.setContentView(view)
        tvNotAllow.setOnClickListener { showCommonDialog2Lambda74(dialog, onCancel, it) }
        tvAllow.setOnClickListener { showCommonDialog2Lambda75(onOK, dialog, it) }
        dialog.setOnShowListener { showCommonDialog2Lambda76(dialog, it) }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    fun showDeleteDialog(activity: Activity, title: String?, des: String?, onRewardClick: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null)
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
        val tvExit: TextView = view.findViewById(R.id.tv_exit)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val tvDes: TextView = view.findViewById(R.id.tv_des)
        // A null or empty title or description leaves the layout's default text in place.
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }
        if (!des.isNullOrEmpty()) {
            tvDes.text = des
        }
        tvCancel.setOnClickListener { showDeleteDialogLambda28(dialog, it) }
        tvExit.setOnClickListener { showDeleteDialogLambda29(onRewardClick, dialog, it) }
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
        // Any exception while building the dialog is dropped, and no dialog appears.
        try {
            val dialog = Dialog(activity, R.style.ADDialogStyle)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_coupon_success, null)
            val tvKnow: TextView = view.findViewById(R.id.tv_know)
            val ivClose: ImageView = view.findViewById(R.id.iv_close)
            tvKnow.setOnClickListener { showDoubleCompleteDialogLambda59Lambda57(dialog, onDialogClose, it) }
            ivClose.setOnClickListener { showDoubleCompleteDialogLambda59Lambda58(dialog, onDialogClose, it) }
            dialog.setContentView(view)
            dialog.setOnShowListener { showDoubleCompleteDialogLambda60(dialog, it) }
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            // Showing is handed to showDoubleCompleteDialogLambda61 150 ms later on the main
            // thread, so this function returns before then and gives the caller no Dialog to hold.
            Handler(Looper.getMainLooper())
                .postDelayed({ showDoubleCompleteDialogLambda61(activity, dialog) }, 150L)
        } catch (e: Exception) {
        }
    }
}
