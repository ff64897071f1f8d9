/*
 * Bridges a one-argument function to a LiveData Observer. Because equality defers to the wrapped
 * function, a new wrapper around the same function matches an earlier one, for example in
 * removeObserver.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.Observer


import kotlin.jvm.internal.FunctionAdapter

/** 把函数包装成 [Observer]，相等性按被包装的函数判断。 */
private class LiveDataObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when the delegates match, not
     * only instances of this class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Kept consistent with equals, so hashed collections treat equal adapters alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Each emitted value, null included, goes straight to the function.
     */
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
