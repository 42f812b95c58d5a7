/*
 * Function0 used as a dialog action. Invoking it reads the URL stored in the pc_release string
 * resource, opens it with an ACTION_VIEW intent and returns Unit.
 */
package app.editor.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zallazo.writer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenReleaseNotesAction extends Lambda implements Function0 {
    public final LaunchActivity activity;

    public OpenReleaseNotesAction(LaunchActivity act) {
        super(0);
        this.activity = act;
    }

    @Override
    public final Object invoke() {
        Context context = this.activity;
        String url = context.getString(R.string.pc_release);
        Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.pc_release)");
        Intent intent = new Intent();
        // The system picks the app that handles the URI; if no app can, startActivity throws
        // ActivityNotFoundException. Starting from an activity context means no NEW_TASK flag is
        // required.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
        intent.setData(uri);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
