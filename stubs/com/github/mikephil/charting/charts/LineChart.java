/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served to this
 * build): draws its LineData as straight lines with circles and value texts, over grid lines and
 * the left and bottom axes' labels from their formatters; without data it shows the no-data text.
 * The right axis, the legend and the description are there to be switched off, as the app does. It is a plain View: no touch, zoom or animation. Sizes given to the chart's
 * parts are in dp (texts in sp).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private static final int NO_DATA_TEXT_COLOR = Color.rgb(247, 189, 51);
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int AXIS_LINE_COLOR = Color.GRAY;
    private static final float CIRCLE_RADIUS = 4f;
    private static final float VALUE_TEXT_SIZE = 9f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private String noDataText = "No chart data available.";

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Drops the data; the chart shows the no-data text once redrawn. */
    public void clear() {
        data = null;
        invalidate();
    }

    private boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }

    /** Touch is not offered by the stand-in; the setting is accepted. */
    public void setTouchEnabled(boolean enabled) { }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(NO_DATA_TEXT_COLOR);
            paint.setTextSize(sp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // Ranges of the data, unless the axes fix them.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // When all y values are equal this pads by a tenth of |y|, at least 1, each way, so a flat
        // line at 50 spans 45 to 55; MPAndroidChart instead widens an empty range by 1 each way
        // and then adds its default 10% space, giving about 48.8 to 51.2.
        float ySpace = (yMax - yMin) * 0.1f;
        if (ySpace == 0f) {
            ySpace = Math.max(1f, Math.abs(yMax) * 0.1f);
        }
        yMin = axisLeft.getAxisMinimumOrNull() != null ? axisLeft.getAxisMinimumOrNull() : yMin - ySpace;
        yMax = yMax + ySpace;
        if (xAxis.getAxisMinimumOrNull() != null) xMin = xAxis.getAxisMinimumOrNull();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Plot area: room for the labels around it.
        float pad = dp(4);
        float left = pad + yLabelWidth(axisLeft, yMin, yMax);
        float right = getWidth() - pad;
        float xLabelHeight = xAxis.isEnabled() ? sp(xAxis.getTextSize()) + dp(6) : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = pad + (xTop ? xLabelHeight : 0);
        float bottom = getHeight() - pad - (xTop ? 0 : xLabelHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        Plot plot = new Plot(left, top, right, bottom, xMin, xMax, yMin, yMax);

        drawYAxis(canvas, plot, axisLeft);
        drawXAxis(canvas, plot, xTop);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, plot, set);
        }
    }

    private static final class Plot {
        final float left, top, right, bottom, xMin, xMax, yMin, yMax;

        Plot(float left, float top, float right, float bottom, float xMin, float xMax, float yMin, float yMax) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
        }

        float px(float x) {
            return left + (x - xMin) / (xMax - xMin) * (right - left);
        }

        float py(float y) {
            return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
        }
    }

    private float yLabelWidth(YAxis axis, float yMin, float yMax) {
        if (!axis.isEnabled()) {
            return 0;
        }
        paint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (float v : yValues(axis, yMin, yMax)) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width + dp(6);
    }

    /**
     * Spaces the labels evenly over the whole range whatever the values, e.g. 5 labels over 0..8
     * fall at 0, 2, 4, 6 and 8; MPAndroidChart does so only when the label count is forced, and
     * otherwise rounds the step to a tidy number and puts labels on its multiples.
     */
    private static float[] yValues(AxisBase axis, float yMin, float yMax) {
        int n = axis.getLabelCount();
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = yMin + (yMax - yMin) * i / (n - 1);
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, Plot plot, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(0.5f));
        for (float v : yValues(axis, plot.yMin, plot.yMax)) {
            float y = plot.py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(GRID_COLOR);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextSize(sp(axis.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis),
                    plot.left - dp(4), y + sp(axis.getTextSize()) / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(AXIS_LINE_COLOR);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
    }

    private void drawXAxis(Canvas canvas, Plot plot, boolean atTop) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float range = plot.xMax - plot.xMin;
        float step = range / (xAxis.getLabelCount() - 1);
        float g = xAxis.getGranularity();
        if (g > 0) {
            step = Math.max(g, (float) Math.ceil(step / g) * g);
        }
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextSize(sp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(plot.xMin / step) * step; v <= plot.xMax + step * 1e-3f; v += step) {
            float x = plot.px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(GRID_COLOR);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            String label = xAxis.getValueFormatter().getAxisLabel(v, xAxis);
            if (atTop) {
                canvas.drawText(label, x, plot.top - dp(4), paint);
            } else {
                canvas.drawText(label, x, plot.bottom + sp(xAxis.getTextSize()) + dp(3), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(AXIS_LINE_COLOR);
        float y = atTop ? plot.top : plot.bottom;
        canvas.drawLine(plot.left, y, plot.right, y, paint);
    }

    private void drawDataSet(Canvas canvas, Plot plot, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        path.reset();
        for (int i = 0; i < entries.size(); i++) {
            float x = plot.px(entries.get(i).getX());
            float y = plot.py(entries.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = plot.px(e.getX());
            float y = plot.py(e.getY());
            // Circles here are solid with a fixed 4dp radius, where MPAndroidChart's LineDataSet
            // defaults to 8dp circles with a 4dp hole.
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(CIRCLE_RADIUS), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(sp(VALUE_TEXT_SIZE));
                canvas.drawText(set.getValueFormatter().getPointLabel(e), x,
                        y - dp(set.isDrawCirclesEnabled() ? CIRCLE_RADIUS : 0) - dp(4), paint);
            }
        }
    }
}
