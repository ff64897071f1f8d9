/*
 * Each check is an exact, case-sensitive string compare through isVariant, and the variant strings
 * are all different, so at most one returns true in a build; a flavour not listed makes every
 * check false.
 */
package com.jallenia.weather.extension

import com.jallenia.weather.BuildConfig

/*
 * The product variant checks: each compares the build's flavour (BuildConfig.FLAVOR_cssq) with
 * the variant it names.
 */

private fun isVariant(variant: String) = BuildConfig.FLAVOR_cssq == variant

fun isCloud() = isVariant("cloud")

fun isCsctjyweather() = isVariant("csctjyweather")

/**
 * csszdEather and csszdweather are separate variants; the strings must match the flavour name
 * letter for letter.
 */
fun isCsszdEather() = isVariant("csszdEather")

fun isCsszdweather() = isVariant("csszdweather")

fun isHnsszyWeather() = isVariant("hnsszyWeather")

/**
 * hnszmFrecast is matched exactly as spelled, so renaming it here or in the build breaks the
 * match.
 */
fun isHnszmFrecast() = isVariant("hnszmFrecast")

fun isHnszmWeather() = isVariant("hnszmWeather")

fun isLucky() = isVariant("lucky")

fun isMelancholicWeather() = isVariant("melancholicWeather")

fun isPrecisionWeather() = isVariant("precisionWeather")

fun isSafe() = isVariant("safe")

fun isTheForecaster() = isVariant("theForecaster")

fun isWeather() = isVariant("weather")

fun isWeatherforecastking() = isVariant("weatherforecastking")

fun isWhctweather() = isVariant("whctweather")

fun isWhhmcWeather() = isVariant("whhmcWeather")

fun isWhhzmWeatherCalendar() = isVariant("whhzmWeatherCalendar")

fun isWhkmtjzweather() = isVariant("whkmtjzweather")

fun isWhqtqsWeather() = isVariant("whqtqsWeather")

fun isWhszmweather() = isVariant("whszmweather")

fun isWhxmjsweather() = isVariant("whxmjsweather")

fun isWhxmweather() = isVariant("whxmweather")

fun isWhymweather() = isVariant("whymweather")
