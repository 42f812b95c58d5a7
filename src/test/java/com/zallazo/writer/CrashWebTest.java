/*
 * Robolectric tests of the crash screen and the in-app web page. The first test calls the default
 * uncaught-exception handler directly, checks that it started CrashActivity with the error text
 * and killed the process, then opens the report twice: once to copy it and close, once to close.
 * The second test opens WebActivity from the right drawer's settings row. It then feeds URLs to
 * the activity's WebViewClient through redirect(), checking that ordinary links load in the same
 * view while the two sign-in callback URLs finish the activity with a code or token extra.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallazo.writer.modules.others.CrashActivity;
import com.zallazo.writer.modules.others.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.editor.actions.EditActivity;

/** The crash screen the app's uncaught-exception handler opens, and the web page of the right drawer. */
@RunWith(RobolectricTestRunner.class)
public class CrashWebTest {
    @Test
    public void uncaughtExceptionOpensCrashReportThatCopiesAndCloses() {
        // The handler is read after launch, so the app's own handler is the one called.
        Screens.launchAccepted();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("disk on fire"));
        // The crash screen is started from the application, so the intent is recorded on the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("extra_errors").contains("IllegalStateException: disk on fire"));
        // ShadowProcess only records the kill, so the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        String report = String.join("\n", Screens.texts(dialog.getWindow().getDecorView()));
        assertTrue(report.contains("Build version: 1.4.8"));
        assertTrue(report.contains("Current date: " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        assertTrue(report.contains("Device: " + Build.MODEL));
        assertTrue(report.contains("disk on fire"));
        // The neutral button copies the report to the clipboard and closes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) crash.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(crash.errorReport, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(crash.errorReport.contains("disk on fire"));
        assertTrue(crash.isFinishing());

        // A second screen from the same intent checks that the positive button closes it as well.
        CrashActivity again = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(again.isFinishing());
    }

    @Test
    public void privacyRowLoadsPageAndSignInRedirectsReturnCodeAndToken() {
        EditActivity editor = (EditActivity) Screens.launchAccepted().get();
        editor.getBinding().drawerLayout.openDrawer(Gravity.END);
        editor.getSettingBinding().optionRow.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.updatewv);
        // The page first loads the URL held in the privacy string resource.
        assertEquals(Screens.text(R.string.pravicy), shadowOf(view).getLastLoadedUrl());
        // An ordinary https link is reported as handled but still loaded into the same WebView.
        assertTrue(redirect(web, "https://example.com/terms"));
        assertEquals("https://example.com/terms", shadowOf(view).getLastLoadedUrl());

        // The code query parameter of this callback comes back under "aliyun_code" with RESULT_OK.
        assertTrue(redirect(web, "now://com.zallalin.aliyunpan/callback?code=c0de42"));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("c0de42", shadowOf(web).getResultIntent().getStringExtra("aliyun_code"));
        assertTrue(web.isFinishing());

        // A fresh screen is needed because the first one has finished.
        WebActivity baidu = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Here the token sits in the fragment after '#', and only access_token comes back, under
        // "baidu_access_token".
        assertTrue(redirect(baidu, "https://openapi.baidu.com/oauth/2.0/login_success#expires_in=2592000"
                + "&access_token=tok.123&session_secret=s&session_key=k&scope=basic"));
        assertEquals("tok.123", shadowOf(baidu).getResultIntent().getStringExtra("baidu_access_token"));
        assertTrue(baidu.isFinishing());
    }

    /** Hands a navigation to the page's WebViewClient as the WebView does when a link is followed. */
    private static boolean redirect(WebActivity web, String url) {
        WebView view = web.findViewById(R.id.updatewv);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A minimal GET request for the main frame, marked as a redirect without a user gesture.
        boolean handled = client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        // Idling lets work posted by the client, such as finishing, run before the caller checks
        // it.
        ShadowLooper.idleMainLooper();
        return handled;
    }
}
