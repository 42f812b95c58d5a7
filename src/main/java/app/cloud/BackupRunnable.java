package app.cloud;

import java.text.SimpleDateFormat;
import java.util.List;

import app.action.ProgressDialog;
import app.base.BaseActivity;
import app.callback.ResultCallback;
import app.dialog.DialogUtils;
import remote.RemoteBackupManager;
import remote.RemoteRestoreCallback;
import storage.BackupFile;
import sync.BackupHandler;

/**
 * Muestra en el hilo de UI el diálogo de restauración con los archivos locales y los de la nube.
 */
public final class BackupRunnable implements Runnable {

    // 0: owner es un CloudBackupManager; cualquier otro valor: un RemoteBackupManager.
    public final int type;

    public final BaseActivity activity;

    public final int mode;

    public final List<String> files;

    public final List cloudFiles;

    public final BackupHandler owner;

    public final ProgressDialog progress;

    public final String dbPath;

    public final ResultCallback listener;

    public final BackupFile backupFile;

    public BackupRunnable(BaseActivity activity, int mode, List<String> files, List cloudFiles, BackupHandler owner, ProgressDialog progress, String dbPath, ResultCallback listener, BackupFile backupFile, int type){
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

    /**
     * Must run on the UI thread because it shows a dialog. files is what the dialog lists;
     * cloudFiles and the rest reach only the restore callback.
     */
    @Override
    public void run() {
        switch (type) {
            case 0: {
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                // The cast follows type: type 0 with an owner that is not a CloudBackupManager
                // throws ClassCastException here.
                DialogUtils.Dialogs.showRestoreDialog(activity, mode, true, files, new CloudRestoreCallback(activity, cloudFiles, (CloudBackupManager) owner, progress, dbPath, listener, backupFile));
                return;
            }
            default: {
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                // Any non-zero type requires owner to be a RemoteBackupManager, or this cast
                // fails.
                DialogUtils.Dialogs.showRestoreDialog(activity, mode, true, files, new RemoteRestoreCallback(activity, cloudFiles, (RemoteBackupManager) owner, progress, dbPath, listener, backupFile));
                return;
            }
        }
    }
}
