/*
 * Stand-in for lunar-java's Solar (com.nlf.calendar, not served to this build): a Gregorian day,
 * convertible to its Lunar day.
 */
package com.nlf.calendar;

import com.nlf.calendar.util.LunarUtil;

import java.util.Calendar;
import java.util.Date;

public class Solar {
    private final int year;
    private final int month;
    private final int day;

    private Solar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static Solar fromYmd(int year, int month, int day) {
        int[] ymd = LunarUtil.civilFromDays(LunarUtil.daysFromCivil(year, month, day));
        if (ymd[0] != year || ymd[1] != month || ymd[2] != day) {
            throw new IllegalArgumentException("wrong solar date " + year + "-" + month + "-" + day);
        }
        return new Solar(year, month, day);
    }

    /** The day of [date] in the default time zone. */
    public static Solar fromDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // This stub keeps only the calendar day and drops the time of day, which lunar-java's
        // Solar.fromDate keeps as hour, minute and second.
        return new Solar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static Solar fromDayNumber(int dayNumber) {
        int[] ymd = LunarUtil.civilFromDays(dayNumber);
        return new Solar(ymd[0], ymd[1], ymd[2]);
    }

    int dayNumber() {
        return LunarUtil.daysFromCivil(year, month, day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** 0 for Sunday .. 6 for Saturday. */
    public int getWeek() {
        return ((dayNumber() + 4) % 7 + 7) % 7;
    }

    public Lunar getLunar() {
        return new Lunar(dayNumber());
    }

    public String toYmd() {
        return String.format("%04d-%02d-%02d", year, month, day);
    }

    @Override
    public String toString() {
        return toYmd();
    }
}
