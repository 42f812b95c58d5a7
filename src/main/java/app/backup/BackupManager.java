package app.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.cloud.upload.AppGlobals;

import app.action.p;

import app.callback.ResultCallback;

import text.search.m_2;

import p0.a_2;
import p0.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class BackupManager {

    public int backupIndex;
    public boolean isDocumentTree;
    public String documentTreeUri;
    public String backupFolderPath;
    public BaseActivity activity;
    public a_2 backupDir;
    public p database;
    public String databasePath;
    public ResultCallback listener;

    /**
     * Returns false only when there is no activity. Otherwise backupDir and databasePath are
     * resolved once and then cached.
     */
    public final boolean initPaths() {
        if (this.activity == null) {
            return false;
        }
        if (this.backupDir == null) {
            a_2 rootDir;
            // On SDK 30 and later, a stored tree URI is used. Otherwise the Documents folder on
            // external storage is used.
            if (Build.VERSION.SDK_INT > 29 && !TextUtils.isEmpty(this.documentTreeUri)) {
                BaseActivity baseActivity = this.activity;
                rootDir = a_2.f(baseActivity, Uri.parse(this.documentTreeUri));
            } else {
                rootDir = new c_2(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/"));
            }

            // The app folder is created if it is missing and then looked up again by name.
            if (rootDir.e(AppGlobals.appFolder.getName()) == null) {
                rootDir.b(AppGlobals.appFolder.getName());
            }
            a_2 appDir = rootDir.e(AppGlobals.appFolder.getName());
            if (appDir != null && appDir.e("backup") == null) {
                appDir.b("backup");
            }
            // backupDir stays null if either folder cannot be found or created. listBackups then
            // returns an empty list.
            this.backupDir = appDir != null ? appDir.e("backup") : null;
        }
        if (this.databasePath == null) {
            Context context = this.activity;
            this.databasePath = context.getDatabasePath(this.database != null ? this.database.h().getDatabaseName() : null).getAbsolutePath();
        }
        return true;
    }

    /**
     * Returns backup base names ordered by BackupFileComparator. The list is empty when there is
     * no directory or it holds no files.
     */
    public final ArrayList<String> listBackups() {
        if (this.backupDir != null) {
            a_2[] backupFiles = this.backupDir.l();
            if (backupFiles.length == 0) {
                return new ArrayList<>();
            }
            Arrays.sort(backupFiles, new BackupFileComparator());
            ArrayList<String> arrayList = new ArrayList<>();
            int length = backupFiles.length;
            for (int i = 0; i < length; i++) {
                String name = backupFiles[i].g();
                String nameForIndex = backupFiles[i].g();
                // Drop the file extension.
                String baseName = name.substring(0, m_2.y0(nameForIndex, ".", 6));
                arrayList.add(baseName);
            }
            return arrayList;
        }
        return new ArrayList<>();
    }
}
