/*
 * Bundles what one WebDAV operation needs: a fresh OkHttpSardine client, the config accessor and
 * the application context used for the files directory. BackupManager creates a new session for
 * every upload or restore call, so credentials set on one client never reach another.
 */
package app.restore;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.BaseApplication;

import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

public final class WebDavSession {
    @NonNull
    public final OkHttpSardine client;
    @NonNull
    public final WebDavConfig config;
    @NonNull
    public final Context context;

    public WebDavSession(@NonNull BaseApplication context) {
        this.context = context;
        this.client = new OkHttpSardine();
        this.config = new WebDavConfig();
    }
}
