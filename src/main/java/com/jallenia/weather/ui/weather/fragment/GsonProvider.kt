/*
 * Returns a new Gson instance each time it is invoked.
 */
package com.jallenia.weather.ui.weather.fragment

import com.google.gson.Gson

private class GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
