/*
 * Handles the result of the finger lock screen launched from SettingsActivity. On a RESULT_OK
 * return (-1) it flips the stored "finger_lock_open" flag in the SettingsStore singleton. When the
 * flag is now on, it turns the finger switch on and the pattern lock switch off. Any other result
 * code leaves settings and switches untouched.
 */
package app.account;

import androidx.activity.result.ActivityResult;

import app.base.BaseVbActivity;
import databinding.SettingsBinding;
import app.media.SettingsStore;

import com.zallazo.writer.modules.others.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * The result of the fingerprint screen started from SettingsActivity, which activity must be.
 */
public final class FingerLockResultCallback implements androidx.activity.result.ActivityResultCallback {
    
    /**
     * Held as Object but cast to SettingsActivity on every result, so the owner must pass that
     * activity.
     */
    public final Object activity;
    
    public FingerLockResultCallback(Object activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(Object obj) {
        BaseVbActivity host = (SettingsActivity) this.activity;
        ActivityResult result = (ActivityResult) obj;
        int defaultMode = SettingsActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        if (result.getResultCode() == -1) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore store = SettingsStore.instance;
            Intrinsics.checkNotNull(store);
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore currentStore = SettingsStore.instance;
            Intrinsics.checkNotNull(currentStore);
            // Reads the current value before writing its negation, so each successful result
            // toggles it: false becomes true and true becomes false.
            store.putBoolean("finger_lock_open", !currentStore.getBoolean("finger_lock_open"));
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore checkStore = SettingsStore.instance;
            Intrinsics.checkNotNull(checkStore);
            if (checkStore.getBoolean("finger_lock_open")) {
                ((SettingsBinding) host.getActBinding()).fingerCheck.setSwitch(true);
                ((SettingsBinding) host.getActBinding()).patternLock.setSwitch(false);
            }
        }
    }
}
