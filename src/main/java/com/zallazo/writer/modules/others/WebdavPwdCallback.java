/*
 * Receives the WebDAV password entered by the user, updates the password entry on CloudActivity
 * and saves the value in the shared SettingsStore under webdav_pwd.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import app.binding.CloudBinding;
import callback.ValueCallback;
import app.media.SettingsStore;
import app.restore.WebDavConfig;

import com.zallazo.writer.R;

public final class WebdavPwdCallback implements ValueCallback {
    
    public final CloudActivity activity;
    public final WebDavConfig config;

    public WebdavPwdCallback(CloudActivity activity, WebDavConfig webDavConfig) {
        this.activity = activity;
        this.config = webDavConfig;
    }

    @Override
    public final void accept(Object action) {
        // Any value that is not a String makes this cast throw ClassCastException.
        String pwd = (String) action;
        // Empty or null input shows the not_setting text; any other input is shown only as six
        // asterisks.
        if (TextUtils.isEmpty(pwd)) {
            ((CloudBinding) activity.getActBinding()).wevdavpsd.setContent(
                    activity.getString(R.string.not_setting));
        } else {
            ((CloudBinding) activity.getActBinding()).wevdavpsd.setContent("******");
            // Lazily create the shared settings store
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore store = SettingsStore.instance;
            store.putString("webdav_pwd", pwd);
        }
        // This runs after either branch, so an empty or null password is also passed to putString
        // under webdav_pwd, replacing whatever was saved before.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore store = SettingsStore.instance;
        store.putString("webdav_pwd", pwd);
    }
}
