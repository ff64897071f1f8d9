/*
 * Relays one-shot UI events (tab index, daily task, weather line page request, current city) to
 * whoever collects them from this shared ViewModel. Each public method launches a coroutine in
 * viewModelScope and emits into a private MutableSharedFlow, and collectors read it through the
 * matching read-only SharedFlow. With the default settings there is no replay or buffer, so an
 * event emitted while nobody is collecting is lost.
 */
package com.jallenia.weather.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.entity.CurrentCityEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Description:天气首页viewModel
 */
class MainShareViewModel : ViewModel() {
    // 用于发射事件的SharedFlow（不存储事件，只通知一次）
    private val _tabChangeFlow = MutableSharedFlow<Int>()
    val tabChangeFlow: SharedFlow<Int> = _tabChangeFlow.asSharedFlow()
    private val _doDailyTaskFlow = MutableSharedFlow<TaskCenterData.PointDailyTask>()
    val doDailyTaskFlow: SharedFlow<TaskCenterData.PointDailyTask> = _doDailyTaskFlow.asSharedFlow()
    private val _go2WeatherLinePageFlow = MutableSharedFlow<Int>()
    val go2WeatherLinePageFlow: SharedFlow<Int> = _go2WeatherLinePageFlow.asSharedFlow()
    private val _setCurrentCityFlow = MutableSharedFlow<CurrentCityEntity>()
    val setCurrentCityFlow: SharedFlow<CurrentCityEntity> = _setCurrentCityFlow.asSharedFlow()

    // 触发事件的方法
    fun changeTab(index: Int) {
        // Emit suspends until current collectors take the value, so it runs in a coroutine and the
        // caller returns at once.
        viewModelScope.launch {
            _tabChangeFlow.emit(index) // 发送事件
        }
    }

    fun doDailyTask(task: TaskCenterData.PointDailyTask) {
        viewModelScope.launch {
            _doDailyTaskFlow.emit(task) // 发送事件
        }
    }

    fun go2WeatherLinePage() {
        viewModelScope.launch {
            // The constant 0 carries no data and only signals the request.
            _go2WeatherLinePageFlow.emit(0) // 发送事件
        }
    }

    fun setCurrentCity(entity: CurrentCityEntity) {
        viewModelScope.launch {
            // Waits 300 ms first, so a collector that subscribes within that window still receives
            // the city. If the ViewModel is cleared during the wait, the coroutine is cancelled
            // and nothing is emitted.
            delay(300)
            _setCurrentCityFlow.emit(entity) // 发送事件
        }
    }

}
