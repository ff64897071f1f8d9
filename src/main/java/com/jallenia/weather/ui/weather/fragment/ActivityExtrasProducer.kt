/*
 * Supplies CreationExtras for an activity-scoped ViewModel lookup, preferring the caller's
 * producer.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return (extrasProducer?.invoke() ?: run {
            // Reached when the producer is absent or returns null; requireActivity throws
            // IllegalStateException if the fragment is detached.
            val activity = fragment.requireActivity()
            activity.defaultViewModelCreationExtras
        })
    }
}
