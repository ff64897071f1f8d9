/*
 * Adapts a Kotlin one-argument function to a LiveData Observer and forwards each onChanged value
 * to that function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function count as the same observer.
 */
package com.jallenia.weather.ui.weather.adtivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class PunchCardObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    PunchCardObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        // An observer that is not also a FunctionAdapter is never equal to this one.
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            equal = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
