/*
 * Data access for calendar screens: each method hands its arguments unchanged to the shared
 * DateHelper or SignHelper instance and returns that result. The sign lookup takes a Kotlin
 * Continuation and returns Object, which is how a suspending call appears from Java, so callers
 * must run it inside a coroutine.
 */
package com.jallenia.weather.ui.calendar.repository;

import com.jallenia.base.base.BaseDao;
import com.jallenia.base.data.model.LunarDate;
import com.jallenia.base.data.model.Sign;
import com.jallenia.weather.config.DateHelper;
import com.jallenia.weather.config.SignHelper;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class CalendarDao extends BaseDao {

    public List<LunarDate> queryDateById(int id) {
        return DateHelper.INSTANCE.queryDateById(id);
    }

    public List<LunarDate> queryDateByIdNextArea(int id, int id1) {
        return DateHelper.INSTANCE.queryDateByIdNextArea(id, id1);
    }

    public List<LunarDate> queryDateByDay(String year,String month , String day) {
        return  DateHelper.INSTANCE.queryDateByDay(year,month,day);
    }

    public Object querySignById(int id , Continuation<? super List<Sign>> $completion) {
        return SignHelper.INSTANCE.queryDateById(id , $completion);
    }

}
