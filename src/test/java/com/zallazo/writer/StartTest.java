package com.zallazo.writer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.SettingsStore;

/** The app's start: the first-run privacy notice, and its acceptance kept. */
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
        assertFalse(next != notice && Screens.texts(next.getWindow().getDecorView()).contains(
                Screens.text(R.string.app_about)));
    }
}
