/* Stand-in for the ByteDance DP content SDK's news widget parameters (not on any registry reached here). */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }
}
