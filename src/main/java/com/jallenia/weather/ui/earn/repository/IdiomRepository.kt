package com.jallenia.weather.ui.earn.repository

import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository

/** The idiom quiz's repository: its data comes from the API and IdiomUtil's local counters. */
class IdiomRepository : BaseRepository<BaseDao>()
