/*
 * Click handler shared by two views of SettingsActivity and chosen by index. Index 0 opens
 * EditorSettingsSheet with a RefreshSettingsAndPostCode2 callback; any other index lists the font
 * files in the app's storage folder. The font path is gated first by a check on
 * BaseApplication.keys, then by AppGlobals.storage.check, which on failure asks the activity for
 * tree permission instead. Names ending in .ttf or .otf are collected either from the granted
 * document tree (API above 29 with a stored "uriTree") or from a plain file path under external
 * storage. The resulting list, possibly empty, is handed to a FontListListener.
 */
package app.account;

import app.core.BaseApplication;
import kotlin.text.StringsKt;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;
import app.cloud.upload.AppGlobals;
import app.dialog.EditorSettingsSheet;
import app.dialog.FontListListener;
import app.media.CustomToast;
import app.media.SettingsStore;

import com.zallazo.writer.R;
import com.zallazo.writer.modules.others.ExternalActionSwitchListener;
import com.zallazo.writer.modules.others.RefreshSettingsAndPostCode2;
import com.zallazo.writer.modules.others.SettingsActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FontFolderClickListener implements android.view.View.OnClickListener {
    
    /**
     * Selects the branch in onClick: 0 opens the editor settings sheet, and anything else opens
     * the font list.
     */
    public final int index;
    
    public final com.zallazo.writer.modules.others.SettingsActivity activity;
    
    public FontFolderClickListener(com.zallazo.writer.modules.others.SettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        int i = this.index;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                int defaultMode = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                EditorSettingsSheet.show(settingsActivity, new RefreshSettingsAndPostCode2(settingsActivity));
                break;
            default:
                int defaultMode2 = com.zallazo.writer.modules.others.SettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                BaseApplication.Companion.getClass();
                // If BaseApplication.keys lacks the "hi" substring, the user only sees the
                // should_active toast and nothing is listed.
                if (!StringsKt.contains(BaseApplication.keys, "hi", false)) {
                    String string = settingsActivity.getString(R.string.should_active);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.should_active)");
                    new CustomToast(settingsActivity, string).show();
                    break;
                } else {
                    kotlin.Lazy lazy = app.cloud.upload.AppGlobals.lazyInstance;
                    // When storage access is missing, the click ends after requesting tree
                    // permission with the activity's getFileResult(); only a later click produces
                    // the list.
                    if (!app.cloud.upload.AppGlobals.storage.check(settingsActivity)) {
                        settingsActivity.requestTreePermission(settingsActivity.getFileResult());
                        break;
                    }
                    ExternalActionSwitchListener switchListener = new ExternalActionSwitchListener();
                    FontListListener fontListListener = new FontListListener(settingsActivity, switchListener);
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore store = SettingsStore.instance;
                    Intrinsics.checkNotNull(store);
                    // The tree uri saved earlier under "uriTree". If it is null or empty,
                    // TextUtils.isEmpty sends the code to the direct file path even on newer
                    // Android.
                    String uriStr = store.getString("uriTree");
                    ArrayList temp = new ArrayList();
                    // Android 11+ with a granted tree uri: list through the document tree
                    if (android.os.Build.VERSION.SDK_INT > 29 && !TextUtils.isEmpty(uriStr)) {
                        DocumentFile backupDirFile = DocumentFile.fromTreeUri(settingsActivity, Uri.parse(uriStr));
                        // Walks from the tree root into the storage folder name and then into
                        // "font". If either level is absent, or font is not a directory, temp
                        // stays empty.
                        DocumentFile fontDir = backupDirFile.findFile(AppGlobals.storage.getFolderName());
                        if (fontDir != null && (fontDir = fontDir.findFile("font")) != null && fontDir.isDirectory()) {
                            DocumentFile[] files = fontDir.listFiles();
                            Intrinsics.checkNotNullExpressionValue(files, "font.listFiles()");
                            boolean isEmpty = files.length == 0;
                            if (!isEmpty) {
                                int length = files.length;
                                int position = 0;
                                for (; position < length; position++) {
                                    DocumentFile file = files[position];
                                    String name = file.getName();
                                    Intrinsics.checkNotNull(name);
                                    // The suffix match is case-sensitive (ignoreCase false), so
                                    // "Serif.TTF" is skipped. A file passes if its name ends in
                                    // .ttf or, failing that, in .otf.
                                    if (!StringsKt.endsWith(name, ".ttf", false)) {
                                        String otherName = file.getName();
                                        Intrinsics.checkNotNull(otherName);
                                        if (!StringsKt.endsWith(otherName, ".otf", false)) continue;
                                    }
                                    String fileName = file.getName();
                                    if (fileName == null) continue;
                                    temp.add(fileName);
                                }
                            }
                        }
                    } else {
                        // For example, with an external root of /storage/emulated/0 and a
                        // separator of "/", this builds "/storage/emulated/0/Documents/<folder
                        // name>/font".
                        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String sdef = File.separator;
                        String[] pathParts = new String[5];
                        pathParts[0] = root;
                        pathParts[1] = sdef;
                        pathParts[2] = "Documents";
                        pathParts[3] = sdef;
                        pathParts[4] = AppGlobals.storage.getFolderName();
                        StringBuilder pathBuilder = new StringBuilder();
                        pathBuilder.append(pathParts[0]).append(pathParts[1]).append(pathParts[2]).append(pathParts[3]).append(pathParts[4]);
                        pathBuilder.append(sdef).append("font");
                        String fontDirPath = pathBuilder.toString();
                        File file = new File(fontDirPath);
                        if (file.exists() && file.isDirectory()) {
                            File[] files = file.listFiles();
                            Intrinsics.checkNotNullExpressionValue(files, "files");
                            for (File fontFile : files) {
                                // Matches on the absolute path but adds only the bare file name,
                                // so both branches fill the list with entries like "serif.ttf".
                                if (!StringsKt.endsWith(fontFile.getAbsolutePath(), ".ttf", false) && !StringsKt.endsWith(fontFile.getAbsolutePath(), ".otf", false)) continue;
                                temp.add(fontFile.getName());
                            }
                        }
                    }
                    // Reached from both branches, including with an empty list when there is no
                    // font folder or no matching file.
                    fontListListener.accept(temp);
                    break;
                }
        }
    }
}
