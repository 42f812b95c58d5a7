/*
 * Turns a theme name into an action on the settings activity. "superThemeblack" and
 * "superThemewhite" open the system image picker with request 1 and set pickTarget to 2 or 1,
 * which decides the theme applied when the crop finishes. Any other name clears pickTarget, turns
 * dark mode on only for "night", and resets custom_textcolor to 0.
 */
package app.editor.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import callback.ValueCallback;
import app.media.SettingsStore;
import app.util.ClipboardUtils;

public final class ThemeSkinCallback implements ValueCallback<String> {
    private final ThemeSettingsActivity activity;

    public ThemeSkinCallback(ThemeSettingsActivity settActivity) {
        this.activity = settActivity;
    }

    @Override
    public final void accept(String str) {
        Intent intent;
        String str2 = str;
        boolean isBlack = "superThemeblack".equals(str2);
        ThemeSettingsActivity themeSetActivity = this.activity;
        if (isBlack) {
            intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            themeSetActivity.startActivityForResult(intent, 1);
            // pickTarget is set after the picker starts. The result only comes back later through
            // onActivityResult, which reads the value set here.
            themeSetActivity.pickTarget = 2;
        } else if ("superThemewhite".equals(str2)) {
            intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            themeSetActivity.startActivityForResult(intent, 1);
            themeSetActivity.pickTarget = 1;
        } else {
            // Clearing pickTarget means a later crop result stores the background but changes no
            // theme settings.
            themeSetActivity.pickTarget = 0;
            ClipboardUtils.setDarkMode(themeSetActivity, TextUtils.equals("night", str2));
            SettingsStore store = SettingsStore.instance;
            if (store == null) {
                store = new SettingsStore();
                SettingsStore.instance = store;
            }
            SharedPreferences.Editor editor = store.editor;
            // Resets any custom text colour whenever a preset theme is chosen.
            editor.putInt("custom_textcolor", 0);
            editor.commit();
        }
    }
}
