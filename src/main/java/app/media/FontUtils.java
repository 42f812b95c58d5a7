/*
 * Looks up a font file named fontName in a font folder under the name folder and turns it into a
 * Typeface. Above Android 10, when a tree URI is saved, it searches through DocumentFile and
 * copies the match into the app files directory. It then loads that copy. Otherwise it reads
 * Documents/<name>/font on external storage directly. It returns null when nothing matches or the
 * copy fails.
 */
package app.media;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class FontUtils {

    public static Typeface loadTypeface(Context context, String name, String fontName) {
        Typeface typeface = null;
        // Creates the shared SettingsStore on first use so the saved tree URI can be read.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        String temp = SettingsStore.instance.getString(MediaStoreHelper.treeUriKey);
        // Both conditions are required for the document branch; a missing or empty URI falls back
        // to direct file access even on newer releases.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q && !TextUtils.isEmpty(temp)) {
            DocumentFile treeFile = DocumentFile.fromTreeUri(context, Uri.parse(temp));
            DocumentFile documentFile = treeFile.findFile(name);
            if (documentFile != null) {
                File file = null;
                documentFile = documentFile.findFile("font");
                if (documentFile != null && documentFile.isDirectory()) {
                    DocumentFile[] files = documentFile.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            DocumentFile file_ = files[i];
                            // Only .ttf and .otf names are considered. The name must then equal
                            // fontName exactly, so Serif.ttf does not match serif.ttf.
                            if (file_.getName().endsWith(".ttf") || file_.getName().endsWith(".otf")) {
                                if (TextUtils.equals(file_.getName(),fontName)) {
                                    // 先把字体复制到应用私有目录，再从文件加载
                                    file = new File(context.getFilesDir() + File.separator + file_.getName());
                                    MediaStoreHelper.StorageUtils.createFileIfNeeded(file);
                                    try {
                                        // readBytes holds the whole font in memory before writing
                                        // the copy. If the write fails or throws, the loop goes on
                                        // to any later files.
                                        if (MediaStoreHelper.StorageUtils.writeBytes(file, MediaStoreHelper.StorageUtils.readBytes(context, file_.getUri()))){
                                            return Typeface.createFromFile(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Resolves to <external storage>/Documents/<name>/font.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Documents" + File.separator + name, "font");
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles may return null, which this loop condition treats as an empty folder.
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].getAbsolutePath().endsWith(".ttf") || files[i].getAbsolutePath().endsWith(".otf")) {
                        if (TextUtils.equals(files[i].getName(),fontName)) {
                            typeface = Typeface.createFromFile(files[i]);
                            // Stops at the first matching file.
                            break;
                        }
                    }
                }
            }
        }
        return typeface;
    }

}
