/* Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, not served to this build): a text in the chart's lower right corner. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() { return text; }
}
