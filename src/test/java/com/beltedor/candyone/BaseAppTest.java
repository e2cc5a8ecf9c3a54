package com.beltedor.candyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {
    private final BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("memory", Context.MODE_PRIVATE);

    @Test
    public void attributionTrackerNameIsSavedUrlEncoded() {
        Adjust.deliverAttribution(null);
        Adjust.deliverAttribution(new AdjustAttribution());
        assertFalse(prefs.contains("TRACKER_NAME"));

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = "fb ads 13698";
        Adjust.deliverAttribution(attribution);
        assertEquals("fb+ads+13698", prefs.getString("TRACKER_NAME", null));
    }

    @Test
    public void deferredDeeplinkCallbackAnswersTrue() {
        assertTrue(Adjust.deliverDeferredDeeplink(Uri.parse("candyone://13698_abc")));
    }

    @Test
    public void installReferrerIsSavedOnlyWhenThePlayStoreReportsOne() {
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("IR"));

        restartWithPlayStoreReferrer("");
        assertFalse(prefs.contains("IR"));

        restartWithPlayStoreReferrer("utm_source=apps.facebook.com&utm_campaign=x");
        assertEquals("utm_source=apps.facebook.com&utm_campaign=x", prefs.getString("IR", null));
    }

    /** Stands in the Play Store's install referrer service (../shared/BUILD-NOTES.md), then starts the app again. */
    private void restartWithPlayStoreReferrer(String referrer) {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = service.getPackageName();
        resolveInfo.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolveInfo);
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
