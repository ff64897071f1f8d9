/*
 * When invoked, returns the host activity's default view-model factory, exactly as the non-Alt
 * producer does.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment

class ActivityDefaultFactoryProducerAlt(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    /**
     * Calling this requires the fragment to be attached to an activity.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
