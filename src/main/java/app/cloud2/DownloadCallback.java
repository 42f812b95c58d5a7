/*
 * Streams a downloaded body into a local file and reports either the local path with true or an
 * error message with false. Both transport failures and write errors become false results,
 * carrying the exception message or its text.
 */
package app.cloud2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements Callback {
    public final ResultCallback callback;
    /**
     * The target file created earlier by BaiduDownloader.
     */
    public final File file;
    /**
     * The path reported back on success; it is not derived from file.
     */
    public final String path;

    public DownloadCallback(ResultCallback aliyunDownloader, File file, String path) {
        this.callback = aliyunDownloader;
        this.file = file;
        this.path = path;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        // A failure whose exception has no message is reported with the exception text.
        String msg = e.getMessage();
        if (null == msg) {
            msg = e.toString();
        }
        this.callback.onResult(msg, false);
    }

    @Override
    public final void onResponse(final Call call, final Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseBody body = response.body();
        // The body is copied whatever the status code, since isSuccessful is not consulted.
        if (body != null) {
            File file = this.file;
            ResultCallback resultCallback = this.callback;
            String targetPath = this.path;
            InputStream in = body.byteStream();
            // A 2 KB buffer: a 5,000-byte body takes reads of 2,048, 2,048 and 904 bytes, then -1.
            byte[] buffer = new byte[2048];
            FileOutputStream fileOutputStream = null;
            String error = null;
            try {
                // FileOutputStream truncates an existing file, so an earlier download is replaced
                // rather than appended to.
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Recording the message instead of returning lets the finally block close both
                // streams before anything is reported.
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                in.close();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                }
                // The result is sent only after the streams are closed, so a true result follows
                // the last write.
                if (error == null) {
                    resultCallback.onResult(targetPath, true);
                } else {
                    resultCallback.onResult(error, false);
                }
            }
        }
    }
}
