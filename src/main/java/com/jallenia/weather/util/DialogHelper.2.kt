package com.jallenia.weather.util

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.calendar.util.DrawableImageSaver
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.AppConfig
import com.jallenia.weather.databinding.DialogAgreementStrictModeBinding
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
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
import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope

/**
 * Singleton, so the stored permission-tip dialog reference is shared by every caller of the save
 * handlers.
 */
object DialogHelper {

    /**
     * Each save click overwrites this reference. The grant callback dismisses whatever is stored
     * when the result arrives, so a second save click before the first result replaces the earlier
     * reference.
     */
    private var permissionTipDialog: Dialog? = null

    /**
     * Both methods have empty default bodies, so an implementer can override only the side it
     * handles.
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
        // The listed app variants always finish the activity on this click and never see the
        // double-confirm dialog.
        when {
            // 这些应用直接关闭页面
            isMelancholicWeather()||isWeatherforecastking()||isTheForecaster()||isCloud()||isCsszdweather()||isHnszmWeather()||isCsctjyweather()||isWhhmcWeather()||isWhxmjsweather()||isWhszmweather()||isHnszmFrecast()||isWhymweather() ||isWhqtqsWeather() || isWhkmtjzweather()|| isWhctweather() ||isWhhzmWeatherCalendar() -> {
                activity.finish()
            }
            else -> {
                // The agreement dialog is dismissed before the confirm dialog is shown, so the two
                // never appear at once.
                if (showDoubleConfirm) {
                    dialog.dismiss()
                    showAgreementConfirmDialog(activity, onAllowClick)
                } else {
                    // 取消操作
                    activity.finish()
                }
            }
        }
        // Every branch reaches this, so the dialog is closed even when the activity is finishing.
        dialog.dismiss()
    }

    private fun newAgreementDialogShown(dialog: Dialog, di: DialogInterface) {
        // The layout is applied once the dialog is shown, so its window fills the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 新用户弹窗 (newUserDialog)
    private fun newUserDialogShowImage(view: ImageView?) {
        // The !! throws NullPointerException when the view is null.
        ViewUtil.show(view!!)
    }

    private fun newUserDialogOk(dialog: Dialog, onOK: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onOK()
    }

    private fun newUserDialogCancel(dialog: Dialog, onCancel: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onCancel()
    }

    private fun newUserDialogShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 通用隐私弹窗 (privateCommonDialog)
    private fun privateCommonOkClick(onOK: (dialog: Dialog) -> Unit, dialog: Dialog, view: android.view.View) {
        // This handler does not dismiss the dialog. onOK receives the dialog and decides when to
        // close it.
        onOK(dialog)
    }

    private fun privateCommonCancelClick(dialog: Dialog, onCancel: () -> Unit, view: android.view.View) {
        dialog.dismiss()
        onCancel()
    }

    private fun privateCommonShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 任务提示弹窗 (noticeTaskDialog)
    private fun noticeTaskCloseClick(onClose: () -> Unit, dialog: Dialog, view: android.view.View) {
        // The callback runs while the dialog is still showing. Some handlers here dismiss first
        // instead.
        onClose()
        dialog.dismiss()
    }

    private fun noticeTaskShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // VIP 开通弹窗 (openVipDialog)
    private fun openVipExperienceClick(onExperience: () -> Unit, dialog: Dialog, view: android.view.View) {
        onExperience()
        dialog.dismiss()
    }

    private fun openVipOpenClick(onOpenVip: () -> Unit, dialog: Dialog, view: android.view.View) {
        onOpenVip()
        dialog.dismiss()
    }

    private fun openVipCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    private fun openVipShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 开启通知提示 (openNotificationDialog)
    private fun openNotificationAllowClick(onAllowClick: () -> Unit, dialog: Dialog, view: android.view.View) {
        onAllowClick()
        dialog.dismiss()
    }

    private fun openNotificationCancelClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    private fun openNotificationDismissClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 权限弹窗 (permissionDialog)
    private fun permissionRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    private fun permissionLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    private fun permissionShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 定位权限弹窗 (permissionLocationDialog)
    private fun permissionLocationShowViews(textView: TextView, imageView: ImageView) {
        textView.visibility = View.VISIBLE
        imageView.visibility = View.VISIBLE
    }

    private fun permissionLocationRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    /**
     * The close button routes to onRightClick, the same as the right button.
     */
    private fun permissionLocationRightCloseClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    private fun permissionLocationLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    // 权限设置弹窗 (permissionSettingDialog)
    private fun permissionSettingRightClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onRightClick()
        dialog.dismiss()
    }

    private fun permissionSettingLeftClick(listener: PermissionDialogListener, dialog: Dialog, view: android.view.View) {
        listener.onLeftClick()
        dialog.dismiss()
    }

    private fun permissionSettingShown(dialog: Dialog, di: DialogInterface) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // 权限说明弹窗 (permissionTipDialog)
    private fun permissionTipCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // QQ 弹窗 (qqDialog)
    private fun qqCopyClick(dialog: Dialog, view: android.view.View) {
        // A fixed text is copied, and a short toast confirms the copy.
        ClipboardUtils.copyText("123456789")
        ToastUtil.showShort("\u590d\u5236\u6210\u529f")
        dialog.dismiss()
    }

    private fun qqCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 新 QQ 弹窗 (qqNewDialog)：申请存储权限后保存二维码图片
    private fun qqNewSaveClick(activity: AdBaseActivity, dialog: Dialog, view: android.view.View) {
        // The tip dialog is shown before the permission request, so it stays visible while the
        // system prompt is up. The result callback dismisses it whatever the outcome.
        permissionTipDialog = showPermissionTipDialog(
            if (isWhkmtjzweather()) "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e" else "\u5b58\u50a8\u6743\u9650\uff1a",
            if (isWhkmtjzweather()) "\u4e3a\u60a8\u63d0\u4f9b\u6587\u4ef6\u4fdd\u5b58\u529f\u80fd" else "\u7528\u4e8e\u56fe\u7247\u4e0b\u8f7d\u5230\u672c\u5730",
            activity
        )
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
                // The QR dialog stays open on denial, so the user can tap save again.
                if (allGranted) {
                    DrawableImageSaver(activity).saveDrawable(R.drawable.icon_qq_ma)
                    dialog.dismiss()
                }
                // After a denial, a false rationale flag usually means the user chose not to be
                // asked again. The toast then tells them saving cannot work. A first plain denial
                // shows no toast.
                if (!allGranted && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    ToastUtil.showShort("\u672a\u5f00\u542f\u8be5\u5e94\u7528\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4fdd\u5b58\u56fe\u7247")
                }
            }
    }

    private fun qqNewCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    // 新 QQ 安全弹窗 (qqNewSafeDialog)
    private fun qqNewSafeCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    private fun qqNewSafeSaveClick(activity: AdBaseActivity, dialog: Dialog, view: android.view.View) {
        permissionTipDialog = showPermissionTipDialog(
            "\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a",
            "\u4e3a\u60a8\u63d0\u4f9b\u5ba2\u670d\u529f\u80fd\u670d\u52a1",
            activity
        )
        // Unlike qqNewSaveClick, this chain registers no handler for the denied list and goes
        // straight to the result callback.
        PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    // This saves a different drawable from the one in qqNewSaveClick.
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
        // The signature matches a DialogInterface button listener, so the DialogInterface is
        // dismissed rather than a Dialog.
        onOK()
        di.dismiss()
    }

    // 提醒弹窗 (reminderDialog)
    private fun reminderCloseClick(dialog: Dialog, view: android.view.View) {
        dialog.dismiss()
    }

    private fun reminderCompleteClick(dialog: Dialog, onCompleteClick: () -> Unit, view: android.view.View) {
        // The dialog closes before onCompleteClick runs, so the callback can open another dialog
        // without stacking.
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
        // This variant skips the checkbox requirement. In both accepting branches, initDPSdk runs
        // only after consent and before onAllowClick.
        if (isWhhzmWeatherCalendar()) {
            AppConfig.INSTANCE.initDPSdk(activity.application)
            onAllowClick()
            dialog.dismiss()
        } else if (binding.checkBox.isChecked) {
            AppConfig.INSTANCE.initDPSdk(activity.application)
            onAllowClick()
            dialog.dismiss()
        } else {
            // With the box unchecked, the dialog stays open, the SDK is not initialised and
            // onAllowClick is not called.
            ToastUtil.showShort("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u534f\u8bae")
        }
    }

}
