/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not on any registry reached here).
 * No payment can be made through it: payV2 answers the not-paid result that Alipay gives when
 * the user leaves the payment (resultStatus 6001), so every purchase stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocking call (run it off the main thread, as with the real SDK); answers "not paid". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
