/*
 * Returns the host activity's view-model store, so view models resolved through it are
 * activity-owned.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment

class ActivityViewModelStoreProducer(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    /**
     * Throws when the fragment is detached.
     */
    override fun invoke(): androidx.lifecycle.ViewModelStore = fragment.requireActivity().viewModelStore
}
