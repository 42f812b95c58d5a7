/*
 * Receives a WebDAV url, shows it on the url entry of CloudActivity and, when it is not empty,
 * saves it in the shared SettingsStore under webdav_url with a trailing slash.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import app.binding.CloudBinding;
import callback.ValueCallback;
import app.media.SettingsStore;
import app.restore.WebDavConfig;

import com.zallazo.writer.R;

public final class WebdavUrlCallback implements ValueCallback {
    
    public final CloudActivity activity;
    public final WebDavConfig config;

    public WebdavUrlCallback(CloudActivity activity, WebDavConfig webDavConfig) {
        this.activity = activity;
        this.config = webDavConfig;
    }

    @Override
    public final void accept(Object action) {
        String size = (String) action;
        // Empty or null input only resets the entry to the not_setting text, leaving the saved url
        // untouched.
        if (TextUtils.isEmpty(size)) {
            ((CloudBinding) activity.getActBinding()).webdavurl.setContent(
                    activity.getString(R.string.not_setting));
        } else {
            ((CloudBinding) activity.getActBinding()).webdavurl.setContent(size);
            // The entry shows the text as typed, but the saved copy always ends in a slash:
            // host/dav is saved as host/dav/, while host/dav/ is saved unchanged.
            if (!size.endsWith("/")) {
                size += "/";
            }
            // Lazily create the shared settings store
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore store = SettingsStore.instance;
            store.putString("webdav_url", size);
        }
    }
}
