/*
 * Copies the database file at dbPath into a backup file named backupName plus ".zip", then
 * optionally hands the same database path to a cloud upload handler. The local outcome is reported
 * through BackupLocalCallback and the upload outcome through BackupCloudCallback. Both wrap the
 * same listener, so a run with upload enabled can deliver two results.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.media.MediaStoreHelper;

import app.callback.ResultCallback;

import sync.BackupHandler;
import cloud.CloudBackup;

import kotlin.Unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class BackupDbCoroutine {
    public final Context context;
    public final String backupName;
    public final String dbPath;
    public final boolean uploadToCloud;
    public final ResultCallback listener;

    /**
     * Parameter order: the first string is the backup name, the second is the database path, and z
     * selects the cloud upload.
     */
    public BackupDbCoroutine(Context context, ResultCallback resultCallback, String str, String str2, boolean z) {
        this.backupName = str;
        this.context = context;
        this.dbPath = str2;
        this.uploadToCloud = z;
        this.listener = resultCallback;
    }

    /** The body of the backup; BackupLauncher runs it on Dispatchers.IO. */
    public final Object run() {
        String fileName = this.backupName + ".zip";
        BackupLocalCallback backupLocalCallback = new BackupLocalCallback(this.listener, this.context);
        Context context = this.context;
        String fromPath = this.dbPath;
        boolean copied = true;
        try {
            // From API 26 the file is written through a content Uri from MediaStoreHelper; older
            // versions write directly under the external storage Documents folder.
            if (Build.VERSION.SDK_INT >= 26) {
                Uri uri = MediaStoreHelper.StorageUtils.createDocumentUri(context, "backup", fileName);
                // A null Uri yields a null stream, which makes the copy throw; the exception is
                // caught below and reported as a failed local backup.
                try (OutputStream outputStream = uri != null ? context.getContentResolver().openOutputStream(uri) : null) {
                    Files.copy(Paths.get(fromPath, new String[0]), outputStream);
                }
            } else {
                String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/" + MediaStoreHelper.albumName + "/backup/" + fileName;
                File file = new File(destPath);
                try (FileInputStream fileInputStream = new FileInputStream(new File(fromPath));
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileInputStream.getChannel().transferTo(0L, fileInputStream.getChannel().size(), fileOutputStream.getChannel());
                    fileInputStream.close();
                    fileOutputStream.close();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            copied = false;
        }
        backupLocalCallback.accept(copied);
        // The upload runs whether or not the local copy succeeded, uses the original database
        // path, and is skipped silently when no handler is registered.
        if (this.uploadToCloud) {
            BackupCloudCallback backupCloudCallback = new BackupCloudCallback(this.listener, this.context);
            BackupHandler backupHandler = CloudBackup.getHandler();
            if (backupHandler != null) {
                backupHandler.upload(backupCloudCallback, fileName, this.dbPath);
            }
        }
        return Unit.INSTANCE;
    }
}
