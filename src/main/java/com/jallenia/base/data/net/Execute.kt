package com.jallenia.base.data.net

import com.jallenia.base.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs an API call on the IO dispatcher: code 200 gives Success(data), another code
 * Failure(msg), an exception Error. Cancellation is passed on.
 */
suspend fun <T> execute(block: suspend () -> BaseResponse<T>): Result<T> =
    withContext(Dispatchers.IO) {
        try {
            val response = block()
            if (response.code == 200) {
                Result.Success(response.data)
            } else {
                @Suppress("USELESS_ELVIS")
                Result.Failure(response.msg ?: "")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LogUtil.e("api", "request failed: $e")
            Result.Error(e)
        }
    }
