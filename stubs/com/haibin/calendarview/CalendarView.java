/*
 * Stand-in for CalendarView (com.haibin.calendarview, not served to this build): one month of
 * days in a 7-column grid (weeks from Sunday) under a weekday header, each day with its lunar
 * text; today is ringed, the selected day filled, and days found in the scheme map are marked
 * under their number (with the drawable whose id is the scheme colour, if it is one, else a dot
 * of that colour). A tap selects a day (onCalendarSelect with isClick true); a horizontal swipe
 * turns the month and selects its first day, or today in the current month (isClick false).
 * Days can be chosen from 1971-01 to 2055-12, as in the library.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    private static final int MIN_YEAR = 1971, MAX_YEAR = 2055;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private final Calendar today = new Calendar();
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = day(today.getYear(), today.getMonth(), today.getDay());
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar c = dayAt(e.getX(), e.getY());
                if (c != null) {
                    select(c, true);
                }
                return c != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                turnMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Hears selections; it is told the current selection at once. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    /** Marks the days of [map], keyed by each day's toString(); replaces the earlier marks. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map != null ? new HashMap<>(map) : new HashMap<>();
        applyScheme(selected);
        invalidate();
    }

    /** Shows the month of the day and selects it. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar c = day(year, month, day);
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        select(c, false);
    }

    private void turnMonth(int delta) {
        int m = shownMonth + delta;
        int y = shownYear;
        if (m < 1) {
            m = 12;
            y--;
        } else if (m > 12) {
            m = 1;
            y++;
        }
        if (y < MIN_YEAR || y > MAX_YEAR) {
            return;
        }
        boolean current = y == today.getYear() && m == today.getMonth();
        select(day(y, m, current ? today.getDay() : 1), false);
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        shownYear = c.getYear();
        shownMonth = c.getMonth();
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        try {
            Lunar lunar = Solar.fromYmd(y, m, d).getLunar();
            // Only the lunar day is shown here, or the lunar month's name on its first day;
            // CalendarView's own lunar text puts solar terms and festivals in that place when a
            // day has one.
            c.setLunar(lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese());
        } catch (IllegalArgumentException e) {
            c.setLunar("");
        }
        applyScheme(c);
        return c;
    }

    private void applyScheme(Calendar c) {
        Calendar mark = schemes.get(c.toString());
        if (mark != null) {
            c.mergeScheme(mark);
        } else {
            c.clearScheme();
        }
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 32 * density;
    }

    private float rowHeight() {
        return 52 * density;
    }

    private Calendar dayAt(float x, float y) {
        if (y < headerHeight() || getWidth() == 0) {
            return null;
        }
        int col = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - headerHeight()) / rowHeight());
        int d = row * 7 + col - firstWeekday() + 1;
        // Cells outside the shown month give null here, so they ignore taps and stay blank when
        // drawn; CalendarView's default month mode fills them with the neighbouring months' days,
        // which can be tapped.
        return d >= 1 && d <= daysInMonth() && col < 7 ? day(shownYear, shownMonth, d) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (headerHeight() + 6 * rowHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        textPaint.setTextSize(sp(13));
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2, headerHeight() / 2 + sp(13) / 3, textPaint);
        }
        int first = firstWeekday();
        for (int d = 1; d <= daysInMonth(); d++) {
            int index = first + d - 1;
            float cx = cell * (index % 7) + cell / 2;
            float top = headerHeight() + rowHeight() * (index / 7);
            Calendar c = day(shownYear, shownMonth, d);
            boolean isSelected = c.equals(selected);
            float radius = Math.min(cell, rowHeight()) / 2 - 2 * density;
            if (isSelected) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(0xFF3C9BF8);
                canvas.drawCircle(cx, top + rowHeight() / 2, radius, markPaint);
            } else if (c.equals(today)) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(density);
                markPaint.setColor(0xFF3C9BF8);
                canvas.drawCircle(cx, top + rowHeight() / 2, radius, markPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : Color.BLACK);
            textPaint.setTextSize(sp(15));
            canvas.drawText(String.valueOf(d), cx, top + rowHeight() * 0.42f, textPaint);
            textPaint.setColor(isSelected ? Color.WHITE : Color.GRAY);
            textPaint.setTextSize(sp(9));
            canvas.drawText(c.getLunar(), cx, top + rowHeight() * 0.64f, textPaint);
            if (c.hasScheme()) {
                drawMark(canvas, c, cx, top + rowHeight() * 0.82f);
            }
        }
    }

    private void drawMark(Canvas canvas, Calendar c, float cx, float cy) {
        int color = c.getSchemeColor();
        if ((color >>> 24) == 0x7f) {
            try {
                Drawable drawable = ContextCompat.getDrawable(getContext(), color);
                if (drawable != null) {
                    int half = (int) (6 * density);
                    drawable.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                    drawable.draw(canvas);
                    return;
                }
            } catch (RuntimeException ignored) {
                // not a drawable: drawn as a colour below
            }
        }
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(color != 0 ? color : 0xFFFF3223);
        canvas.drawCircle(cx, cy, 2.5f * density, markPaint);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
