/*
 * Receives a new oss address, shows it on the ossaddress row of the photo-link screen and saves it
 * under "oss_address" in the shared SettingsStore.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import com.zallazo.writer.R;

import app.binding.PhotoLinkBinding;
import callback.ValueCallback;
import app.media.SettingsStore;

public final class OssAddressListener implements ValueCallback {

    public OssAddressListener(PhotoLinkActivity activity) {
        this.activity = activity;
    }

    public final PhotoLinkActivity activity;

    @Override
    public final void accept(Object p1) {
        // An empty or null value shows the not_setting text but is still stored exactly as
        // received.
        String size = (String) p1;
        ((PhotoLinkBinding) this.activity.getActBinding()).ossaddress.setContent(TextUtils.isEmpty(size)
                ? this.activity.getString(R.string.not_setting) : size);
        // Creates the shared store on first use so the put below never runs against a null
        // instance.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;
        settings.put("oss_address", size);
    }
}
