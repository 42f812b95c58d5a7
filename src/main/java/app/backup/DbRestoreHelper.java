/*
 * Restores the app database by overwriting the file at dbPath with the full contents of a backup,
 * read either from a plain file path or from a document folder. Both ways read the whole backup
 * into memory, write it in one pass, and report a localized success or failure message to the
 * listener.
 */
package app.backup;

import com.zallazo.writer.R;

import app.base.BaseActivity;

import app.core.BaseApplication;
import androidx.documentfile.provider.DocumentFile;

import app.callback.ResultCallback;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DbRestoreHelper {

    public static void restoreDb(ResultCallback listener, String path, String dbPath) {
        // The read happens outside the try, so a missing or unreadable source propagates to the
        // caller without the listener being called.
        byte[] byteArray = FilesKt.readBytes(new File(path));
        boolean writeResult = false;
        try {
            File dbFile = new File(dbPath);
            // Opened without append, so the existing database file is truncated before the write.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dbFile, false))) {
                bos.write(byteArray);
                bos.flush();
                bos.close();
            }
            writeResult = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            writeResult = false;
        }
        if (writeResult) {
            String result = BaseApplication.getInstance().getString(R.string.restore_db_success);
            listener.onResult(result, true);
            // The source file is deleted only after a successful write; a failed restore leaves it
            // in place.
            new File(path).delete();
        } else {
            String result = BaseApplication.getInstance().getString(R.string.restore_db_fail);
            listener.onResult(result, false);
        }
    }

    public static void restoreFromBackup(BaseActivity context, DocumentFile backupFile, String filename, String dbPath, ResultCallback listener) {
        try {
            // The .zip name is tried before .db, so when both exist the .zip file is used; if
            // neither exists the method returns without calling the listener.
            DocumentFile targetFile = backupFile.findFile(filename + ".zip");
            if (targetFile == null) {
                targetFile = backupFile.findFile(filename + ".db");
            }
            if (targetFile == null) {
                return;
            }
            // When canRead() is false nothing is written and listener is not called.
            if (targetFile.canRead()) {
                byte[] byteArray;
                try (InputStream inputStream = context.getContentResolver().openInputStream(targetFile.getUri())) {
                    // The initial buffer capacity is at least 8192 bytes, or the stream's
                    // available estimate if that is larger.
                    ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192,inputStream.available()));
                    ByteStreamsKt.copyTo(inputStream, output, 8192);
                    byteArray = output.toByteArray();
                    inputStream.close();
                }
                boolean writeResult = false;
                try {
                    File dbFile = new File(dbPath);
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dbFile, false))) {
                        bos.write(byteArray);
                        bos.flush();
                        bos.close();
                    }
                    writeResult = true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    writeResult = false;
                }
                // Unlike restoreDb, this method does not delete the backup document after a
                // successful restore.
                if (writeResult) {
                    String result = context.getString(R.string.restore_db_success);
                    listener.onResult(result, true);
                } else {
                    String result = context.getString(R.string.restore_db_fail);
                    listener.onResult(result, false);
                }
            }
        } catch (Throwable throwable) {
            // Failures outside the inner write, such as opening the stream, escape here unchanged
            // instead of reaching the listener.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as it is, whatever
        // its type.
        throw (T) thrown;
    }
}
