/*
 * Turns the remote folder listing into the names offered for restore, then hands off to
 * BaiduCloudService.startBackup, which shows the restore dialog on the UI thread. Remote .zip and
 * .db files become entries prefixed with the localized R.string.cloud text, and the caller's extra
 * names follow them. The raw listing goes along as cloudFiles for the restore callback. If listing
 * fails, the dialog still opens, with only the extra names and an empty remote list.
 */
package app.cloud2;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.cloud.BaiduListFile;

import androidx.room.RoomDatabase;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.core.BaseApplication;
import androidx.documentfile.provider.DocumentFile;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CloudNameCollector implements ListCallback<BaiduListFile> {
    /**
     * The files list given to restore, appended after the cloud entries.
     */
    public final List<String> extraNames;
    public final BaiduCloudService service;
    public final BaseActivity context;
    /**
     * Only passed through to startBackup.
     */
    public final RoomDatabase database;
    public final String dbPath;
    public final DocumentFile backupFile;
    public final int mode;
    public final ResultCallback listener;

    public CloudNameCollector(
            ArrayList<String> list, BaiduCloudService baiduCloudService, BaseActivity baseActivity, RoomDatabase progressDialog, String str, DocumentFile backupFile, int i, BackupResultForwarder backupResultForwarder) {
        this.extraNames = list;
        this.service = baiduCloudService;
        this.context = baseActivity;
        this.database = progressDialog;
        this.dbPath = str;
        this.backupFile = backupFile;
        this.mode = i;
        this.listener = backupResultForwarder;
    }

    @Override
    public final void onError(String error) {
        // The error text is dropped and not reported to listener; the restore dialog opens without
        // cloud entries.
        Intrinsics.checkNotNullParameter(error, "errorMsg");
        BaiduCloudService baiduCloudService = this.service;
        BaseActivity baseActivity = this.context;
        RoomDatabase progressDialog = this.database;
        String str = this.dbPath;
        DocumentFile backupFile = this.backupFile;
        int i = this.mode;
        List aliyuns = this.extraNames;
        List arrayList = new ArrayList();
        BaiduCloudService.startBackup(i, backupFile, progressDialog, this.listener, baseActivity, baiduCloudService, str, aliyuns, arrayList);
    }

    @Override
    public final void onSuccess(ArrayList<BaiduListFile> files) {
        Intrinsics.checkNotNullParameter(files, "files");
        List fileNames = new ArrayList<>();
        for (BaiduListFile file : files) {
            String name = file.getServer_filename();
            Intrinsics.checkNotNullExpressionValue(name, "file.server_filename");
            // Only .zip and .db names become entries. Other files are left out of the names but
            // stay in files, which goes on as cloudFiles.
            if (name.endsWith(".zip") || file.getServer_filename().endsWith(".db")) {
                String string = BaseApplication.getInstance().getString(R.string.cloud);
                Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.instance.getString(R.string.cloud)");
                CharSequence serverFilename = file.getServer_filename();
                String fullFilename = file.getServer_filename();
                Intrinsics.checkNotNullExpressionValue(fullFilename, "file.server_filename");
                // The name is cut at the first dot, so every extension is dropped; for example,
                // "notes.v2.zip" becomes "notes" and then the cloud text followed by "notes".
                CharSequence sequence = serverFilename.subSequence(0, fullFilename.indexOf("."));
                fileNames.add(string + ((Object) sequence));
            }
        }
        // Cloud entries come first and extra names after them, with no duplicate removal.
        fileNames.addAll(this.extraNames);
        BaiduCloudService baiduCloudService = this.service;
        BaseActivity baseActivity = this.context;
        RoomDatabase progressDialog = this.database;
        String str = this.dbPath;
        DocumentFile backupFile = this.backupFile;
        int i = this.mode;
        // The whole listing, including filtered-out files, goes on as cloudFiles.
        BaiduCloudService.startBackup(i, backupFile, progressDialog, this.listener, baseActivity, baiduCloudService, str, fileNames, files);
    }
}
