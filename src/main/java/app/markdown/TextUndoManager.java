/*
 * Records each change to an EditText as removal and insertion actions and replays them in either
 * direction. A watcher added in the constructor pushes actions onto undoStack and clears
 * redoStack. redo() pops the newest action there and reverses it onto redoStack, and undo() pops
 * from redoStack and reapplies it. Actions that share a sequenceId, such as both halves of one
 * replacement, move together. ignoring stays set during replay so those edits are not recorded.
 */
package app.markdown;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Stack;

public class TextUndoManager {
    /**
     * undo() and redo() edit this buffer, and afterTextChanged replaces it when the watcher
     * reports another instance.
     */
    public Editable editable;
    public final EditText editText;
    public boolean ignoring = false;
    public final Stack<EditAction> redoStack = new Stack<>();
    public final Stack<EditAction> undoStack = new Stack<>();
    /**
     * Source of sequenceId. It is bumped once per removal and once per pure insertion.
     */
    public int version;

    /**
     * end starts at start and grows only for ranged removals, and it later decides the selection
     * when the removed text is restored.
     */
    public static final class EditAction {
        public int end;
        public final boolean insert;
        public int sequenceId;
        public final int start;
        public final CharSequence text;

        public EditAction(CharSequence charSequence, int start, boolean insert) {
            this.text = charSequence;
            this.start = start;
            this.end = start;
            this.insert = insert;
        }

        public final void extend(int length) {
            this.end += length;
        }
    }

    public final class TextChangeWatcher implements TextWatcher {
        @Override
        public final void afterTextChanged(Editable editable) {
            TextUndoManager textUndoManager = TextUndoManager.this;
            if (textUndoManager.ignoring) {
                return;
            }
            if (editable != textUndoManager.editable) {
                textUndoManager.editable = editable;
            }
            textUndoManager.onTextEdited();
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            TextUndoManager textUndoManager = TextUndoManager.this;
            if (textUndoManager.ignoring) {
                return;
            }
            int end = start + count;
            // count is how many characters will be removed. Zero records nothing, and the length
            // check keeps subSequence in bounds.
            if (end <= start || end > charSequence.length()) {
                return;
            }
            CharSequence subSequence = charSequence.subSequence(start, end);
            if (subSequence.length() > 0) {
                EditAction editAction = new EditAction(subSequence, start, false);
                // Deleting "abc" at 5 gives count 3 and end 8. Deleting one character (after 0)
                // keeps end at 5, and overtyping one character (after 1) gives end 6.
                if (count > 1 || (count == 1 && count == after)) {
                    editAction.extend(count);
                }
                textUndoManager.undoStack.push(editAction);
                textUndoManager.redoStack.clear();
                editAction.sequenceId = ++textUndoManager.version;
            }
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            TextUndoManager textUndoManager = TextUndoManager.this;
            if (textUndoManager.ignoring) {
                return;
            }
            // For example, typing x over a selected "ab" at 3 first pushes the removal with id 7.
            // This insertion then arrives with before 2, so it keeps id 7.
            int end = count + start;
            if (end <= start) {
                return;
            }
            CharSequence subSequence = charSequence.subSequence(start, end);
            if (subSequence.length() > 0) {
                EditAction editAction = new EditAction(subSequence, start, true);
                textUndoManager.undoStack.push(editAction);
                textUndoManager.redoStack.clear();
                // A replacement shares the sequence id of the removal recorded just before it.
                if (before <= 0) {
                    textUndoManager.version++;
                }
                editAction.sequenceId = textUndoManager.version;
            }
        }
    }

    public TextUndoManager(EditText editText) {
        if (editText == null) {
            throw new IllegalStateException("EditText cannot null");
        }
        this.editText = editText;
        this.editable = editText.getText();
        editText.addTextChangedListener(new TextChangeWatcher());
    }

    public final void undo() {
        if (this.redoStack.isEmpty()) {
            return;
        }
        this.ignoring = true;
        EditAction action = this.redoStack.pop();
        this.undoStack.push(action);
        boolean insert = action.insert;
        EditText editText = this.editText;
        int start = action.start;
        CharSequence charSequence = action.text;
        // Insertions never extend end, so the cursor lands at start plus the text length.
        if (insert) {
            this.editable.insert(start, charSequence);
            editText.setSelection(action.end + charSequence.length(), action.end + charSequence.length());
        } else {
            this.editable.delete(start, charSequence.length() + start);
            editText.setSelection(start, start);
        }
        this.ignoring = false;
        // redo() leaves a replacement's removal on top of redoStack, so the recursion reapplies
        // the removal before the insertion with the same id.
        if (this.redoStack.isEmpty() || this.redoStack.peek().sequenceId != action.sequenceId) {
            return;
        }
        undo();
    }

    public final void redo() {
        if (this.undoStack.isEmpty()) {
            return;
        }
        this.ignoring = true;
        EditAction action = this.undoStack.pop();
        this.redoStack.push(action);
        boolean insert = action.insert;
        EditText editText = this.editText;
        CharSequence charSequence = action.text;
        int start = action.start;
        if (insert) {
            this.editable.delete(start, charSequence.length() + start);
            editText.setSelection(start, start);
        } else {
            this.editable.insert(start, charSequence);
            int end = action.end;
            // A single-character deletion keeps end equal to start, so the cursor goes after the
            // restored character. A removal of "abc" at 5 with end 8 is selected as 5 to 8.
            if (end == start) {
                editText.setSelection(charSequence.length() + start);
            } else {
                editText.setSelection(start, end);
            }
        }
        this.ignoring = false;
        // A replacement's insertion sits above its removal, so it is reverted first, and the
        // recursion then restores the removed text with the same id.
        if (this.undoStack.isEmpty() || this.undoStack.peek().sequenceId != action.sequenceId) {
            return;
        }
        redo();
    }

    // Called after each edit made outside undo and redo.
    public void onTextEdited() {
        throw null;
    }
}
