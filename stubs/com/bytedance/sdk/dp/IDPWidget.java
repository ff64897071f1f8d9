/* Stand-in for the ByteDance DP content SDK's widget handle (not on any registry reached here). */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
