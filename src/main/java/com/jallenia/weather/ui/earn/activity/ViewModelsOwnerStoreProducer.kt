package com.jallenia.weather.ui.earn.activity

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * 提供ViewModelStore拥有者
 */
class ViewModelsOwnerStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> by ownerProducer
