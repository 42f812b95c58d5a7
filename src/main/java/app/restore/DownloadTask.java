/*
 * Downloads one file from the remote backup root into the app's private "download" folder on a
 * worker thread. run() applies the stored credentials to the session client and rejects names that
 * would resolve outside that folder. It then streams the remote body to disk in 1 KB chunks and
 * passes the absolute local path with true. Any IOException is reported with false and the
 * exception text. The callback is a ResultCallbackWrapper, which continues with the database
 * restore from that path.
 */
package app.restore;

import androidx.annotation.NonNull;

import app.callback.ResultCallback;
import app.cloud.upload.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

public final class DownloadTask implements Runnable {
    @NonNull
    public final WebDavSession session;
    @NonNull
    public final String separator = "/";
    @NonNull
    public final String fileName;
    @NonNull
    public final ResultCallback callback;

    public DownloadTask(@NonNull WebDavSession session, @NonNull String fileName, @NonNull ResultCallbackWrapper callback) {
        this.session = session;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        WebDavSession session;

        OkHttpSardine client;
        session = this.session;

        client = session.client;
        client.setCredentials(session.config.getUser(), session.config.getPassword());

        try {
            File downloadDir = new File(session.context.getFilesDir() + File.separator + "download");
            // Canonical paths resolve ".." and symbolic links, so a name such as "../x.db" is
            // refused before any network request is made.
            if (!isInside(downloadDir, new File(downloadDir + File.separator + this.fileName))) {
                callback.onResult("download file error:" + this.fileName, false);
                return;
            }
            client = session.client;
            // The URL is built as config URL + remote root + "/" + fileName, the same way
            // UploadTask builds it, so a file is fetched back under the name it was uploaded with.
            String url = session.config.getUrl() + AppGlobals.Companion.getRemoteRoot() + separator + this.fileName;
            InputStream inputStream = client.get(url);
            File downloadFile = new File( session.context.getFilesDir() + File.separator + "download" + File.separator + this.fileName);
            boolean exists = downloadFile.exists();
            if (!exists) {
                try {
                    if (!downloadFile.getParentFile().exists()) {
                        downloadFile.getParentFile().mkdirs();
                    }
                    // A failure here is only printed. The FileOutputStream below then creates the
                    // file itself, or throws, and that IOException is what reaches the callback.
                    downloadFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            byte[] buffer = new byte[1024];
            try (InputStream remoteStream = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(downloadFile)) {

            while(true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    fileOutputStream.close();
                    inputStream.close();
                    // Success is reported only after read returns -1, so a path is never passed
                    // with true before the whole stream has been written.
                    callback.onResult(downloadFile.getAbsolutePath(), true);
                    break;
                }

                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResult("download file error:" + e, false);
        }

    }

    private static boolean isInside(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
