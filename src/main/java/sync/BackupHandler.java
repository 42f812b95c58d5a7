package sync;

import androidx.documentfile.provider.DocumentFile;
import androidx.room.RoomDatabase;

import app.backup.BackupCloudCallback;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;

import java.util.ArrayList;

/**
 * One cloud backup target (WebDAV, Aliyun Drive or Baidu Netdisk): lists its backups for a
 * restore, and uploads a local backup file.
 */
public interface BackupHandler {

    void restore(BaseActivity activity, RoomDatabase db, String dbPath, DocumentFile dir, int mode, ArrayList<String> names, BackupResultForwarder forwarder);

    void upload(BackupCloudCallback callback, String remotePath, String localPath);
}
