/*
 * Leads the user to location access in two steps: the system location service must be on before
 * the app's fine-location permission is checked. Fine and coarse location are then requested
 * together through PermissionX while an explanation dialog is shown. Refusals open a dialog whose
 * left button, chosen by flag, opens GPS settings, opens the app's settings page, or restarts the
 * request. Dialogs are held in object fields and replaced on each show.
 */
package com.jallenia.weather.manager

import android.Manifest
import android.app.Dialog
import androidx.core.app.ActivityCompat
import com.jallenia.base.util.AppUtil
import com.jallenia.base.util.LocationUtil
import com.jallenia.base.util.Utils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.NotificationUtil
import com.permissionx.guolindev.PermissionX

/**
 * 位置权限管理类，负责处理定位权限的请求流程
 */
object LocationPermissionManager {

    private var permissionTipDialog: Dialog? = null
    private var permissionLocationDialog: Dialog? = null
    private var openNotificationDialog: Dialog? = null

    /**
     * 请求定位权限。
     * 这个方法是入口，判断当前权限状态，并引导用户进行授权。
     * @param isNewUser 是否为新用户
     * @param activity 当前Activity
     * @param callback 权限授予后的回调
     */
    fun requestLocationPermission(
        isNewUser: Boolean = false,
        activity: AdBaseActivity<*, *>,
        callback: () -> Unit = {}
    ) {
        //  首先，无论如何都检查系统定位服务是否开启
        if (!LocationUtil.isLocationEnabled()) {
            // Flag 1 makes the dialog's left button open GPS settings. callback is not run on this
            // path.
            showPermissionLocationDialog(flag = 1, isNewUser, activity, callback)
            return
        }

        //  如果系统定位服务开启，则检查应用是否已获得定位权限
        if (PermissionX.isGranted(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Only fine location is checked, and when it is granted callback runs at once without
            // any dialog.
            callback()
        } else {
            //  未获得应用级定位权限，显示提示并发起请求
            permissionTipDialog =
                DialogHelper.showPermissionTipDialog("定位权限使用说明：", "用于提供精准的天气信息", activity)
            // The tip dialog stays up during the system prompt and is dismissed in both outcomes.
            // On success, callback runs before the dismiss.
            PermissionX.init(activity).permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).request { allGranted, _, _ ->
                if (allGranted) {
                    callback()
                    permissionTipDialog?.dismiss()
                } else {
                    permissionTipDialog?.dismiss()
                    //  如果用户拒绝且勾选了“不再询问”，则弹出引导到设置的弹窗
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        // Reached when the rationale check returns false after a denial, meaning
                        // the system will not prompt again, so flag 2 sends the user to app
                        // settings. A denial that can still be asked again only closes the tip.
                        showPermissionLocationDialog(2, isNewUser, activity, callback)
                    }
                }
            }
        }
    }

    /**
     * 显示定位权限弹窗。
     * @param flag 弹窗类型
     * @param isNewUser 是否为新用户
     */
    fun showPermissionLocationDialog(
        flag: Int,
        isNewUser: Boolean = false,
        activity: AdBaseActivity<*, *>,
        callback: () -> Unit
    ) {
        permissionLocationDialog =
            DialogHelper.showPermissionLocationDialog(
                activity,
                object : DialogHelper.PermissionDialogListener {
                    override fun onLeftClick() {
                        // Flag 3 restarts the whole flow with the same arguments. Any other flag
                        // leaves the left button without an action.
                        when (flag) {
                            1 -> LocationUtil.openGpsSettings(activity)
                            2 -> AppUtil.toSelfSettingActivity(activity)
                            3 -> requestLocationPermission(isNewUser, activity, callback)
                        }
                    }

                    override fun onRightClick() {
                        // 不做任何处理
                    }
                }
            )
    }

    /**
     * 显示开启通知权限的弹窗。
     * 在显示前会进行判空和状态判断。
     */
    private fun showOpenNotificationDialog(activity: AdBaseActivity<*, *>?) {
        // Nothing is shown when there is no activity or notifications are already enabled.
        if (activity == null || NotificationUtil.isNotifyEnabled(activity)) {
            //  必须检查activity是否为null，以及通知权限是否真的被拒绝了
            return
        }

        // A dialog still showing from an earlier call is dismissed before the field is
        // overwritten.
        if (openNotificationDialog?.isShowing == true) {
            openNotificationDialog?.dismiss()
        }

        openNotificationDialog = DialogHelper.showOpenNotificationDialog(activity) {
            AppUtil.toSelfSettingActivity(activity)
        }
    }
}
