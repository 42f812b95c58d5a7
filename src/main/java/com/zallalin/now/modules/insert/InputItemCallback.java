package com.zallalin.now.modules.insert;

import app.dialog.DialogUtils;

import com.zallazo.writer.R;

import reflect.KProperty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import collections.ByteArrayUtil;

import storage.BackupFile;

import app.callback.ItemCallback;

import lang.Intrinsics;

public final class InputItemCallback implements ItemCallback  {
    public final InputActivity activity;

    public InputItemCallback(InputActivity inputActivity) {
        this.activity = inputActivity;
    }

    @Override
    public final void onItemSelected(Object resourceData) {
        Intrinsics.e((BackupFile) resourceData, "item");
        BackupFile backupFile = (BackupFile) resourceData;
        // Only folders react to selection; other items are ignored.
        if (backupFile.isFolder()) {
            InputActivity inputActivity = activity;
            inputActivity.getClass();
            KProperty<Object> kProperty = InputActivity.propertyDelegates[2];
            ((ArrayList<BackupFile>) inputActivity.filePathsDelegate.getValue(inputActivity, kProperty)).add(backupFile);
            inputActivity.goBackLastFolder(backupFile);
        }
    }

    @Override
    public final void showOptionDialog(Object data) {
        BackupFile folder = (BackupFile) data;
        Intrinsics.e(folder, "data");

        SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
        InputActivity context = activity;
        String string = context.getString(R.string.input_book);
        Intrinsics.d(string, "getString(R.string.input_book)");
        String string2 = context.getString(R.string.input_folder);
        Intrinsics.d(string2, "getString(R.string.input_folder)");
        String string3 = context.getString(R.string.confirm);
        Intrinsics.d(string3, "getString(R.string.confirm)");
        String string4 = context.getString(R.string.cancel);
        Intrinsics.d(string4, "getString(R.string.cancel)");
        // The confirm label comes first and the cancel label second. FolderLauncher starts the
        // folder insert; the two shared null actions fill the remaining callbacks.
        DialogUtils.Dialogs.showListDialog(context, string, string2, ByteArrayUtil.toList(new String[]{string3, string4}), new FolderLauncher(context, folder), NullResultAction.INSTANCE, NullResultCallback.INSTANCE);
    }
}
