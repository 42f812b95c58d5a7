/*
 * Receives the remote listing from ListFilesTask and turns it into the names shown for restore. On
 * success, entries whose string form ends in .zip or .db become the localized cloud label plus the
 * bare file name. Those names are sorted with BackupNameComparator and the caller's extra names
 * are appended after them. On error, only the extra names are passed on. Both paths end in
 * BackupManager.postResults with the same stored arguments, so the UI step runs however the
 * listing went.
 */
package app.restore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import androidx.room.RoomDatabase;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.core.BaseApplication;
import androidx.documentfile.provider.DocumentFile;

import com.zallazo.writer.R;
import com.thegrizzlylabs.sardineandroid.DavResource;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListResultCallback implements ListCallback<DavResource> {
    /**
     * Names supplied by the caller of restore. They are always placed after the cloud entries and
     * are never sorted.
     */
    public final List<String> extraNames;
    public final BackupManager manager;
    public final BaseActivity activity;
    public final DocumentFile resultListener;
    public final ResultCallback callback;
    public final RoomDatabase dialog;
    public final String path;
    public final int mode;

    public ListResultCallback(ArrayList extraNames, BackupManager manager, BaseActivity activity, RoomDatabase dialog, String path, DocumentFile resultListener, int mode, BackupResultForwarder callback) {
        this.extraNames = extraNames;
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
        this.resultListener = resultListener;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull ArrayList<DavResource> davResourceList) {
        Intrinsics.checkNotNullParameter(davResourceList, "davResourceList");

        ArrayList zipFileList = new ArrayList();
        Iterator iterator = davResourceList.iterator();

        while(iterator.hasNext()) {
            DavResource data = (DavResource)iterator.next();
            // Filtering and naming both rely on DavResource.toString() returning the resource's
            // path or URL.
            String file = data.toString();
            Intrinsics.checkNotNullExpressionValue(file, "file.toString()");
            boolean isEmpty = TextUtils.isEmpty(file);

            if (!isEmpty && (file.endsWith(".zip") || file.endsWith(".db"))) {
                String cloudLabel = BaseApplication.Companion.getInstance().getString(R.string.cloud);
                Intrinsics.checkNotNullExpressionValue(cloudLabel, "BaseApplication.instance.getString(R.string.cloud)");
                // Strips the directory and the extension, so "/dav/backup/notes2024.zip" becomes
                // "notes2024" before the label is prefixed.
                file = file.substring(file.lastIndexOf("/") + 1, file.lastIndexOf("."));
                Intrinsics.checkNotNullExpressionValue(file, "this as java.lang.String…ing(startIndex, endIndex)");
                zipFileList.add(cloudLabel + file);
            }
        }

        // Sorting happens before the extra names are added, so the extra names keep their given
        // order at the end. The davResourceList passed on is the raw, unfiltered and unsorted
        // list, so its indexes do not match positions in zipFileList.
        Collections.sort(zipFileList, new BackupNameComparator());
        zipFileList.addAll(this.extraNames);
        BackupManager backupManager = this.manager;
        BaseActivity baseActivity = this.activity;
        RoomDatabase progressDialog = this.dialog;
        String remotePath = this.path;
        DocumentFile listener = this.resultListener;
        int listMode = this.mode;
        BackupManager.postResults(listMode, listener, progressDialog, this.callback, baseActivity, backupManager, remotePath, zipFileList, davResourceList);
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");

        BackupManager backupManager = this.manager;
        BaseActivity baseActivity = this.activity;
        RoomDatabase progressDialog = this.dialog;
        String remotePath = this.path;
        DocumentFile listener = this.resultListener;
        int listMode = this.mode;
        List names = this.extraNames;
        // On failure, resources is an empty list, so BackupRunnable receives only the extra names.
        ArrayList resources = new ArrayList();

        BackupManager.postResults(listMode, listener, progressDialog, this.callback, baseActivity, backupManager, remotePath, names, resources);
    }
}
