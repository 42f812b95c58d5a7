/*
 * Receives a new qny id, shows only a mask on the qnyid row of the photo-link screen and saves the
 * real value under "qny_id" in the shared SettingsStore.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import com.zallazo.writer.R;

import app.binding.PhotoLinkBinding;
import callback.ValueCallback;
import app.media.SettingsStore;

public final class QnyIdListener implements ValueCallback {

    public QnyIdListener(PhotoLinkActivity mCtx) {
        this.activity = mCtx;
    }

    public final PhotoLinkActivity activity;

    @Override
    public final void accept(Object p1) {
        // Any non-empty id displays as "******", so the row never shows the stored text; empty or
        // null shows not_setting.
        String size = (String) p1;
        ((PhotoLinkBinding) this.activity.getActBinding()).qnyid.setContent(TextUtils.isEmpty(size)
                ? this.activity.getString(R.string.not_setting) : "******");
        // Creates the shared store on first use so the put below never runs on null.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;
        settings.put("qny_id", size);
    }
}
