/*
 * Yields the host activity's default ViewModelProvider.Factory, so view models requested through
 * it are built the same way the activity would build them.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
