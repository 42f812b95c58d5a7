package app.account;

import com.zallazo.writer.modules.others.CloudActivity;

import app.callback.ResultCallback;
import app.cloud.AliyunApi;
import app.cloud.CreateFileCallback;
import app.cloud.upload.AppGlobals;
import app.json.ViewBindings;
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
            String backDriveId = ((r4.q_2) ViewBindings.parseJson(result)).n("backup_drive_id").m();
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settingsStore = SettingsStore.instance;
            settingsStore.putString("aliyunpan_driveid", backDriveId);
            CloudFileCreatedCallback callback = new CloudFileCreatedCallback(cloudActivity);
            AliyunApi.Companion.createFile(AppGlobals.Companion.getDriveId(), "folder", "root", null, new CreateFileCallback(callback));
        } else {
            cloudActivity.runOnUiThread(new CloudErrorRunnable(cloudActivity, result, 0));
        }
    }
}
