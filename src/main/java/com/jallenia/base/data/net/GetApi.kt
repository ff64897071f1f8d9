package com.jallenia.base.data.net

/** The same service as [api]. */
fun getApi(): ApiService = api
