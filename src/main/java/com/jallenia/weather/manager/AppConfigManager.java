/*
 * Process-wide holder for configuration values, including reward parameters typed by
 * AppConfigBean. The values live in static fields that keep built-in defaults until a setter
 * replaces them. Readers use the getters. Setters store values exactly as given, with no range
 * check, no copy of the list and no synchronization.
 */
package com.jallenia.weather.manager;

import com.jallenia.base.data.bean.AppConfigBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfigManager {
    @NotNull
    public static final AppConfigManager INSTANCE = new AppConfigManager();
    /**
     * Defaults are in seconds: 1800 s is 30 minutes, and the two 60 s values are one minute each.
     */
    private static int nextInsertDelaySeconds = 1800;
    private static int nextSplashDelaySeconds = 60;
    private static int nextInfoDelaySeconds = 60;

    /**
     * A money amount kept as a string; nothing here parses or checks it.
     */
    @NotNull
    private static String newGiftMoney = "5.88";
    /**
     * 86400 s is 24 hours.
     */
    private static int fortyWeatherSeconds = 86400;
    private static int idiomDailyLimit = 20;
    @Nullable
    private static ArrayList<AppConfigBean.IdiomExtraRewardParams> idiomExtraRewardParams = null;

    private AppConfigManager() {
    }

    public final int getFortyWeatherSeconds() {
        return fortyWeatherSeconds;
    }

    public final int getIdiomDailyLimit() {
        return idiomDailyLimit;
    }

    @Nullable
    public final ArrayList<AppConfigBean.IdiomExtraRewardParams> getIdiomExtraRewardParams() {
        return idiomExtraRewardParams;
    }

    @NotNull
    public final String getNewGiftMoney() {
        return newGiftMoney;
    }

    public final int getNextInfoDelaySeconds() {
        return nextInfoDelaySeconds;
    }

    public final int getNextInsertDelaySeconds() {
        return nextInsertDelaySeconds;
    }

    public final int getNextSplashDelaySeconds() {
        return nextSplashDelaySeconds;
    }

    public final void setFortyWeatherSeconds(int fortyWeatherSeconds) {
        AppConfigManager.fortyWeatherSeconds = fortyWeatherSeconds;
    }

    public final void setIdiomDailyLimit(int idiomDailyLimit) {
        AppConfigManager.idiomDailyLimit = idiomDailyLimit;
    }

    public final void setIdiomExtraRewardParams(@Nullable ArrayList<AppConfigBean.IdiomExtraRewardParams> idiomExtraRewardParams) {
        AppConfigManager.idiomExtraRewardParams = idiomExtraRewardParams;
    }

    public final void setNewGiftMoney(@NotNull String newGiftMoney) {
        Intrinsics.checkNotNullParameter(newGiftMoney, "<set-?>");
        AppConfigManager.newGiftMoney = newGiftMoney;
    }

    public final void setNextInfoDelaySeconds(int nextInfoDelaySeconds) {
        AppConfigManager.nextInfoDelaySeconds = nextInfoDelaySeconds;
    }

    public final void setNextInsertDelaySeconds(int nextInsertDelaySeconds) {
        AppConfigManager.nextInsertDelaySeconds = nextInsertDelaySeconds;
    }

    public final void setNextSplashDelaySeconds(int nextSplashDelaySeconds) {
        AppConfigManager.nextSplashDelaySeconds = nextSplashDelaySeconds;
    }
}
