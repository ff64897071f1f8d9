/*
 * Stand-in for CalendarView's day (com.haibin.calendarview, not served to this build): a
 * Gregorian day with its marks ("scheme": text, colour, description, extra schemes) and lunar
 * text. toString() is its yyyyMMdd key, by which scheme maps are matched.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private String lunar = "";
    private String scheme = "";
    private int schemeColor;
    private String schemeDesc = "";
    private List<Scheme> schemes;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    /** 1 .. 12. */
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getLunar() { return lunar; }
    public void setLunar(String lunar) { this.lunar = lunar; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getSchemeDesc() { return schemeDesc; }
    public void setSchemeDesc(String schemeDesc) { this.schemeDesc = schemeDesc; }

    public void addScheme(Scheme scheme) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return (scheme != null && !scheme.isEmpty()) || (schemes != null && !schemes.isEmpty());
    }

    /** Copies the marks of [other] onto this day. */
    void mergeScheme(Calendar other) {
        scheme = other.scheme;
        schemeColor = other.schemeColor;
        schemeDesc = other.schemeDesc;
        schemes = other.schemes;
    }

    void clearScheme() {
        scheme = "";
        schemeColor = 0;
        schemeDesc = "";
        schemes = null;
    }

    boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).isSameDay(year, month, day);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** An extra mark of a day. */
    public static final class Scheme implements Serializable {
        public Scheme() {
        }
    }
}
