package com.beltedor.candyone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beltedor.candyone.databinding.ActivityWebviewBinding;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class WebActivity extends AppCompatActivity {
    private ActivityWebviewBinding binding;
    private DeviceIdHelper deviceIdHelper;
    private final String androidVersion = getAndroidVersion();
    private final String userAgent = "Mozilla/5.0 (Linux; " + androidVersion + "; " + Build.MANUFACTURER + " " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/108.0.0.0 Mobile Safari/537.36";
    private final static String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialOneSignal();
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);
        if (getIntent().getData() != null) {
            String fullDeepLink = getIntent().getData().toString(); // Get the full URL

            // Split the string by "//"
            String[] parts = fullDeepLink.split("//");

            if (parts.length == 2) {
                String extractedValue = parts[1]; // Get the part after "//"
                sharedPreferences.edit().putString("BANNER_ID_DEEP_LINK", extractedValue).apply();
                Log.e("TAG", "extractedValue :" + extractedValue);
            } else {
                System.out.println("Invalid Deep Link Format");
            }

            Log.e("TAG", fullDeepLink);
        }
        initial(savedInstanceState);

    }

    private void initialOneSignal() {
        // Verbose Logging set to help debug issues
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // requestPermission will show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(false, Continue.none());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webview.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        binding.webview.restoreState(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initial(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("memory", MODE_PRIVATE);

        sharedPreferences.edit().putBoolean("IS_FIRST", true).apply();
        sharedPreferences.edit().putBoolean("DEEPLINK", true).apply();
        deviceIdHelper = new DeviceIdHelper(WebActivity.this);
        String deviceId = deviceIdHelper.getDeviceId();
        String bannerId = sharedPreferences.getString("BANNER_ID", "");
        String gaid = sharedPreferences.getString("GAID_ANDROID_ID", "");
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Let WebView handle regular HTTP links
                    return false;
                } else if (url.contains("://")) {
                    // Handle deep links only
                    try {
                        // Use ACTION_VIEW for deep links
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Toast.makeText(view.getContext(), "No app found for this link", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }

                return false;
            }
        });

        binding.webview.setWebChromeClient(new WebChromeClient());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setBlockNetworkImage(false);
        binding.webview.getSettings().setUseWideViewPort(true);
        binding.webview.getSettings().setDomStorageEnabled(true);
        binding.webview.getSettings().setAllowFileAccess(true);

        binding.webview.getSettings().setUserAgentString(userAgent);
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setAllowContentAccess(true);
        binding.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webview.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack();
                    return true; // Handled
                } else {
                    // Show exit confirmation dialog
                    showExitConfirmationDialog();
                    return true; // Prevent exit until user confirms
                }
            }
            return false;
        });

        if (savedInstanceState == null) {
            String url = "https://tracker.example/c/?" + "app_id=13698&gaid=" + deviceId + "&banner_id=" + bannerId + "&param1=" + gaid;
            Log.e("TAG", url);
            binding.webview.loadUrl(url);
        }

        // Enable third-party cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true);

    }

    private boolean showExitConfirmationDialog() {
        final boolean[] shouldExit = {true};
        LayoutInflater inflater = LayoutInflater.from(WebActivity.this);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(WebActivity.this)
                .setView(dialogView)
                .create();

        // Handle button clicks
        dialogView.findViewById(R.id.btnYes).setOnClickListener(v -> {
            dialog.dismiss();
            shouldExit[0] = false;
            finish();
        });

        dialogView.findViewById(R.id.btnNo).setOnClickListener(v -> {
            dialog.dismiss();
            // Do nothing (stay on page)
        });

        dialog.show();
        return shouldExit[0];
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        binding.webview.dispatchConfigurationChanged(newConfig);
    }

    private String getAndroidVersion() {
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.N:
                return "Android 7.0";
            case Build.VERSION_CODES.N_MR1:
                return "Android 7.1";
            case Build.VERSION_CODES.O:
                return "Android 8.0";
            case Build.VERSION_CODES.O_MR1:
                return "Android 8.1";
            case Build.VERSION_CODES.P:
                return "Android 9";
            case Build.VERSION_CODES.Q:
                return "Android 10";
            case Build.VERSION_CODES.R:
                return "Android 11";
            case Build.VERSION_CODES.S:
                return "Android 12";
            case Build.VERSION_CODES.S_V2:
                return "Android 12L";
            case Build.VERSION_CODES.TIRAMISU:
                return "Android 13";
            case Build.VERSION_CODES.UPSIDE_DOWN_CAKE:
                return "Android 14";
            default:
                return "API " + Build.VERSION.SDK_INT;
        }
    }
}
