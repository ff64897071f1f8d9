/* Stand-in for the ByteDance DP content SDK's video-feed widget parameters (not on any registry reached here). */
package com.bytedance.sdk.dp;

public final class DPWidgetDrawParams {
    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }
}
