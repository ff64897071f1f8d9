/* Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, not served to this build): a line of entries and how it is drawn (sizes in dp); its label names it in a legend, which the app switches off. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 2.5f;
    private boolean drawCircles = true;
    private int circleColor = 0xFF8CEAFF;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;
    private final ValueFormatter valueFormatter = new ValueFormatter() {
    };

    /**
     * The label is ignored in this stub, while MPAndroidChart keeps it as the data set's name for
     * the legend.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
    }

    @Override public List<Entry> getEntries() { return entries; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    @Override public int getCircleColor() { return circleColor; }
    public void setCircleColor(int color) { circleColor = color; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    /**
     * This is always the stub's built-in formatter, because this stub has no setValueFormatter,
     * unlike MPAndroidChart's data sets.
     */
    @Override public ValueFormatter getValueFormatter() { return valueFormatter; }
}
