package com.jallenia.base.data.bean

import java.io.Serializable

/**
 * One cell of the life-index grid: a life index from the server (brief), or a web page the app
 * appends (isWebPage, webUrl). umengKey is the index type, set by position.
 */
data class LifeInfoBean(
    var brief: String = "",
    var isWebPage: Boolean = false,
    var webUrl: String = "",
    var umengKey: String = ""
) : Serializable
