/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, so Java lambdas can be passed to
 * observe and each emitted value is handed straight to the function.
 */
package com.jallenia.weather.ui.city.activity;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    /**
     * Equality follows the wrapped function, so two wrappers around the same lambda count as one
     * observer wherever observers are compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    /**
     * Uses the wrapped function's hash so it stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
