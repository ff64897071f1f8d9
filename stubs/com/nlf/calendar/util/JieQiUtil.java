/*
 * Part of the stand-in for lunar-java (com.nlf.calendar, not served to this build): the 24 solar
 * terms of a Gregorian year. The twelve "jie" come from LunarUtil's table; each of the twelve
 * "qi" falls on the day (China Standard Time) on which the sun's apparent longitude reaches its
 * multiple of 30 degrees (low-accuracy solar series).
 */
package com.nlf.calendar.util;

public final class JieQiUtil {
    /** The terms of a Gregorian year in order, two per month: the jie, then the qi. */
    public static final String[] NAMES = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    private JieQiUtil() {
    }

    /** The sun's apparent longitude in degrees [0, 360) at Julian day [jd]. */
    static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return ((lambda % 360) + 360) % 360;
    }

    /** Julian day of the start (00:00 China Standard Time) of a day number from 1970-01-01. */
    private static double chinaMidnight(int dayNumber) {
        return dayNumber + 2440587.5 - 8.0 / 24;
    }

    /** Day of month on which the qi of Gregorian month [month] of [year] falls. */
    public static int qiDay(int year, int month) {
        double target = ((month * 30 + 270) % 360);
        int first = LunarUtil.daysFromCivil(year, month, 1);
        for (int d = 0; d < 31; d++) {
            double from = sunLongitude(chinaMidnight(first + d));
            double to = sunLongitude(chinaMidnight(first + d + 1));
            double span = ((to - from) % 360 + 360) % 360;
            double reach = ((target - from) % 360 + 360) % 360;
            if (reach < span) {
                return d + 1;
            }
        }
        throw new IllegalStateException("no qi in " + year + "-" + month);
    }

    /** Day of month of term [index] (0 小寒 .. 23 冬至) of [year]; its month is index / 2 + 1. */
    public static int termDay(int year, int index) {
        int month = index / 2 + 1;
        return index % 2 == 0 ? LunarUtil.jieDay(year, month) : qiDay(year, month);
    }
}
