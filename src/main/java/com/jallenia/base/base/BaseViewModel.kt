package com.jallenia.base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * Base of the view models. [mRepository] is created from the type argument R on first use.
 */
open class BaseViewModel<R> : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    protected val mRepository: R by lazy {
        var type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        if (type is ParameterizedType) {
            type = type.rawType
        }
        ((type as? Class<*>) ?: Any::class.java).getDeclaredConstructor().newInstance() as R
    }

    /**
     * Runs [block] in the view model's scope on the main thread. Its value goes to [success] (which
     * may suspend, e.g. to post-process on another dispatcher) and [result]; an exception goes to
     * [errorblock] and [failBack]; [complete] runs either way.
     */
    fun <T> launch(
        block: suspend CoroutineScope.() -> T,
        success: suspend (T) -> Unit = {},
        errorblock: (Throwable) -> Unit = {},
        failBack: (Throwable) -> Unit = {},
        complete: () -> Unit = {},
        result: (T) -> Unit = {}
    ): Job = viewModelScope.launch {
        try {
            val value = block()
            success(value)
            result(value)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            errorblock(e)
            failBack(e)
        } finally {
            complete()
        }
    }
}
