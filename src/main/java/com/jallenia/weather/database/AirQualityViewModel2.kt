/*
 * Keeps one city's air quality history from the repository, the number of days to show and the
 * result of the last write as StateFlows for the UI. Adding data or switching city writes through
 * the repository in viewModelScope, stores the boolean result in operationResult, then reloads
 * history for currentCityId. getDisplayData trims the loaded list to currentDays entries, and the
 * UI clears the result with resetOperationResult.
 */
package com.jallenia.weather.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AirQualityViewModel2(private val repository: AirQualityRepository) : ViewModel() {
    // 主要的UI状态
    private val _airQualityHistory = MutableStateFlow<List<AirQualityBean>>(emptyList())
    val airQualityHistory: StateFlow<List<AirQualityBean>> = _airQualityHistory.asStateFlow()

    private val _currentDays = MutableStateFlow(7)
    val currentDays: StateFlow<Int> = _currentDays.asStateFlow()

    /**
     * A null value means no result is pending; true or false comes from the last repository write.
     */
    private val _operationResult = MutableStateFlow<Boolean?>(null)
    val operationResult: StateFlow<Boolean?> = _operationResult.asStateFlow()

    /**
     * loadCurrentCityHistory reads this when its coroutine runs, so it must be set before a reload
     * is launched.
     */
    var currentCityId: String = "default_city"

    /**
     * 添加空气质量数据
     */
    fun addAirQualityData(cityName: String, cityId: String, airQuality: Int) {
        viewModelScope.launch {
            val result = repository.addAirQualityData(cityName, cityId, airQuality)
            _operationResult.value = result

            // The reload uses currentCityId, not the cityId passed in, and runs only when the
            // write succeeds.
            if (result) {
                // 数据添加成功，重新加载历史数据
                loadCurrentCityHistory()
            }
        }
    }

    /**
     * 检查今天是否已有数据
     */
    suspend fun checkTodayData(cityId: String): Boolean = repository.hasTodayData(cityId)

    /**
     * 获取显示用的数据（最新的几天）
     */
    fun getDisplayData(): List<AirQualityBean> {
        val allData = _airQualityHistory.value
        val days = _currentDays.value
        // For example, 30 loaded rows with days 7 give the first 7 rows in repository order, and 5
        // rows give all 5.
        return if (allData.size > days) {
            allData.take(days)
        } else {
            allData
        }
    }

    /**
     * 加载当前城市历史数据
     */
    fun loadCurrentCityHistory() {
        viewModelScope.launch {
            val history = repository.getCityAirQualityHistory(currentCityId)
            _airQualityHistory.value = history
        }
    }

    /**
     * 重置操作结果
     */
    fun resetOperationResult() {
        _operationResult.value = null
    }


    /**
     * 切换days
     */
    fun switchDays(days: Int) {
        _currentDays.value = days
        // The query does not depend on days; the trim happens in getDisplayData.
        loadCurrentCityHistory()
    }

    fun switchCity(cityName: String, cityId: String, airQuality: Int) {
        viewModelScope.launch {
            val result = repository.addDataWhenCitySwitched(cityName, cityId, airQuality)
            _operationResult.value = result
            // 更新当前城市
            currentCityId = cityId
            loadCurrentCityHistory()
        }
    }
}
