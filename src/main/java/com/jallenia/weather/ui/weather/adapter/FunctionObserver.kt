/*
 * Wraps a one-argument function as a LiveData Observer whose equality and hash follow the wrapped
 * function, so wrappers around the same lambda compare equal.
 */
package com.jallenia.weather.ui.weather.adapter

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

//把函数包装成Observer，按被包装的函数判断相等
@Suppress("RedundantVisibilityModifier")
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    public override fun getFunctionDelegate(): Function<*> = function

    public override fun equals(other: Any?): Boolean {
        // Any other observer that also exposes a function delegate is compared by that delegate;
        // anything else is unequal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate, so equal wrappers hash alike.
     */
    public override fun hashCode(): Int = getFunctionDelegate().hashCode()

    public override fun onChanged(value: Any?): Unit {
        return function.invoke(value)
    }
}
