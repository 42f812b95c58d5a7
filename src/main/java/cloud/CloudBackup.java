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

    /**
     * The cloud drives' addresses: the code's fixed ones, unless the setting "cloud_server" names
     * another server (scheme, host and port, e.g. the stand-in server of runs and tests), which
     * then gets the same paths.
     */
    public static String serverUrl(String url) {
        String server = SettingsStore.getInstance().getString("cloud_server");
        return server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
