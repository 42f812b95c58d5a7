/*
 * Handles a choice in a list dialog in one of two ways, chosen by mode. Mode 1 maps each of eight
 * options to a direction flag and a sort kind. It writes the flag to the static
 * ThemeBackground.bgVisible field and the "sort_type" setting, and the kind to
 * ThemeBackground.bgVariant and the "sotttype" preference. It then reports the kind to the
 * listener and dismisses the dialog. Every other mode just reports the chosen index and dismisses.
 * The static fields and the settings singleton are shared with the rest of the program, so later
 * readers of them get the new choice.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import callback.ValueCallback;
import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;

import kotlin.jvm.internal.Intrinsics;

public final class SortOptionListener implements DialogInterface.OnClickListener {
    /**
     * mode selects the handling in onClick; depending on it, listener receives either the tapped
     * index or a sort kind.
     */
    public final int mode;
    public final ValueCallback listener;

    public SortOptionListener(int mode, ValueCallback listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int value;
        Integer resultValue;

        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Mode 0 reports the raw index before dismissing, so option 2 reports 2.
                listener.accept(which);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(listener, "$listener");

                // Boxed values for kinds 1 and 2 are made up front; kinds 0, 3 and 4 are boxed at
                // their own calls.
                Integer oneValue = Integer.valueOf(1);
                Integer twoValue = Integer.valueOf(2);
                // each option stores its direction flag and sort kind, then reports the kind
                switch (which) {
                    // Option 0: flag true, kind 0.
                    case 0:
                        ThemeBackground.bgVisible = true;
                        ThemeBackground.bgVariant = 0;
                        // The settings singleton is created on first use. The check repeats before
                        // each access, so both writes reach an instance even when this is the
                        // first use.
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings0 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings0);
                        // "sort_type" stores the direction flag through the store's own method,
                        // while "sotttype" below is written through its editor and committed at
                        // once.
                        settings0.putBoolean("sort_type", true);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero0 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero0);
                        SharedPreferences.Editor editor0 = zero0.editor;
                        editor0.putInt("sotttype", 0);
                        // commit writes synchronously, so the kind is stored before the listener
                        // runs.
                        editor0.commit();
                        // The listener gets the kind, not the option index, so options 0 and 1
                        // both report 0.
                        listener.accept(0);
                        break;
                    // Option 1: same kind 0 as option 0, but with the flag false.
                    case 1:
                        ThemeBackground.bgVisible = false;
                        ThemeBackground.bgVariant = 0;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings1 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings1);
                        settings1.putBoolean("sort_type", false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero1 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero1);
                        SharedPreferences.Editor editor1 = zero1.editor;
                        editor1.putInt("sotttype", 0);
                        editor1.commit();
                        listener.accept(0);
                        break;

                    // Option 2: flag true, kind 1, reported as 1.
                    case 2:
                        ThemeBackground.bgVisible = true;
                        ThemeBackground.bgVariant = 1;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings2 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings2);
                        settings2.putBoolean("sort_type", true);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero2 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero2);
                        SharedPreferences.Editor editor2 = zero2.editor;
                        editor2.putInt("sotttype", 1);
                        editor2.commit();
                        listener.accept(oneValue);
                        break;

                    // Option 3: flag false, kind 1.
                    case 3:
                        ThemeBackground.bgVisible = false;
                        ThemeBackground.bgVariant = 1;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings3 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings3);
                        settings3.putBoolean("sort_type", false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero3 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero3);
                        SharedPreferences.Editor editor3 = zero3.editor;
                        editor3.putInt("sotttype", 1);
                        editor3.commit();
                        listener.accept(oneValue);
                        break;
                    // Option 4: flag true, kind 2.
                    case 4:
                        ThemeBackground.bgVisible = true;
                        ThemeBackground.bgVariant = 2;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings4 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings4);
                        settings4.putBoolean("sort_type", true);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero4 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero4);
                        SharedPreferences.Editor editor4 = zero4.editor;
                        editor4.putInt("sotttype", 2);
                        editor4.commit();
                        listener.accept(twoValue);
                        break;
                    // Option 5: flag false, kind 2.
                    case 5:
                        ThemeBackground.bgVisible = false;
                        ThemeBackground.bgVariant = 2;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings5 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings5);
                        settings5.putBoolean("sort_type", false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore zero5 = SettingsStore.instance;
                        Intrinsics.checkNotNull(zero5);
                        SharedPreferences.Editor editor5 = zero5.editor;
                        editor5.putInt("sotttype", 2);
                        editor5.commit();
                        listener.accept(twoValue);

                        break;
                    // Option 6: kind 3 with the flag false; no option pairs this kind with a true
                    // flag.
                    case 6:
                        ThemeBackground.bgVisible = false;
                        ThemeBackground.bgVariant = 3;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings6 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings6);
                        settings6.putBoolean("sort_type", false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings7 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings7);
                        SharedPreferences.Editor editor6 = settings7.editor;
                        editor6.putInt("sotttype", 3);
                        editor6.commit();
                        // value holds the kind reported to the listener, here 3.
                        value = 3;
                        resultValue = Integer.valueOf(value);
                        listener.accept(resultValue);
                        break;
                    // Option 7: kind 4 with the flag false, likewise with no flag-true partner.
                    case 7:
                        ThemeBackground.bgVisible = false;
                        ThemeBackground.bgVariant = 4;
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings8 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings8);
                        settings8.putBoolean("sort_type", false);
                        if (SettingsStore.instance == null) {
                            SettingsStore.instance = new SettingsStore();
                        }
                        SettingsStore settings9 = SettingsStore.instance;
                        Intrinsics.checkNotNull(settings9);
                        SharedPreferences.Editor editor7 = settings9.editor;
                        editor7.putInt("sotttype", 4);
                        editor7.commit();
                        value = 4;
                        resultValue = Integer.valueOf(value);
                        listener.accept(resultValue);
                        break;
                }
                // Dismissal follows the switch, so it happens for every index, including ones
                // outside 0 to 7.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

            // Every mode other than 0 and 1 behaves like mode 0, reporting the raw index and then
            // dismissing.
            default:
                Intrinsics.checkNotNullParameter(listener, "$listener");
                listener.accept(which);
                if (dialog != null) dialog.dismiss();
                break;
        }
    }
}
