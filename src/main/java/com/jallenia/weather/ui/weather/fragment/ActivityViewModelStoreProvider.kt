/*
 * Returns the host Activity's ViewModelStore, so view models built from it outlive the fragment
 * and are shared with the Activity; throws if the fragment is detached.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 提供宿主 `Activity` 的 `ViewModelStore`，用于跟宿主共用 `ViewModel` */
internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
