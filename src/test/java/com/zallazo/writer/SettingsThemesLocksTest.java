/*
 * Drives the app's settings, fonts, toolbar menu order, themes and the pattern and fingerprint
 * locks through taps, touch gestures and started activities, and checks what the editor and the
 * settings rows show afterwards. The static helpers chain the screens together. openSettings turns
 * the editor's started intent into a live settings screen, and becomeMember unlocks the
 * member-only rows. slide, gesture, along and draw turn a value or a path into listener calls or
 * touch events. Several tests relaunch the app with Screens.launch to check that a choice outlived
 * the activity. DeviceKeys registers an in-memory provider under the key store's provider name so
 * the fingerprint lock can create and read its key.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import app.account.BillingStandIn;
import app.binding.ActivityThemeBinding;
import app.binding.CropBinding;
import app.cloud.upload.AppGlobals;
import app.core.BaseApplication;
import app.editor.actions.EditActivity;
import app.editor.actions.ThemeSettingsActivity;
import app.media.SettingsStore;
import base.weight.preference.TextPreference;
import binding.GestureBinding;
import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.modules.edit.EditPageActivity;
import com.zallazo.writer.modules.others.MainActivity;
import com.zallazo.writer.modules.others.MenuSettingsActivity;
import com.zallazo.writer.modules.others.PatternActivity;
import com.zallazo.writer.modules.others.SettingsActivity;
import com.zallazo.writer.weight.FingerCheckView;
import com.zallazo.writer.weight.editmenu.TabIconView;
import com.zallazo.writer.weight.imgcrop.CropActivity;
import com.zallazo.writer.weight.lockpattern.LockPatternView;
import databinding.SettingsBinding;

/** Settings, fonts, the toolbar's menu order, themes and the app locks, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsThemesLocksTest {
    /**
     * Gives each test its own folders and files for the picked document folder and the photo,
     * deleted after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The launcher's editor, then the right drawer's settings row. */
    static Activity openSettings(ThemeSettingsActivity editor) {
        // The row only starts an activity; the intent is then taken from the shadow and the screen
        // is built by hand.
        editor.getSettingBinding().menuRow.performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only intents started since the previous one.
        Intent next = Shadows.shadowOf(editor).getNextStartedActivity();
        // setup runs create, start and resume, so the returned screen has its rows bound and can
        // be tapped at once.
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /**
     * Becomes a member the app's own way: the drawer's account row, sign-up (the Bmob stand-in keeps
     * the user on this machine), then the membership purchase, which the payment stand-in answers paid.
     */
    static void becomeMember(ThemeSettingsActivity editor) {
        // Starts the account screen; the test builds it from the queued intent.
        editor.getSettingBinding().optionToggleRow.performClick();
        Activity account = Robolectric.buildActivity(MainActivity.class,
                Shadows.shadowOf(editor).getNextStartedActivity()).setup().get();
        // The first tap on this row opens the sign-up dialog.
        account.findViewById(R.id.tv_zfb).performClick();
        AlertDialog login = (AlertDialog) Screens.dialog();
        ((EditText) login.findViewById(R.id.field)).setText("writer@example.com");
        ((EditText) login.findViewById(R.id.field1)).setText("secret");
        // Sign-up is the negative button of this dialog; the idle lets the sign-up finish before
        // the row is tapped again.
        login.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With a signed-up user, the same row now opens the purchase dialog.
        account.findViewById(R.id.tv_zfb).performClick();
        BillingStandIn.setPaid(true);
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The purchase completes off the main thread, so the test polls for up to 10 s until
        // BaseApplication.keys holds that entry.
        Screens.waitFor(() -> BaseApplication.keys.contains("hi"));
    }

    /** Opens a row's sheet, moves one bar as a finger does and lets go; returns the sheet. */
    static Dialog slide(TextPreference row, int bar, int progress) {
        // Opens the row's bottom sheet; the idle lets it show before Screens.dialog reads the
        // latest dialog.
        row.performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = Screens.dialog();
        SeekBar seek = sheet.findViewById(bar);
        // The listener is read from the shadow because SeekBar gives no getter for it.
        SeekBar.OnSeekBarChangeListener l = Shadows.shadowOf(seek).getOnSeekBarChangeListener();
        // Set from code, this reports onProgressChanged with fromUser false; the stop callback
        // below is then called by hand, as lifting a finger would call it.
        seek.setProgress(progress);
        l.onStopTrackingTouch(seek);
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /**
     * Sets each text setting through its sheet, then checks the sheet's preview, the row's value
     * and the open editor; the switches are checked after the settings screen is opened again.
     */
    @Test
    public void textSettingsPreviewSaveShowInRowsAndEditor() {
        EditPageActivity editor = (EditPageActivity) Screens.launchAccepted().get();
        Activity settings = openSettings((ThemeSettingsActivity) editor);
        SettingsBinding rows = (SettingsBinding) ((SettingsActivity) settings).getActBinding();
        // Text sizes are set in sp, so pixels are sp times scaledDensity; at a density of 2.0, 30
        // sp is expected as 60 px.
        float density = settings.getResources().getDisplayMetrics().scaledDensity;

        Dialog sheet = slide(rows.titleSize, R.id.seekbar_title_font_size, 30);
        assertEquals(30 * density, ((TextView) sheet.findViewById(R.id.tv_preview_title)).getTextSize(), 0.01);
        assertEquals("30", rows.titleSize.getContentt());
        // The editor is still the launcher's instance, so this also checks that the change reaches
        // an open editor without a restart.
        assertEquals(30 * density, editor.getBinding().etTitle.getTextSize(), 0.01);

        sheet = slide(rows.contentSize, R.id.seekbar_content_font_size, 22);
        assertEquals(22 * density, ((TextView) sheet.findViewById(R.id.tv_preview_content)).getTextSize(), 0.01);
        assertEquals("22", rows.contentSize.getContentt());
        assertEquals(22 * density, editor.getBinding().etContent.getTextSize(), 0.01);

        slide(rows.contentPadding, R.id.seekbar_content_padding, 8);
        assertEquals("8", rows.contentPadding.getContentt());
        slide(rows.txtLinspace, R.id.seekbar_letter_space, 3);
        // Progress 3 is shown as 0.3 and gives a letter spacing of 0.3, so this bar works in
        // tenths.
        assertEquals("0.3", rows.txtLinspace.getContentt());
        assertEquals(0.3f, editor.getBinding().etContent.getLetterSpacing(), 0.001);
        slide(rows.contentLinspace, R.id.seekbar_line_space, 14);
        assertEquals("14", rows.contentLinspace.getContentt());

        rows.contentAlgin.performClick();
        ShadowLooper.idleMainLooper();
        ((Spinner) Screens.dialog().findViewById(R.id.spinner_text_align)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(Screens.text(R.string.algin_right), rows.contentAlgin.getContentt());
        // The mask keeps only the horizontal part, relative bit included, so vertical gravity
        // flags in the editor don't affect the comparison.
        assertEquals(Gravity.END, editor.getBinding().etContent.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // Taps each switch row once; the reopened screen below is expected to show autoShit off
        // and the other four on.
        rows.autoShit.performClick();
        rows.autoShitTwo.performClick();
        rows.autoShitSuojin.performClick();
        rows.focusModel.performClick();
        rows.pageOnlyTitle.performClick();
        ShadowLooper.idleMainLooper();
        // A fresh settings screen reads the values from storage, so this checks they were saved,
        // not just drawn on the old rows.
        SettingsBinding again = (SettingsBinding) ((SettingsActivity) openSettings((ThemeSettingsActivity) editor)).getActBinding();
        assertFalse(again.autoShit.switchOn);
        assertTrue(again.autoShitTwo.switchOn && again.autoShitSuojin.switchOn && again.focusModel.switchOn && again.pageOnlyTitle.switchOn);
        // Focus mode is also expected to reach the running editor.
        assertTrue(editor.focusMode);
    }

    /**
     * Checks that a custom font is refused to non-members and, for members, is listed, chosen and
     * still applied in a newly launched editor.
     */
    @Test
    public void fontIsKeptAndUsedAtNextStartForMembersOnly() throws Exception {
        EditPageActivity editor = (EditPageActivity) Screens.launchAccepted().get();
        SettingsBinding rows = (SettingsBinding) ((SettingsActivity) openSettings((ThemeSettingsActivity) editor)).getActBinding();
        rows.selectFont.performClick();
        // Before membership, the font row only shows the should_active toast.
        assertEquals(Screens.text(R.string.should_active), Screens.toast());
        // The default of 0 is also what getInt returns when no value is stored, so this checks
        // nothing other than 0 was saved.
        assertEquals(0, SettingsStore.getInstance().prefs.getInt("font_type", 0));

        becomeMember((ThemeSettingsActivity) editor);
        SettingsActivity settings = (SettingsActivity) openSettings((ThemeSettingsActivity) editor);
        rows = (SettingsBinding) settings.getActBinding();
        // The first time the app asks for a folder; the system picker answers with one.
        rows.selectFont.performClick();
        ShadowLooper.idleMainLooper();
        File picked = tmp.newFolder("Documents");
        File fonts = new File(picked, AppGlobals.getAppDirName() + "/font");
        TreeFolder.pick(settings, picked);
        // The file is written after the folder is picked, so the next font list has to be read
        // from disk at that moment.
        Files.write(new File(fonts, "Mine.ttf").toPath(), new byte[]{0, 1, 0, 0});

        rows.selectFont.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog list = (AlertDialog) Screens.dialog();
        // The custom font is expected right after three built-in entries, at position 3.
        assertEquals("Mine.ttf", list.getListView().getItemAtPosition(3));
        // Picks position 2 first, so the later pick of position 3 has to replace an earlier
        // choice.
        list.getListView().performItemClick(null, 2, 2);
        assertEquals(Typeface.SERIF, Typeface.MONOSPACE);
        rows.selectFont.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getListView().performItemClick(null, 3, 3);

        // A second launch builds a new editor, which has to read the font choice back from
        // storage.
        EditPageActivity next = (EditPageActivity) Screens.launch().get();
        Typeface font = next.getBinding().etContent.getTypeface();
        assertEquals(Typeface.MONOSPACE, font);
        assertEquals("Mine.ttf", Shadows.shadowOf(font).getFontDescription().getFamilyName());
    }

    /** A finger's gesture on the view, in steps, with the frames between them. */
    static void gesture(View view, float[][] points, boolean hold) {
        // Every event in the gesture shares this down time, as the events of one touch do.
        long down = SystemClock.uptimeMillis();
        for (int k = 0; k < points.length; k++) {
            // The first point is the down, the last the up and the rest moves; a one-point array
            // therefore gets a down but no up.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points[k][0], points[k][1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
            // Idling the looper for a given time advances Robolectric's clock, so each event's
            // time is later than the last. Holding 1000 ms after the down is long enough for a
            // long press before the first move.
            ShadowLooper.idleMainLooper(k == 0 && hold ? 1000 : 20, TimeUnit.MILLISECONDS);
        }
        // A last second lets drag and swipe animations and their callbacks finish before the test
        // reads the list.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /** From the centre of the child, along x by dx in ten steps. */
    static float[][] along(View child, float dx) {
        // Twelve points: k = 0 is the down at the centre, 1 to 10 move dx/10 each, and 11 repeats
        // the end for the up. For dx = 150 the x offsets run 0, 15, …, 150, 150.
        float[][] points = new float[12][];
        for (int k = 0; k < 12; k++) {
            // The child's left and top are relative to its parent, so the points are in the
            // coordinates of the parent that receives the events.
            points[k] = new float[]{child.getLeft() + child.getWidth() / 2f + dx * Math.min(k, 10) / 10, child.getTop() + child.getHeight() / 2f};
        }
        return points;
    }

    /**
     * Checks that the toolbar menu screen is member-only, that a drag reorders and a swipe removes
     * an entry, and that saving puts the new order on the editor's button strip.
     */
    @Test
    public void toolbarMenuOrderDragSwipeSaveShownInEditor() {
        EditPageActivity editor = (EditPageActivity) Screens.launchAccepted().get();
        SettingsActivity settings = (SettingsActivity) openSettings((ThemeSettingsActivity) editor);
        ((SettingsBinding) settings.getActBinding()).inputMenuSettings.performClick();
        assertEquals(Screens.text(R.string.should_active), Screens.toast());
        // As a non-member, the row shows the toast and starts no activity.
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());

        becomeMember((ThemeSettingsActivity) editor);
        settings = (SettingsActivity) openSettings((ThemeSettingsActivity) editor);
        ((SettingsBinding) settings.getActBinding()).inputMenuSettings.performClick();
        MenuSettingsActivity menus = Robolectric.buildActivity(MenuSettingsActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView grid = menus.findViewById(R.id.rv);
        // A copy, so the order before the gestures can still be compared after the list changes.
        List<MenuBean> shown = new ArrayList<>(menus.getList2());
        // Long-press the first entry and drag it one and a half cells right: it passes the second.
        gesture(grid, along(grid.getChildAt(0), grid.getChildAt(0).getWidth() * 1.5f), true);
        assertEquals(shown.get(1), menus.getList2().get(0));
        assertTrue(menus.getList2().indexOf(shown.get(0)) > 0);
        // Swipe the third cell off to the right.
        MenuBean swiped = menus.getList2().get(((RecyclerView.LayoutParams) grid.getChildAt(2).getLayoutParams()).getBindingAdapterPosition());
        // A swipe with no hold, across the whole grid's width, is enough to throw the cell off the
        // right side.
        gesture(grid, along(grid.getChildAt(2), grid.getWidth()), false);
        assertFalse(menus.getList2().contains(swiped));
        assertEquals(shown.size() - 1, menus.getList2().size());

        List<MenuBean> order = new ArrayList<>(menus.getList2());
        // The toolbar's image button saves and closes the screen.
        menus.getBaseVb().tbRimg1.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menus.isFinishing());
        TabIconView strip = editor.getBinding().tabIconView;
        ImageView[] buttons = {strip.btnOne, strip.btnTwo, strip.btnThree, strip.btnFour, strip.btnFive, strip.btnSix, strip.btnSeven};
        for (int k = 0; k < 7; k++) {
            // Each of the first seven buttons must show the image of the entry in the same place;
            // the shadow gives the resource id each drawable was made from.
            assertEquals(order.get(k).getImg(), Shadows.shadowOf(buttons[k].getDrawable()).getCreatedFromResId());
        }
    }

    /** Draws through the numbered cells (1..9, row by row) of a pattern view. */
    static void draw(LockPatternView view, int... cells) {
        // One point more than cells: the last index clamps to the final cell, so the final move
        // and the up both land on it.
        float[][] points = new float[cells.length + 1][];
        for (int k = 0; k <= cells.length; k++) {
            // Cell n sits at row (n−1)/3 and column (n−1)%3; for 6 that is row 1, column 2.
            LockPatternView.Cell cell = view.cells[(cells[Math.min(k, cells.length - 1)] - 1) / 3][(cells[Math.min(k, cells.length - 1)] - 1) % 3];
            // A point a quarter radius from the centre, down and to the right, stays inside the
            // cell.
            points[k] = new float[]{cell.pixelX + view.cellRadius / 4, cell.pixelY + view.cellRadius / 4};
        }
        gesture(view, points, false);
    }

    /**
     * Sets a pattern lock, checks the next launch is gated by it, checks that backing out of the
     * check screen leaves it on, then turns it off by drawing the right pattern.
     */
    @Test
    public void patternLockSetShownAtNextStartUnlocksOnlyRightPatternAndClears() {
        ThemeSettingsActivity editor = (ThemeSettingsActivity) Screens.launchAccepted().get();
        becomeMember(editor);
        SettingsActivity settings = (SettingsActivity) openSettings(editor);
        SettingsBinding rows = (SettingsBinding) settings.getActBinding();
        rows.patternLock.performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        PatternActivity screen = Robolectric.buildActivity(PatternActivity.class, started.intent).setup().get();
        GestureBinding pad = (GestureBinding) screen.getActBinding();
        // Three cells are too few, so only the less-error message is expected and nothing is
        // stored.
        draw(pad.patternView, 1, 2, 3);
        assertEquals(Screens.text(R.string.create_gesture_less_error), pad.messageView.getText().toString());
        draw(pad.patternView, 1, 2, 3, 6);
        // The second drawing differs from the first (5 instead of 6), so the confirm-error message
        // is expected.
        draw(pad.patternView, 1, 2, 3, 5);
        assertEquals(Screens.text(R.string.create_gesture_confirm_error), pad.messageView.getText().toString());
        // Drawing the first pattern again is accepted as the confirmation, so the first drawing
        // was kept through the mismatch.
        draw(pad.patternView, 1, 2, 3, 6);
        assertTrue(screen.isFinishing());
        // Robolectric doesn't return results on its own, so the screen's result code is handed to
        // the settings screen by hand.
        Shadows.shadowOf(settings).receiveResult(started.intent, Shadows.shadowOf(screen).getResultCode(), null);
        assertTrue(rows.patternLock.switchOn);

        ThemeSettingsActivity next = (ThemeSettingsActivity) Screens.launch().get();
        LockPatternView lock = next.findViewById(R.id.pattern);
        assertTrue(lock.isShown());
        // A wrong pattern leaves the lock in place.
        draw(lock, 1, 2, 3, 5);
        assertTrue(lock.isShown());
        draw(lock, 1, 2, 3, 6);
        // The right pattern removes the lock view from the hierarchy, so lookup by id gives null.
        assertNull(next.findViewById(R.id.pattern));

        // backing out of the check screen leaves the lock on
        settings = (SettingsActivity) openSettings(next);
        ((SettingsBinding) settings.getActBinding()).patternLock.performClick();
        started = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(PatternActivity.class, started.intent).setup().get();
        // Backing out is expected to give a result that leaves the lock on.
        screen.onBackPressed();
        Shadows.shadowOf(settings).receiveResult(started.intent, Shadows.shadowOf(screen).getResultCode(), null);
        // This static field outlives the activities of the test, so it is set back to false before
        // the next launch.
        EditActivity.lockDisabled = false;
        next = (ThemeSettingsActivity) Screens.launch().get();
        lock = next.findViewById(R.id.pattern);
        assertTrue(lock.isShown());
        // Unlocks this launch, so the settings screen can be opened from it.
        draw(lock, 1, 2, 3, 6);

        settings = (SettingsActivity) openSettings(next);
        rows = (SettingsBinding) settings.getActBinding();
        assertTrue(rows.patternLock.switchOn);
        // With the lock on, the same row opens the check screen; drawing the right pattern there
        // is expected to turn the lock off.
        rows.patternLock.performClick();
        started = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        screen = Robolectric.buildActivity(PatternActivity.class, started.intent).setup().get();
        draw(((GestureBinding) screen.getActBinding()).patternView, 1, 2, 3, 6);
        Shadows.shadowOf(settings).receiveResult(started.intent, Shadows.shadowOf(screen).getResultCode(), null);
        assertFalse(rows.patternLock.switchOn);
        EditActivity.lockDisabled = false;
        // With the lock off, a new launch shows no pattern view.
        assertNull(Screens.launch().get().findViewById(R.id.pattern));
    }

    /**
     * Checks that the fingerprint row appears only when hardware, an enrolled print, a secure
     * keyguard and a key store are present, and that the lock screen goes away only on a matching
     * print.
     */
    @Test
    public void fingerprintLockOnlyWithEnrolledPrintsUnlocksOnMatch() {
        ThemeSettingsActivity editor = (ThemeSettingsActivity) Screens.launchAccepted().get();
        becomeMember(editor);
        // Without fingerprint hardware the row is hidden.
        assertFalse(((SettingsBinding) ((SettingsActivity) openSettings(editor)).getActBinding()).fingerCheck.isShown());

        Context app = RuntimeEnvironment.getApplication();
        ShadowFingerprintManager prints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        prints.setIsHardwareDetected(true);
        // One enrolled print.
        prints.setDefaultFingerprints(1);
        Shadows.shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Adds the in-memory provider only if none with this name is registered yet, since a
        // second provider with the same name would not be added.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeys());
        }
        // A fresh settings screen, since the row's visibility depends on the device state just
        // set.
        SettingsBinding rows = (SettingsBinding) ((SettingsActivity) openSettings(editor)).getActBinding();
        assertTrue(rows.fingerCheck.isShown());
        rows.fingerCheck.performClick();
        assertTrue(rows.fingerCheck.switchOn);
        // The switch is also saved under the finger_lock_open key.
        assertTrue(SettingsStore.getInstance().getBoolean("finger_lock_open"));

        ThemeSettingsActivity next = (ThemeSettingsActivity) Screens.launch().get();
        // The lock view is expected as the drawer layout's last child, added above the rest on
        // launch.
        FingerCheckView lock = (FingerCheckView) ((ViewGroup) next.getBinding().drawerLayout).getChildAt(next.getBinding().drawerLayout.getChildCount() - 1);
        // A failed match keeps the lock on screen.
        prints.authenticationFails();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isShown());
        prints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        // A match removes the lock view from its parent.
        assertNull(lock.getParent());
    }

    /** The editor after a theme row: it is recreated with the new theme. */
    static ThemeSettingsActivity tap(ActivityController<? extends Activity> app, View row) {
        // The tap may recreate the editor; the idle lets that happen before the controller is
        // read.
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The old reference must not be used after a theme tap, so the current activity is read
        // from the controller.
        return (ThemeSettingsActivity) app.get();
    }

    /** The resource the editor's background was made from, 0 for none. */
    static int background(ThemeSettingsActivity editor) {
        // A bitmap background from a picked image also reports a resource id through the shadow; 0
        // stands for no background.
        Drawable bg = editor.getBinding().rootView.getBackground();
        return bg == null ? 0 : Shadows.shadowOf(bg).getCreatedFromResId();
    }

    /**
     * Checks that theme rows are member-only, that night and day themes and the four built-in
     * backgrounds apply and survive a relaunch, and that a picked photo is cropped and its chosen
     * text colour used.
     */
    @Test
    public void themesAndBackgroundsApplyAndAreKeptCustomOneCroppedWithTextColour() throws Exception {
        ActivityController<? extends Activity> app = Screens.launchAccepted();
        ThemeSettingsActivity editor = (ThemeSettingsActivity) app.get();
        editor.getSettingBinding().themeActionRow.performClick();
        assertEquals(Screens.text(R.string.should_active), Screens.toast());
        becomeMember(editor);
        editor = tap(app, editor.getSettingBinding().nightThemeRow);
        // Only the night bits of uiMode are compared, so other mode flags don't matter.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, editor.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        editor = tap(app, editor.getSettingBinding().themeEntryRow);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, editor.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The background images the four preview rows are expected to use, in row order.
        int[] images = {R.mipmap.aa, R.mipmap.bb, R.mipmap.cc, R.mipmap.dd};
        for (int k = 0; k < 4; k++) {
            ActivityThemeBinding rows = editor.getSettingBinding();
            editor = tap(app, new View[]{rows.themePreviewFirst, rows.themePreviewSecond, rows.themePreviewThird, rows.themePreviewFourth}[k]);
            assertEquals(images[k], background(editor));
            // Only the second and third backgrounds (k = 1 and 2) are expected to switch to night
            // mode.
            assertEquals(k == 1 || k == 2, (editor.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        }
        // The last chosen background is still used after a relaunch.
        assertEquals(R.mipmap.dd, background((ThemeSettingsActivity) Screens.launch().get()));

        editor.getSettingBinding().themeActionRow.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = tmp.newFile("photo.png");
        // A 90 by 160 photo of one colour, so any pixel of the cropped result can be checked.
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 90; x++) {
                image.setRGB(x, y, 0x203050);
            }
        }
        ImageIO.write(image, "png", photo);
        // Answers the picker with the file's Uri as a picked image would; the app then starts the
        // crop screen.
        Shadows.shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = Shadows.shadowOf(editor).getNextStartedActivity();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // The first toolbar tap is expected to crop the image, after which the colour button
        // appears; waitFor lets that finish.
        cropper.getBaseVb().tbRimg1.performClick();
        CropBinding cropped = (CropBinding) cropper.getActBinding();
        Screens.waitFor(() -> cropped.btnChange.isShown());
        // The colour is typed as RGB, and the text colour is expected to be opaque: 0xFF added in
        // front.
        Screens.enter(cropped.btnChange, "#3366CC");
        assertEquals(0xFF3366CC, cropped.tvContent.getCurrentTextColor());
        // The second toolbar tap saves and finishes the crop screen.
        cropper.getBaseVb().tbRimg1.performClick();
        assertTrue(cropper.isFinishing());
        // Passes the crop screen's result code and data back to the editor by hand.
        Shadows.shadowOf(editor).receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        editor = (ThemeSettingsActivity) app.get();
        // the picked image, saved as JPEG
        assertEquals(0x203050, ((BitmapDrawable) editor.getBinding().rootView.getBackground()).getBitmap().getPixel(5, 5) & 0xF0F0F0);
        // The colour chosen in the crop screen becomes the editor's text colour.
        assertEquals(0xFF3366CC, ((EditPageActivity) editor).getBinding().etContent.getCurrentTextColor());
    }

    /** Stands in for the device's key store, which Robolectric lacks: AES keys, kept in memory. */
    public static final class DeviceKeys extends Provider {
        /**
         * Shared by the generator and the store, so a key generated under an alias can be read
         * back through KeyStore. Being static, it also keeps its keys across tests in the same
         * JVM.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        DeviceKeys() {
            // Registers under the name the app looks up, so KeyStore and KeyGenerator requests for
            // it reach these classes.
            super("AndroidKeyStore", "1", "test stand-in for the device key store");
            // The JCA builds engines by class name through reflection, so both engines are public
            // static classes with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                // The alias comes from the Android key spec; any other kind of spec would fail
                // this cast.
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }

            /**
             * These inits leave the alias as it was, so a key generated without a
             * KeyGenParameterSpec is stored under null, which HashMap allows.
             */
            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(int size, SecureRandom random) {
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // 16 random bytes make a 128-bit AES key.
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // Gives null for an unknown alias; the password is not used.
                return KEYS.get(alias);
            }

            /**
             * Loading does nothing, so KeyStore.load with null succeeds and the store is ready at
             * once.
             */
            @Override
            public void engineLoad(InputStream stream, char[] password) {
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(KEYS.keySet());
            }

            @Override
            public int engineSize() {
                return KEYS.size();
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return KEYS.containsKey(alias);
            }

            @Override
            public void engineDeleteEntry(String alias) {
                KEYS.remove(alias);
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                // The store holds only secret keys, so there are no certificates or dates to give.
                return null;
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                // Only key objects are kept; the password and chain are not used.
                KEYS.put(alias, key);
            }

            /**
             * Entries given as encoded bytes are not stored.
             */
            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
            }

            /**
             * No certificate entries are ever kept.
             */
            @Override
            public boolean engineIsCertificateEntry(String alias) {
                return false;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
            }
        }
    }
}
