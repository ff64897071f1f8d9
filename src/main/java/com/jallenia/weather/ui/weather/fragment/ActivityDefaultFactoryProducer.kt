/*
 * When invoked, returns the host activity's default view-model factory for building fragment view
 * models.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment

class ActivityDefaultFactoryProducer(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    /**
     * Calling this requires the fragment to be attached to an activity.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
