/*
 * Stand-in for lunar-java's Lunar (com.nlf.calendar, not served to this build): a day of the
 * Chinese lunisolar calendar, from 1900-01-31 to 2101-01-28. The year's ganzhi and zodiac change
 * at the lunar new year; the month's ganzhi at the "jie" solar terms (立春 starts 寅 month); the
 * day's ganzhi runs in its 60-day cycle. Yi/ji come from the day's officer and stem/branch
 * (util.YiJiUtil).
 */
package com.nlf.calendar;

import com.nlf.calendar.util.JieQiUtil;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.YiJiUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Lunar {
    private final int dayNumber;
    private final int year;
    private final int month;
    private final int day;
    private final Solar solar;
    private final int monthGanIndex;
    private final int monthZhiIndex;
    private final int dayGanZhi;

    Lunar(int dayNumber) {
        this.dayNumber = dayNumber;
        int[] lunar = LunarUtil.lunarFromDays(dayNumber);
        year = lunar[0];
        month = lunar[1];
        day = lunar[2];
        solar = Solar.fromDayNumber(dayNumber);
        dayGanZhi = LunarUtil.dayGanZhi(dayNumber);

        // The month of the ganzhi calendar starts at the last jie on or before this day.
        int sy = solar.getYear();
        int sm = solar.getMonth();
        if (solar.getDay() < LunarUtil.jieDay(sy, sm)) {
            sm--;
            if (sm == 0) {
                sm = 12;
                sy--;
            }
        }
        // jie of January (小寒) starts 丑, of February (立春) 寅 ... of December (大雪) 子.
        monthZhiIndex = sm % 12;
        // Its year changes at 立春; 甲/己 years start with 丙寅, and so on.
        int ganYear = sm == 1 ? sy - 1 : sy;
        int yinGan = (((ganYear - 4) % 10 + 10) % 10 % 5 * 2 + 2) % 10;
        monthGanIndex = (yinGan + (monthZhiIndex - 2 + 12) % 12) % 10;
    }

    public static Lunar fromDate(Date date) {
        return Solar.fromDate(date).getLunar();
    }

    /** A lunar date; a negative month is the leap month. */
    public static Lunar fromYmd(int lunarYear, int lunarMonth, int lunarDay) {
        return new Lunar(LunarUtil.daysFromLunar(lunarYear, lunarMonth, lunarDay));
    }

    public int getYear() {
        return year;
    }

    /** Negative in a leap month. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Solar getSolar() {
        return solar;
    }

    public Lunar next(int days) {
        return new Lunar(dayNumber + days);
    }

    public String getYearInChinese() {
        StringBuilder s = new StringBuilder();
        for (char c : String.valueOf(year).toCharArray()) {
            s.append(LunarUtil.NUMBER[c - '0']);
        }
        return s.toString();
    }

    public String getMonthInChinese() {
        return (month < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(month)];
    }

    public String getDayInChinese() {
        return LunarUtil.DAY[day];
    }

    private int yearCycle() {
        return ((year - 4) % 60 + 60) % 60;
    }

    public String getYearGan() {
        return LunarUtil.GAN[yearCycle() % 10];
    }

    public String getYearZhi() {
        return LunarUtil.ZHI[yearCycle() % 12];
    }

    public String getYearShengXiao() {
        return LunarUtil.SHENG_XIAO[yearCycle() % 12];
    }

    public String getMonthGan() {
        return LunarUtil.GAN[monthGanIndex];
    }

    public String getMonthZhi() {
        return LunarUtil.ZHI[monthZhiIndex];
    }

    public String getDayGan() {
        return LunarUtil.GAN[dayGanZhi % 10];
    }

    public String getDayZhi() {
        return LunarUtil.ZHI[dayGanZhi % 12];
    }

    /** The day's officer: 建, 除 ... 闭. */
    public String getZhiXing() {
        return YiJiUtil.ZHI_XING[YiJiUtil.zhiXing(monthZhiIndex, dayGanZhi % 12)];
    }

    public String getWeekInChinese() {
        return LunarUtil.WEEK[solar.getWeek()];
    }

    public List<String> getDayYi() {
        return YiJiUtil.yi(monthZhiIndex, dayGanZhi % 10, dayGanZhi % 12);
    }

    public List<String> getDayJi() {
        return YiJiUtil.ji(monthZhiIndex, dayGanZhi % 10, dayGanZhi % 12);
    }

    /**
     * The 24 solar terms of this day's Gregorian year, in order from 小寒 to 冬至 (the library's
     * table spans the lunar year instead; the names and days are the same).
     */
    public Map<String, Solar> getJieQiTable() {
        Map<String, Solar> table = new LinkedHashMap<>();
        int y = solar.getYear();
        for (int i = 0; i < JieQiUtil.NAMES.length; i++) {
            table.put(JieQiUtil.NAMES[i], Solar.fromYmd(y, i / 2 + 1, JieQiUtil.termDay(y, i)));
        }
        return table;
    }

    /** The solar term that falls on this day, or "" on other days. */
    public String getJieQi() {
        for (Map.Entry<String, Solar> e : getJieQiTable().entrySet()) {
            if (e.getValue().dayNumber() == dayNumber) {
                return e.getKey();
            }
        }
        return "";
    }

    private static final String[] POSITION_DESC = {"正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北"};
    /** Bagua index (坎 0 .. 乾 7) of the god of joy (喜神) by day stem 甲 .. 癸. */
    private static final int[] XI = {1, 7, 5, 4, 3, 1, 7, 5, 4, 3};
    /** Bagua index of the god of wealth (财神) by day stem 甲 .. 癸. */
    private static final int[] CAI = {1, 1, 5, 5, 0, 0, 2, 2, 4, 4};

    /** The direction of the god of joy (喜神) today. */
    public String getDayPositionXiDesc() {
        return POSITION_DESC[XI[dayGanZhi % 10]];
    }

    /** The direction of the god of wealth (财神) today. */
    public String getDayPositionCaiDesc() {
        return POSITION_DESC[CAI[dayGanZhi % 10]];
    }

    @Override
    public String toString() {
        return getYearInChinese() + "年" + getMonthInChinese() + "月" + getDayInChinese();
    }
}
