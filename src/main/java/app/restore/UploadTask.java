/*
 * Uploads one local file to the remote backup root on the worker thread started by
 * BackupManager.upload. It applies the stored credentials to the session client and creates the
 * remote folder if it is absent, then waits a second. It then PUTs the file under fileName. The
 * callback gets true with the full remote URL on success, or false with the exception text for any
 * failure, including an interrupted wait.
 */
package app.restore;

import androidx.annotation.NonNull;

import app.backup.BackupCloudCallback;
import app.callback.ResultCallback;
import app.cloud.upload.AppGlobals;

import java.io.File;

import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

public final class UploadTask implements Runnable {
    @NonNull
    public final WebDavSession session;
    @NonNull
    public final String separator = "/";
    @NonNull
    public final String fileName;
    @NonNull
    public final File file;
    @NonNull
    public final ResultCallback callback;

    public UploadTask(@NonNull WebDavSession session, @NonNull String fileName, @NonNull File file, @NonNull BackupCloudCallback callback) {
        this.session = session;
        this.fileName = fileName;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        WebDavSession session;
        OkHttpSardine client;
        String user;
        session = this.session;

        user = session.config.getUser();
        String password = session.config.getPassword();

        client = session.client;
        client.setCredentials(user, password);

        try {
            String remoteDir = session.config.getUrl() + AppGlobals.Companion.getRemoteRoot() + separator;
            boolean exists = client.exists(remoteDir);
            if (!exists) {
                client.createDirectory(remoteDir);
                Thread.sleep(1000L);
            }

            // fileName is the remotePath argument given to BackupManager.upload, appended as is
            // after the root and separator.
            client.put(this.file, remoteDir + this.fileName);
            callback.onResult("upload file success:" + remoteDir + this.fileName, true);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("upload file error:" + e, false);
        }

    }
}
