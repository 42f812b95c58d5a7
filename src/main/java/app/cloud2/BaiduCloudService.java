/*
 * Backs up to and restores from the pan.baidu.com xpan file API, inside the app folder under
 * /apps/. restore lists the remote folder page by page, and CloudNameCollector turns the listing
 * into restore candidates. startBackup then posts a CloudSyncTask to the UI thread to show the
 * restore dialog. upload hashes the local file with MD5 and sends a precreate form: files above
 * 100 MB go through PrecreateCallback with per-read block hashes and a slice count, and smaller
 * files go through UploadIdCallback with one whole-file hash.
 */
package app.cloud2;

import kotlin.collections.MapsKt;
import com.zallazo.writer.bean.cloud.BaiduListFile;

import androidx.room.RoomDatabase;
import app.backup.BackupCloudCallback;
import app.backup.BackupResultForwarder;
import app.base.BaseActivity;
import app.callback.ListCallback;
import app.callback.ResultCallback;
import sync.BackupHandler;
import com.google.gson.Gson;
import app.media.SettingsStore;
import androidx.documentfile.provider.DocumentFile;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public final class BaiduCloudService implements BackupHandler {

    /**
     * Static so that callbacks can call it. getClass() only forces a NullPointerException when the
     * service is null. The task goes through runOnUiThread because it opens a dialog, while OkHttp
     * delivers the listing callbacks off the main thread.
     */
    public static final void startBackup(int mode, DocumentFile backupFile, RoomDatabase progressDialog, ResultCallback listener, BaseActivity context, BaiduCloudService baiduCloudService, String dbPath, List files, List cloudFiles) {
        baiduCloudService.getClass();
        CloudSyncTask backupTask = new CloudSyncTask(mode, backupFile, progressDialog, listener, context, baiduCloudService, dbPath, files, cloudFiles);
        context.runOnUiThread(backupTask);
    }

    @Override
    public final void restore(BaseActivity context, RoomDatabase progressDialog, String dbPath, DocumentFile backupFile, int mode, ArrayList<String> files, BackupResultForwarder listener) {
        // The collector proceeds to startBackup after either a full listing or an error. files
        // holds extra names that are appended after the remote ones.
        ListCallback<BaiduListFile> collector = new CloudNameCollector(files, this, context, progressDialog, dbPath, backupFile, mode, listener);
        // Starts at the app folder root (empty sub path) and offset 0, with an empty accumulator
        // that ListPageCallback fills across pages.
        listFiles("", 0, new ArrayList<>(), collector);
    }

    @Override
    public final void upload(BackupCloudCallback callback, String remotePath, String localPath) {
        try {
            // Holds the single whole-file MD5 used on the small-file path.
            ArrayList uploadBlocks = new ArrayList();
            long fileSize = 0;
            FileChannel fileChannel = null;
            // Measures the size only. A missing path or a directory leaves fileSize at 0, and
            // errors here are only printed, so the request still goes out.
            try {
                File fileRef = new File(localPath);
                if (fileRef.exists() && fileRef.isFile()) {
                    FileInputStream fileInputStream = new FileInputStream(fileRef);
                    fileChannel = fileInputStream.getChannel();
                    fileSize = fileChannel.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileChannel != null) {
                    fileChannel.close();
                }
            }
            // The threshold uses integer division in whole megabytes. Exactly 100 MB gives 102,400
            // kB and 100 MB, which is not above 100, so slicing starts at 101 MB (105,906,176
            // bytes).
            long kb = fileSize / 1024;
            // 超过100MB才分片
            if (kb / 1024 > 100) {
                // A slice count, not a byte size: division truncates and 1 is added.
                int chunkSize = (int) (fileSize / CloudApi.chunkSize) + 1;
                Gson gson = CloudApi.CloudRequests.getGson();
                ArrayList blockList = new ArrayList();
                File file = new File(localPath);
                // One digest is reused across reads. digest() returns the hash of the bytes fed
                // since the previous digest() and then resets, so each entry in blockList is the
                // MD5 of a single read of up to 4 MB.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] bytes = new byte[4 * 1024 * 1024]; // 4MB
                FileInputStream fis = new FileInputStream(file);
                int len = 0;
                while ((len = fis.read(bytes)) != -1) {
                    messageDigest.update(bytes, 0, len);
                    byte[] md5Bytes = messageDigest.digest();
                    StringBuilder hexValue = new StringBuilder();
                    // Hex encoding: adding 0x100 forces three hex digits, and substring(1) drops
                    // the leading "1" while keeping zero padding. For example, byte 0x0A becomes
                    // 0x10A, then "10a", then "0a".
                    for (int i = 0; i < md5Bytes.length; i++) {
                        int val = ((int) md5Bytes[i]) & 0xff;
                        String block_md5 = Integer.toString(val + 0x100, 16).substring(1);
                        hexValue.append(block_md5);
                    }
                    blockList.add(hexValue.toString());
                }
                fis.close();
                // The hashes are sent as a JSON array string of 32-character hex entries.
                String blocks = gson.toJson(blockList);
                Intrinsics.checkNotNullExpressionValue(blocks, "blockList");
                // PrecreateCallback carries the block list and slice count forward, so the later
                // create request repeats the same list.
                ResultCallback createCallback = new PrecreateCallback(remotePath, callback, localPath, fileSize, chunkSize, blocks);
                String uri = "file?method=precreate";
                Pair[] nameValuePairs = new Pair[6];
                // Remote paths are rooted at /apps/<app folder>/ with remotePath appended after a
                // slash.
                nameValuePairs[0] = new Pair("path", "/apps/" + CloudApi.CloudRequests.getAppFolderName() + "/" + remotePath);
                nameValuePairs[1] = new Pair<>("size", (int) fileSize);
                nameValuePairs[2] = new Pair<>("block_list", blocks);
                nameValuePairs[3] = new Pair<>("isdir", 0);
                nameValuePairs[4] = new Pair<>("rtype", 3);
                nameValuePairs[5] = new Pair<>("autoinit", 1);
                CloudApi.CloudRequests.postForm(uri, MapsKt.mapOf(nameValuePairs), createCallback);
            } else {
                File file = new File(localPath);
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // On the small path the whole file streams through one digest in 8 KB reads,
                // giving a block list with a single entry.
                byte[] bytes = new byte[1024 * 8];
                FileInputStream fis = new FileInputStream(file);
                int len = 0;
                while ((len = fis.read(bytes)) != -1) {
                    messageDigest.update(bytes, 0, len);
                }
                fis.close();
                byte[] md5Bytes = messageDigest.digest();
                StringBuilder hexValue = new StringBuilder();
                for (int i = 0; i < md5Bytes.length; i++) {
                    int val = ((int) md5Bytes[i]) & 0xff;
                    String md5 = Integer.toString(val + 0x100, 16).substring(1);
                    hexValue.append(md5);
                }
                String md5String = hexValue.toString();
                Intrinsics.checkNotNullExpressionValue(md5String, "md5String.toString()");
                uploadBlocks.add(md5String);
                String block_list = CloudApi.CloudRequests.getGson().toJson(uploadBlocks);
                Intrinsics.checkNotNullExpressionValue(block_list, "gson.toJson(blockList)");
                // UploadIdCallback takes the precreate reply and continues with the upload-locate
                // step.
                ResultCallback uploadIdCallback = new UploadIdCallback(callback, remotePath, localPath);
                String str = "file?method=precreate";
                Pair[] nameValuePairs = new Pair[6];
                nameValuePairs[0] = new Pair<>("path", "/apps/" + CloudApi.CloudRequests.getAppFolderName() + "/" + remotePath);
                nameValuePairs[1] = new Pair<>("size", (int) fileSize);
                nameValuePairs[2] = new Pair<>("block_list", block_list);
                nameValuePairs[3] = new Pair<>("isdir", 0);
                nameValuePairs[4] = new Pair<>("rtype", 3);
                nameValuePairs[5] = new Pair<>("autoinit", 1);
                CloudApi.CloudRequests.postForm(str, MapsKt.mapOf(nameValuePairs), uploadIdCallback);
            }
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions such as IOException or NoSuchAlgorithmException
            // leave upload without wrapping, although this method declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Lists one page of the remote folder starting at offset i. ListPageCallback appends the page
     * to aliyunListFiles and calls back here with i + 1000 after a full page, so requests continue
     * until a short page arrives.
     */
    public final void listFiles(String str, int i, ArrayList<BaiduListFile> aliyunListFiles, ListCallback<BaiduListFile> aliyunListCallback) {
        ListCallback<BaiduListFile> foreBiddenCallback = new ListPageCallback(i, aliyunListCallback, this, str, aliyunListFiles);
        Intrinsics.checkNotNullParameter(str, "path");
        String appFolderName = CloudApi.CloudRequests.getAppFolderName();
        // Creates the shared settings singleton on first use; the access token is read from it
        // under "baidupan_token".
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        Intrinsics.checkNotNull(settingsStore);
        // Results are ordered by time, descending. str is appended directly after the app folder
        // name, so it must be empty or start with "/".
        String uri = "https://pan.baidu.com/rest/2.0/xpan/file?method=list&dir=/apps/" + appFolderName + str + "&access_token=" + settingsStore.get("baidupan_token") + "&order=time&desc=1&start=" + i;
        CloudApi.CloudRequests.getRequest(new FileListCallback(foreBiddenCallback), uri);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to T is erased, the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
