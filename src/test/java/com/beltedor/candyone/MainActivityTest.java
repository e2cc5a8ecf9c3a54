package com.beltedor.candyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.facebook.applinks.AppLinkData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("memory", Context.MODE_PRIVATE);

    @After
    public void noDeferredLink() {
        AppLinkData.setDeferredTargetUri(null);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, its clock half a second further each time, while the routing's threads work. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean opened(Class<?> activity) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(activity.getName());
    }

    private void assertWebActivityOpensWith(String bannerId) throws InterruptedException {
        await(() -> opened(WebActivity.class));
        assertEquals(bannerId, prefs.getString("BANNER_ID", null));
    }

    /** Adjust's attribution arrives while the routing waits for it. */
    private static void attribute(String trackerName) throws InterruptedException {
        Thread.sleep(500);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.trackerName = trackerName;
        Adjust.deliverAttribution(attribution);
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void savedBannerIdOpensWebActivityAfterTwoSeconds() {
        prefs.edit().putString("BANNER_ID", "13698_abc").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(shown(activity.findViewById(R.id.progressBar)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(opened(WebActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookDeferredLinkWith13698BecomesBannerId() throws InterruptedException {
        AppLinkData.setDeferredTargetUri(Uri.parse("scheme://13698_abc"));
        start();
        assertWebActivityOpensWith("13698_abc");
        assertEquals("13698_abc", prefs.getString("BANNER_ID_DEEP_LINK", null));
    }

    @Test
    public void otherLinkAndTrackerNameEndOnStartButtonThatOpensTheGame() throws Exception {
        AppLinkData.setDeferredTargetUri(Uri.parse("scheme://other"));
        prefs.edit().putString("IR", "utm_source=google-play").putString("TRACKER_NAME", "organic").apply();
        MainActivity activity = start();
        View startButton = activity.findViewById(R.id.startButton);
        await(() -> shown(startButton));
        assertFalse(shown(activity.findViewById(R.id.progressBar)));
        assertFalse(prefs.contains("BANNER_ID") || prefs.contains("BANNER_ID_DEEP_LINK"));

        startButton.performClick();
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(GamesActivity.class.getName(), game.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(GamesActivity.class, game).setup().get().findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page.startsWith("file:///android_asset/"));
        app.getAssets().open(page.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void trackerNameWith13698BecomesBannerId() throws InterruptedException {
        prefs.edit().putString("IR", "utm_source=google-play").putString("TRACKER_NAME", "fb+ads+13698").apply();
        start();
        assertWebActivityOpensWith("fb+ads+13698");
    }

    @Test
    public void facebookInstallReferrerBecomesBannerId() throws InterruptedException {
        String referrer = "utm_source=apps.facebook.com&utm_campaign=x";
        prefs.edit().putString("IR", referrer).apply();
        start();
        assertWebActivityOpensWith(referrer);
    }

    @Test
    public void attributionArrivingDuringTheWaitBecomesBannerId() throws InterruptedException {
        prefs.edit().putString("IR", "utm_source=google-play").apply();
        start();
        attribute("fb ads 13698");
        assertWebActivityOpensWith("fb+ads+13698");
    }

    @Test
    public void installReferrerWith13698IsUsedWhenTheAttributionLacksIt() throws InterruptedException {
        String referrer = "utm_source=google-play&utm_content=13698_x";
        prefs.edit().putString("IR", referrer).apply();
        start();
        attribute("organic");
        assertWebActivityOpensWith(referrer);
    }

    @Test
    public void noNetworkShowsSnackbarWhoseRetryRoutesOnceOnline() throws InterruptedException {
        prefs.edit().putString("BANNER_ID", "13698_abc").apply();
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        String message = "No network connection. Please check your network settings and try again.";
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(message, text.getText().toString());
        View retry = activity.findViewById(com.google.android.material.R.id.snackbar_action);

        retry.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).peekNextStartedActivity());

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> opened(WebActivity.class));
    }

    @Test
    public void advertisingIdIsSavedOnlyWithPlayServices() throws InterruptedException {
        prefs.edit().putString("BANNER_ID", "13698_abc").apply();
        start();
        assertFalse(prefs.contains("GAID_ANDROID_ID"));
        assertTrue(ShadowLog.getLogsForTag("Advertising ID").stream()
                .anyMatch(log -> log.msg.equals("Google Play Services is not available.")));

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        start();
        await(() -> !prefs.getString("GAID_ANDROID_ID", "").isEmpty());
    }

    @Test
    public void isFBIRAcceptsOnlyAFacebookUtmSource() {
        assertTrue(MainActivity.isFBIR("utm_source=apps.facebook.com&utm_campaign=x"));
        assertTrue(MainActivity.isFBIR("utm_medium=cpc&utm_source=apps%2Efacebook%2Ecom"));
        assertFalse(MainActivity.isFBIR("utm_source=m.facebook.com&utm_medium=organic"));
        assertFalse(MainActivity.isFBIR("utm_medium=apps.facebook.com"));
        assertFalse(MainActivity.isFBIR("utm_source=%zz"));
        assertFalse(MainActivity.isFBIR(""));
        assertFalse(MainActivity.isFBIR(null));
    }
}
