package com.beltedor.candyone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app with Robolectric as its host: mvn test -Dtest=AppStart
 * (its name keeps it out of the plain mvn test run). It starts the manifest's launcher activity,
 * runs its main looper while the routing waits, and prints where the app ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + name);

        View startButton = activity.findViewById(R.id.startButton);
        Intent next = null;
        for (int i = 0; i < 600 && next == null && startButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null) { // the routing opens only WebActivity
            WebView webView = Robolectric.buildActivity(WebActivity.class, next).setup().get().findViewById(R.id.webview);
            System.out.println("Ended on " + next.getComponent().getClassName() + ", loading " + shadowOf(webView).getLastLoadedUrl());
        } else {
            System.out.println(startButton.getVisibility() == View.VISIBLE
                    ? "Ended on " + name + " with the Start button shown" : "Still waiting after 60 s");
        }
    }
}
