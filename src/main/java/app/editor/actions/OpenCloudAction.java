/*
 * Zero-argument Kotlin callback that, when invoked, starts CloudActivity with the captured
 * LaunchActivity as context and returns Unit. It keeps a reference to that activity for as long as
 * the callback itself is held.
 */
package app.editor.actions;

import android.content.Context;
import android.content.Intent;

import com.zallazo.writer.modules.others.CloudActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OpenCloudAction extends Lambda implements Function0 {
    public final LaunchActivity activity;

    public OpenCloudAction(LaunchActivity launchActivity) {
        super(0);
        this.activity = launchActivity;
    }

    @Override
    public final Object invoke() {
        Context context = this.activity;
        context.startActivity(new Intent(context, CloudActivity.class));
        return Unit.INSTANCE;
    }
}
