/*
 * Starts MainActivity from the given LaunchActivity when accept receives Boolean true; false does
 * nothing. The activity itself serves as the Context for the Intent.
 */
package app.editor.actions;

import android.content.Context;
import android.content.Intent;

import com.zallazo.writer.modules.others.MainActivity;

import callback.ValueCallback;

public final class OpenMainCallback implements ValueCallback {
    public final LaunchActivity activity;

    public OpenMainCallback(LaunchActivity act) {
        this.activity = act;
    }

    @Override
    public final void accept(Object value) {
        if ((Boolean) value) {
            Context context = this.activity;
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
