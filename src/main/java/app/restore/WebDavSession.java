package app.restore;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core.BaseApplication;

import x6.b_2;

public final class WebDavSession {
    @NonNull
    public final b_2 client;
    @NonNull
    public final WebDavConfig config;
    @NonNull
    public final Context context;

    /**
     * Each session gets its own client and config; the context is used for the files directory.
     */
    public WebDavSession(@NonNull BaseApplication context) {
        this.context = context;
        this.client = new b_2();
        this.config = new WebDavConfig();
    }
}
