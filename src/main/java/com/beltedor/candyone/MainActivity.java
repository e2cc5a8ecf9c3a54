package com.beltedor.candyone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    Button startButton;
    ProgressBar progress;
    private final static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initialOneSignal();
        startButton = findViewById(R.id.startButton);
        progress = findViewById(R.id.progressBar);
        if (isGooglePlayServicesAvailable(this)) {
            getUIDs();
        } else {
            Log.e("Advertising ID", "Google Play Services is not available.");
        }

        startButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, GamesActivity.class);
            startActivity(intent);
        });
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);

        if (!isInternetConnected(this)) {
            View rootView = getCurrentFocus();
            if (rootView == null) {
                rootView = findViewById(android.R.id.content); // Fallback to the main content view
            }
            View finalRootView = rootView; // Make it effectively final
            runOnUiThread(() -> {
                Snackbar.make(finalRootView, "No network connection. Please check your network settings and try again.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry", view -> {
                            if (!isInternetConnected(this)) {
                                Toast.makeText(this, "No network connection. Please check your network settings and try again.", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e("TAG", "111:");
                                // Code here will execute only after a successful internet connection
                                String trackerName = sharedPreferences.getString("TRACKER_NAME", "");
                                Log.e("TAG", "t: " + trackerName);
                                initFacebookSDK();
                            }


                        })
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                // Retry dismisses the bar; show it again while still offline
                                if (event == DISMISS_EVENT_ACTION && !isInternetConnected(MainActivity.this)) {
                                    finalRootView.post(snackbar::show);
                                }
                            }
                        })
                        .show();
            });

        } else {
            String trackerName = sharedPreferences.getString("TRACKER_NAME", "");
            Log.e("TAG", "t: " + trackerName);
            initFacebookSDK();
        }
    }

    /**
     * Checks if the Install Referrer comes from Facebook.
     *
     * @param ir The Install Referrer URL.
     * @return True if its utm_source is apps.facebook.com, false otherwise.
     */
    public static boolean isFBIR(String ir) {
        try {
            if (ir == null || ir.isEmpty()) {
                return false;
            }

            return Arrays.stream(ir.split("&"))
                    .filter(param -> param.startsWith("utm_source="))
                    .findFirst()
                    .map(param -> {
                        String value = param.substring("utm_source=".length());
                        try {
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            return false; // In case of error decoding, return false
                        }
                        return "apps.facebook.com".equals(value); // Return true if it matches
                    })
                    .orElse(false); // Default to false if no utm_source parameter is found

        } catch (Exception e) {
            // If an exception occurs, return false
            return false;
        }
    }

    void getUIDs() {
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);
        // Ensure this is not running on the main thread
        AsyncTask.execute(() -> {
            try {
                // Fetches Advertising ID and related information
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                String advertisingId = null;

                if (adInfo != null) {
                    advertisingId = adInfo.getId();
                }

                // Store advertisingId in SharedPreferences (or handle it as needed)
                sharedPreferences.edit().putString("GAID_ANDROID_ID", advertisingId).apply();

                // Log the advertising ID
                Log.i("UIDMY", advertisingId);
            } catch (Exception e) {
                Log.e("UIDMY", "Error: " + e.getMessage());
            }
        });
    }

    private void initFacebookSDK() {
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);
        String bannerId = sharedPreferences.getString("BANNER_ID", "");
        String trackerName = sharedPreferences.getString("TRACKER_NAME", "");

        if (!bannerId.isEmpty()) {
            // Show loader for 2 seconds
            new Handler().postDelayed(() -> {
                progress.setVisibility(View.GONE); // Hide loader after 2 seconds
                navigateToWebView();
            }, 2000); // Show loader for 2 seconds before navigating
        } else {

            AppLinkData.fetchDeferredAppLinkData(this, appLinkData -> {
                String deepLink = "";
                if (appLinkData != null && appLinkData.getTargetUri() != null && !appLinkData.getTargetUri().toString().isEmpty()) {
                    String targetUri = appLinkData.getTargetUri().toString();
                    Log.e("FB DeepLink", "DeepLink " + targetUri);
                    Uri url = Uri.parse(targetUri);
                    if (url != null) {
                        String decodedData = url.toString();
                        if (decodedData.contains("13698")) {
                            String[] parts = decodedData.split("//");
                            if (parts.length == 2) {
                                decodedData = parts[1];
                            }
                            sharedPreferences.edit().putString("BANNER_ID_DEEP_LINK", decodedData).apply();
                            Log.e("FB DeepLink", "Save bannerId as " + decodedData);
                            sharedPreferences.edit().putString("BANNER_ID", decodedData).apply();
                            deepLink = decodedData;

                        } else
                            Log.e("FB DeepLink", "deepLink is " + "incorrect" + " = " + decodedData);
                    }
                } else
                    Log.e("FB DeepLink", "DeepLink is empty or null");

                Log.e("143134", "1 " + trackerName);
                if (!deepLink.isEmpty())
                    // Show loader for 2 seconds after processing the deeplink
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progress.setVisibility(View.GONE); // Hide loader after 2 seconds
                        navigateToWebView();
                    }, 2000); // Show loader for 2 seconds before navigating
                else {
                    String installReferrer = sharedPreferences.getString("IR", "");
                    // Wait for up to 3 seconds if installReferrer is empty
                    if (installReferrer.isEmpty()) {
                        for (int i = 0; i < 10; i++) { // 10 x 300ms = 3 sec
                            try {
                                Thread.sleep(300); // Wait for 300ms
                                // Re-check sharedPreferences
                                installReferrer = sharedPreferences.getString("IR", "");
                            } catch (Exception e) {
                            }
                            if (!installReferrer.isEmpty()) {
                                break; // Stop waiting if value was found
                            }
                        }
                    }

                    if (isFBIR(installReferrer)) {
                        sharedPreferences.edit().putString("BANNER_ID", installReferrer).apply();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progress.setVisibility(View.GONE); // Hide loader after 2 seconds
                            navigateToWebView();
                        }, 2000); // Show loader for 2 seconds before navigating
                    } else {
                        Log.e("143134", "2 " + trackerName);
                        if (trackerName.isEmpty()) {
                            Log.e("143134", "3 " + trackerName);
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Handler handler = new Handler(Looper.getMainLooper());
                            String finalInstallReferrer = installReferrer;
                            executor.execute(() -> {
                                String adjustTrackerName = getAdjustTrackerNameFromStore(sharedPreferences, 1);
                                // Switch back to the main thread to handle the result
                                handler.post(() -> {
                                    Log.e("FB DeepLink", "trackerName2 is " + adjustTrackerName);
                                    if (adjustTrackerName.contains("13698")) {
                                        sharedPreferences.edit().putString("BANNER_ID", adjustTrackerName).apply();
                                        progress.setVisibility(View.GONE); // Hide loader
                                        navigateToWebView();
                                    } else {
                                        if (!finalInstallReferrer.isEmpty() && finalInstallReferrer.contains("13698")) {
                                            sharedPreferences.edit().putString("BANNER_ID", finalInstallReferrer).apply();
                                            progress.setVisibility(View.GONE); // Hide loader
                                            navigateToWebView();
                                        } else {
                                            progress.setVisibility(View.GONE); // Hide loader
                                            startButton.setVisibility(View.VISIBLE);
                                            navigateToMain();
                                        }
                                    }
                                });
                            });
                            executor.shutdown();
                        } else {
                            Log.e("143134", "trackerName is " + trackerName);
                            if (trackerName.contains("13698")) {
                                Log.e("143134", "P " + trackerName);
                                sharedPreferences.edit().putString("BANNER_ID", trackerName).apply();
                                runOnUiThread(() -> {
                                    progress.setVisibility(View.GONE); // Hide loader
                                    navigateToWebView();
                                });
                            } else {
                                Log.e("143134", "Q " + trackerName);
                                runOnUiThread(() -> {
                                    progress.setVisibility(View.GONE); // Hide loader
                                    startButton.setVisibility(View.VISIBLE);
                                    navigateToMain();
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    // Waits up to 30 seconds for the adjust tracker name to be stored
    public String getAdjustTrackerNameFromStore(SharedPreferences sharedPreferences, int attempt) {
        String tName = sharedPreferences.getString("TRACKER_NAME", "");
        for (int i = 0; i < 30 && tName.isEmpty(); i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // Restore interrupted status
                return tName;
            }
            tName = sharedPreferences.getString("TRACKER_NAME", "");
        }
        return tName;
    }

    // Method to check if Google Play Services is available
    private boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        return status == ConnectionResult.SUCCESS; // Return true if Google Play Services is available
    }

    // Navigate to WebActivity
    private void navigateToWebView() {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        startActivity(intent);
        finish(); // Close MainActivity
    }

    private void navigateToMain() {
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Use NetworkCapabilities for API level 29 and above (Android 10+)
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            // Return true if the network has internet capability or is Wi-Fi or Cellular
            return capabilities != null &&
                    (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
        } else {
            // Use NetworkInfo for older versions than Android 10 (API level 29)
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected() &&
                    (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                            networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }

    private void initialOneSignal() {
        // Verbose Logging set to help debug issues
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // requestPermission will show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(false, Continue.none());
    }
}
