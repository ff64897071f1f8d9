/*
 * Part of the stand-in for lunar-java (com.nlf.calendar, not served to this build): the tables
 * and arithmetic behind Solar and Lunar, for 1900-01-31 .. 2101-01-28 (lunar years 1900..2100).
 * The two tables were computed astronomically (Beijing time) when this file was written:
 *   LUNAR_INFO, one entry per lunar year from 1900: bits 0-3 the leap month (0 for none), bit 16
 *     set if the leap month has 30 days, bits 15..4 set if months 1..12 have 30 days;
 *   JIE, 12 digits per year from 1900 to 2101: the day of month, less 3, of the twelve "jie" solar terms
 *     (xiaohan in January, lichun in February ... daxue in December), which start the months of
 *     the ganzhi calendar.
 */
package com.nlf.calendar.util;

public final class LunarUtil {
    public static final int BASE_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    public static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    public static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    public static final String[] SHENG_XIAO = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] MONTH = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] DAY = {"", "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    public static final String[] NUMBER = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    public static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final String JIE = ""
            + "313233455654313233555655323333555655324344566655423233455654313233555655323333555655324344566655"
            + "423233455654313233555655323333555655324334556655423233455554313233555655323233555655324334556655"
            + "423233455554313233555655313233555655323334556655323233455554313233455655313233555655323334556655"
            + "323233455554313233455654313233555655323334555655323233455544313233455654313233555655323333555655"
            + "323233455544313233455654313233555655323333555655323233455544313233455654313233555655323333555655"
            + "323223455544313233455654313233555655323233555655323223445544313233455554313233555655323233555655"
            + "323223445544313233455554313233555655313233555655322223445544213233455554313233455654313233555655"
            + "322223445544213233455554313233455654313233555655322223444544213233455544313233455654313233555655"
            + "322222444544213233455544313233455654313233555655322222444544213233455544313233455654313233555655"
            + "322222444544213223445544313233455654313233555655322122444544213223445544313233455554313233555655"
            + "322122444544212223445544213233455554313233555655312122444544212223445544213233455554313233455654"
            + "312122444544212223444544213233455554313233455654312122444544212223444544213233455544313233455654"
            + "312122444544212222444544213233455544313233455654312122444544212222444544213233455544313233455654"
            + "312122444544212222444544213223445544313233455654312122444544212122444544213223445544313233455554"
            + "312122444544202122444544212223445544213233455554312122444544202122444544212223445544213233455554"
            + "312122344543202122444544212223444544213233455554312122344543202122444544212222444544213233455544"
            + "312122344543202122444544212222444544213233455544312122344543202122444544212222444544213233455544"
            + "312122344543202122444544212222444544213223445544312122344443202122444544212122444544213223445544"
            + "312122344443202122444544202122444544212223445544212122344443202122344544202122444544212223445544"
            + "212122344443202122344543202122444544212223444544212122344433202122344543202122444544212222444544"
            + "212122344433202122344543202122444544212222444544212122344433202122344543202122444544212222444544"
            + "212112344433202122344543202122444544212122444544212112334433202122344443202122444544212122444544"
            + "212112334433202122344443202122444544202122444544211112334433102122344443202122344543202122444544"
            + "211112334433102122344443202122344543202122444544211112333433102122344433202122344543202122444544"
            + "211111333433102122344433202122344543202122444544211111333433102122344433202122344543202122444544"
            + "212222444544"
            + "213223455544";

    /** Day number of 1900-01-31, lunar 1900-01-01. */
    public static final int BASE_DAY = daysFromCivil(1900, 1, 31);

    private LunarUtil() {
    }

    /** Days from 1970-01-01 to the given Gregorian date. */
    public static int daysFromCivil(int y, int m, int d) {
        y -= m <= 2 ? 1 : 0;
        int era = (y >= 0 ? y : y - 399) / 400;
        int yoe = y - era * 400;
        int doy = (153 * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
        int doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
        return era * 146097 + doe - 719468;
    }

    /** The Gregorian {year, month, day} of a day number counted from 1970-01-01. */
    public static int[] civilFromDays(int z) {
        z += 719468;
        int era = (z >= 0 ? z : z - 146096) / 146097;
        int doe = z - era * 146097;
        int yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
        int y = yoe + era * 400;
        int doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
        int mp = (5 * doy + 2) / 153;
        int d = doy - (153 * mp + 2) / 5 + 1;
        int m = mp + (mp < 10 ? 3 : -9);
        return new int[]{m <= 2 ? y + 1 : y, m, d};
    }

    private static int info(int year) {
        if (year < BASE_YEAR || year > MAX_YEAR) {
            throw new IllegalArgumentException("lunar year out of range 1900..2100: " + year);
        }
        return LUNAR_INFO[year - BASE_YEAR];
    }

    /** The leap month of a lunar year, 0 if it has none. */
    public static int leapMonth(int year) {
        return info(year) & 0xf;
    }

    /** Days of a month of a lunar year; a negative month is the leap month. */
    public static int monthDays(int year, int month) {
        int info = info(year);
        if (month < 0) {
            if ((info & 0xf) != -month) {
                throw new IllegalArgumentException("lunar year " + year + " has no leap month " + -month);
            }
            return (info & 0x10000) != 0 ? 30 : 29;
        }
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** The months of a lunar year in order, the leap month (negative) after its namesake. */
    public static int[] months(int year) {
        int leap = leapMonth(year);
        int[] months = new int[leap == 0 ? 12 : 13];
        int i = 0;
        for (int m = 1; m <= 12; m++) {
            months[i++] = m;
            if (m == leap) {
                months[i++] = -m;
            }
        }
        return months;
    }

    public static int yearDays(int year) {
        int days = 0;
        for (int m : months(year)) {
            days += monthDays(year, m);
        }
        return days;
    }

    /** Day number (from 1970-01-01) of the first day of a lunar year. */
    public static int newYearDay(int year) {
        info(year);
        int day = BASE_DAY;
        for (int y = BASE_YEAR; y < year; y++) {
            day += yearDays(y);
        }
        return day;
    }

    /** The lunar {year, month, day} of a day number; the month is negative in a leap month. */
    public static int[] lunarFromDays(int dayNumber) {
        if (dayNumber < BASE_DAY) {
            throw new IllegalArgumentException("date before 1900-01-31");
        }
        int offset = dayNumber - BASE_DAY;
        int year = BASE_YEAR;
        for (int days = yearDays(year); offset >= days; days = yearDays(year)) {
            offset -= days;
            year++;
        }
        for (int m : months(year)) {
            int days = monthDays(year, m);
            if (offset < days) {
                return new int[]{year, m, offset + 1};
            }
            offset -= days;
        }
        throw new IllegalStateException();
    }

    /** Day number of a lunar date; a negative month is the leap month. */
    public static int daysFromLunar(int year, int month, int day) {
        int dayNumber = newYearDay(year);
        for (int m : months(year)) {
            if (m == month) {
                if (day < 1 || day > monthDays(year, m)) {
                    throw new IllegalArgumentException("lunar month " + month + " of " + year + " has no day " + day);
                }
                return dayNumber + day - 1;
            }
            dayNumber += monthDays(year, m);
        }
        throw new IllegalArgumentException("lunar year " + year + " has no month " + month);
    }

    /** Day of month of the jie that starts Gregorian month [month] (1..12) of [year]. */
    public static int jieDay(int year, int month) {
        if (year < BASE_YEAR || year > MAX_YEAR + 1) {
            throw new IllegalArgumentException("year out of range 1900..2101: " + year);
        }
        return JIE.charAt((year - BASE_YEAR) * 12 + month - 1) - '0' + 3;
    }

    /** Index (0..59) of a day's ganzhi; 1970-01-01 was a xinsi (辛巳) day. */
    public static int dayGanZhi(int dayNumber) {
        return ((dayNumber + 17) % 60 + 60) % 60;
    }
}
