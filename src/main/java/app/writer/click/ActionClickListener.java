/*
 * One click handler serves many unrelated screens: the int given at construction picks a branch of
 * onClick, and each branch casts the stored target to the type it expects and works on it. The
 * branches open another screen, save a shareable image, toggle a file-selection mode, step back
 * through folders, clear or mask a text field, switch a backup setting or start its sign-in page,
 * ask before emptying the trash, or open a color editor. Beyond its two fields the class keeps no
 * state between clicks; all other state lives in the target objects.
 */
package app.writer.click;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.textfield.TextInputLayout;

import binding.ArticleShareBinding;
import binding.BaseHolder;
import app.binding.CloudBinding;
import app.dialog.DialogUtils;
import app.account.ShareResultCallback;
import app.editor.actions.ThemeSettingsActivity;
import app.media.MediaStoreHelper;
import app.util.ViewUtils;
import app.adapter.FileListAdapter;

import kotlin.collections.CollectionsKt;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.others.ArticleShareActivity;
import com.zallazo.writer.modules.others.BookManagerActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.PhotoLinkActivity;
import com.zallazo.writer.modules.others.ClearTrashAction;
import com.zallazo.writer.modules.others.EmptyTrashAction;
import com.zallazo.writer.modules.others.EmptyTrashCallback;
import com.zallazo.writer.modules.others.TrashActivity;
import com.zallazo.writer.modules.others.WebActivity;
import com.zallazo.writer.weight.imgcrop.ColorPickListener;
import com.zallazo.writer.weight.imgcrop.CropActivity;
import com.zallalin.now.modules.insert.InputActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import cloud.CloudBackup;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Branch selector: 1 and 2 expect a TextInputLayout, 3 to 8 each expect a specific activity,
     * and every other value falls to the default branch, which expects an InputActivity. A target
     * of the wrong type fails with a ClassCastException on click.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Branches 4 and 2 reuse this as a scratch flag, and it starts false on every click.
        boolean matched = false;
        switch (this.action) {
            case 3:
                ThemeSettingsActivity themeActivity = (ThemeSettingsActivity) this.target;
                int defaultMode = ThemeSettingsActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(themeActivity, "this$0");
                // Opens the photo-link screen from the theme settings screen and does nothing
                // else.
                themeActivity.startActivity(new Intent(themeActivity, PhotoLinkActivity.class));
                return;
            case 4:
                ArticleShareActivity shareActivity = (ArticleShareActivity) this.target;
                int defaultFlags = ArticleShareActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(shareActivity, "this$0");
                // The flag ignores repeat taps while a save runs. It is cleared in finally, so an
                // exception cannot leave the button stuck on its saving label.
                if (!shareActivity.pendingUpdate) {
                    shareActivity.pendingUpdate = true;
                    ((ArticleShareBinding) shareActivity.getActBinding()).tvSave.setText(shareActivity.getString(R.string.share_saving));
                    try {
                        Bitmap createShareBitmap = shareActivity.createShareBitmap();
                        PageBean pageBean = shareActivity.page;
                        String title;
                        // A missing page, a null title or an empty title all fall back to the
                        // fixed default name; a page titled Notes gives the file name Notes.png.
                        if (pageBean != null && (title = pageBean.getTitle()) != null && title.length() > 0) {
                            matched = true;
                        }
                        String fileTitle;
                        if (matched) {
                            PageBean currentPage = shareActivity.page;
                            Intrinsics.checkNotNull(currentPage);
                            fileTitle = currentPage.getTitle();
                        } else {
                            fileTitle = "未命名";
                        }
                        String fileName = fileTitle + ".png";
                        ContentResolver contentResolver = shareActivity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(contentResolver, "contentResolver");
                        // The bitmap and file name are handed on with a callback bound to the
                        // activity. The pending flag is reset as soon as this call returns.
                        MediaStoreHelper.StorageUtils.saveBitmap(contentResolver, createShareBitmap, fileName, new ShareResultCallback(shareActivity));
                    } catch (Exception e) {
                        ViewUtils.showToast(shareActivity, shareActivity.getString(R.string.save) + shareActivity.getString(R.string.fail) + ": " + e.getMessage());
                    } finally {
                        shareActivity.pendingUpdate = false;
                        ((ArticleShareBinding) shareActivity.getActBinding()).tvSave.setText(shareActivity.getString(R.string.share_save));
                    }
                }
                return;
            // Reached for any action code not listed, including 0 and negatives. It flips select
            // mode and the toolbar's select-all icon together.
            default:
                InputActivity inputActivity = (InputActivity) this.target;
                Intrinsics.checkNotNullParameter(inputActivity, "this$0");
                if (inputActivity.getSelectMode()) {
                    inputActivity.setSelectMode(false);
                    ((BaseHolder) inputActivity.getActBinding()).tbAll.setSelected(false);
                } else {
                    inputActivity.setSelectMode(true);
                    ((BaseHolder) inputActivity.getActBinding()).tbAll.setSelected(true);
                }
                FileListAdapter adapter = inputActivity.getRvAdapter();
                boolean selectMode = inputActivity.getSelectMode();
                // The adapter's selection list is cleared on every toggle, so leaving select mode
                // always ends with nothing selected.
                ArrayList filteredFiles = adapter.selectedItems;
                filteredFiles.clear();
                // in select mode only .md and .txt files are listed
                if (selectMode) {
                    for (int index = 0; index < adapter.items.size(); index++) {
                        DocumentFile file = (DocumentFile) adapter.items.get(index);
                        // The suffix test is case-sensitive, so a file named README.MD is not
                        // picked.
                        if (file.getName().endsWith(".md") || file.getName().endsWith(".txt")) {
                            filteredFiles.add(file);
                        }
                    }
                }
                // A full refresh is needed because the selection state of any row may have
                // changed.
                adapter.notifyDataSetChanged();
                return;
            case 5:
                BookManagerActivity bookActivity = (BookManagerActivity) this.target;
                Intrinsics.checkNotNullParameter(bookActivity, "this$0");
                // Inside a folder, back opens the folder above (the back handling walks the
                // title trail). At the top level the activity closes.
                if (bookActivity.getTitles().size() > 1) {
                    bookActivity.onBackPressed();
                    return;
                } else {
                    bookActivity.finish();
                    return;
                }
            case 1:
                // 1 and 2 serve the end icons of a TextInputLayout (clear text, password toggle).
                TextInputLayout clearLayout = (TextInputLayout) this.target;
                EditText editText = clearLayout.getEditText();
                // With no EditText attached the tap does nothing, and the icon state is not refreshed
                // either.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 6:
                CloudActivity cloudActivity = (CloudActivity) this.target;
                int defaultCode = CloudActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(cloudActivity, "this$0");
                // An enabled switch is just turned off. Only a switch that is off starts the
                // sign-in page, which opens in the web screen with the address passed as the url
                // extra.
                if (((CloudBinding) cloudActivity.getActBinding()).baidupanBackup.switchOn) {
                    ((CloudBinding) cloudActivity.getActBinding()).baidupanBackup.setSwitch(false);
                    return;
                }
                ActivityResultLauncher<Intent> launcher = cloudActivity.resultLauncher;
                // The launcher must be set up before the first click; otherwise the click throws
                // an uninitialized-property exception naming result.
                if (launcher != null) {
                    launcher.launch(new Intent(cloudActivity, WebActivity.class).putExtra("url", CloudBackup.serverUrl("http://openapi.baidu.com/oauth/2.0/authorize?response_type=token&client_id=YOUR_CLIENT_ID&redirect_uri=oob&scope=basic,netdisk&display=mobile")));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("result");
                    throw null;
                }
            case 2:
                TextInputLayout toggleLayout = (TextInputLayout) this.target;
                EditText textView = toggleLayout.getEditText();
                if (textView != null) {
                    // Changing the transformation method can move the cursor, so its position is
                    // read first and put back afterwards. A cursor at 5 returns to 5, and -1 means
                    // there is no selection, so nothing is restored.
                    int selectionEnd = textView.getSelectionEnd();
                    EditText currentView = textView;
                    if (currentView != null && (currentView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        matched = true;
                    }
                    if (matched) {
                        // A masked field is unmasked; anything else, including a field with no
                        // method set, is masked.
                        textView.setTransformationMethod(null);
                    } else {
                        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        textView.setSelection(selectionEnd);
                    }
                    // Lets the end icon redraw to match the new masked or visible state.
                    toggleLayout.refreshEndIconDrawableState();
                    return;
                }
                return;
            case 7:
                TrashActivity trashActivity = (TrashActivity) this.target;
                Intrinsics.checkNotNullParameter(trashActivity, "this$0");
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                String hintTitle = trashActivity.getString(R.string.warm_hint);
                Intrinsics.checkNotNullExpressionValue(hintTitle, "getString(R.string.warm_hint)");
                String hintMessage = trashActivity.getString(R.string.want_clear_trash);
                Intrinsics.checkNotNullExpressionValue(hintMessage, "getString(R.string.want_clear_trash)");
                String confirmText = trashActivity.getString(R.string.confirm);
                Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.confirm)");
                String cancelText = trashActivity.getString(R.string.cancel);
                Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
                // Confirm is listed first and cancel second. ClearTrashAction is the only one of
                // the three callbacks bound to the activity.
                DialogUtils.Dialogs.showListDialog(trashActivity, hintTitle, hintMessage, CollectionsKt.arrayListOf(confirmText, cancelText), new ClearTrashAction(trashActivity), EmptyTrashAction.INSTANCE, EmptyTrashCallback.INSTANCE);
                return;
            case 8:
                CropActivity cropActivity = (CropActivity) this.target;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                // Masking with 16777215 (0xFFFFFF) drops the alpha byte, and %06X pads the result
                // to six upper-case hex digits. For example, 0xFF0A1B2C becomes #0A1B2C and
                // 0xFF00000F becomes #00000F.
                String format = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(cropActivity.textColor & 16777215)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                SimpleDateFormat cropDateFormat = DialogUtils.DATE_FORMAT;
                String colorTitle = cropActivity.getString(R.string.text_color);
                Intrinsics.checkNotNullExpressionValue(colorTitle, "getString(R.string.text_color)");
                DialogUtils.Dialogs.showEditDialog(cropActivity, colorTitle, format, new ColorPickListener(cropActivity));
                return;
        }
    }
}
