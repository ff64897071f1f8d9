package com.jallenia.weather.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import com.allen.library.shape.ShapeTextView
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.manager.AppConfigManager
import unnamed.SpanTextBuilder

// Builds and shows the app's dialogs (new user, notice, notification, VIP, permission,
// private policy, QQ and reminder).
class DialogHelper {

    /**
     * Both callbacks have empty default bodies, so a caller can override just the button it cares
     * about.
     */
    interface PermissionDialogListener {
        fun onLeftClick() {}

        fun onRightClick() {}
    }

    /** 新人领取现金红包弹框 */
    fun showNewUserDialog(
        activity: Activity,
        onCancel: () -> Unit,
        onOK: () -> Unit
    ): Dialog {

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
        tv88.text = AppConfigManager.newGiftMoney
        // Built from the same config value as tv88, e.g. a value of "5" gives "完整观看视频 领取5元现金".
        tvText.text = "完整观看视频 领取" + AppConfigManager.newGiftMoney + "元现金"
        MyAnimationUtils.scaleAnimation(tvLook)
        // The close icon is revealed 3000 ms after this call. Until then the dialog is not
        // cancelable, so tapping rl_center, which triggers onOK, is the only way out.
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

        // Back presses and outside taps are ignored, so only the two listeners above can close
        // this dialog.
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

        // Back and outside taps close the dialog without calling onClose; only rl_close triggers
        // the callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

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
            // Declining and closing both just dismiss, with no callback to the caller.
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)

        // Not cancelable, so one of the three buttons must be pressed.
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
        // Returns null without building anything when there is no activity or it is already
        // destroyed, so callers must handle a null dialog.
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

    fun showPermissionDialog(
        activity: Activity,
        permissionType: Int,
        listener: PermissionDialogListener
    ) {
        // When the activity is destroyed nothing is shown and the listener is never called.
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
        // Only types 0, 1 and 3 set a description; any other value keeps whatever tv_des text the
        // layout defines.
        when (permissionType) {
            0 -> tvDes.text =
                "手机信息权限(用于获取当前设备标识)"

            1 -> tvDes.text =
                "本地存储权限(用于缓存天气信息等数据)"

            3 -> tvDes.text =
                "定位权限(用于获取当前位置的天气信息)"
        }
        // Here the listener runs before the dismiss, unlike the other permission dialogs. Allow
        // maps to onLeftClick and not-allow maps to onRightClick.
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
        // After 1500 ms both views start animating. This is posted to the main looper rather than
        // the view, so it runs even if the dialog was dismissed earlier.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            {
                MyAnimationUtils.scaleAnimation(tvAllow)
                MyAnimationUtils.horizontalShakeAnimation(ivPermissionLocation)
            },
            1500
        )
        // Tapping the image counts as allowing, the same as tv_allow.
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
        // When the activity is destroyed nothing is shown and the listener is never called.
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
        // A tap anywhere on the content closes the tip. Back and outside taps also close it.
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
        tvTitle.text = SpanTextBuilder.build(PrivateCommonSpan(activity))
        // Links inside the spanned text respond to taps only with LinkMovementMethod set. A
        // highlight color of 0 makes the tap highlight transparent.
        tvTitle.movementMethod = LinkMovementMethod.getInstance()
        tvTitle.highlightColor = 0
        tvNotAllow.setOnClickListener {
            // Dismisses before onCancel, so the callback never sees this dialog on screen.
            dialog.dismiss()
            onCancel()
        }
        // Unlike the cancel path, this does not dismiss; onOK gets the dialog and must dismiss it
        // itself. Because the dialog is not cancelable, it stays on screen until the callback does
        // so.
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
        // The dialog is dismissed first, then the group number is copied and a toast confirms it.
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

        // This behaves the same as the copy button in showQQDialog.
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
        // A tap anywhere on the root closes the dialog, while tv_copy has its own listener that
        // also copies.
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

    fun showRegisterRestartAppDialgo(
        context: Context,
        onOK: () -> Unit
    ) {
        // Not cancelable, so the neutral button, which closes the dialog before onOK runs, is the
        // only way out.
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
        // pb is a determinate bar whose progress is set below as a percentage.
        val pb = view.findViewById<ProgressBar>(R.id.pb)
        val tvProgress = view.findViewById<TextView>(R.id.tv_progress)
        val tvComplete = view.findViewById<TextView>(R.id.tv_complete)
        // The total of 3 is fixed, matching the three tasks named in the doc comment.
        tvProgress.text = "$num/3"
        // Only 0 to 3 are mapped, in thirds: 1 gives 33 and 2 gives 66. Any other value, including
        // a negative one or one above 3, leaves the bar at 0 while tvProgress still shows the raw
        // count, e.g. "5/3".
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

}
