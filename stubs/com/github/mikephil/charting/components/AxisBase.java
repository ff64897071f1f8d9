/* Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting, not served to this build): an axis's labels, grid lines and minimum. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter = new ValueFormatter() {
    };
    protected int labelCount = 6;
    protected float granularity = 1f;
    protected boolean drawGridLines = true;
    protected Float axisMinimum;

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    /**
     * A null formatter leaves the current one in place in this stub, whereas MPAndroidChart swaps
     * in its default axis formatter.
     */
    public void setValueFormatter(ValueFormatter formatter) { if (formatter != null) valueFormatter = formatter; }
    public int getLabelCount() { return labelCount; }
    public void setLabelCount(int count) { labelCount = Math.max(2, Math.min(25, count)); }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public Float getAxisMinimumOrNull() { return axisMinimum; }
}
