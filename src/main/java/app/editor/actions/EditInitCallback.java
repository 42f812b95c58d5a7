/*
 * Recreates the host EditActivity when accept receives Boolean true; false leaves the activity
 * untouched.
 */
package app.editor.actions;

import callback.ValueCallback;

public final class EditInitCallback implements ValueCallback {
    public final EditActivity host;

    public EditInitCallback(EditActivity act) {
        this.host = act;
    }

    @Override
    public final void accept(Object value) {
        if ((Boolean) value) {
            this.host.recreate();
        }
    }
}
