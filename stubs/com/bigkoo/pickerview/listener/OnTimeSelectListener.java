/* Stand-in for Android-PickerView's time selection listener (com.bigkoo.pickerview, not served to this build). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** [v] is the view that confirmed, or null when returnData() was called by the app. */
    void onTimeSelect(Date date, View v);
}
