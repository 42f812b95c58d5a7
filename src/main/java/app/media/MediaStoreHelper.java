/*
 * Storage helpers for saving images into the MediaStore and other files under Documents, plus raw
 * byte copying. albumName, treeUriKey and authority are shared static settings read when paths and
 * Uris are built. saveBitmap goes through insertImage, and saveStream goes through
 * createDocumentUri. Both report the resulting Uri, or null, through the ValueCallback and rethrow
 * errors unchecked through sneakyThrow.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import callback.ValueCallback;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class MediaStoreHelper {

    /**
     * Folder name read by insertImage and createDocumentUri when building folder paths.
     */
    public static String albumName = "";
    /**
     * Preference key holding the granted tree URI; read here and by FontUtils.
     */
    public static String treeUriKey = "";

    public static final class StorageUtils {
        //创建文件，父目录不存在时一并创建
        public static boolean createFileIfNeeded(File file) {
            // An existing file counts as success and is left untouched.
            if (!file.exists()) {
                try {
                    if (file.getParentFile().exists())
                        return file.createNewFile();
                    else {
                        // The mkdirs result is ignored; if it fails, createNewFile throws
                        // IOException and false is returned.
                        file.getParentFile().mkdirs();
                        return file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        //向媒体库插入图片记录，插入失败时在文件名后追加序号重试
        public static Uri insertImage(final ContentResolver resolver, String fileName, int number) {
            String name = fileName;
            // With number 2, photo.jpg becomes photo(2).jpg. Every ".jpg" occurrence is replaced,
            // and a name without it stays unchanged.
            if (number > 0) name = fileName.replace(".jpg", "(" + number + ").jpg");
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            String path;
            // Above Android 10 the folder goes into RELATIVE_PATH, for example DCIM/Album/. Older
            // releases need the full file path in DATA and the folder created here first.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                path = Environment.DIRECTORY_DCIM + "/" + albumName + "/";
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
            } else {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + albumName + "/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                values.put(MediaStore.MediaColumns.DATA, path + name);
            }

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // There is no retry limit: recursion continues with the next number as long as insert
            // returns null and the numbered name differs from the original.
            if (uri == null) {
                // Example: for photo.png, the name at number 1 is still photo.png, so a second
                // null insert ends with null.
                if (number > 0 && name.equals(fileName)) return null;
                number++;
                return insertImage(resolver, fileName, number);
            }
            return uri;
        }

        /**
         * 在文档目录下的 albumName/rootName 中创建对应的文件。
         * <p>
         * 高于 Android 10 且已保存授权的目录树时，在该目录树中创建；
         * 否则直接在外部存储的 Documents 目录下创建。
         *
         * @param context     上下文
         * @param rootName    albumName 下的子目录名
         * @param documentUri 要创建的文件名
         * @return 文件的 Uri，创建失败时返回 null
         */
        public static Uri createDocumentUri(Context context, String rootName, String documentUri) {

            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            // Reads the saved tree URI with an empty default, so an unsaved key selects the direct
            // file branch.
            String temp = String.valueOf(SettingsStore.instance.preferences.getString(treeUriKey, ""));
            Uri uri = null;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q && !TextUtils.isEmpty(temp)) {
                DocumentFile treeFile = DocumentFile.fromTreeUri(context, Uri.parse(temp));
                // Each level is found or created, then looked up again, since createDirectory's
                // result is not kept. A null from the second findFile ends the walk with a null
                // Uri.
                if (treeFile.findFile(albumName) == null) {
                    treeFile.createDirectory(albumName);
                }
                DocumentFile documentFile = treeFile.findFile(albumName);
                if (documentFile != null) {
                    if (documentFile.findFile(rootName) == null) {
                        documentFile.createDirectory(rootName);
                    }
                    documentFile = documentFile.findFile(rootName);
                    if (documentFile != null) {
                        if (documentFile.findFile(documentUri) == null) {
                            // Created with a generic binary MIME type; an existing file of the
                            // same name is reused rather than replaced.
                            documentFile.createFile("application/octet-stream", documentUri);
                        }
                        documentFile = documentFile.findFile(documentUri);
                        if (documentFile != null) {
                            return documentFile.getUri();
                        }
                    }
                }
            } else {
                // For example, rootName output and documentUri report.txt give
                // <external>/Documents/<albumName>/output/report.txt.
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/" + albumName + "/" + rootName + "/" + documentUri;
                File file = new File(absolutePath);
                if (createFileIfNeeded(file)) {
                    // A Uri is built only for a file that exists or was just created; otherwise
                    // null is returned.
                    uri = getUriForFile(context, file);
                }

            }
            return uri;
        }

        public static void saveBitmap(final ContentResolver resolver, final Bitmap bitmap, String fileName, final ValueCallback callback) {
            try {
                // Starts at number 0, so the first attempt uses fileName unchanged.
                Uri uri = insertImage(resolver, fileName, 0);
                if (uri != null) {
                    // If no Uri or no stream is obtained, the callback is not called at all.
                    OutputStream os = resolver.openOutputStream(uri);
                    if (os != null) {
                        // Quality 100 keeps the JPEG at its highest quality setting.
                        boolean valid = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        // The stream is closed before the callback runs.
                        os.close();
                        if (valid){
                            callback.accept(uri);
                        }else {
                            callback.accept(null);
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure, checked or not, reaches the caller unwrapped.
                throw sneakyThrow(e);
            }
        }

        public static void saveStream(Context context, InputStream inputStream, String documentFile, final ValueCallback callback) {
            Uri uri = null;
            try {
                // Always writes into the output folder under albumName.
                uri = createDocumentUri(context, "output", documentFile);
                if (uri != null) {
                    BufferedInputStream inputstream = new BufferedInputStream(inputStream);
                    OutputStream outputstream = context.getContentResolver().openOutputStream(uri);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputstream);
                    try {
                        byte[] b = new byte[1024];
                        int count;
                        // Copies 1 KB chunks until read returns -1.
                        while ((count = inputstream.read(b)) >= 0) {
                            bufferedOutputStream.write(b, 0, count);
                        }
                        bufferedOutputStream.flush();
                    } finally {
                        // The nested finally closes the input even if closing the output throws.
                        try {
                            bufferedOutputStream.close();
                        } finally {
                            inputstream.close();
                        }
                    }
                }
                // Also reached with a null Uri when the document could not be created, so the
                // caller receives null rather than an exception.
                callback.accept(uri);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public static Uri getUriForFile(Context context, File file) {
            Uri fileUri;
            // From Android 7 a content Uri is built through FileProvider with the shared
            // authority; earlier releases get a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(context, authority, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            return fileUri;
        }

        public static boolean writeBytes(File file, byte[] data) {
            // Directories are refused up front; an existing file is overwritten from its start.
            if (file.isDirectory()) {
                return false;
            } else {
                boolean ok = false;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    // Set only after both write and close succeed, so any failure returns false.
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return ok;
            }
        }

        public static byte[] readBytes(Context context, Uri tradeFileUri) {
            // Failures return this empty array rather than null, so callers get zero bytes.
            byte[] tempFileByte = new byte[0];
            try {
                InputStream inputStream = context.getContentResolver().openInputStream(tradeFileUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                try {
                    // Collects 1 KB reads in memory, so the whole content is held at once.
                    while ((len = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    inputStream.close();
                }
                bos.close();
                tempFileByte = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return tempFileByte;
        }

        //不经声明地重新抛出受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original Throwable is thrown as is. The
            // RuntimeException return type only lets callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }

    /**
     * FileProvider authority used by getUriForFile on Android 7 and later.
     */
    public static String authority = "";
}
