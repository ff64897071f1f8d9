/*
 * Supplies ad unit ids to the ad library through the AdParamsProvider interface. Each id is read
 * once from Koin properties while the object is built, and the getters only return those stored
 * values. The interstitial id is reused for the full-screen ad.
 */
package com.jallenia.weather.ad;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import unnamed.AdParamsProvider;

public final class AdParamsProviderImpl implements AdParamsProvider , KoinComponent {

    /**
     * A missing Koin property yields an empty string. These initializers run during construction,
     * so the properties must already be in Koin when this object is created.
     */
    private final String appId = getKoin().getProperty("appId", "");
    /**
     * getInterstitialAdId and getFullAdId both return this value, so both ad kinds share one unit
     * id.
     */
    private final String interstitialFullAd = getKoin().getProperty("interstitialFullAd", "");
    private final String splashAd = getKoin().getProperty("splashAd", "");
    private final String feedAd = getKoin().getProperty("feedAd", "");
    private final String rewardAd = getKoin().getProperty("rewardAd", "");


    @Override
    public String getPangolinId() {
        return appId ;
    }

    @Override
    public String getInterstitialAdId() {
        return interstitialFullAd;
    }

    @Override
    public String getSplashAdId() {
        return splashAd;
    }

    @Override
    public String getFeedAdId() {
        return feedAd;
    }

    @Override
    public String getRewardAdId() {
        return rewardAd;
    }

    @Override
    public String getFullAdId() {
        return interstitialFullAd;
    }

    @Override
    public long getReSplashTimeLimit() {
        return 0;
    }

    /**
     * Not overridden here; it forwards to the interface's default implementation.
     */
    public String getDrawFeedAdId() {
        return AdParamsProvider.DefaultImpls.getDrawFeedAdId(this);
    }

    /**
     * The field initializers above call this before the constructor body runs, so it must work on
     * a fresh instance.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
