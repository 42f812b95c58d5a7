/*
 * Restores the database after a backup name is picked from a list that mixes remote and local
 * entries. accept decides by the name's prefix. A name starting with the cloud label is matched
 * against the DavResource entries in files and downloaded on a new thread, with the result going
 * to listener through ResultCallbackWrapper. Any other name goes to DbRestoreHelper with the local
 * backup folder. The loading indicator is shown first in both cases.
 */
package remote;

import androidx.documentfile.provider.DocumentFile;
import androidx.room.RoomDatabase;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.zallazo.writer.R;

import java.util.List;

import app.backup.DbRestoreHelper;
import app.base.BaseActivity;
import app.callback.ResultCallback;
import app.core.BaseApplication;
import app.restore.BackupManager;
import app.restore.DownloadTask;
import app.restore.ResultCallbackWrapper;
import app.restore.WebDavSession;
import callback.ValueCallback;

/**
 * The WebDAV twin of app.cloud.CloudRestoreCallback: a name with the cloud label is downloaded from
 * the WebDAV backup folder and then restored, any other name is restored from the local backups.
 */
public final class RemoteRestoreCallback implements ValueCallback<Object> {
    public final BaseActivity activity;
    public final List files;
    public final BackupManager manager;
    public final RoomDatabase progress;
    public final String dbPath;
    public final ResultCallback listener;
    public final DocumentFile backupFile;

    public RemoteRestoreCallback(BaseActivity activity, List files, BackupManager manager, RoomDatabase progress, String dbPath, ResultCallback listener, DocumentFile backupFile) {
        this.activity = activity;
        this.files = files;
        this.manager = manager;
        this.progress = progress;
        this.dbPath = dbPath;
        this.listener = listener;
        this.backupFile = backupFile;
    }

    @Override
    public void accept(Object value) {
        // The chosen entry arrives as Object and must be a String; any other type throws
        // ClassCastException here.
        String filename = (String) value;
        activity.showLoading(activity.getString(R.string.restoreing), false);
        String cloudLabel = BaseApplication.getInstance().getString(R.string.cloud);
        if (filename.startsWith(cloudLabel)) {
            // The listing shows the label and the remote name without its extension.
            String name = filename.substring(cloudLabel.length());
            for (Object file : files) {
                String remoteName = ((DavResource) file).getName();
                // The dot keeps similar names apart: for the pick label plus "x", a remote "x.zip"
                // matches but "x2.zip" does not. The first match wins and the method returns; when
                // none matches, no download is started.
                if (remoteName.startsWith(name + ".")) {
                    // Closes the open database before the download begins; a null database skips
                    // the close.
                    if (progress != null) {
                        progress.close();
                    }
                    WebDavSession session = new WebDavSession(BaseApplication.getInstance());
                    new Thread(new DownloadTask(session, remoteName, new ResultCallbackWrapper(listener, remoteName, dbPath))).start();
                    return;
                }
            }
        } else {
            DbRestoreHelper.restoreFromBackup(activity, backupFile, filename, dbPath, listener);
        }
    }
}
