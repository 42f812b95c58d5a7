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

import binding.ArticleShareBinding;
import binding.BaseHolder;
import app.binding.CloudBinding;
import app.dialog.DialogUtils;
import app.account.ShareResultCallback;
import app.editor.actions.ThemeSettingsActivity;
import app.media.MediaStoreHelper;
import app.textinput.f_2;
import app.textinput.w;
import app.util.ViewUtils;
import app.adapter.FileListAdapter;

import lists.ByteArrayUtil;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.others.ArticleShareActivity;
import com.zallazo.writer.modules.others.BookManagerActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.PhotoLinkActivity;
import com.zallazo.writer.modules.others.TrashActivity;
import com.zallazo.writer.modules.others.WebActivity;
import com.zallazo.writer.weight.imgcrop.CropActivity;
import com.zallalin.now.modules.insert.InputActivity;

import d9.e_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import p0.a_2;

import x8.g_2;

/**
 * One listener serves several screens. The action picks the branch, and target must be the type
 * that branch casts to, or the cast throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean matched = false;
        // The order of the labels does not matter. The default branch catches every action outside
        // 1–8, including 0, and expects an InputActivity.
        switch (this.action) {
            case 3:
                ThemeSettingsActivity themeActivity = (ThemeSettingsActivity) this.target;
                int defaultMode = ThemeSettingsActivity.DEFAULT_MODE;
                g_2.e(themeActivity, "this$0");
                themeActivity.startActivity(new Intent(themeActivity, PhotoLinkActivity.class));
                return;
            case 4:
                ArticleShareActivity shareActivity = (ArticleShareActivity) this.target;
                int defaultFlags = ArticleShareActivity.DEFAULT_FLAGS;
                g_2.e(shareActivity, "this$0");
                // pendingUpdate stops repeated taps from starting a second save while one is
                // running.
                if (!shareActivity.pendingUpdate) {
                    shareActivity.pendingUpdate = true;
                    ((ArticleShareBinding) shareActivity.getActBinding()).saveButton.setText(shareActivity.getString(R.string.share_saving));
                    try {
                        Bitmap createShareBitmap = shareActivity.createShareBitmap();
                        PageBean pageBean = shareActivity.page;
                        String title;
                        // A missing page, a null title or an empty title all fall back to the
                        // fixed name below.
                        if (pageBean != null && (title = pageBean.getTitle()) != null && title.length() > 0) {
                            matched = true;
                        }
                        String fileTitle;
                        if (matched) {
                            PageBean currentPage = shareActivity.page;
                            g_2.b(currentPage);
                            fileTitle = currentPage.getTitle();
                        } else {
                            fileTitle = "未命名";
                        }
                        // The title becomes the file name unchanged, so "Notes" is saved as
                        // "Notes.png".
                        String fileName = fileTitle + ".png";
                        ContentResolver contentResolver = shareActivity.getContentResolver();
                        g_2.d(contentResolver, "contentResolver");
                        MediaStoreHelper.StorageUtils.saveBitmap(contentResolver, createShareBitmap, fileName, new ShareResultCallback(shareActivity));
                    } catch (Exception e) {
                        ViewUtils.showToast(shareActivity, shareActivity.getString(R.string.save) + shareActivity.getString(R.string.fail) + ": " + e.getMessage());
                    } finally {
                        shareActivity.pendingUpdate = false;
                        ((ArticleShareBinding) shareActivity.getActBinding()).saveButton.setText(shareActivity.getString(R.string.share_save));
                    }
                }
                return;
            default:
                InputActivity inputActivity = (InputActivity) this.target;
                e_2<Object>[] inputProperties = InputActivity.propertyDelegates;
                g_2.e(inputActivity, "this$0");
                // Each tap flips selectMode and the view's selected state together.
                if (inputActivity.selectMode) {
                    inputActivity.selectMode = false;
                    ((BaseHolder) inputActivity.getActBinding()).selectView.setSelected(false);
                } else {
                    inputActivity.selectMode = true;
                    ((BaseHolder) inputActivity.getActBinding()).selectView.setSelected(true);
                }
                FileListAdapter adapter = inputActivity.getRvAdapter3();
                boolean selectMode = inputActivity.selectMode;
                ArrayList filteredFiles = adapter.filteredFiles;
                // The list is cleared on every tap, so after leaving select mode the filtered list
                // stays empty.
                filteredFiles.clear();
                // in select mode only .md and .txt files are listed
                if (selectMode) {
                    for (int index = 0; index < adapter.files.size(); index++) {
                        a_2 file = adapter.files.get(index);
                        if (file.g().endsWith(".md") || file.g().endsWith(".txt")) {
                            filteredFiles.add(file);
                        }
                    }
                }
                adapter.c();
                return;
            case 5:
                BookManagerActivity bookActivity = (BookManagerActivity) this.target;
                e_2<Object>[] bookProperties = BookManagerActivity.delegatedProperties;
                g_2.e(bookActivity, "this$0");
                // Inside a folder, back opens previousFolder. At the top level the activity
                // closes.
                if (bookActivity.currentFolder != null) {
                    bookActivity.openFolder(bookActivity.previousFolder);
                    return;
                } else {
                    bookActivity.finish();
                    return;
                }
            case 1:
                f_2 clearDelegate = (f_2) this.target;
                EditText editText = clearDelegate.i;
                // With no EditText attached the tap does nothing, and q() is not called either.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.q();
                    return;
                }
                return;
            case 6:
                CloudActivity cloudActivity = (CloudActivity) this.target;
                int defaultCode = CloudActivity.DEFAULT_CODE;
                g_2.e(cloudActivity, "this$0");
                // A checked switch is only turned off. The sign-in page opens only when the switch
                // was unchecked.
                if (((CloudBinding) cloudActivity.getActBinding()).switchItem.isChecked) {
                    ((CloudBinding) cloudActivity.getActBinding()).switchItem.setSwitch(false);
                    return;
                }
                ActivityResultLauncher<Intent> launcher = cloudActivity.resultLauncher;
                // A null launcher takes the other branch, which ends by throwing.
                if (launcher != null) {
                    launcher.launch(new Intent(cloudActivity, WebActivity.class).putExtra("url", "http://openapi.baidu.com/oauth/2.0/authorize?response_type=token&client_id=YOUR_CLIENT_ID&redirect_uri=oob&scope=basic,netdisk&display=mobile"));
                    return;
                } else {
                    g_2.i("result");
                    throw null;
                }
            case 2:
                w toggleDelegate = (w) this.target;
                TextView textView = toggleDelegate.f;
                if (textView != null) {
                    // The caret position is read before the switch and set again afterwards. A
                    // value of -1, meaning no selection, is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView currentView = toggleDelegate.f;
                    // If password masking is on, the text is shown plain. Any other transformation
                    // method, including none, switches to masking.
                    if (currentView != null && (currentView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        matched = true;
                    }
                    if (matched) {
                        toggleDelegate.f.setTransformationMethod(null);
                    } else {
                        toggleDelegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.f.setSelection(selectionEnd);
                    }
                    toggleDelegate.q();
                    return;
                }
                return;
            case 7:
                TrashActivity trashActivity = (TrashActivity) this.target;
                e_2<Object>[] trashProperties = TrashActivity.delegatedProperties;
                g_2.e(trashActivity, "this$0");
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                String hintTitle = trashActivity.getString(R.string.warm_hint);
                g_2.d(hintTitle, "getString(R.string.warm_hint)");
                String hintMessage = trashActivity.getString(R.string.want_clear_trash);
                g_2.d(hintMessage, "getString(R.string.want_clear_trash)");
                String confirmText = trashActivity.getString(R.string.confirm);
                g_2.d(confirmText, "getString(R.string.confirm)");
                String cancelText = trashActivity.getString(R.string.cancel);
                g_2.d(cancelText, "getString(R.string.cancel)");
                // The labels go in as a two-item list with confirm first.
                DialogUtils.Dialogs.showListDialog(trashActivity, hintTitle, hintMessage, ByteArrayUtil.toList(confirmText, cancelText), new TrashActivity.ClearTrashAction(trashActivity), TrashActivity.EmptyTrashAction.INSTANCE, TrashActivity.EmptyTrashCallback.INSTANCE);
                return;
            case 8:
                CropActivity cropActivity = (CropActivity) this.target;
                g_2.e(cropActivity, "this$0");
                // The mask keeps the low 24 bits and drops alpha. For example, 0xFF3366CC formats
                // as "#3366CC", and %06X pads with leading zeros.
                String format = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(cropActivity.tintColor & 16777215)}, 1));
                g_2.d(format, "format(format, *args)");
                SimpleDateFormat cropDateFormat = DialogUtils.DATE_FORMAT;
                String colorTitle = cropActivity.getString(R.string.text_color);
                g_2.d(colorTitle, "getString(R.string.text_color)");
                DialogUtils.Dialogs.showEditDialog(cropActivity, colorTitle, format, new CropActivity.TextColorHandler.ColorPickListener(cropActivity));
                return;
        }
    }
}
