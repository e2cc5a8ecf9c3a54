package com.beltedor.candyone.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.beltedor.candyone.R;

// View binding for layout activity_webview, whose only view is the WebView webview
public final class ActivityWebviewBinding {
    @NonNull
    public final WebView webview;

    private ActivityWebviewBinding(@NonNull WebView webview) {
        this.webview = webview;
    }

    @NonNull
    public WebView getRoot() {
        return webview;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        WebView root = (WebView) inflater.inflate(R.layout.activity_webview, null, false);
        return new ActivityWebviewBinding(root);
    }
}
