package com.jallenia.base.data.net

/**
 * Outcome of an API call made through [execute]. Not sealed: callers test only the cases they
 * handle, in `when` statements without an else.
 */
abstract class Result<out T> {

    /** The server answered code 200 with data. */
    data class Success<out T>(val data: T) : Result<T>()

    /** The server answered with another code; errorMsg is its msg. */
    data class Failure(val errorMsg: String) : Result<Nothing>()

    /** The call failed (network, parsing, …). */
    data class Error(@Transient val throwable: Throwable) : Result<Nothing>() {
        val message: String = throwable.message ?: throwable.javaClass.simpleName
    }
}
