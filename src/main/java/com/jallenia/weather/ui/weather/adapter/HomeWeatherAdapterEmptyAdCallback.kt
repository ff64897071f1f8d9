package com.jallenia.weather.ui.weather.adapter

import unnamed.FeedAdResult

//广告回调，不做处理
private val emptyAdCallback = { it: FeedAdResult ->
}
