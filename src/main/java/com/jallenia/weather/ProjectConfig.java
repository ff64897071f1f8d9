/*
 * Holds one process-wide Config, set by init and read through getConfig; init must run first, and
 * calling it again replaces the value.
 */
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
        Config value = config;
        if (value == null) {
            // Throws UninitializedPropertyAccessException when init has not run; the return below
            // never executes.
            Intrinsics.throwUninitializedPropertyAccessException("config");
            return null;
        }
        return value;
    }

    public final void init(@NotNull Config value) {
        Intrinsics.checkNotNullParameter(value, "config");
        config = value;
    }
}
