/*
 * Settings screen for themes, cloud backup and related rows, built on EditActivity. setupListeners
 * wires each row to its handler, fills the backup status labels and sets up the two
 * pull-to-refresh panels, and onMessageEvent refreshes labels for event types 0 and 1.
 * onActivityResult runs three flows. Request 1 copies a picked image to photo/supertheme.png and
 * opens CropActivity with request 69. Request 69 stores the cropped URI as supertheme_bg and
 * applies the light or dark custom theme recorded earlier in pickTarget. Request 2 compresses or
 * copies an image, uploads it and hands the returned URL to the editor.
 */
package app.editor.actions;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.n1_2;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.weight.imgcrop.CropActivity;
import com.zallazo.writer.weight.pullrefresh.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.ActionListener;
import app.binding.ActivityThemeBinding;
import callback.ValueCallback;
import action.IndexedClickAction;
import app.cloud.upload.BitmapCompressor;
import app.cloud.upload.CloudUploader;
import app.cloud.upload.FileUtils;
import app.core.BaseApplication;
import app.dialog.MultiClickListener;
import app.dispatch.IndexedDispatcher;
import app.util.ScreenUtils;
import app.export2.EditorActionHandler;
import app.export2.MessageUiCallback;
import app.media.FileHelper;
import app.media.SettingsStore;
import app.provider.UriUtils;
import app.util.ClipboardUtils;
import app.writer.click.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeSettingsActivity extends EditActivity {

    public static final int DEFAULT_MODE = 0;

    public int index;
    /**
     * getEditViewUtils throws an uninitialized-property exception while this is null, so it must
     * be assigned before an upload callback runs.
     */
    public EditorActionHandler editViewUtils;
    /**
     * Which custom theme the next crop result applies: 1 light, 2 dark, 0 none. ThemeSkinCallback
     * writes it and the request 69 branch of onActivityResult reads it.
     */
    public int pickTarget;

    /**
     * Sets the three backup labels to the grant or ungrant string, based on the boolean flags
     * cloud_backup, aliyunpan_backup and baidupan_backup.
     */
    public final void refreshBackupStatus() {
        String string;
        ActivityThemeBinding binding;
        String string3;
        // If no SettingsStore exists yet, one is created and published in the static field. The
        // same check comes before each later read, so the order of calls does not matter.
        SettingsStore store = SettingsStore.instance;
        if (store == null) {
            store = new SettingsStore();
            SettingsStore.instance = store;
        }
        if (store.getBoolean("cloud_backup")) {
            string = getString(R.string.grant);
        } else {
            string = getString(R.string.ungrant);
        }
        getSettingBinding().cloudBackupState.setText(string);
        SettingsStore store2 = SettingsStore.instance;
        if (store2 == null) {
            store2 = new SettingsStore();
            SettingsStore.instance = store2;
        }
        if (store2.getBoolean("aliyunpan_backup")) {
            binding = getSettingBinding();
            string3 = getString(R.string.grant);
        } else {
            binding = getSettingBinding();
            string3 = getString(R.string.ungrant);
        }
        binding.aliyunBackupState.setText(string3);
        SettingsStore store3 = SettingsStore.instance;
        if (store3 == null) {
            store3 = new SettingsStore();
            SettingsStore.instance = store3;
        }
        if (store3.getBoolean("baidupan_backup")) {
            string = getString(R.string.grant);
        } else {
            string = getString(R.string.ungrant);
        }
        getSettingBinding().baiduBackupState.setText(string);
    }

    public final void scheduleRefresh() {
        // The posted task runs after 300 ms on the root view's message queue, so this method
        // returns before the task runs.
        getBinding().rootView.postDelayed(new n1_2(9, this), 300L);
    }

    @Override
    public final void setupListeners() {
        // One listener is shared by the cloud title, layout and arrow, so tapping any part of that
        // row opens CloudActivity.
        View.OnClickListener cloudClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = ThemeSettingsActivity.this;
                context.startActivity(new Intent(context, CloudActivity.class));
            }
        };
        final ActivityThemeBinding vs = getSettingBinding();

        // Setting any click listener makes blankLayout clickable, so the layout consumes its own
        // taps.
        vs.blankLayout.setOnClickListener(new NoOpClickListener());

        vs.cloudTitle.setOnClickListener(cloudClickListener);
        vs.cloudLayout.setOnClickListener(cloudClickListener);

        vs.cloudArrow.setOnClickListener(cloudClickListener);

        vs.optionSelectRow.setOnClickListener(
                new OptionClickListener(ThemeSettingsActivity.this, 2));


        vs.trashIcon.setOnClickListener(new TrashClickListener(ThemeSettingsActivity.this, 1));


        vs.moreMenuRow.setOnClickListener(new MenuClickListener(ThemeSettingsActivity.this, 2));
        // Fills the backup labels once when listeners are set up; onMessageEvent type 0 refreshes
        // them later.
        refreshBackupStatus();

        // One callback is shared by every theme row and preview below, so they all write
        // pickTarget on this same activity.
        ThemeSkinCallback themeSkinCallback = new ThemeSkinCallback(ThemeSettingsActivity.this);

        vs.themeEntryRow.setOnClickListener(new ThemeClickListener(themeSkinCallback, 0));
        // Mode 0 selects the night preset, which stores theme_name 2 and super_theme 0.
        vs.nightThemeRow.setOnClickListener(new ThemeSwitchListener(themeSkinCallback, 0));

        vs.themePreviewFirst.setOnClickListener(new IndexedClickAction(3, themeSkinCallback));
        vs.themePreviewSecond.setOnClickListener(new MultiClickListener(2, themeSkinCallback));
        vs.themePreviewThird.setOnClickListener(new ThemeClickListener(themeSkinCallback, 1));
        // Mode 1 makes this preview apply the day preset (theme_name 0, super_theme 4).
        vs.themePreviewFourth.setOnClickListener(new ThemeSwitchListener(themeSkinCallback, 1));
        vs.themeActionRow.setOnClickListener(new ActionListener(3, ThemeSettingsActivity.this, themeSkinCallback));
        // The four previews show bundled images in the same order as the listeners set above.
        FileUtils.loadImage(R.mipmap.aa, ThemeSettingsActivity.this, vs.themePreviewFirst, false);
        FileUtils.loadImage(R.mipmap.bb, ThemeSettingsActivity.this, vs.themePreviewSecond, false);
        FileUtils.loadImage(R.mipmap.cc, ThemeSettingsActivity.this, vs.themePreviewThird, false);
        FileUtils.loadImage(R.mipmap.dd, ThemeSettingsActivity.this, vs.themePreviewFourth, false);


        vs.menuRow.setOnClickListener(new MenuClickListener(ThemeSettingsActivity.this, 0));
        vs.optionRow.setOnClickListener(new OptionClickListener(ThemeSettingsActivity.this, 0));
        vs.actionRow.setOnClickListener(new ActionClickListener(3, ThemeSettingsActivity.this));

        vs.trashRow.setOnClickListener(new TrashClickListener(ThemeSettingsActivity.this, 0));

        vs.detailRow.setOnClickListener(new MenuClickListener(ThemeSettingsActivity.this, 1));
        vs.versionText.setText("V1.4.8");
        // The colour depends on the membership marker "hi" in the key string. onMessageEvent repeats the same
        // test, so change both together.
        boolean highlight = BaseApplication.keys.contains("hi");
        vs.highlightText.setTextColor(highlight ? getColor(R.color.tip5) : getColor(R.color.text_lightgrey));

        vs.optionToggleRow.setOnClickListener(new OptionClickListener(ThemeSettingsActivity.this, 1));
        vs.extraLayout.setVisibility(View.VISIBLE);

        SmartRefreshLayout refreshLayout = getBinding().editPanel;
        // Both panels rebound in 200 ms, and their two-level headers use the same 200 ms floor
        // duration.
        refreshLayout.setReboundDuration(200);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(ThemeSettingsActivity.this, refreshLayout));

        TwoLevelHeader twoLevelHeader = getBinding().twoLevelHeader;
        twoLevelHeader.floorDuration = 200;
        twoLevelHeader.twoLevelListener = new IndexedDispatcher(3, ThemeSettingsActivity.this);

        SmartRefreshLayout refreshLayout2 = getBinding().previewPanel;
        refreshLayout2.setReboundDuration(200);
        refreshLayout2.setOnRefreshListener(new PullRefreshReloadListener(ThemeSettingsActivity.this, refreshLayout2));

        TwoLevelHeader twoLevelHeader2 = getBinding().secondTwoLevelHeader;
        twoLevelHeader2.floorDuration = 200;
        twoLevelHeader2.twoLevelListener = new LoadMoreCallback(ThemeSettingsActivity.this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow at the
        // end, so the method needs no throws clause.
        try {
            ThemeSettingsActivity.super.onActivityResult(i, i2, intent);
            Uri uri = null;
            String missingPath = null;

            // -1 is Activity.RESULT_OK. Request 1 is the image picker started by ThemeSkinCallback
            // for a custom theme.
            if (-1 == i2 && i == 1) {
                if (intent != null) {
                    uri = intent.getData();
                }

                // The picked image always goes to this one fixed path, so each new pick overwrites
                // the previous background source.
                File file = new File(getFilesDir().getPath() + "/photo/supertheme.png");
                // z becomes true when the file already exists or has just been created. An
                // IOException is only logged and leaves z false, which skips the copy.
                boolean z = false;
                if (!file.exists()) {
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        z = file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    z = true;
                }
                if (z && uri != null) {
                    // The whole image is read into memory in 1024-byte chunks before it is
                    // written. The finally block closes the input stream even if a read fails.
                    InputStream openInputStream = getContentResolver().openInputStream(uri);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    try {
                        while (true) {
                            int read = openInputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            out.write(buffer, 0, read);
                            out.flush();
                        }
                    } finally {
                        openInputStream.close();
                    }
                    out.close();
                    byte[] bytes = out.toByteArray();

                    // If writeBytes reports failure, no crop starts and the method returns.
                    if (FileHelper.Companion.writeBytes(file, bytes)) {
                        Uri uriForFile = FileHelper.Companion.getUriForFile(ThemeSettingsActivity.this, file);
                        // Input and output are the same file URI, so the crop writes its result
                        // over the copied image.
                        Uri uriForFile2 = FileHelper.Companion.getUriForFile(ThemeSettingsActivity.this, file);
                        int[] screenSize = ScreenUtils.getScreenSize(ThemeSettingsActivity.this);
                        Intent intent2 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.zallazo.writer.InputUri", uriForFile);
                        bundle.putParcelable("com.zallazo.writer.OutputUri", uriForFile2);

                        // The Y ratio is the second screen dimension divided by the first. For a
                        // screen size of {1080, 2340} it is 2340 / 1080 ≈ 2.17, so the crop keeps
                        // a 1 : 2.17 shape.
                        float f2 = (float) screenSize[1] / screenSize[0];
                        bundle.putBoolean("com.zallazo.writer.AspectRatioSet", true);
                        bundle.putFloat("com.zallazo.writer.AspectRatioX", 1.0f);
                        bundle.putFloat("com.zallazo.writer.AspectRatioY", f2);
                        intent2.setClass(ThemeSettingsActivity.this, CropActivity.class);
                        intent2.putExtras(bundle);
                        // Request code 69 sends the crop result to the last branch of this method.
                        ThemeSettingsActivity.this.startActivityForResult(intent2, 69);
                        return;
                    }
                    return;
                }
                return;
            }
            // Request 2 puts an image into the editor. The image is saved under photo/ and
            // uploaded, and the upload's URL then reaches the editor through valueCallback.
            if (-1 == i2 && i == 2) {
                String uploading = getString(R.string.uploading);
                // The upload callback dismisses this loading dialog. If no upload starts, it is
                // dismissed before returning.
                showLoading(uploading, false);
                boolean uploadStarted = false;
                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        // bookId is read here, so the cloud path names the book that was open when
                        // the image came back.
                        int bookId = getViewModel().bookId;

                        final ValueCallback<String> valueCallback = new ValueCallback<String>() {
                            @Override
                            public final void accept(String url) {
                                // Closes the loading dialog shown above before the URL is passed
                                // to the editor.
                                ThemeSettingsActivity.this.dismissLoading();
                                ThemeSettingsActivity.this.getEditViewUtils().getEditPerform().applyAction(-19, "", url);
                            }
                        };

                        ContentResolver contentResolver = getContentResolver();
                        // The extension is taken from the MIME type first, then from the display
                        // name, then from the URI path. For example, image/png gives ".png", and a
                        // display name "cat.JPG" gives ".JPG".
                        String fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(data));
                        String extension;
                        if (fileExt != null) {
                            extension = ".".concat(fileExt);
                        } else {
                            Cursor cursor = contentResolver.query(data, new String[]{"_display_name"}, null, null, null);
                            // This path runs when the query gives no row. A path like
                            // "/x/photo.v2" yields ".v2", a path without a dot yields "", and a
                            // null path falls back to ".jpg".
                            if (cursor == null || !cursor.moveToFirst()) {
                                if (data.getPath() != null) {
                                    String path = data.getPath();
                                    String pathForIndex = data.getPath();
                                    int dotIndex = pathForIndex.lastIndexOf(".");
                                    extension = dotIndex >= 0 ? path.substring(dotIndex) : "";
                                } else {
                                    extension = ".jpg";
                                }
                            } else {
                                String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                                // A null display name falls back to ".jpg", and a name without a
                                // dot gives an empty extension.
                                if (displayName == null) {
                                    extension = ".jpg";
                                } else if (displayName.lastIndexOf(".") >= 0) {
                                    extension = displayName.substring(displayName.lastIndexOf("."));
                                } else {
                                    extension = "";
                                }
                            }
                            // The cursor is closed on both paths once the display name has been
                            // read or skipped.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        // getName drops any directory part of the display name, so "a/b.png"
                        // becomes "b.png".
                        String fileName = new File(String.valueOf(UriUtils.queryColumn(ThemeSettingsActivity.this, data, "_display_name"))).getName();
                        byte[] outData;
                        // The extension is lowercased with Locale.ROOT, so ".GIF" and ".gif" both
                        // take the raw-copy path.
                        String lowerExtension = extension.toLowerCase(Locale.ROOT);
                        // GIF files are copied as raw bytes and keep all their frames. Other
                        // images are decoded into a Bitmap and re-encoded by BitmapCompressor.
                        if (lowerExtension.contains("gif")) {
                            outData = FileHelper.Companion.readInputStream(ThemeSettingsActivity.this, data);
                        } else {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                            int compressLevel = BitmapCompressor.level;
                            outData = BitmapCompressor.Companion.compress(bitmap).toByteArray();
                        }
                        File externalFilesDir = getExternalFilesDir(null);
                        // missingPath is always null, so without external storage the first part
                        // of the path is "null".
                        final File file2 = new File(
                                (externalFilesDir != null ? externalFilesDir.getPath() : missingPath) + "/photo/" + fileName);
                        // Names that are empty, "." or ".." are rejected so the target is a file
                        // inside photo/. The file must also be creatable before anything is
                        // written.
                        if (!fileName.isEmpty() && !".".equals(fileName) && !"..".equals(fileName)
                                && FileHelper.Companion.createFileIfNeeded(file2)) {
                            if (FileHelper.Companion.writeBytes(file2, outData)) {
                                SettingsStore uploaderSettings = CloudUploader.configStore;
                                SettingsStore store = SettingsStore.instance;
                                if (store == null) {
                                    store = new SettingsStore();
                                    SettingsStore.instance = store;
                                }
                                // photo_type defaults to 0 and is passed to the uploader as its
                                // first argument.
                                int photoType = store.preferences.getInt("photo_type", 0);
                                long currentTimeMillis = System.currentTimeMillis();
                                // The remote path is an hour stamp, then the book id, then the
                                // file name. For stamp S, bookId 7 and cat.png it is
                                // "S/7/cat.png", with the stamp formatted in the default time
                                // zone.
                                String cloudPath = new SimpleDateFormat("yyyyMMddHH").format(Long.valueOf(currentTimeMillis))
                                        + "/" + bookId + "/" + fileName;
                                String absolutePath = file2.getAbsolutePath();
                                CloudUploader.UploadDispatcher.upload(photoType, cloudPath, absolutePath,
                                        new MessageUiCallback(ThemeSettingsActivity.this, valueCallback));
                                // Set only once the upload has been handed to the dispatcher, so
                                // the loading dialog is left for the callback to close.
                                uploadStarted = true;
                            }
                        }
                    }
                }
                if (!uploadStarted) {
                    dismissLoading();
                }
                return;
            } else if (-1 == i2 && i == 69) {
                if (intent != null) {
                    Uri uri2 = (Uri) intent.getParcelableExtra("com.zallazo.writer.OutputUri");
                    if (uri2 != null) {
                        SettingsStore.Companion.getInstance().putString("supertheme_bg", uri2.toString());
                        int i3 = ThemeSettingsActivity.this.pickTarget;
                        // pickTarget 1 applies the light custom theme (theme_name 0, super_theme
                        // 6, dark mode off). pickTarget 2 applies the dark one (theme_name 2,
                        // super_theme 5, dark mode on).
                        if (i3 == 1) {
                            // Each value is committed on its own before setDarkMode runs, so both
                            // are stored by the time the theme switches.
                            SharedPreferences.Editor editor = SettingsStore.Companion.getInstance().editor;
                            editor.putInt("theme_name", 0);
                            editor.commit();
                            SharedPreferences.Editor editor2 = SettingsStore.Companion.getInstance().editor;
                            editor2.putInt("super_theme", 6);
                            editor2.commit();
                            ClipboardUtils.setDarkMode(ThemeSettingsActivity.this, false);
                        } else if (i3 == 2) {
                            SharedPreferences.Editor editor3 = SettingsStore.Companion.getInstance().editor;
                            editor3.putInt("theme_name", 2);
                            editor3.commit();
                            SharedPreferences.Editor editor4 = SettingsStore.Companion.getInstance().editor;
                            editor4.putInt("super_theme", 5);
                            editor4.commit();
                            ClipboardUtils.setDarkMode(ThemeSettingsActivity.this, true);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable; the throw statement only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessBean<Object> messBean) {
        // EventBus delivers events on the main thread, as these view updates need. Type 0
        // refreshes the backup labels, type 1 recolours the highlight text, and every other type
        // goes to EditActivity's handler.
        if (messBean.getType() == 0) {
            refreshBackupStatus();
        } else if (messBean.getType() == 1) {
            this.getSettingBinding().highlightText.setTextColor(
                    BaseApplication.keys.contains("hi") ? getColor(R.color.tip5) : getColor(R.color.text_lightgrey));
        } else {
            super.onMessageEvent(messBean);
        }
    }

    /**
     * Returns the handler once it is set. While it is null, the Kotlin intrinsic throws with the
     * property name, and the throw null after it only ends the method for the compiler.
     */
    public final EditorActionHandler getEditViewUtils() {
        EditorActionHandler handler = this.editViewUtils;
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editViewUtils");
        throw null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
