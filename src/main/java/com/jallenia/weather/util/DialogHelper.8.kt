package com.jallenia.weather.util

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogSupportBinding
import java.util.Timer
import kotlin.jvm.internal.Ref

class DialogHelper private constructor() {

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
        // Shows the point total next to the money value, e.g. point 12000 and money 1.2 give
        // "12000≈1.2元".
        tvMyGold.text = barrierBean.point.toString() + "≈" + barrierBean.money + "元"
        // Names longer than 8 characters are shown as they are. Shorter ones are wrapped, so "X"
        // becomes "恭喜您，完成X任务".
        if (name.length > 8) {
            tvDes.text = name
        } else {
            tvDes.text = "恭喜您，完成$name" + "任务"
        }
        activity.adStartFeed(llContainer)
        ivClose?.setOnClickListener {
            successDialog?.takeIf { it.isShowing }?.dismiss()
            onClose.invoke()
        }
        tvNormalButton.setOnClickListener {
            successDialog?.takeIf { it.isShowing }?.dismiss()
            onClose.invoke()
        }
        // The double button never dismisses the dialog itself. The caller gets the dialog and
        // decides when to close it.
        rlStartDouble.setOnClickListener {
            onRequestDouble.invoke(successDialog)
        }
        val countdownState = Ref.IntRef()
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
        // The task runs at once and then every 1000 ms, starting from a state value of 4. It also
        // receives the Timer, so only the task can cancel it.
        countdownTimer.schedule(countdownTimerTask, 0, 1000)

        // receivePoint is scaled down by 10000 before formatting. For example, 5000 becomes 0.5f,
        // which is passed to formatMoney.
        tvGoldNum.text = "+" + DoubleFormatUtil.formatMoney(barrierBean.receivePoint / 10000f)
        // Only a value of exactly 1 shows the double button and hides the normal button. Any other
        // value shows the normal button instead.
        if (barrierBean.accessDoublePoint == 1) {
            MyAnimationUtils.scaleAnimationMain(rlStartDouble)
            rlStartDouble.visibility = View.VISIBLE
            tvNormalButton.visibility = View.GONE
        } else {
            rlStartDouble.visibility = View.GONE
            tvNormalButton.visibility = View.VISIBLE
        }
        successDialog.setContentView(successView!!)
        // With both cancel options off, back and outside touches do nothing. Only the close view,
        // the normal button or the caller can dismiss this dialog.
        successDialog.setCanceledOnTouchOutside(false)
        successDialog.setCancelable(false)
        successDialog.show()
        return successDialog
    }

    /**
     * 支持弹窗，3秒后自动关闭
     */
    fun showSupportDialog(activity: Activity): Dialog? {
        val supportDialog = Dialog(activity, R.style.NewADDialogStyle)
        val binding = DialogSupportBinding.inflate(activity.layoutInflater)
        // Auto-dismiss runs after 3000 ms. The isShowing check matters because back or an outside
        // touch may already have closed the dialog.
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
        try {
            val taskDialog = Dialog(activity, R.style.NewADDialogStyle)
            val successView = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_task, null)
            val tvMin: TextView = successView.findViewById(R.id.tv_min)
            val tvMax: TextView = successView.findViewById(R.id.tv_max)
            val ivClose: ImageView = successView.findViewById(R.id.iv_close)
            val tvGo: TextView = successView.findViewById(R.id.tv_go)

            tvMin.text = min.toString()
            tvMax.text = max.toString()

            ivClose?.setOnClickListener {
                taskDialog?.takeIf { it.isShowing }?.dismiss()
                onDialogClose.invoke()
            }
            tvGo?.setOnClickListener {
                taskDialog?.takeIf { it.isShowing }?.dismiss()
                onSubmit.invoke(taskDialog)
            }

            taskDialog.setContentView(successView!!)
            // Window attributes are set once shown: zero decor padding, full width, anchored to
            // the bottom.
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
            // Nothing is shown for a destroyed activity. Any exception while building is
            // swallowed, so neither callback runs in that case.
            if (!activity.isDestroyed) {
                taskDialog.show()
            }
        } catch (e: Exception) {
        }
    }

    fun showVipDialog(activity: Activity, onConfirm:((() -> Unit) -> Unit), onCancel: () -> Unit) {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val displayView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null)
        val mustConfirmBtn = displayView.findViewById<View>(R.id.must_confirm_any)
        val mustCancelBtn = displayView.findViewById<View>(R.id.must_cancel_any)
        // onConfirm receives the dismiss action, so the dialog stays open until the caller invokes
        // it.
        mustConfirmBtn?.clickDelay { onConfirm { dialog.dismiss() } }
        // onCancel runs before the dialog is dismissed.
        mustCancelBtn?.clickDelay { onCancel(); dialog.dismiss() }
        // Back can close this dialog but outside touches cannot. Closing with back does not call
        // onCancel.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(displayView)
        // Unlike the other dialogs, this one checks isFinishing rather than isDestroyed.
        if (!activity.isFinishing) dialog.show()
    }

    fun showVipFailDialog(activity: Activity?, onCancel: () -> Unit, onOK: (dialog: Dialog) -> Unit) {
        // A null or destroyed activity shows nothing and triggers no callback.
        if (activity != null && !activity.isDestroyed) {
            val dialog = Dialog(activity, R.style.NewADDialogStyle)
            val displayView = LayoutInflater.from(activity).inflate(R.layout.dialog_vip_fail, null)
            val tryAgainBtn = displayView.findViewById<RelativeLayout>(R.id.rl_again)
            val closeBtn = displayView.findViewById<ImageView>(R.id.iv_close)
            dialog.setContentView(displayView)
            // Retry hands over the dialog without dismissing it, so the caller must close it.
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

    interface PermissionDialogListener {
        /**
         * Empty default bodies let implementers override only the side they need.
         */
        fun onLeftClick() {}
        fun onRightClick() {}
    }

    enum class DialogDesType {
        SIGN, NORMAL, LOGINPHONE, LOGINWECHAT
    }
}
