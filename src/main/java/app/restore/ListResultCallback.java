package app.restore;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.action.ProgressDialog;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.core.BaseApplication;
import app.files.BackupFile;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.DavData;

import text.search.i_2;
import text.search.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import x8.g_2;

/**
 * Turns a remote listing into display names and passes them to BackupManager.postResults with the
 * request state captured at construction.
 */
public final class ListResultCallback implements ListCallback<DavData> {
    public final List<String> extraNames;
    public final BackupManager manager;
    public final BaseActivity activity;
    public final BackupFile resultListener;
    public final ResultCallback callback;
    public final ProgressDialog dialog;
    public final String path;
    public final int mode;

    public ListResultCallback(ArrayList extraNames, BackupManager manager, BaseActivity activity, ProgressDialog dialog, String path, BackupFile resultListener, int mode, BackupResultForwarder callback) {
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
    public void onSuccess(@NonNull ArrayList<DavData> davResourceList) {
        g_2.e(davResourceList, "davResourceList");

        ArrayList zipFileList = new ArrayList();
        Iterator iterator = davResourceList.iterator();

        while(iterator.hasNext()) {
            DavData data = (DavData)iterator.next();
            String file = data.toString();
            g_2.d(file, "file.toString()");
            boolean isEmpty = TextUtils.isEmpty(file);

            // Entries are kept only when their string form is non-empty and passes the ".zip" or
            // ".db" check.
            if (!isEmpty && (i_2.g0(file, ".zip") || i_2.g0(file, ".db"))) {
                String cloudLabel = BaseApplication.Companion.getInstance().getString(R.string.cloud);
                g_2.d(cloudLabel, "BaseApplication.instance.getString(R.string.cloud)");
                // The name starts one position past the index returned for "/" and ends at the
                // index returned for ".".
                file = file.substring(m_2.y0(file, "/", 6) + 1, m_2.y0(file, ".", 6));
                g_2.d(file, "this as java.lang.String…ing(startIndex, endIndex)");
                // Each kept name is prefixed with the localized cloud label.
                zipFileList.add(cloudLabel + file);
            }
        }

        // Only the cloud names are sorted. extraNames are appended afterwards in their given
        // order, so they always follow the cloud entries.
        Collections.sort(zipFileList, new BackupNameComparator());
        zipFileList.addAll(this.extraNames);
        BackupManager backupManager = this.manager;
        BaseActivity baseActivity = this.activity;
        ProgressDialog progressDialog = this.dialog;
        String remotePath = this.path;
        BackupFile listener = this.resultListener;
        int listMode = this.mode;
        // The unfiltered resource list is passed along with the filtered names.
        BackupManager.postResults(listMode, listener, progressDialog, this.callback, baseActivity, backupManager, remotePath, zipFileList, davResourceList);
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        g_2.e(errorMsg, "errorMsg");

        BackupManager backupManager = this.manager;
        BaseActivity baseActivity = this.activity;
        ProgressDialog progressDialog = this.dialog;
        String remotePath = this.path;
        BackupFile listener = this.resultListener;
        int listMode = this.mode;
        List names = this.extraNames;
        // On error, the extra names are still posted with an empty resource list, so the caller
        // gets one postResults call either way.
        ArrayList resources = new ArrayList();

        BackupManager.postResults(listMode, listener, progressDialog, this.callback, baseActivity, backupManager, remotePath, names, resources);
    }
}
