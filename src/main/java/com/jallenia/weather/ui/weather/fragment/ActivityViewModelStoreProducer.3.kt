package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Activity-scoped store shared across its fragments; requireActivity throws when detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
