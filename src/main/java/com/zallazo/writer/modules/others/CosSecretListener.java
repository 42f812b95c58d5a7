/*
 * Receives a new cos secret, shows only a mask on the cossccret row of the photo-link screen and
 * saves the real value under "cos_secret" in the shared SettingsStore.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import com.zallazo.writer.R;

import app.binding.PhotoLinkBinding;
import callback.ValueCallback;
import app.media.SettingsStore;

public final class CosSecretListener implements ValueCallback {

    public CosSecretListener(PhotoLinkActivity photoActivity) {
        this.activity = photoActivity;
    }

    public final PhotoLinkActivity activity;

    @Override
    public final void accept(Object size) {
        // Any non-empty secret displays as "******"; empty or null shows not_setting, and either
        // way the raw value is stored.
        String s = (String) size;
        ((PhotoLinkBinding) this.activity.getActBinding()).cossccret.setContent(
                TextUtils.isEmpty(s) ? this.activity.getString(R.string.not_setting) : "******");
        // Creates the shared store on first use so the put below never runs on null.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;
        settings.put("cos_secret", s);
    }

}
