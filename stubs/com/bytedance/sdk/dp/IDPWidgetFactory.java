/* Stand-in for the ByteDance DP content SDK's widget factory (not on any registry reached here). */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    /** News with channel tabs. */
    IDPWidget createNewsTabs(DPWidgetNewsParams params);

    /** Full-screen vertical video feed. */
    IDPWidget createDraw(DPWidgetDrawParams params);
}
