package com.jallenia.weather.ui.weather

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.LunarDate
import com.jallenia.weather.ui.calendar.repository.CalendarDao

/** The date table's rows for the weather pages (the lunar date of a forecast day). */
class WeatherRepository : BaseRepository<CalendarDao>() {

    fun queryDateByDay(year: String, month: String, day: String): List<LunarDate> =
        mDao.queryDateByDay(year, month, day)

    fun queryDateById(id: Int): List<LunarDate> = mDao.queryDateById(id)
}
