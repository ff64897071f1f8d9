/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a non-owner result
 * throws ClassCastException and null throws NullPointerException.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class ViewModelOwnerProducer(
    private val ownerProducer: Function0<Any?>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
