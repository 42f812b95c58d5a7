/*
 * Shows a cloud setup failure on the UI thread, with the behaviour chosen by kind. Kind 0 reports
 * a getDriveInfo failure. Any other kind also switches the "baidupan_backup" setting off before
 * the toast. BackupDriveCallback posts kind 0 and AuthResultCallback posts kind 1.
 */
package app.account;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.CloudActivity;

import app.media.SettingsStore;
import app.util.ViewUtils;

public final class CloudErrorRunnable implements Runnable {
    public final int kind;
    public final CloudActivity activity;
    public final String result;

    public CloudErrorRunnable(CloudActivity cloudActivity, String str, int kind) {
        this.kind = kind;
        this.activity = cloudActivity;
        this.result = str;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String str = this.result;
        CloudActivity cloudActivity = this.activity;
        switch (kind) {
            case 0:
                // The raw response text follows the localized failure prefix.
                ViewUtils.showToast(cloudActivity, cloudActivity.getString(R.string.confirm_fail) + "getDriveInfo fail " + str);
                break;
            default:
                // Every kind other than 0 lands here, so kind 1 and unknown values behave the
                // same.
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore settingsStore = SettingsStore.instance;
                settingsStore.putBoolean("baidupan_backup", false);
                ViewUtils.showToast(cloudActivity, cloudActivity.getString(R.string.confirm_fail) + str);
                break;
        }
    }
}
