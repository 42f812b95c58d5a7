/*
 * Dialog click handler with two modes, chosen by which constructor built it. Kind 0 forwards the
 * typed text of an EditText to an optional callback. Kind 1 records the chosen font index in
 * SettingsStore's preferences and reports Boolean.TRUE. The data field holds whichever object the
 * mode needs, and onClick casts it back by kind.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import callback.ValueCallback;
import app.media.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final ValueCallback callback;
    /**
     * EditText for kind 0, String[] of font names for kind 1.
     */
    public final Object data;
    public final int kind;

    /** Kind 0: passes the text of the input to the callback. */
    public DialogChoiceListener(ValueCallback callback, EditText input) {
        this.kind = 0;
        this.callback = callback;
        this.data = input;
    }

    /** Kind 1: stores the chosen font and reports it to the callback. */
    public DialogChoiceListener(String[] menus, ValueCallback callback) {
        this.kind = 1;
        this.data = menus;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                EditText input = (EditText) this.data;
                // Kind 0 accepts a null callback and then does nothing, while kind 1 rejects one.
                if (this.callback != null) {
                    this.callback.accept(input.getText().toString());
                }
                break;
            }
            default: {
                String[] menus = (String[]) this.data;
                ValueCallback listener = this.callback;

                Intrinsics.checkNotNullParameter(menus, "$menus");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Only indexes above 2 store a name: which = 4 writes menus[4] as custom_font,
                // while which = 1 leaves the stored custom_font unchanged.
                if (which > 2) {
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }

                    SettingsStore store = SettingsStore.instance;
                    Intrinsics.checkNotNull(store);
                    store.putString("custom_font", menus[which]);
                }

                // The singleton is created lazily; if the branch above already made it, this check
                // does nothing.
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }

                SettingsStore store = SettingsStore.instance;
                Intrinsics.checkNotNull(store);
                SharedPreferences.Editor editor = store.editor;
                // font_type always receives which, and commit() writes it synchronously before the
                // callback gets Boolean.TRUE.
                editor.putInt("font_type", which);
                editor.commit();
                listener.accept(Boolean.TRUE);

                // The dialog closes only after the listener has run.
                if (dialog != null) {
                    dialog.dismiss();
                }

                break;
            }
        }
    }
}
