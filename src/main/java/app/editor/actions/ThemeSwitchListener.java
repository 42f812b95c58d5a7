/*
 * Click handler for the preset theme rows. Mode 0 commits theme_name 2 and super_theme 0 and then
 * applies "night". Every other mode commits theme_name 0 and super_theme 4 and then applies "day".
 * Both preferences are committed before ThemeSkinCallback switches dark mode, clears pickTarget
 * and resets custom_textcolor.
 */
package app.editor.actions;

import android.content.SharedPreferences;
import android.view.View;

import app.media.SettingsStore;

public final class ThemeSwitchListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSkinCallback listener;

    public ThemeSwitchListener(ThemeSkinCallback skinCallback, int i) {
        this.mode = i;
        this.listener = skinCallback;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.mode;
        final ThemeSkinCallback skinCallback = this.listener;
        switch (i2) {
            case 0:
                // If no SettingsStore exists yet, one is created and published in the static
                // field; each later access repeats this check.
                SettingsStore store = SettingsStore.instance;
                if (store == null) {
                    store = new SettingsStore();
                    SettingsStore.instance = store;
                }
                SharedPreferences.Editor editor = store.editor;
                editor.putInt("theme_name", 2);
                editor.commit();
                SettingsStore store2 = SettingsStore.instance;
                if (store2 == null) {
                    store2 = new SettingsStore();
                    SettingsStore.instance = store2;
                }
                SharedPreferences.Editor editor2 = store2.editor;
                editor2.putInt("super_theme", 0);
                editor2.commit();
                // Passing "night" turns dark mode on and clears pickTarget, so a crop still
                // pending afterwards changes no theme.
                skinCallback.accept("night");
                return;
            // Any mode other than 0 lands here, so mode 1 and any unexpected value both give the
            // day preset.
            default:
                SettingsStore store3 = SettingsStore.instance;
                if (store3 == null) {
                    store3 = new SettingsStore();
                    SettingsStore.instance = store3;
                }
                SharedPreferences.Editor editor3 = store3.editor;
                editor3.putInt("theme_name", 0);
                editor3.commit();
                SettingsStore store4 = SettingsStore.instance;
                if (store4 == null) {
                    store4 = new SettingsStore();
                    SettingsStore.instance = store4;
                }
                SharedPreferences.Editor editor4 = store4.editor;
                editor4.putInt("super_theme", 4);
                editor4.commit();
                // Passing "day" turns dark mode off, because only the exact string "night" turns
                // it on.
                skinCallback.accept("day");
                return;
        }
    }
}
