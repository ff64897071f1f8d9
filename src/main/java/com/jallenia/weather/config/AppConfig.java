package com.jallenia.weather.config;

import android.app.Application;

import com.bytedance.sdk.dp.DPSdk;
import com.jallenia.base.util.CacheUtil;

/**
 * Starts the SDKs that may only run once the user has accepted the privacy agreement: at app start
 * when it was accepted before, otherwise from the agreement dialog.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public void initConfig(Application app) {
        if (CacheUtil.INSTANCE.getSharedPreferencesBoolean("has_show_agreement", false)) {
            initDPSdk(app);
        }
    }

    /** The news and video content SDK. */
    public void initDPSdk(Application application) {
        if (!DPSdk.isStartSuccess()) {
            DPSdk.init(application);
        }
    }
}
