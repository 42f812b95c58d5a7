package androidx.appcompat.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.editor.actions.EditActivity;
import app.media.SettingsStore;

import com.zallazo.writer.modules.edit.EditPageActivity;

/**
 * Posted runnables of several screens in one class; kind picks the branch and how target is cast.
 */
public final class j1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public j1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7: {
                // The editor text has the focus: open the soft keyboard for it.
                EditPageActivity activity = (EditPageActivity) this.target;
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.getBinding().contentEdit, 0);
                return;
            }
            case 8: {
                // Shortly after the editor starts: the start-up hints, once the privacy notice is
                // accepted (its confirm runs setupHook itself).
                EditActivity activity = (EditActivity) this.target;
                if (SettingsStore.getInstance().getBoolean("accept_ysxynew", false)) {
                    activity.setupHook();
                }
                return;
            }
        }
    }
}
