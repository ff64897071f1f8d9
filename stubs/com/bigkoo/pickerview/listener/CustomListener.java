/* Stand-in for Android-PickerView's custom layout callback (com.bigkoo.pickerview, not served to this build). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called once with the inflated custom layout, to wire its buttons. */
    void customLayout(View v);
}
