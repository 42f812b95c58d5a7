/*
 * A Runnable posted to the UI thread by BaiduCloudService.startBackup. It checks its captured
 * values for null, then opens the restore dialog with the collected names. It passes a
 * CloudRestoreCallback that holds the remote listing, database path, backup file and listener for
 * use after the dialog.
 */
package app.cloud2;

import androidx.room.RoomDatabase;
import app.base.BaseActivity;
import app.callback.ResultCallback;
import app.dialog.DialogUtils;
import androidx.documentfile.provider.DocumentFile;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.List;

public final class CloudSyncTask implements Runnable {
    public final BaseActivity context;
    public final int mode;
    public final boolean overwrite;
    /**
     * The names shown in the dialog; cloudFiles is the parsed remote listing that goes to the
     * restore callback.
     */
    public final List files;
    public final List cloudFiles;
    public final BaiduCloudService owner;
    public final RoomDatabase progressDialog;
    public final String dbPath;
    public final ResultCallback listener;
    public final DocumentFile backupFile;

    public CloudSyncTask(
           int mode, DocumentFile backupFile, RoomDatabase progressDialog, ResultCallback resultCallback, BaseActivity context, BaiduCloudService baiduCloudService, String dbPath, List files, List cloudFiles) {
        this.context = context;
        this.mode = mode;
        this.overwrite = true;
        this.files = files;
        this.cloudFiles = cloudFiles;
        this.owner = baiduCloudService;
        this.progressDialog = progressDialog;
        this.dbPath = dbPath;
        this.listener = resultCallback;
        this.backupFile = backupFile;
    }

    /**
     * Must run on the UI thread because it shows a dialog, which is why startBackup posts it with
     * runOnUiThread.
     */
    @Override
    public final void run() {
        RoomDatabase progressDialog = this.progressDialog;
        BaseActivity context = this.context;
        // Each check throws a NullPointerException naming the captured value, so a null stops here
        // before the dialog opens. progressDialog and mode are not checked.
        Intrinsics.checkNotNullParameter(context, "$context");
        List files = this.files;
        Intrinsics.checkNotNullParameter(files, "$files");
        List cloudFiles = this.cloudFiles;
        Intrinsics.checkNotNullParameter(cloudFiles, "$cloudFiles");
        BaiduCloudService owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String dbPath = this.dbPath;
        Intrinsics.checkNotNullParameter(dbPath, "$dbPath");
        ResultCallback listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        DocumentFile backupFile = this.backupFile;
        Intrinsics.checkNotNullParameter(backupFile, "$backupFile");
        SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
        CloudRestoreCallback callback = new CloudRestoreCallback(context, cloudFiles, owner, progressDialog, dbPath, listener, backupFile);
        DialogUtils.Dialogs.showRestoreDialog(context, mode, true, files, callback);
    }
}
