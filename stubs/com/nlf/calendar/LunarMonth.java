/* Stand-in for lunar-java's LunarMonth (com.nlf.calendar, not served to this build): one month of a lunar year. */
package com.nlf.calendar;

public class LunarMonth {
    private final int month;
    private final int dayCount;

    LunarMonth(int month, int dayCount) {
        this.month = month;
        this.dayCount = dayCount;
    }

    /** Negative for the leap month. */
    public int getMonth() {
        return month;
    }

    public int getDayCount() {
        return dayCount;
    }
}
