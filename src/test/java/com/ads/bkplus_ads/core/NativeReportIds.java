package com.ads.bkplus_ads.core;

/** Ad unit constants for AdReportManager.init in the native and report tests. */
public final class NativeReportIds {
    public static final String NATIVE_MEDIUM = "ca-app-pub-1/401";
    public static final String INTER_SPARE = "ca-app-pub-1/499";
}
