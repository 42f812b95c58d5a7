package com.zallazo.writer.modules.others;

import android.content.Context;
import android.graphics.Typeface;

import callback.ValueCallback;
import app.cloud.upload.AppGlobals;
import app.core.BaseApplication;
import app.media.FontUtils;
import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;

import java.lang.reflect.Field;

/**
 * Runs after a font was chosen (font_type and custom_font are already stored) and ignores the
 * new value: the app font, Typeface.MONOSPACE, is set again from them, as LaunchActivity does at
 * start.
 */
public final class ExternalActionSwitchListener implements ValueCallback {

    public ExternalActionSwitchListener() {
    }

    @Override
    public void accept(java.lang.Object it) {
        Context context = BaseApplication.getInstance();
        SettingsStore store = SettingsStore.getInstance();
        int fontType = store.prefs.getInt("font_type", ThemeBackground.bgEnabled ? 1 : 0);
        try {
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, fontType == 0 ? Typeface.DEFAULT
                    : fontType == 1 ? Typeface.createFromAsset(context.getAssets(), "\u971e\u9e5c\u5b57\u4f53.ttf")
                    : fontType == 2 ? Typeface.SERIF : FontUtils.loadTypeface(context, AppGlobals.getFontDirectory(), store.getString("custom_font")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
