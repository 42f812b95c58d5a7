/*
 * Receives a qny system domain, may shorten it to the segment before ".qiniucs.com", then shows
 * the result on the qnySystemDomain row and saves that same result under "qny_system_domain" in
 * the shared SettingsStore.
 */
package com.zallazo.writer.modules.others;

import android.text.TextUtils;

import com.zallazo.writer.R;

import app.binding.PhotoLinkBinding;
import callback.ValueCallback;
import app.media.SettingsStore;

public final class QnySystemDomainListener implements ValueCallback {

    public QnySystemDomainListener(PhotoLinkActivity photoActivity) {
        this.activity = photoActivity;
    }

    public final PhotoLinkActivity activity;

    @Override
    public final void accept(Object p1) {
        String size = (String) p1;
        // Keep only the part between ".s3." and ".qiniucs.com"
        if (size.contains(".s3.")) {
            // The guard trims only when ".qiniucs.com" appears at or after the end of ".s3."; if
            // it is absent, indexOf gives -1, the check fails, and the value is kept whole. For
            // example, "bkt.s3.cn-east-1.qiniucs.com" has ".s3." at index 3 and the suffix at
            // index 16, so substring(7, 16) yields "cn-east-1".
            if (size.indexOf(".s3.") + 4 <= size.indexOf(".qiniucs.com")) {
                size = size.substring(size.indexOf(".s3.") + 4, size.indexOf(".qiniucs.com"));
            }
        }
        ((PhotoLinkBinding) this.activity.getActBinding()).qnySystemDomain.setContent(TextUtils.isEmpty(size)
                ? this.activity.getString(R.string.not_setting) : size);
        // Creates the shared store on first use so the put below never runs on null.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;
        settings.put("qny_system_domain", size);
    }
}
