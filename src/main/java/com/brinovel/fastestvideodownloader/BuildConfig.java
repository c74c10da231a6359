package com.brinovel.fastestvideodownloader;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
