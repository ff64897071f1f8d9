/*
 * Adapts a lambda to a LiveData Observer, passing each new value straight to it.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.lifecycle.Observer

private class FragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same lambda are equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is FragmentObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
