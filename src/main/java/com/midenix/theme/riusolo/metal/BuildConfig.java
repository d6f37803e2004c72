package com.midenix.theme.riusolo.metal;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
