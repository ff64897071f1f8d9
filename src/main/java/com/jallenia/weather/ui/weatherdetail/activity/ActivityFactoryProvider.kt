/*
 * Gives the host activity's default ViewModel factory, read again on each invoke, so the fragment
 * must be attached then.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
