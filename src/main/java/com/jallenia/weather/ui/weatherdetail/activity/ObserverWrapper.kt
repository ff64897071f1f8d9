/*
 * Adapts a Kotlin function to a LiveData Observer that forwards each changed value to it. Equality
 * and hash code both come from the wrapped function, so two wrappers around one function compare
 * equal.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(private val function: Function1<Any?, Unit>) : androidx.lifecycle.Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
