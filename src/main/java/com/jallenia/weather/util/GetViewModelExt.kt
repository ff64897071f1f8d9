/*
 * Fetches view models from the provider held by the App application, so activities and fragments
 * get one instance per class; both versions cast the application to App, and the fragment version
 * needs an attached activity.
 */
package com.jallenia.weather.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.App

/**
 * 获取App级别的ViewModel，用于获取全局共享ViewModel
 */
inline fun <reified VM : BaseViewModel<*>> AppCompatActivity.getAppViewModel(): VM {
    return (application as App).appViewModelProvider[VM::class.java]
}

inline fun <reified VM : BaseViewModel<*>> Fragment.getAppViewModel(): VM {
    return ((requireActivity().application) as App).appViewModelProvider[VM::class.java]
}
