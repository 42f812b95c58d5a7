package com.zallazo.writer;

import com.zallazo.writer.db.AppDataBase;
import com.zallazo.writer.weight.lockpattern.PatternUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import app.account.BillingStandIn;
import app.core.BaseApplication;
import app.editor.actions.EditActivity;
import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;

/**
 * The app's Application for tests (robolectric.properties). Robolectric keeps one class loader for many
 * tests, so the app's static state is put back as a fresh process has it when the app starts.
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Classes that keep the store (CloudUploader, PatternUtils) keep this one: it starts empty.
        SettingsStore.getInstance().editor.clear().commit();
        BaseApplication.keys = "";
        EditActivity.lockDisabled = false;
        PatternUtils.savedPattern = null;
        BillingStandIn.setPaid(false);
        ThemeBackground.bgEnabled = true;
        ThemeBackground.bgType = 0;
        ThemeBackground.bgVariant = 0;
        ThemeBackground.bgVisible = true;
        ThemeBackground.bgDirty = false;
        ThemeBackground.orientationMode = 0;
        ThemeBackground.barStyle = 0;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // FileProvider keeps the folders of the app it first served, and each test's app has its own.
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            // AppCompat keeps the night mode and the delegates of the activities of earlier tests.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppDataBase.getInstance().close();
    }
}
