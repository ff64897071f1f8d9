package com.jallenia.weather.config

import com.google.gson.Gson
import com.jallenia.base.data.model.Sign
import com.jallenia.base.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The divination lots (灵签), read once from the app's assets/signs.json. */
object SignHelper {

    @Volatile
    private var signs: List<Sign>? = null

    private fun all(): List<Sign> = signs ?: synchronized(this) {
        signs ?: Utils.getApp().assets.open("signs.json").bufferedReader().use {
            Gson().fromJson(it, Array<Sign>::class.java).toList()
        }.also { signs = it }
    }

    /** The lot with this number; empty if there is none. */
    suspend fun queryDateById(id: Int): List<Sign> = withContext(Dispatchers.IO) {
        all().filter { it.id == id }.map { it.copy() }
    }
}
