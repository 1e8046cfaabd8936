// Stand-in for the Adjust SDK: only the members this project calls; it sends nothing and keeps what it is given in memory.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keeps the config it was started with and every ad revenue tracked, in this process only. */
public final class Adjust {
    private static AdjustConfig config;
    private static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();

    private Adjust() {}

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
    }

    /** The config given to initSdk, or null before it. */
    public static synchronized AdjustConfig getConfig() {
        return config;
    }

    /** The ad revenues tracked so far, oldest first. */
    public static synchronized List<AdjustAdRevenue> getTrackedAdRevenues() {
        return Collections.unmodifiableList(new ArrayList<>(trackedAdRevenues));
    }

    /** Forgets the config and the tracked revenues (for tests, which share one process). */
    public static synchronized void reset() {
        config = null;
        trackedAdRevenues.clear();
    }
}
