package com.jallenia.weather;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectConfig {
    @NotNull
    public static final ProjectConfig INSTANCE = new ProjectConfig();
    private static Config config;

    private ProjectConfig() {
    }

    @NotNull
    public final Config getConfig() {
        Config config2 = config;
        if (config2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            return null;
        }
        return config2;
    }

    /**
     * A second call replaces the stored config.
     */
    public final void init(@NotNull Config config2) {
        Intrinsics.checkNotNullParameter(config2, "config");
        config = config2;
    }
}
