package com.jallenia.weather.config

import com.google.gson.Gson
import com.jallenia.base.data.model.Sign
import com.jallenia.base.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The divination lots, read once from assets/sign.json. */
object SignHelper {

    private var lots: List<Sign>? = null

    private fun all(): List<Sign> = lots ?: Utils.getApp().assets.open("sign.json").bufferedReader().use {
        Gson().fromJson(it, Array<Sign>::class.java).toList()
    }.also { lots = it }

    /** The lot with [id]; empty when there is none. */
    suspend fun queryDateById(id: Int): List<Sign> = withContext(Dispatchers.IO) {
        all().filter { it.id == id }
    }
}
