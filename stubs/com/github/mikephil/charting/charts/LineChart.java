/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served to this
 * build): draws its LineData as lines (linear, stepped or smoothed, optionally filled) with
 * circles and value texts, over grid lines and axis labels from the axes' formatters, with the
 * legend and description; without data it shows the no-data text. It is a plain View: no
 * touch, zoom or animation. Sizes given to the chart and its parts are in dp (texts in sp).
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
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float extraLeft, extraTop, extraRight, extraBottom;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);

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

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    /** Touch, drag, scale and zoom are not offered by the stand-in; the settings are accepted. */
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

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
            paint.setColor(noDataTextColor);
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
        float ySpace = (yMax - yMin) * 0.1f;
        if (ySpace == 0f) {
            ySpace = Math.max(1f, Math.abs(yMax) * 0.1f);
        }
        yMin = axisLeft.getAxisMinimumOrNull() != null ? axisLeft.getAxisMinimumOrNull() : yMin - ySpace;
        yMax = axisLeft.getAxisMaximumOrNull() != null ? axisLeft.getAxisMaximumOrNull() : yMax + ySpace;
        if (xAxis.getAxisMinimumOrNull() != null) xMin = xAxis.getAxisMinimumOrNull();
        if (xAxis.getAxisMaximumOrNull() != null) xMax = xAxis.getAxisMaximumOrNull();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Plot area: room for labels, legend and description around it.
        float pad = dp(4);
        float left = dp(extraLeft) + pad + yLabelWidth(axisLeft, yMin, yMax);
        float right = getWidth() - dp(extraRight) - pad - yLabelWidth(axisRight, yMin, yMax);
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? sp(xAxis.getTextSize()) + dp(6) : 0;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float legendHeight = legend.isEnabled() ? sp(legend.getTextSize()) + dp(8) : 0;
        float descriptionHeight = description.isEnabled() && !description.getText().isEmpty() ? sp(description.getTextSize()) + dp(4) : 0;
        float top = dp(extraTop) + pad + (xTop ? xLabelHeight : 0);
        float bottom = getHeight() - dp(extraBottom) - pad - (xBottom ? xLabelHeight : 0)
                - Math.max(legendHeight, descriptionHeight);
        if (right <= left || bottom <= top) {
            return;
        }
        Plot plot = new Plot(left, top, right, bottom, xMin, xMax, yMin, yMax);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, plot, axisLeft, true);
        drawYAxis(canvas, plot, axisRight, false);
        drawXAxis(canvas, plot, xTop, xBottom);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, plot, set);
        }
        drawLegendAndDescription(canvas, bottom + (xBottom ? xLabelHeight : 0));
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
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        paint.setTextSize(sp(axis.getTextSize()));
        float width = 0;
        for (float v : yValues(axis, yMin, yMax)) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return width + dp(6);
    }

    private static float[] yValues(AxisBase axis, float yMin, float yMax) {
        int n = axis.getLabelCount();
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = yMin + (yMax - yMin) * i / (n - 1);
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, Plot plot, YAxis axis, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(0.5f));
        for (float v : yValues(axis, plot.yMin, plot.yMax)) {
            float y = plot.py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextSize(sp(axis.getTextSize()));
                paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis),
                        isLeft ? plot.left - dp(4) : plot.right + dp(4), y + sp(axis.getTextSize()) / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            float x = isLeft ? plot.left : plot.right;
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, Plot plot, boolean atTop, boolean atBottom) {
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
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                String label = xAxis.getValueFormatter().getAxisLabel(v, xAxis);
                if (atBottom) canvas.drawText(label, x, plot.bottom + sp(xAxis.getTextSize()) + dp(3), paint);
                if (atTop) canvas.drawText(label, x, plot.top - dp(4), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            if (atBottom) canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            if (atTop) canvas.drawLine(plot.left, plot.top, plot.right, plot.top, paint);
        }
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
                continue;
            }
            float px = plot.px(entries.get(i - 1).getX());
            float py = plot.py(entries.get(i - 1).getY());
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case CUBIC_BEZIER:
                case HORIZONTAL_BEZIER:
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                    break;
                default:
                    path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(plot.px(entries.get(entries.size() - 1).getX()), plot.bottom);
            fill.lineTo(plot.px(entries.get(0).getX()), plot.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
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
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(sp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getPointLabel(e), x,
                        y - dp(set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0) - dp(4), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas, float y) {
        paint.setStyle(Paint.Style.FILL);
        if (legend.isEnabled()) {
            paint.setTextSize(sp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            float x = dp(8);
            float baseline = y + sp(legend.getTextSize()) + dp(4);
            for (ILineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - sp(legend.getTextSize()) * 0.7f, x + dp(8), baseline, paint);
                x += dp(12);
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + dp(12);
            }
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(sp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - dp(8), getHeight() - dp(4), paint);
        }
    }
}
