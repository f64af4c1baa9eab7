package com.solnetro.neighbourhoodproject;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
