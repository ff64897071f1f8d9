package com.jallenia.weather.database

import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The AQI history behind the 7/30-day chart: one value per city and day, newest first. */
@RunWith(RobolectricTestRunner::class)
class AirQualityViewModel2Test {

    private val model = AirQualityViewModel2(
        AirQualityRepository(AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).airQualityDao())
    )

    @Test
    fun keepsOneValuePerCityAndDay() {
        // Each step waits for the history reload it starts, so no reload is left in flight.
        model.currentCityId = "440100"
        model.addAirQualityData("广州", "440100", 80)
        waitFor { model.operationResult.value == true && model.airQualityHistory.value.firstOrNull()?.airQuality == 80 }
        model.resetOperationResult()
        model.addAirQualityData("广州", "440100", 95)
        waitFor { model.operationResult.value == true && model.airQualityHistory.value.firstOrNull()?.airQuality == 95 }
        assertEquals(1, model.getDisplayData().size)

        // A city new today is recorded when switched to; one recorded today keeps its value.
        model.resetOperationResult()
        model.switchCity("北京", "110000", 150)
        waitFor { model.operationResult.value == true && model.airQualityHistory.value.firstOrNull()?.cityId == "110000" }
        assertEquals(listOf(150), model.getDisplayData().map { it.airQuality })
        model.resetOperationResult()
        model.switchCity("广州", "440100", 120)
        waitFor { model.operationResult.value == false && model.airQualityHistory.value.firstOrNull()?.cityId == "440100" }
        assertEquals(listOf(95), model.getDisplayData().map { it.airQuality })
    }
}
