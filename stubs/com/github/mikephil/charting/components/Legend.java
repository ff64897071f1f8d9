/* Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting, not served to this build): a part of the chart that the app switches off; the stand-in draws none. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
