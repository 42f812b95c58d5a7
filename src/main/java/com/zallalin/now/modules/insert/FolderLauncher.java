/*
 * Invoking this no-argument callback starts a coroutine in the global scope on the default
 * dispatcher, and that coroutine runs insertBook with the stored folder and activity. It returns
 * Unit at once, without waiting for the insert to finish.
 */
package com.zallalin.now.modules.insert;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.insert.InsertBookCoroutineKt;

/**
 * Launches insertBook for the chosen folder when the dialog invokes it.
 */
public final class FolderLauncher extends Lambda implements Function0 {
    public final InputActivity activity;
    public final DocumentFile folder;

    @Override
    public final Object invoke() {
        InputActivity activity = this.activity;
        DocumentFile item = this.folder;
        Intrinsics.checkNotNullParameter(item, "folder");
        // The launch is fire-and-forget. GlobalScope is not tied to the activity's lifecycle, and
        // invoke returns before insertBook has run.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                (scope, completion) -> InsertBookCoroutineKt.insertBook(scope, item, activity, completion));
        return Unit.INSTANCE;
    }

    public FolderLauncher(InputActivity activity, DocumentFile folder) {
        super(0);
        this.activity = activity;
        this.folder = folder;
    }
}
