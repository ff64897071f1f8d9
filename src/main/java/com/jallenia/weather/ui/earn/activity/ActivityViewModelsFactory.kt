/*
 * Supplies the host activity's default ViewModelProvider.Factory whenever it is invoked.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * 工厂
 *
 * 使用所属 activity 的默认工厂
 */
class ActivityViewModelsFactory(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is looked up again on every call, and requireActivity() throws if the
        // fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
