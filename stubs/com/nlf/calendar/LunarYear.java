/* Stand-in for lunar-java's LunarYear (com.nlf.calendar, not served to this build): a lunar year's months. */
package com.nlf.calendar;

import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.List;

public class LunarYear {
    private final int year;

    private LunarYear(int year) {
        this.year = year;
    }

    public static LunarYear fromYear(int lunarYear) {
        LunarUtil.leapMonth(lunarYear);
        return new LunarYear(lunarYear);
    }

    /** The months in order, the leap month after its namesake. */
    public List<LunarMonth> getMonths() {
        List<LunarMonth> list = new ArrayList<>();
        for (int m : LunarUtil.months(year)) {
            list.add(new LunarMonth(m, LunarUtil.monthDays(year, m)));
        }
        return list;
    }
}
