package app.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.widget.d0_2;

import app.media.MediaStoreHelper;

import app.callback.ResultCallback;

import cloud.BackupHandler;
import cloud.CloudBackup;

import app.scheduler.w;

import ia.h1_2;

import k8.i_2;

import q8.h_2;

import w8.p;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * Copies the database file to the backup location, reports the local result, and then optionally
 * uploads.
 */
@q8.e_2(
        c = "com.zallazo.writer.library.backup.DbBackupTask$backup$2",
        f = "DbBackupTask.kt",
        l = {},
        m = "invokeSuspend"
)
public final class BackupDbCoroutine extends h_2 implements p {
    public final Context context;
    public final String backupName;
    public final String dbPath;
    public final boolean uploadToCloud;
    public final ResultCallback listener;

    public BackupDbCoroutine(Context context, ResultCallback resultCallback, String str, String str2, o8.d dVar, boolean z) {
        super(dVar);
        this.backupName = str;
        this.context = context;
        this.dbPath = str2;
        this.uploadToCloud = z;
        this.listener = resultCallback;
    }

    @Override
    public final Object d(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the given continuation, runs it, and returns the unit
        // value.
        BackupDbCoroutine backupDbCoroutine = (BackupDbCoroutine) (Object) a((w) coroutineScope, (o8.d) continuation);
        i_2 unit = i_2.a;
        backupDbCoroutine.k(unit);
        return unit;
    }

    @Override
    public final o8.d<i_2> a(Object obj, o8.d<?> dVar) {
        String str = this.backupName;
        Context context = this.context;
        String str2 = this.dbPath;
        boolean z = this.uploadToCloud;
        // Each run gets its own instance that carries the same name, path, flag and listener.
        return (o8.d<i_2>) (o8.d) new BackupDbCoroutine(context, listener, str, str2, dVar, z);
    }

    @Override
    public final Object k(Object obj) {
        h1_2.W(obj);
        // Backups are saved as <name>.zip. restoreFromBackup looks for this name before <name>.db.
        String fileName = this.backupName + ".zip";
        BackupLocalCallback backupLocalCallback = new BackupLocalCallback(this.listener, this.context);
        Context context = this.context;
        String fromPath = this.dbPath;
        boolean copied = true;
        try {
            // Paths requires API 26, so older devices copy directly to a path under Documents.
            if (Build.VERSION.SDK_INT >= 26) {
                Uri uri = MediaStoreHelper.StorageUtils.createFileUri(context, "backup", fileName);
                d0_2.s(Paths.get(fromPath, new String[0]), uri != null ? context.getContentResolver().openOutputStream(uri) : null);
            } else {
                String destPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/" + MediaStoreHelper.albumName + "/backup/" + fileName;
                File file = new File(destPath);
                FileInputStream fileInputStream = new FileInputStream(new File(fromPath));
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileInputStream.getChannel().transferTo(0L, fileInputStream.getChannel().size(), fileOutputStream.getChannel());
                fileInputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception exception) {
            // Any exception during the copy is reported as a failed local backup and does not
            // propagate.
            exception.printStackTrace();
            copied = false;
        }
        // The local result is always reported before any upload. The upload still runs when the
        // local copy failed, and it reads from dbPath rather than from the copy.
        backupLocalCallback.onCompleted(copied);
        if (this.uploadToCloud) {
            BackupCloudCallback backupCloudCallback = new BackupCloudCallback(this.listener, this.context);
            BackupHandler backupHandler = CloudBackup.getHandler();
            // Without a cloud handler the upload is skipped, and the cloud callback never fires.
            if (backupHandler != null) {
                backupHandler.upload(backupCloudCallback, fileName, this.dbPath);
            }
        }
        return i_2.a;
    }
}
