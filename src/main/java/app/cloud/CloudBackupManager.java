/*
 * Uploads and restores backups through a cloud drive's HTTP API. A restore pages through the
 * backup folder with listFiles and ListFilesCallback; FileListingCallback then passes the names to
 * dispatchFilesOnUiThread, which posts a BackupRunnable to show the restore dialog. An upload
 * sends one create-file request for small files, or a multipart request with numbered part slots
 * for files above 100 MiB. The parent folder id is read from SettingsStore under
 * aliyunpan_app_fileid, which CreateFileCallback writes.
 */
package app.cloud;

import com.zallazo.writer.bean.cloud.AliyunFile;
import com.zallazo.writer.bean.cloud.AliyunPartInfo;

import androidx.room.RoomDatabase;
import app.core.BaseApplication;
import app.backup.BackupCloudCallback;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import app.media.SettingsStore;
import androidx.documentfile.provider.DocumentFile;
import sync.BackupHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CloudBackupManager implements BackupHandler {

    /**
     * The runnable is always tagged with type 0, so the dialog gets a CloudRestoreCallback that
     * holds this manager.
     */
    public static void dispatchFilesOnUiThread(int modo, DocumentFile backupFile, RoomDatabase progress, ResultCallback listener, BaseActivity context, CloudBackupManager owner, String dbPath, List<String> files, List<AliyunFile> cloudFiles) {
        context.runOnUiThread(new BackupRunnable(context, modo, files, cloudFiles, owner, progress, dbPath, listener, backupFile, 0));
    }

    @Override
    public final void restore(BaseActivity context, RoomDatabase progress, String dbPath, DocumentFile backupFile, int mode, ArrayList<String> files, BackupResultForwarder listener) {
        // The callback keeps the local names so it can merge them with the cloud names, or show
        // them alone if listing fails.
        FileListingCallback callback = new FileListingCallback(files, this, context, progress, dbPath, backupFile, mode, listener);
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;
        String fileId = settings.getString("aliyunpan_app_fileid");
        // The first page is requested with an empty marker and a fresh list, which
        // ListFilesCallback fills across all pages.
        listFiles(fileId, new ArrayList<>(), "", callback);
    }

    @Override
    public final void upload(BackupCloudCallback listener, String filename, String path) {
        try {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settings = SettingsStore.instance;
            String fileId = settings.getString("aliyunpan_app_fileid");
            byte[] buffer = AliyunApi.buffer;

            // The size stays 0 when the path is missing, is not a regular file, or cannot be read;
            // such files take the single-request branch.
            long sizeInBytes = 0;

            FileChannel channel = null;
            try {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    FileInputStream input = new FileInputStream(file);
                    channel = input.getChannel();
                    sizeInBytes = channel.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (channel != null) {
                    channel.close();
                }
            }
            // Division is in whole MiB, so a file of 100 MiB plus a few bytes rounds down to 100
            // and is sent in one request; 101 MiB or more takes the multipart branch.
            if (sizeInBytes / 1024 / 1024 > 100) {
                String bigFileStore = BaseApplication.Companion.getInstance().getFilesDir().getPath() + "/bigfile";

                //Parte la partición.
                File file = new File(path);
                RandomAccessFile big = new RandomAccessFile(file, "r");

                buffer = AliyunApi.buffer;
                // The part count assumes 10 MiB per part: a 155 MiB file gives block 15 and count
                // 16.
                int block = (int) (sizeInBytes / (10 * 1024 * 1024));
                int count = block + 1;
                ArrayList<AliyunPartInfo> list = new ArrayList<>();
                int i = 0;
                // Part numbers start at 1 because i is incremented before it is assigned, so the
                // list holds slots 1 through count.
                while (i < count) {
                    AliyunPartInfo part = new AliyunPartInfo();
                    i++;
                    part.setPart_number(i);
                    list.add(part);
                }
                // The open file, total size and part count go to UploadPartCallback, which
                // receives the create-file reply.
                UploadPartCallback callback = new UploadPartCallback(big, sizeInBytes, bigFileStore, count, listener);
                AliyunApi.AliyunRequests.createFile(filename, "file", fileId, list, callback);
            } else {
                // Files at or under the threshold are created with a null part list.
                AliyunApi.AliyunRequests.createFile(filename, "file", fileId, null, new CreateFileCallback2(listener, path));
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final void listFiles(String parentFileId, ArrayList<AliyunFile> files, String marker, ListCallback<AliyunFile> callback) {
        byte[] buffer = AliyunApi.buffer;
        ResultCallback listener = new ListFilesCallback(files, this, parentFileId, callback);

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settings = SettingsStore.instance;

        // Each page holds up to 100 entries, newest first by creation time; the marker chooses
        // which page the server returns.
        Pair[] pairs = new Pair[8];
        pairs[0] = new Pair("drive_id", settings.getString("aliyunpan_driveid"));
        pairs[1] = new Pair("parent_file_id", parentFileId);
        pairs[2] = new Pair("marker", marker);
        pairs[3] = new Pair("limit", 100);
        pairs[4] = new Pair("order_by", "created_at");
        pairs[5] = new Pair("order_direction", "DESC");
        pairs[6] = new Pair("category", "video,doc,audio,zip,others,image");
        pairs[7] = new Pair("type", "all");
        Map<String, Object> params = MapsKt.mapOf(pairs);
        String url = "https://openapi.alipan.com/adrive/v1.0/openFile/list";
        AliyunApi.AliyunRequests.postJson(listener, url, params, true);
    }

    // Relanza la excepción sin declararla.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
