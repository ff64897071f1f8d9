package com.jallenia.base.data.net

/** The API's reply envelope: code 200 means success; msg says why otherwise. */
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
