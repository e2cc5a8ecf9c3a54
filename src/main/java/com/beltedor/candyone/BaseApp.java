package com.beltedor.candyone;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.facebook.FacebookSdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);
        String appToken = "YOUR_ADJUST_APP_TOKEN"; // Replace with your adjust App Token
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION; // Use ENVIRONMENT_SANDBOX for testing
        // Configure and initialize adjust
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE); // AdjustLogLevel for debug logs

        // Set the attribution listener
        config.setOnAttributionChangedListener(attribution -> {
            if (attribution != null) {
                Log.e("TAG", "onAttributionChanged! New Attribution: " + attribution.toString());
                // Extract tracker_name from the attribution data
                String trackerName = attribution.trackerName;

                if (trackerName != null) {
                    String encodedTrackerName = trackerName;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        encodedTrackerName = URLEncoder.encode(trackerName, StandardCharsets.UTF_8);
                    } else {
                        encodedTrackerName = URLEncoder.encode(trackerName);
                    }
                    sharedPreferences.edit().putString("TRACKER_NAME", encodedTrackerName).apply();
                }
            }
        });

        // Set the deferred deep link callback
        config.setOnDeferredDeeplinkResponseListener(deeplink -> {
            Log.e("TAG", "Deferred deeplink callback called!");
            return true; // Return true to allow the SDK to open the URL
        });

        // Initialize adjust
        Adjust.initSdk(config);
        initIr(sharedPreferences);
    }

    private void initIr(SharedPreferences sharedPreferences) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // Get the referrer URL
                        String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                        if (referrerUrl != null && !referrerUrl.isEmpty()) {
                            sharedPreferences.edit().putString("IR", referrerUrl).apply();
                        }
                    } catch (RemoteException e) {
                        Log.e("Install Referrer", "error");
                    }
                }
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

}
