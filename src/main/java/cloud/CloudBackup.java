package cloud;

import app.cloud.CloudBackupManager;
import app.cloud2.BaiduCloudService;
import app.media.SettingsStore;
import app.restore.BackupManager;
import sync.BackupHandler;

/** Picks the cloud backup target switched on in the settings. */
public final class CloudBackup {

    public static BackupHandler getHandler() {
        SettingsStore store = SettingsStore.getInstance();
        if (store.getBoolean("cloud_backup")) {
            return new BackupManager();
        }
        if (store.getBoolean("aliyunpan_backup")) {
            return new CloudBackupManager();
        }
        if (store.getBoolean("baidupan_backup")) {
            return new BaiduCloudService();
        }
        return null;
    }
}
