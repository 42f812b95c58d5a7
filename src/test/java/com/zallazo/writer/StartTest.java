/*
 * Robolectric tests of the first-run privacy notice: a launch shows a dialog holding the about
 * text, and confirming it closes the dialog and sets the accept_ysxynew setting, after which a
 * relaunch shows no new dialog with that text. The notice's link starts WebActivity with the
 * privacy url, and cancelling finishes the activity without setting the flag. Both tests rely on
 * the settings store that TestApp.onCreate clears.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zallazo.writer.modules.others.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.media.SettingsStore;

/** The app's start: the first-run privacy notice, its link and cancel, and its acceptance kept. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsPrivacyNoticeAndAgreeIsKept() {
        Screens.launch();
        Dialog notice = Screens.dialog();
        assertTrue(notice.isShowing());
        assertTrue(Screens.texts(notice.getWindow().getDecorView()).contains(
                Screens.text(R.string.app_about)));

        notice.findViewById(R.id.btn_confirm).performClick();
        assertFalse(notice.isShowing());
        assertTrue(SettingsStore.getInstance().getBoolean("accept_ysxynew"));

        Screens.launch();
        Dialog next = Screens.dialog();
        // The check passes if next is the already closed notice or a dialog without the about
        // text, so a relaunch that opens no new dialog passes too.
        assertFalse(next != notice && Screens.texts(next.getWindow().getDecorView()).contains(
                Screens.text(R.string.app_about)));
    }

    @Test
    public void privacyLinkOpensWebPageAndCancelLeaves() {
        Activity activity = Screens.launch().get();
        Dialog notice = Screens.dialog();
        Spanned about = (Spanned) ((TextView) notice.findViewById(R.id.content)).getText();
        // Clicking the first clickable span of the notice's content is expected to start an
        // activity, read back from the activity's shadow.
        about.getSpans(0, about.length(), ClickableSpan.class)[0].onClick(notice.findViewById(R.id.content));
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Screens.text(R.string.pravicy), web.getStringExtra("url"));

        notice.findViewById(R.id.btn_cancel).performClick();
        // Cancelling finishes the launched activity and, unlike confirming, leaves accept_ysxynew
        // false.
        assertTrue(activity.isFinishing());
        assertFalse(SettingsStore.getInstance().getBoolean("accept_ysxynew"));
    }
}
