/*
 * Returns the ViewModelStore of the lazily resolved owner as a zero-argument function, so the
 * owner is not resolved until this is invoked.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Supplies the ViewModelStore of the lazily resolved owner.
class NewWeatherOwnerStoreLambda(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
