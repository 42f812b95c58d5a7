package app.cloud2;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.cloud.BaiduListFile;

import app.action.ProgressDialog;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.core.ApplicationHolder;
import app.storage.BackupFile;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds display names from the cloud listing for the restore dialog, then opens it through
 * startBackup along with the raw entries.
 */
public final class CloudNameCollector implements ListCallback<BaiduListFile> {
    public final List<String> extraNames;
    public final BaiduCloudService service;
    public final BaseActivity context;
    public final ProgressDialog database;
    public final String dbPath;
    public final BackupFile backupFile;
    public final int mode;
    public final ResultCallback listener;

    public CloudNameCollector(
            ArrayList<String> list, BaiduCloudService baiduCloudService, BaseActivity baseActivity, ProgressDialog progressDialog, String str, BackupFile backupFile, int i, BackupResultForwarder backupResultForwarder) {
        this.extraNames = list;
        this.service = baiduCloudService;
        this.context = baseActivity;
        this.database = progressDialog;
        this.dbPath = str;
        this.backupFile = backupFile;
        this.mode = i;
        this.listener = backupResultForwarder;
    }

    /**
     * A listing error is not reported to the listener. The dialog still opens, with only the local
     * names and an empty cloud list.
     */
    @Override
    public final void onError(String error) {
        Intrinsics.checkNotNullParameter(error, "errorMsg");
        BaiduCloudService baiduCloudService = this.service;
        BaseActivity baseActivity = this.context;
        ProgressDialog progressDialog = this.database;
        String str = this.dbPath;
        BackupFile backupFile = this.backupFile;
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
            // Only entries that pass the ".zip" or ".db" name check get a display name.
            if (f9.i_2.g0(name, ".zip") || f9.i_2.g0(file.getServer_filename(), ".db")) {
                String string = ApplicationHolder.instance.get().getString(R.string.cloud);
                Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.instance.getString(R.string.cloud)");
                CharSequence serverFilename = file.getServer_filename();
                String fullFilename = file.getServer_filename();
                Intrinsics.checkNotNullExpressionValue(fullFilename, "file.server_filename");
                CharSequence sequence = serverFilename.subSequence(0, f9.m_2.v0(fullFilename, ".", 0, false, 6));
                // The R.string.cloud prefix keeps these names apart from the local names added
                // below.
                fileNames.add(string + ((Object) sequence));
            }
        }
        // Cloud names come first, followed by the local names passed in.
        fileNames.addAll(this.extraNames);
        BaiduCloudService baiduCloudService = this.service;
        BaseActivity baseActivity = this.context;
        ProgressDialog progressDialog = this.database;
        String str = this.dbPath;
        BackupFile backupFile = this.backupFile;
        int i = this.mode;
        BaiduCloudService.startBackup(i, backupFile, progressDialog, this.listener, baseActivity, baiduCloudService, str, fileNames, files);
    }
}
