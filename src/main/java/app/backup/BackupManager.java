/*
 * Holds the state for locating backups: initPaths resolves the backup folder and the database path
 * on first use, and listBackups reads that folder. rootDocument must be set before initPaths runs.
 * listBackups returns an empty list until a backup folder has been found.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.base.BaseActivity;
import app.cloud.upload.AppGlobals;

import androidx.room.RoomDatabase;

import app.callback.ResultCallback;


import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class BackupManager {

    public int backupIndex;
    public boolean isDocumentTree;
    public String documentTreeUri;
    public String backupFolderPath;
    public BaseActivity rootDocument;
    public DocumentFile backupDir;
    public RoomDatabase dbHolder;
    public String databasePath;
    public ResultCallback listener;

    public final boolean initPaths() {
        // Without an activity neither the folder nor the database path can be resolved, so false
        // tells the caller that nothing was set up.
        if (this.rootDocument == null) {
            return false;
        }
        // Both values are cached: each is resolved only while it is still null, so later calls
        // reuse it.
        if (this.backupDir == null) {
            DocumentFile rootDir;
            // On API levels above 29 with a stored tree Uri, the folder comes from that Uri;
            // otherwise it falls back to the external storage Documents folder.
            if (Build.VERSION.SDK_INT > 29 && !TextUtils.isEmpty(this.documentTreeUri)) {
                BaseActivity baseActivity = this.rootDocument;
                rootDir = DocumentFile.fromTreeUri(baseActivity, Uri.parse(this.documentTreeUri));
            } else {
                rootDir = DocumentFile.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/"));
            }

            if (rootDir.findFile(AppGlobals.getAppDirName()) == null) {
                rootDir.createDirectory(AppGlobals.getAppDirName());
            }
            DocumentFile appDir = rootDir.findFile(AppGlobals.getAppDirName());
            if (appDir != null && appDir.findFile("backup") == null) {
                appDir.createDirectory("backup");
            }
            // The app folder and its backup subfolder are created when missing; backupDir stays
            // null if the app folder still cannot be found.
            this.backupDir = appDir != null ? appDir.findFile("backup") : null;
        }
        if (this.databasePath == null) {
            Context context = this.rootDocument;
            this.databasePath = context.getDatabasePath(this.dbHolder != null ? this.dbHolder.getOpenHelper().getDatabaseName() : null).getAbsolutePath();
        }
        return true;
    }

    public final ArrayList<String> listBackups() {
        if (this.backupDir != null) {
            DocumentFile[] backupFiles = this.backupDir.listFiles();
            if (backupFiles.length == 0) {
                return new ArrayList<>();
            }
            Arrays.sort(backupFiles, new BackupFileComparator());
            ArrayList<String> arrayList = new ArrayList<>();
            int length = backupFiles.length;
            for (int i = 0; i < length; i++) {
                String name = backupFiles[i].getName();
                String nameForIndex = backupFiles[i].getName();
                // Drop the file extension.
                int dotIndex = nameForIndex.lastIndexOf(".");
                // Only the text after the last dot is removed, so "a.b.zip" becomes "a.b" and a
                // name without a dot is kept whole; the list keeps the newest-first order of the
                // sort.
                String baseName = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
                arrayList.add(baseName);
            }
            return arrayList;
        }
        return new ArrayList<>();
    }
}
