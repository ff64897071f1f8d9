/* Stand-in for lunar-java's LunarMonth (com.nlf.calendar, not served to this build): one month of a lunar year. */
package com.nlf.calendar;

public class LunarMonth {
    private final int year;
    private final int month;
    private final int dayCount;

    LunarMonth(int year, int month, int dayCount) {
        this.year = year;
        this.month = month;
        this.dayCount = dayCount;
    }

    public int getYear() {
        return year;
    }

    /** Negative for the leap month. */
    public int getMonth() {
        return month;
    }

    public boolean isLeap() {
        return month < 0;
    }

    public int getDayCount() {
        return dayCount;
    }
}
