/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served to this
 * build): a date/time picker laid over the decor view, with a wheel (a platform NumberPicker)
 * for each of year, month, day, hour, minute and second that the builder's type asks for. In
 * lunar mode the year, month (leap months included) and day wheels run in the Chinese calendar
 * (through lunar-java, com.nlf.calendar). show() adds it to the decor view, dismiss() removes
 * it, returnData() hands the wheels' date to the builder's OnTimeSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;
    private static final String[] UNIT = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder options;
    private final Context context;
    private final FrameLayout rootView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** The values behind each wheel's entries. */
    private final int[][] values = new int[6][];

    /** Range ends as yyyymmdd keys of Gregorian dates. */
    private final int startKey;
    private final int endKey;

    private boolean lunar;
    /** Selected date: Gregorian, or lunar (month negative when leap) in lunar mode. */
    private int year, month, day;
    private final int[] time = new int[3];

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        context = builder.context;
        startKey = builder.startDate != null ? key(builder.startDate) : 19000101;
        endKey = builder.endDate != null ? key(builder.endDate) : 21001231;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(builder.outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (i < builder.type.length && builder.type[i]) {
                NumberPicker wheel = new NumberPicker(context);
                wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheel.setWrapSelectorWheel(false);
                // NumberPicker takes a text colour and size only from API 29, so on older devices
                // the builder's centre text colour and content text size have no effect here,
                // unlike Android-PickerView, whose own wheels draw with them on every version.
                if (Build.VERSION.SDK_INT >= 29) {
                    wheel.setTextColor(builder.textColorCenter);
                    wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            builder.contentTextSize, context.getResources().getDisplayMetrics()));
                }
                final int field = i;
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal));
                wheels[i] = wheel;
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        ViewGroup wheelHolder = content;
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            int holderId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View holder = holderId != 0 ? custom.findViewById(holderId) : null;
            if (holder instanceof ViewGroup) {
                wheelHolder = (ViewGroup) holder;
            }
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            content.addView(titleBar());
        }
        wheelHolder.addView(wheelRow, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setDate(Calendar.getInstance());
    }

    private View titleBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        TextView cancel = button("取消", options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button("确定", options.submitColor);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return button;
    }

    /**
     * Adds the overlay at once, with no entry animation, where Android-PickerView slides its
     * content in.
     */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decor = options.decorView;
        if (decor == null && context instanceof Activity) {
            decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        if (decor != null) {
            decor.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the overlay at once, where Android-PickerView first plays an exit animation and
     * removes the view only when that ends.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /** Hands the wheels' date to the OnTimeSelectListener. */
    public void returnData() {
        returnData(null);
    }

    private void returnData(View clickView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selectedDate(), clickView);
        }
    }

    /** Moves the wheels to [date], kept within the range. */
    public void setDate(Calendar date) {
        int k = Math.max(startKey, Math.min(endKey, key(date)));
        time[0] = date.get(Calendar.HOUR_OF_DAY);
        time[1] = date.get(Calendar.MINUTE);
        time[2] = date.get(Calendar.SECOND);
        selectSolar(k / 10000, k / 100 % 100, k % 100);
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Switches the wheels between the Gregorian and the lunar calendar, on the same day. */
    public void setLunarCalendar(boolean lunar) {
        if (this.lunar == lunar) {
            return;
        }
        int k = selectedSolarKey();
        this.lunar = lunar;
        selectSolar(k / 10000, k / 100 % 100, k % 100);
    }

    private void selectSolar(int y, int m, int d) {
        if (lunar) {
            Lunar l = Solar.fromYmd(y, m, d).getLunar();
            year = l.getYear();
            month = l.getMonth();
            day = l.getDay();
        } else {
            year = y;
            month = m;
            day = d;
        }
        refresh();
    }

    private Date selectedDate() {
        int k = selectedSolarKey();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(k / 10000, k / 100 % 100 - 1, k % 100, time[0], time[1], time[2]);
        return c.getTime();
    }

    private int selectedSolarKey() {
        if (lunar) {
            Solar s = Lunar.fromYmd(year, month, day).getSolar();
            return s.getYear() * 10000 + s.getMonth() * 100 + s.getDay();
        }
        return year * 10000 + month * 100 + day;
    }

    private void onWheelChanged(int field, int index) {
        int value = values[field][index];
        switch (field) {
            case YEAR: year = value; break;
            case MONTH: month = value; break;
            case DAY: day = value; break;
            default: time[field - HOUR] = value; return;
        }
        refresh();
    }

    /** Rebuilds the year, month and day wheels around the selection, kept within the range. */
    private void refresh() {
        int[] years = lunar ? lunarYears() : range(startKey / 10000, endKey / 10000);
        year = nearest(years, year);
        int[] months = lunar ? lunarMonths(year) : solarMonths(year);
        if (indexOf(months, month) < 0) {
            month = lunar ? (indexOf(months, Math.abs(month)) >= 0 ? Math.abs(month) : nearest(months, Math.abs(month))) : nearest(months, month);
        }
        int[] days = lunar ? lunarDays(year, month) : solarDays(year, month);
        day = nearest(days, day);

        fill(YEAR, years, year);
        fill(MONTH, months, month);
        fill(DAY, days, day);
        fill(HOUR, range(0, 23), time[0]);
        fill(MINUTE, range(0, 59), time[1]);
        fill(SECOND, range(0, 59), time[2]);
    }

    private void fill(int field, int[] vals, int selected) {
        values[field] = vals;
        NumberPicker wheel = wheels[field];
        if (wheel == null) {
            return;
        }
        String[] labels = new String[vals.length];
        for (int i = 0; i < vals.length; i++) {
            labels[i] = label(field, vals[i]);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(vals.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, indexOf(vals, selected)));
    }

    private String label(int field, int value) {
        if (lunar && field == MONTH) {
            return (value < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(value)] + "月";
        }
        if (lunar && field == DAY) {
            return LunarUtil.DAY[value];
        }
        return (field >= HOUR && value < 10 ? "0" : "") + value + UNIT[field];
    }

    private int[] solarMonths(int y) {
        return range(y == startKey / 10000 ? startKey / 100 % 100 : 1, y == endKey / 10000 ? endKey / 100 % 100 : 12);
    }

    private int[] solarDays(int y, int m) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int ym = y * 100 + m;
        return range(ym == startKey / 100 ? startKey % 100 : 1, ym == endKey / 100 ? Math.min(last, endKey % 100) : last);
    }

    /** Lunar range: the lunar days of the Gregorian range, within lunar-java's years. */
    private int lunarStartKey() {
        return Math.max(startKey, 19000131);
    }

    private int lunarEndKey() {
        return Math.min(endKey, 21010128);
    }

    private static Lunar lunarOf(int key) {
        return Solar.fromYmd(key / 10000, key / 100 % 100, key % 100).getLunar();
    }

    private int[] lunarYears() {
        return range(lunarOf(lunarStartKey()).getYear(), lunarOf(lunarEndKey()).getYear());
    }

    private int[] lunarMonths(int y) {
        List<Integer> list = new ArrayList<>();
        for (LunarMonth m : LunarYear.fromYear(y).getMonths()) {
            int first = solarKey(Lunar.fromYmd(y, m.getMonth(), 1));
            int last = solarKey(Lunar.fromYmd(y, m.getMonth(), m.getDayCount()));
            if (last >= lunarStartKey() && first <= lunarEndKey()) {
                list.add(m.getMonth());
            }
        }
        return toArray(list);
    }

    private int[] lunarDays(int y, int m) {
        List<Integer> list = new ArrayList<>();
        for (LunarMonth lm : LunarYear.fromYear(y).getMonths()) {
            if (lm.getMonth() == m) {
                for (int d = 1; d <= lm.getDayCount(); d++) {
                    int k = solarKey(Lunar.fromYmd(y, m, d));
                    if (k >= lunarStartKey() && k <= lunarEndKey()) {
                        list.add(d);
                    }
                }
            }
        }
        return toArray(list);
    }

    private static int solarKey(Lunar lunar) {
        Solar s = lunar.getSolar();
        return s.getYear() * 10000 + s.getMonth() * 100 + s.getDay();
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private static int[] range(int from, int to) {
        int[] r = new int[Math.max(0, to - from + 1)];
        for (int i = 0; i < r.length; i++) {
            r[i] = from + i;
        }
        return r;
    }

    private static int[] toArray(List<Integer> list) {
        int[] r = new int[list.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = list.get(i);
        }
        return r;
    }

    private static int indexOf(int[] vals, int v) {
        for (int i = 0; i < vals.length; i++) {
            if (vals[i] == v) {
                return i;
            }
        }
        return -1;
    }

    /** [v] if present, else the value nearest to it. */
    private static int nearest(int[] vals, int v) {
        int best = vals[0];
        for (int x : vals) {
            if (Math.abs(x - v) < Math.abs(best - v)) {
                best = x;
            }
        }
        return best;
    }
}
