/*
 * Once file details arrive, creates the local target file (and its parent folders if needed) and
 * downloads the first detail's dlink with the stored access token, writing it through
 * DownloadCallback. A failed detail lookup or a failure to create the file goes to the callback as
 * a false result.
 */
package app.cloud2;

import com.zallazo.writer.bean.cloud.BaiduDetailFile;

import app.callback.ListCallback;
import app.callback.ResultCallback;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class BaiduDownloader implements ListCallback<BaiduDetailFile> {
    public final String localPath;
    public final ResultCallback callback;

    public BaiduDownloader(ForwardingListener aliyunListCallback, String localPath) {
        this.localPath = localPath;
        // Kept as a plain ResultCallback, and results are only forwarded through it.
        this.callback = aliyunListCallback;
    }

    @Override
    public final void onError(String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        this.callback.onResult(errorMsg, false);
    }

    @Override
    public final void onSuccess(ArrayList<BaiduDetailFile> files) {
        Intrinsics.checkNotNullParameter(files, "files");
        String path = this.localPath;
        File file = new File(path);
        // An existing file counts as ready. The download replaces its contents, because
        // FileOutputStream truncates the file on open.
        boolean created = true;
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    File parentDir = file.getParentFile();
                    parentDir.mkdirs();
                }
                // createNewFile returns false if the file appeared in the meantime, and that also
                // stops the download.
                created = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                created = false;
            }
        }
        ResultCallback callback = this.callback;
        if (created) {
            Request.Builder builder = new Request.Builder();
            // Only the first entry's download link is used, so the list must not be empty.
            String dlink = files.get(0).getDlink();
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settingsStore = SettingsStore.instance;
            Intrinsics.checkNotNull(settingsStore);
            // The access token is appended as a query parameter, so the link must already contain
            // a query string.
            String url = dlink + "&access_token=" + settingsStore.get("baidupan_token");
            Request request = builder.url(url).addHeader("User-Agent", "pan.baidu.com").build();
            // A new client is built for each download, and the request carries a fixed User-Agent
            // header.
            OkHttpClient client = new OkHttpClient.Builder().build();
            Call call = client.newCall(request);
            call.enqueue(new DownloadCallback(callback, file, path));
        } else {
            callback.onResult("create aliyun download file fail ", false);
        }
    }
}
