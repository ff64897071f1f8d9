/*
 * Returns the same fragment on every invoke, to serve as the ViewModelStoreOwner.
 */
package com.jallenia.weather.ui.earn.activity

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * 提供 fragment 本身
 */
class ViewModelsOwnerProducer(
    private val fragment: Fragment
) : Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke() = fragment
}
