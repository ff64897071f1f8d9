/*
 * Produces the CreationExtras for a view model lookup as a zero-argument function. A
 * caller-supplied producer wins whenever it yields a non-null value. Otherwise the lazily resolved
 * owner supplies its default extras. The owner delegate is read only on this fallback path.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Uses the given extras producer first, then the owner's default extras.
class NewWeatherExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val function0 = extrasProducer
        if (function0 != null) {
            val creationExtras = function0.invoke()
            // A producer that returns null falls through to the owner's extras rather than ending
            // the lookup.
            if (creationExtras != null) {
                return creationExtras
            }
        }
        val owner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory = if (owner is HasDefaultViewModelProviderFactory) owner else null
        return if (hasDefaultViewModelProviderFactory != null) {
            hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        } else {
            // Owners without default extras get empty extras, so the result is never null.
            CreationExtras.Empty
        }
    }
}
