/*
 * Posted to the UI thread by CloudBackupManager.dispatchFilesOnUiThread. It opens the restore
 * dialog with a list of display names, and the type field selects which restore callback is
 * attached. Type 0 builds a CloudRestoreCallback around a CloudBackupManager; any other value
 * builds a RemoteRestoreCallback around a BackupManager. Every other field is passed unchanged to
 * the dialog or to that callback.
 */
package app.cloud;

import java.text.SimpleDateFormat;
import java.util.List;

import androidx.room.RoomDatabase;
import app.base.BaseActivity;
import app.callback.ResultCallback;
import app.dialog.DialogUtils;
import app.restore.BackupManager;
import remote.RemoteRestoreCallback;
import androidx.documentfile.provider.DocumentFile;
import sync.BackupHandler;

/**
 * Muestra en el hilo de UI el diálogo de restauración con los archivos locales y los de la nube.
 */
public final class BackupRunnable implements Runnable {

    // 0: owner es un CloudBackupManager; cualquier otro valor: un app.restore.BackupManager.
    public final int type;

    public final BaseActivity activity;

    public final int mode;

    /**
     * Names shown in the dialog; when built by FileListingCallback, the cloud-labelled entries
     * come before the local ones.
     */
    public final List<String> files;

    /**
     * Raw list of cloud file objects, handed only to the restore callback; when it comes from
     * FileListingCallback, it is the whole listing, not only the backup entries.
     */
    public final List cloudFiles;

    public final BackupHandler owner;

    public final RoomDatabase progress;

    public final String dbPath;

    public final ResultCallback listener;

    public final DocumentFile backupFile;

    /**
     * Each argument is stored as given, and the lists are kept by reference.
     */
    public BackupRunnable(BaseActivity activity, int mode, List<String> files, List cloudFiles, BackupHandler owner, RoomDatabase progress, String dbPath, ResultCallback listener, DocumentFile backupFile, int type){
        this.type = type;
        this.activity = activity;
        this.mode = mode;
        this.files = files;
        this.cloudFiles = cloudFiles;
        this.owner = owner;
        this.progress = progress;
        this.dbPath = dbPath;
        this.listener = listener;
        this.backupFile = backupFile;
    }

    @Override
    public void run() {
        // Both branches open the same dialog with the same arguments; only the callback attached
        // to it differs.
        switch (type) {
            case 0: {
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                DialogUtils.Dialogs.showRestoreDialog(activity, mode, true, files, new CloudRestoreCallback(activity, cloudFiles, (CloudBackupManager) owner, progress, dbPath, listener, backupFile));
                return;
            }
            default: {
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                // Any non-zero type requires owner to be an app.restore.BackupManager, or this cast
                // fails.
                DialogUtils.Dialogs.showRestoreDialog(activity, mode, true, files, new RemoteRestoreCallback(activity, cloudFiles, (BackupManager) owner, progress, dbPath, listener, backupFile));
                return;
            }
        }
    }
}
