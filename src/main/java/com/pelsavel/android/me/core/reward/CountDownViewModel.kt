/*
 * Keeps a countdown in a state flow that a background coroutine lowers by one each second while
 * ticking is on. setCount stores a value and starts ticking; stopTicking and startTicking pause
 * and resume it, and isFinished reports true once the count is zero or below.
 */
package com.pelsavel.android.me.core.reward

import androidx.annotation.RestrictTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CountDownViewModel: ViewModel() {
  private val countState = MutableStateFlow(0)
  /**
   * Volatile because callers write it while the loop reads it on the Default dispatcher.
   */
  @Volatile
  private var ticking = false

  /**
   * Exposes the count to collectors, keeping the upstream shared for five seconds after the last
   * one leaves.
   */
  val countFlow: StateFlow<Int> = countState.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5000),
    initialValue = 0
  )

  val count: Int
    get() = countState.value

  val isFinished: Boolean
    get() = countState.value <= 0

  init {
    viewModelScope.launch(Dispatchers.Default) {
      for (i in 0 until Int.MAX_VALUE) {
        // 跳过false的tick, waiting a little, so the loop does not run out before a count is set
        if (!ticking) {
          delay(100)
          continue
        }
        // 等待1s
        delay(1000)
        // 计数减一
        countState.update {
          it - 1
        }
      }
    }
  }

  fun stopTicking() { ticking = false }

  fun startTicking() { ticking = true }

  fun setCount(newCount: Int) {
    countState.value = newCount
    ticking = true
  }

}
