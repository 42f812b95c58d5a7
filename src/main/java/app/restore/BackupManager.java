/*
 * Entry point for WebDAV backup upload and restore listing. Each call opens a new WebDavSession
 * and checks that user, password and URL are all set. Only then does it start the network work on
 * a plain new Thread, so neither method blocks its caller. Upload reports straight to its
 * BackupCloudCallback. Restore lists the remote folder through ListFilesTask and
 * ListResultCallback, which end in postResults to get back onto the UI thread.
 */
package app.restore;

import android.util.Log;

import androidx.room.RoomDatabase;

import app.backup.BackupCloudCallback;
import app.backup.BackupResultForwarder;

import app.base.BaseActivity;

import app.callback.ResultCallback;

import app.cloud.BackupRunnable;

import app.core.BaseApplication;

import androidx.documentfile.provider.DocumentFile;

import sync.BackupHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BackupManager implements BackupHandler {

    @Override
    public void upload( BackupCloudCallback callback,  String remoteFilePath,  String localFilePath) {
        WebDavSession session = new WebDavSession(BaseApplication.Companion.getInstance());
        File localFile = new File(localFilePath);

        // Configuration is checked before the local file, so a missing account is reported even
        // when the file is also absent.
        boolean configured = session.config.isConfigured();
        if (configured) {
            boolean exists = localFile.exists();
            if (!exists) {
                Log.e("哈哈", "backup file not exist");
                callback.onResult("backup file not exist", false);
            } else {
                (new Thread((Runnable)(new UploadTask(session, remoteFilePath, localFile, callback)))).start();
            }
        } else {
            callback.onResult("please set user account and password for webdav server！", false);
        }


    }


    @Override
    public void restore(BaseActivity activity, RoomDatabase dialog,
                           String path, DocumentFile resultListener,
                           int mode, ArrayList<String> extraNames, BackupResultForwarder callback) {
        // The listener is built before the configuration check so the unconfigured branch can
        // report through the same onError path. That path still posts the extra names to the UI,
        // with an empty resource list.
        ListResultCallback listener = new ListResultCallback(extraNames, BackupManager.this, activity, dialog, path, resultListener, mode, callback);

        WebDavSession session = new WebDavSession(BaseApplication.Companion.getInstance());
        boolean configured = session.config.isConfigured();
        if (configured) {
            (new Thread((Runnable)(new ListFilesTask(session, listener)))).start();
        } else {
            listener.onError("please set user account and password for webdav server！");
        }
    }

    /**
     * Reached from ListResultCallback, possibly on the listing worker thread. Calling getClass()
     * throws NullPointerException when manager is null, before anything is posted. All arguments
     * are packed into a BackupRunnable, whose last argument is fixed at 1, and run through
     * runOnUiThread.
     */
    public static final void postResults(int mode, DocumentFile resultListener, RoomDatabase dialog, ResultCallback callback, BaseActivity activity, BackupManager manager, String path, List names, List resources) {
       manager.getClass();
       Runnable runnable = new BackupRunnable(activity, mode, names, resources, manager, dialog, path, callback, resultListener, 1);
        activity.runOnUiThread(runnable);
    }


}
