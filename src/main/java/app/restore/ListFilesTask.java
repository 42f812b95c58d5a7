/*
 * Runs on the worker thread started by BackupManager.restore. It applies the stored credentials to
 * the session's client before any request. Every exception, including an interrupted sleep, is
 * turned into onError with its text instead of ending the thread.
 */
package app.restore;

import androidx.annotation.NonNull;

import app.callback.ListCallback;
import app.cloud.upload.AppGlobals;

import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the remote backup directory, creating it first when absent, and delivers each entry as
 * DavResource through the callback.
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
        OkHttpSardine client = current.client;
        config = current.config;

        String user = config.getUser();
        String password = current.config.getPassword();
        client.setCredentials(user, password);

        try {
            // 获取远程备份目录
            config = current.config;
            url = config.getUrl() + AppGlobals.Companion.getRemoteRoot() + this.separator;
            exists = client.exists(url);

            if (!exists) {
                client.createDirectory(url);
                // Thread.sleep can throw InterruptedException; the broad catch below reports it
                // like any network error.
                Thread.sleep(1000L);
            }

            // Every entry is copied unfiltered into a new ArrayList because onSuccess takes an
            // ArrayList. Picking out .zip and .db names happens in ListResultCallback.
            List resources = client.list(url);
            ArrayList davList = new ArrayList();
            Iterator iterator = resources.iterator();

            while(iterator.hasNext()) {
                DavResource resource = (DavResource)iterator.next();
                davList.add(resource);
            }

            this.callback.onSuccess(davList);
        } catch (Exception e) {
            e.printStackTrace();
            String message = " webdavlist files error:" + e;
            this.callback.onError(message);
        }
    }
}
