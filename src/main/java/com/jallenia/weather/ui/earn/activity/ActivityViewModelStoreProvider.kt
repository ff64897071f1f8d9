/*
 * Returns the hosting activity's ViewModelStore, so view models created through it are scoped to
 * the activity rather than the fragment.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
