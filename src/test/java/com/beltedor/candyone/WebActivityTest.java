package com.beltedor.candyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("memory", Context.MODE_PRIVATE);

    private WebActivity start(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static WebView webView(WebActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void loadsTheTrackerUrlWithTheInstallsDeviceId() {
        prefs.edit().putString("BANNER_ID", "13698_abc").putString("GAID_ANDROID_ID", "ad-id").apply();
        WebView webView = webView(start(null));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.matches(
                "https://tracker\\.example/c/\\?app_id=13698&gaid=[0-9a-f-]{36}&banner_id=13698_abc&param1=ad-id"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(url, shadowOf(webView(start(null))).getLastLoadedUrl());
    }

    @Test
    public void linkOpensItAndSavesItsValue() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("candyone://13698_abc"));
        assertEquals(WebActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        start(link);
        assertEquals("13698_abc", prefs.getString("BANNER_ID_DEEP_LINK", null));
    }

    @Test
    public void webLinksStayOtherSchemesOpenElsewhere() {
        WebView webView = webView(start(null));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://tracker.example/next")));

        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=x")));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=x", view.getDataString());

        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=x")));
        assertEquals("No app found for this link", ShadowToast.getTextOfLatestToast());
    }

    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void backKeyGoesBackElseAsksBeforeClosing() {
        WebActivity activity = start(null);
        WebView webView = webView(activity);
        shadowOf(webView).setCanGoBack(true);
        back(webView);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        back(webView);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        back(webView);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityKeepsThePageAndItsSetUp() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class).setup();
        WebView before = webView(controller.get());
        shadowOf(before).pushEntryToHistory("https://tracker.example/offer");
        WebView webView = webView(controller.recreate().get());
        assertEquals("https://tracker.example/offer", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(before.getSettings().getUserAgentString(), webView.getSettings().getUserAgentString());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("market://x")));
        shadowOf(webView).setCanGoBack(true);
        back(webView);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    /** Hands the back key to the WebView's key listener, as the WebView's own key handling does. */
    private static void back(WebView webView) {
        View.OnKeyListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        listener.onKey(webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
