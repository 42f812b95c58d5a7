/*
 * Applies one of nine whole-text edits, chosen by the number the format menu passes, to the
 * editor's content field. The result is then written straight into the current page and saved.
 * Plain string replacements cover the simple cases, line-by-line collectors build the others into
 * a buffer, and two cases cut the text at the cursor. Numbers outside 0 to 8 change nothing but
 * still save the page.
 */
package app.editor.actions;

import callback.ValueCallback;
import app.cloud.upload.IndentedLineCollector;
import app.cloud.upload.NonBlankLineCollector;
import app.cloud.upload.TrailingWhitespaceCollector;
import app.cloud.upload.TrimmedLineCollector;
import kotlin.io.TextStreamsKt;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.edit.EditPageActivity;

import java.io.StringReader;

/**
 * Handles formatting callbacks from the format menu dialog.
 */
public final class TextFormatCallback implements ValueCallback {
	private final EditPageActivity editor;

    public TextFormatCallback(EditPageActivity editor) {
		this.editor = editor;
	}

    @Override
    public void accept(Object o) {
		int intValue = ((Number) o).intValue();
		switch (intValue) {
			case 0 -> {
				// Puts two spaces before each line break, a Markdown hard break; running it twice
				// adds four.
				String newText = editor.getBinding().contentEdit.getText().toString().replace("\n", "  \n");
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 1 -> {
				String content = editor.getBinding().contentEdit.getText().toString();
				// Cases 1, 3, 4 and 5 share one pattern: forEachLine feeds each line of the
				// content to a collector built on sb, and the text in sb then replaces the whole
				// field.
				StringReader stringReader = new StringReader(content);
				StringBuffer sb = new StringBuffer();
				IndentedLineCollector collector = new IndentedLineCollector(sb);
				TextStreamsKt.forEachLine(stringReader, collector);
				String newText = sb.toString();
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 2 -> {
				// Each newline becomes two, so single breaks turn into blank-line paragraph breaks
				// and existing blank lines grow as well.
				String newText = editor.getBinding().contentEdit.getText().toString().replace("\n", "\n\n");
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 3 -> {
				String content = editor.getBinding().contentEdit.getText().toString();
				StringReader stringReader = new StringReader(content);
				StringBuffer sb = new StringBuffer();
				TrimmedLineCollector collector = new TrimmedLineCollector(sb);
				TextStreamsKt.forEachLine(stringReader, collector);
				String newText = sb.toString();
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 4 -> {
				String content = editor.getBinding().contentEdit.getText().toString();
				StringReader stringReader = new StringReader(content);
				StringBuffer sb = new StringBuffer();
				TrailingWhitespaceCollector collector = new TrailingWhitespaceCollector(sb);
				TextStreamsKt.forEachLine(stringReader, collector);
				String newText = sb.toString();
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 5 -> {
				String content = editor.getBinding().contentEdit.getText().toString();
				StringReader stringReader = new StringReader(content);
				StringBuffer sb = new StringBuffer();
				NonBlankLineCollector collector = new NonBlankLineCollector(sb);
				TextStreamsKt.forEachLine(stringReader, collector);
				String newText = sb.toString();
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 6 -> {
				// Only ASCII spaces are removed; full-width spaces, tabs and line breaks stay.
				String newText = editor.getBinding().contentEdit.getText().toString().replace(" ", "");
				editor.getBinding().contentEdit.setText(newText);
				break;
			}
			case 7 -> {
				int startIndex = editor.getBinding().contentEdit.getSelectionStart();
				// Keeps the text from the cursor to the end and moves the cursor to the start. For
				// example, "hello world" with the cursor at 6 becomes "world".
				String newText = editor.getBinding().contentEdit.getText().toString().substring(startIndex);
				editor.getBinding().contentEdit.setText(newText);
				editor.getBinding().contentEdit.setSelection(0);
				break;
			}
			case 8 -> {
				int startIndex = editor.getBinding().contentEdit.getSelectionStart();
				// Keeps only the text before the cursor; putting the cursor back at startIndex
				// places it at the new end.
				String newText = editor.getBinding().contentEdit.getText().toString().substring(0, startIndex);
				editor.getBinding().contentEdit.setText(newText);
				editor.getBinding().contentEdit.setSelection(startIndex);
				break;
			}
			default -> {
			}
		}
        // 修改后，立即转存
        PageBean pb = editor.getViewModel().currentPage;
        // Without a loaded page, no save happens here.
        if (pb != null) {
            pb.setContent(editor.getBinding().contentEdit.getText().toString());
            pb.setEditTime(System.currentTimeMillis());
            editor.getViewModel().savePage(pb);
        }
    }
}
