package com.jallenia.weather;

/**
 * App-level switches that the shared screens read through {@link ProjectConfig}; the App
 * implements them.
 */
public interface Config {
    boolean isMember();

    boolean isShowOnlineEarning();

    boolean isShowDivination();
}
