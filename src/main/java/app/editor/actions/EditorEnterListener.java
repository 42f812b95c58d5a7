/*
 * Turns Enter, Send and Done from the keyboard into editor-specific line breaks on an
 * EditPageActivity. When the editor's list mode is active, it inserts the next list marker at the
 * selection. Otherwise the three flags, checked in a fixed order, choose a paragraph break, a hard
 * break or an indented line. A handled action returns true, which suppresses the default newline.
 * With no list and no flag set, it returns false and the view inserts its own newline.
 */
package app.editor.actions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.export2.EditorActionHandler;
import app.markdown.MarkdownEditor;
import com.zallazo.writer.modules.edit.EditPageActivity;

/**
 * 编辑器键盘回车事件监听
 * Handles enter/send actions from software keyboards.
 */
public final class EditorEnterListener implements TextView.OnEditorActionListener {
    private final EditPageActivity editor;
    /**
     * The flags are tested in this order and the first true one wins; fullWidthIndent also adds a
     * two-character full-width indent to the other two breaks.
     */
    private final boolean doubleNewline;
    private final boolean fullWidthIndent;
    private final boolean hardBreak;

    public EditorEnterListener(EditPageActivity editor, boolean doubleNewline, boolean fullWidthIndent, boolean hardBreak) {
        this.editor = editor;
        this.doubleNewline = doubleNewline;
        this.fullWidthIndent = fullWidthIndent;
        this.hardBreak = hardBreak;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down half of a hardware Enter is handled, so one press inserts once instead
        // of on both down and up.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
            EditPageActivity ed = editor;
            // A list type of 0 means no list is active; any other value takes the list branch and
            // returns before the flags are read.
            if (ed.getEditViewUtils().getListType() != 0) {
                EditorActionHandler handler = ed.getEditViewUtils();
                // orderedListIndex is reset to the list type on every Enter, so numbered lists show type
                // + 1. For example, type 3 inserts "4. ". Negative types other than -1 to -4
                // restart at "1. ".
                handler.getEditPerform().orderedListIndex = handler.getListType();
                MarkdownEditor listEditor = handler.getEditPerform();
                int listType = listEditor.orderedListIndex;
                // Negative types are bullet and task markers, the rest are numbered items
                String prefix;
                if (listType == -4) {
                    prefix = "- ";
                } else if (listType == -3) {
                    prefix = "- [ ] ";
                } else if (listType == -2) {
                    prefix = "- [x] ";
                } else if (listType == -1) {
                    prefix = "* ";
                } else {
                    if (listType < 0) {
                        listEditor.orderedListIndex = 0;
                    }
                    listEditor.orderedListIndex++;
                    prefix = listEditor.orderedListIndex + ". ";
                }
                EditText editText = listEditor.editText;
                String text = editText.getText().toString();
                int selectionStart = editText.getSelectionStart();
                int selectionEnd = editText.getSelectionEnd();
                // A backward selection reports start after end; swapping gives replace an ordered
                // range.
                if (selectionStart > selectionEnd) {
                    int start = editText.getSelectionStart();
                    selectionStart = selectionEnd;
                    selectionEnd = start;
                }
                StringBuilder builder = new StringBuilder();
                // A newline is added only when the cursor is mid-line. For example, text "abc"
                // with the cursor at 3 and type -1 inserts "\n* " and moves the cursor to 3 + 3 =
                // 6.
                if (!MarkdownEditor.isAtLineStart(selectionStart, text)) {
                    builder.append("\n");
                }
                builder.append(prefix);
                editText.getText().replace(selectionStart, selectionEnd, builder.toString());
                editText.setSelection(builder.length() + selectionStart);
                return true;
            }
            if (doubleNewline) {
                int se = ed.getBinding().contentEdit.getSelectionEnd();
                // The doubled break leaves an empty line between paragraphs; the optional two
                // full-width spaces indent the new paragraph.
                ed.getBinding().contentEdit.getEditableText().insert(se, fullWidthIndent ? "\r\n\r\n　　" : "\r\n\r\n");
                return true;
            }
            if (hardBreak) {
                int se = ed.getBinding().contentEdit.getSelectionEnd();
                // Two spaces before the line break make a Markdown hard break inside the same
                // paragraph.
                ed.getBinding().contentEdit.getEditableText().insert(se, fullWidthIndent ? "  \r\n　　" : "  \r\n");
                return true;
            }
            if (fullWidthIndent) {
                int se = ed.getBinding().contentEdit.getSelectionEnd();
                ed.getBinding().contentEdit.getEditableText().insert(se, "\r\n　　");
                return true;
            }
        }
        return false;
    }
}
