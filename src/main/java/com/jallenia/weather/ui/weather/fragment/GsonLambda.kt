/*
 * Creates a new Gson instance with default settings on each call.
 */
package com.jallenia.weather.ui.weather.fragment

import com.google.gson.Gson

import kotlin.jvm.internal.Lambda

private object GsonLambda : Lambda<Gson>(0), Function0<Gson> {
    override fun invoke(): Gson = Gson()
}
