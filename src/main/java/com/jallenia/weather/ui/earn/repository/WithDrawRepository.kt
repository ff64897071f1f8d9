package com.jallenia.weather.ui.earn.repository

import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository

/** The withdrawal screen's repository: its data comes from the API. */
class WithDrawRepository : BaseRepository<BaseDao>()
