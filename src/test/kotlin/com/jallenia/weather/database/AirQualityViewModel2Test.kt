package com.jallenia.weather.database

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AQI history behind the 7/30-day chart: one value per city and day, newest first. */
@RunWith(RobolectricTestRunner::class)
class AirQualityViewModel2Test {

    private val model = AirQualityViewModel2(
        AirQualityRepository(AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).airQualityDao())
    )

    @Test
    fun keepsOneValuePerCityAndDay() {
        model.currentCityId = "440100"
        model.addAirQualityData("广州", "440100", 80)
        waitFor { model.operationResult.value == true }
        model.resetOperationResult()
        model.addAirQualityData("广州", "440100", 95)
        waitFor { model.operationResult.value == true }
        waitFor { model.airQualityHistory.value.firstOrNull()?.airQuality == 95 }
        assertEquals(1, model.getDisplayData().size)

        // Switching to a city recorded today keeps its value; a new city is recorded.
        model.resetOperationResult()
        model.switchCity("广州", "440100", 120)
        waitFor { model.operationResult.value == false }
        model.resetOperationResult()
        model.switchCity("北京", "110000", 150)
        waitFor { model.operationResult.value == true }
        waitFor { model.airQualityHistory.value.firstOrNull()?.cityId == "110000" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(150), model.getDisplayData().map { it.airQuality })
        model.currentCityId = "440100"
        model.loadCurrentCityHistory()
        waitFor { model.airQualityHistory.value.firstOrNull()?.cityId == "440100" }
        assertEquals(listOf(95), model.getDisplayData().map { it.airQuality })
    }
}
