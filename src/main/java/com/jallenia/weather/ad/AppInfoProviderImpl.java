/*
 * Gives the ad library its app identity. The client and project ids are read from Koin properties
 * at construction, the app name comes from Android string resources through the supplied Context,
 * and the version is a fixed string. The four DataNexus getters keep the interface's default
 * behaviour.
 */
package com.jallenia.weather.ad;

import android.content.Context;

import com.jallenia.weather.R;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import unnamed.AppInfoProvider;

public final class AppInfoProviderImpl implements AppInfoProvider, KoinComponent {

    //客户端标识
    private final String appClient = getKoin().getProperty("appClient", "");
    // 该应用的项目编号
    private final String projectId = getKoin().getProperty("projectId", "");
    /**
     * Kept for the object's lifetime so that getAppName can resolve the string resource on each
     * call.
     */
    private final Context context;


    public AppInfoProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getAppClient() {
        return appClient;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public String getAppName() {
        // The name is looked up on every call rather than cached, so it follows the Context's
        // current resources.
        return context.getString(R.string.app_name);
    }

    @Override
    public String getVersion() {
        // Fixed literal; it is not read from the package info.
        return "1.0.6";
    }

    /**
     * This getter and the next three forward to the interface's default implementations.
     */
    public String getAppSecretKeyFromDataNexus() {
        return AppInfoProvider.DefaultImpls.getAppSecretKeyFromDataNexus(this);
    }

    public String getChannelFromDataNexus() {
        return AppInfoProvider.DefaultImpls.getChannelFromDataNexus(this);
    }

    public String getChannelIdFromDataNexus() {
        return AppInfoProvider.DefaultImpls.getChannelIdFromDataNexus(this);
    }

    public String getUserActionSetIdFromDataNexus() {
        return AppInfoProvider.DefaultImpls.getUserActionSetIdFromDataNexus(this);
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
