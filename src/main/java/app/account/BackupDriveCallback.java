/*
 * Second step of the drive setup after AccessTokenCallback. It reads backup_drive_id from the
 * drive-info JSON, stores it as "aliyunpan_driveid", then creates a folder under "root" named by
 * AppGlobals.getAppDirName(). The creation result flows through CreateFileCallback into
 * CloudFileCreatedCallback.
 */
package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import app.callback.ResultCallback;
import app.cloud.AliyunApi;
import app.cloud.CreateFileCallback;
import app.cloud.upload.AppGlobals;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.media.SettingsStore;

public final class BackupDriveCallback implements ResultCallback {
    public final CloudActivity activity;

    public BackupDriveCallback(CloudActivity cloudActivity) {
        this.activity = cloudActivity;
    }

    @Override
    public final void onResult(String result, boolean success) {
        CloudActivity cloudActivity = this.activity;
        if (success) {
            String backDriveId = ((JsonObject) JsonParser.parseString(result)).get("backup_drive_id").getAsString();
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settingsStore = SettingsStore.instance;
            // The drive id is saved before the folder request starts, so it is already in settings
            // by the time the creation result arrives.
            settingsStore.putString("aliyunpan_driveid", backDriveId);
            CloudFileCreatedCallback callback = new CloudFileCreatedCallback(cloudActivity);
            AliyunApi.AliyunRequests.createFile(AppGlobals.getAppDirName(), "folder", "root", null, new CreateFileCallback(callback));
        } else {
            // Kind 0 shows a getDriveInfo failure toast with the raw response and leaves settings
            // untouched.
            cloudActivity.runOnUiThread(new CloudErrorRunnable(cloudActivity, result, 0));
        }
    }
}
