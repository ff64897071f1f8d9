/*
 * Keeps a per-position flag for whether the insert ad is enabled. Whenever the app process reaches
 * RESUMED, all flags are cleared and lastPosition, if not negative, is marked disabled, so callers
 * should keep lastPosition current.
 */
package com.jallenia.weather.ui.main

import android.util.SparseBooleanArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TabSwitchInsertAdViewModel : ViewModel() {

    private final val insertAdEnableMap = SparseBooleanArray(4)

    var lastPosition = 0

    init {
        viewModelScope.launch {
            ProcessLifecycleOwner.get().lifecycle.currentStateFlow.collectLatest {
                if (it.isAtLeast(Lifecycle.State.RESUMED)) {
                    resetEnableMap()
                }
            }
        }
    }

    internal fun resetEnableMap() {
        insertAdEnableMap.clear()
        if (lastPosition >= 0)
            insertAdEnableMap.put(lastPosition, false)
    }

    fun isInsertAdEnabled(position: Int): Boolean {
        // Positions never set, or cleared on resume, count as enabled.
        return insertAdEnableMap.get(position, true)
    }

    fun updateInsertAdEnable(position: Int, enable: Boolean) {
        insertAdEnableMap.put(position, enable)
    }
}
