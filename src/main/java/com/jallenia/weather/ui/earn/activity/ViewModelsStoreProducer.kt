/*
 * Returns the ViewModelStore of the lazily resolved owner.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * 提供ViewModelStore
 */
class ViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * The first call forces the lazy owner, and later calls reuse that same owner.
     */
    override fun invoke() = ownerDelegate.value.viewModelStore
}
