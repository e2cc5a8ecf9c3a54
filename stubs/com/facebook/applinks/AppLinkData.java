// Stand-in for the Facebook SDK's deferred app links (ad attribution), which can't answer here: the
// fetch answers on a background thread with the link that a test's own call set, else null, as for an
// install that came from no ad.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    private static volatile Uri deferredTargetUri;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Sets the deferred link that later fetches answer with; null for none. */
    public static void setDeferredTargetUri(Uri targetUri) {
        deferredTargetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri targetUri = deferredTargetUri;
        new Thread(() -> completionHandler.onDeferredAppLinkDataFetched(
                targetUri == null ? null : new AppLinkData(targetUri))).start();
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
