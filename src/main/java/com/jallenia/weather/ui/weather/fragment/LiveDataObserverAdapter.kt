package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.Observer


import kotlin.jvm.internal.FunctionAdapter

/** 把函数包装成 [Observer]，相等性按被包装的函数判断。 */
private class LiveDataObserverAdapter(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Adapters wrapping the same function compare equal, so a fresh wrapper matches an already
     * registered observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
