/*
 * Gives StubActivity and its hosted code a shared close signal and the latest launch arguments.
 * Each write is launched on viewModelScope instead of running inline.
 */
package com.jallenia.weather.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StubViewModel : ViewModel() {

    // 8. 用于通知 Activity 关闭自己的事件流
    private val _closeFlow = MutableSharedFlow<String>()
    val closeFlow = _closeFlow.asSharedFlow()

    // 9. 用于保存 Activity 初始化参数 (Intent Extras) 的状态流
    private val _initArgsFlow = MutableStateFlow<Bundle?>(null)
    val initArgsFlow = _initArgsFlow.asStateFlow()

    // 通知 Activity 关闭的方法
    fun close() {
        viewModelScope.launch {
            // With no replay or buffer, an emit made while nothing is collecting is dropped.
            _closeFlow.emit("")
        }
    }

    // 提供给 Activity 调用的保存参数方法
    fun saveInitArgs(args: Bundle?) {
        viewModelScope.launch {
            // Readers that collect before this coroutine runs first see the initial null.
            _initArgsFlow.emit(args)
        }
    }
}
