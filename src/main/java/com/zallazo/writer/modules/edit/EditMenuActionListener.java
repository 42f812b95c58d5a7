/*
 * Applies one of nine whole-text edits, chosen by index 0 to 8 from the format menu, to the page
 * content editor and then saves the result. accept unboxes the index and calls onSelected.
 * onSelected rewrites etContent in one of three ways: plain string replacement, passing each line
 * to a collector that appends to a StringBuffer, or cutting the text at the cursor. After the
 * switch, the editor text is copied into the view model's current page with a fresh edit time and
 * saved, for every index, including ones with no matching case.
 */
package com.zallazo.writer.modules.edit;

import android.widget.EditText;

import app.cloud.upload.IndentedLineCollector;
import app.cloud.upload.NonBlankLineCollector;
import app.cloud.upload.TrailingWhitespaceCollector;
import app.cloud.upload.TrimmedLineCollector;

import callback.ValueCallback;

import com.zallazo.writer.bean.db.PageBean;

import java.io.StringReader;

import kotlin.text.StringsKt;

import kotlin.io.TextStreamsKt;

public final class EditMenuActionListener implements ValueCallback {
    public final EditPageActivity editActivity;

    public EditMenuActionListener(EditPageActivity editActivity) {
        super();
        this.editActivity = editActivity;
    }

    /**
     * Each case reads the whole editor text as a String, builds new text and replaces the old with
     * setText. Because toString drops spans, no existing span survives, and the cursor is placed
     * again only in cases 7 and 8.
     */
    public final void onSelected(int selectId) {
        String replacedText;
        switch (selectId) {
            case 0:
                EditText secondEditText = editActivity.getBinding().etContent;
                String beforeReplacedText = editActivity.getBinding().etContent.getText().toString();
                // Case 0 puts two spaces before every newline, matched case-sensitively: "a\nb"
                // becomes "a  \nb".
                replacedText = StringsKt.replace(beforeReplacedText, "\n", "  \n", false);
                secondEditText.setText(replacedText);
                break;
            case 1:
                EditText thirdEditText = editActivity.getBinding().etContent;
                String text = editActivity.getBinding().etContent.getText().toString();
                StringBuffer newLine = new StringBuffer();
                // Kotlin's forEachLine reads the reader line by line, passes each line to the
                // collector without its line terminator, and closes the reader. Whatever the
                // collector appended to the buffer becomes the new text, so cases 1, 3, 4 and 5
                // differ only in which collector they use.
                TextStreamsKt.forEachLine(new StringReader(text), new IndentedLineCollector(newLine));
                String newText = newLine.toString();
                thirdEditText.setText(newText);
                break;
            case 2:
                EditText eightEditText = editActivity.getBinding().etContent;
                String beforeReplacedText3 = editActivity.getBinding().etContent.getText().toString();
                // Case 2 doubles each newline: "a\nb" becomes "a\n\nb".
                replacedText = StringsKt.replace(beforeReplacedText3, "\n", "\n\n", false);
                eightEditText.setText(replacedText);
                break;
            case 3:
                EditText fifthEditText = editActivity.getBinding().etContent;
                String beforeInsertText = editActivity.getBinding().etContent.getText().toString();
                StringBuffer sb5 = new StringBuffer();
                TextStreamsKt.forEachLine(new StringReader(beforeInsertText), new TrimmedLineCollector(sb5));
                String str5 = sb5.toString();
                fifthEditText.setText(str5);
                break;
            case 4:
                EditText sbEditText3 = editActivity.getBinding().etContent;
                String beforeConvertText3 = editActivity.getBinding().etContent.getText().toString();
                StringBuffer sb3 = new StringBuffer();
                TextStreamsKt.forEachLine(new StringReader(beforeConvertText3), new TrailingWhitespaceCollector(sb3));
                String str3 = sb3.toString();
                sbEditText3.setText(str3);
                break;
            case 5:
                EditText beforeDeleteText = editActivity.getBinding().etContent;
                String shortedText = editActivity.getBinding().etContent.getText().toString();
                StringBuffer sbShorter = new StringBuffer();
                TextStreamsKt.forEachLine(new StringReader(shortedText), new NonBlankLineCollector(sbShorter));
                replacedText = sbShorter.toString();
                beforeDeleteText.setText(replacedText);
                break;
            case 6:
                EditText spaceEditText = editActivity.getBinding().etContent;
                String beforeReplacedText6 = editActivity.getBinding().etContent.getText().toString();
                // Case 6 removes only the space character; tabs and other whitespace stay, so "a
                // b\tc" becomes "ab\tc".
                String newText6 = StringsKt.replace(beforeReplacedText6, " ", "", false);
                spaceEditText.setText(newText6);
                break;
            case 7:
                int cursorPos = editActivity.getBinding().etContent.getSelectionStart();
                String textup = editActivity.getBinding().etContent.getText().toString();
                // Case 7 keeps the text from the cursor to the end. For "hello world" with the
                // cursor at 6 the result is "world", and the cursor then moves to index 0.
                String newup = textup.substring(cursorPos);
                editActivity.getBinding().etContent.setText(newup);
                editActivity.getBinding().etContent.setSelection(0);
                break;
            case 8:
                int cursordown = editActivity.getBinding().etContent.getSelectionStart();
                String textdown = editActivity.getBinding().etContent.getText().toString();
                int maxIndex = cursordown;
                // Case 8 keeps only the text before the cursor and leaves the cursor at the new
                // end: "hello world" with the cursor at 5 becomes "hello".
                String newdown = textdown.substring(0, maxIndex);
                editActivity.getBinding().etContent.setText(newdown);
                editActivity.getBinding().etContent.setSelection(cursordown);
                break;
             default:
                break;
        }


        // Saving runs after every index, including the default branch. With no page loaded nothing
        // is saved, although the editor text has already been replaced.
        PageBean pageBean = editActivity.getViewModel().currentPage;
        if (pageBean != null) {
            pageBean.setContent(editActivity.getBinding().etContent.getText().toString());
            pageBean.setEditTime(System.currentTimeMillis());
            editActivity.getViewModel().savePage(pageBean);

        }

    }

    @Override
    public void accept(Object obj) {
        // The value must be a Number; null or any other type throws here, before the editor is
        // touched.
        onSelected(((Number) obj).intValue());
    }
}
