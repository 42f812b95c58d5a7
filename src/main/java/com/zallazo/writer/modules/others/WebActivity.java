/*
 * Hosts a web view that loads the address given in the url intent extra and shows load progress in
 * a bar. It also watches navigations for two sign-in redirects. On a match, the value cut from the
 * address goes back to the caller as a result extra and the activity finishes. Other http
 * addresses load in the same view. onCreate must bind the views before loadPage, which reads them
 * through getBinding.
 */
package com.zallazo.writer.modules.others;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.base.BaseActivity;
import app.binding.SwitchableLinearBinding;
import kotlin.text.StringsKt;
import app.writer.theme.ThemeBackground;
import app.util.WebViewUtils;

import com.zallazo.writer.R;
import com.zallazo.writer.weight.EasyWebView;

public final class WebActivity extends BaseActivity {
    /**
     * Set in onCreate; getBinding throws if it is read before that.
     */
    public SwitchableLinearBinding binding;
    public String url = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.act_web, null, false);
        // missingId tracks the view being looked up, so the error below names whichever of the two
        // was absent.
        int missingId = R.id.updatewv;
        EasyWebView webView = (EasyWebView) ViewBindings.findChildViewById(view, R.id.updatewv);
        if (webView != null) {
            missingId = R.id.wvprogressbar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.wvprogressbar);
            if (progressBar != null) {
                binding = new SwitchableLinearBinding((LinearLayout) view, webView, progressBar, 0);
                setContentView(getBinding().layout);
                try {
                    // Configuration and loading share one try block, so an exception is printed
                    // and the activity stays open with whatever was set up.
                    WebViewUtils.configure((EasyWebView) getBinding().first, ThemeBackground.orientationMode == 2);
                    loadPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final SwitchableLinearBinding getBinding() {
        SwitchableLinearBinding switchableLinearBinding = binding;
        if (switchableLinearBinding != null) {
            return switchableLinearBinding;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("actBinding");
        throw null;
    }

    public final void loadPage() {
        // String.valueOf turns a missing extra into the text null rather than a null url.
        this.url = String.valueOf(getIntent().getStringExtra("url"));
        getIntent().getStringExtra("title");
        ((EasyWebView) getBinding().first).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and the progress value is still set after that.
                if (newProgress == 100) {
                    ((ProgressBar) getBinding().second).setVisibility(View.GONE);
                }
                ((ProgressBar) getBinding().second).setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        ((EasyWebView) getBinding().first).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Intent intent;
                // Null arguments fall back to the default WebViewClient handling.
                if (webResourceRequest == null || webView == null) {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
                Uri url = webResourceRequest.getUrl();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "request.url");
                String url2 = url.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url2, "uri.toString()");
                String value = "";
                // First case: an address with the custom app-scheme prefix carries an
                // authorization code after ?code=.
                if (StringsKt.contains(url2, "now://com.zallalin.aliyunpan", false)) {
                    intent = new Intent();
                    // The +6 skips the six characters of ?code=, so an address ending ?code=ab12
                    // yields ab12.
                    value = url2.substring(url2.indexOf("?code=") + 6, url2.length());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String…ing(startIndex, endIndex)");
                    intent.putExtra("aliyun_code", value);
                } else if (StringsKt.contains(url2, "https://openapi.baidu.com/oauth/2.0/login_success", false) && StringsKt.contains(url2, "access_token", false)) {
                    intent = new Intent();
                    // Second case, the OAuth login-success address. The +13 skips access_token=,
                    // and the value ends before &session_secret, so
                    // access_token=t9&session_secret=s gives t9.
                    value = url2.substring(url2.indexOf("access_token=") + 13, url2.indexOf("&session_secret"));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String…ing(startIndex, endIndex)");
                    intent.putExtra("baidu_access_token", value);
                } else {
                    // Any other address ends here. Ones starting with http load in this view,
                    // other schemes are not loaded, and true is returned either way.
                    if (StringsKt.startsWith(url2, "http", false)) {
                        webView.loadUrl(url2);
                    }
                    return true;
                }
                // -1 is RESULT_OK, so the caller receives the extra in its result before this
                // activity closes.
                WebActivity.this.setResult(-1, intent);
                WebActivity.this.finish();
                return true;
            }
        });
        ((EasyWebView) getBinding().first).loadUrl(url);
    }


}
