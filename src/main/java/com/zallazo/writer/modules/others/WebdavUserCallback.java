/*
 * Receives a WebDAV user name, shows it on the user entry of CloudActivity, or the not_setting
 * text when it is empty, and saves it in the shared SettingsStore under webdav_user.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import app.binding.CloudBinding;
import callback.ValueCallback;
import app.media.SettingsStore;
import app.restore.WebDavConfig;

import com.zallazo.writer.R;

public final class WebdavUserCallback implements ValueCallback {
    
    public final CloudActivity activity;
    public final WebDavConfig config;

    public WebdavUserCallback(CloudActivity activity, WebDavConfig webDavConfig) {
        this.activity = activity;
        this.config = webDavConfig;
    }

    @Override
    public final void accept(Object action) {
        // Any value that is not a String makes this cast throw ClassCastException.
        String size = (String) action;
        ((CloudBinding) activity.getActBinding()).wevdavuser.setContent(
                (TextUtils.isEmpty(size)) ?
                        activity.getString(R.string.not_setting) : size);
        // Lazily create the shared settings store
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        // The write runs for empty or null input too, so clearing the name also replaces the saved
        // one.
        SettingsStore store = SettingsStore.instance;
        store.putString("webdav_user", size);
    }
}
