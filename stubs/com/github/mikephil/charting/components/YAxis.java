/* Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served to this build). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
