package app.util;

import android.graphics.Color;
import android.webkit.WebSettings;

import com.zallazo.writer.weight.EasyWebView;

/**
 * Settings for the in-app browser: pages with scripts and storage (the sign-in pages need both),
 * fitted to the screen width, and a dark background in the dark theme.
 */
public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void configure(EasyWebView webView, boolean night) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (night) {
            webView.setBackgroundColor(Color.BLACK);
        }
    }
}
