package com.jallenia.weather.database

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The AQI history: one value per city and day, kept for the 7- and 30-day charts. */
class AirQualityRepository(private val dao: AirQualityDao) {

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** Stores today's value of the city, replacing one stored earlier today. */
    suspend fun addAirQualityData(cityName: String, cityId: String, airQuality: Int): Boolean =
        withContext(Dispatchers.IO) {
            dao.upsert(AirQualityBean(cityName = cityName, cityId = cityId, airQuality = airQuality,
                date = today(), time = System.currentTimeMillis()))
        }

    suspend fun hasTodayData(cityId: String): Boolean = withContext(Dispatchers.IO) {
        dao.countOnDate(cityId, today()) > 0
    }

    /** The city's last [HISTORY_DAYS] stored days, newest first. */
    suspend fun getCityAirQualityHistory(cityId: String): List<AirQualityBean> = withContext(Dispatchers.IO) {
        dao.history(cityId, HISTORY_DAYS)
    }

    /** Records the value of a city switched to, unless it already has one today; true when stored. */
    suspend fun addDataWhenCitySwitched(cityName: String, cityId: String, airQuality: Int): Boolean =
        if (hasTodayData(cityId)) false else addAirQualityData(cityName, cityId, airQuality)

    companion object {
        const val HISTORY_DAYS = 30
    }
}
