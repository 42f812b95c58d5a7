package app.restore;

import androidx.annotation.NonNull;

import app.callback.ListCallback;
import app.cloud.upload.AppGlobals;

import com.zallazo.writer.bean.DavData;
import com.thegrizzlylabs.sardineandroid.model.Allprop;
import com.thegrizzlylabs.sardineandroid.model.Propfind;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import x6.b_2;

/**
 * Lists the remote backup directory, creating it first when absent, and delivers each entry as
 * DavData through the callback.
 */
public final class ListFilesTask implements Runnable {
    @NonNull
    public final WebDavSession session;
    @NonNull
    public final String separator = "/";
    @NonNull
    public final ListCallback callback;


    public ListFilesTask(@NonNull WebDavSession webDavSession, @NonNull ListResultCallback listCallback) {
        this.session = webDavSession;
        this.callback = listCallback;
    }

    @Override
    public void run() {
        boolean exists;
        String url;
        WebDavSession current;
        WebDavConfig config;
        current = this.session;
        b_2 client = current.client;
        config = current.config;

        String user = config.getUser();
        String password = current.config.getPassword();
        client.e(user, password);

        try {
            // 获取远程备份目录
            config = current.config;
            // The trailing separator makes the URL address the directory itself.
            url = config.getUrl() + AppGlobals.Companion.getRemoteRoot() + this.separator;
            exists = client.c(url);

            if (!exists) {
                client.a(url);
                // The same one-second pause follows creating the directory, as in uploads.
                Thread.sleep(1000L);
            }

            Propfind propfind = new Propfind();
            propfind.setAllprop(new Allprop());
            MediaType type = MediaType.parse("text/xml");
            StringWriter writer = new StringWriter();
            try {
                // Serialization failures are rethrown unchecked so the outer catch reports them
                // through onError.
                z6.b_2.a().write(propfind, writer);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            RequestBody body = RequestBody.create(type, writer.toString());
            // Per WebDAV, Depth 1 returns the directory and its immediate children only. The
            // directory itself can appear in the result.
            List resources = (List) client.b(new Request.Builder().url(url).header("Depth", Integer.toString(1))
                    .method("PROPFIND", body).build(), new a1.b_2());
            ArrayList davList = new ArrayList();
            Iterator iterator = resources.iterator();

            while(iterator.hasNext()) {
                w6.a_2 resource = (w6.a_2)iterator.next();
                // Resources are wrapped one to one, in the order the server returned them.
                davList.add(new DavData(resource));
            }

            this.callback.onSuccess(davList);
        } catch (Exception e) {
            e.printStackTrace();
            String message = " webdavlist files error:" + e;
            this.callback.onError(message);
        }
    }
}
