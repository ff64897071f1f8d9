/*
 * Builds a function that fills a Bundle with air-quality arguments from the adapter's selected
 * place and home weather data.
 */
package com.jallenia.weather.ui.weather.adapter

import android.os.Bundle

//空气质量
private val airQualityBundleBuilder = { homeAdapter:HomeWeatherAdapter ->
    val putArgs:(Bundle)->Unit =putArgs@{
        // type is always 0; the other keys are added only when both the total data and its
        // selected place are non-null.
        it.putInt("type", 0)
        homeAdapter.weatherTotalData?.let { resData ->
            resData.selectPlace?.let { loc ->
                it.putString("city", loc.areaName)
                it.putInt("code", loc.areaId)
                it.putString("lat", loc.lat)
                it.putString("lon", loc.lon)
                it.putSerializable("data", homeAdapter.weatherTotalData?.weatherHomeBean)
            }
        }
    }
    putArgs
}
