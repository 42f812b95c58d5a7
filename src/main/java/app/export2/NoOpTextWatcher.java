/*
 * A TextUndoManager for an EditText whose onTextEdited hook is overridden to do nothing.
 */
package app.export2;

import android.widget.EditText;

import app.markdown.TextUndoManager;

public final class NoOpTextWatcher extends TextUndoManager {
    public NoOpTextWatcher(EditText editor) {
        super(editor);
    }

    @Override
    public void onTextEdited() {

    }
}
