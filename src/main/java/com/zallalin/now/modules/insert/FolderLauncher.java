package com.zallalin.now.modules.insert;

import base.Unit;

import coroutinecontext.EmptyContext;
import coroutinecontext.ExecutionContext;
import coroutinecontext.Interceptor;

import coroutines.ContextFactory;
import coroutines.CoroutineBase;
import coroutines.LaunchMode;
import coroutines.LazyCoroutine;
import coroutines.SchedulerHolder;

import functions.Function0;

import lang.Intrinsics;
import lang.Lambda;

import storage.BackupFile;

import app.insert.InsertBookCoroutine;

/**
 * Launches InsertBookCoroutine for the chosen folder when the dialog invokes it.
 */
public final class FolderLauncher extends Lambda implements Function0 {
    public final InputActivity activity;
    public final BackupFile folder;

    @Override
    public final Object invoke() {
        InputActivity activity = this.activity;
        BackupFile item = this.folder;
        Intrinsics.e(item, "folder");
        InsertBookCoroutine block = new InsertBookCoroutine(item, activity, null);
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        LaunchMode start = LaunchMode.DEFAULT;
        ExecutionContext context = ContextFactory.combine(emptyContext, emptyContext, true);
        kotlinx.coroutines.scheduling.c_2 dispatcher = SchedulerHolder.defaultScheduler;
        // Use the default dispatcher when the context has no interceptor
        if (context != dispatcher && context.get(Interceptor.Key.INSTANCE) == null) {
            context = context.plus(dispatcher);
        }
        CoroutineBase coroutine;
        // LaunchMode.DEFAULT is not lazy, so the coroutine starts immediately; the lazy branch is
        // only for lazy modes.
        if (start.isLazy()) {
            coroutine = new LazyCoroutine(context, block);
        } else {
            coroutine = new CoroutineBase(context, true);
        }
        start.invoke(block, coroutine, coroutine);
        // Returns as soon as the coroutine is launched, without waiting for the insert.
        return Unit.INSTANCE;
    }

    public FolderLauncher(InputActivity activity, BackupFile folder) {
        super(0);
        this.activity = activity;
        this.folder = folder;
    }
}
