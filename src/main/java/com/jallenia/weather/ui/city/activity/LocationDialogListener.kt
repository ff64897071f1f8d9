package com.jallenia.weather.ui.city.activity

import com.jallenia.base.util.AppUtil
import com.jallenia.base.util.LocationUtil
import com.jallenia.weather.util.DialogHelper

/**
 * Allow on AddCityActivity's location dialog. Type 1 (location service off) opens the location
 * settings, type 2 (permission denied for good) this app's settings page; both mark the trip so
 * that onResume checks again. Any other type asks for the permission again.
 */
internal class LocationDialogListener(
    private val type: Int,
    private val activity: AddCityActivity
) : DialogHelper.PermissionDialogListener {
    override fun onLeftClick() {
        when (type) {
            1 -> {
                activity.isClickToSetting = true
                LocationUtil.openGpsSettings(activity)
            }
            2 -> {
                activity.isClickToSetting = true
                AppUtil.toSelfSettingActivity(activity)
            }
            else -> activity.requestPermission()
        }
    }
}
