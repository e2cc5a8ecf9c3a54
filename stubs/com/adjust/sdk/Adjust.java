// Stand-in for the Adjust SDK (ad attribution), which can't answer here: it keeps the config it was
// given; nothing calls back by itself, only a test's call plays the part of Adjust's server.
package com.adjust.sdk;

import android.net.Uri;

public final class Adjust {
    private static AdjustConfig config;

    private Adjust() {}

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Hands an attribution to the kept config's listener, as Adjust's server would. */
    public static void deliverAttribution(AdjustAttribution attribution) {
        config.attributionChangedListener.onAttributionChanged(attribution);
    }

    /** Hands a deferred deep link to the kept config's listener and gives its answer. */
    public static boolean deliverDeferredDeeplink(Uri deeplink) {
        return config.deferredDeeplinkResponseListener.launchReceivedDeeplink(deeplink);
    }
}
