/*
 * Receives the complete cloud listing for a restore and forwards it to
 * CloudBackupManager.dispatchFilesOnUiThread, together with the restore context captured at
 * construction. On success it builds display names for the zip and db backups and puts them ahead
 * of the local names. On error it still opens the dialog, with only the local names and an empty
 * cloud list, so a listing failure still lets the user restore a local backup.
 */
package app.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.cloud.AliyunFile;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import app.core.BaseApplication;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import androidx.documentfile.provider.DocumentFile;

/**
 * Callback de lista files.
 */
public final class FileListingCallback implements ListCallback<AliyunFile> {

    public final CloudBackupManager manager;
    /**
     * Local backup names given to restore; they are appended after the cloud names.
     */
    public final List<String> names;
    public final ResultCallback listener;
    public final BaseActivity activity;
    public final RoomDatabase progress;
    public final String dbPath;
    public final int mode;

    public final DocumentFile backupFile;

    public FileListingCallback(ArrayList<String> names, CloudBackupManager manager, BaseActivity activity, RoomDatabase progress, String dbPath, DocumentFile backupFile, int mode, BackupResultForwarder listener){
        this.names = names;
        this.manager = manager;
        this.activity = activity;
        this.progress = progress;
        this.dbPath = dbPath;
        this.backupFile = backupFile;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NonNull ArrayList<AliyunFile> files) {
        ArrayList<String> cloudFileNames = new ArrayList<>();
        for(AliyunFile file : files){
            // The extension match is exact and case-sensitive; other files get no display name but
            // stay in the list that is passed on.
            if(TextUtils.equals(file.getFile_extension(), "zip") || TextUtils.equals(file.getFile_extension(), "db")){
                BaseApplication application = BaseApplication.Companion.getInstance();
                String cloudString = application.getString(R.string.cloud);
                // The display name is the localized cloud label plus everything before the first
                // dot, so notes.v2.zip gives the label followed by notes.
                cloudFileNames.add(cloudString + file.getName().subSequence(0, file.getName().indexOf(".")));
            }
        }
        // Local names come after the cloud names, so the dialog lists cloud backups first.
        cloudFileNames.addAll(this.names);

        CloudBackupManager manager = this.manager;
        BaseActivity activity = this.activity;
        RoomDatabase progress = this.progress;
        String dbPath = this.dbPath;
        DocumentFile backupFile = this.backupFile;
        int mode = this.mode;
        ResultCallback listener = this.listener;
        // The cloud objects passed on are the whole listing, not only the zip and db entries.
        CloudBackupManager.dispatchFilesOnUiThread(mode, backupFile, progress, listener, activity, manager, dbPath, cloudFileNames, files);
    }

    @Override
    public void onError(@NonNull String error) {
        CloudBackupManager manager = this.manager;
        BaseActivity activity = this.activity;
        RoomDatabase progress = this.progress;
        String dbPath = this.dbPath;
        DocumentFile backupFile = this.backupFile;
        int mode = this.mode;
        List<String> names = this.names;
        CloudBackupManager.dispatchFilesOnUiThread(mode, backupFile, progress, listener, activity, manager, dbPath, names, new ArrayList<>());
    }

}
