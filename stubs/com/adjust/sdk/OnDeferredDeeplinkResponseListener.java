// Stand-in for the Adjust SDK (ad attribution): told of a deferred deep link; true lets it open.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeferredDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
