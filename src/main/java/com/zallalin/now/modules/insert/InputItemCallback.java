/*
 * Handles clicks on the entries of the input activity's folder list. A short click on a directory
 * appends it to the activity's path list and then asks the activity to show that folder, so the
 * path list grows by one entry per click. A long click on any entry opens a list dialog with
 * confirm and cancel choices. Its action is a FolderLauncher bound to that entry, and the two
 * shared no-op callbacks fill the remaining slots.
 */
package com.zallalin.now.modules.insert;

import app.dialog.DialogUtils;

import com.zallazo.writer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import androidx.documentfile.provider.DocumentFile;

import app.callback.ItemCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InputItemCallback implements ItemCallback<DocumentFile> {
    public final InputActivity activity;

    public InputItemCallback(InputActivity inputActivity) {
        this.activity = inputActivity;
    }

    @Override
    public final void onItemClick(DocumentFile resourceData) {
        Intrinsics.checkNotNullParameter((DocumentFile) resourceData, "item");
        DocumentFile backupFile = (DocumentFile) resourceData;
        // Clicks on plain files do nothing here; only directories are navigated into.
        if (backupFile.isDirectory()) {
            InputActivity inputActivity = activity;
            inputActivity.getClass();
            // The folder is added to the activity's path list before goBackLastFolder is called
            // with it.
            inputActivity.getFilePaths().add(backupFile);
            inputActivity.goBackLastFolder(backupFile);
        }
    }

    @Override
    public final void onItemLongClick(DocumentFile data) {
        DocumentFile folder = (DocumentFile) data;
        Intrinsics.checkNotNullParameter(folder, "data");

        SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
        InputActivity context = activity;
        String string = context.getString(R.string.input_book);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.input_book)");
        String string2 = context.getString(R.string.input_folder);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.input_folder)");
        String string3 = context.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.confirm)");
        String string4 = context.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.cancel)");
        // FolderLauncher captures this entry and the activity. The entry's directory flag is not
        // checked on this path, unlike in onItemClick.
        DialogUtils.Dialogs.showListDialog(context, string, string2, CollectionsKt.listOf(string3, string4), new FolderLauncher(context, folder), NullResultAction.INSTANCE, NullResultCallback.INSTANCE);
    }
}
