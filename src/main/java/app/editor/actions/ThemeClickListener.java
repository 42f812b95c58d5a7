/*
 * Switches between the day and night themes. Type 0 stores theme_name 0 and super_theme 0 and
 * reports "day". Any other type stores 2 and 3 and reports "night". Both values are committed
 * before the callback runs, so the settings already hold the new theme when it is told.
 */
package app.editor.actions;

import android.content.SharedPreferences;
import android.view.View;

import app.media.SettingsStore;

/**
 * 正常的主题   和   暗黑的主题的点击
 * Handles theme change clicks (day/night mode).
 */
public final class ThemeClickListener implements View.OnClickListener {

    private final ThemeSkinCallback listener;
    private final int type;

    public ThemeClickListener(ThemeSkinCallback listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                // 正常的主题
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                SharedPreferences.Editor themeEditor = SettingsStore.instance.editor;
                themeEditor.putInt("theme_name", 0);
                // commit() writes synchronously, so the values are stored before accept
                // runs.
                themeEditor.commit();
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                SharedPreferences.Editor superEditor = SettingsStore.instance.editor;
                superEditor.putInt("super_theme", 0);
                superEditor.commit();
                listener.accept("day");
            }
            default -> {
                // 暗黑的主题
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                SharedPreferences.Editor themeEditor = SettingsStore.instance.editor;
                // Night mode pairs theme_name 2 with super_theme 3.
                themeEditor.putInt("theme_name", 2);
                themeEditor.commit();
                if (SettingsStore.instance == null)
                    SettingsStore.instance = new SettingsStore();
                SharedPreferences.Editor superEditor = SettingsStore.instance.editor;
                superEditor.putInt("super_theme", 3);
                superEditor.commit();
                listener.accept("night");
            }
        }
    }
}
