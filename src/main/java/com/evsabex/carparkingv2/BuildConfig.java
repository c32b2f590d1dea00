package com.evsabex.carparkingv2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
