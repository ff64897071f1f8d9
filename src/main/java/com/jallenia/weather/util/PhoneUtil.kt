package com.jallenia.weather.util

import kotlin.random.Random

object PhoneUtil {
    private val prefixes = arrayOf(
        "130", "131", "132", "133", "134", "135", "136", "137", "138", "139", "150", "151", "152",
        "155", "156", "157", "158", "159", "166", "177", "180", "181", "182", "183", "185", "186",
        "187", "188", "189", "198", "199"
    )

    /** A random mobile number with its middle four digits hidden, e.g. "138****2046", for the winners' ticker. */
    fun getTel(): String =
        prefixes[Random.nextInt(prefixes.size)] + "****" + String.format("%04d", Random.nextInt(10000))

    val tel: String
        @JvmName("tel") get() = getTel()
}
