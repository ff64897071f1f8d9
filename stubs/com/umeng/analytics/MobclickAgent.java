/*
 * Stand-in for Umeng's analytics (com.umeng.umsdk:common): the served jar's bytecode fails the
 * JVM's verifier under Robolectric, so events are only written to the log here.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + " " + label);
    }
}
