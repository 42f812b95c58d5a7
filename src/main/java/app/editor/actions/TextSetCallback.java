/*
 * Puts the String returned by the search dialog into the editor's content field; any other value
 * type fails the cast.
 */
package app.editor.actions;

import callback.ValueCallback;
import com.zallazo.writer.modules.edit.EditPageActivity;

/**
 * 替换文字
 * Provides text replacement callback for search dialog.
 */
public final class TextSetCallback implements ValueCallback {

	private final EditPageActivity editor;

	public TextSetCallback(EditPageActivity editor) {
		this.editor = editor;
	}

	@Override
	public void accept(Object o) {
		String text = (String) o;
		editor.getBinding().contentEdit.setText(text);
	}
}
