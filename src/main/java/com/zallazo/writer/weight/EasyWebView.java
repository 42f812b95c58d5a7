package com.zallazo.writer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The in-app browser's WebView; app.util.WebViewUtils.configure sets it up.
 */
public class EasyWebView extends WebView {
    public EasyWebView(Context context) {
        super(context);
    }

    public EasyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
