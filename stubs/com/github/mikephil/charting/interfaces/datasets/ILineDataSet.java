/* Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting, not served to this build): what a LineChart draws of a data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();
    int getColor();
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    int getCircleColor();
    boolean isDrawValuesEnabled();
    int getValueTextColor();
    ValueFormatter getValueFormatter();
}
