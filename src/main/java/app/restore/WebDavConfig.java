/*
 * Reads the WebDAV user, password and URL from the shared SettingsStore instance, creating that
 * store on first use.
 */
package app.restore;

import app.media.SettingsStore;

import kotlin.jvm.internal.Intrinsics;

public final class WebDavConfig {
    public static boolean isConfigured() {
        // All three values must differ from the empty string. A null from getString also passes
        // this test, since "".equals(null) is false.
        return !"".equals(getUser()) && !"".equals(getPassword()) && !"".equals(getUrl());
    }

    public static String getUser() {
        // Each getter repeats this check, so whichever getter runs first creates the shared store.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }

        SettingsStore instance = SettingsStore.instance;
        Intrinsics.checkNotNull(instance);
        return instance.getString("webdav_user");
    }

    public static String getPassword() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }

        SettingsStore instance = SettingsStore.instance;
        Intrinsics.checkNotNull(instance);
        return instance.getString("webdav_pwd");
    }

    public static String getUrl() {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }

        SettingsStore instance = SettingsStore.instance;
        Intrinsics.checkNotNull(instance);
        return instance.getString("webdav_url");
    }
}
